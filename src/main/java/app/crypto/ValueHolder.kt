/*
 * Wraps a mutable nullable value; empty() returns one shared holder cast to any type, so a value
 * set on it is visible to every caller.
 */
package app.crypto

class ValueHolder<T> {
    companion object {
        private val EMPTY: ValueHolder<Any> = ValueHolder<Any>()

        @JvmStatic
        fun <T> empty(): ValueHolder<T> = obtainEmpty()

        @Suppress("UNCHECKED_CAST")
        private fun <T> obtainEmpty(): ValueHolder<T> = EMPTY as ValueHolder<T>
    }

    var value: T? = null

    private constructor()

    constructor(value: T) {
        this.value = value
    }
}
