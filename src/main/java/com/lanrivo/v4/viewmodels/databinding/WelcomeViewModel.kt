/*
 * Builds the observable fields for a welcome header from an account that may be null: points text,
 * loyalty number, visibility and a welcome line. Every value is computed once at construction, so
 * later changes to the account are not reflected. targetWelcomeData decides whether welcomeText
 * shows the greeting, a single space or the tier display name. Resources are read through
 * HyattApplication's context wrapper.
 */
package com.lanrivo.v4.viewmodels.databinding

import android.content.Context
import android.view.View
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt
import com.Ralmemex.resources.HyattBaseApplication as HyattApplication
import com.Ralmemex.hyt.R
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.display.getDisplayTierName as getAccountDisplayName
import com.lanrivo.v4.models.display.getHomeDisplayName as getAccountNameHtml
import com.lanrivo.v4.models.login.AccountDetailsV4
import com.lanrivo.v4.utils.toIntOrDefault
import com.lanrivo.v4.utils.toLongOrDefault

/**
 * View model for displaying information about the current account
 */
class WelcomeViewModel(
        context: Context,
        private val account: AccountDetailsV4?,
        targetWelcomeData: TargetWelcomeData,
        visible: Boolean = true) {

    val welcomeText = ObservableField<String>()
    /**
     * Shows the loyalty number and falls back to an empty string when there is no account.
     */
    val accountName = ObservableField<String>(account?.loyaltyNumber ?: "")
    val visibility = ObservableInt(
            if (visible) {
                View.VISIBLE
            } else {
                // GONE drops the view from layout instead of only hiding it.
                View.GONE
            }
    )
    /**
     * Declared without a value and assigned in init, because it depends on the computed point
     * totals.
     */
    val pointsText: ObservableField<String>

    init {
        val totalPoints = account?.totalPoints.toIntOrDefault()
        val totalPointsString = FormatUtils.formatLongNumber(account?.totalPoints.toLongOrDefault())
        // The Int count only picks the plural form, while the formatted Long string is the text
        // shown.
        pointsText = ObservableField<String>(HyattApplication.getContextWrapper().getResources().getQuantityString(R.plurals.member_info_points_format, totalPoints, totalPointsString))

        // Starts as the tier display name and is kept only in the Tier case; it is empty when the
        // account is null.
        var data = account?.getAccountDisplayName(HyattApplication.getContextWrapper()) ?: ""

        val accountNameHtml: CharSequence = account?.getAccountNameHtml() ?: ""

        var welcome = HyattApplication.getContextWrapper().getString(R.string.welcome_title_home)
        // Always built, but used only when the account name is non-empty.
        val welcomeUserName = HyattApplication.getContextWrapper().getString(R.string.welcome_title_format, welcome, accountNameHtml)

        // With no account name, the plain welcome title stands alone rather than a formatted
        // greeting with an empty name.
        if (accountNameHtml.isNotEmpty()) {
            welcome = welcomeUserName
        }

        when (targetWelcomeData) {
            TargetWelcomeData.Welcome -> data = welcome
            TargetWelcomeData.EmptyPlaceholder -> data = " "
            // Tier leaves data as the display name set above.
            TargetWelcomeData.Tier -> {}
        }

        welcomeText.set(data)
    }
}
