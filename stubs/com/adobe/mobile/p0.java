// Stand-in for the Adobe Mobile SDK's Target class under the obfuscated name the code calls
// (com.adobe.mobile.p0; adobeMobileLibrary 4.18.2 on the class path has it as Target): hands each call to
// that library's Target.
package com.adobe.mobile;

import java.util.Map;

public final class p0 {

    private p0() {
    }

    /** Target.TargetCallback. */
    public interface b<T> {
        void call(T value);
    }

    /** Target.createOrderConfirmRequest. */
    public static TargetLocationRequest b(String name, String orderId, String orderTotal, String productPurchasedId, Map<String, Object> parameters) {
        return Target.createOrderConfirmRequest(name, orderId, orderTotal, productPurchasedId, parameters);
    }

    /** Target.createRequest. */
    public static TargetLocationRequest c(String name, String defaultContent, Map<String, Object> parameters) {
        return Target.createRequest(name, defaultContent, parameters);
    }

    /** Target.loadRequest. */
    public static void d(TargetLocationRequest request, final b<String> callback) {
        Target.loadRequest(request, callback == null ? null : callback::call);
    }
}
