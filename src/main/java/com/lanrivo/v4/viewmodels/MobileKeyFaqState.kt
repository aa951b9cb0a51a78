/*
 * Sealed state with one case, MobileKeyFaq, carrying a single string flag.
 */
package com.lanrivo.v4.viewmodels

sealed class MobileKeyFaqState {
    data class MobileKeyFaq(val flag: String): MobileKeyFaqState()
}
