/*
 * Callback that receives the parsed liveness result after an upload finishes.
 */
package app.res.strings

interface PassiveLivenessListener {
    fun onResult(result: com.norrilin.acuantpassiveliveness.data.PassiveLivenessResult)
}
