// Stand-in for the Embrace SDK's ApiRequest: the endpoint URL of a call to the SDK's backend.
package io.embrace.android.embracesdk;

final class ApiRequest {
    final String url;

    ApiRequest(String url) {
        this.url = url;
    }
}
