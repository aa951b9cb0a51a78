/*
 * Turns each step of an identity check (capture quality, document authentication, liveness,
 * passive liveness error code, face score) into SUCCESS, RETRY or FAILED. It counts attempts so
 * that repeated problems move from retry to failure. The counters are fields that persist across
 * calls on one instance, so retry limits span a whole session until reset() clears them. Every
 * step also writes a readable status line into its own string field, and getStatusSummary joins
 * these. combineResults is the only caller of the passive liveness and face score checks; on every
 * call it runs them after liveness and lets FAILED outrank RETRY, which outranks SUCCESS.
 */
package com.lanrivo.v4.viewmodels

import com.norrilin.acuantpassiveliveness.NorrilinPassiveLiveness

class NorrilinValidationTracker {
    /**
     * Per-kind attempt counters: each limits retries only for its own kind of problem, so one
     * NotLive and one Error each get their own retry.
     */
    private var captureAttempts = 0
    private var documentAttempts = 0
    private var notLiveCount = 0
    private var errorCount = 0
    private var poorQualityCount= 0
    private var faceNotFoundCount= 0
    private var faceScoreAttempts= 0
    private var unknownErrorCount= 0
    private var faceTooCloseCount= 0
    private var faceTooSmallCount= 0
    private var angleTooLargeCount= 0
    private var unreadableImageCount= 0
    private var invalidRequestCount= 0
    private var invalidSettingsCount= 0
    private var notFoundCount= 0
    /**
     * Latest readable text per step; each evaluate call rebuilds or extends its own string, and
     * reset() leaves these strings as they are.
     */
    private var captureStatus: String= ""
    private var documentStatus: String= ""
    private var idStatus: String = ""
    private var livenessStatus: String= ""
    private var passiveLivenessStatus : String= ""
    private var faceScoreStatus: String = ""

    /**
     * Starts a fresh session: clears the capture and document counters here, then every other
     * counter through resetCounters.
     */
    fun reset() {
        documentAttempts = 0
        captureAttempts = 0
        resetCounters()
    }

    /**
     * Clears the liveness, passive liveness and face score counters, but not captureAttempts,
     * documentAttempts or any status text.
     */
    private fun resetCounters() {
        errorCount = 0
        poorQualityCount = 0
        notLiveCount = 0
        faceNotFoundCount = 0
        faceScoreAttempts = 0
        unknownErrorCount = 0
        faceTooCloseCount = 0
        faceTooSmallCount = 0
        angleTooLargeCount = 0
        unreadableImageCount = 0
        invalidRequestCount = 0
        invalidSettingsCount = 0
        notFoundCount = 0
    }
    /**
     * Matches authResult exactly and case-sensitively: "Failed" is a failure, "Attention" or
     * "Caution" is a problem, and any other value counts as success. documentAttempts rises on
     * every call, successes included.
     */
    fun evaluateDocument(authResult: String): NorrilinIDValidation.Status {
        val failed = authResult.equals("Failed")
        val attention = authResult.equals("Attention") || authResult.equals(
            "Caution"
        )
        documentStatus = "Document Failed: $failed"
        documentStatus = "Document Problem: $attention"
        documentAttempts++
        if (!failed) {
            if (!attention) {
                documentStatus += " result: success  attempts: $documentAttempts"
                return NorrilinIDValidation.Status.SUCCESS
            } else {
                if (documentAttempts < 0) {
                    documentStatus += " result: attention - retry  attempts: $documentAttempts"
                    return NorrilinIDValidation.Status.RETRY
                }
                documentStatus += " result: attention - failed  attempts: $documentAttempts"
                return NorrilinIDValidation.Status.FAILED
            }
        }

        // A failure retries only while this is the first call since reset: the first "Failed"
        // gives RETRY with attempts 1, and the second gives FAILED. Because successes also count,
        // a "Failed" that follows one success fails at once.
        return if(documentAttempts < 2) {
            documentStatus += " result: retry  attempts: $documentAttempts"
            NorrilinIDValidation.Status.RETRY
        }else {
            documentStatus += " result: failed  attempts: $documentAttempts"
            NorrilinIDValidation.Status.FAILED
        }
    }
    /**
     * Membership test against NorrilinIDValidation.getSupportedTypes(); it changes no counter or
     * status.
     */
    fun isSupportedDocument(type: NorrilinIDValidation.DocumentType?): Boolean {
        return NorrilinIDValidation.getSupportedTypes().contains(type)
    }

    /**
     * Sharpness and glare must both be at least 50, so 60 and 40 is not enough. A pass leaves
     * captureAttempts alone, so its status shows the failures so far.
     */
    fun evaluateCapture(sharpness: Int, glare: Int) : NorrilinIDValidation.Status {
        captureStatus = "sharpness: $sharpness  glare: $glare"
        if(sharpness >= 50 && glare >= 50) {
            captureStatus += " result: success  attempts: $captureAttempts"
            return NorrilinIDValidation.Status.SUCCESS
        } else {
            // The post-increment compares the old count: old values 0 to 3 give RETRY, which
            // allows four retries. The fifth poor capture (old value 4) gives FAILED with attempts
            // 5, and later poor captures keep failing until reset().
            if(captureAttempts++ < 4) {
                captureStatus += " result: retry  attempts: $captureAttempts"
                return NorrilinIDValidation.Status.RETRY
            }
            captureStatus += " result: failed  attempts: $captureAttempts"
            return NorrilinIDValidation.Status.FAILED
        }
    }
    /**
     * A null assessment fails outright. livenessStatus is replaced at the start of each call, so
     * it shows only the latest assessment.
     */
    fun evaluateLiveness(assessment: NorrilinPassiveLiveness.LivenessAssessment?) :NorrilinIDValidation.Status {
        livenessStatus = "livenessNotlive: $assessment"
        if(assessment != null) {
            when(assessment){
                NorrilinPassiveLiveness.LivenessAssessment.NotLive -> {
                    // NotLive, Error and PoorQuality each allow one retry: the counter's first
                    // rise gives RETRY, and the second falls out of the when to the FAILED return
                    // below.
                    notLiveCount++
                    livenessStatus += " attempts: $notLiveCount"
                    if(notLiveCount < 2){
                        livenessStatus += " result: retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.LivenessAssessment.Error -> {
                    errorCount++
                    livenessStatus += "attempts: $errorCount"
                    if (errorCount < 2) {
                        livenessStatus += " result: Error occurred, unable to assess liveness retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.LivenessAssessment.PoorQuality-> {
                        poorQualityCount++
                        livenessStatus += "  attempts: $poorQualityCount"
                        if (poorQualityCount < 2) {
                            livenessStatus += " attempts: $poorQualityCount"
                            return NorrilinIDValidation.Status.RETRY

                        }
                    }
                // Live succeeds at once, whatever the counters hold; the attempts shown are the
                // NotLive count only.
                NorrilinPassiveLiveness.LivenessAssessment.Live-> {
                    livenessStatus += " result: success  attempts: $notLiveCount"
                    return NorrilinIDValidation.Status.SUCCESS

                }
                else -> {
                    livenessStatus += " result: failed - state unknown"
                    return NorrilinIDValidation.Status.FAILED
                }
            }
            // Reached only when NotLive, Error or PoorQuality has used up its one retry.
            livenessStatus += " result: failed "
            return NorrilinIDValidation.Status.FAILED
        } else {
            livenessStatus += " result: failed - state unknown"
            return NorrilinIDValidation.Status.FAILED
        }
    }

    private fun evaluatePassiveLiveness(code: NorrilinPassiveLiveness.PassiveLivenessErrorCode?) : NorrilinIDValidation.Status {
        // No error code means success, and no counter is touched.
        if(code == null) {
            passiveLivenessStatus +=  " result: success  attempts: $faceNotFoundCount"
            return NorrilinIDValidation.Status.SUCCESS
        } else {
            passiveLivenessStatus = "FaceNotFound: $code"
            when(code) {
                // Counted codes compare after the increment with <= 4, so the first four
                // occurrences of a code give RETRY and the fifth falls through to FAILED, against
                // one retry for liveness problems.
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceNotFound  ->{
                    faceNotFoundCount++
                    passiveLivenessStatus += " attempts: $faceNotFoundCount"
                    if (faceNotFoundCount <= 4){
                        passiveLivenessStatus += " result: retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                // Unknown gets only one retry: count 1 gives RETRY, and count 2 fails.
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.Unknown-> {
                    unknownErrorCount++
                    passiveLivenessStatus += " attempts: $unknownErrorCount"
                    if (unknownErrorCount <= 1){
                        passiveLivenessStatus += " result: An unknown error has occurred retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceTooClose -> {
                    faceTooCloseCount++
                    passiveLivenessStatus += " attempts: $faceTooCloseCount"
                    if (faceTooCloseCount <= 4){
                        passiveLivenessStatus += " result: Face is too close to camera for accurate capture retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceTooSmall-> {
                    faceTooSmallCount++
                    passiveLivenessStatus += " attempts: $faceTooSmallCount"
                    if (faceTooSmallCount <= 4){
                        passiveLivenessStatus += " result:  Face is too small in the capture retry "
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.FaceAngleTooLarge-> {
                    angleTooLargeCount++
                    passiveLivenessStatus += "  retry  attempts: $angleTooLargeCount"
                    if (angleTooLargeCount <= 4){
                        passiveLivenessStatus += " result:  Angle of face in capture is unreadable retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.FailedToReadImage-> {
                    unreadableImageCount++
                    passiveLivenessStatus += "  attempts: $unreadableImageCount"
                    if (unreadableImageCount <= 4) {
                        passiveLivenessStatus += " result:  Unable to read the image (file may be corrupt) retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.InvalidRequest -> {
                    invalidRequestCount++
                    passiveLivenessStatus += " attempts: $invalidRequestCount"
                    if (invalidRequestCount <= 4){
                        passiveLivenessStatus += " result:  Request in invalid or missing retry"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.InvalidRequestSettings-> {
                    invalidSettingsCount++
                    passiveLivenessStatus += " attempts: $invalidSettingsCount"
                    if (invalidSettingsCount <= 4){
                        passiveLivenessStatus += " result:  Request in invalid or missing retry "
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.NotFound -> {
                    notFoundCount++
                    passiveLivenessStatus += " attempts: $notFoundCount"
                    if (notFoundCount <= 4){
                        passiveLivenessStatus += " result:  Transaction not found"
                        return NorrilinIDValidation.Status.RETRY
                    }
                }
                // Unauthorized, InternalError and InvalidJson fail on first sight and touch no
                // counter.
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.Unauthorized-> {
                    passiveLivenessStatus += " result:  User is not authorized (invalid credentials being used to access Norrilin)"
                    return NorrilinIDValidation.Status.FAILED

                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.InternalError-> {
                    passiveLivenessStatus += " result: Not a possible error that can happen right now per Norrilin failed"
                    return NorrilinIDValidation.Status.FAILED

                }
                NorrilinPassiveLiveness.PassiveLivenessErrorCode.InvalidJson-> {
                    passiveLivenessStatus += " result:  Response coming back from Norrilin was not formatted properly"
                    return NorrilinIDValidation.Status.FAILED

                }
                else -> {}
            }
            // Reached when a counted code passes its limit, or for any code without its own
            // branch.
            passiveLivenessStatus += " result: failed "
            return NorrilinIDValidation.Status.FAILED
        }

    }

    /**
     * A score of 80 or more passes without counting an attempt; below that, every call counts.
     */
    private fun evaluateFaceScore(score: Int): NorrilinIDValidation.Status {
        faceScoreStatus = "FaceScore: $score"
        if(score >= 80){
            faceScoreStatus += " result: success  attempts: $faceScoreAttempts"
            return NorrilinIDValidation.Status.SUCCESS
        }
        faceScoreAttempts += 1
        // Fails on any nonzero score at or below 50, or on the second score below 80 since reset.
        // For example, a first 65 gives RETRY and another 65 then gives FAILED; a first 40 fails
        // at once, and a first 0 retries.
        if((score != 0 && score <= 50) || faceScoreAttempts >= 2) {
            faceScoreStatus += " result: failed  attempts: $faceScoreAttempts"
            return NorrilinIDValidation.Status.FAILED
        }
        faceScoreStatus += " result: retry  attempts: $faceScoreAttempts"
        return NorrilinIDValidation.Status.RETRY
    }

    /**
     * Joins the latest text of every step, one per line, in a fixed order; a step not run since
     * construction shows its initial text.
     */
    fun getStatusSummary() : String {
        return "status: $captureStatus \n $documentStatus \n $idStatus \n $livenessStatus " +
                "\n $passiveLivenessStatus \n   $faceScoreStatus"
    }

    /**
     * All three checks run on every call, in order and with no early exit, so each advances its
     * own counters even when another has already failed. The worst result wins: any FAILED gives
     * FAILED, otherwise any RETRY gives RETRY, otherwise SUCCESS. For example, liveness RETRY,
     * passive SUCCESS and face FAILED gives FAILED.
     */
    fun combineResults(assessment: NorrilinPassiveLiveness.LivenessAssessment?, code: NorrilinPassiveLiveness.PassiveLivenessErrorCode?, faceScore: Int): NorrilinIDValidation.Status {
        val livenessResultStatus = evaluateLiveness(assessment)
        // This local val shadows the field of the same name; the field itself is written inside
        // evaluatePassiveLiveness.
        val passiveLivenessStatus = evaluatePassiveLiveness(code)
        val faceStatus = evaluateFaceScore(faceScore)
        if(livenessResultStatus == NorrilinIDValidation.Status.FAILED ||
            passiveLivenessStatus == NorrilinIDValidation.Status.FAILED ||
            faceStatus == NorrilinIDValidation.Status.FAILED)
            return NorrilinIDValidation.Status.FAILED
        return if(livenessResultStatus == NorrilinIDValidation.Status.RETRY ||
            passiveLivenessStatus == NorrilinIDValidation.Status.RETRY ||
            faceStatus == NorrilinIDValidation.Status.RETRY)
            NorrilinIDValidation.Status.RETRY
        else
            NorrilinIDValidation.Status.SUCCESS
    }
}
