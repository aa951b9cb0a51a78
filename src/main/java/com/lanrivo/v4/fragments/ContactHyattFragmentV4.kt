/*
 * Builds a contact screen with a member support phone row, a regional numbers link, messaging,
 * chat and feedback rows, and a list of call or text entries for current or upcoming stays. Stays
 * come from the injected ServiceFactory. They are filtered, deduplicated by contact info and
 * sorted by display name, then turned into CallOrTextTypeModel rows for the list adapter. On each
 * resume, the member and guest sections are shown or hidden based on the is_account_locked
 * argument, the SessionCache login state and the tier in myAccountInfo. When the account is locked
 * and SessionCache holds no cached info, the fragment asks for fine location, posts the last
 * passive fix and stores a successful reply in SessionCache.cachedInfo.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import app.resources.R
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.LocaleManager
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.restservice.model.settings.ContactRequest
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.hyt.utils.ServiceFactory
import com.Ralmemex.hyt.widgets.HyattListView
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.activities.FeedbackWebActivityV4
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.adapters.ContactGuestPropertiesAdapterV4
import com.lanrivo.v4.analytics.ContactAnalytics
import com.lanrivo.v4.models.ApiResult
import com.lanrivo.v4.models.reservation.CallOrTextTypeModel
import com.lanrivo.v4.network.addons.MemberProfileService
import com.lanrivo.v4.network.awaitResult
import com.lanrivo.v4.repositories.SettingsRepository
import com.lanrivo.v4.utils.setThrottleOnClickListener
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Locale

class ContactHyattFragmentV4 : BaseFragment(), View.OnClickListener {

    companion object {
        /**
         * The bundle is only read in onCreate for "is_account_locked"; a null bundle leaves the
         * flag false.
         */
        fun newInstance(args: Bundle?) = ContactHyattFragmentV4().apply {
            arguments = args
        }
    }

    /**
     * These four fields must be assigned before onViewCreated. That method reads
     * myStaysUtilsFactory and settingsRepository; clicks use the analytics controller and the
     * location lookup uses the profile service.
     */
    lateinit var myStaysUtilsFactory: ServiceFactory

    lateinit var contactHyattScreenAnalyticsController: ContactAnalytics

    lateinit var settingsRepository: SettingsRepository

    lateinit var accountRetrofitService: MemberProfileService

    /**
     * Kept across view recreation so onCreateView can hand back the same inflated hierarchy.
     */
    private var rootView: View? = null
    private var contactPhone: String? = null
    private var isAccountLocked = false

    /**
     * Evaluated once, on first access in onViewCreated, so later changes to stays are not picked
     * up. It is null when getStayViews returns null. distinctBy keeps the first stay for each
     * propertyContactInfo, so two stays sharing contact info yield one entry.
     */
    private val contactProperties by lazy {
        myStaysUtilsFactory.create().getStayViews()
            ?.filter { it.isWithinSevenDays || it.isCurrent }
            ?.distinctBy { it.propertyContactInfo }
            ?.sortedWith(ContactPropertyComparator())
    }

    /**
     * Only a missing leading plus is added: "123" becomes "+123", while "+123" is returned
     * unchanged.
     */
    private fun ensurePlusPrefix(phone: String): String {
        return if (!phone.startsWith("+")) "+$phone" else phone
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            isAccountLocked = it.getBoolean("is_account_locked", false)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.fragment_v4_contact_hyatt, container, false)
        } else {
            (rootView?.parent as? ViewGroup)?.removeView(rootView)
        }
        // Casts the activity to BaseActivityI, so the fragment must be hosted by an activity
        // implementing it.
        setupToolbar()
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Every row routes to onClick through the throttled listener, which limits repeated taps.
        view.findViewById<ConstraintLayout>(R.id.memberSupportRow).setThrottleOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.viewRegionalNumbersRow).setThrottleOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.messageMessengerRow).setThrottleOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.messageTwitterRow).setThrottleOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.chatRow).setThrottleOnClickListener(this)
        view.findViewById<ConstraintLayout>(R.id.sendAppFeedbackRow).setThrottleOnClickListener(this)

        // contactPhone is assigned in refreshMemberSection, which runs from onResume after this
        // point. On the first pass, a stay without its own phone number therefore falls back to
        // the default phone string.
        val callOrTextModels = buildCallOrTextModels()
        view.findViewById<HyattListView>(R.id.list_guest_support_row).adapter =
            ContactGuestPropertiesAdapterV4(requireContext(), callOrTextModels)

        // The guest section is hidden when no stay qualifies, or when the account is locked.
        if (contactProperties.isNullOrEmpty() || isAccountLocked) {
            view.findViewById<Group>(R.id.guestLayouts).visibility = View.GONE
        }

        // The location flow starts only for a locked account with nothing cached yet.
        if (isAccountLocked && SessionCache.cachedInfo == null) {
            requestLocationPermission()
        }

        // Chat stays visible only while the "CHAT" feature is enabled.
        if (!settingsRepository.isFeatureEnabled("CHAT")) {
            view.findViewById<ConstraintLayout>(R.id.chatRow).visibility = View.GONE
        }
    }

    override fun onResume() {
        super.onResume()
        // Refreshed on every resume so login or tier changes made elsewhere appear when returning.
        refreshMemberSection()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Request code 1 matches the call in requestLocationPermission. Only the first result is
        // checked because a single permission is requested.
        if (requestCode == 1 && grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startLocationLookup()
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    override fun onClick(view: View) {
        handleRowClick(view)
    }

    private fun handleRowClick(view: View) {
        when (view.id) {
            R.id.memberSupportRow -> {
                // The number is resolved at click time. ACTION_DIAL only opens the dialer with the
                // number prefilled.
                val phone = getNumberForTier().invoke()
                activity?.startActivity(Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone")))
            }
            R.id.viewRegionalNumbersRow -> {
                var url = LinkUtils.getTermsUrl("hcomContactInfoUrl")
                // When the configured URL is empty, a URL is built from the current language tag
                // instead.
                if (android.text.TextUtils.isEmpty(url)) {
                    url = String.format(
                        "https://about.hotelbrand.example/%s/contact.html",
                        LocaleManager.getCurrentLanguageTag()
                    )
                }
                // The whole URL is lowercased with the default locale, so a tag such as "en-US"
                // becomes "en-us".
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url!!.lowercase(Locale.getDefault()))))
            }
            R.id.messageMessengerRow -> FormatUtils.openMessenger(activity)
            R.id.messageTwitterRow -> {
                try {
                    // The recipient id is URL-encoded before being substituted into the %1$s slot.
                    val deeplink = String.format(
                        "https://mobile.twitter.com/messages/compose?recipient_id=%1\$s",
                        FormatUtils.urlEncode("TWITTER_RECIPIENT_ID")
                    )
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deeplink))
                    // If several matching activities qualify, the last one whose package contains
                    // "com.twitter" is the one pinned. Any exception while building or starting
                    // the intent is caught and printed, so the tap then has no visible effect.
                    val appList = activity?.packageManager?.queryIntentActivities(intent, 0)
                    appList.orEmpty().forEach { info ->
                        // Prefer the Twitter app when it is installed
                        if (info.activityInfo.packageName.lowercase(Locale.getDefault()).contains("com.twitter")) {
                            intent.`package` = info.activityInfo.packageName
                        }
                    }
                    startActivity(intent)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            R.id.sendAppFeedbackRow -> {
                // The analytics event is sent before navigation, even if the launch later fails.
                contactHyattScreenAnalyticsController.trackContactAction("feedback")
                startActivity(FeedbackWebActivityV4.createIntent(requireContext()))
            }
            R.id.chatRow -> {
                contactHyattScreenAnalyticsController.trackContactAction("chat")
                // Skipped when the fragment is not attached to an activity.
                activity?.let {
                    HyattWebActivityV4.openUrlWithPage(
                        it,
                        resources.getString(R.string.live_chat_title),
                        "type_url",
                        "https://home-c37.nice-incontact.com/incontact/chatclient/chatclient.aspx?poc=YOUR_POC_ID&bu=YOUR_BUSINESS_UNIT_ID",
                        "",
                        ""
                    )
                }
            }
        }
    }

    private fun setupToolbar() {
        (activity as BaseActivityI).apply {
            resetNavigation()
            setToolbarTitle(getString(R.string.contact))
            setBottomNavVisible(false)
            refreshLayout()
        }
    }

    private fun refreshMemberSection() {
        // A locked account always shows the member section with the global contact center label.
        // Cached phone and tier handling are skipped.
        if (isAccountLocked) {
            val group = requireView().findViewById<Group>(R.id.memberLayouts)
            group.visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.memberSupportRowText).text =
                getString(R.string.hyatt_global_contact_center)
            return
        }

        val sessionCache = SessionCache.getInstance()
        SessionCache.cachedInfo?.let { cached ->
            contactPhone = cached.phoneNumber
            // A "+" is prepended when the cached phone begins with either of the two listed
            // prefixes.
            if (contactPhone?.startsWith("&#032") == true || contactPhone?.startsWith("&#160") == true) {
                contactPhone = "+$contactPhone"
            }
        }

        if (sessionCache.isLoggedIn && myAccountInfo != null) {
            val group = requireView().findViewById<Group>(R.id.memberLayouts)
            group.visibility = View.VISIBLE
            // A null or negative tierIndex falls back to 0, so -1 shows tierDescriptions[0]. Index
            // 3 uses the courtesy format string instead of an array entry.
            val tierIndex = myAccountInfo?.tierIndex?.takeIf { it >= 0 } ?: 0
            val tierDescriptions = resources.getStringArray(R.array.tier_descriptions)
            if (tierIndex == 3) { // COURTESY
                requireView().findViewById<TextView>(R.id.memberSupportRowText).text =
                    String.format(
                        getString(R.string.level_status_title),
                        getString(R.string.tier_courtesy_format)
                    )
            } else {
                requireView().findViewById<TextView>(R.id.memberSupportRowText).text =
                    String.format(
                        getString(R.string.level_status_title),
                        tierDescriptions[tierIndex]
                    )
            }
            (requireView().findViewById<HyattListView>(R.id.list_guest_support_row).adapter
                as? ContactGuestPropertiesAdapterV4)?.notifyDataSetChanged()
        } else {
            // When not logged in, or when account info is absent, both member and guest sections
            // are hidden.
            requireView().findViewById<Group>(R.id.memberLayouts).visibility = View.GONE
            requireView().findViewById<Group>(R.id.guestLayouts).visibility = View.GONE
        }
    }

    private fun requestLocationPermission() {
        val permission = android.Manifest.permission.ACCESS_FINE_LOCATION
        if (androidx.core.content.ContextCompat.checkSelfPermission(requireContext(), permission) !=
            PackageManager.PERMISSION_GRANTED
        ) {
            // The result arrives in onRequestPermissionsResult under request code 1.
            requestPermissions(arrayOf(permission), 1)
        } else {
            startLocationLookup()
        }
    }

    private fun startLocationLookup() {
        val locationManager =
            requireContext().getSystemService(android.content.Context.LOCATION_SERVICE) as LocationManager
        // The passive provider only returns a fix already obtained by other requests. When it is
        // null, nothing is sent.
        val provider = LocationManager.PASSIVE_PROVIDER
        val location = locationManager.getLastKnownLocation(provider)
        if (location != null) {
            // Runs in a new scope on Dispatchers.Default. Success replaces SessionCache.cachedInfo
            // with the returned data, while failure or loading leaves it unchanged. Longitude is
            // passed before latitude.
            CoroutineScope(Dispatchers.Default).launch {
                val request = ContactRequest(
                    location.longitude.toString(),
                    location.latitude.toString()
                )
                val call = accountRetrofitService.saveContactLocation(request)
                when (val result = call.awaitResult()) {
                    is ApiResult.Success -> SessionCache.cachedInfo = result.data
                    is ApiResult.Failure -> { }
                    ApiResult.Loading -> { }
                }
            }
        }
    }

    private fun buildCallOrTextModels(): List<CallOrTextTypeModel> {
        val list = mutableListOf<CallOrTextTypeModel>()
        // Stays without contactsInfo are skipped. Every other stay adds a CALL row, plus a TEXT
        // row when smsPhoneNumber is non-empty, so two stays with one SMS number give three rows.
        // The call number falls back from the property phone to contactPhone, then to the default
        // string.
        contactProperties?.forEach { stay ->
            val contactsInfo = stay.property?.contactsInfo ?: return@forEach
            val phoneNumber = contactsInfo.phoneNumber ?: contactPhone
            ?: requireContext().getString(R.string.contact_hyatt_default_phone)
            list.add(
                CallOrTextTypeModel(
                    phoneNumber,
                    "CALL",
                    stay.propertyDisplayName
                )
            )
            if (!contactsInfo.smsPhoneNumber.isNullOrEmpty()) {
                list.add(
                    CallOrTextTypeModel(
                        contactsInfo.smsPhoneNumber!!,
                        "TEXT",
                        stay.propertyDisplayName
                    )
                )
            }
        }
        return list
    }

    private fun getContactNumber(): String {
        val cached = SessionCache.cachedInfo
        // A country code of USA or CAN, in any case, selects the US/Canada string. Null cached
        // info, a null code or any other code selects the other-country string.
        val isUsaCan = cached?.countryCode?.let {
            it.equals("USA", ignoreCase = true) || it.equals("CAN", ignoreCase = true)
        } ?: false
        return if (isUsaCan) {
            getString(R.string.hyatt_global_contact_us_canada)
        } else {
            getString(R.string.hyatt_global_contact_other_country)
        }
    }

    private fun getNumberForTier(): () -> String {
        // Returns a lambda so isAccountLocked and myAccountInfo are read when it is invoked, not
        // when it is created.
        return {
            if (isAccountLocked) {
                getContactNumber()
            } else {
                val info = myAccountInfo
                lookupPhoneForTier(info?.tier)
            }
        }
    }

    private fun lookupPhoneForTier(tier: String?): String {
        var selectedTier = tier
        val info = SessionCache.cachedInfo
        // "LGLO" is matched as "GLOB".
        if (selectedTier.equals("LGLO", ignoreCase = true)) {
            selectedTier = "GLOB"
        }
        if (info != null && info.tierContacts != null) {
            var isUsa = false
            if (info.countryCode != null) {
                // Unlike getContactNumber, only a code containing "USA" selects the US number
                // here.
                isUsa = info.countryCode.contains("USA", ignoreCase = true)
            }
            // Returns the phone of the first tierContacts entry whose tier matches, with a null
            // phone becoming the string "null".
            info.tierContacts.forEachIndexed { index, contact ->
                if (selectedTier.equals(info.tierContacts[index].tier, ignoreCase = true)) {
                    return if (isUsa) {
                        info.tierContacts[index].tierUsaContactPhone.toString()
                    } else {
                        info.tierContacts[index].tierInternationalContactPhone.toString()
                    }
                }
            }
        } else {
            // This fallback is used only when cached info or its tierContacts list is absent.
            val phones = resources.getStringArray(R.array.member_status_phone)
            // member_status_phone is indexed in parallel with MyAccountInfo.TIER_CODES, so both
            // must keep the same order and length.
            MyAccountInfo.TIER_CODES.forEachIndexed { idx, code ->
                if (selectedTier.equals(code, ignoreCase = true)) {
                    return ensurePlusPrefix(phones[idx])
                }
            }
        }
        // Reached when nothing matches, including a null tier. The default phone is then returned
        // with a leading plus.
        return ensurePlusPrefix(getString(R.string.contact_hyatt_default_phone))
    }
}
