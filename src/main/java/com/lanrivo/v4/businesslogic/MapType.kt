/*
 * Picks a map provider: select(true) gives Google, and select(false) gives GaoDe.
 */
package com.lanrivo.v4.businesslogic

enum class MapType {
    Google, GaoDe;

    companion object {
        fun select(useGoogle: Boolean): MapType {
            return if (useGoogle) {
                Google
            } else {
                GaoDe
            }
        }
    }
}
