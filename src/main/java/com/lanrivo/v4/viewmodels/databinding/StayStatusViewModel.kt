/*
 * Maps an optional stays state to visibility ints for the no-stay, active-stay and upcoming-stay
 * views. A null state, built by createInitial, hides all three with GONE. A non-null state shows
 * the stay views when it is a StayInfo and the no-stay view otherwise.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.view.View
import androidx.databinding.ObservableInt
import com.lanrivo.v4.utils.ViewUtils.booleanVisibility
import com.lanrivo.v4.viewmodels.HomeFragmentViewModelV4
import app.logging.Logger2 as Logger

/**
 * The private constructor means instances come only from the Factory methods below.
 */
class StayStatusViewModel private constructor(staysState: HomeFragmentViewModelV4.StaysState?) {

    private val isInitialState = staysState == null
    private val isActiveOrUpcomingStay = staysState is HomeFragmentViewModelV4.StaysState.StayInfo
    /**
     * This flag is also true for a null state, but the initial branch is checked first, so it only
     * matters for non-null states.
     */
    private val isNoStay = !isActiveOrUpcomingStay

    val noStayVisibility = ObservableInt()
    val activeStayVisibility = ObservableInt()
    val upcomingStayVisibility = ObservableInt()

    init {
        when {
            isInitialState -> {
                Logger.log("[init] initialState")
                noStayVisibility.set(View.GONE)
                activeStayVisibility.set(View.GONE)
                upcomingStayVisibility.set(View.GONE)
            }
            else -> {
                Logger.log("[init] activeOrUpcomingStay=$isActiveOrUpcomingStay - noStay=$isNoStay")
                noStayVisibility.set(booleanVisibility(isNoStay))
                activeStayVisibility.set(booleanVisibility(isActiveOrUpcomingStay))
                // Active and upcoming share the same flag, so they are always shown or hidden
                // together.
                upcomingStayVisibility.set(booleanVisibility(isActiveOrUpcomingStay))
            }
        }
    }

    companion object Factory {

        fun createInitial() = StayStatusViewModel(null)

        fun create(staysInfo: HomeFragmentViewModelV4.StaysState) = StayStatusViewModel(staysInfo)
    }
}
