/*
 * Handles an encrypted, MAC-protected backend command for a session in one of the three
 * authenticated file states. The body is decrypted with the session's channel buffer, and its
 * first plaintext byte picks an operation. Operation 0 forwards a command to the backend sink and
 * returns a queued response. Operations 1, 2 and 3 build a tag over several calls (start, append,
 * finish) and then send it to the backend with the session key. The reply echoes the operation
 * byte and data length, is zero-padded to 16 bytes, encrypted, framed with code 9 and a status
 * byte, and closed with a MAC.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;

import java.io.ByteArrayOutputStream;

//The third parameter carries an encrypted command body, which is decrypted here
public class BackendCommand extends ApduCommandBase {
	public static byte[] execute(ChannelSession session, CommandSink backend, byte[] apdu) throws ApduException
	{		
		ByteArrayOutputStream response_br 			= new ByteArrayOutputStream( 219 );
		// p1 is the first APDU byte read unsigned; it is passed with the real array length to the
		// frame check below.
		int p1 = apdu[0] & 0xFF;

		// This error code is reported when the caught exception is not an ApduException, since an
		// ApduException supplies its own code.
		byte error = 1;
		
        try
        {   
               
        	int sw_1 = 0;
        	short response_size = 0;
        	byte[] response;

        	// Only the read-write, read-only and write-only authenticated states are accepted, and
        	// any other state fails with code 0x01.
        	ReaderState state = session.getState();
        	if ( (state != ReaderState.eLC_State_file_rw_authenticated ) &&
        		(state != ReaderState.eLC_State_file_ro_authenticated)	&&
        		(state != ReaderState.eLC_State_file_wo_authenticated ) )
        		throw new ApduException((byte)0x01);

        	if ( session.getChannelBuffer() == null )
        		throw new ApduException((byte)0x01);
        	
        	// Bounds 25 and 233 are passed together with the declared length p1 and the actual
        	// array length.
        	checkFrameLength(25, 233, p1, apdu.length );   

        	//Restore a byte array from the received APDU
        	int encrypted_size = apdu.length - 10;
        	// The encrypted part skips the two leading header bytes and the last 8 bytes, so a
        	// 42-byte APDU gives 32 bytes taken from offsets 2 through 33.
        	byte[] encrypted_data = new byte[encrypted_size];
        	System.arraycopy(apdu, 2, encrypted_data, 0, encrypted_size);
        	
        	if (encrypted_size < 16 )	throw new ApduException((byte)0x01);
        	
        	
        	byte[] decrypted_data = session.getChannelBuffer().decrypt( encrypted_data );
        	
        	// The MAC is checked over the whole APDU after decryption, and a mismatch fails with
        	// 0x01 before any operation is acted on.
        	if ( verifyMac( session.getChannelBuffer(), apdu ) == false )
        	{
        		throw new ApduException((byte)0x01);
        	}

        	
        	// Byte 0 of the plaintext selects the operation and byte 1 is a length; payloads start
        	// at byte 2, which is why each length is checked against the encrypted length with 2
        	// added.
        	byte command = decrypted_data[0]; 
        	
        	switch ( command )
        	{
        		
        		case 0: // forward a command to the backend and return queued responses
        		{
        			int command_size = decrypted_data[ 1 ] & 0xFF;
        			
        			// A zero length skips forwarding and only takes the next queued response, so
        			// this operation also serves as a poll.
        			if ( command_size > 0 )
        			{
	        			// Commands over 200 bytes fail with 0x03 before any queue is touched.
	        			if ( command_size > 200 )
	        				throw new ApduException((byte)0x03);
	        			
	        			checkCount( command_size + 2, encrypted_data.length );
	        		
	        			session.clearQueues();
	                
	        			//Extract the command
	        			byte[] cmd_array = new byte[ command_size ];
	        			System.arraycopy(decrypted_data, 2, cmd_array, 0, command_size);
	        			//Process command against command sink
	        			if ( backend != null )
	        				backend.sendToBackend( cmd_array, session.getTransport(), session.getSessionId() );
        			}
        			
        			response = session.dequeueResponse();
        			response_size = (short) response.length;
        			
            		// An empty queued response is signalled with status 0x80 instead of 0.
            		if ( response_size == 0 )
            			sw_1 = 0x80;
            		
            		break;
        		}
        		case 1: // start a new tag
        		{
        			// Starting a tag enables tagging and empties the buffer first, so a half-built
        			// tag from earlier calls is discarded.
        			session.setTagEnabled( true );
        			
        			int tag_data_size = decrypted_data[ 1 ] & 0xFF; 
        			
        			if ( tag_data_size > 210 )
        				throw new ApduException((byte)0x03); 
        			
        			checkCount( tag_data_size + 2, encrypted_data.length );
        				
        			byte[] tag_data = new byte[ tag_data_size ];
        			System.arraycopy(decrypted_data, 2, tag_data, 0, tag_data_size);        			
        			session.resetTagBuffer();
        			session.appendTagData(tag_data);
        			response = new byte[0];
        			sw_1 = 0;
        			break;
        		}
        		
        		case 2: // append to the tag
        		{
            		// Appending requires a tag started by operation 1 and not yet finished;
            		// otherwise the call fails with 0x01.
            		if ( session.isTagEnabled() == false )
            			throw new ApduException((byte)0x01);  
            		
        			int tag_data_size = decrypted_data[ 1 ] & 0xFF;
        			
        			if ( tag_data_size > 210 )
        				throw new ApduException((byte)0x03); 
        			
        			checkCount( tag_data_size + 2, encrypted_data.length );
        			
        			byte[] tag_data = new byte[ tag_data_size ];
        			
        			System.arraycopy(decrypted_data, 2, tag_data, 0, tag_data_size);
        			
        			session.appendTagData(tag_data);        			
        			response = new byte[0];
        			sw_1 = 0;
        			break;        			
				}
        		case 3: // finish the tag and send it to the backend
        		{
            		if ( session.isTagEnabled() == false )
            			throw new ApduException((byte)0x01);
            		
        			int tag_data_size = decrypted_data[ 1 ] & 0xFF; 
        			
        			if ( tag_data_size > 210 )
        				throw new ApduException((byte)0x03); 
        			
        			checkCount( tag_data_size + 2, encrypted_data.length );
        			
        			byte[] tag_data = new byte[ tag_data_size ];
        			
        			System.arraycopy(decrypted_data, 2, tag_data, 0, tag_data_size);
        		
        			// The last chunk is appended before the assembled bytes are read, so it is
        			// part of what the backend receives.
        			session.appendTagData(tag_data);
        			byte[] assembled_tag = session.getTagBytes();
        			
        			if ( backend == null )
        				throw new ApduException((byte)0x01);

        			// sendPassword gets the whole tag with the session key and id; a false result
        			// fails with 0x01 and leaves tagging enabled with its buffer intact.
        			boolean pw_result = backend.sendPassword(assembled_tag, session.getTransport(), session.getSessionKey(), session.getSessionId() );
        				
        			if ( pw_result == false )
        				throw new ApduException((byte)0x01);
        			
        			// Tagging is reset only after a successful send.
        			session.setTagEnabled( false );
        			session.resetTagBuffer();
        			
        			response = new byte[0];
        			sw_1 = 0;
        			break;				
				}
        		
        		
        		default:
        			throw new ApduException((byte)0x03);  
        	}
        	
    		// The plaintext reply is the operation byte, the response_size byte, then the response
    		// bytes, which are empty for operations 1 to 3.
    		ByteArrayOutputStream plain_data = new ByteArrayOutputStream( response.length + 2 );
    		plain_data.write(command);
    		plain_data.write(response_size);
    		plain_data.write(response);
    		
    		//Pad data to 16 byte boundary
    		int plain_size = response_size + 2;
    		// Padding example: 5 response bytes give plain_size 7, remainder 7 and pad_count 16,
    		// so the loop writes 16 - 7 = 9 zeros for 16 bytes in total; a multiple of 16 gets no
    		// padding.
    		int remainder = plain_size % 16;
    		
    		if ( remainder != 0 )
    		{
    			int pad_count = (16-remainder) + plain_size;
            	
    			for ( int i = 0 ; i < pad_count - plain_size ; i++ )        				
    				plain_data.write(0);
    		}    		
    		
    		byte[] encrypted_resp = plain_data.toByteArray(); 
    		if ( ( 0 < plain_data.size() ) )
    			encrypted_resp = session.getChannelBuffer().encrypt(plain_data.toByteArray() );
    		        		
    		// The length byte counts the code and status bytes plus 8; 9 is this command's
    		// response code.
    		response_br.write( encrypted_resp.length + 2 + 8 );
    		response_br.write( 9 );
    		response_br.write( sw_1 );
    		response_br.write( encrypted_resp );
			
    		//Compute the MAC and append it to the response
    		byte[] mac = computeMac(session.getChannelBuffer(), response_br);  
    			  
    		response_br.write(mac);
    		
        	return response_br.toByteArray();

        }
    	catch( Exception ex )
    	{
            // The error frame is length 3, code 9, the error byte and a 0 status, and it travels
            // inside the rethrown exception with code 9.
            if (ex instanceof ApduException) {
                error = ((ApduException) ex).getCommand();
            }
    		response_br.write(3);
    		response_br.write(9);
    		response_br.write(error);
    		response_br.write(0);
            throw new ApduException((byte)0x09, error, response_br.toByteArray());    		    		
    	} 	
	}
}
