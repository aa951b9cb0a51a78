// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): kind of reader connection event.
package com.assaabloy.mobilekeys.api;

public enum ReaderConnectionEventType {
    OPENED,
    CLOSED,
    INFO
}
