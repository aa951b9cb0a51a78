/*
 * Holds five elliptic-curve components (P, A, B, N, H), each in its own KeyComponent, and moves
 * them in and out of the engine. They can be filled all at once from a parameter object through
 * setParameters, or piece by piece through the append methods, and read back through the write
 * methods. Both constructors set keyType to 6. getParameters only works once all five components
 * are ready. reset clears the base state and every component.
 */
package app.crypto;

import org.bouncycastle.crypto.b0.s;
import org.bouncycastle.crypto.b0.t;
import org.bouncycastle.crypto.g_2;

public class EcEngine extends EcEngineBase implements EcKeyContract {

    /**
     * The fields are public, so other code can also reach the components directly; the append,
     * write and setValue calls here each touch exactly one of them.
     */
    public KeyComponent curveB = new KeyComponent();
    public KeyComponent curveA = new KeyComponent();
    public KeyComponent curveN = new KeyComponent();
    public KeyComponent curveP = new KeyComponent();
    public KeyComponent curveH = new KeyComponent();

    /**
     * The parameter object is used twice: two of its values build the base-class object, then
     * setParameters copies the five curve values into the components.
     */
    public EcEngine(t parameters) {
        super(new s(true, parameters.c(), parameters.b()));
        this.keyType = 6;
        this.setParameters(parameters);
    }

    /**
     * This constructor leaves all components empty, so they must be filled through the append
     * methods or setParameters before getParameters is called.
     */
    public EcEngine(short modSize) {
        super(true, modSize);
        this.keyType = 6;
    }

    @Override
    public void reset() {
        // The base state is reset first, then each component is cleared so that no value from the
        // previous curve is kept.
        super.reset();
        this.curveP.clear();
        this.curveA.clear();
        this.curveB.clear();
        this.curveN.clear();
        this.curveH.clear();
    }

    @Override
    public boolean isAllReady() {
        // A single component that is not ready makes this false, and getParameters then fails.
        return this.curveP.isReady() && this.curveA.isReady()
                && this.curveB.isReady() && this.curveN.isReady()
                && this.curveH.isReady();
    }

    @Override
    public void setParameters(g_2 params) {
        // The cast means params must really be a t; any other g_2 subtype causes a
        // ClassCastException.
        t curveParams = (t) params;
        this.curveP.setValue(curveParams.g());
        this.curveA.setValue(curveParams.i());
        this.curveB.setValue(curveParams.e());
        this.curveN.setValue(curveParams.f());
        this.curveH.setValue(curveParams.j());
    }

    // Builds the parameters from the stored components; the first value is the product of curveP and curveA.
    @Override
    public g_2 getParameters() {
        // Error code 2 is reported when any component is still missing.
        if (!this.isAllReady()) {
            CipherException.throwIt((short) 2);
        }
        return new t(this.curveP.getBigInteger().multiply(this.curveA.getBigInteger()), null, null, this.curveP.getBigInteger(), this.curveA.getBigInteger(), this.curveB.getBigInteger(), this.curveN.getBigInteger(), this.curveH.getBigInteger());
    }

    @Override
    public short writeP(byte[] buf, short outLen) {
        return this.curveP.writeTo(buf, outLen);
    }

    @Override
    public void appendN(byte[] data, short dataLen, short outLen) throws CipherException {
        // The chunk and both lengths go straight to the component; KeyComponent decides how
        // successive chunks are joined.
        this.curveN.appendBytes(data, dataLen, outLen);
    }

    @Override
    public void appendP(byte[] chunk, short chunkLen, short partLen) throws CipherException {
        this.curveP.appendBytes(chunk, chunkLen, partLen);
    }

    @Override
    public short writeN(byte[] buf, short outLen) {
        return this.curveN.writeTo(buf, outLen);
    }

    @Override
    public short writeA(byte[] buf, short outLen) {
        return this.curveA.writeTo(buf, outLen);
    }

    @Override
    public void appendB(byte[] chunk, short chunkLen, short partLen) throws CipherException {
        this.curveB.appendBytes(chunk, chunkLen, partLen);
    }

    @Override
    public short writeH(byte[] buf, short outLen) {
        return this.curveH.writeTo(buf, outLen);
    }

    @Override
    public short writeB(byte[] buf, short outLen) {
        return this.curveB.writeTo(buf, outLen);
    }

    @Override
    public void appendA(byte[] chunk, short chunkLen, short partLen) throws CipherException {
        this.curveA.appendBytes(chunk, chunkLen, partLen);
    }

    @Override
    public void appendH(byte[] chunk, short chunkLen, short partLen) throws CipherException {
        this.curveH.appendBytes(chunk, chunkLen, partLen);
    }

}
