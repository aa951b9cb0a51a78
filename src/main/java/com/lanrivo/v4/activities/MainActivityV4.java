/*
 * Hosts the main tabbed screen: a bottom navigation bar whose selections, launch intents and
 * result bundles all end in one path, from switchToTargetFragment or showFragment through
 * createFragment to replaceFragment, with the toolbar chosen by the new fragment's type. Intents
 * built by createIntent carry the target under "convert_fragment", and onCreate and onNewIntent
 * read it back with the same -1 default. A local broadcast receiver follows each data refresh
 * cycle, gathering error flags into errorMsgData until both the data and account updates report
 * finished, then hands them to the current fragment if it is an ErrorDisplay. The receiver is
 * registered in onCreate and unregistered in onDestroy, and fragmentManager is valid only between
 * those two calls.
 */
package com.lanrivo.v4.activities;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModelProvider;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import com.Ralmemex.resources.HyattBaseApplication;
import com.Ralmemex.resources.MenuIds;
import com.Ralmemex.resources.StringIds2;
import com.Ralmemex.resources.ViewIdResources;
import com.Ralmemex.hyt.appstate.LinkUtils;
import com.Ralmemex.hyt.appstate.LocationHelper;
import com.Ralmemex.hyt.appstate.SessionCache;
import com.Ralmemex.hyt.businesslogic.ErrorDisplay;
import com.Ralmemex.hyt.businesslogic.ErrorMsgData;
import com.Ralmemex.hyt.businesslogic.ErrorSource;
import com.Ralmemex.hyt.businesslogic.PushRegistrationHelper;
import com.Ralmemex.hyt.callback.BackPressHandler;
import com.Ralmemex.hyt.callback.BundleCallback;
import com.Ralmemex.hyt.callback.OffersPromotionsFactory;
import com.Ralmemex.hyt.hotelsresorts.HotelResortQueries;
import com.Ralmemex.hyt.mobilekey.MobileKeyManager;
import com.Ralmemex.hyt.repository.ReservationsRepository;
import com.Ralmemex.hyt.restservice.model.MyAccountInfo;
import com.Ralmemex.hyt.utils.FormatUtils;
import com.Ralmemex.hyt.utils.MyStaysUtils;
import com.Ralmemex.hyt.utils.ServiceFactory;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.lanrivo.v4.fragments.HomeFragmentV4;
import com.lanrivo.v4.fragments.MapFragmentV4;
import com.lanrivo.v4.fragments.ReservationListFragmentV4;
import com.lanrivo.v4.fragments.SearchAndRecentFragmentV4;
import com.lanrivo.v4.fragments.WebContentFragment;
import com.lanrivo.v4.logging.DeviceLoggingService;
import com.lanrivo.v4.models.stay.StayViewInfo;
import com.lanrivo.v4.repositories.AppShortcutManager;
import com.lanrivo.v4.repositories.FavoriteRepository;
import com.lanrivo.v4.repositories.OffersRepository;
import com.lanrivo.v4.repositories.PropertyV4Repository;
import com.lanrivo.v4.repositories.SettingsRepository;
import com.lanrivo.v4.utils.GsonProvider;
import com.lanrivo.v4.viewmodels.WelcomeAnimationViewModel;
import com.lanrivo.v4.workers.ReservationWorker;

import app.navigation.ContactRouter;
import app.navigation.ScreenRouter;

import app.logging.Logger2;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class MainActivityV4 extends BaseActivity implements BundleCallback,
        FragmentManager.OnBackStackChangedListener,
        BottomNavigationView.OnNavigationItemSelectedListener, ErrorSource {

    /**
     * Assigned in onCreate and nulled in onDestroy; onBackPressed and onBackStackChanged
     * dereference it, so they rely on being called only while the activity is alive.
     */
    private FragmentManager fragmentManager = null;
    /**
     * Extras of the latest intent, refreshed in onCreate and onNewIntent; createFragment passes
     * them to the home, reservation list and settings fragments, so the most recent intent shapes
     * the next fragment built.
     */
    private Bundle intentExtras = null;

    /**
     * Holds whether the welcome animation has been shown; onCreate restores it from the saved
     * state and onSaveInstanceState writes it, so it survives activity recreation.
     */
    private WelcomeAnimationViewModel viewModel;

    /*------------------Fields inject by Dagger2------------------*/

    @Inject ServiceFactory dataUpdater;

    /**
     * Used in onCreate to record a launch from an app shortcut and to refresh the shortcut list.
     */
    @Inject AppShortcutManager shortcutRepository;

    /**
     * Passed to HotelResortQueries.refreshIfNeeded on every create.
     */
    @Inject PropertyV4Repository propertyRepository;

    /**
     * Used only for push registration, which runs only when signed in.
     */
    @Inject SettingsRepository settingsRepository;

    /**
     * Fetches favorite hotels from the network when signed in; failures reach the current fragment
     * as an error.
     */
    @Inject FavoriteRepository favoriteRepository;

    /**
     * Asked on every create for the general offers, with defaults.
     */
    @Inject OffersRepository offersRepository;

    /**
     * Builds the settings, favorites, help, legal and about fragments in createFragment.
     */
    @Inject ScreenRouter screenRouter;

    /**
     * Builds the contact fragment for the contact tab.
     */
    @Inject ContactRouter contactRouter;

    @Inject ReservationsRepository reservationsRepository;

    /*------------------Fields inject by Dagger2 End------------------*/

    private ErrorMsgData errorMsgData = null;

    // Broadcast receiver.
    private BroadcastReceiver updateReceiver = new BroadcastReceiver() {

        // Completion flags for the two halves of a refresh cycle; they may arrive in either order,
        // and the combined result is handled only once both are true.
        boolean dataUpdateFinished;
        boolean accountUpdateFinished;

        // Clears the updating indicator and both flags, so the next cycle has to see both finish
        // broadcasts again before its errors are shown.
        private void resetUpdateState() {
            setUpdating(false);
            this.accountUpdateFinished = false;
            this.dataUpdateFinished = false;
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // Every broadcast, whatever its action, first merges its error extra into
            // errorMsgData; a missing "key_error_type" leaves it unchanged.
            String action = intent.getAction();
            String errorType = intent.getStringExtra("key_error_type");
            boolean isNormalErrorMsg = intent.getBooleanExtra("normal_error_msg", true);
            recordError(errorType, isNormalErrorMsg);

            // Starting a cycle drops the previous errors, so the banner reflects only this cycle;
            // because recordError has already run, an error sent on this broadcast itself is
            // dropped too.
            if (action.equals("com.Ralmemex.hyt.before.update.data")) {
                setUpdating(true);
                if (errorMsgData != null)
                    errorMsgData = null;
            } else if (action.equals("com.Ralmemex.hyt.finish.update.data")) {
                // Only marks completion; the shared check below decides whether the cycle is done.
                dataUpdateFinished = true;
            } else if (action.equals("com.Ralmemex.hyt.finish.update.account")) {
                accountUpdateFinished = true;
            } else if (action.equals("com.Ralmemex.hyt.logout.success")) {
                // Logout discards pending state and errors, opens the landing screen without
                // clearing the task, and returns early so the completion check cannot show a stale
                // error.
                resetUpdateState();
                clearError();
                startActivity(LandingActivityV4.createIntent(MainActivityV4.this, false));
                finish();
                return;
            } else if(action.equals("com.Ralmemex.hyt.forceupgrade.finish")) {
                // Unlike logout, this falls through to the completion check after finishing.
                finish();
            }

            // Example: "finish.update.data" sets the first flag, and a later
            // "finish.update.account" sets the second, so that second broadcast shows the errors
            // and logs the banner.
            if (dataUpdateFinished && accountUpdateFinished) {
                resetUpdateState();
                // errorMsgData may be null here when no broadcast in the cycle carried an error,
                // and showError receives that null.
                Fragment fragment = getCurrentFragment();
                if (fragment instanceof ErrorDisplay) {
                    ((ErrorDisplay) fragment).showError(errorMsgData);
                }
                // Logs only when errors were recorded; the null case is handled inside
                // logErrorBanner.
                logErrorBanner();
            }
        }
    };

    /**
     * Defaults to clearing the task, with no target fragment and no source screen.
     */
    public static Intent createIntent(@NonNull Context app) {
        return createIntent(app, true);
    }

    /**
     * Passes -1, the sentinel for no target fragment, so the activity opens on home.
     */
    public static Intent createIntent(@NonNull Context app, boolean clearTop) {
        return createIntent(app, clearTop, -1);
    }

    /**
     * An empty source screen means the "from_screen" extra is left out.
     */
    public static Intent createIntent(@NonNull Context app,
                                      boolean clearTop,
                                      int fragmentId) {
        return createIntent(app, clearTop, fragmentId, "");
    }

    /**
     * Builds the launch intent; each optional part is added only when it differs from its default,
     * so readers can rely on the same defaults.
     */
    public static Intent createIntent(@NonNull Context context,
                                      boolean clearTop,
                                      int fragmentId,
                                      @NonNull String fromScreen) {
        Intent intent = new Intent(context, MainActivityV4.class);
        // NEW_TASK together with CLEAR_TASK makes this activity the only one left in its task.
        if (clearTop) {
            // Start in a new task, clearing any existing activities of that task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }

        // -1 is the same sentinel onCreate and onNewIntent use as the default when reading
        // "convert_fragment".
        if (fragmentId != -1) {
            intent.putExtra("convert_fragment", fragmentId);
        }

        if (!TextUtils.isEmpty(fromScreen)) {
            intent.putExtra("from_screen", fromScreen);
        }

        return intent;
    }

    /**
     * Registers with LocalBroadcastManager, so only broadcasts sent inside this app process
     * arrive; the actions listed must match the ones onReceive compares.
     */
    private void registerUpdateReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.Ralmemex.hyt.before.update.data");
        intentFilter.addAction("com.Ralmemex.hyt.finish.update.data");
        intentFilter.addAction("com.Ralmemex.hyt.finish.update.account");
        intentFilter.addAction("com.Ralmemex.hyt.logout.success");
        intentFilter.addAction("com.Ralmemex.hyt.forceupgrade.finish");
        LocalBroadcastManager.getInstance(this).registerReceiver(this.updateReceiver, intentFilter);
    }

    @Override
    public ErrorMsgData getErrorMsgData() {
        return errorMsgData;
    }

    /**
     * Gives HomeFragmentV4 the first look at every touch; when it reports the touch handled,
     * normal dispatch is skipped entirely.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof HomeFragmentV4) {
            if (((HomeFragmentV4) fragment).onTouchOutside(ev)) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Routes a result bundle by "target_fragment_name", compared case-insensitively with fragment
     * class names; a null bundle, missing name or unknown name does nothing.
     */
    @Override
    public void onResult(Bundle data) {
        if (data == null)
            return;
        final String targetFragmentName = data.getString("target_fragment_name", null);
        if (TextUtils.isEmpty(targetFragmentName)) {
            return;
        }

        if (targetFragmentName.equalsIgnoreCase(ReservationListFragmentV4.class.getName())) {
            hideBottomNavigation();
            // The whole incoming bundle becomes the new fragment's arguments.
            Fragment fragment = ReservationListFragmentV4.Companion.newInstance(data);
            replaceFragment(fragment,
                    false,
                    0);
        } else if (targetFragmentName.equalsIgnoreCase(SearchAndRecentFragmentV4.class.getName())) {
            // The bar stays visible with the book item selected unless the bundle sets
            // "show_bottom_navigation" to false.
            boolean showBottomNavigation = data.getBoolean("show_bottom_navigation", true);
            if (showBottomNavigation) {
                selectBottomNavigationItem(ViewIdResources.action_book, this);
            } else {
                hideBottomNavigation();
            }
            Fragment fragment = SearchAndRecentFragmentV4.newInstance(data);
            replaceFragment(fragment,
                    false,
                    0);
        }
    }


    /**
     * Clears errors already collected; later broadcasts carrying an error type start a new
     * ErrorMsgData.
     */
    @Override
    public void clearError() {
        errorMsgData = null;
    }

    /**
     * Merges one error into errorMsgData, creating it lazily. The three type flags only ever
     * become true, while isNormalErrorMsg is overwritten by the latest call. Example:
     * "reservation_error" with true, then "property_error" with false, leaves both type flags set
     * and isNormalErrorMsg false. An unknown non-empty type still creates the object and sets
     * isNormalErrorMsg.
     */
    private void recordError(String errorType, boolean isNormalErrorMsg) {
        if (!TextUtils.isEmpty(errorType)) {
            if (errorMsgData == null) {
                errorMsgData = new ErrorMsgData();
            }
            if (errorType.equals("reservation_error")) {
                errorMsgData.isReservationsError = true;
            } else if (errorType.equals("property_error")) {
                errorMsgData.isPropertyError = true;
            } else if (errorType.equals("myaccount_error")) {
                errorMsgData.isMyAccountError = true;
            }
            errorMsgData.isNormalErrorMsg = isNormalErrorMsg;
        }
    }

    /**
     * Only the location resolution request is handled here; after RESULT_OK the settings are
     * checked again so location can continue.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (LocationHelper.resolutionRequestCode == requestCode) {
            if (resultCode == Activity.RESULT_OK) {
                // The user agreed to make required location settings changes.
                LocationHelper.getInstance().checkLocationSettings(this);
            }
        }
    }

    /**
     * Back handling runs in order: the current fragment may consume the press; with an empty back
     * stack, home exits the whole app and any other fragment returns to home; otherwise one back
     * stack entry is popped.
     */
    @Override
    public void onBackPressed() {
        Fragment fragment = getCurrentFragment();
        if (fragment instanceof BackPressHandler && ((BackPressHandler) fragment).onBackPressed()) {
            Logger2.info("[onBackPressed] bypass fragment backstack pop as %s fragment has already handled back press", fragment);
        } else if (fragmentManager.getBackStackEntryCount() == 0) {
            if (fragment instanceof HomeFragmentV4) {
                Logger2.debug("[onBackPressed] App exit now.");
                finish();
                // The activity is finished first, and then the application is asked to close.
                HyattBaseApplication app = (HyattBaseApplication) HyattBaseApplication.getAppContext();
                app.closeApp();
            } else {
                Logger2.debug("[onBackPressed] switchToTargetFragment");
                switchToTargetFragment(StringIds2.home_menu);
            }
        } else {
            Logger2.info("[onBackPressed] popping the fragment backstack");
            fragmentManager.popBackStack();
        }
    }

    @Override
    public void onBackStackChanged() {
        // Diagnostic only; the listener is added in onCreate.
        Logger2.trace("[onBackStackChanged] backEntry.count()= " + fragmentManager.getBackStackEntryCount());
    }

    /**
     * Sets up the screen in order: menu, view model, listeners, first fragment, receiver, data
     * refreshes, permissions, mobile key listeners, push and favorites, then periodic work.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Logger2.info("coldstart [onCreate]MainActivty START");
        super.onCreate(savedInstanceState);
        // The menu is picked by sign-in state before anything selects an item; onResume swaps it
        // if the state changes later.
        if (SessionCache.getInstance().isLoggedIn()) {
            bottomNavigationView.inflateMenu(MenuIds.menu_v4_navigation_items);
        } else {
            bottomNavigationView.inflateMenu(MenuIds.menu_v4_guest_navigation_items);
        }

        // viewModelFactory is inherited and must already be set when this runs.
        viewModel = new ViewModelProvider(this, viewModelFactory).get(WelcomeAnimationViewModel.class);
        if (savedInstanceState != null) {
            boolean welcomeAnimationShown = savedInstanceState.getBoolean("welcome_animation_shown");
            viewModel.setWelcomeAnimationShown(welcomeAnimationShown);
        }

        setBottomNavigationListener(this);
        this.fragmentManager = getSupportFragmentManager();
        this.fragmentManager.addOnBackStackChangedListener(this);
        intentExtras = getIntent().getExtras();

        // The first fragment is chosen only on a fresh start; after recreation the fragments
        // restored by the fragment manager are kept.
        if (savedInstanceState == null) {
            int fragmentId = -1;
            if (intentExtras != null) {
                fragmentId = intentExtras.getInt("convert_fragment", -1);
            }

            if (-1 == fragmentId) {
                switchToTargetFragment(StringIds2.home_menu);
            } else {
                // Launches from a shortcut carry "shortcuts_type", recorded before routing.
                String shortcut_type = intentExtras.getString("shortcuts_type");
                if (!TextUtils.isEmpty(shortcut_type)) {
                    shortcutRepository.trackShortcutLaunch(null, shortcut_type);
                }

                // Home is shown underneath, and the hotels screen opens as its own activity on top
                // of it.
                if (StringIds2.hotels_resorts == fragmentId) {
                    switchToTargetFragment(StringIds2.home_menu);
                    startActivity(new Intent(this, HotelsResortsActivityV4.class));
                } else if (StringIds2.mobile_key == fragmentId) {
                    switchToTargetFragment(StringIds2.home_menu);
                    // An empty or missing JSON string leaves only home showing; otherwise it is
                    // parsed into StayViewInfo and passed to the room activity.
                    String stayViewInfoJson = intentExtras.getString("stayViewInfoString", "");
                    if (!TextUtils.isEmpty(stayViewInfoJson)) {
                        Gson gson = GsonProvider.getInstance();
                        StayViewInfo stayViewInfo = gson.fromJson(stayViewInfoJson, StayViewInfo.class);
                        Intent intentMyRoom = new Intent(this, MyRoomActivityV4.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("stayViewInfo", stayViewInfo);
                        bundle.putBoolean("open_room_direction", false);
                        intentMyRoom.putExtras(bundle);
                        startActivity(intentMyRoom);
                    }
                } else if (!SessionCache.getInstance().isLoggedIn() && StringIds2.my_account == fragmentId) {
                    switchToTargetFragment(StringIds2.home_menu);
                    startActivity(SignInActivityV4.createIntent(this));
                } else {
                    switchToTargetFragment(fragmentId);
                }
                // Replaces the launch intent with an empty one, so later getIntent calls no longer
                // see these extras, while intentExtras keeps the values already read.
                setIntent(new Intent());
            }
        }

        // Everything from here runs on every create, including recreation.
        registerUpdateReceiver();
        MyStaysUtils.refreshData(dataUpdater);

        offersRepository.requestGeneralOffersWithDefault();

        // The permission prompt is shown only on a fresh start, not after a configuration change.
        if (savedInstanceState == null) {
            requestLocationPermission();
        }

        // register the mobile key listeners
        MobileKeyManager.getInstance()
                .register(MobileKeyManager.mobileKeyListener)
                .register(this);

        // propertyRepository is handed over, and refreshIfNeeded decides whether a refresh
        // happens.
        HotelResortQueries.refreshIfNeeded(propertyRepository);

        shortcutRepository.refreshShortcuts(null);

        // Push registration and the favorites fetch need a signed-in session.
        if (SessionCache.getInstance().isLoggedIn()) {
            PushRegistrationHelper.registerPush(settingsRepository);
            // The callback shows the result on whatever fragment is current when it arrives, and
            // returns null because the callback has to return a value.
            favoriteRepository.getFavoriteHotelsFromNet(data -> {
                Fragment fragmentA = getCurrentFragment();
                if (fragmentA instanceof ErrorDisplay) {
                    ((ErrorDisplay) fragmentA).showError(data);
                }
                return null;
            });
        }

        // post to workManager
        PeriodicWorkRequest periodicReqeust = new PeriodicWorkRequest.Builder(ReservationWorker.class, 2, TimeUnit.HOURS).build();
        // A unique name with REPLACE means each create swaps the existing two-hour schedule for a
        // new one instead of queuing a duplicate.
        WorkManager.getInstance(this).enqueueUniquePeriodicWork("HyattReservation", ExistingPeriodicWorkPolicy.REPLACE, periodicReqeust);

        Logger2.info("coldstart [onCreate]MainActivty onCreatedd");
    }

    /**
     * The receiver is removed before super.onDestroy, so no broadcast reaches a destroyed
     * activity.
     */
    @Override
    protected void onDestroy() {
        this.fragmentManager = null;
        unregisterUpdateReceiver();
        Logger2.trace("[onDestroy]");
        super.onDestroy();
    }

    /**
     * The return value decides whether the bar selects the tapped item; false keeps the previous
     * selection. Tab switches never add to the back stack.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {
        int itemId = item.getItemId();
        if (itemId == ViewIdResources.action_home) {
            showFragment(StringIds2.home_menu, false);
            return true;
        }
        if (itemId == ViewIdResources.action_book) {
            showFragment(StringIds2.book_room_menu, false);
            return true;
        }
        if (itemId == ViewIdResources.action_stays) {
            // While signed out, ensureSignedIn opens the sign-in screen and the tab is not
            // selected.
            if (ensureSignedIn()) {
                showFragment(StringIds2.stays_reservations_menu, false);
                return true;
            } else {
                // Cancel the navigation while signed out.
                return false;
            }
        }
        if (itemId == ViewIdResources.action_contact) {
            showFragment(StringIds2.contact_hyatt_menu, false);
            return true;
        }
        // Signed-out users get profile_title, which createFragment maps to the help fragment.
        if (itemId == ViewIdResources.action_account) {
            if (SessionCache.getInstance().isLoggedIn()) {
                showFragment(StringIds2.my_account, false);
            } else {
                showFragment(StringIds2.profile_title, false);
            }
            return true;
        }
        return false;
    }

    /**
     * Handles a new intent for the running activity. Unlike onCreate, nothing is placed under the
     * hotels or sign-in screens, and a missing target gives -1, which switchToTargetFragment turns
     * into home.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        // The refresh runs before routing, so the update broadcasts follow whatever screen is
        // shown next.
        if (intent.getBooleanExtra("need_update_data", false)) {
            MyStaysUtils.refreshData(dataUpdater);
        }

        // Stored so getIntent and intentExtras reflect this intent when createFragment builds the
        // target.
        setIntent(intent);
        intentExtras = getIntent().getExtras();

        int fragmentId = -1;
        if (intentExtras != null) {
            fragmentId = intentExtras.getInt("convert_fragment", -1);
        }

        if (StringIds2.hotels_resorts == fragmentId) {
            startActivity(new Intent(this, HotelsResortsActivityV4.class));
        } else if (!SessionCache.getInstance().isLoggedIn() && StringIds2.my_account == fragmentId) {
            startActivity(SignInActivityV4.createIntent(this));
        } else {
            switchToTargetFragment(fragmentId);
        }
    }

    /**
     * Request code 1 matches requestLocationPermission; a grant fetches the current location, and
     * other codes go to the superclass.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                LocationHelper.getInstance().requestCurrentLocation(null);
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Puts back the tab saved in onSaveInstanceState, with home as the default.
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        selectBottomNavigationItem(savedInstanceState.getInt("SAVE_CURRENT_BOTTOM_NAVIGATION_SELECTED_ITEM_ID",
                ViewIdResources.action_home), this);
    }

    /**
     * When signed in and the menu's item count differs from 5, the signed-in menu is inflated
     * again and the previous selection is reapplied, so a menu inflated while signed out is
     * replaced after sign-in.
     */
    @Override
    protected void onResume() {
        super.onResume();
        refreshToolbar();
        if (SessionCache.getInstance().isLoggedIn()) {
            if (bottomNavigationView.getMenu().size() != 5) {
                int selectedItemId = bottomNavigationView.getSelectedItemId();
                bottomNavigationView.getMenu().clear();
                bottomNavigationView.inflateMenu(MenuIds.menu_v4_navigation_items);
                selectBottomNavigationItem(selectedItemId, this);
            }
        }
    }

    /**
     * Both values written here are read back: the tab in onRestoreInstanceState and the animation
     * flag in onCreate.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putInt("SAVE_CURRENT_BOTTOM_NAVIGATION_SELECTED_ITEM_ID", bottomNavigationView.getSelectedItemId());
        outState.putSerializable("welcome_animation_shown", viewModel.getWelcomeAnimationShown());
    }

    /**
     * Account attributes are attached only when account info is cached; otherwise tracking starts
     * with a null map.
     */
    @Override
    protected void trackScreen() {
        MyAccountInfo info = SessionCache.getInstance().getAccountInfo();
        HashMap<String, Object> data = null;
        if (info != null) {
            data = new HashMap<>();
            data.put("WOHmemberLevel", info.getTier());
            data.put("WOHccholder", info.isChaseCardStatus());
        }

        analyticsManager.startLifecycleTrackingWithData(this, data);
    }

    /**
     * Maps a menu id to a new fragment. It returns null for the account tab when signed out (after
     * opening sign-in), for the cast item (after starting its activity), and for any unmatched id.
     * resetNavigationState runs on every path, including those that return null.
     */
    private Fragment createFragment(int mainMenuId) {
        Fragment fragment = null;
        if (mainMenuId == StringIds2.home_menu) {
            fragment = HomeFragmentV4.newInstance(intentExtras);
        } else if (mainMenuId == StringIds2.book_room_menu) {
            // Only the book and feedback ids get built arguments; home, reservation list and
            // settings get the intent extras instead.
            Bundle bundle = createFragmentArguments(mainMenuId);
            fragment = SearchAndRecentFragmentV4.newInstance(bundle);
        } else if (mainMenuId == StringIds2.stays_reservations_menu) {
            fragment = ReservationListFragmentV4.Companion.newInstance(intentExtras);
        } else if (mainMenuId == StringIds2.my_account) {
            if (ensureSignedIn()) {
                fragment = screenRouter.createSettingsFragment(intentExtras);
            }
        } else if (mainMenuId == StringIds2.hotels_resorts) {
            fragment = MapFragmentV4.newInstance(null);
        } else if (mainMenuId == StringIds2.offers_promotions) {
            fragment = OffersPromotionsFactory.factory.create();
        } else if (mainMenuId == StringIds2.favorites_menu) {
            fragment = screenRouter.createFavoritesFragment();
        } else if (mainMenuId == StringIds2.app_settings_menu) {
            fragment = screenRouter.createHelpFragment(null);
        } else if (mainMenuId == StringIds2.contact_hyatt_menu) {
            fragment = contactRouter.createContactFragment(null);
        } else if (mainMenuId == StringIds2.feedback_menu) {
            fragment = WebContentFragment.Companion.newInstance(createFragmentArguments(mainMenuId));
        } else if (mainMenuId == StringIds2.legal_menu) {
            fragment = screenRouter.createLegalFragment(null);
        } else if (mainMenuId == StringIds2.about_menu) {
            fragment = screenRouter.createAboutFragment(null);
        } else if (mainMenuId == StringIds2.service_menus_item_chrome_cast) {
            Intent intent = new Intent(this, ChromecastActivityV4.class);
            this.startActivity(intent);
        } else if (mainMenuId == StringIds2.profile_title) {
            fragment = screenRouter.createHelpFragment(null);
        }
        resetNavigationState();

        return fragment;
    }

    /**
     * Builds arguments for the feedback web page and the book screen; any other id gets null.
     */
    private Bundle createFragmentArguments(int mainMenuId) {
        Bundle bundle = null;
        if (mainMenuId == StringIds2.feedback_menu) {
            bundle = new Bundle();

            StringBuilder sb = new StringBuilder();

            // Stays empty when the package lookup fails, so the version pair is still appended
            // with an empty value.
            String appVersion = "";
            try {
                appVersion = getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
            } catch (PackageManager.NameNotFoundException ne) {
                ne.printStackTrace();
            }
            // Each pair begins with "&" and is appended directly to the survey URL from LinkUtils.
            sb.append(String.format("&%s=%s", "AV", FormatUtils.urlEncodeSpaces(appVersion)));
            sb.append(String.format("&%s=%s", "DEV", FormatUtils.urlEncodeSpaces(Build.MODEL)));
            sb.append(String.format("&%s=%s", "OS", FormatUtils.urlEncodeSpaces(Build.VERSION.RELEASE)));

            // The account number is preferred; the cached value is used only when no account info
            // exists, and neither pair is added when both are null.
            if (SessionCache.getInstance().getAccountInfo() != null) {
                sb.append(String.format("&%s=%s", "GP", SessionCache.getInstance().getAccountInfo().getGpNumber()));
            } else if (SessionCache.getInstance().getCachedValue() != null) {
                sb.append(String.format("&%s=%s", "CN", SessionCache.getInstance().getCachedValue()));
            }

            sb.append(String.format("&%s=%s", "DUDE", SessionCache.getInstance().getDeviceId()));

            bundle.putString("key_url", LinkUtils.getSurveyUrl() + sb.toString());
            bundle.putString("key_url_type", "type_url");
            bundle.putString("web_title", getResources().getString(StringIds2.feedback_menu));
            bundle.putString("key_page_name", "FeedBack");
        } else if (mainMenuId == StringIds2.book_room_menu) {
            bundle = new Bundle();
            bundle.putBoolean("for_start_location_suggestion", false);
            bundle.putSerializable("spiritCode", "");
        }
        return bundle;
    }

    /**
     * HTML escaping is disabled so characters in the serialized error fields stay literal in the
     * logged JSON; nothing is logged when no errors were recorded.
     */
    private void logErrorBanner() {
        if (errorMsgData != null) {
            Gson gson = new GsonBuilder().disableHtmlEscaping().create();
            String errorData = gson.toJson(errorMsgData);
            DeviceLoggingService.logJson(errorData, "YELLOW_BANNER");
        }
    }

    /**
     * Maps -1 to home, then syncs the bar before the fragment is shown, so every intent-driven
     * switch keeps the bar and the content in step.
     */
    private void switchToTargetFragment(int mainMenuId) {
        if (-1 == mainMenuId) {
            mainMenuId = StringIds2.home_menu;
        }

        updateBottomNavigation(mainMenuId);

        showFragment(mainMenuId, false);
    }

    private void unregisterUpdateReceiver() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(updateReceiver);
    }

    /**
     * Ids without a tab of their own hide the bar instead of leaving an unrelated item selected.
     */
    private void updateBottomNavigation(int mainMenuId) {
        if (mainMenuId == StringIds2.home_menu) {
            selectBottomNavigationItem(ViewIdResources.action_home, this);
        } else if (mainMenuId == StringIds2.book_room_menu) {
            selectBottomNavigationItem(ViewIdResources.action_book, this);
        } else if (mainMenuId == StringIds2.stays_reservations_menu) {
            selectBottomNavigationItem(ViewIdResources.action_stays, this);
        } else if (mainMenuId == StringIds2.contact_hyatt_menu) {
            selectBottomNavigationItem(ViewIdResources.action_contact, this);
        } else if (mainMenuId == StringIds2.my_account) {
            selectBottomNavigationItem(ViewIdResources.action_account, this);
        } else {
            // Should hide bottom navigation view in other fragments.
            hideBottomNavigation();
        }
    }

    /**
     * Has a side effect: when signed out it opens the sign-in screen before returning false.
     */
    private boolean ensureSignedIn() {
        if (SessionCache.getInstance().isLoggedIn()) {
            return true;
        } else {
            startActivity(SignInActivityV4.createIntent(this));
            return false;
        }
    }

    /**
     * Uses request code 1, which onRequestPermissionsResult checks; if the permission is already
     * granted, the location is requested at once.
     */
    private void requestLocationPermission() {
        if (ContextCompat.checkSelfPermission(this,
                Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                    1);
        } else {
            LocationHelper.getInstance().requestCurrentLocation(null);
        }
    }

    /**
     * Returns false without replacing anything when createFragment gives null, so the current
     * fragment and toolbar stay as they are.
     */
    private boolean showFragment(int mainMenuId, boolean replaceWithAddToBackStack) {
        Fragment fragment = this.createFragment(mainMenuId);
        if (fragment == null) {
            return false;
        }

        replaceFragment(fragment, replaceWithAddToBackStack, 4);

        // The toolbar is chosen by the fragment's actual type, not by the id requested.
        if (fragment instanceof HomeFragmentV4) {
            // show home toolbar
            showHomeToolbar();
        } else {
            // show default toolbar
            showDefaultToolbar();
        }

        return true;
    }
}
