/*
 * Decodes a byte payload laid out as a run of entries, each a type byte, a length byte and that
 * many data bytes. The constructor decodes at once, so flag, value and dump are ready as soon as
 * the object exists. Only a type 0 entry sets flag and value: flag is true when its first data
 * byte is zero, and value is that byte read unsigned. The payload must start at a whole entry and
 * hold each entry's full data, since indexes are read without bounds checks.
 */
package com.Ralmemex.hyt.mobilekey.Kaba;

public class KabaPayload {
    private boolean flag;
    private int value;
    /**
     * Builds up as readable hex text, one line for each decoded entry.
     */
    String dump;

    public KabaPayload(byte[] payload) {
        decode(payload);
    }

    public int getValue() {
        return value;
    }

    public boolean isFlag() {
        return this.flag;
    }

    /**
     * Calling again resets dump, but flag and value keep their old values if the new payload has
     * no type 0 entry.
     */
    public void decode(final byte[] payload) {
        final int length = payload.length;
        int ix = 0; // index

        dump = "";
        while (true) {
            // each entry: type byte, length byte, then the entry data
            dump += String.format("%02x ", payload[ix]);
            // ix now points at the length byte; each case reads it, steps past it and then jumps
            // over the data by that length.
            ix++;
            switch (payload[ix - 1]) {
                case 0: { /* flag */
                    dump += String.format("%02x ", payload[ix]);
                    ix++;
                    int l_ = payload[ix - 1];
                    // Example: bytes 00 02 05 07 give flag false, value 5, dump "00 02 0507" plus
                    // a newline, and ix 4.
                    flag = payload[ix] == 0;
                    value = payload[ix] & 0xFF;
                    byte data1 = payload[ix + 1];
                    dump += String.format("%02x", payload[ix]);
                    dump += String.format("%02x\n", payload[ix + 1]);
                    ix += l_;
                    break;
                }
                case 1: {
                    dump += String.format("%02x ", payload[ix]);
                    ix++;
                    int l_ = payload[ix - 1];
                    byte data0 = payload[ix];

                    dump += String.format("%02x\n", payload[ix]);
                    ix += l_;
                    break;
                }
                case 2: {
                    dump += String.format("%02x ", payload[ix]);
                    ix++;
                    int l_ = payload[ix - 1];
                    long x = (payload[ix] << 8) + payload[ix + 1];
                    String sValue = String.valueOf(x);
                    dump += String.format("%02x", payload[ix]);
                    dump += String.format("%02x\n", payload[ix + 1]);
                    ix += l_;
                    break;
                }
                // Types other than 0, 1 and 2 are only copied into dump, two hex characters for
                // each data byte.
                default: {
                    dump += String.format("%02x ", payload[ix]);
                    ix++;
                    int l_ = payload[ix - 1];
                    String v_ = "";
                    for (int i=0; i<l_; i++) {
                        v_ += String.format("%02x", payload[ix+i]);
                    }
                    ix += l_;
                    dump += v_;
                    dump += "\n";
                    break;
                }
            } /* endswitch */

            // Checked only after a whole entry, so the loop always decodes at least the first
            // entry.
            if (ix >= length)
                return;
        } /* endwhile (true) */
    } /* endmethod decode() */

} /* endclass */
