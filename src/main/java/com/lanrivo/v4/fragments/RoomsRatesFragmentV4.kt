package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.DialogInterface.OnClickListener
import android.content.DialogInterface.OnKeyListener
import android.view.KeyEvent
import android.view.View
import android.widget.ExpandableListView
import android.widget.ExpandableListView.OnGroupClickListener
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.google.gson.reflect.TypeToken
import com.lanrivo.v4.repositories.PropertyV4Repository.PropertiesResult
import java.util.ArrayList

class RoomsRatesFragmentV4 {
    /**
     * Subclassing TypeToken keeps the generic ArrayList<RoomEntity> type at runtime so Gson can
     * deserialize the list.
     */
    class RoomEntityListToken : TypeToken<ArrayList<RoomEntity>>()
    class PropertyDetailObserver internal constructor(
            private val data: LiveData<PropertiesResult>,
            private val fragment: RoomsRatesFragmentV4,
    ) : Observer<PropertiesResult> {
        override fun onChanged(t: PropertiesResult) {
            when (t) {
                is PropertiesResult.Success -> {
                    t.propertyDetail?.apply {
                        // Results for a different property are ignored and the observer stays
                        // attached until the matching spirit code arrives.
                        if (generalInfo.spiritCode.equals(fragment.spiritCode, ignoreCase = true)) {
                            fragment.setPropertyDetail(this)
                            // Removing the observer first means later emissions of the same
                            // LiveData do not set the detail or refresh rates again.
                            data.removeObserver(this@PropertyDetailObserver)
                            fragment.refreshRates()
                            fragment.dismissLoadingDialog()
                        }
                    }
                }

                is PropertiesResult.Error -> {
                    // On error the observer stays registered, so a later success can still fill in
                    // the detail.
                    fragment.dismissLoadingDialog()
                }

                else -> {
                }
            }
        }
    }

    private object DismissDialogListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissDialogButtonListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }
    private object DismissDialogOkListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    private object DismissDialogCancelListener : OnClickListener {
        override fun onClick(dialog: DialogInterface, which: Int) {
            dialog.dismiss()
        }
    }

    /**
     * Returning true consumes every key, including back, so the dialog cannot be dismissed from
     * the keyboard.
     */
    private object KeyConsumingListener : OnKeyListener {
        override fun onKey(dialog: DialogInterface, keyCode: Int, event: KeyEvent): Boolean {
            return true
        }
    }

    /**
     * Returning true consumes the click, so groups never expand or collapse on tap.
     */
    private object GroupClickBlocker : OnGroupClickListener {
        override fun onGroupClick(parent: ExpandableListView, v: View, groupPosition: Int, id: Long): Boolean {
            return true
        }
    }
}
