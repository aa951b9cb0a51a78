// Stand-in for the lock vendor's SDK (ASSA ABLOY Seos access): an ISO 7816 command APDU (short form).
package com.assaabloy.seos.access.apdu;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class ApduCommand {
    private final byte[] header;
    private final byte[] data;
    private final Integer le;

    public ApduCommand(byte cla, byte ins, byte p1, byte p2, byte[] data, Integer le) {
        this.header = new byte[] {cla, ins, p1, p2};
        this.data = data == null ? new byte[0] : data.clone();
        this.le = le;
    }

    public static ApduCommand parse(byte[] bytes) {
        if (bytes == null || bytes.length < 4) {
            throw new IllegalArgumentException("A command APDU holds at least 4 header bytes");
        }
        byte[] data = new byte[0];
        Integer le = null;
        int rest = bytes.length - 4;
        if (rest == 1) {
            le = bytes[4] & 0xFF;
        } else if (rest > 1) {
            int lc = bytes[4] & 0xFF;
            if (rest < 1 + lc) {
                throw new IllegalArgumentException("Lc longer than the APDU");
            }
            data = Arrays.copyOfRange(bytes, 5, 5 + lc);
            if (rest == 2 + lc) {
                le = bytes[5 + lc] & 0xFF;
            }
        }
        return new ApduCommand(bytes[0], bytes[1], bytes[2], bytes[3], data, le);
    }

    public byte[] getHeader() {
        return header.clone();
    }

    public byte[] getData() {
        return data.clone();
    }

    public Integer getLe() {
        return le;
    }

    public boolean isChained() {
        return (header[0] & 0x10) != 0;
    }

    public boolean usesSecureMessaging() {
        return (header[0] & 0x0C) != 0;
    }

    public boolean isSelectAid() {
        return header[1] == (byte) 0xA4 && header[2] == 0x04;
    }

    public ApduCommand copyWithoutData(boolean secureMessaging, boolean chained) {
        int cla = header[0] & ~0x1C;
        if (secureMessaging) cla |= 0x0C;
        if (chained) cla |= 0x10;
        return new ApduCommand((byte) cla, header[1], header[2], header[3], null, le);
    }

    public byte[] toBytes() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(header, 0, 4);
        if (data.length > 0) {
            out.write(data.length);
            out.write(data, 0, data.length);
        }
        if (le != null) {
            out.write(le);
        }
        return out.toByteArray();
    }

    public String toHexString() {
        StringBuilder sb = new StringBuilder();
        for (byte b : toBytes()) sb.append(String.format("%02X", b));
        return sb.toString();
    }
}
