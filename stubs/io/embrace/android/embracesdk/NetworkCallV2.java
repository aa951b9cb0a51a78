// Stand-in for the Embrace SDK's NetworkCallV2: one recorded network call.
package io.embrace.android.embracesdk;

import com.google.gson.annotations.SerializedName;

final class NetworkCallV2 {
    @SerializedName("url")
    final String url;
    @SerializedName("st")
    final int statusCode;

    NetworkCallV2(String url, int statusCode) {
        this.url = url;
        this.statusCode = statusCode;
    }
}
