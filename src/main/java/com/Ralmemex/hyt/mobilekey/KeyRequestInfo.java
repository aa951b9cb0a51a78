package com.Ralmemex.hyt.mobilekey;

/**
 * One reservation's key as the local key table holds it: the stay it belongs to and what the
 * lock vendor issued for it.
 */
public class KeyRequestInfo {
    public String reservationId;
    public String spiritCode;
    public String room;
    public String vendor;
    public String uuid;
    public boolean isUsed;
    public String createTimestamp;
}
