/*
 * Defines the two state enums that HceLibrary exchanges with its service: the HCE lifecycle state
 * and the NFC adapter on/off state. Each constant carries an integer code, and toString turns that
 * code into readable text for log messages.
 */
package com.telmerex.mobile.sdk.hce;

/**
 * Class for HCE Types
 */
final class HceTypes {

    /**
     * The constants are numbered 0 to 9 in declaration order; HceLibrary maps them onto LibState
     * values.
     */
    public enum HceState {
        HceStateUnknown(0),
        HceStateInit(1),
        HceStateInitDone(2),
        HceStateIdle(3),
        HceStateActive(4),
        HceStateNotActive(5),
        HceStateConnected(6),
        HceStateDisconnected(7),
        HceStateErrorNotSupported(8),
        HceStateErrorGeneral(9);

        private int code;

        HceState(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            // Every declared constant has a code from 0 to 9, so the default branch is never
            // reached by these constants.
            switch (code) {
                case 0:
                    return "HCE State Unknown";
                case 1:
                    return "HCE State Init";
                case 2:
                    return "HCE State Init Done";
                case 3:
                    return "HCE State Idle";
                case 4:
                    return "HCE State Active";
                case 5:
                    return "HCE State not Active";
                case 6:
                    return "HCE State Connected";
                case 7:
                    return "HCE State Disconnected";
                case 8:
                    return "HCE State Error HCE not supported";
                case 9:
                    return "HCE State Error General";
                default:
                    return "Unknown State";
            }
        }
    }


    /**
     * HceLibrary compares incoming values with its stored one to ignore repeated adapter reports.
     */
    public enum NfcAdapterState {
        NfcAdapterStateOff(0),
        NfcAdapterStateOn(1);

        private int code;

        NfcAdapterState(int code) {
            this.code = code;
        }

        @Override
        public String toString() {
            switch (code) {
                case 0:
                    return "Nfc Adapter State Off";
                case 1:
                    return "Nfc Adapter State On";
                default:
                    return "Unknown State";
            }
        }
    }
}
