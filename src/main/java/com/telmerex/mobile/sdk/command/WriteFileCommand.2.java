package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileNotFoundException;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;

import java.io.ByteArrayOutputStream;

public class WriteFileCommand extends ApduCommandBase {
	/**
	 * Writes plain data to the file selected in the session at a 16-bit offset taken from bytes 2
	 * and 3, with the length in byte 4.
	 */
	public static byte[] execute(ChannelSession session, SessionManager session_manager, CardFileSystem file_system, CommandSink backend, byte[] apdu) throws ApduException {
		ByteArrayOutputStream response_br = new ByteArrayOutputStream(10);
		int p1 = apdu[0] & 0xFF;		
		byte error = 1;
        try
        {
   			checkFrameLength(28, 236, p1, apdu.length );    			
    		ReaderState state = session.getState();
    		
    		// Read-only authentication is not enough to write.
    		if ( (state != ReaderState.eLC_State_file_rw_authenticated ) && (state != ReaderState.eLC_State_file_wo_authenticated ) )
    			throw new ApduException((byte)0x80);
   			
       		if ( verifyMac( session.getChannelBuffer(), apdu ) == false )
    			throw new ApduException((byte)0x80); 			
    			
       		CardFile file;
			// The file to write is the one last selected, whose id is kept as the session key.
			FileId fid = session.getSessionKey();
			if ( fid == null)
				throw new ApduException((byte)0x81);
    			
       		try
       		{    				
       			file = file_system.findFile(fid, false);
       		}
    		catch (CardFileNotFoundException ex)
    		{
    			throw new ApduException((byte)0x81);
    		}
        			
       		if ( checkAccess( file, session_manager ) == false )
    			throw new ApduException((byte)0x81);
    		
        	int update_cursor = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
        	
        	int write_amount = apdu[4] & 0xFF;
        	
        	// The offset plus the length must stay within the file's maximum size before any write
        	// is done.
        	checkRange( write_amount, update_cursor, file.getMaxSize() );
        	
        	// The frame length minus the 4 header bytes and the 8-byte MAC must match the data
        	// length.
        	checkLength( write_amount, p1 - 4 - 8 );
        	            
    		byte[] file_data = new byte[write_amount];

    		// Extract the data from the APDU
    		System.arraycopy(apdu, 5, file_data, 0, write_amount );
    		file_system.write(file, update_cursor, file_data);
            
    		// The backend is told about the written range after the local write has finished.
    		if (backend != null) {
                backend.deactivateFile(file.getFileId(), file.getParent(),
                        file.isActive(), session.getTransport(), session.getSessionId(),
                        update_cursor, write_amount);
            }           

        	// Success reply: length 10 covers the two header bytes and the 8-byte MAC.
        	response_br.write(0x0a);
        	response_br.write(4);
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
    		response_br.write(4);
    		response_br.write(error);
            throw new ApduException((byte)0x04, error, response_br.toByteArray());            
        }         
	}
}
