// Stand-in for the Embrace SDK's PropertyUtils: session properties are kept as strings; an entry
// counts when both key and value are present (access$4900 is the body of that filter lambda).
package io.embrace.android.embracesdk;

import java.util.AbstractMap;
import java.util.Map;

final class PropertyUtils {

    private PropertyUtils() {
    }

    static boolean access$4900(Map.Entry<Object, Object> entry) {
        return entry != null && entry.getKey() != null && entry.getValue() != null;
    }

    static Map.Entry<String, String> convertEntry(Map.Entry<Object, Object> entry) {
        return new AbstractMap.SimpleEntry<>(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
    }
}
