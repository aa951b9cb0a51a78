/*
 * Selects a file by its 16-byte id and returns its data as a TLV with tag 0, followed by a tag-1
 * header carrying the file's current offset, framed with code 2. Only files with status 0 or 1
 * that report ready succeed. Any failure becomes an ApduException with a code 2 error frame.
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

/** Selects a file and returns its data and current offset. **/
public class OpenFileCommand extends ApduCommandBase {
	public static byte[] execute(ChannelSession session, SessionManager session_manager, CardFileSystem file_system, byte[] apdu) throws ApduException
	{
		int p1 = apdu[0] & 0xFF;
		ByteArrayOutputStream response_br = new ByteArrayOutputStream(16);
		byte[] file_id = new byte[16];
		byte error = 1;
        try
        {            
        	checkHeaderLength(17, p1, apdu.length);

        	System.arraycopy(apdu, 2, file_id, 0, 16);
        	CardFile file = loadFile( session, new FileId(file_id), session_manager, file_system );
                                    
        	FileId fid = file.getFileId();
            
        	byte file_state = file.getStatusByte();
        	// Status is checked before the session is touched, so a bad status leaves state and
        	// session key unchanged.
        	if (file_state != 0x00 && file_state != 0x01) {
                throw new ApduException((byte)0x01);
            }
 
            session.applyState(CommandDispatcher.ReaderState.eLC_State_file_selected);
            session.setSessionKey(fid);

        	// Readiness is checked after selection, so a file that is not ready fails with 0x01
        	// yet stays selected.
        	if (!file.isReady())
        		throw new ApduException((byte)0x01);

        	// The offset is cut to 16 bits, so 0x12345 becomes 0x2345.
        	long cursor = file.getOffset() & 0xFFFFL;
        	byte[] file_data = TlvStream.encodeTlv(0, file.getData());
			byte[] file_offset = TlvStream.encodeHeader(1, (int) cursor);
			// The length byte is both TLVs plus 2 for the code and status bytes.
			response_br.write((byte)(file_data.length + 2 + file_offset.length) );
			response_br.write(2);
			response_br.write(0);
			response_br.write(file_data);
			response_br.write(file_offset);
			return response_br.toByteArray();
    	}
    	catch(Exception ex)
    	{
            if (ex instanceof ApduException) {
                error = ((ApduException) ex).getCommand();
            }              
    		response_br.write(2);
    		response_br.write(2);
    		response_br.write(error);
            throw new ApduException((byte)0x02, error, response_br.toByteArray());
    	}
	}
}
