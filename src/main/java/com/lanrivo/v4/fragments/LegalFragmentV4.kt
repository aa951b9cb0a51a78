/*
 * Shows the legal screen, where each text row opens a terms or policy page, either in the external
 * browser or in the in-app web activity. Most rows read a configured URL from LinkUtils and fall
 * back to a fixed address when it is empty. The mobile key terms URL comes from ContentRepository
 * on the first tap, in a coroutine on the main dispatcher, and is cached in a field so later taps
 * open it directly. The pending fetch is cancelled in onDestroyView, and both lateinit fields must
 * be assigned before the lifecycle callbacks run.
 */
package com.lanrivo.v4.fragments

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import app.ui.base.ScreenHost
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.LocaleManager
import com.lanrivo.v4.activities.HyattWebActivityV4
import com.lanrivo.v4.analytics.MyAccountAnalytics
import com.lanrivo.v4.repositories.ContentRepository
import com.lanrivo.v4.utils.orEmpty
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.util.Locale

class LegalFragmentV4 : BaseFragment() {
    /**
     * Injected from outside and read in onBeforeDisplay and onViewCreated, so it must be set
     * before either runs.
     */
    lateinit var profileScreenAnalyticsControllerV4: MyAccountAnalytics
    /**
     * Null until a fetch succeeds, then reused so later taps skip the repository.
     */
    private var mobilekeyTermsUrl: String? = null
    /**
     * Kept only so onDestroyView can cancel a fetch that is still running.
     */
    private var mobilekeyTermsJob: Job? = null
    lateinit var contentRepository: ContentRepository

    companion object Factory
    {
        fun newInstance(args: Bundle?): LegalFragmentV4
        {
            val retV = LegalFragmentV4()

            retV.arguments = args.orEmpty()
            return retV
        }
    }

    // Loads the mobile key terms URL and opens it once it has arrived
    private fun fetchMobilekeyTermsConditions()
    {
        mobilekeyTermsJob = CoroutineScope(Dispatchers.Main).launch {
            contentRepository.getContent(ContentRepository.mobileKeyTermsKey).let { 
                // The URL is stored and opened only when the returned key matches the requested
                // one; otherwise the tap does nothing.
                if (it.contentKey == ContentRepository.mobileKeyTermsKey) {
                    mobilekeyTermsUrl = it.contentValue
                    openTermsConditions()
                }
            }
        }
    }
    
    private fun openTermsConditions()
    {
        // A null URL is passed as an empty string rather than skipping the call.
        HyattWebActivityV4.openHtml(requireContext(), getString(StringIds2.terms_conditions), mobilekeyTermsUrl ?: "")
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        profileScreenAnalyticsControllerV4.trackLegalInfoBack()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = inflater.inflate(LayoutIds.fragment_v4_legal, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as ScreenHost).setToolbarTitle(getString(StringIds2.legal_menu))
        (activity as ScreenHost).setBottomNavVisible(false)
        (activity as ScreenHost).setToolbarVisible(true)
        profileScreenAnalyticsControllerV4.trackLegalInfoView()
        val termsConditions = requireView().findViewById<TextView>(ViewIds.termsConditions)
        termsConditions.setOnClickListener {
            var linkUrl = LinkUtils.getTermsUrl("helpTermsUrl")
            if(TextUtils.isEmpty(linkUrl)){
                // The language id is lowercased here, so a value of "EN" becomes the path segment
                // "en".
                linkUrl = String.format("https://help.hotel.example/%s/terms.html",LocaleManager.getLanguagesId().lowercase(Locale.getDefault())) 
            }
            // This row opens in the external browser, unlike the other rows, which use the in-app
            // web activity.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl))
            startActivity(intent)
        }

        val locateTerms = requireView().findViewById<TextView>(ViewIds.locationTerms)
        locateTerms.setOnClickListener {
            var linkUrl = LinkUtils.getTermsUrl("locationSvcTermsUrl")
            if(TextUtils.isEmpty(linkUrl)){
                // Unlike the general terms fallback, the language id is used here without
                // lowercasing.
                linkUrl = String.format("https://content.hotel.example/AppContent/%s/location-based-services-terms.html",LocaleManager.getLanguagesId()) 
            }
            HyattWebActivityV4.openUrl(requireContext(),resources.getString(StringIds2.location_conditions),
                "type_url", linkUrl)
        }

        val mobilekeyTerms = requireView().findViewById<TextView>(ViewIds.mobilekeyTermsConditions)
        mobilekeyTerms.setOnClickListener {
            // A null or empty cache starts a fetch, and that fetch opens the page itself once the
            // URL arrives.
            if(!TextUtils.isEmpty(mobilekeyTermsUrl)){
                openTermsConditions()
            } else {
                fetchMobilekeyTermsConditions()
            }
        }

        val privacyPolicy = requireView().findViewById<TextView>(ViewIds.privacyPolicy)
        privacyPolicy.setOnClickListener {
            var linkUrl = LinkUtils.getTermsUrl("hcomPrivacyTermsUrl")
            // When the configured URL is empty, the general privacy policy URL is used instead.
            if(TextUtils.isEmpty(linkUrl)) linkUrl = LinkUtils.getPrivacyPolicyUrl()
            HyattWebActivityV4.openUrlWithPage(requireContext(),resources.getString(StringIds2.privacy_policy), 
                "type_url", linkUrl,
                "PrivacyPolicy", "")
        }

        val ccpaPolicy = requireView().findViewById<TextView>(ViewIds.ccpaPolicy)
        ccpaPolicy.setOnClickListener {
            // Uses a fixed URL with no configured override.
            HyattWebActivityV4.openUrlWithPage(requireContext(),resources.getString(StringIds2.ccpa_label),
                "type_url","https://www.hotel.example/forms/do-not-sell",
                "CCPAPrivacy","")
        }
    }

    override fun onDestroyView() {
        // Cancelling before super stops a late fetch from opening the page after the view is gone.
        mobilekeyTermsJob?.cancel()
        super.onDestroyView()
    }
}
