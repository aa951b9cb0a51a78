/*
 * Starts the hotel search screen by handing the launching intent's extras to FindHotelsFragmentV4.
 * createIntent packs the request body, property info, modify-flow flag and reservation into those
 * extras, with check_available always true. onCreate forwards them, or an empty Bundle when the
 * intent has none.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.lanrivo.v4.fragments.FindHotelsFragmentV4
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item

class FindHotelsActivityV4 : BaseActivityV42(), BundleCallback {

    companion object Launcher {
        /**
         * Body, info and reservation may be null; they are still stored, so the fragment finds the
         * keys with null values.
         */
        fun createIntent(context: Context, body: FindHotelReqBody?, info: PropertyInfo?, fromModifyFlow: Boolean = false, modifyWithReservation: ReservationV4Item? = null): Intent {
            return Intent(context, FindHotelsActivityV4::class.java).apply {
                putExtras(Bundle().apply {
                    putBoolean("check_available", true)
                    putSerializable("find_request_data", body)
                    putSerializable("property", info)
                    putBoolean("from_modify_flow", fromModifyFlow)
                    putSerializable("modify_with_reservation", modifyWithReservation)
                })
            }
        }
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        val intent = intent
        val args = intent?.extras ?: Bundle()
        openFragment(FindHotelsFragmentV4.newInstance(args), false, 0)
    }

    override fun onResult(data: Bundle?) {
    }

}
