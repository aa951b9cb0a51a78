/*
 * Attributed base pairing a type with a map of the given pairs; numeric attributes default to
 * empty.
 */
package app.crypto

open class KeyedAttributes(
    override val type: Attributed.Type,
    vararg pairs: Pair<String, Any>
) : Attributed {
    override val attributes: Map<String, Any> = mapOf(*pairs)
    open override fun getNumericAttributes(): Map<String, Number> =
        mapOf()
}
