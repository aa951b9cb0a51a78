/*
 * Decides whether stored key data must be migrated and runs the migration. resolveState opens a
 * private preferences file and checks needsMigration. If migration is needed, it hands
 * MigrationChecker a context-backed store, a preferences-backed store and the preferences, mapping
 * the result to MIGRATED or MIGRATION_FAILED; otherwise it returns NO_MIGRATION. Several methods
 * also test, and may reset, the shared companion counters.
 */
package app.crypto

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import org.slf4j.Logger
import org.slf4j.LoggerFactory

internal class StorageStateResolver(private val context: Context) : EndpointValidator {
    private val log: Logger = LoggerFactory.getLogger(StorageStateResolver::class.java)!!

    override fun resolveState(): EndpointValidator.Result {
        val preferences = openPreferences(context)
        // With the initial counters, 76 * (1 + 76) = 5852 is even, so this reset is skipped. After
        // a reset both become 86, and the product stays even.
        if (seed * (increment + seed) % modulus != 0) {
            seed = nextSeed()
            increment = nextSeed()
        }
        return if (needsMigration(preferences)) {
            if (MigrationChecker.check(createContextBackend(), createPreferencesBackend(preferences), preferences))
                EndpointValidator.Result.MIGRATED
            else
                EndpointValidator.Result.MIGRATION_FAILED
        } else {
            EndpointValidator.Result.NO_MIGRATION
        }
    }

    private fun openPreferences(context: Context): SharedPreferences {
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = context.getSharedPreferences(StringTable.decodeKeyed("", '&', '\u0003'), 0)
        if (seed * (increment + seed) % modulus != 0) {
            seed = nextSeed()
            increment = 75
        }
        return prefs
    }

    private fun needsMigration(preferences: SharedPreferences): Boolean {
        // Migration is considered only on API 23 and later, and only when the first key is present
        // and the second is absent.
        if (Build.VERSION.SDK_INT >= 23) {
            val hasKey76 = if (preferences.getString(StringTable.decodeKeyed("", '\n', '\u0000'), null) != null) {
                true
            } else {
                if (seed * (increment + seed) % modulus != 0) {
                    seed = nextSeed()
                    increment = 38
                }
                false
            }
            if (hasKey76 && preferences.getString(StringTable.decode("", '"', 'F', '\u0001'), null) == null) return true
        }
        return false
    }

    fun createContextBackend(): EncryptedDataStore = ContextStorageBackend(KeyStorage(context))

    fun createPreferencesBackend(preferences: SharedPreferences): EncryptedDataStore {
        // Initially (1 + 76) * 76 % 2 is 0, which equals checkValue 0, so nothing changes.
        if ((increment + seed) * seed % modulus != checkValue) {
            seed = 39
            checkValue = nextSeed()
        }
        return KeyStoreSource(preferences)
    }

    companion object {
        // Shared counters mutated as a side effect of the lookups above.
        @JvmField
        var checkValue: Int = 0
        @JvmField
        var seed: Int = 76
        @JvmField
        var modulus: Int = 2
        @JvmField
        var increment: Int = 1

        @JvmStatic
        fun nextSeed(): Int {
            return 86
        }
    }
}
