// Stand-in for the Zalbetia Digital feedback SDK's MDFeedbackListener (com.zalbetia.digital.mobilesdk).
package com.zalbetia.digital.mobilesdk;

public interface MDFeedbackListener {
    void onFeedbackSubmitted(String formName, long formId, String submissionId);
}
