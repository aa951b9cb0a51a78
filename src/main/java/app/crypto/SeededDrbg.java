/*
 * Keeps the generator state in an EntropyAccumulator: parameters load its value, added entropy is
 * appended to it, output is written from it, and getParameters rebuilds parameters from its
 * integer plus the base's parameters.
 */
package app.crypto;

import org.bouncycastle.crypto.b0.d;
import org.bouncycastle.crypto.b0.f_2;
import org.bouncycastle.crypto.g_2;

public class SeededDrbg extends DrbgBase implements Drbg {
  public EntropyAccumulator engine;
  
  public SeededDrbg(f_2 param) {
    super(param);
    
    engine = new EntropyAccumulator();
    // The engine must be created first, because setParameters writes into it.
    setParameters(param);
  }

  public SeededDrbg(short security) {
    super((byte) 8, security);
    
    engine = new EntropyAccumulator();
  }
  
  @Override
  public void setParameters(g_2 param) {
    // Any parameter type other than f_2 fails this cast with ClassCastException.
    engine.setValue(((f_2)param).c());
  }
  
  @Override
  public short fillRandom(byte[] buffer, short offset) {
    return engine.writeTo(buffer, offset);
  }
  
  @Override
  public void reset() {
    super.reset();
    engine.clear();
  }

  @Override
  public g_2 getParameters() {
    // Readiness needs both the base and the accumulator; otherwise code 2 is raised.
    if (!isReady())
      CipherException.throwIt((short) 2);
      
    return new f_2(engine.getBigInteger(), ((d)super.getParameters()).b());
  }

  @Override
  public void addEntropy(byte[] entropy, short offset, short length)
      throws CipherException {

    engine.appendBytes(entropy, offset, length);
  }

  @Override
  public boolean isReady() {
    return super.isReady() && engine.isReady();
  }
}
