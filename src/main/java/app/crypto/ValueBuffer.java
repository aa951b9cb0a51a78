package app.crypto;

import java.math.BigInteger;

import lib.util.numbers.BigIntegerCodec;

/**
 * Byte buffer whose content can also be read and written as an unsigned BigInteger.
 */
public final class ValueBuffer {

    private boolean ready;
    private byte[] data;
    private byte initMode;

    public ValueBuffer() {
        this((byte) 0);
    }

    public ValueBuffer(byte initMode) {
        ready = false;
        this.initMode = initMode;
    }

    public ValueBuffer(BigInteger value) {
        // toByteArray gives two's complement bytes, so a positive value can carry a leading zero
        // sign byte.
        this(value.toByteArray(), (short) 0, (short) value.toByteArray().length);
    }

    /**
     * This constructor keeps initMode 0, so the array is an ordinary heap array.
     */
    public ValueBuffer(byte[] in, short inOffset, short inLength) {
        appendBytes(in, inOffset, inLength);
    }

    public short writeTo(byte[] out, short offset) {
        if (!ready) {
            CipherException.throwIt((short) 2);
        }

        if (out.length - offset < data.length) {
            CipherException.throwIt((short) 1);
        }

        ByteOps.arrayCopyNonAtomic(data, (short) 0, out, offset, (short) data.length);
        return (short) data.length;
    }

    public void setValue(BigInteger value) {
        // Always stored as 32 unsigned bytes, whatever the magnitude of the value.
        setBytes(BigIntegerCodec.toUnsignedBytes(32, value));
    }

    public BigInteger getBigInteger() {
        if (!ready) {
            CipherException.throwIt((short) 2);
        }

        return BigIntegerCodec.fromUnsignedBytes(data);
    }

    public void appendBytes(byte[] in, short inOffset, short inLength) {
        // The array is allocated on first use, and again whenever a call's length differs from it.
        // Each call copies to index 0 and overwrites. Modes 1 and 2 both
        // use transient memory type 2.
        if (data == null || data.length != inLength) {
            switch (initMode) {
                case 1:
                    data = ArrayFactory.makeTransientByteArray(inLength, (byte) 2);
                    break;
                case 2:
                    data = ArrayFactory.makeTransientByteArray(inLength, (byte) 2);
                    break;
                default:
                    data = new byte[inLength];
            }
        }

        ByteOps.arrayCopyNonAtomic(
                in,
                inOffset,
                data,
                (short) 0,
                inLength
        );
        ready = true;
    }

    public void setBytes(byte[] in) {
        appendBytes(in, (short) 0, (short) in.length);
    }

    public byte[] toByteArray(byte memoryType) {
        if (!ready) {
            CipherException.throwIt((short) 2);
        }

        // Returns a copy in the requested memory type, so changes to it do not reach data.
        byte[] temp = ArrayFactory.makeTransientByteArray((short) data.length, memoryType);
        writeTo(temp, (short) 0);
        return temp;
    }

    public boolean isReady() {
        return ready;
    }

    /**
     * Zeroes the bytes but keeps the array, until a later append of a different length.
     */
    public void clear() {
        if (data != null) {
            ByteOps.arrayFill(data, (short) 0, (short) data.length, (byte) 0);
        }
        ready = false;
    }

}
