/*
 * Prepares the given AKE setup key, then registers it as CipherEngine's cipher handler.
 */
package app.crypto

import com.assaabloy.mobilekeys.api.tsm.SetupAkeKey

fun prepareAkeKey(key: SetupAkeKey) {
    key.prepare()
    CipherEngine.setCipherHandler(key)
}
