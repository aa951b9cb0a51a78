/*
 * Publishes launcher app shortcuts that open the app's routed main activity, with extras that tell
 * it which section to show, and records analytics when such a shortcut is launched.
 * refreshShortcuts builds four fixed section shortcuts once and up to two room-key shortcuts from
 * the current stays. It merges them into dynamicShortcuts within the launcher's per-activity limit
 * and hands that list to the system ShortcutManager. resetShortcuts empties all three lists and
 * the system's dynamic shortcuts, so the next refresh rebuilds everything. Publishing runs only
 * above API level N_MR1; tracking has no such check.
 */
package com.lanrivo.v4.repositories

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ShortcutInfo
import android.content.pm.ShortcutManager
import android.graphics.drawable.Icon
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import app.navigation.ActivityRouter
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.analytics.HyattAnalyticsManager
import com.Ralmemex.hyt.utils.SearchParams
import com.lanrivo.v4.models.display.displayStatus
import com.lanrivo.v4.models.stay.StayViewInfo
import com.lanrivo.v4.utils.GsonProvider

class AppShortcutManager(private val application: Application,
                         private val hyattAnalyticsManager: HyattAnalyticsManager,
                         private val onboardingFeatureNavigator: ActivityRouter) {
    /**
     * Cache of the section shortcuts, kept across refreshes until resetShortcuts clears it; its
     * order (book, stays, account, hotels) decides which ones are dropped when the limit is hit.
     */
    private val staticShortcuts: MutableList<ShortcutInfo> = ArrayList()
    /**
     * The list last handed to the system: stay shortcuts first, then as many section shortcuts as
     * fit.
     */
    private val dynamicShortcuts: MutableList<ShortcutInfo> = ArrayList()
    private val stayShortcuts: MutableList<ShortcutInfo> = ArrayList()

    /**
     * Turns checked-in stays with keyStatus 3 or 5 and a non-empty room number into room-key
     * shortcuts, stopping once two exist. A null stays list returns right after the clear and
     * leaves no stay shortcuts. A stay that throws while being built is logged and skipped, so
     * later stays can still fill the two slots.
     */
    private fun buildStayShortcuts(stays: List<StayViewInfo>?) {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            stayShortcuts.clear()
            val gson = GsonProvider.getGson()
            val it = stays?.iterator() ?: return
            while (it.hasNext()) {
                if (stayShortcuts.size == 2) return
                val next = it.next()
                if (next.isCheckedInStatus && (next.keyStatus == 3 || next.keyStatus == 5)) {
                    try {
                        if (TextUtils.isEmpty(next.roomNumber)) {
                            continue
                        }
                        // The label doubles as the shortcut ID, so room 1204 gives both the ID and
                        // the label "<mobile key text> - 1204".
                        val shortLabel = application.getString(R.string.mobile_key) + " - " + next.roomNumber
                        val intent = onboardingFeatureNavigator.getActivityIntent(application)
                        intent.action = Intent.ACTION_VIEW
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
                        val bundle = Bundle()
                        // The whole stay travels as JSON so the launched screen can rebuild it;
                        // shortcuts_type carries the localized label that trackShortcutLaunch
                        // matches, and convert_fragment carries the string resource ID as the
                        // section key.
                        bundle.putString("stayViewInfoString", gson.toJson(next))
                        bundle.putString("shortcuts_type", application.getString(R.string.mobile_key))
                        bundle.putInt("convert_fragment", R.string.mobile_key)
                        intent.putExtras(bundle)
                        val info = ShortcutInfo.Builder(application, shortLabel).setShortLabel(shortLabel).setLongLabel(shortLabel)
                                .setIcon(Icon.createWithResource(application, R.drawable.ic_key_blue))
                                .setIntent(intent)
                                .build()
                        stayShortcuts.add(info)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }

                }
            }
        }
    }

    /**
     * Builds the book, stays, account and hotels-and-resorts shortcuts in that order. Each routes
     * to the same activity, with its string resource ID under convert_fragment and its localized
     * label under shortcuts_type and as its ID. The isEmpty check makes repeat calls do nothing
     * until resetShortcuts clears the list.
     */
    private fun buildStaticShortcuts() {
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1 && staticShortcuts.isEmpty()) {
            val bookLabel = application.getString(R.string.book_room_menu)
            val bookIntent = onboardingFeatureNavigator.getActivityIntent(application)
            bookIntent.action = Intent.ACTION_VIEW
            bookIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val bookBundle = Bundle()
            bookBundle.putInt("convert_fragment", R.string.book_room_menu)
            bookBundle.putString("shortcuts_type", bookLabel)
            bookIntent.putExtras(bookBundle)
            val bookInfo = ShortcutInfo.Builder(application, bookLabel)
                    .setShortLabel(bookLabel)
                    .setLongLabel(bookLabel)
                    .setIcon(Icon.createWithResource(application, R.drawable.v4_ic_app_shortcut_book))
                    .setIntent(bookIntent)
                    .build()
            staticShortcuts.add(bookInfo)

            val staysLabel = application.getString(R.string.stays_reservations_menu)
            val staysIntent = onboardingFeatureNavigator.getActivityIntent(application)
            staysIntent.action = Intent.ACTION_VIEW
            staysIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val staysBundle = Bundle()
            staysBundle.putInt("convert_fragment", R.string.stays_reservations_menu)
            staysBundle.putString("shortcuts_type", staysLabel)
            staysIntent.putExtras(staysBundle)
            val staysInfo = ShortcutInfo.Builder(application, staysLabel)
                    .setShortLabel(staysLabel)
                    .setLongLabel(staysLabel)
                    .setIcon(Icon.createWithResource(application, R.drawable.v4_ic_app_shortcut_stays))
                    .setIntent(staysIntent)
                    .build()
            staticShortcuts.add(staysInfo)

            val accountLabel = application.getString(R.string.my_account)
            val accountIntent = onboardingFeatureNavigator.getActivityIntent(application)
            accountIntent.action = Intent.ACTION_VIEW
            accountIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val accountBundle = Bundle()
            accountBundle.putInt("convert_fragment", R.string.my_account)
            accountBundle.putString("shortcuts_type", accountLabel)
            accountIntent.putExtras(accountBundle)
            val accountInfo = ShortcutInfo.Builder(application, accountLabel)
                    .setShortLabel(accountLabel)
                    .setLongLabel(accountLabel)
                    .setIcon(Icon.createWithResource(application, R.drawable.v4_ic_app_shortcut_account))
                    .setIntent(accountIntent)
                    .build()
            staticShortcuts.add(accountInfo)

            val hotelsResortsLabel = application.getString(R.string.hotels_resorts)
            val hotelsResortsIntent = onboardingFeatureNavigator.getActivityIntent(application)
            hotelsResortsIntent.action = Intent.ACTION_VIEW
            hotelsResortsIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            val hotelsResortsBundle = Bundle()
            hotelsResortsBundle.putInt("convert_fragment", R.string.hotels_resorts)
            hotelsResortsBundle.putString("shortcuts_type", hotelsResortsLabel)
            hotelsResortsIntent.putExtras(hotelsResortsBundle)
            val hotelsResortsInfo = ShortcutInfo.Builder(application, hotelsResortsLabel)
                    .setShortLabel(hotelsResortsLabel)
                    .setLongLabel(hotelsResortsLabel)
                    .setIcon(Icon.createWithResource(application, R.drawable.v4_ic_app_shortcut_hotels_resorts))
                    .setIntent(hotelsResortsIntent)
                    .build()
            staticShortcuts.add(hotelsResortsInfo)
        }
    }

    /**
     * Setting an empty list removes every dynamic shortcut this app published; the cleared caches
     * are rebuilt on the next refreshShortcuts.
     */
    fun resetShortcuts() {
        dynamicShortcuts.clear()
        staticShortcuts.clear()
        stayShortcuts.clear()
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            val shortcutManager = application.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            shortcutManager.dynamicShortcuts = dynamicShortcuts
        }
    }

    /**
     * Replaces the system's dynamic shortcuts with a fresh set for the given stays; stay shortcuts
     * are kept in full and section shortcuts fill what the launcher limit leaves.
     */
    fun refreshShortcuts(stays: List<StayViewInfo>?) {
        buildStaticShortcuts()
        buildStayShortcuts(stays)
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.N_MR1) {
            val shortcutManager = application.getSystemService(Context.SHORTCUT_SERVICE) as ShortcutManager
            dynamicShortcuts.clear()
            dynamicShortcuts.addAll(stayShortcuts)
            val maxCount = shortcutManager.maxShortcutCountPerActivity
            // Example: 2 stay and 4 section shortcuts with a limit of 5 fail 5 >= 6, so the else
            // branch takes 5 - 2 - 1 = 2 section shortcuts (book and stays) and publishes 4. With
            // no stays and a limit of 4, 4 >= 4 holds and all four are published.
            if (maxCount >= stayShortcuts.size + staticShortcuts.size) {
                dynamicShortcuts.addAll(staticShortcuts)
            } else {
                var staticShortcutsSizeToTake = maxCount - stayShortcuts.size - 1
                if (staticShortcutsSizeToTake > staticShortcuts.size - 1) {
                    staticShortcutsSizeToTake = staticShortcuts.size - 1
                }
                dynamicShortcuts.addAll(staticShortcuts.subList(0, staticShortcutsSizeToTake))
            }
            shortcutManager.dynamicShortcuts = dynamicShortcuts
        }
    }

    /*Tracking*/
    fun trackShortcutLaunch(stayViewInfo: StayViewInfo?, shortcutsType: String) {
        // Sends one analytics action per shortcut launch, with loyalty parameters and the
        // displayStatus of the stay's reservation info, or of null when there is no stay.
        val props = HashMap<String, Any>()
        SearchParams.addLoyaltyParams(props)
        props["opera_status"] = displayStatus(stayViewInfo?.reservationInfo)
        // shortcutsType is compared against the current locale's strings for each section; an
        // unmatched type yields an empty action name, which is still sent.
        val trackName = when (shortcutsType) {
            application.getString(R.string.book_room_menu) -> {
                "longpress_book"
            }
            application.getString(R.string.stays_reservations_menu) -> {
                "longpress_stays"
            }
            application.getString(R.string.my_account) -> {
                "longpress_account"
            }
            application.getString(R.string.hotels_resorts) -> {
                "longpress_hotels_resorts"
            }
            application.getString(R.string.mobile_key) -> {
                "longpress_hyatt_mobile_entry"
            }
            else -> ""
        }
        hyattAnalyticsManager.trackActionWithData(trackName, props)
    }
}
