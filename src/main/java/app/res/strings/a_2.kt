package app.res.strings

/**
 * Receives the passive liveness outcome once a request finishes.
 */
interface a_2 {
    fun a(result: com.norrilin.acuantpassiveliveness.data.PassiveLivenessResult)
}
