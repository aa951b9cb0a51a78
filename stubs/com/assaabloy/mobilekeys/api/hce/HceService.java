// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): the HCE service component (the NFC radio is a stand-in; it answers no APDUs of its own).
package com.assaabloy.mobilekeys.api.hce;

import android.nfc.cardemulation.HostApduService;
import android.os.Bundle;

public class HceService extends HostApduService {
    @Override
    public byte[] processCommandApdu(byte[] commandApdu, Bundle extras) {
        return null;
    }

    @Override
    public void onDeactivated(int reason) {
    }
}
