// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): notified when the stored keys or endpoint change.
package com.assaabloy.mobilekeys.api;

public interface MobileKeysListener {
    void onMobileKeysChanged(int changedItems);
}
