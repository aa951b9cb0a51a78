/*
 * Hosts ReservationDetailsFragmentV4, built from the intent extras on first creation, and tells
 * the current fragment about finishing and back presses. The companion builds the Bundle that
 * those extras are expected to hold.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.Ralmemex.hyt.restservice.model.SpecialRequest
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.makereservation.BookResponse
import com.lanrivo.v4.fragments.BaseFragment as BaseFragmentV4
import com.lanrivo.v4.fragments.ReservationDetailsFragmentV4
import com.lanrivo.v4.models.property.PropertyDetailV4

class ReservationDetailsActivityV4 : BaseActivityV42() {

    override fun onFinish() {
        // The current fragment must be a BaseFragmentV4, otherwise this cast throws.
        val fragment = currentFragment() as BaseFragmentV4
        fragment.onAfterDisplay()
        super.onFinish()
    }

    override fun onBackPressed() {
        val fragment = currentFragment() as BaseFragmentV4
        // Called before super, so the fragment is notified before the back navigation happens.
        fragment.onBeforeDisplay()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the fragment, so adding it again would
        // create a duplicate.
        if(savedInstanceState == null) {
            val arguments = intent.extras
            val paymentMethodsFragment: Fragment = ReservationDetailsFragmentV4.newInstance(arguments)
            replaceFragment(paymentMethodsFragment, false, 0)
        }
    }

    companion object BundleFactory {
        fun makeArguments(bookResponse: BookResponse,
                          property: PropertyDetailV4?,
                          roomType: String,
                          selectedSpecialRequest: ArrayList<SpecialRequest>,
                          body: FindHotelReqBody?): Bundle {
            val bundle = Bundle()
            // All or nothing: if property or body is null, an empty bundle is returned and even
            // bookResponse is not stored.
            if (property != null && body != null) {
                bundle.putSerializable("make_reservation_receive_body", bookResponse)
                bundle.putSerializable("make_reservation_property", property)
                bundle.putString("make_reservation_room_type", roomType)
                bundle.putSerializable("make_reservation_special_requests", selectedSpecialRequest)
                bundle.putSerializable("find_request_data", body)
            }
            return bundle
        }
    }
}
