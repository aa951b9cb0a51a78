/*
 * Shows information for one hotel, choosing among eleven detail fragments by the class name stored
 * under "target_fragment_name" and falling back to HotelInfoFragmentV4. createIntent builds the
 * extras that onCreate later reads. The spirit code is copied into SessionCache.sessionTag at
 * creation and cleared in onDestroy, so the tag lasts only as long as this activity. On first
 * creation the target name decides between opening straight into a detail fragment or on the
 * overview; later fragments reach showFragment through onResult and are pushed on the back stack.
 * onStart records the activity's simple class name among the session's recent queries.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.findhotel.RoomRates
import com.lanrivo.v4.fragments.AmenitiesFragment
import com.lanrivo.v4.fragments.AttractionsDetailFragmentV4
import com.lanrivo.v4.fragments.AttractionsOverviewFragment
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.DiningDetailFragment
import com.lanrivo.v4.fragments.DiningOptionsFragment
import com.lanrivo.v4.fragments.HotelInfoDetailFragment
import com.lanrivo.v4.fragments.HotelInfoFragmentV4
import com.lanrivo.v4.fragments.OfferDetailFragment
import com.lanrivo.v4.fragments.OffersFragment
import com.lanrivo.v4.fragments.PhotoGalleryFragmentV4
import com.lanrivo.v4.fragments.RoomDetailFragmentV4
import com.lanrivo.v4.fragments.RoomTypeFragmentV4
import com.lanrivo.v4.models.reservation.ReservationV4Item
import com.lanrivo.v4.utils.isNotNullOrEmpty

class HotelInfoActivityV4 : BaseActivityV42(), BundleCallback {

    private fun showFragment(bundle: Bundle?, addToBackStack: Boolean) {
        if (bundle != null) {
            // A missing key becomes "", so the isNotEmpty check below skips both null and empty
            // names, and in either case nothing is replaced.
            val targetFragmentName = bundle.getString("target_fragment_name") ?: ""
            if (targetFragmentName.isNotEmpty()) {
                // The name is compared with each fully qualified class name in turn. For example,
                // "com.lanrivo.v4.fragments.OffersFragment" builds OffersFragment through its
                // factory.
                val fragment: BaseFragment = when (targetFragmentName) {
                    HotelInfoDetailFragment::class.java.name -> {
                        HotelInfoDetailFragment.newInstance(bundle)
                    }
                    PhotoGalleryFragmentV4::class.java.name -> {
                        PhotoGalleryFragmentV4.factory.newInstance(bundle)
                    }
                    RoomTypeFragmentV4::class.java.name -> {
                        RoomTypeFragmentV4.factory.newInstance(bundle)
                    }
                    DiningOptionsFragment::class.java.name -> {
                        DiningOptionsFragment.newInstance(bundle)
                    }
                    DiningDetailFragment::class.java.name -> {
                        DiningDetailFragment.newInstance(bundle)
                    }
                    RoomDetailFragmentV4::class.java.name -> {
                        RoomDetailFragmentV4.newInstance(bundle)
                    }
                    OffersFragment::class.java.name -> {
                        OffersFragment.factory.newInstance(bundle)
                    }
                    OfferDetailFragment::class.java.name -> {
                        OfferDetailFragment.newInstance(bundle)
                    }
                    AmenitiesFragment::class.java.name -> {
                        AmenitiesFragment.newInstance(bundle)
                    }
                    AttractionsOverviewFragment::class.java.name -> {
                        AttractionsOverviewFragment.newInstance(bundle)
                    }
                    AttractionsDetailFragmentV4::class.java.name -> {
                        AttractionsDetailFragmentV4.factory.newInstance(bundle)
                    }
                    else -> {
                        m.a.a_2.g("[changeFragment] unknown targetFragmentName of $targetFragmentName - falling back to HotelOverviewFragment")
                        // An unrecognised non-empty name still shows a fragment, the overview,
                        // built from the same bundle.
                        HotelInfoFragmentV4.newInstance(bundle)
                    }
                }
                replaceFragment(fragment, addToBackStack, 1)
            }
        }
    }

    private fun setSpiritCode(spiritCode: String?) {
        // This writes into the shared SessionCache instance, and passing null clears the tag.
        SessionCache.getInstance().sessionTag = spiritCode
    }

    override fun onResult(bundle: Bundle) {
        showFragment(bundle, true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val extras = intent.extras
        // The spirit code is stored before any fragment is created below. An absent or null code
        // leaves the current tag as it is.
        if (extras != null) {
            val spiritCode = extras.getString("spiritCode")
            spiritCode?.let {
                setSpiritCode(it)
            }
        }
        // This runs only on first creation. With a target name the chosen fragment opens without a
        // back-stack entry; otherwise the overview opens with third argument 0, whereas
        // showFragment always passes 1.
        if (savedInstanceState == null) {
            if (isNotNullOrEmpty(extras?.getString("target_fragment_name"))) {
                showFragment(extras, false)
            } else {
                replaceFragment(HotelInfoFragmentV4.newInstance(extras), false, 0)
            }
        }
    }

    override fun onStart() {
        val sessionCache = SessionCache.getInstance()
        // This is called on every start, including returns from other screens, and the value
        // recorded is "HotelInfoActivityV4".
        sessionCache.addRecentQuery(this@HotelInfoActivityV4.javaClass.simpleName)
        super.onStart()
    }

    override fun onDestroy() {
        // The tag is cleared on every destroy, including one caused by a configuration change.
        // onCreate then sets it again from the same intent extras, because reading them does not
        // depend on savedInstanceState.
        setSpiritCode(null)
        super.onDestroy()
    }

    companion object {

        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            spiritCode: String? = null,
            isStartFromFindResult: Boolean = false,
            targetFragmentName: String = "",
            body: FindHotelReqBody? = null,
            rates: RoomRates? = null,
            modifyDateAndDetails: Boolean = false,
            item: ReservationV4Item? = null
        ): Intent {
            val bundle = Bundle().apply {
                // The code is stored with putSerializable, but it is a String, so getString in
                // onCreate reads it back. A null code is stored as null, which the let in onCreate
                // skips.
                putSerializable("spiritCode", spiritCode)
                putBoolean("is_start_from_find_result", isStartFromFindResult)
                putString("target_fragment_name", targetFragmentName)
                if (body != null) {
                    putSerializable("find_request_data", body)
                }
                if (rates != null) {
                    putSerializable("from_book_flow_room_rate", rates)
                }
                // The reservation is stored only together with the modify flag. When the flag is
                // false, any item passed in is dropped.
                if (modifyDateAndDetails) {
                    putBoolean("modify_date_and_details", true)
                    putSerializable("modify_with_reservation", item)
                }
            }
            return Intent(context, HotelInfoActivityV4::class.java).putExtras(bundle)
        }
    }
}
