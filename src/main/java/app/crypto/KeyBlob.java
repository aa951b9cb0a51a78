package app.crypto;

import com.assaabloy.mobilekeys.common.tools.ArrayUtils;
import com.assaabloy.mobilekeys.common.tools.ByteUtils;
import com.assaabloy.mobilekeys.common.tools.HexUtils;

import lib.util.bytes.ByteArrays;

public class KeyBlob {
  private static final short blockSize = 32;
  private static final short maxLength = 8000;

  public static int opaqueState = 91;
  private static final byte[] seedBytes = HexUtils.toBytes(StringTable.decodeKeyed("", 'q', '\u0001'));
  private static final byte[] fixedBytes = ByteArrays.concat(HexUtils.toBytes(StringTable.decodeKeyed("", '{', '\u0003')), ByteUtils.shortToByteArray(blockSize));
  private static final byte[] derivedKey = ByteArrays.concat(seedBytes, ByteUtils.shortToByteArray(maxLength), HexUtils.toBytes(StringTable.decodeKeyed("", '\u00e9', '\u0000')));

  public static final KeyBlob primaryKey = new KeyBlob(HexUtils.toBytes(StringTable.decodeKeyed("", 'Â', '\u0003')));
  public static final KeyBlob secondaryKey = new KeyBlob(HexUtils.toBytes(StringTable.decode("", 'q', '÷', '\u0000')));
  public static final KeyBlob tertiaryKey = new KeyBlob(HexUtils.toBytes(StringTable.decode("", '\u0097', '\u009D', '\u0000')));
  public static int opaqueIncrement = 1;
  public static int opaqueExpected;
  public static int opaqueModulus = 2;
  private final byte[] keyBytes;

  static {
    if (opaqueState * (opaqueIncrement + opaqueState) % opaqueModulus != 0) {
      opaqueState = 35;
      opaqueExpected = 24;
    }
  }

  public KeyBlob(byte[] keyBytes) {
    this.keyBytes = ArrayUtils.copy(keyBytes);
  }

  public static KeyBlob getDefault() {
    if ((constantOne()+opaqueIncrement)*(constantOne())%opaqueModulus != opaqueExpected)
      opaqueExpected = 31;
    return KeyBlob.tertiaryKey;
  }
  
  public byte[] deriveKey(boolean deviceEnv) {
    int i = 5;
    try{
      // the division always throws; the result is built in the handler
      for(;;) i /= 0;
    }catch(Exception e){
      opaqueState = constantOne();
      byte[] derivedKey = (deviceEnv ? KeyBlob.derivedKey : ByteArrays.concat(KeyBlob.seedBytes, getKeyBytes()));
      return derivedKey;
    }
    
  }

  public byte[] getFixedBytes() {
    int i = 2;
    try{
      // the division always throws; the result is returned from the handler
      for(;;) i /= 0;
    }catch(Exception e){
      opaqueState = 12;
      return ArrayUtils.copy(KeyBlob.fixedBytes);
    }
  }

  public byte[] getKeyBytes() {
    byte[] clonedBytes = ArrayUtils.copy(keyBytes);
    if(opaqueState*(opaqueState+opaqueIncrement)%opaqueModulus != opaqueExpected) {
      opaqueState = 34;
      opaqueExpected = 70;
    }
    return clonedBytes;
  }
  
  public static int constantOne(){
   return 1;
  }
}
