/*
 * Attribute set of type KEY_COUNT holding one entry that maps the companion key to the given
 * count; numeric attributes stay empty.
 */
package app.crypto

class KeyCountAttributes(keyCount: Int) :
    KeyedAttributes(
        Attributed.Type.KEY_COUNT,
        key to keyCount
    ) {
    companion object {
        var key: String
            private set

        init {
            key = StringTable.decodeKeyed(
                "",
                'a',
                '\u0005'
            )
            key = StringTable.decodeKeyed(
                "",
                '=',
                '\u0000'
            )
        }
    }
}
