/*
 * Builds a survey link for a web-content screen when the base class asks for empty-state content.
 * It appends the app version, device model, OS release, an account or cached identifier and a
 * device id as query parameters. It then hands the URL, a type tag, a title and a page name to
 * inherited fields. Placeholder mode is forced on.
 */
package com.lanrivo.v4.fragments

import android.content.pm.PackageManager
import android.os.Build
import com.Ralmemex.hyt.appstate.LinkUtils
import com.Ralmemex.hyt.appstate.SessionCache
import com.Ralmemex.hyt.utils.FormatUtils
import com.Ralmemex.resources.StringIds2
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

class FeedbackFragment : WebContentFragment() {


    override fun onEmptyState() {
        // Starts as "" so a failed package lookup still leaves a usable value.
        var packageVersionName: String? = ""
        try {
            packageVersionName =
                activity?.packageManager?.getPackageInfo(activity?.packageName, 0)?.versionName

        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }


        // versionName can itself be null, so this keeps the AV parameter present, with an empty
        // value in that case.
        packageVersionName = packageVersionName ?: ""
        val surveyUrl = LinkUtils.getSurveyUrl()


        // A null or unparseable survey URL leaves builder null, and the whole parameter chain
        // below is skipped.
        val builder = surveyUrl?.toHttpUrlOrNull()?.newBuilder()

        // addQueryParameter returns the same builder, so the nested apply blocks all add to one
        // URL, in the order AV, DEV, OS, then GP or CN, then DUDE.
        builder?.addQueryParameter("AV", packageVersionName)?.apply {
            addQueryParameter("DEV", FormatUtils.urlEncodeSpaces(Build.MODEL))?.apply {
                addQueryParameter("OS", FormatUtils.urlEncodeSpaces(Build.VERSION.RELEASE))?.apply {

                    // GP wins when account info exists; CN is added only when there is no account
                    // info and a cached value is present.
                    if (SessionCache.getInstance().accountInfo != null) {
                        addQueryParameter(
                            "GP",
                            SessionCache.getInstance().accountInfo?.gpNumber
                        )
                    } else {
                        if (SessionCache.getInstance().cachedValue != null) {
                            addQueryParameter("CN", SessionCache.getInstance().cachedValue)
                        }
                    }
                    addQueryParameter("DUDE", SessionCache.getInstance().deviceId)


                }

            }
        }

        // When builder is null, the safe call yields null and toString turns url into the text
        // "null".
        url = builder?.build().toString()
        urlType = "type_url"
        webTitle = getString(StringIds2.feedback_menu)

        pageName = "FeedBack"

    }

    /**
     * Always true for this screen.
     */
    override fun isPlaceholderMode(): Boolean {
        return true
    }

    companion object {
        fun newInstance(): FeedbackFragment {
            return FeedbackFragment()
        }
    }
}
