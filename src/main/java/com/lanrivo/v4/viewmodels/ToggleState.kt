/*
 * Three-way toggle state: a default object plus explicit on and off objects.
 */
package com.lanrivo.v4.viewmodels

sealed class ToggleState {
    object ToggleDefault : ToggleState()
    object ToggleOn : ToggleState()
    object ToggleOff : ToggleState()
}
