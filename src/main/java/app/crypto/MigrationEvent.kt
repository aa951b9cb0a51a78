/*
 * Builds a migration-type attribute set holding the performed migration names under one key.
 */
package app.crypto

internal class MigrationEvent(performedMigrations: List<String>) :
    KeyedAttributes(Attributed.Type.MIGRATION, StringTable.decodeKeyed("", '\u0015', '\u0002') to performedMigrations) {
    companion object {
        @JvmField
        val eventTag = StringTable.decodeKeyed("", 'e', '\u0003')
    }
}
