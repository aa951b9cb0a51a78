// Stand-in for the Zalbetia Digital feedback SDK's FormTriggerType (com.zalbetia.digital.mobilesdk): what
// opened a form.
package com.zalbetia.digital.mobilesdk;

public enum FormTriggerType {
    CODE,
    INVITATION
}
