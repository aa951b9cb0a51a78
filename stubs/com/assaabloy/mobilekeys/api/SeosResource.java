// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): a resource the reader session reads from.
package com.assaabloy.mobilekeys.api;

public interface SeosResource {
    Object read();
}
