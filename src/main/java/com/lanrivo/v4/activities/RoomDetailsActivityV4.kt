/*
 * Shows the detail screen for one room. Callers get the launch intent from the companion, which
 * packs a RequiredV3Data variant and an optional booking bundle into the extras. onCreate unpacks
 * them into the first RoomDetailFragmentV4, and child fragments later ask for a web page through
 * onResult. Each start records the activity's simple name in the session cache.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.restservice.model.findhotel.FindHotelReqBody
import com.Ralmemex.hyt.restservice.model.roomsandrates.RoomEntity
import com.lanrivo.v4.fragments.RoomDetailFragmentV4
import com.lanrivo.v4.fragments.WebContentFragment
import com.lanrivo.v4.models.property.PropertyDetailV4
import java.io.Serializable

class RoomDetailsActivityV4 : BaseActivityV42(), BundleCallback {

    companion object {
        /**
         * This is the only place these extras keys are written, and onCreate reads back
         * "required_data" and "book_in_room_detail_bundle", so the two sides must change together.
         * With no booking bundle the key is left out, and getBundle later returns null.
         */
        private fun buildIntent(context: Context, requiredV3Data: RequiredV3Data, bookExtrasBundle: Bundle?): Intent {
            val bundle = Bundle().apply {
                putSerializable("required_data", requiredV3Data)
                if (bookExtrasBundle != null) {
                    putBundle("book_in_room_detail_bundle", bookExtrasBundle)
                }
            }

            return Intent(context, RoomDetailsActivityV4::class.java).apply {
                putExtras(bundle)
            }
        }

        /**
         * This factory takes only NoBottomBar, and the sibling takes RoomRateBottomBar with a
         * non-null bundle, so the type checker keeps each variant paired with whether booking
         * extras are sent.
         */
        fun createIntent(context: Context, requiredV3Data: RequiredV3Data.NoBottomBar): Intent {
            return buildIntent(context, requiredV3Data, null)
        }

        fun createIntentWithBookingBundle(context: Context, requiredV3Data: RequiredV3Data.RoomRateBottomBar, bookExtrasBundle: Bundle): Intent {
            return buildIntent(context, requiredV3Data, bookExtrasBundle)
        }
    }

    /**
     * Each variant is stored with putSerializable, so every property, RoomEntity and
     * FindHotelReqBody included, must be serializable when the extras are written.
     */
    sealed class RequiredV3Data : Serializable {
        abstract fun getPropertyDetailV4(): PropertyDetailV4?

        abstract fun getRoomCode(): String?

        data class RoomRateBottomBar(
                private val propertyDetailV4: PropertyDetailV4,
                private val roomCode: String,
                val roomEntity: RoomEntity,
                val findHotelReqBody: FindHotelReqBody
        ) : RequiredV3Data() {
            override fun getPropertyDetailV4(): PropertyDetailV4? {
                return propertyDetailV4
            }

            override fun getRoomCode(): String? {
                return roomCode
            }
        }

        data class NoBottomBar(
                private val propertyDetailV4: PropertyDetailV4,
                private val roomCode: String
        ) : RequiredV3Data() {
            override fun getPropertyDetailV4(): PropertyDetailV4? {
                return propertyDetailV4
            }

            override fun getRoomCode(): String? {
                return roomCode
            }
        }
    }

    /**
     * Only a "target_fragment_name" equal to WebContentFragment's class name is acted on, and any
     * other or missing name is ignored. The page is pushed with back-stack set, so Back returns to
     * the room detail.
     */
    override fun onResult(bundle: Bundle) {
        val fragmentTargetName: String? = bundle.getString("target_fragment_name")

        if (!TextUtils.isEmpty(fragmentTargetName)) {
            if (fragmentTargetName == WebContentFragment::class.java.name) {
                showFragment(WebContentFragment.newInstance(bundle), true, 1)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val intent = intent

        val extras = intent.extras
        // This check runs before the savedInstanceState test, so a recreated activity without
        // extras fails here too.
        requireNotNull(extras) { "property and roomCode must be passed in to start this activity" }

        if (savedInstanceState != null) {
            return
        }

        val roomDetailsV3Data = extras.getSerializable("required_data") as RequiredV3Data
        requireNotNull(roomDetailsV3Data) { "required data not present!" }

        val bookExtrasBundle = extras.getBundle("book_in_room_detail_bundle")

        showFragment(RoomDetailFragmentV4.newInstanceForRoomRate(roomDetailsV3Data, bookExtrasBundle), false, 0)

    }

    override fun onStart() {
        val sessionCache = HyattAppStateManager.getInstance()
        sessionCache.addRecentQuery(RoomDetailsActivityV4::class.java.simpleName)
        super.onStart()
    }
}
