/*
 * Keeps the file sessions keyed by FileId, a token and a certificate, and at most two
 * ChannelSession objects, one per transport. initialize must run first: it fills seven two-slot
 * pools with one channel buffer and six concurrent queues per slot. channelFor creates a channel
 * on first use and hands it the pool slot matching its position. Lookups scan the session map and
 * return the first match in HashMap order.
 */
package com.telmerex.mobile.sdk.api;

import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.plugin2.SessionState2;
import com.telmerex.mobile.sdk.command.ChannelBuffer;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.transport.CommandDispatcher;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Queue;
import java.util.UUID;
import java.util.concurrent.ConcurrentLinkedQueue;

public class SessionManager
{
  private byte[] token = null;
  private byte[] certificate = new byte[0];
  private HashMap<FileId, SessionState2> sessions = new HashMap();
  private ArrayList<ChannelSession> channels = new ArrayList(2);
  private ArrayList<ChannelBuffer> channelBuffers = new ArrayList(2);
  private ArrayList<Queue<byte[]>> blePlainQueues = new ArrayList(2);
  private ArrayList<Queue<byte[]>> bleEncryptedQueues = new ArrayList(2);
  private ArrayList<Queue<byte[]>> bleResponseQueues = new ArrayList(2);
  private ArrayList<Queue<byte[]>> hcePlainQueues = new ArrayList(2);
  private ArrayList<Queue<byte[]>> hceEncryptedQueues = new ArrayList(2);
  private ArrayList<Queue<byte[]>> hceResponseQueues = new ArrayList(2);
  
  /**
   * Builds a throwaway channel only to search by transport equality. With no channels, BLE gets
   * slot 0 and then HCE gets slot 1. A later BLE call finds slot 0, while a third distinct
   * transport gets -1.
   */
  private int channelIndex(PluginInterfaceSource transportType)
  {
    ChannelSession newChannel = new ChannelSession(transportType);
    int numberOfConnectedChannels = this.channels.size();
    int foundIndex = this.channels.indexOf(newChannel);
    // A new transport is rejected once both slots of the two-element pools are taken.
    if ((foundIndex == -1) && (numberOfConnectedChannels >= 2)) {
      return -1;
    }
    if (foundIndex == -1)
    {
      // Indexes the pools by the current channel count, so initialize must have filled them or get
      // throws.
      newChannel.initQueues(this.channelBuffers.get(numberOfConnectedChannels), this.blePlainQueues.get(numberOfConnectedChannels), this.bleEncryptedQueues.get(numberOfConnectedChannels), this.bleResponseQueues.get(numberOfConnectedChannels), this.hcePlainQueues.get(numberOfConnectedChannels), this.hceEncryptedQueues.get(numberOfConnectedChannels), this.hceResponseQueues.get(numberOfConnectedChannels));
      this.channels.add(numberOfConnectedChannels, newChannel);
      foundIndex = numberOfConnectedChannels;
    }
    return foundIndex;
  }
  
  /**
   * Only temporary sessions are considered. If several share the project id, which one is returned
   * depends on map iteration order.
   */
  public SessionState2 findById(long projectId)
  {
    Iterator<SessionState2> iter = this.sessions.values().iterator();
    while (iter.hasNext())
    {
      SessionState2 session = iter.next();
      if ((session.isTemporary()) && (session.getFile().getProjectId() == projectId)) {
        return session;
      }
    }
    return null;
  }
  
  public ChannelSession channelFor(PluginInterfaceSource transportType)
  {
    int index = channelIndex(transportType);
    if (index == -1) {
      return null;
    }
    return this.channels.get(index);
  }
  
  public void initialize()
    throws Exception
  {
    for (int i = 0; i < 2; i++)
    {
      this.channelBuffers.add(new ChannelBuffer());
      this.blePlainQueues.add(new ConcurrentLinkedQueue());
      this.bleEncryptedQueues.add(new ConcurrentLinkedQueue());
      this.bleResponseQueues.add(new ConcurrentLinkedQueue());
      this.hcePlainQueues.add(new ConcurrentLinkedQueue());
      this.hceEncryptedQueues.add(new ConcurrentLinkedQueue());
      this.hceResponseQueues.add(new ConcurrentLinkedQueue());
    }
    new UUID(0L, 0L);
  }
  
  public void removeSession(FileId fileId)
  {
    this.sessions.remove(fileId);
  }
  
  public void addSession(FileId fileId, boolean readWrite, boolean bleAllowed, boolean hceAllowed)
  {
    SessionState2 session = new SessionState2(fileId, readWrite, bleAllowed, hceAllowed, true);
    
    this.sessions.put(fileId, session);
  }
  
  /**
   * A null token is ignored and keeps the previous token. Otherwise a copy is stored, so later
   * changes to the caller's array have no effect.
   */
  public void setToken(byte[] token)
  {
    if (token == null) {
      return;
    }
    this.token = ((byte[])token.clone());
  }
  
  public SessionState2 getSession(FileId fileId)
  {
    if (this.sessions.containsKey(fileId)) {
      return this.sessions.get(fileId);
    }
    return null;
  }
  
  public void setCertificate(byte[] certificate)
  {
    this.certificate = ((byte[])certificate.clone());
  }
  
  /**
   * Returns a copy, or an empty array when no token has been set.
   */
  public byte[] getToken()
  {
    if (this.token == null) {
      return new byte[0];
    }
    return (byte[])this.token.clone();
  }
  
  /**
   * Only channels that are in progress and whose session key equals fileId go back to ready.
   * Through applyState, this also clears their channel buffers.
   */
  public void resetChannelState(FileId fileId)
  {
    Iterator<ChannelSession> iter = this.channels.iterator();
    while (iter.hasNext())
    {
      ChannelSession channel = iter.next();
      if ((channel.isInProgress()) && (fileId.equals(channel.getSessionKey()))) {
        channel.setState(CommandDispatcher.ReaderState.eLC_State_ready);
      }
    }
  }
  
  public byte[] getCertificate()
  {
    return (byte[])this.certificate.clone();
  }
  
  public void clearSessions()
  {
    this.sessions.clear();
  }
  
  /**
   * Returns the first locked session found, or null if none is locked.
   */
  public SessionState2 findActiveSession()
  {
    Iterator<SessionState2> iter = this.sessions.values().iterator();
    while (iter.hasNext())
    {
      SessionState2 session = iter.next();
      if (session.isLocked()) {
        return session;
      }
    }
    return null;
  }
}
