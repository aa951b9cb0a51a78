// Stand-in for the lock vendor's SDK (ASSA ABLOY Mobile Keys): extra info of a reader connection event, from the status word of the exchange.
package com.assaabloy.mobilekeys.api;

import com.assaabloy.seos.access.apdu.StatusWord;

public enum ReaderConnectionInfoType {
    INFO_NO_INFO,
    INFO_ERROR;

    public static ReaderConnectionInfoType fromStatusWord(StatusWord statusWord) {
        return statusWord == null || statusWord == StatusWord.NO_ERROR ? INFO_NO_INFO : INFO_ERROR;
    }
}
