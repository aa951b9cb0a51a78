/*
 * Hosts the reservation upgrade and add-on screens, choosing which fragment to show from the
 * "target_fragment_name" string in a bundle. onCreate makes that choice from the launching intent
 * on first creation only, and onResult makes it again whenever a fragment hands a bundle back
 * through BundleCallback. The companion builds the bundles and intents that carry that key, so the
 * names written there must match the class-name checks in both methods. The three add-on fragments
 * are held as fields and reused, with their arguments replaced on each navigation.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.callback.BackPressHandler
import com.Ralmemex.hyt.callback.BundleCallback
import com.Ralmemex.hyt.repository.OverrideCurrencyCodeResetter
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnDetail
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddOnItem
import com.Ralmemex.hyt.restservice.model.upgradereservation.AddonItemBean
import com.Ralmemex.hyt.restservice.model.upgradereservation.UpgradeOfferDetail
import com.lanrivo.v4.fragments.AddOnBookingFragmentV4
import com.lanrivo.v4.fragments.AddonsFragmentV4
import com.lanrivo.v4.fragments.AddonsReviewFragmentV4
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.ReservationUpgradeFragment
import com.lanrivo.v4.fragments.UpgradeOfferDetailFragmentV4
import com.lanrivo.v4.models.reservation.PropertyInfo
import com.lanrivo.v4.models.reservation.ReservationV4Item
import java.io.Serializable
import javax.inject.Inject

class UpgradeReservationActivityV4 : BaseActivityV42(), BundleCallback {
    lateinit var addOnBookingFragment: AddOnBookingFragmentV4
    lateinit var addonsFragment: AddonsFragmentV4
    lateinit var addonsReviewFragment: AddonsReviewFragmentV4
    @Inject
    lateinit var compositeCurrencyRepository: OverrideCurrencyCodeResetter

    /**
     * Hides bottom navigation and clears the toolbar title; the fragment branches may set a title
     * afterwards.
     */
    private fun setupToolbar() {
        setToolbarTitle("")
        setBottomNavVisible(false)
        setToolbarVisible(true)
    }

    override fun onResult(bundle: Bundle?) {
        if (bundle == null) {
            return
        }

        // A missing or empty target name makes the call do nothing.
        val targetFragmentName = bundle.getString("target_fragment_name") ?: ""
        if (targetFragmentName.isNotEmpty()) {
            val fragment: BaseFragment
            if (targetFragmentName == UpgradeOfferDetailFragmentV4::class.java.name) {
                fragment = UpgradeOfferDetailFragmentV4.create(bundle)
            }else if (targetFragmentName == AddonsReviewFragmentV4::class.java.name){
                addonsReviewFragment.arguments = bundle
                // The fragment shown now becomes the review fragment's target, so the review
                // screen can report back to it.
                addonsReviewFragment.setTargetFragment(getCurrentFragment(), 0);
                setToolbarTitle(getString(R.string.review))
                fragment = addonsReviewFragment
            }else if (targetFragmentName == AddonsFragmentV4::class.java.name){
                addonsFragment.arguments = bundle
                setToolbarTitle(String.format(getString(R.string.addon_count_page), "0"))
                fragment = addonsFragment
            }else {
                // Any other name, including the add-on booking fragment's, opens the upgrade list
                // screen.
                fragment = ReservationUpgradeFragment.create(bundle)
            }

            replaceFragment(fragment, true, 1)
        }
    }

    override fun onBackPressed() {
        val fragment = getCurrentFragment()
        // The current fragment gets the back event first, but the activity's default back handling
        // runs in every case.
        if (fragment is BackPressHandler) {
            fragment.onBackPressed()
        }
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()

        // Runs only on first creation; after recreation the fragment manager restores the
        // fragments shown before, so nothing is replaced.
        if (savedInstanceState == null) {
            // Throws IllegalArgumentException when the activity is started without extras.
            val bundle = requireNotNull(intent.extras)

            val targetFragmentName = bundle.getString("target_fragment_name") ?: ""
            // Stays the choice for an empty name or one not matched below, such as the review
            // fragment's name or the upgrade list's own.
            var fragment: BaseFragment = ReservationUpgradeFragment.create(bundle)

            // Passed to replaceFragment; only the add-ons branch sets it, although the booking
            // branch also sets a title.
            var isChangeTitle = false
            if (targetFragmentName.isNotEmpty()) {
                if (targetFragmentName == UpgradeOfferDetailFragmentV4::class.java.name) {
                    fragment = UpgradeOfferDetailFragmentV4.create(bundle)
                }else if (targetFragmentName == AddonsFragmentV4::class.java.name){
                    addonsFragment.arguments = bundle
                    setToolbarTitle(String.format(getString(R.string.addon_count_page), "0"))
                    fragment = addonsFragment
                    isChangeTitle = true
                }else if (targetFragmentName == AddOnBookingFragmentV4::class.java.name){
                    addOnBookingFragment.arguments = bundle
                    setToolbarTitle(String.format(getString(R.string.addon_count_page), "0"))
                    fragment = addOnBookingFragment
                }
            }

            if (targetFragmentName != AddOnBookingFragmentV4::class.java.name) {
                // Clear the override currency code unless the add-on booking screen is opened.
                compositeCurrencyRepository.clearOverrideCurrencyCode()
            }

            replaceFragment(fragment, isChangeTitle, 0)
        }
    }

    companion object IntentFactory {
        /**
         * Bundle for onResult that opens the review screen with the chosen add-ons, the stay dates
         * and the confirmation number.
         */
        fun createReviewArguments(propertyInfo : PropertyInfo, checkInDate : String,checkOutDate : String,confirmationNumber : String,selectMap : HashMap<Int, AddOnItem>, isBookingFlow: Boolean) : Bundle {
            return Bundle().apply {
                putString("target_fragment_name", AddonsReviewFragmentV4::class.java.name)
                putSerializable("property",propertyInfo)
                putSerializable("review_select_addon_map",selectMap)
                putBoolean("IS_BOOKING_PAHT",isBookingFlow)
                putString("KEY_CHECK_IN_DATE", checkInDate)
                putString("KEY_CHECK_OUT_DATE", checkOutDate)
                putString("KEY_CONFIRMATION_NUMBER", confirmationNumber)
            }
        }
        /**
         * Returns null when there are no offers. One offer goes straight to its detail screen with
         * that offer stored under "offer"; two or more open the upgrade list, so three offers
         * yield ReservationUpgradeFragment.
         */
        fun createOfferArguments(reservationV4Item: ReservationV4Item, upgradeOfferDetail: UpgradeOfferDetail): Bundle? {
            if (upgradeOfferDetail.offers.isEmpty()) {
                return null
            }

            return Bundle().apply {
                putSerializable("reservation", reservationV4Item)
                putSerializable("upsell_offer_detail", upgradeOfferDetail)
                if (upgradeOfferDetail.offers.size == 1) {
                    putString("target_fragment_name", UpgradeOfferDetailFragmentV4::class.java.name)
                    putSerializable("offer", upgradeOfferDetail.offers[0])
                } else {
                    putString("target_fragment_name", ReservationUpgradeFragment::class.java.name)
                }
            }
        }
        /**
         * Writes the target name and add-on list into the caller's bundle itself before attaching
         * it, so that bundle is changed. The cast throws ClassCastException if the list's runtime
         * class is not Serializable.
         */
        fun startAddOnBooking(mCtx: Context, addonItemBeanList: List<AddonItemBean>, bundle: Bundle) {
            Intent(mCtx, UpgradeReservationActivityV4::class.java).let {
                 bundle.putString("target_fragment_name", AddOnBookingFragmentV4::class.java.name)
                 bundle.putSerializable("key_addon_list", addonItemBeanList as Serializable)
                 it.putExtras(bundle)

                 mCtx.startActivity(it)
            }
        }

        /**
         * onCreate routes this intent to the add-ons screen with a zero-count title.
         */
        fun createAddonsIntent(context: Context, reservationV4Item: ReservationV4Item, addons: ArrayList<AddOnDetail>): Intent {
            return Intent(context, UpgradeReservationActivityV4::class.java).apply {
                putExtras(Bundle().apply {
                    putString("target_fragment_name", AddonsFragmentV4::class.java.name)
                    putSerializable("reservation", reservationV4Item)
                    putSerializable("key_addon", addons)
                })
            }
        }

        /**
         * Returns null exactly when createOfferArguments does, that is when the offer list is
         * empty, so callers must check before starting it.
         */
        fun createOfferIntent(context: Context, reservationV4Item: ReservationV4Item, upgradeOfferDetail: UpgradeOfferDetail): Intent? {
            val bundle = createOfferArguments(reservationV4Item, upgradeOfferDetail)
            if (bundle == null) return null
            return Intent(context, UpgradeReservationActivityV4::class.java).apply {
                putExtras(bundle)
            }
        }
    }
}
