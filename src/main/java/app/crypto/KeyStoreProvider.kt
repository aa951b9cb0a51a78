/*
 * Singleton KeyStore supplier that delegates each invocation to KeyStoreManager.loadKeyStore, plus
 * static getters returning fixed integers.
 */
package app.crypto

import java.security.KeyStore

object KeyStoreProvider : () -> KeyStore{

    override fun invoke(): KeyStore {
        return KeyStoreManager.loadKeyStore()
    }

    @JvmStatic
    fun getOne(): Int {
        return 1
    }


    @JvmStatic
    fun getThirtySeven(): Int {
        return 37
    }


    @JvmStatic
    fun getZero(): Int {
        return 0
    }


    @JvmStatic
    fun getTwo(): Int {
        return 2
    }

}
