package com.telmerex.mobile.sdk.transport;

import java.nio.Buffer;
import java.nio.BufferUnderflowException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class TlvStream {
  private ByteBuffer  buffer = null;

  /**
   * Read a tag, length, value tuple, advance the pointers, and return the tuple as a Tlv
   * @return The Tlv containing the read tuple.
   */
  private  Tlv readTlv() throws TlvException {
    int tag;
    int len;
    byte data[];
    try {
      tag = buffer.get() & 0xff;
      len = buffer.get() & 0xff;

      data = new byte[len];

      buffer.get(data, 0, len);

    } catch (BufferUnderflowException ex) {
      throw new TlvException(ex);
    }

    return new Tlv(tag,data);
  }

  /**
   * Given a tag, length, and data, copy to a packet buffer
   * @param tag    The tag value we want to encode
   * @param data The data value to be encoded
   * @return The packet buffer containing the data in the TLV format.
   */
  public static byte[] encodeTlv(int tag, byte data[]) {
    int size = data.length;

    byte packet[] = new byte[size+2];
    packet[0] = (byte) (tag & 0xff);
    packet[1] = (byte) (size & 0xff);
    System.arraycopy(data, 0, packet, 2, size);
    return packet;
  }

  static public byte[] encodeHeader(int paramId, int length) {
    byte[] rc = new byte[4];
    rc[0] = (byte) (paramId & 0xff);
    rc[1] = 2;
    rc[2] = (byte) ((length >> 8) & 0xff);
    rc[3] = (byte) (length & 0xff);
    return rc;
  }
  
  public Tlv findTlv(int tag) throws TlvException {
    if( null == buffer )
      throw new TlvException("TlvStream not initialized.");

     ((Buffer) buffer).rewind();
     Tlv retval;
     do {
       retval  = readTlv();
     } while (retval.getTag() != tag);

     return retval;
  }

  public void load(byte[] raw) throws TlvException {
    if( null == raw) {
      throw new TlvException("Stream is not valid");
    }

    buffer = ByteBuffer.allocateDirect(raw.length);

    buffer.order(ByteOrder.BIG_ENDIAN);
    buffer.put(raw);
  }
}
