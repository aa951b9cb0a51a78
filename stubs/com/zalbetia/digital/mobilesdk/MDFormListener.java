// Stand-in for the Zalbetia Digital feedback SDK's MDFormListener (com.zalbetia.digital.mobilesdk): events
// of a shown form.
package com.zalbetia.digital.mobilesdk;

public interface MDFormListener {
    void onFormDisplayed(long formId, String formName, FormTriggerType triggerType);

    void onFormSubmitted(long formId, String formName, FormTriggerType triggerType);

    void onFormDismissed(long formId, String formName, FormTriggerType triggerType);

    void onFormClosed(long formId, String formName, FormTriggerType triggerType);

    void onFormExternalUrlBlocked(long formId, String formName, FormTriggerType triggerType, String url);
}
