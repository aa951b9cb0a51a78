/*
 * Shows the mobile key settings screen, which has two layouts chosen by the ViewModel's device
 * authorization status: an activation panel with a three-page benefit carousel, or a list of
 * authorized devices with a disable button. onCreate gets the ViewModel and attaches three
 * LiveData observers. onStart asks for preference settings and authorized devices on every start,
 * and the observers then rebuild the panel through initView or redraw just the device list. The
 * activate, disable, device-cancel, locations, FAQ and usage controls each start an activity, show
 * a confirmation dialog or call the ViewModel, and each reports an analytics event. A companion
 * flag set through create lets onStart finish the hosting activity once the device reports as
 * authorized.
 */
package com.lanrivo.v4.fragments

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import app.logging.Logger2
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.restservice.model.mobilekey.Device
import com.google.android.material.button.MaterialButton
import com.lanrivo.v4.activities.HotelsResortsActivityV4
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.activities.MobileKeyEnterCodeActivityV4
import com.lanrivo.v4.activities.UsingMobileKeyActivityV4
import com.lanrivo.v4.activities.WelcomeMobileKeyActivityV4
import com.lanrivo.v4.analytics.MobileKeyPreferenceAnalytics
import com.lanrivo.v4.utils.NetworkErrorHandler
import com.lanrivo.v4.viewmodels.MobileKeyFaqState
import com.lanrivo.v4.viewmodels.MobileKeySettingsFragmentViewModelV4
import com.lanrivo.v4.viewmodels.MobileKeyState
import com.lanrivo.v4.viewmodels.ToggleState
import com.lanrivo.v4.widgets.DeviceView
import com.lanrivo.v4.widgets.HytDialog
import com.lanrivo.v4.widgets.ViewPagerIndicator
import java.util.Locale
import javax.inject.Inject

class MobileKeySettingsFragmentV4 : BaseFragment() {

    /**
     * onCreate calls trackPageView, so this must be injected before onCreate runs; reading an
     * unset lateinit throws.
     */
    @Inject
    lateinit var mobileKeySettingPrefAnalyticsControllerV4: MobileKeyPreferenceAnalytics

    /** The fragment's ViewModel. */
    lateinit var viewModel: MobileKeySettingsFragmentViewModelV4

    /**
     * A snapshot of viewModel.deviceAuthorizedStatus taken in initView; the activate button reads
     * this copy, so it reflects the last initView run, not the ViewModel's current value.
     */
    private var deviceStatus = 0

    /**
     * Null until the help event delivers a URL, after which it is kept for the fragment's lifetime
     * and the FAQ item opens it without fetching again.
     */
    private var faqUrl: String? = null

    /**
     * Builds carousel pages on demand, one image per page; getCount returns benefitPageCount, so
     * only positions 0 to 2 are requested.
     */
    private inner class BenefitPagerAdapter: PagerAdapter() {
        override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
            // The object handed back by instantiateItem is the inflated root, so this cast needs
            // the root of view_v4_image_view to be a ConstraintLayout.
            container.removeView(obj as ConstraintLayout)
        }
        override fun getCount(): Int {
            return benefitPageCount
        }
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            // Inflated without a parent, so the view gets its layout params when container.addView
            // attaches it.
            val view = LayoutInflater.from(context).inflate(LayoutIds.view_v4_image_view, null)
            val imageView = view.findViewById<ImageView>(ViewIds.mobile_key_benefit_image)
            when (position) {
                0 -> imageView.setImageResource(DrawableResources.img_mobile_key_slide_1)
                1 -> imageView.setImageResource(DrawableResources.img_mobile_key_slide_2)
                2 -> imageView.setImageResource(DrawableResources.img_mobile_key_slide_3)
            }
            container.addView(view)
            return view
        }
        override fun isViewFromObject(view: View, obj: Any): Boolean {
            // Each page is keyed by its own view, so the match is by that same view.
            return view == obj
        }
        override fun getItemPosition(obj: Any): Int {
            // POSITION_NONE makes the pager drop and rebuild every page on notifyDataSetChanged
            // instead of keeping existing ones.
            return POSITION_NONE
        }
    }

    /**
     * Converts the dp constants to pixels for the current screen; with density 2.0, the margin is
     * 6 x 2 = 12 px and the side padding is 32 x 2 = 64 px. The side padding, with clipToPadding
     * off, lets parts of the neighbouring pages show beside the current one.
     */
    private fun setupBenefitPager() {
        val metrics: DisplayMetrics = resources.displayMetrics
        // toInt truncates, so a density of 1.5 gives 6 x 1.5 = 9 px and 32 x 1.5 = 48 px, while
        // any fractional pixel is dropped.
        val pageMargin = ((PAGE_MARGIN_DP * metrics.density).toInt())
        val pagePadding = ((PAGE_PADDING_DP * metrics.density).toInt())
        val viewPager = requireView().findViewById<ViewPager>(ViewIds.view_pager)
        viewPager.pageMargin = pageMargin
        viewPager.setPadding(pagePadding, 0, pagePadding, 0)
        viewPager.clipToPadding = false
        viewPager.adapter = BenefitPagerAdapter()
        val viewPagerIndicator = requireView().findViewById<ViewPagerIndicator>(ViewIds.viewPagerIndicator)
        viewPagerIndicator.setViewPager(viewPager,viewPager.currentItem)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

            override fun onPageScrollStateChanged(state: Int) {}

            // ViewPager does not fire onPageSelected for the page shown first, so the caption
            // before any swipe is whatever the layout holds.
            override fun onPageSelected(position: Int) {
                when (position) {
                    0 -> requireView().findViewById<TextView>(ViewIds.mobilekeyBenefitItem).text = getString(StringIds2.mobilekey_setting_benefit_one)
                    1 -> requireView().findViewById<TextView>(ViewIds.mobilekeyBenefitItem).text = getString(StringIds2.mobilekey_setting_benefit_two)
                    2 -> requireView().findViewById<TextView>(ViewIds.mobilekeyBenefitItem).text = getString(StringIds2.mobilekey_setting_benefit_three)
                }
            }
        })
    }

    /**
     * Rebuilds the panel from the ViewModel's current status. It is called from onViewCreated, on
     * a PreferMobileKeyFlag state, and from refreshConnectedDevices when the status is no longer
     * authorized. A status that matches none of the three constants leaves every visibility as it
     * was.
     */
    private fun initView() {

        val view = requireView()
        view.findViewById<MaterialButton>(ViewIds.mobileKeyDisableBtn).text =  getString(StringIds2.mobilekey_disable).uppercase(Locale.getDefault())
        view.findViewById<TextView>(ViewIds.deviceListTitle).text = getString(StringIds2.connected_devices).uppercase(Locale.getDefault())
        view.findViewById<TextView>(ViewIds.aboutMobileKeyTitle).text = getString(StringIds2.about_hyatt_mobile_entry).uppercase(Locale.getDefault())
        // Kept in a field because the activate button's click handler picks its target activity
        // from this value.
        deviceStatus = viewModel.deviceAuthorizedStatus
        Logger2.d("[initView] deviceStatus is $deviceStatus");

        when (deviceStatus) {
            // No device yet: show the activation panel with the authorize label and hide the
            // disable button.
            MobileKeySettingsFragmentViewModelV4.noDeviceStatus -> {
                view.findViewById<ConstraintLayout>(ViewIds.connectedDevices).visibility = View.GONE
                view.findViewById<ConstraintLayout>(ViewIds.activateMKeyView).visibility = View.VISIBLE
                view.findViewById<MaterialButton>(ViewIds.activateButton).text = getString(StringIds2.mobilekey_setting_authorize)
                setupBenefitPager()
                view.findViewById<MaterialButton>(ViewIds.mobileKeyDisableBtn).visibility = View.GONE
            }
            // Authorized: show the device list filled from the ViewModel's cached list and offer
            // the disable button.
            MobileKeySettingsFragmentViewModelV4.authorizedStatus -> {
                view.findViewById<ConstraintLayout>(ViewIds.activateMKeyView).visibility = View.GONE
                view.findViewById<ConstraintLayout>(ViewIds.connectedDevices).visibility = View.VISIBLE
                refreshConnectedDevices(viewModel.authorizedDeviceList)
                view.findViewById<MaterialButton>(ViewIds.mobileKeyDisableBtn).visibility = View.VISIBLE
            }
            // Same activation panel as the no-device case, but the label asks for a code and the
            // click opens the enter-code screen.
            MobileKeySettingsFragmentViewModelV4.notAuthorizedStatus -> {
                view.findViewById<ConstraintLayout>(ViewIds.connectedDevices).visibility = View.GONE
                view.findViewById<ConstraintLayout>(ViewIds.activateMKeyView).visibility = View.VISIBLE
                view.findViewById<MaterialButton>(ViewIds.activateButton).text = getString(StringIds2.mobilekey_setting_entercode)
                setupBenefitPager()
                view.findViewById<MaterialButton>(ViewIds.mobileKeyDisableBtn).visibility = View.GONE
            }
        }
    }

    private fun observeFaqContent() {
        // Observed with the fragment as owner, so the observer lives from onCreate to onDestroy
        // and only delivers while the fragment is at least started. Each MobileKeyFaq emission
        // stores the URL and opens it at once; other event types are ignored.
        viewModel.helpEvent.observe(this, Observer { event ->
            Logger2.d("[observeMobileKeyFaq] get mobileKeyHelpContentLiveData ${event}")
            when (event) {
                is MobileKeyFaqState.MobileKeyFaq -> {
                    faqUrl = event.flag
                    openFaqWebView()
                }
            }
        })
    }

    /**
     * ToggleOn shows the loading dialog, ToggleDefault hides it, and ToggleOff asks the ViewModel
     * for preference settings again before hiding it.
     */
    private fun observeOffStatus() {
        viewModel.turnOffState.observe(this, Observer {
            Logger2.d("[observeMobileKeyOffStatus] get observeMobileKeyOffStatus ${it}")

            when (it) {
                is ToggleState.ToggleOn -> {
                    showLoadingDialog()
                }
                is ToggleState.ToggleDefault -> {
                    dismissLoadingDialog()
                }
                is ToggleState.ToggleOff -> {
                    viewModel.getPreferMobileKeySettings()
                    dismissLoadingDialog()
                }
            }
        })
    }

    /**
     * A PreferMobileKeyFlag state rebuilds the whole panel, AuthorizedDevices redraws only the
     * list, and Error shows the network error dialog; Loading and Idle change nothing.
     */
    private fun observeDeviceList() {
        viewModel.deviceState.observe(this, Observer {
            when (it) {
                is MobileKeyState.PreferMobileKeyFlag -> {
                    initView()
                }
                is MobileKeyState.AuthorizedDevices -> {
                    refreshConnectedDevices(it.devices)
                }
                is MobileKeyState.Error -> {
                    NetworkErrorHandler.showNetworkError(requireContext(), it.error)
                }
                MobileKeyState.Loading, MobileKeyState.Idle -> {}
            }
        })
    }

    /**
     * Does nothing while no URL has been received.
     */
    private fun openFaqWebView() {
        faqUrl?.let {
            HyattWebActivityV4.openHtml(requireContext(), getString(StringIds2.mobile_key_faq_title), it, true)
        }
    }

    /**
     * Clears the list, then adds a DeviceView only for entries whose isAuthorized is true, each
     * wired to deviceCancelListener. An empty list, or a detached fragment with no activity,
     * leaves the list empty.
     */
    private fun refreshConnectedDevices(deviceList: List<Device>) {
        requireView().findViewById<LinearLayout>(ViewIds.deviceList).removeAllViews();
        if (deviceList.isNotEmpty()) {
            with (activity) {
                if (this != null) {
                    deviceList.forEach {
                        Logger2.d("[refreshConnectedDeviceView] deviceList.addView is ${it.deviceId} ${it.deviceName} ${it.status}");
                        if (it.isAuthorized) {
                            this.findViewById<LinearLayout>(ViewIds.deviceList).addView(DeviceView(this).apply { setDevice(it, deviceCancelListener) })
                        }
                    }
                }
            }
        }
        // If the ViewModel's status has moved off authorized, the whole panel is rebuilt. initView
        // calls back here only in its authorized branch, where this check is false, so the two
        // methods cannot call each other in a loop.
        if (viewModel.deviceAuthorizedStatus != MobileKeySettingsFragmentViewModelV4.authorizedStatus) {
            initView()
        }
    }

    /**
     * Only logs the result; no request code is acted on.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        Logger2.d("[onActivityResult] $requestCode $resultCode")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val factory: ViewModelProvider.Factory = viewModelFactory
        // The ViewModel is scoped to this fragment, so it survives configuration changes along
        // with the observers' data.
        viewModel = ViewModelProvider(this, factory).get(MobileKeySettingsFragmentViewModelV4::class.java)
        observeDeviceList()
        observeOffStatus()
        observeFaqContent()
        // Tracked once per fragment creation, not on every start.
        mobileKeySettingPrefAnalyticsControllerV4.trackPageView()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onStart() {
        super.onStart()
        // shouldFinish lives in the companion, so it is shared by every instance. It is cleared
        // before finishing, so the activity is finished at most once per set.
        if (shouldFinish && viewModel.deviceAuthorizedStatus == MobileKeySettingsFragmentViewModelV4.authorizedStatus) {
            shouldFinish = false
            Logger2.d("[onStart] try to finish");
            activity!!.finish()
        }

        // The requests start on every start. The observers, attached once in onCreate, get the
        // latest value once started, whichever finishes first.
        viewModel.getPreferMobileKeySettings()
        viewModel.getAuthorizedDevices()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = inflater.inflate(LayoutIds.fragment_v4_mobile_key_settings, container, false)

        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // This first pass uses whatever status the ViewModel holds now; the requests issued in
        // onStart correct it later through the observers.
        initView()

        view.findViewById<MaterialButton>(ViewIds.activateButton).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // For the authorized status neither activity starts, but the authorize event is
                // still tracked.
                if(deviceStatus == MobileKeySettingsFragmentViewModelV4.notAuthorizedStatus) {
                    val intent = Intent(activity, MobileKeyEnterCodeActivityV4::class.java)
                    startActivity(intent)
                } else if (deviceStatus == MobileKeySettingsFragmentViewModelV4.noDeviceStatus) {
                    val intent = Intent(activity, WelcomeMobileKeyActivityV4::class.java)
                    startActivity(intent)
                }
                mobileKeySettingPrefAnalyticsControllerV4.trackAuthorizeDevice()
            }
        })

        // The listener keeps a reference to the fragment to reach its analytics, ViewModel and
        // context.
        view.findViewById<MaterialButton>(ViewIds.mobileKeyDisableBtn).setOnClickListener(DisableClickListener(this))

        view.findViewById<TextView>(ViewIds.mobile_entry_location_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mobileKeySettingPrefAnalyticsControllerV4.trackLocations()
                val intent = Intent(activity, HotelsResortsActivityV4::class.java)
                // The hotels activity receives a screen title and the feature flag name as string
                // extras.
                intent.putExtra("title", getString(StringIds2.locations))
                intent.putExtra("feature_flag", "is_mobilekey_enabled")
                startActivity(intent)
            }
        })

        view.findViewById<TextView>(ViewIds.mobile_entry_faqs_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // With no cached URL, the tap only requests help content; the helpEvent observer
                // opens the page once the URL arrives, so the same tap still ends on the FAQ page.
                if (faqUrl.isNullOrEmpty()) {
                    viewModel.fetchMobileKeyHelp()
                } else {
                    openFaqWebView()
                }
                mobileKeySettingPrefAnalyticsControllerV4.trackFaqs()
            }
        })

        view.findViewById<TextView>(ViewIds.using_mobile_key_item).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                mobileKeySettingPrefAnalyticsControllerV4.trackUsingYourMobileKey()
                startActivity(Intent(context, UsingMobileKeyActivityV4::class.java))
            }
        })
    }

    /**
     * Given to every DeviceView built in refreshConnectedDevices. Confirming disconnects the
     * device through the ViewModel; cancelling only tracks and closes.
     */
    private val deviceCancelListener = object: DeviceView.DeviceItemAction {
        override fun onDeviceAction(device: Device) {
            HytDialog(requireContext(),
                    getString(StringIds2.mobilekey_cancel_device),
                    String.format(getString(StringIds2.mobilekey_cancel_device_description), device.deviceName),
                    getString(StringIds2.mobilekey_cancel_device).uppercase(Locale.getDefault()),
                    DialogInterface.OnClickListener { dialog, which ->
                        mobileKeySettingPrefAnalyticsControllerV4.trackSetPreferenceOff()
                        viewModel.disconnectDevice(device)
                        dialog.dismiss()
                    },
                    getString(StringIds2.cico_cancel),
                    DialogInterface.OnClickListener { dialog, which ->
                        mobileKeySettingPrefAnalyticsControllerV4.trackCancelDisconnect()
                        dialog.dismiss()
                    }).show()
            // Tracked when the dialog is shown, before the user picks either button.
            mobileKeySettingPrefAnalyticsControllerV4.trackDisconnectDevice()
        }
    }

    /**
     * A nested class rather than an inner one, so it receives the fragment explicitly. The disable
     * event is tracked when the dialog opens; confirming calls turnOffMobileKey, whose
     * turnOffState updates drive the loading dialog in observeOffStatus.
     */
    class DisableClickListener(private val fragment: MobileKeySettingsFragmentV4) : View.OnClickListener {
        private fun showDisableDialog(v: View){
            fragment.mobileKeySettingPrefAnalyticsControllerV4.trackDisableMobileEntry()
            HytDialog(fragment.requireContext(),
                    fragment.getString(StringIds2.mobilekey_disable),
                    fragment.getString(StringIds2.mobilekey_disable_description),
                    fragment.getString(StringIds2.mobilekey_disable_text),
                    DisableConfirmListener(this),
                    fragment.getString(StringIds2.mobilekey_keep_enable),
                    KeepEnabledListener(this)).show()
        }
        override fun onClick(v: View) {
            showDisableDialog(v)
        }

        /**
         * Confirm button: tracks the preference change and asks the ViewModel to turn mobile key
         * off.
         */
        class DisableConfirmListener(private val parent: DisableClickListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                parent.fragment.mobileKeySettingPrefAnalyticsControllerV4.trackSetPreferenceOff()
                parent.fragment.viewModel.turnOffMobileKey()
                dialog.dismiss()
            }
        }

        /**
         * Keep-enabled button: tracks the choice and only closes the dialog.
         */
        class KeepEnabledListener(private val parent: DisableClickListener) : DialogInterface.OnClickListener {
            override fun onClick(dialog: DialogInterface, which: Int) {
                parent.fragment.mobileKeySettingPrefAnalyticsControllerV4.trackKeepEnabled()
                dialog.dismiss()
            }
        }
    }

    /********************************************************************************************
     * Static/Companion Members
     *******************************************************************************************/

    companion object {
        /**
         * The flag is set on the companion, not the instance, so it applies to whichever instance
         * next reaches onStart while authorized. The default false clears any flag left from an
         * earlier call.
         */
        fun create(shouldFinishImmediately: Boolean = false): MobileKeySettingsFragmentV4 {
            setShouldFinish(shouldFinishImmediately)
            return MobileKeySettingsFragmentV4()
        }

        fun setShouldFinish(finish: Boolean) {
            shouldFinish = finish
        }

        // When set, the hosting activity is finished on start once the device is authorized.
        private var shouldFinish = false

        /**
         * Sizes in dp for setupBenefitPager, converted there with the screen density.
         */
        private val PAGE_MARGIN_DP = 6
        private val PAGE_PADDING_DP = 32

        /**
         * Must match the positions handled in instantiateItem and onPageSelected, which cover 0 to
         * 2.
         */
        val benefitPageCount: Int = 3
    }

}
