// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): opens readers reached over the network.
package com.assaabloy.mobilekeys.api.network;

import android.net.Uri;

public interface NetworkReaderController {
    NetworkParameters networkConfiguration();

    void openNetworkReader(Uri uri);

    boolean openNetworkReaderSynchronous(Uri uri);
}
