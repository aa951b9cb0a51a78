/*
 * Handles two write commands on a channel session. writeFile takes a payload that is plain or,
 * once the session is file-authenticated, encrypted with a trailing MAC; it passes the payload to
 * the command sink and answers with status words taken from the session. execute writes bytes into
 * the file the session points to, at a given cursor, after state, MAC, file and access checks.
 * Both build a response of length byte, command byte, status byte and data. On any exception they
 * emit a short error frame and rethrow an ApduException that carries it.
 */
package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin2.ApiEncryptionMode;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileNotFoundException;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;

import java.io.ByteArrayOutputStream;

/**
 * Implements APDU command WriteFile
 *
 */
public class WriteFileCommand
    extends ApduCommandBase
{
    /**
     * Handles request for the APDU command WriteFile
     *
     * @param session the session object
     * @param commandSink the command sink
     * @param req request data
     *
     * @return rapdu data
     *
     * @throws ApduException if the command fails
     */
    public static byte[] writeFile(ChannelSession session, CommandSink commandSink, final byte[] req)
        throws ApduException
    {
        final int cmdId         = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(219);

        byte sw2 = (byte) 0x01;    // SW2: generic error

        try
        {
            // The whole request holds two header bytes plus up to 200 payload bytes; authenticated
            // states add an 8-byte MAC, which moves the range from 2..202 to 10..210.
            int minLen = 2;
            int maxLen = 2 + 200;
            ApiEncryptionMode encryptionMode = ApiEncryptionMode.PLAIN;

            final ReaderState state = session.getState();
            if (state == ReaderState.eLC_State_file_rw_authenticated
              || state == ReaderState.eLC_State_file_ro_authenticated
              || state == ReaderState.eLC_State_file_wo_authenticated)
            {
                minLen += 8; // mac
                maxLen += 8;
                encryptionMode = ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS;
            }

            // This check runs before the length check, so a missing channel reports generic error
            // even for a plain request.
            if (null == session.getSecureChannel())
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            checkLengthRange(minLen, maxLen, cmdId, req.length);

            // Byte 2 gives the plaintext payload length; in encrypted mode the frame can carry
            // more bytes than this because of block padding.
            final int payloadLen = req[2] & 0xff;
            if (payloadLen > 200)
            {
                throw new ApduException((byte) 0x03);   // SW2: wrong data
            }

            // handle payload
            final byte[] payload = new byte[payloadLen];

            if (ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS == encryptionMode)
            {
                // The ciphertext sits between the 3 header bytes and the trailing 8-byte MAC; for
                // example, a 27-byte request holds 16 ciphertext bytes.
                int encLength = req.length - 11;
                checkEncryptedLength(payloadLen, encLength);
                final byte[] encPayload = new byte[encLength];

                System.arraycopy(req, 3, encPayload, 0, encLength); // copy encrypted payload

                if (encPayload.length != 0)
                {
                    // Only the first payloadLen decrypted bytes are kept, which drops the padding
                    // added before encryption.
                    System.arraycopy(session.getSecureChannel().decrypt(encPayload), 0, payload, 0, payloadLen);
                }
                if (!verifyMac(session.getSecureChannel(), req))
                {
                    throw new ApduException((byte) 0x80);   // SW2: wrong mac
                }
            }
            else
            {
                checkPlainLength(payloadLen, (req.length - 3));
                System.arraycopy(req, 3, payload, 0, payloadLen);
            }

            // A zero length is still accepted; the sink then gets a separate empty-write callback
            // instead of an empty array.
            if (payloadLen > 0)
            {
                // notify the sink
                if (null != commandSink)
                {
                    commandSink.onDataWritten(payload, encryptionMode, session.getSessionId(), session.getTransactionId());
                }
            }
            else
            {
                if (null != commandSink)
                {
                    commandSink.onEmptyWrite(encryptionMode, session.getSessionId(), session.getTransactionId());
                }
            }

            // The status words sent back come from the session for the active mode, not from
            // anything this command computed.
            byte[] sw1SW2 = session.getStatusWords(encryptionMode);
            short sw1sw2Length = (short) sw1SW2.length;

            if (ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS == encryptionMode)
            {
                // Encrypt the SW1SW2
                // have to pad the data before enc.
                final ByteArrayOutputStream paddingBaos = new ByteArrayOutputStream(sw1sw2Length);
                paddingBaos.write(sw1SW2);
                // The status words are zero-padded to a 16-byte block before encryption: 2 status
                // bytes get 14 zeros, which gives 16.
                final int blockdown = (sw1sw2Length % 16);
                if (blockdown != 0)
                {
                    final int nullpadding = (16 - blockdown) + sw1sw2Length;
                    for (int i = 0;i < (nullpadding - sw1sw2Length); i++)
                    {
                        paddingBaos.write(0x00);
                    }
                }
                if (paddingBaos.size() > 0)
                {
                    sw1SW2 = session.getSecureChannel().encrypt(paddingBaos.toByteArray());
                }
            }

            // The length byte counts the command byte, the SW2 byte, the count byte and the
            // possibly encrypted status words, plus 8 for the MAC in encrypted mode: 16 + 3 + 8 =
            // 27.
            if (ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS == encryptionMode)
            {
                baosData.write(sw1SW2.length + 3 + 8);
            }
            else
            {
                baosData.write(sw1SW2.length + 3);
            }
            baosData.write(0x05);
            baosData.write((byte) 0x00);    // SW2: no error
            // This carries the unpadded status word count, so the reader can strip padding after
            // decryption.
            baosData.write(sw1sw2Length);
            baosData.write(sw1SW2);

            if (ApiEncryptionMode.ENCRYPTED_MACED_FILE_KEYS == encryptionMode)
            {
                // The MAC covers every byte written so far, the length byte included, so it must
                // be computed after all other fields.
                final byte[] mac = computeMac(session.getSecureChannel(), baosData);
                baosData.write(mac);
            }

            return baosData.toByteArray();
        }
        catch (Exception e)
        {
            if (e instanceof ApduException)
            {
                ApduException ae = (ApduException) e;
                sw2 = ae.getStatus();
            }

            // In the error frame, length 3 counts the command byte, the status and a zero data
            // count.
            baosData.write(0x03);
            baosData.write(0x05);
            baosData.write(sw2);
            baosData.write(0x00);

            throw new ApduException((byte) 0x05, sw2, baosData.toByteArray());
        }
    }

	public static byte[] execute(ChannelSession session, SessionManager session_manager, CardFileSystem file_system, CommandSink backend, byte[] apdu) throws ApduException {
		ByteArrayOutputStream response_br = new ByteArrayOutputStream(10);
		int p1 = apdu[0] & 0xFF;		
		byte error = 1;
        try
        {
   			// The frame must be 28 to 236 bytes long; p1, the first request byte, is used again
   			// below for the data length check.
   			checkFrameLength(28, 236, p1, apdu.length );    			
    		ReaderState state = session.getState();
    		
    		// Only read-write and write-only authentication allow writing; any other state is
    		// rejected with 0x80.
    		if ( (state != ReaderState.eLC_State_file_rw_authenticated ) && (state != ReaderState.eLC_State_file_wo_authenticated ) )
    			throw new ApduException((byte)0x80);
   			
       		if ( verifyMac( session.getChannelBuffer(), apdu ) == false )
    			throw new ApduException((byte)0x80); 			
    			
       		CardFile file;
			// The target file comes from the session, not from the request.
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
    		
        	// The write offset is a big-endian 16-bit value from bytes 2 and 3; for example, 0x01,
        	// 0x20 gives 288.
        	int update_cursor = ((apdu[2] & 0xFF) << 8) | (apdu[3] & 0xFF);
        	
        	int write_amount = apdu[4] & 0xFF;
        	
        	// The range is checked against the file's maximum size, not its current size.
        	checkRange( write_amount, update_cursor, file.getMaxSize() );
        	
        	// The declared amount is compared with p1 minus 4 header bytes and 8 MAC bytes.
        	checkLength( write_amount, p1 - 4 - 8 );
        	            
    		byte[] file_data = new byte[write_amount];

    		// Extract the data from the APDU
    		System.arraycopy(apdu, 5, file_data, 0, write_amount );
    		// The data is copied from byte 5 on, right after the five leading bytes.
    		file_system.write(file, update_cursor, file_data);
            
    		// The backend gets the file and the written range only after the write has returned.
    		if (backend != null) {
                backend.deactivateFile(file.getFileId(), file.getParent(),
                        file.isActive(), session.getTransport(), session.getSessionId(),
                        update_cursor, write_amount);
            }           

        	// 0x0a equals 1 + 1 + 8: the command byte 4, the status byte 0 and the MAC appended
        	// below.
        	response_br.write(0x0a);
        	response_br.write(4);
        	response_br.write(0);        	
        	
        	byte[] mac = computeMac(session.getChannelBuffer(), response_br);
        	response_br.write(mac); 
            
        	return response_br.toByteArray();                  
        }
        catch (Exception ex) {
            if (ex instanceof ApduException) {
                // Here the status for the error frame is read with getCommand, while writeFile
                // uses getStatus.
                error = ((ApduException) ex).getCommand();
            }
      		// Error length 2 counts only the command byte and the status byte.
      		response_br.write(2);
    		response_br.write(4);
    		response_br.write(error);
            throw new ApduException((byte)0x04, error, response_br.toByteArray());            
        }         
	}
}
