package com.Ralmemex.hyt.mobilekey;

/**
 * A reservation that still needs a key from the server.
 */
public class KeyRequestTask {
    public final String reservationNameId;
    public final String spiritCode;
    public final String vendor;

    public KeyRequestTask(String reservationNameId, String spiritCode, String vendor) {
        this.reservationNameId = reservationNameId;
        this.spiritCode = spiritCode;
        this.vendor = vendor;
    }
}
