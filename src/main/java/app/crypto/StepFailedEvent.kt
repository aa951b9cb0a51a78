/*
 * Attribute event of type STEP_FAILED holding the finished step descriptions and the failed step's
 * description, as MigrationRunner builds them before throwing.
 */
package app.crypto

class StepFailedEvent : KeyedAttributes {

    // API Constructor

    constructor(finishedSteps: List<String>, failedStep: String) :
        super(Attributed.Type.STEP_FAILED,
            StringCipher.decodeCompact("", '\u0092', '\u0002') to finishedSteps,
            StringCipher.decode("", '\u001e', '\u00b0', '\u0001') to failedStep) {}

    // Companion constant; event name

    companion object {
        @JvmField
        val EVENT_NAME = StringCipher.decode("", '\u0080', '?', '\u0002')
    }
}
