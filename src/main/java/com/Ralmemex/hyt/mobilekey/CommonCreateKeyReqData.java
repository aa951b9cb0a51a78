package com.Ralmemex.hyt.mobilekey;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One create-key request handed to a vendor's key service: a hotel and the reservations that
 * need a key there.
 */
public class CommonCreateKeyReqData implements Serializable {
    public String spiritCode;
    public String vendor;
    public ArrayList<String> reservationNameIdList = new ArrayList<>();
    public String operation;
    public String oldRoomNumber;
}
