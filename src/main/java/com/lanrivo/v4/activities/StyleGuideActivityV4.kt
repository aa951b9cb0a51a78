/*
 * Shows a sample screen of styled widgets. It inflates the style-guide layout, forces an error
 * message on the last-name field so the error style appears, and builds a clickable join-now
 * sentence that opens the join activity.
 */
package com.lanrivo.v4.activities

import android.os.Bundle
import android.widget.TextView
import com.Ralmemex.hyt.LayoutRes
import com.Ralmemex.resources.StringIds2
import com.Ralmemex.resources.ViewIdResources
import com.google.android.material.textfield.TextInputLayout
import com.lanrivo.v4.utils.ViewUtils
import com.lanrivo.v4.utils.wrapInHtmlLink

class StyleGuideActivityV4 : BaseActivityV4() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_v4_styleguide)

        val lastNameInputLayout = findViewById<TextInputLayout>(ViewIdResources.lastNameTextInputLayout)
        lastNameInputLayout.error = "Error copy for display purposes"

        val joinNowLinkText = getString(StringIds2.sign_in_not_a_member_join_now_suffix).wrapInHtmlLink("")
        val joinNowFormatString = getString(StringIds2.sign_in_not_a_member_prefix_format)
        // The link markup fills the format string's placeholder, using the default locale.
        // applyClickableHtml then turns the result into clickable text whose tap starts the join
        // screen.
        val joinNowSpannableString = String.format(joinNowFormatString, joinNowLinkText)
        val joinNowText = findViewById<TextView>(ViewIdResources.joinNowTextView)
        ViewUtils.applyClickableHtml(joinNowText, joinNowSpannableString) {
            startActivity(JoinHyattActivityV4.newIntent(this))
        }
    }
}
