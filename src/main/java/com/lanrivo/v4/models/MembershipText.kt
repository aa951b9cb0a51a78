package com.lanrivo.v4.models

import android.content.Context
import com.lanrivo.v4.models.display.getDisplayTierName
import com.lanrivo.v4.models.login.AccountDetailsV4

/**
 * Text naming a member's membership: the tier's display name, or empty for an unknown tier.
 */
object MembershipText {
    fun getMembershipDisplayName(account: AccountDetailsV4, context: Context): String =
        if (account.tierIndex >= 0) account.getDisplayTierName(context) else ""
}
