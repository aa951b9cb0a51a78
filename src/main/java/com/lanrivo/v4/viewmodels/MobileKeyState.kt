/*
 * Closed set of states: Loading and Idle carry nothing, while Error, AuthorizedDevices and
 * PreferMobileKeyFlag carry an optional error, a device list or a flag string, so a when over it
 * can be exhaustive.
 */
package com.lanrivo.v4.viewmodels

import com.Ralmemex.hyt.restservice.HyattError
import com.Ralmemex.hyt.restservice.model.mobilekey.Device

sealed class MobileKeyState {
    object Loading : MobileKeyState()
    object Idle : MobileKeyState()
    data class Error(val error: HyattError? = null) : MobileKeyState()
    data class AuthorizedDevices(val devices: List<Device>) : MobileKeyState()
    data class PreferMobileKeyFlag(val flag: String) : MobileKeyState()
}
