/*
 * Turns a reader's one-byte response code into an OpeningStatus and, when given a whole payload,
 * splits it into the code (the first byte) and the data (the bytes after it). Codes 1 to 3 each
 * map to their own status, codes 4 to 6 all map to TIMED_OUT, and 7 or any other value maps to
 * READER_FAILURE. isTimedOut checks the same 4 to 6 range directly on the code.
 */
package app.crypto;

import com.assaabloy.mobilekeys.api.ble.OpeningStatus;

public class OpeningResult2 {

    private final byte code;
    private final byte[] data;
    private final OpeningStatus status;

    /**
     * With this constructor data stays null, while the payload constructor always yields at least
     * an empty array.
     */
    public OpeningResult2(byte code) {
        this.code = code;
        this.data = null;
        this.status = statusFromCode(code);
    }

    public OpeningResult2(byte[] payload) {
        // For example, payload {1, 9, 8} gives code 1, SUCCESS and data {9, 8}, while a null or
        // empty payload gives code -1 and therefore READER_FAILURE.
        byte first = firstByte(payload);
        this.code = first;
        this.data = copyTail(payload);
        this.status = statusFromCode(first);
    }

    private OpeningStatus statusFromCode(byte code) {
        switch (code) {
            case 1:
                return OpeningStatus.SUCCESS;
            case 2:
                return OpeningStatus.REJECTED;
            case 3:
                return OpeningStatus.READER_ANTI_PASSBACK;
            case 4:
                return OpeningStatus.TIMED_OUT;
            case 5:
                return OpeningStatus.TIMED_OUT;
            case 6:
                return OpeningStatus.TIMED_OUT;
            case 7:
                return OpeningStatus.READER_FAILURE;
            default:
                return OpeningStatus.READER_FAILURE;
        }
    }

    // Returns everything after the first byte, or an empty array if there is nothing after it.
    private byte[] copyTail(byte[] src) {
        byte[] result = new byte[0];
        if (src != null && src.length > 1) {
            result = new byte[src.length - 1];
            for (int i = 1; i < src.length; i++) {
                result[i - 1] = src[i];
            }
        }
        return result;
    }

    private byte firstByte(byte[] src) {
        return (src == null || src.length <= 0) ? (byte) -1 : src[0];
    }

    public byte getCode() {
        return this.code;
    }

    public byte[] getData() {
        return this.data;
    }

    public OpeningStatus getStatus() {
        return this.status;
    }

    public boolean isTimedOut() {
        byte code = this.code;
        // This range covers exactly the codes that statusFromCode maps to TIMED_OUT.
        return code <= 6 && code >= 4;
    }

}
