/*
 * Lifecycle states of a file, each with a code from 0 to 7 and a lower-case display text given by
 * toString.
 */
package com.telmerex.mobile.sdk.api.types;

public enum TelmerexNeonFileState {
    AVAILABLE(0),
    DEPLOY_IN_PROGRESS(1),
    DEPLOYED(2),
    REMOVE_IN_PROGRESS(3),
    REMOVED(4),
    REQUEST_ADD(5),
    REQUEST_REMOVE(6),
    REJECTED(7);

    private int mValue;

    TelmerexNeonFileState(int state) {
        mValue = state;
    }

    /**
     * Switches on the stored code rather than the constant name, so REQUEST_ADD prints as "request
     * add" and DEPLOY_IN_PROGRESS as "deploy in progress". The final return is reached only for a
     * code outside 0 to 7, and none of the constants carry one.
     */
    public String toString() {
        switch (mValue) {
            case 0:
                return "available";
            case 1:
                return "deploy in progress";
            case 2:
                return "deployed";
            case 3:
                return "remove in progress";
            case 4:
                return "removed";
            case 5:
                return "request add";
            case 6:
                return "request remove";
            case 7:
                return "rejected";
        }

        return "unknown file status";
    }
}
