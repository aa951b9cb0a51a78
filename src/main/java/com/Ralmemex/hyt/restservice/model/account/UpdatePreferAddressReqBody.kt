/*
 * Builds the request body for updating a member's home and business phones and addresses and the
 * preferred address choice. The secondary constructor copies these values out of a MyAccountInfo
 * into new PreferAddress objects, so the body never holds the account's own address objects. The
 * empty constructor leaves every field null.
 */
package com.Ralmemex.hyt.restservice.model.account

import com.Ralmemex.hyt.restservice.model.MyAccountInfo
import com.google.gson.annotations.SerializedName
import java.io.Serializable

class UpdatePreferAddressReqBody : Serializable {
    @SerializedName("home_telephone") var homeTelephone: String? = null
    @SerializedName("business_telephone") var businessTelephone: String? = null
    @SerializedName("home_address") var homeAddress: PreferAddress? = null
    @SerializedName("business_address") var businessAddress: PreferAddress? = null
    @SerializedName("preferred_address") var preferredAddress: String? = null

    /**
     * Creates an empty body in which every field stays null until it is set.
     */
    constructor()

    constructor(myAccountInfo: MyAccountInfo, preferredAddress: String?) {
        homeTelephone = myAccountInfo.homeTelephone
        businessTelephone = myAccountInfo.businessTelephone

        val home = myAccountInfo.homeAddress
        // When there is no home address, homeAddress stays null instead of holding an empty
        // PreferAddress, so default Gson settings leave the key out.
        if (home != null) {
            val h = PreferAddress()
            h.line1 = home.line1
            h.line2 = home.line2
            h.city = home.city
            h.state = home.state
            h.zip = home.zip
            h.country = home.country
            h.primaryLine1 = home.primaryLine1
            h.primaryLine2 = home.primaryLine2
            h.primaryCity = home.primaryCity

            homeAddress = h
        }

        // The business address is copied the same way, all nine fields, and stays null when it is
        // absent.
        val business = myAccountInfo.businessAddress
        if (business != null) {
            val b = PreferAddress()
            b.line1 = business.line1
            b.line2 = business.line2
            b.city = business.city
            b.state = business.state
            b.zip = business.zip
            b.country = business.country
            b.primaryLine1 = business.primaryLine1
            b.primaryLine2 = business.primaryLine2
            b.primaryCity = business.primaryCity

            businessAddress = b
        }

        // The preferred address is taken from the argument rather than from myAccountInfo, and it
        // may be null.
        this.preferredAddress = preferredAddress
    }
}
