/*
 * Gson model of a "_links" object whose "self" entry carries one "href" string.
 */
package com.Ralmemex.hyt.sonifi.pairing;

import com.google.gson.annotations.SerializedName;

public class Links {

    @SerializedName("self")
    public SelfLink self;

    public class SelfLink {
        @SerializedName("href")
        String href;
    }

}
