// Stand-in for the Zalbetia Digital feedback SDK's MDResultCallback (com.zalbetia.digital.mobilesdk).
package com.zalbetia.digital.mobilesdk;

public interface MDResultCallback {
    void onSuccess();

    void onError(MDExternalError error);
}
