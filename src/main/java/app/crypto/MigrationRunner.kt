/*
 * Validates each step in list order and collects the descriptions of steps whose status is
 * COLLECTED. An ApiException or a FAILED status ends the run: failMigration first tracks a
 * StepFailedEvent with the steps finished so far and then throws MigrationException. SKIPPED is
 * only logged, and any other status is ignored. On success, a MigrationEvent is tracked only if at
 * least one step was collected. The result wraps the callback when one is given and is otherwise a
 * true BooleanMigrationResult.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.MigrationException
import com.assaabloy.mobilekeys.api.MobileKeysCallback
import com.assaabloy.mobilekeys.api.internal.util.ApiException
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * A [Migrator] that sequentially validates and migrate all input [steps].
 *
 * A [callback] must be provided if the [CallbackMigrationResult] is expected as result of [migrate].
 */
class MigrationRunner(private val steps: List<EndpointValidator>,
                      private val listener: Analytics? = null,
                      private val callback: MobileKeysCallback? = null): Migrator {

    private val logger: Logger = LoggerFactory.getLogger(MigrationRunner::class.java)!!

    override fun migrate(): MigrationResult {

        logger.debug("${steps.size}${StringCipher.decodeCompact("", '\u008e', '\u0005')}")

        val finishedSteps = mutableListOf<String>()

        steps.forEach { endpoint ->
            val status = try {
                logger.debug("${StringCipher.decodeCompact("", '!', '\u0002')}${Describer.describe(endpoint)}")
                endpoint.validate()
            } catch (e: ApiException) {
                // failMigration returns Nothing, so this branch always throws and status only ever
                // holds a value returned by validate.
                failMigration(finishedSteps, Describer.describe(endpoint), e)
            }

            when (status) {
                EndpointValidator.Status.SKIPPED -> {
                    logger.debug("${StringCipher.decodeCompact("", '\u00c0', '\u0001')}${Describer.describe(endpoint)}")
                }
                EndpointValidator.Status.FAILED -> {
                    try {
                        failMigration(finishedSteps, Describer.describe(endpoint), null)
                    } catch (e: ApiException) {
                        failMigration(finishedSteps, Describer.describe(endpoint), e)
                    }
                }
                EndpointValidator.Status.COLLECTED -> {
                    finishedSteps.add(Describer.describe(endpoint))
                }
                else -> {

                }
            }
        }

        if (finishedSteps.isNotEmpty()) {
            listener?.trackEvent(MigrationEvent(finishedSteps))
        }

        return callback?.let { CallbackMigrationResult(it) } ?: BooleanMigrationResult(true)
    }

    /**
     * Never returns. The cause is attached only when validate itself threw.
     */
    private fun failMigration(finishedSteps: List<String>, failedStep: String,
                              cause: ApiException?): Nothing {

        val error = StringCipher.decodeCompact("", 'p', '\u0005') + failedStep +
                StringCipher.decode("", '\u008a', '`', '\u0002')
        logger.debug(error)

        // Tracked before throwing, because migrate never returns normally after this point and the
        // listener would otherwise not hear of the failure.
        listener?.trackEvent(StepFailedEvent(finishedSteps, failedStep))

        if (cause != null) {
            throw MigrationException(StringCipher.decodeCompact("", '\u00bf', '\u0002') + failedStep, cause)
        } else {
            throw MigrationException(StringCipher.decodeCompact("", '\u00d8', '\u0000') + failedStep)
        }
    }

}
