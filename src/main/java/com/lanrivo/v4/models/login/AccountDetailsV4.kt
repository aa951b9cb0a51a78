/*
 * Carries the account fields of a login reply. Gson fills every field and each one may be null.
 * The class also maps the tier text to a position in a fixed list of codes.
 */
package com.lanrivo.v4.models.login

import com.google.gson.annotations.SerializedName

data class AccountDetailsV4(
        @SerializedName("display_first_name")
        val displayFirstName: String?,
        @SerializedName("display_last_name")
        val displayLastName: String?,
        @SerializedName("loyalty_number")
        val loyaltyNumber: String?,
        @SerializedName("tier")
        val tier: String?,
        @SerializedName("total_points")
        val totalPoints: String?
) {

    /**
     * Searches tierCodes in order and ignores case. For example, a tier of "plat" gives 2. A null
     * tier or an unlisted code gives -1, so callers must handle -1.
     */
    val tierIndex: Int
        get() {
            val size = tierCodes.size
            var i = 0
            while (i < size) {
                if (tierCodes[i].equals(tier, ignoreCase = true)) {
                    return i
                }
                i++
            }
            return -1
        }

    companion object {
        private val tierCodes = arrayOf("GOLD", "DIAM", "PLAT", "CARD", "MEMB", "DISV", "EXPL", "GLOB", "LGLO", "LDIA")
    }

    override fun toString(): String {
        return "AccountDetailsV4(displayFirstName=$displayFirstName, displayLastName=$displayLastName, loyaltyNumber=$loyaltyNumber, tier=$tier, totalPoints=$totalPoints)"
    }
}
