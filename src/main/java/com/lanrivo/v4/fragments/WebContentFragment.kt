package com.lanrivo.v4.fragments

import android.graphics.Bitmap
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import app.ui.base.ScreenHost
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.ServiceFactory

/**
 * A web page inside the app: the arguments give the page (key_url with its key_url_type, or an
 * html_body), the toolbar title (web_title) and the page name the visit is tracked under
 * (key_page_name). A subclass in placeholder mode works out its page in [onEmptyState] instead.
 */
open class WebContentFragment : BaseFragment() {

    lateinit var helper: ServiceFactory

    var url: String? = null
    var urlType: String? = null
    var webTitle: String? = null
    var pageName: String? = null
    private var htmlBody: String? = null

    private var webView: WebView? = null
    private var progress: ProgressBar? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.fragment_v4_web_content, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        webView = view.findViewById(R.id.web_content_view)
        progress = view.findViewById(R.id.web_content_progress)
        readArguments()
        if (isPlaceholderMode() || (url.isNullOrEmpty() && htmlBody.isNullOrEmpty())) {
            onEmptyState()
        }
        (activity as? ScreenHost)?.let { host ->
            webTitle?.let { host.setToolbarTitle(it) }
            if (arguments?.getBoolean("key_right_done", false) == true) {
                host.setSubtitle(getString(R.string.done))
            }
        }
        pageName?.let { hyattAnalyticsManager.trackActionWithData(it, null) }
        loadContent()
    }

    override fun onDestroyView() {
        webView?.destroy()
        webView = null
        progress = null
        super.onDestroyView()
    }

    private fun readArguments() {
        arguments?.let {
            url = it.getString("key_url")
            urlType = it.getString("key_url_type")
            webTitle = it.getString("web_title")
            pageName = it.getString("key_page_name")
            htmlBody = it.getString("html_body")
        }
    }

    /**
     * Loads the page: a URL, a URL given as text (type_url_text, the text is the page), or the html
     * body.
     */
    private fun loadContent() {
        val web = webView ?: return
        web.webViewClient = object : WebViewClient() {
            override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
                progress?.visibility = View.VISIBLE
            }

            override fun onPageFinished(view: WebView?, url: String?) {
                progress?.visibility = View.GONE
            }
        }
        val page = url
        when {
            !htmlBody.isNullOrEmpty() -> web.loadDataWithBaseURL(null, htmlBody!!, "text/html", "UTF-8", null)
            urlType == "type_url_text" && page != null -> web.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
            !page.isNullOrEmpty() -> web.loadUrl(page)
        }
    }

    /** Called when the arguments name no page: a subclass sets url, urlType, webTitle, pageName. */
    open fun onEmptyState() {
    }

    /** True for a subclass that always works out its page itself. */
    open fun isPlaceholderMode(): Boolean = false

    companion object {
        @JvmStatic
        fun newInstance(arguments: Bundle?): WebContentFragment =
            WebContentFragment().apply { this.arguments = arguments }
    }
}
