/*
 * Wraps one of four digest implementations, chosen by an algorithm byte, and offers update,
 * doFinal and reset over it using short offsets and lengths. Any algorithm byte other than 1 to 4
 * reports error 3 through CipherException.throwIt.
 */
package app.crypto;

import org.bouncycastle.crypto.j_2;
import org.bouncycastle.crypto.u.a_2;
import org.bouncycastle.crypto.u.b;
import org.bouncycastle.crypto.u.c;
import org.bouncycastle.crypto.u.d;
import org.bouncycastle.crypto.u.e_2;

public class HashDigest extends HashBase {

    private byte algorithmId;
    private j_2 digest;

    public HashDigest(byte algorithm) {
        this.algorithmId = algorithm;
        a_2 selected = null;
        // Bytes 1, 2, 3 and 4 each select a different implementation; every other value falls to
        // the default branch.
        switch (algorithm) {
            case 1:
                selected = new d();
                break;
            case 2:
                selected = new b();
                break;
            case 3:
                selected = new c();
                break;
            case 4:
                selected = new e_2();
                break;
            default:
                CipherException.throwIt((short) 3);
                break;
        }
        this.digest = selected;
    }

    @Override
    public short doFinal(byte[] in, short offset, short length, byte[] out, short outOff) {
        // The last chunk is hashed first, then b writes the result into out at outOff and its byte
        // count is returned as a short.
        this.digest.c(in, offset, length);
        return (short) this.digest.b(out, outOff);
    }

    @Override
    public byte getAlgorithmId() {
        return this.algorithmId;
    }

    @Override
    public byte getDigestSize() {
        // The size is narrowed to a byte.
        return (byte) this.digest.f();
    }

    @Override
    public void reset() {
        this.digest.reset();
    }

    @Override
    public void update(byte[] in, short offset, short length) {
        this.digest.c(in, offset, length);
    }

}
