/*
 * Keeps a byte value in a ValueBuffer on top of KeyBase and converts it to and from m_2 state
 * objects. writeBytes replaces the stored bytes, since ValueBuffer copies each call to index 0.
 * finish copies them to a caller array and returns their count. getState wraps a copy with
 * getParameters() into a new m_2.
 */
package app.crypto;

import org.bouncycastle.crypto.b0.i_2;
import org.bouncycastle.crypto.b0.m_2;
import org.bouncycastle.crypto.g_2;

public class DigestEngine extends KeyBase implements DigestSink {

    /**
     * Raw value bytes.
     */
    public ValueBuffer block;

    public DigestEngine(byte mode, short digestLength) {
        super(mode, digestLength);
        block = new ValueBuffer();
    }

    public DigestEngine(m_2 state) {
        super(state);
        block = new ValueBuffer();
        // Loading the state here leaves block ready straight after construction.
        loadState(state);
    }

    @Override
    public void writeBytes(byte[] in, short inOffset, short inLength) throws CipherException {
        block.appendBytes(in, inOffset, inLength);
    }

    @Override
    public void loadState(g_2 state) {
        m_2 isMachineState = (m_2) state;
        block.setBytes(isMachineState.c().j(false));
    }

    @Override
    public void reset() {
        super.reset();
        block.clear();
    }

    @Override
    public short finish(byte[] out, short offset) throws CipherException {
        return block.writeTo(out, offset);
    }

    @Override
    public g_2 getState() {
        if (!isInitialized()) {
            CipherException.throwIt((short) 2);
        }

        i_2 hmacParams = getParameters();
        // The bytes passed on are a copy in transient memory type 1.
        return new m_2(hmacParams.a().j(
                block.toByteArray((byte) 1)
        ), hmacParams);
    }

    @Override
    public boolean isInitialized() {
        // Both the base and the byte buffer must be set; reset clears both.
        return isBaseInitialized() && block.isReady();
    }

}
