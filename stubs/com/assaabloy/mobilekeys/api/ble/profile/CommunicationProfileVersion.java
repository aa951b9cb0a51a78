// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): reader communication profile versions.
package com.assaabloy.mobilekeys.api.ble.profile;

public enum CommunicationProfileVersion {
    V0,
    V1,
    V1NA
}
