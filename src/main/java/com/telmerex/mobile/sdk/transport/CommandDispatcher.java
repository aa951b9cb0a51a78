/*
 * Turns length-prefixed APDU frames from BLE or HCE into replies and keeps each source's channel
 * state in step. The transport calls processCommand with each received frame. processCommand loads
 * the source's ChannelSession with session UUID, sequence number and protocol, then runs
 * dispatchCommand, which checks framing and routes by instruction byte to a command handler. It
 * then marks the channel pending and hands the reply to the transport's sendData. Close and
 * disconnect callbacks clear authentication and ask the transport to reset a busy session. Handler
 * failures arrive as ApduException, and their payload becomes the reply.
 */
package com.telmerex.mobile.sdk.transport;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.plugin2.AccessContext;
import com.telmerex.mobile.sdk.plugin2.PluginInterfaceSource;
import com.telmerex.mobile.sdk.filesystem.CardFileSystem;
import com.telmerex.mobile.sdk.command.EncryptChallengeCommand;
import com.telmerex.mobile.sdk.command.GetChallengeCommand;
import com.telmerex.mobile.sdk.command.GetFileSettingsCommand;
import com.telmerex.mobile.sdk.command.CreateFileCommand;
import com.telmerex.mobile.sdk.command.GetKeyCommand;
import com.telmerex.mobile.sdk.command.ReadEncryptedFileCommand;
import com.telmerex.mobile.sdk.command.ReadFileCommand;
import com.telmerex.mobile.sdk.command.ReadFileOffsetCommand;
import com.telmerex.mobile.sdk.command.ReadFileWithKeyCommand;
import com.telmerex.mobile.sdk.command.ReadFileOffsetWithKeyCommand;
import com.telmerex.mobile.sdk.command.SelectApplicationCommand;
import com.telmerex.mobile.sdk.command.VerifyAuthCommand;
import com.telmerex.mobile.sdk.command.WriteFileCommand;

import java.util.UUID;

/**
 * Decodes APDUs received over BLE/HCE and dispatches them to the matching command handler.
 */

public class CommandDispatcher {
    /**
     * Instruction codes matched against data[1] in dispatchCommand; any code not listed gets the
     * unknown-instruction reply.
     */
    private final static byte SELECTAPPLICATIONCOMMAND = (byte)0x01;
    private final static byte GETCHALLENGECOMMAND = (byte)0x02;
    private final static byte READFILECOMMAND = (byte)0x03;
    private final static byte READFILE2COMMAND = (byte)0x04;
    private final static byte WRITEFILECOMMAND = (byte)0x05;
    private final static byte GETFILESETTINGSCOMMAND = (byte)0x06;
    private final static byte READFILEOFFSETCOMMAND = (byte)0x07;
	private final static byte READFILEOFFSET2COMMAND = (byte)0x08;
    private final static byte GETKEYCOMMAND = (byte)0x09;
	private final static byte LCREADENCRYPTEDFILECOMMAND = (byte)0x0a;
    private final static byte CREATEFILECOMMAND = (byte)0x0b;

    private final static byte ENCRYPTCHALLENGECOMMAND = (byte)0xf0;
    private final static byte VERIFYAUTHCOMMAND = (byte)0xf1;


	public enum KeyType {
		eLC_KeyType_Unknown,
		eLC_KeyType_RW,
		eLC_KeyType_RO,
		eLC_KeyType_WO
	}

	/**
	 * When a handler throws ApduException, dispatchCommand falls back to eLC_State_file_selected
	 * or eLC_State_ready.
	 */
	public enum ReaderState
	{
		eLC_State_ready,
		eLC_State_file_selected,
		eLC_State_challenged,
		eLC_State_file_rw_authenticated,
		eLC_State_file_ro_authenticated,
		eLC_State_file_wo_authenticated
	}

  	/**
  	 * All collaborators are fixed at construction. sessionManager supplies one ChannelSession per
  	 * source, and transport carries replies and session resets.
  	 */
  	private final SessionManager sessionManager;
	private final BleHceTransport transport;
	private final CommandSink commandSink;
	private final CardFileSystem fileSystem;

  	public CommandDispatcher(BleHceTransport transport, CardFileSystem fileSystem, CommandSink commandSink, SessionManager sessionManager) {
  		this.transport = transport;
  		this.sessionManager = sessionManager;
  		this.commandSink = commandSink;
  		this.fileSystem = fileSystem;
  	}

  	/**
  	 * Validates the frame and routes it by instruction byte. Byte 0 holds the count of bytes that
  	 * follow and byte 1 the instruction. Returns the handler's reply, or the exception's payload
  	 * on ApduException.
  	 */
  	private byte[] dispatchCommand(ChannelSession channelSession, byte[] data) {

  		byte[] response;

      	// Framing errors use the one-argument constructor, so their status is -1 and their payload
      	// empty: the catch sets the ready state and the reply is an empty array.
      	try {
          	// Received APDU
          	if( null == data ) {
          		// The IUT received an APDU with frame format error at L2.
          		throw new ApduException((byte)0x01);
          	}
          	// A length byte and an instruction byte are both needed before data[1] is read.
          	if( data.length < 2 ) {
          		// The IUT received an APDU with frame format error at L2.
          		throw new ApduException((byte)0x01);
          	}
          	// Example: {0x02, 0x03, 0x10} has length 3, which equals 2 + 1, so it passes as
          	// instruction 0x03. The same bytes with byte 0 set to 0x05 are rejected.
          	if( data.length != (data[0]&0xff) + 1 ) {
          		// The IUT received an APDU with frame format error at L2.
          		throw new ApduException((byte)0x01);
          	}
          		
          	// Handle Command
          	switch( (byte) (data[1] & 0xff) ) {
          	case CommandDispatcher.CREATEFILECOMMAND:
          		response = CreateFileCommand.execute(channelSession, sessionManager, fileSystem, data);
          		break;
          	case CommandDispatcher.SELECTAPPLICATIONCOMMAND:
          		// Selecting an application starts over, so the channel is reset before the handler
          		// runs.
          		channelSession.reset();
          		response = SelectApplicationCommand.selectApplication(
          			channelSession, sessionManager, commandSink, data);
          		break;
      		case CommandDispatcher.GETCHALLENGECOMMAND:			
      			response = GetChallengeCommand.execute(channelSession, sessionManager, fileSystem, data);
          		break;
          	case CommandDispatcher.ENCRYPTCHALLENGECOMMAND:
          		response = EncryptChallengeCommand.encryptChallenge(channelSession, fileSystem, data);
          		break;
          	case CommandDispatcher.VERIFYAUTHCOMMAND:
          		response = VerifyAuthCommand.verifyAuthentication(channelSession, data);
          		break;
          	case CommandDispatcher.WRITEFILECOMMAND:
          		response = WriteFileCommand.writeFile(channelSession, commandSink, data);
          		break;
          	case CommandDispatcher.GETFILESETTINGSCOMMAND:
          		response = GetFileSettingsCommand.execute(channelSession, sessionManager, fileSystem, data);
          		break;
          	case CommandDispatcher.READFILEOFFSETCOMMAND:
          		response = ReadFileOffsetCommand.readFileWithOffset(
          			channelSession, sessionManager, fileSystem, commandSink, data);
          		break;
          	case CommandDispatcher.READFILECOMMAND:
          		response = ReadFileCommand.readFile(channelSession, sessionManager, fileSystem, commandSink, data);
          		break;
          	case CommandDispatcher.READFILE2COMMAND:
          		response = ReadFileWithKeyCommand.execute(
          			channelSession, sessionManager, fileSystem, commandSink, data);
          		break;
          	case CommandDispatcher.READFILEOFFSET2COMMAND:
          		response = ReadFileOffsetWithKeyCommand.execute(channelSession, sessionManager, fileSystem, commandSink, data);
          		break;
          	case CommandDispatcher.GETKEYCOMMAND:
          		response = GetKeyCommand.execute(channelSession, commandSink, data);
          		break;
          	case CommandDispatcher.LCREADENCRYPTEDFILECOMMAND:
          		response = ReadEncryptedFileCommand.readEncryptedFile(channelSession, sessionManager, fileSystem, data);
          		break;
          	default:
          		// The IUT received a unknown instruction.
          		response = new byte[] {(byte)0x02, (byte) (data[1]&0xff), (byte)0x05};
          		break;
          	}          		
      	}
      	catch (ApduException e) {
      		// Status 0xf1 keeps the file selection by falling back to eLC_State_file_selected. Any
      		// other status, including the -1 of status-less exceptions, returns the channel to
      		// eLC_State_ready.
      		if( (byte) 0xf1 == e.getStatus() ) {
      			channelSession.setState( ReaderState.eLC_State_file_selected );
      		}
      		else {
          		channelSession.setState( ReaderState.eLC_State_ready );
      		}
          	// The exception's payload is used as the reply, so a failed command is still answered;
          	// only exceptions other than ApduException escape this method.
          	response = e.getData();
      	}
      	return response; 
      	
  	}
  		
    /**
  	 * Receive a command from BLE/HCE and relay it to the APDU dispatcher
     */
    public void processCommand(long lastSeq, AccessContext accessContext, PluginInterfaceSource source, UUID sessionUuid, byte[] id) {
    	// The channel is chosen by source alone, so each incoming command overwrites its session
    	// UUID, sequence number and protocol.
    	ChannelSession cs  = sessionManager.channelFor(source);    	

        cs.setSessionId(sessionUuid);
        cs.setSequenceNumber(lastSeq);
        cs.setProtocol(accessContext);
        // Authentication is set before dispatch on every command; onDisconnected and
        // onSessionClosed clear it.
        cs.setAuthenticated(true);
        
        byte[] response = dispatchCommand(cs, id);

        // Set after the reply is built. isBusy reads it through consumePending when the library
        // asks about the next command.
        cs.setPending(true);
        
        // lastSeq is passed on as the session id for the send; if the send fails, the transport
        // calls back into onSessionClosed.
        transport.sendData(source, lastSeq, accessContext, sessionUuid, response);
    }

    /**
     * Called when the remote device has disconnected.
     */
    public void onDisconnected(PluginInterfaceSource source, UUID sessionUuid) {
    	
		// A disconnect without a UUID, or for a source with no channel, is ignored.
		if (sessionUuid == null)
			return;
        ChannelSession cs = sessionManager.channelFor(source);
		if (cs == null)
			return;

        // Only the channel's current session is affected; a disconnect carrying an older UUID
        // leaves it untouched.
        if (cs.getSessionId().equals(sessionUuid)) {

	            cs.setAuthenticated(false);
	            // The reset uses the sequence number and protocol that processCommand stored, and
	            // the busy flag is cleared only when the transport reports success.
	            if (cs.isBusy())
	            	if (transport.resetSession(cs.getSequenceNumber(), cs.getProtocol(), source)) {
	            		cs.setBusy(false);		
	            	}
    	}
    	
    }; 

	/**
	 * Answers the library's onCommandReady from the source's channel through consumePending; only
	 * the source argument picks the channel.
	 */
	public boolean isBusy(long sessionId, AccessContext context, PluginInterfaceSource source, UUID sessionUuid) {
        ChannelSession cs = sessionManager.channelFor(source);
        return cs.consumePending();
	}

	/**
	 * Unlike onDisconnected, this has no UUID check, and it resets with the caller's session id
	 * and mode rather than the values stored on the channel.
	 */
	public void onSessionClosed(long sessionId, AccessContext context, PluginInterfaceSource source, UUID sessionUuid, byte[] lastCmd) {
		ChannelSession channelSession = sessionManager.channelFor(source);
		channelSession.setAuthenticated(false);
		if (channelSession.isBusy()) {
        	if (transport.resetSession(sessionId, context, source))
        		channelSession.setBusy(false);		
		}
	}

    public void reset() {
    }
}
