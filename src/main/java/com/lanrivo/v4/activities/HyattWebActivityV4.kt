/*
 * Shows web content in a single WebContentFragment built from the launch extras. The companion's
 * three launchers fill in the extras the fragment receives: a plain URL, a URL with a page name
 * and spirit code, or an HTML body. onAfterDisplay passes the event on to the front fragment.
 */
package com.lanrivo.v4.activities

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.lanrivo.v4.fragments.BaseFragment
import com.lanrivo.v4.fragments.WebContentFragment

class HyattWebActivityV4 : BaseActivityV42() {

    /**
     * The fragment is kept so it is built at most once per instance. After recreation,
     * savedInstance is non-null and nothing new is added.
     */
    private var fragment: Fragment? = null

    override fun onAfterDisplay() {
        (currentFragment as BaseFragment).onAfterDisplay()
    }

    override fun onCreate(savedInstance: Bundle?) {
        super.onCreate(savedInstance)
        if (savedInstance == null) {
            if (fragment == null) {
                fragment = WebContentFragment.newInstance(intent.extras)
            }
            replaceFragment(fragment!!, false, 1)
        }
    }

    companion object {

        /**
         * Each launcher starts the activity directly from the given context and returns Unit, not
         * the Intent.
         */
        @JvmStatic
        fun openUrl(context: Context, title: String, type: String, url: String): Unit =
            context.startActivity(Intent(context, HyattWebActivityV4::class.java).putExtras(Bundle().apply {
                putString("web_title", title)
                putString("key_url_type", type)
                putString("key_url", url)
            }))

        @JvmStatic
        fun openUrlWithPage(context: Context, title: String, type: String, url: String, pageName: String, spiritCode: String): Unit =
            context.startActivity(Intent(context, HyattWebActivityV4::class.java).putExtras(Bundle().apply {
                putString("web_title", title)
                putString("key_url_type", type)
                putString("key_url", url)
                putString("key_page_name", pageName)
                putString("news_send_spirit_code", spiritCode)
            }))

        /**
         * When isUrlText is true, the text goes under key_url with type "type_url_text" instead of
         * html_body. key_right_done is written either way and is false by default.
         */
        @JvmOverloads
        @JvmStatic
        fun openHtml(context: Context, title: String, htmlBody: String, isUrlText: Boolean = false, rightDone: Boolean = false) =
            context.startActivity(Intent(context, HyattWebActivityV4::class.java).putExtras(Bundle().apply {
                putString("web_title", title)
                if (isUrlText) {
                    putString("key_url_type", "type_url_text")
                    putString("key_url", htmlBody)
                } else {
                    putString("html_body", htmlBody)
                }
                putBoolean("key_right_done", rightDone)
            }))
    }
}
