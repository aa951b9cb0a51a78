package com.lanrivo.v4.fragments

import android.content.pm.PackageManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.binding.mapper.LayoutIds
import app.binding.mapper.ViewIds
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.appstate.SessionCache as HyattAppStateManager
import com.Ralmemex.toolbar.base.BaseActivityI
import com.lanrivo.v4.analytics.MyAccountAnalytics
import com.lanrivo.v4.repositories.ContentRepository
import com.lanrivo.v4.utils.orEmpty
import javax.inject.Inject
import kotlinx.coroutines.launch

class AboutFragmentV4 : BaseFragment() {
    @Inject
    lateinit var profileScreenAnalyticsControllerV4: MyAccountAnalytics

    @Inject
    lateinit var contentRepository: ContentRepository

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(LayoutIds.fragment_v4_about, container, false)
    }

    /**
     * Content is fetched on every resume, so returning to this screen reloads the About page.
     */
    override fun onResume() {
        super.onResume()
        fetchAbout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        (activity as BaseActivityI).setBottomNavVisible(false)
        (activity as BaseActivityI).setToolbarTitle(getString(R.string.about_menu))
        (activity as BaseActivityI).setToolbarVisible(true)
        profileScreenAnalyticsControllerV4.trackAboutThisAppView()
        populateAppInfo();
        view!!.findViewById<TextView>(ViewIds.appVersionLabel)
            .setOnClickListener(AppVersionClickListener())
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onBeforeDisplay() {
        super.onBeforeDisplay()
        profileScreenAnalyticsControllerV4.trackAboutThisAppBack()
    }

    private fun fetchAbout() {
        // Tied to the view lifecycle so the load is cancelled if the view is destroyed before the
        // content arrives.
        viewLifecycleOwner.lifecycleScope.launch {
            // The result is used only when its key matches the requested one, so content for
            // another key is never rendered here; a null result leaves the WebView unchanged.
            val result = contentRepository.getContent(ContentRepository.aboutAppKey)
            result
                ?.takeIf { it.contentKey == ContentRepository.aboutAppKey }
                ?.let { it.contentValue?.orEmpty() to it.contentType }
                ?.let { (data, mime) ->
                    requireView()
                        .findViewById<WebView>(ViewIds.webView)
                        .loadData(data, mime, null)
                }
        }
    }

    // Counts taps on the app version label
    private class AppVersionClickListener: View.OnClickListener {
        /**
         * Each tap increments a shared counter on the app state manager, not a count local to this
         * screen.
         */
        override fun onClick(v: View) {
            HyattAppStateManager.versionClickCount++
        }
    }

    private fun populateAppInfo() {
        var version: String? = null

        // A missing package name leaves version null, which shows as an empty label.
        try {
            version = context?.packageManager?.getPackageInfo(context?.packageName, 0)?.versionName
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }

        requireView().findViewById<TextView>(ViewIds.appVersionTv).text = version ?: ""
        requireView().findViewById<TextView>(ViewIds.deviceIdTv).text = HyattAppStateManager.getInstance().deviceId
    }

    companion object {
        /**
         * A null bundle still yields a non-null arguments bundle via orEmpty.
         */
        fun newInstance(arguments: Bundle?): AboutFragmentV4 = AboutFragmentV4().apply {
            this.arguments = arguments.orEmpty()
        }
    }
}
