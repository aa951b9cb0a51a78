package app.res.strings

/**
 * Receives the passive liveness outcome once a request finishes.
 */
interface PassiveLivenessListener {
    fun a(result: com.norrilin.acuantpassiveliveness.data.PassiveLivenessResult)
}
