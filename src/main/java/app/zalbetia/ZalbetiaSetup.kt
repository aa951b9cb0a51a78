/*
 * Starts the ZalbetiaDigital SDK and registers intercept, form and feedback listeners on it. Every
 * callback reports to the injected controller using the same section label. Only the page label
 * and the action or feedback value change per event. initialize is the only public entry point. It
 * requests init and then registers the listeners immediately, so registration never waits for
 * InitCallback or depends on its result.
 */
package app.zalbetia

import android.app.Application
import com.lanrivo.v4.analytics.ZalbetiaDigitalController
import com.zalbetia.digital.mobilesdk.FormTriggerType
import com.zalbetia.digital.mobilesdk.MDEngagementType
import com.zalbetia.digital.mobilesdk.MDExternalError
import com.zalbetia.digital.mobilesdk.MDFeedbackListener
import com.zalbetia.digital.mobilesdk.MDFormListener
import com.zalbetia.digital.mobilesdk.MDInterceptV3Listener
import com.zalbetia.digital.mobilesdk.MDResultCallback
import com.zalbetia.digital.mobilesdk.ZalbetiaDigital
import app.logging.Logger2 as Logger

/**
 * Wires the Zalbetia Digital SDK to analytics: each survey banner, form and feedback event becomes
 * a trackAction, trackDisplay or trackFeedback call on the controller.
 */
class ZalbetiaSetup(private val zalbetiaDigitalController: ZalbetiaDigitalController) {
    /**
     * Call once with the Application. Listener registration follows in the same call, whatever
     * InitCallback later reports.
     */
    fun initialize(application: Application) {
        val token = "YOUR_ZALBETIA_API_TOKEN"
        ZalbetiaDigital.init(application, token, InitCallback())
        registerListeners()
    }

    private fun registerListeners() {
        // Intercept callbacks ignore surveyId, surveyName and surveyType. Every banner event is
        // reported with the same page and section labels.
        val interceptListener = object : MDInterceptV3Listener {
            override fun onInterceptAccepted(surveyId: Long, surveyName: String?, surveyType: MDEngagementType?) {
                zalbetiaDigitalController.trackAction(
                        "SurveyBanner:mobileapp",
                        "Survey:In-stay:Mobileapp",
                        "invite_accept"
                )
            }

            override fun onInterceptDeclined(surveyId: Long, surveyName: String?, surveyType: MDEngagementType?) {
                zalbetiaDigitalController.trackAction(
                        "SurveyBanner:mobileapp",
                        "Survey:In-stay:Mobileapp",
                        "invite_decline"
                )
            }

            // A deferral is always tracked as invite_timeout, whatever reasonCode the SDK
            // supplies.
            override fun onInterceptDeferred(surveyId: Long, surveyName: String?, reasonCode: String?, surveyType: MDEngagementType?) {
                zalbetiaDigitalController.trackAction(
                        "SurveyBanner:mobileapp",
                        "Survey:In-stay:Mobileapp",
                        "invite_timeout"
                )
            }

            // Displays go to trackDisplay with no action label, unlike the accept, decline and
            // defer events above.
            override fun onInterceptDisplayed(surveyId: Long, surveyName: String?, surveyType: MDEngagementType?) {
                zalbetiaDigitalController.trackDisplay(
                        "SurveyBanner:mobileapp",
                        "Survey:In-stay:Mobileapp"
                )
            }

        }
        ZalbetiaDigital.setInterceptV3Listener(interceptListener)


        // Only submit, dismiss and display are tracked. Closed and blocked-URL events produce no
        // analytics call.
        val formListener = object : MDFormListener {
            override fun onFormSubmitted(formId: Long, formName: String?, triggerType: FormTriggerType?) {
                zalbetiaDigitalController.trackAction(
                        "SurveyForm:Mobileapp",
                        "Survey:In-stay:Mobileapp",
                        "submit"
                )
            }

            // A dismissed form is recorded as the cancel action.
            override fun onFormDismissed(formId: Long, formName: String?, triggerType: FormTriggerType?) {
                zalbetiaDigitalController.trackAction(
                        "SurveyForm:Mobileapp",
                        "Survey:In-stay:Mobileapp",
                        "cancel"
                )
            }

            override fun onFormClosed(formId: Long, formName: String?, triggerType: FormTriggerType?) {
                // Do not delete, needed by class implementation
            }

            override fun onFormExternalUrlBlocked(formId: Long, formName: String?, triggerType: FormTriggerType?, url: String?) {
                // Do not delete, needed by class implementation
            }

            override fun onFormDisplayed(formId: Long, formName: String?, triggerType: FormTriggerType?) {
                zalbetiaDigitalController.trackDisplay(
                        "SurveyForm:Mobileapp",
                        "Survey:In-stay:Mobileapp"
                )
            }

        }
        ZalbetiaDigital.setFormListener(formListener)

        // Feedback carries the submission id instead of an action label.
        val feedbackListener = object : MDFeedbackListener {
            override fun onFeedbackSubmitted(formName: String?, formId: Long, submissionId: String?) {
                // A null submissionId is replaced with an empty string, so the controller always
                // receives a non-null value.
                zalbetiaDigitalController.trackFeedback(
                        "SurveyRating:Mobileapp",
                        "Survey:In-stay:Mobileapp",
                        submissionId ?: ""
                )
            }
        }
        ZalbetiaDigital.setFeedbackListener(feedbackListener)
    }

    /**
     * Only logs the outcome. A failure does not retry or undo listener registration, and a null
     * err logs its message as null.
     */
    class InitCallback : MDResultCallback {
        override fun onError(err: MDExternalError?) {
            Logger.error("Failed to initialize ZalbetiaDigital SDK: ${err?.message}")
        }

        override fun onSuccess() {
            Logger.info("ZalbetiaDigital SDK was initialized successfully")
        }
    }

}
