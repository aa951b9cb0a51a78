/*
 * Holds the per-transport state of one reader channel: reader state, session key, selected file,
 * sequence and retry counters, and flags. It also holds a buffer that gathers tag data and six
 * message queues lent by SessionManager through initQueues. initQueues must run before reset,
 * enqueue, dequeue, clearQueues or any tag-buffer call, since those fields start null. The queue
 * methods pick a queue by the channel's own transport and, for messages, by encryption mode.
 * Moving to the ready state clears the shared channel buffer.
 */
package com.telmerex.mobile.sdk.api;

import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.ApiEncryptionMode;
import com.telmerex.mobile.sdk.plugin2.PluginErrorCode;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.command.ChannelBuffer;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.transport.CommandDispatcher;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Queue;
import java.util.UUID;

public class ChannelSession
{
  private PluginInterfaceSource transport;
  private ChannelBuffer channelBuffer = null;
  private ByteArrayOutputStream tagBuffer;
  private boolean tagEnabled;
  private Queue<byte[]> blePlainQueue = null;
  private Queue<byte[]> bleEncryptedQueue = null;
  private Queue<byte[]> bleResponseQueue = null;
  private Queue<byte[]> hcePlainQueue = null;
  private Queue<byte[]> hceEncryptedQueue = null;
  private Queue<byte[]> hceResponseQueue = null;
  private boolean pending;
  private long sequenceNumber;
  private UUID sessionId;
  private boolean authenticated;
  private boolean busy;
  private CommandDispatcher.ReaderState state;
  private byte[] header;
  private FileId sessionKey;
  private CommandDispatcher.KeyType fileInfo;
  private AccessContext protocol;
  private int retryCount;
  
  public ChannelSession(PluginInterfaceSource transport){
    this.transport = transport;
    this.sequenceNumber = 0L;
    this.sessionId = new UUID(0L, 0L);
    this.sessionKey = null;
    this.pending = false;
    this.authenticated = false;
    this.busy = false;
    this.retryCount = 0;
    this.header = null;
    this.protocol = AccessContext.Unknown;
    this.state = CommandDispatcher.ReaderState.eLC_State_ready;
  }
  
  /**
   * Only BLE and HCE have response queues; any other transport yields null.
   */
  private Queue<byte[]> responseQueue(PluginInterfaceSource transportType)
  {
    if (transportType == PluginInterfaceSource.BLE) {
      return this.bleResponseQueue;
    }
    if (transportType == PluginInterfaceSource.HCE) {
      return this.hceResponseQueue;
    }
    return null;
  }
  
  /**
   * Only PLAIN and ENCRYPTED_MACED_FILE_KEYS map to a queue, and only for BLE or HCE; every other
   * combination returns null.
   */
  private Queue<byte[]> messageQueue(PluginInterfaceSource transportType, ApiEncryptionMode type)
  {
    Queue<byte[]> result = null;
    if (transportType == PluginInterfaceSource.BLE)
    {
      if (type == ApiEncryptionMode.PLAIN) {
        result = this.blePlainQueue;
      } else if (type == ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS) {
        result = this.bleEncryptedQueue;
      }
    }
    else if (transportType == PluginInterfaceSource.HCE)
    {
      if (type == ApiEncryptionMode.PLAIN) {
        result = this.hcePlainQueue;
      } else if (type == ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS) {
        result = this.hceEncryptedQueue;
      }
    }
    return result;
  }
  
  public UUID getSessionId()
  {
    return this.sessionId;
  }
  
  /**
   * Read-and-clear: returns the flag and resets it, so a pending signal is seen by one caller
   * only.
   */
  public boolean consumePending()
  {
    boolean currentlyPending = this.pending;
    this.pending = false;
    return currentlyPending;
  }
  
  public boolean isAuthenticated()
  {
    return this.authenticated;
  }
  
  public boolean isBusy()
  {
    return this.busy;
  }
  
  public boolean isTagEnabled()
  {
    return this.tagEnabled;
  }
  
  public CommandDispatcher.ReaderState getState()
  {
    return this.state;
  }
  
  public FileId getSessionKey()
  {
    return this.sessionKey;
  }
  
  public CommandDispatcher.KeyType getFile()
  {
    return this.fileInfo;
  }
  
  public int getRetryCount()
  {
    return this.retryCount;
  }
  
  public long getSequenceNumber()
  {
    return this.sequenceNumber;
  }
  
  public AccessContext getProtocol()
  {
    return this.protocol;
  }
  
  /**
   * Any state other than file_selected or ready counts as in progress.
   * SessionManager.resetChannelState relies on this check.
   */
  public boolean isInProgress()
  {
    return (this.state != CommandDispatcher.ReaderState.eLC_State_file_selected) && (this.state != CommandDispatcher.ReaderState.eLC_State_ready);
  }
  
  public void reset()
  {
    // Goes through setState, so the channel buffer is cleared as well as all six queues and the
    // tag buffer.
    setState(CommandDispatcher.ReaderState.eLC_State_ready);
    this.blePlainQueue.clear();
    this.bleEncryptedQueue.clear();
    this.bleResponseQueue.clear();
    this.hcePlainQueue.clear();
    this.hceEncryptedQueue.clear();
    this.hceResponseQueue.clear();
    this.tagBuffer.reset();
  }
  
  public void setHeader(byte b1, byte b2, byte b3, byte b4)
  {
    // Allocates a fresh 4-byte array on each call rather than reusing the old one.
    this.header = new byte[4];
    
    this.header[0] = b1;
    this.header[1] = b2;
    this.header[2] = b3;
    this.header[3] = b4;
  }
  
  public void setRetryCount(int retryCount)
  {
    this.retryCount = retryCount;
  }
  
  /**
   * Identity is the transport alone. SessionManager.channelIndex uses this with indexOf to find
   * the existing channel for a transport.
   */
  @Override
  public boolean equals(Object obj)
  {
    if (this == obj) {
      return true;
    }
    if ((obj == null) || (ChannelSession.class != obj.getClass())) {
      return false;
    }
    ChannelSession that = (ChannelSession)obj;
    return this.transport == that.transport;
  }
  
  public void setSequenceNumber(long sequenceNumber)
  {
    this.sequenceNumber = sequenceNumber;
  }
  
  public void setProtocol(AccessContext protocol)
  {
    this.protocol = protocol;
  }
  
  public void enqueue(ApiEncryptionMode type, byte[] data)
    throws InterfaceException
  {
    // If messageQueue returns null for this transport and mode, the data is dropped without error.
    Queue<byte[]> queue = messageQueue(getTransport(), type);
    if (queue != null)
    {
      // The cap is 5000 entries, not bytes. With 5000 queued the call throws, and the queue is
      // left unchanged.
      if (queue.size() >= 5000) {
        throw new InterfaceException(PluginErrorCode.LC_MESSAGE_QUEUE_FULL, "Queue full..current queue size: " + queue.size());
      }
      queue.add(data);
    }
  }
  
  @Override
  public int hashCode()
  {
    // Based on the transport only, which keeps it consistent with equals.
    return this.transport.hashCode() * 31;
  }
  
  public void setSessionKey(FileId sessionKey)
  {
    this.sessionKey = sessionKey;
  }
  
  public void setFile(CommandDispatcher.KeyType fileInfo)
  {
    this.fileInfo = fileInfo;
  }
  
  public void setState(CommandDispatcher.ReaderState state)
  {
    applyState(state);
  }
  
  public void initQueues(ChannelBuffer channelBuffer, Queue<byte[]> blePlainQueue, Queue<byte[]> bleEncryptedQueue, Queue<byte[]> bleResponseQueue, Queue<byte[]> hcePlainQueue, Queue<byte[]> hceEncryptedQueue, Queue<byte[]> hceResponseQueue)
  {
    this.channelBuffer = channelBuffer;
    // The tag buffer starts with room for 200 bytes and grows as tag data is appended.
    this.tagBuffer = new ByteArrayOutputStream(200);
    this.tagEnabled = false;
    this.blePlainQueue = blePlainQueue;
    this.bleEncryptedQueue = bleEncryptedQueue;
    this.bleResponseQueue = bleResponseQueue;
    this.hcePlainQueue = hcePlainQueue;
    this.hceEncryptedQueue = hceEncryptedQueue;
    this.hceResponseQueue = hceResponseQueue;
  }
  
  public void setSessionId(UUID sessionId)
  {
    this.sessionId = sessionId;
  }
  
  public void setPending(boolean pending)
  {
    this.pending = pending;
  }
  
  public byte[] dequeue(ApiEncryptionMode type)
  {
    Queue<byte[]> queue = messageQueue(getTransport(), type);
    // An empty queue yields a zero-length array, so callers can't tell that apart from an empty
    // message.
    if (queue.isEmpty()) {
      return new byte[0];
    }
    return queue.remove();
  }
  
  /**
   * Clears only the two response queues; the plain and encrypted message queues keep their
   * contents.
   */
  public void clearQueues()
  {
    this.bleResponseQueue.clear();
    this.hceResponseQueue.clear();
  }
  
  /**
   * Entering ready always clears the channel buffer, even if the channel was already ready.
   */
  public void applyState(CommandDispatcher.ReaderState state)
  {
    if (state == CommandDispatcher.ReaderState.eLC_State_ready) {
      this.channelBuffer.clear();
    }
    this.state = state;
  }
  
  public void setAuthenticated(boolean authenticated)
  {
    this.authenticated = authenticated;
  }
  
  public void appendTagData(byte[] data)
    throws InterfaceException
  {
    try
    {
      this.tagBuffer.write(data);
    }
    catch (IOException ex)
    {
      // Any write failure discards all gathered tag data before throwing.
      this.tagBuffer.reset();
      throw new InterfaceException(PluginErrorCode.GENERAL_ERROR, "Error when writing to Tag 1 buffer, " + ex.toString());
    }
    // The size is checked after the write. For example, 5000 bytes held plus a 200-byte append
    // gives 5200 > 5120, so the whole buffer is discarded and the call throws.
    if (this.tagBuffer.size() > 5120)
    {
      this.tagBuffer.reset();
      
      throw new InterfaceException(PluginErrorCode.GENERAL_ERROR, "Lc Service Tag 1 buffer full");
    }
  }
  
  public void resetTagBuffer()
  {
    this.tagBuffer.reset();
  }
  
  public void setBusy(boolean busy)
  {
    this.busy = busy;
  }
  
  public void setTagEnabled(boolean tagEnabled)
  {
    this.tagEnabled = tagEnabled;
  }
  
  public byte[] dequeueResponse()
  {
    Queue<byte[]> queue = responseQueue(getTransport());
    // Same empty-array convention as dequeue.
    if (queue.isEmpty()) {
      return new byte[0];
    }
    return queue.remove();
  }
  
  public byte[] getTagBytes()
  {
    return this.tagBuffer.toByteArray();
  }
  
  public ChannelBuffer getChannelBuffer()
  {
    return this.channelBuffer;
  }
  
  public PluginInterfaceSource getTransport()
  {
    return this.transport;
  }
}
