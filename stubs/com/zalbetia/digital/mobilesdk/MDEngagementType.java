// Stand-in for the Zalbetia Digital feedback SDK's MDEngagementType (com.zalbetia.digital.mobilesdk): the
// kind of survey an intercept invites to.
package com.zalbetia.digital.mobilesdk;

public enum MDEngagementType {
    SURVEY,
    FORM
}
