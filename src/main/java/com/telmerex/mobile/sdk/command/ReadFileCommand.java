package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.CardFileNotFoundException;
import com.telmerex.mobile.sdk.model.FileId;

import java.io.ByteArrayOutputStream;

/**
 * Implements APDU command ReadFile
 *
 */
public class ReadFileCommand
    extends ApduCommandBase
{
    /**
     * Handles request for the APDU command ReadFile
     *
     * @param session the session object
     * @param sessionManager the sessionManager object
     * @param cardFileSystem the card file system
     * @param commandSink the command sink
     * @param req request data
     * @return rapdu data
     *
     * @throws ApduException if the command fails
     */
    public static byte[] readFile(ChannelSession session, SessionManager sessionManager, CardFileSystem cardFileSystem, CommandSink commandSink, final byte[] req)
        throws ApduException
    {
        // SW1 of every response from this command is 0x03.
        final int cmdId         = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(1 + 0xC8);

        byte sw2 = (byte) 0x01; // SW2: generic error

        try
        {
            // Request layout: two header bytes, 2-byte offset, 1-byte length, then the rest, which
            // holds the MAC checked by verifyMac.
            checkLength(12, cmdId, req.length);

            /* 1) Check state */
            final ReaderState state = session.getState();
            // Only authenticated states with read rights are allowed.
            if (state != ReaderState.eLC_State_file_ro_authenticated
                    && state != ReaderState.eLC_State_file_rw_authenticated)
            {
                throw new ApduException((byte) 0x04);   // SW2: wrong state
            }

            /* 2) Check MAC */
            if (!verifyMac(session.getSecureChannel(), req))
            {
                throw new ApduException((byte) 0x80);   // SW2: wrong mac
            }

            // 3) get cardFile
            final FileId fileId = session.getSelectedFileId();
            if (null == fileId)
            {
                throw new ApduException((byte) 0x81);   // SW2: File not found
            }

            final CardFile cardFile;
            try
            {
                cardFile = cardFileSystem.getFile(fileId, false);
            }
            catch (final CardFileNotFoundException e)
            {
                throw new ApduException((byte) 0x81);   // SW2: File not found
            }

            // A file the caller may not access is reported as not found, the same status as a
            // missing file.
            if (!hasAccess(cardFile, sessionManager))
            {
                throw new ApduException((byte) 0x81);   // SW2: File not found
            }

            // handle offset and length
            final int offset        = ((req[2] & 0xff) << 8) | (req[3] & 0xff);
            final int readLength    = req[4] & 0xff;
            // The range is checked against the file size before the read.
            checkReadRange(readLength, offset, cardFile.getSize());

            // Read from the card file system
            final byte[] data = cardFileSystem.read(cardFile, offset, readLength);
            final int len        = data.length;
            // A short read is treated as a generic error, never returned as partial data.
            if (len != readLength)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            // Return data
            if (null != commandSink)
            {
                commandSink.onFileRead(cardFile.getIdentifier(), cardFile.getName(), cardFile.getVersion(), session.getSessionId(), session.getTransactionId(), offset, len);
            }

            // Length covers SW1, SW2, the data length byte and the 8-byte MAC; the data is sent
            // unencrypted here.
            baosData.write((byte) (data.length + 3 + 8));
            baosData.write(0x3);
            baosData.write((byte) 0x00);    // SW2: no error
            baosData.write(data.length);

            baosData.write(data);
            // The MAC covers every byte written so far, so it must be computed after the data is
            // written.
            final byte[] mac = computeMac(session.getSecureChannel(), baosData);
            baosData.write(mac);

            return baosData.toByteArray();
        }
        catch (Exception e)
        {
            if (e instanceof ApduException)
            {
                ApduException ae = (ApduException) e;
                sw2 = ae.getStatus();
            }

            baosData.write(0x03);
            baosData.write(0x03);
            baosData.write(sw2);
            baosData.write(0x00);

            throw new ApduException((byte) 0x03, sw2, baosData.toByteArray());
        }
    }
}
