/*
 * Selects a file by the 16-byte id at APDU offsets 2 to 17 and sets the session to file-selected
 * with the file id as the session key. It returns the file's descriptor wrapped in one TLV. Bytes
 * 0 to 11 share their layout with GetFileDescriptorCommand: file data, then four 2-byte fields at
 * offsets 4, 6, 8 and 10. The offset and status byte follow, and isReady chooses the descriptor
 * size and TLV tag. Errors come back as an ApduException with a code 6 frame.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher;
import com.telmerex.mobile.sdk.transport.TlvStream;

import java.io.ByteArrayOutputStream;

public class GetFileInfoCommand extends ApduCommandBase  {
	public static byte[] execute(ChannelSession session, SessionManager session_manager, CardFileSystem file_system,byte[] apdu) throws ApduException {
		int p1 = apdu[0] & 0xFF;		
		ByteArrayOutputStream response_br = new ByteArrayOutputStream(16);
		byte[] file_id = new byte[16];
        byte error = 1;
        try 
        {            
        	checkHeaderLength(17, p1, apdu.length);

        	System.arraycopy(apdu, 2, file_id, 0, 16);	                    
        	// loadFile resolves the id against the session, session manager and file system, and
        	// anything it throws ends in the catch below.
        	CardFile file = loadFile( session, new FileId(file_id), session_manager, file_system );
                                    
        	FileId fid = file.getFileId();
            
 
            // State and session key are set before the descriptor is built, so a failure further
            // down still leaves the file selected.
            session.applyState(CommandDispatcher.ReaderState.eLC_State_file_selected);
            session.setSessionKey(fid);

            byte file_state 	= file.getStatusByte();
			boolean file_ready 	= file.isReady();
			long cursor 		= file.getOffset();
			byte[] data 		= file.getData();
			
			byte[] small_descriptor = new byte[ 15 ];
			
			byte[] large_descriptor = new byte[ 17 ];
			
			byte[] ver_listener  	= file.getField1();
			byte[] ver_postfill  	= file.getField2();
			byte[] ver_write 		= file.getField3();
			byte[] ver_delete 		= file.getField4();

			byte[] result_tlv;
			
			// Ready files use a 16-bit offset, others a 32-bit offset
			if (file_ready == true)
			{
				
				// Data longer than the 15-byte small descriptor makes arraycopy throw, which
				// reports error 1.
				System.arraycopy(data, 0, small_descriptor, 0, data.length);					 
				        
		        System.arraycopy(ver_listener, 0, small_descriptor, 4, 2);  
		        System.arraycopy(ver_postfill, 0, small_descriptor, 6, 2);  				
		        System.arraycopy(ver_write, 0, small_descriptor, 8, 2);  
		        System.arraycopy(ver_delete, 0, small_descriptor, 10, 2);  
				
		        // Only the low 16 bits of the offset are kept, big-endian, so cursor 0x12345 is
		        // written as 23 45.
		        small_descriptor[12] 	= (byte)((cursor >> 8) & 0xFF);
		        small_descriptor[13] 	= (byte)(cursor & 0xFF);
		        small_descriptor[14] 	= file_state;	        
				
		        // Tag 1 marks the 15-byte form; tag 2 below marks the 17-byte form with offset
		        // bytes 12 to 15.
		        result_tlv 				= TlvStream.encodeTlv( 1, small_descriptor );				        
			}
			else
			{
	        	System.arraycopy(data, 0, large_descriptor, 0, data.length);
	        	
		        System.arraycopy(ver_listener, 0, large_descriptor, 4, 2);  
		        System.arraycopy(ver_postfill, 0, large_descriptor, 6, 2);  				
		        System.arraycopy(ver_write, 0, large_descriptor, 8, 2);  
		        System.arraycopy(ver_delete, 0, large_descriptor, 10, 2);  
	        	

		        large_descriptor[12] 	= (byte)((cursor >> 24) & 0xFF);
		        large_descriptor[13] 	= (byte)((cursor >> 16) & 0xFF);
		        large_descriptor[14] 	= (byte)((cursor >> 8) & 0xFF);
		        large_descriptor[15] 	= (byte)(cursor & 0xFF);
		        large_descriptor[16] 	= file_state;
			        
				result_tlv 				= TlvStream.encodeTlv( 2, large_descriptor );
			}

            // sw_1 holds the frame length byte: the TLV length plus 2 for code 6 and status 0.
            int sw_1 = result_tlv.length + 2;
            
			response_br.write((byte)sw_1);
			response_br.write(6);
			response_br.write(0);
			response_br.write(result_tlv);
            return response_br.toByteArray();                      
        }
        catch (Exception ex) 
        {
            if (ex instanceof ApduException) {
                error = ((ApduException) ex).getCommand();
            }              
    		response_br.write(2);
    		response_br.write(6);
    		response_br.write(error);
            throw new ApduException((byte)0x06, error, response_br.toByteArray());         
        } 
   		
	}
}
