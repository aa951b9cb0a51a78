/*
 * Writes decrypted data into the file recorded as the session key by an earlier select, at an
 * offset given in the APDU. The frame must pass length checks, and the session must be read-write
 * or write-only authenticated. The MAC over the APDU must verify, and the file must pass access
 * and range checks before the file system write; the backend is then told about the write. Success
 * returns code 8 with status 0 and a MAC, and errors return a 3-byte code 8 frame inside an
 * ApduException.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileNotFoundException;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin.ByteUtil;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

public class WriteEncryptedFileCommand extends ApduCommandBase {
	public static byte[] execute(ChannelSession session, SessionManager session_manager, CardFileSystem file_system, CommandSink backend,  byte[] apdu) throws ApduException
	{
		int p1 = apdu[0] & 0xFF;
		ByteArrayOutputStream response_br = new ByteArrayOutputStream(10);
		byte error = 1;
        try
        {
			checkFrameLength(30, 238, p1, apdu.length );    			
    		ReaderState state = session.getState();
    		
    		// Read-only authentication is rejected here with 0x04, whereas BackendCommand accepts
    		// it.
    		if ( (state != ReaderState.eLC_State_file_rw_authenticated ) && (state != ReaderState.eLC_State_file_wo_authenticated ) )
    			throw new ApduException((byte)0x04);

        	// Bytes 2 to 5 give the write offset and byte 6 the ciphertext length, which must be
        	// between 16 and 224; the ciphertext starts at byte 7.
        	int update_cursor 		= ByteUtil.toInt(Arrays.copyOfRange(apdu, 2, 6));
        	int write_amount 		= apdu[6] & 0xFF;
        	
    		if ( write_amount > 224 || write_amount < 16 )
    			throw new ApduException((byte)0x03); 
    		
            // The expected amount is p1 minus 6 minus 8, so for p1 46 it is 32.
            checkLength( write_amount, p1 - 6 - 8 );
            
    		byte[] encrypted_data = new byte[write_amount];
    		// Extract the data from the APDU
    		System.arraycopy(apdu, 7, encrypted_data, 0, write_amount );
    		
    		byte[] decrypted_data = session.getChannelBuffer().decrypt( encrypted_data );

    		if ( verifyMac( session.getChannelBuffer(), apdu ) == false )
    			throw new ApduException((byte)0x01);
    		
    		CardFile file;
			// The session key is the FileId set by OpenFileCommand or another select command;
			// without one, no file is chosen and the call fails with 0x01.
			FileId fid = session.getSessionKey();
			if ( fid == null)
				throw new ApduException((byte)0x01);
    			
       		try
       		{    				
       			file = file_system.findFile(fid, false);
       		}
    		catch (CardFileNotFoundException ex)
    		{
    			throw new ApduException((byte)0x01);
    		}
        			
       		if ( checkAccess( file, session_manager ) == false )
    			throw new ApduException((byte)0x01);
    		
        	// The range check uses the ciphertext length, while the file system write receives the
        	// decrypted bytes.
        	checkRange( write_amount, update_cursor, file.getMaxSize() );
			file_system.write(file, update_cursor, decrypted_data);
            
    		// The backend is given the file's id, parent, active flag, transport, session id,
    		// offset and amount after the write succeeds.
    		if (backend != null)
                backend.deactivateFile(file.getFileId(), file.getParent(),
                        file.isActive(), session.getTransport(), session.getSessionId(),
                        update_cursor, write_amount);
            

        	// 0x0a counts the code and status bytes plus 8.
        	response_br.write(0x0a);
        	response_br.write(8);
        	response_br.write(0);        	
        	
        	byte[] mac = computeMac(session.getChannelBuffer(), response_br);
        	response_br.write(mac); 
            
        	return response_br.toByteArray(); 
        }
        catch (Exception ex) {
            if (ex instanceof ApduException) {
                error = ((ApduException) ex).getCommand();
            }
      		response_br.write(2);
    		response_br.write(8);
    		response_br.write(error);
            throw new ApduException((byte)0x08, error, response_br.toByteArray());     
        }         
	}    
}
