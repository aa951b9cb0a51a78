/*
 * Builds the name strings shown for account holders and guests, and turns tier data into labels,
 * colors and benefit cards. Both getDisplayName overloads collect first name, last name and an
 * optional prefix, then pass them to joinNameParts, which orders them by locale and normalizes the
 * result. Tier labels are read from the tier_descriptions string array, indexed either by an
 * account's tierIndex or by getTierId on a code string. TierType values map to background colors
 * and drawable/color pairs, and tierCodeToType turns a code string into a TierType.
 */
package com.lanrivo.v4.models.display

import android.content.Context
import com.Ralmemex.resources.ArrayResourceIds
import com.Ralmemex.resources.ColorResources
import com.Ralmemex.resources.DrawableResources
import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.Ralmemex.hyt.utils.FormatUtils
import com.lanrivo.v4.models.login.AccountDetailsV4
import com.lanrivo.v4.models.member.TierResData
import com.lanrivo.v4.models.member.TierType
import com.lanrivo.v4.models.reservation.GuestInfo
import com.lanrivo.v4.utils.SpannableUtils
import com.lanrivo.v4.utils.equalsIgnoreCase

/*
 * Display names for members and guests, and tier labels, colors and benefit cards.
 * When isFirstName is set, the name prefix is put in front of the name.
 */

// ---- Name display by user role --------------------------------------------------------
fun MyAccountInfo.getDisplayName(isFirstName: Boolean = true): String {
    // Null name fields become empty strings, so the joined text never contains the word "null".
    val firstName: String = getFirstName() ?: ""
    val lastName: String = getLastName() ?: ""
    // With isFirstName false the prefix is always empty, so joinNameParts never adds it.
    val namePrefix: String = if (isFirstName) (getPrefix() ?: "") else ""
    return joinNameParts(firstName, lastName, namePrefix)
}

fun GuestInfo.getDisplayName(isFirstName: Boolean = true): String {
    return joinNameParts(
        firstName,
        lastName,
        if (isFirstName) namePrefix else ""
    )
}

/**
 * Joins the two name parts in locale-aware order, puts a non-empty [namePrefix] in front
 * unless the locale is Japanese or Korean, and runs [SpannableUtils.normalizeDisplay].
 */
private fun joinNameParts(firstName: String, lastName: String, namePrefix: String): String {
    // Western locales use "first last" and others "last first"; trim drops the space when one part
    // is empty, e.g. first "Ana" with last "" gives "Ana".
    val fullName: String = if (FormatUtils.isNotAsianLocale()) {
        "$firstName $lastName".trim()
    } else {
        "$lastName $firstName".trim()
    }
    // The prefix needs at least one name part, so prefix "Dr" with both names empty yields ""
    // rather than a bare "Dr".
    val canAddPrefix: Boolean =
        !namePrefix.isEmpty() && !fullName.isEmpty() && !FormatUtils.isJapaneseOrKorean()

    val raw = if (canAddPrefix) "$namePrefix $fullName" else fullName
    return SpannableUtils.normalizeDisplay(raw)
}

// ---- Tier display ---------------------------------------------------------------------
fun MyAccountInfo.getDisplayTierName(context: Context): String {
    // The tierIndex must lie inside the resource array, or the lookup throws
    // ArrayIndexOutOfBoundsException.
    val tierDesc: Array<out String> =
        context.resources.getStringArray(ArrayResourceIds.tier_descriptions)
    return tierDesc[tierIndex]
}

fun AccountDetailsV4.getDisplayTierName(context: Context): String {
    val tierDesc: Array<out String> =
        context.resources.getStringArray(ArrayResourceIds.tier_descriptions)
    return tierDesc[tierIndex]
}

fun String.getDisplayTierName(context: Context): String {
    val tierDesc: Array<out String> = context.resources.getStringArray(
        ArrayResourceIds.tier_descriptions
    )
    // An unknown code maps to index 4, so the array needs at least five entries for that case.
    val tierId = getTierId()
    return tierDesc[tierId]
}

fun AccountDetailsV4.getHomeDisplayName(): String {
    // Outside Asian locales only the first name is shown; otherwise the last name comes first, and
    // trim removes the space if either part is missing.
    val raw = if (FormatUtils.isNotAsianLocale()) {
        displayFirstName ?: ""
    } else {
        "${displayLastName ?: ""} ${displayFirstName ?: ""}".trim()
    }
    return SpannableUtils.normalizeDisplay(raw)
}

// ---- Tier drawables & background colors -----------------------------------------------
fun getTierBackground(tier: TierType?): Int = when (tier) {
    TierType.CARD -> ColorResources.tier_card_bg
    TierType.MEMB -> ColorResources.slate_blue
    TierType.DISV -> ColorResources.tier_discoverist_bg
    TierType.EXPL -> ColorResources.hyatt_blue
    TierType.GLOB, TierType.LGLO -> ColorResources.globalist_bg
    else -> ColorResources.slate_blue
}

/** Index of this code in [MyAccountInfo.TIER_CODES], or 4 when it is not found. */
fun String.getTierId(): Int {
    // Case-insensitive linear scan; if a code appears twice, the first index wins.
    for (i in MyAccountInfo.TIER_CODES.indices) {
        if (MyAccountInfo.TIER_CODES[i].equals(this, ignoreCase = true)) {
            return i
        }
    }
    return 4
}

/**
 * The when has no else branch, so it has to cover every TierType; a new value needs its own branch
 * here. GLOB and LGLO share a background color but use different drawables.
 */
fun TierType.getTierResData(): TierResData = when (this) {
    TierType.CARD -> TierResData(
        DrawableResources.v4_content_card_courtesy_card_benefits,
        ColorResources.tier_card_bg
    )
    TierType.MEMB -> TierResData(
        DrawableResources.v4_content_card_member_benefits,
        ColorResources.slate_blue
    )
    TierType.DISV -> TierResData(
        DrawableResources.v4_content_card_discoverist_benefits,
        ColorResources.tier_discoverist_bg
    )
    TierType.EXPL -> TierResData(
        DrawableResources.v4_content_card_explorist_benefits,
        ColorResources.hyatt_blue
    )
    TierType.GLOB -> TierResData(
        DrawableResources.v4_content_card_globalist_benefits,
        ColorResources.globalist_bg
    )
    TierType.LGLO -> TierResData(
        DrawableResources.v4_content_card_lifetime_globalist_benefits,
        ColorResources.globalist_bg
    )
}

/**
 * Matches against the enum constant names, ignoring case, not against TIER_CODES; any other
 * string, including an empty one, gives null.
 */
fun String.tierCodeToType(): TierType? = when {
    equalsIgnoreCase(TierType.CARD.name) -> TierType.CARD
    equalsIgnoreCase(TierType.MEMB.name) -> TierType.MEMB
    equalsIgnoreCase(TierType.DISV.name) -> TierType.DISV
    equalsIgnoreCase(TierType.EXPL.name) -> TierType.EXPL
    equalsIgnoreCase(TierType.GLOB.name) -> TierType.GLOB
    equalsIgnoreCase(TierType.LGLO.name) -> TierType.LGLO
    else -> null
}
