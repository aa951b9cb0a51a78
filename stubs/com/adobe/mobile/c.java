// Stand-in for the Adobe Mobile SDK's Analytics class under the obfuscated name the code calls
// (com.adobe.mobile.c; adobeMobileLibrary 4.18.2 on the class path has it as Analytics): hands each call
// to that library's Analytics.
package com.adobe.mobile;

import java.util.Map;

public final class c {

    private c() {
    }

    /** Analytics.trackAction. */
    public static void a(String action, Map<String, Object> contextData) {
        Analytics.trackAction(action, contextData);
    }
}
