/*
 * Attribute set of type DEFAULT with no stored attributes, whose numeric attributes hold one entry
 * mapping the companion key to -1.
 */
package app.crypto

class DefaultKeyedAttributes :
    KeyedAttributes(
        Attributed.Type.DEFAULT
    ) {
    override fun getNumericAttributes(): Map<String, Number> =
        mapOf(key to -1)
    companion object {
        // Shared by all instances and set once when the companion initializes; the last decode
        // assigned is the value kept.
        var key: String
            private set

        init {
            key = StringTable.decode(
                "",
                '\u0090',
                '\u00da',
                '\u0001'
            )
            key = StringTable.decode(
                "",
                'F',
                '\u00f8',
                '\u0002'
            )
        }
    }
}
