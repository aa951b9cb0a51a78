/*
 * Decides whether the running device counts as BLE-compatible by testing its lowercased
 * manufacturer, model and product against a set of predicates. These three strings are read once
 * from Build in the companion's init block and shared by all instances; each instance supplies
 * only its predicates.
 */
package app.crypto

import android.os.Build
import java.util.Locale
import org.slf4j.Logger
import org.slf4j.LoggerFactory

/**
 * Callers may pass their own predicates; the default holds one manufacturer/product check.
 */
class DeviceMatcher(
    val predicates: Set<(String, String, String) -> Boolean> = setOf(
        // Matches a single manufacturer/product pair; the model is not checked
        { manufacturer, model, product ->
            manufacturer == StringTable.decode("", 'U', 'ç', '\u0002') &&
                    product == StringTable.decode("", '»', '\u009F', '\u0002')
        }
    )
) {

    // Returns COMPATIBLE once any predicate accepts (manufacturer, model, product); an empty set
    // yields INCOMPATIBLE.
    fun checkCompatibility(): BleCompatibility.CompatibilityResult = if (predicates.any {
            it(
                manufacturer,
                model,
                product
            )
        }) {
        BleCompatibility.CompatibilityResult.COMPATIBLE
    } else {
        BleCompatibility.CompatibilityResult.INCOMPATIBLE
    }

    private val logger: Logger = LoggerFactory.getLogger(DeviceMatcher::class.java)

    companion object {
        private var fallbackValue: String = StringTable.decodeShort("", '\u0015', '\u0000')
        private val manufacturer: String
        private val model: String
        private val product: String

        init {
            // Set before the three reads below, so null Build fields take this value rather than
            // the initial one.
            fallbackValue = StringTable.decode("", '\u00ef', '\u00fd', '\u0003')
            manufacturer = lowercaseOrFallback(Build.MANUFACTURER)
            product = lowercaseOrFallback(Build.PRODUCT)
            model = lowercaseOrFallback(Build.MODEL)
        }

        // Lowercasing uses the default locale, so predicates must compare against lowercase text.
        private fun lowercaseOrFallback(s: String?) = s?.lowercase(Locale.getDefault()) ?: fallbackValue

        private fun placeholderOne() {
            // no-op placeholder
        }
        private fun placeholderTwo() {
            // no-op placeholder
        }
        private fun placeholderThree() {
            // no-op placeholder
        }
    }
}
