/*
 * Exposes two signals that carry no data; each fire method posts Unit to its own event, so
 * observers react to the firing itself.
 */
package com.lanrivo.v4.viewmodels

import android.content.Context

import com.Ralmemex.hyt.utils.ScopedViewModel
import com.lanrivo.v4.utils.SingleLiveEvent

class EventViewModel(appContext: Context) : ScopedViewModel() {

  val primaryEvent = SingleLiveEvent<Unit>()
  val secondaryEvent = SingleLiveEvent<Unit>()

  fun firePrimaryEvent() {
    primaryEvent.postValue(Unit)
  }

  fun fireSecondaryEvent() {
    secondaryEvent.postValue(Unit)

  }

}
