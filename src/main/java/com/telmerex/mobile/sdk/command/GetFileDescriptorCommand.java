/*
 * Selects a file by the 16-byte id at APDU offsets 2 to 17 and moves the session to the
 * file-selected state with that file id as the session key. It returns a 17-byte descriptor
 * followed by the file id's bytes. Failures produce an ApduException carrying a 3-byte error frame
 * with code 0x0b.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher;

import java.io.ByteArrayOutputStream;

/*
 *  Selects a file and returns its large descriptor followed by the file identifier.
*/

public class GetFileDescriptorCommand extends ApduCommandBase {
	public static byte[] execute(ChannelSession session, SessionManager session_manager, CardFileSystem file_system, byte[] apdu) throws ApduException
	{
		// p1, the first APDU byte, is the declared length, which is checked against 17 and the
		// actual array length.
		int p1 = apdu[0] & 0xFF;		
		ByteArrayOutputStream response_br = new ByteArrayOutputStream(16);
		byte[] guid = new byte[16];
	
        byte error = 1;
		
        try
        {            
        	checkHeaderLength(17, p1, apdu.length );
        	System.arraycopy(apdu, 2, guid, 0, 16);
	                    
        	CardFile file = loadFile( session, new FileId(guid), session_manager, file_system );
                                    
        	FileId fid = file.getFileId();
            
        	byte file_state = file.getStatusByte();
            session.applyState(CommandDispatcher.ReaderState.eLC_State_file_selected);
            // The file id stored here is what WriteEncryptedFileCommand later reads back with
            // getSessionKey to find the file to write.
            session.setSessionKey(fid);

			long cursor 		= file.getOffset();
			byte[] data 		= file.getData();			
			byte[] large_descriptor = new byte[ 17 ];				
			byte[] ver_listener  	= file.getField1();
			byte[] ver_postfill  	= file.getField2();
			byte[] ver_write 		= file.getField3();
			byte[] ver_delete 		= file.getField4();
			
			// data is copied from offset 0, and bytes 4 to 11 are then overwritten by the four
			// 2-byte fields, so only data's first four bytes survive; data longer than 17 bytes
			// makes arraycopy throw, which is reported as error 1.
			System.arraycopy(data, 0, large_descriptor, 0, data.length);
			System.arraycopy(ver_listener, 0, large_descriptor, 4, 2);
			System.arraycopy(ver_postfill, 0, large_descriptor, 6, 2);
			System.arraycopy(ver_write, 0, large_descriptor, 8, 2);
			System.arraycopy(ver_delete, 0, large_descriptor, 10, 2);

			// The offset is stored big-endian in bytes 12 to 15, so cursor 0x00012345 becomes 00
			// 01 23 45; higher bits of the long are dropped.
			large_descriptor[12] 	= (byte)((cursor >> 24) & 0xFF);
			large_descriptor[13] 	= (byte)((cursor >> 16) & 0xFF);
			large_descriptor[14] 	= (byte)((cursor >> 8) & 0xFF);
			large_descriptor[15] 	= (byte)(cursor & 0xFF);
			large_descriptor[16] 	= file_state;
			byte[] file_handle_bytes=fid.toBytes();
			
			// The length byte is 17 descriptor bytes, plus 2 for code 11 and status 0, plus the id
			// length.
			response_br.write((byte)(19 + file_handle_bytes.length));				
			response_br.write(11);																											
			response_br.write(0);						
			response_br.write(large_descriptor);
			response_br.write(file_handle_bytes);
			return response_br.toByteArray();
    	}
    	catch(Exception ex)
    	{
            // Failures that are not ApduExceptions keep the default error 1.
            if (ex instanceof ApduException) {
                error = ((ApduException) ex).getCommand();
            }
            response_br.write(2);
            response_br.write(11);
    		response_br.write(error);
            throw new ApduException((byte)0x0b, error, response_br.toByteArray());            
    	}
    }
}
