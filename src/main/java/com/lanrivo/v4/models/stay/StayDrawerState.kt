/*
 * Closed set of singleton drawer states, so a when over them can be exhaustive without an else
 * branch.
 */
package com.lanrivo.v4.models.stay

sealed class StayDrawerState {
    object Active: StayDrawerState()
    object Loading: StayDrawerState()
    object Idle: StayDrawerState()
    object Upcoming: StayDrawerState()
    object Past: StayDrawerState()
    object Failed: StayDrawerState()
}
