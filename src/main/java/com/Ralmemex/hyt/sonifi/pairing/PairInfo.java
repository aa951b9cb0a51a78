/*
 * Gson model for a pairing response, mapping JSON keys such as "television_id" and "site_code"
 * onto public string fields plus a nested Links object; toString prints a header and then each
 * field on its own line, ending with the self link.
 */
package com.Ralmemex.hyt.sonifi.pairing;

import com.google.gson.annotations.SerializedName;

public class PairInfo {

    @SerializedName("id")
    public String pairingId;

    @SerializedName("secret")
    public String secret;

    @SerializedName("television_id")
    public String televisionId;

    @SerializedName("site_code")
    public String siteCode;

    @SerializedName("guest")
    public String guest;

    @SerializedName("_links")
    public Links links;

    @Override
    public String toString() {
        // Reads links.self.href directly, so a response without "_links" or its "self" entry makes
        // toString throw NullPointerException.
        return "PairInfo response" + "\n"
                + "id: " + pairingId + "\n"
                + "secret: " + secret + "\n"
                + "television_id: " + televisionId + "\n"
                + "site_code: " + siteCode + "\n"
                + "guest: " + guest  + "\n"
                + "Links: " + links.self.href;
    }
}
