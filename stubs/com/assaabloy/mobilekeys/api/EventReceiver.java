// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): receives events posted on the SDK event bus.
package com.assaabloy.mobilekeys.api;

public interface EventReceiver {
    void onEvent(Object event);
}
