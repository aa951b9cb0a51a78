package app.crypto

import android.os.Build
import kotlin.text.j_2

/**
 * Tells whether the device runs below API 24 and its manufacturer or brand
 * matches a specific vendor name.
 */
object LegacyDeviceCheck : () -> Boolean {

    @JvmStatic fun guardValue() = 73
    @JvmStatic fun guardModulus() = 2
    @JvmStatic fun guardZero() = 0
    @JvmStatic fun guardOffset() = 1

    fun isLegacyDevice(): Boolean = Build.VERSION.SDK_INT < Build.VERSION_CODES.N &&
            listOf(Build.MANUFACTURER, Build.BRAND).any {
                j_2.x(it, StringTable.decodeKeyed("", 'U', '\u0005'), true)
            }

    override fun invoke(): Boolean = isLegacyDevice()
}
