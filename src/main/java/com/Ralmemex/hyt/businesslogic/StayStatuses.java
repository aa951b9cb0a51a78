/*
 * Holds the four stay status texts that the array names active.
 */
package com.Ralmemex.hyt.businesslogic;

public class StayStatuses {
    public static final String[] activeStatuses = new String[]{"CHECKED_IN", "IN HOUSE", "DUE_OUT", "PENDING_CHECKOUT"};
}
