/*
 * Presents the engine object as a BlockCipher that collects all input and processes it in one
 * call. init keys the engine and allocates a transient buffer of engine.c() bytes. update only
 * appends to that buffer, and doFinal appends its own input, then hands the whole buffer to
 * engine.d and copies the result to out. The buffer offset is shared by update and doFinal and
 * reset only by init, so each new operation needs a fresh init.
 */
package app.crypto;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.a_2;
import org.bouncycastle.crypto.w.f_2;

public class CcmEngine extends BlockCipher {

    public byte mode;
    public a_2 engine;
    public org.bouncycastle.crypto.a0.a_2 macEngine;
    public byte[] buffer;
    public short offset;
    public boolean initialized;

    /**
     * Only mode 12 is accepted; any other mode throws code 3.
     */
    public CcmEngine(byte mode) {
        this.mode = mode;

        switch (mode) {
            case 12:
                engine = new f_2();
                macEngine = null;
                break;
            default:
                CipherException.throwIt((short) 3);
        }
    }

    @Override
    public short doFinal(byte[] in, short inOff, short inLen, byte[] out, short outOff) throws CipherException {
        if (!initialized) {
            CipherException.throwIt((short) 4);
        }

        // out must have engine.b() bytes free from outOff before anything is buffered.
        if (out.length - outOff < engine.b()) {
            CipherException.throwIt((short) 5);
        }

        update(in, inOff, inLen, out, outOff);

        // With macEngine null, as the constructor leaves it, the buffer must be completely full or
        // code 5 is thrown.
        if (offset < engine.c() && macEngine == null) {
            CipherException.throwIt((short) 5);
        } else if (offset < engine.c()) {
            macEngine.c(buffer, offset);
        }

        try {
            // The whole buffer is processed; a failed check on it surfaces as code 5.
            byte[] o = engine.d(buffer, 0, (short) buffer.length);
            return ByteOps.arrayCopy(o, (short) 0, out, outOff, (short) o.length);
        } catch (InvalidCipherTextException ex) {
            CipherException.throwIt((short) 5);
        }
        return (short) -1;
    }

    @Override
    public short update(byte[] in, short inOff, short inLen, byte[] out, short outOff) throws CipherException {
        if (!initialized) {
            CipherException.throwIt((short) 4);
        }

        // Input that would overrun the buffer throws code 5; nothing is ever written to out here.
        if (inLen > buffer.length - this.offset) {
            CipherException.throwIt((short) 5);
        }

        return offset += ByteOps.arrayCopy(in, inOff, buffer, offset, inLen);
    }

    @Override
    public void init(CodeBuffer codeBuffer, byte opMode) throws CipherException {
        if (codeBuffer == null) {
            CipherException.throwIt((short) 2);
        }

        if (!codeBuffer.isInitialized()) {
            CipherException.throwIt((short) 2);
        }

        if (!(codeBuffer instanceof SymmetricKey)) {
            CipherException.throwIt((short) 1);
        }

        SymmetricKey key = (SymmetricKey) codeBuffer;

        engine.a((opMode == 2), key.getState());
        // Each init allocates a new buffer, discarding data buffered before.
        buffer = ArrayFactory.makeTransientByteArray((short) engine.c(), (byte) 2);
        offset = 0;
        initialized = true;
    }

    @Override
    public void processAad(CodeBuffer codeBuffer, byte opMode, byte[] aad, short aadOff, short aadLen) throws CipherException {
        CipherException.throwIt((short) 1);
    }

    @Override
    public byte getMode() {
        return mode;
    }

}
