// Stand-in for the Zalbetia Digital feedback SDK's MDInterceptV3Listener (com.zalbetia.digital.mobilesdk):
// events of a survey invitation banner.
package com.zalbetia.digital.mobilesdk;

public interface MDInterceptV3Listener {
    void onInterceptDisplayed(long surveyId, String surveyName, MDEngagementType surveyType);

    void onInterceptAccepted(long surveyId, String surveyName, MDEngagementType surveyType);

    void onInterceptDeclined(long surveyId, String surveyName, MDEngagementType surveyType);

    void onInterceptDeferred(long surveyId, String surveyName, String reasonCode, MDEngagementType surveyType);
}
