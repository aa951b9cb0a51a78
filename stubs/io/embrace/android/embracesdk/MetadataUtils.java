// Stand-in for the Embrace SDK's MetadataUtils: a metadata key is usable when it is not blank
// (access$4900 is the body of that filter lambda).
package io.embrace.android.embracesdk;

final class MetadataUtils {

    private MetadataUtils() {
    }

    static boolean access$4900(String key) {
        return key != null && !key.trim().isEmpty();
    }
}
