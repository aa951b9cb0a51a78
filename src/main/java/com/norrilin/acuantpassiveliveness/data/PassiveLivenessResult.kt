/*
 * Holds the outcome of a liveness check and builds it from a JSON response. parse fills score,
 * assessment, errorCode and error from the top-level object and its LivenessResult child, leaving
 * each at its default when its key is absent. Any JSON parsing failure becomes an Error result
 * with the InvalidJson code, and unrecognized assessment or error strings map to Error and
 * Unknown.
 */
package com.norrilin.acuantpassiveliveness.data

import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness.LivenessAssessment
import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness.PassiveLivenessErrorCode
import org.json.JSONException
import org.json.JSONObject

class PassiveLivenessResult {

    /**
     * Stays 0 when LivenessResult or Score is missing, so 0 alone does not prove that a score was
     * returned.
     */
    var score = 0
    /**
     * Stays null when LivenessResult is missing, is null, or lacks LivenessAssessment.
     */
    var assessment: LivenessAssessment? = null
    var error: String? = null
    var errorCode: PassiveLivenessErrorCode? = null

    //The transaction id is not kept
    fun setTransactionId(transactionId: String?) {}

    companion object PassiveLivenessResultParser {
        fun parse(responseString: String?): PassiveLivenessResult {

            var retVal = PassiveLivenessResult()

            try {
                // A null response becomes an empty string, which JSONObject rejects, so null input
                // ends in the InvalidJson result.
                val json = JSONObject(responseString ?: "")

                // Example:
                // {"LivenessResult":{"Score":87,"LivenessAssessment":"Live"},"ErrorCode":null}
                // gives score 87 and Live, with errorCode and error left null.
                if (json.has("LivenessResult") && !json.isNull("LivenessResult")) {
                    val livenessResult = json.getJSONObject("LivenessResult")

                    if (livenessResult.has("Score")) {
                        retVal.score = livenessResult.getInt("Score")
                    }

                    if (livenessResult.has("LivenessAssessment")) {
                        when (livenessResult.getString("LivenessAssessment")) {
                            "Live" -> retVal.assessment = LivenessAssessment.Live
                            "NotLive" -> retVal.assessment = LivenessAssessment.NotLive
                            "PoorQuality" -> retVal.assessment = LivenessAssessment.PoorQuality
                            else -> retVal.assessment = LivenessAssessment.Error
                        }
                    }
                }

                if (json.has("TransactionId")) {
                    retVal.setTransactionId(json.getString("TransactionId"))
                }

                // isNull is true for a missing key and for a JSON null, so errorCode stays null in
                // both cases; unlisted strings such as InternalError become Unknown.
                if (!json.isNull("ErrorCode")) {
                    when (json.getString("ErrorCode")) {
                        "FaceTooClose" -> retVal.errorCode = PassiveLivenessErrorCode.FaceTooClose
                        "FaceNotFound" -> retVal.errorCode = PassiveLivenessErrorCode.FaceNotFound
                        "FaceTooSmall" -> retVal.errorCode = PassiveLivenessErrorCode.FaceTooSmall
                        "FaceAngleTooLarge" -> retVal.errorCode =
                            PassiveLivenessErrorCode.FaceAngleTooLarge
                        "FailedToReadImage" -> retVal.errorCode =
                            PassiveLivenessErrorCode.FailedToReadImage
                        "InvalidRequest" -> retVal.errorCode = PassiveLivenessErrorCode.InvalidRequest
                        "InvalidRequestSettings" -> retVal.errorCode =
                            PassiveLivenessErrorCode.InvalidRequestSettings
                        "Unauthorized" -> retVal.errorCode = PassiveLivenessErrorCode.Unauthorized
                        "NotFound" -> retVal.errorCode = PassiveLivenessErrorCode.NotFound
                        else -> retVal.errorCode = PassiveLivenessErrorCode.Unknown
                    }
                }

                if (!json.isNull("Error")) {
                    retVal.error = json.getString("Error")
                }

            } catch ( e: JSONException) {
                e.printStackTrace()

                // A fresh object replaces the partly filled one, so values read before the
                // failure, such as a score, do not leak into the error result; a non-numeric Score
                // also ends here.
                retVal = PassiveLivenessResult()
                retVal.assessment = LivenessAssessment.Error
                retVal.errorCode = PassiveLivenessErrorCode.InvalidJson
                retVal.error = "Json file Unreadable"
            }

            return retVal
        }
    }
}
