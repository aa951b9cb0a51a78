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
import com.telmerex.mobile.sdk.plugin.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Implements APDU command ReadFileOffset
 *
 */
public class ReadFileOffsetCommand
    extends ApduCommandBase
{
    /**
     * Handles request for the APDU command ReadFileOffset
     *
     * @param session the session object
     * @param sessionManager the sessionManager object
     * @param cardFileSystem the cardFileSystem object
     * @param commandSink the command sink
     * @param req request data
     * @return rapdu data
     *
     * @throws ApduException if the command fails
     */
    public static byte[] readFileWithOffset(ChannelSession session, SessionManager sessionManager, CardFileSystem cardFileSystem, CommandSink commandSink, final byte[] req)
        throws ApduException
    {
        // SW1 of every response from this command is 0x07.
        final int cmdId         = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(1 + 0xC8);

        byte sw2 = (byte) 0x01; // SW2: generic error

        try
        {
            // Request layout: two header bytes, 4-byte offset, 1-byte length, then the MAC.
            checkLength(14, cmdId, req.length);

            /* 1) Check state */
            final ReaderState state = session.getState();
            // Unlike ReadFile, write-only authentication is not accepted.
            if (state != ReaderState.eLC_State_file_ro_authenticated
                    && state != ReaderState.eLC_State_file_rw_authenticated)
            {
                throw new ApduException((byte) 0x04);   // SW2: wrong state
            }

            /* 2) Check MAC */
            if (!verifyMac(session.getSecureChannel(), req))
            {
                // A wrong MAC is reported with the generic status here, not 0x80.
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            // 3) get cardFile
            final FileId fileId = session.getSelectedFileId();
            if (null == fileId)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            final CardFile cardFile;
            try
            {
                cardFile = cardFileSystem.getFile(fileId, false);
            }
            catch (CardFileNotFoundException e)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }
            if (!hasAccess(cardFile, sessionManager))
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            // handle offset and length
            final byte[] offsetBytes = Arrays.copyOfRange(req, 2, 6);
            // The offset comes from four bytes (indices 2..5) via ByteUtil.toInt.
            final int offset         = ByteUtil.toInt(offsetBytes);
            final int readLength     = req[6] & 0xff;

            checkReadRange(readLength, offset, cardFile.getSize());

            // Read from the card file system
            final byte[] data = cardFileSystem.read(cardFile, offset, readLength);
            final int len        = data.length;
            if (len != readLength)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            // encrypt data
            final ByteArrayOutputStream paddingBaos = new ByteArrayOutputStream(len);
            paddingBaos.write(data);
            int remaining;
            // Data is zero-padded to a 16-byte multiple before encryption; for example 20 bytes
            // become 32.
            if ((remaining = (len % 16)) != 0)
            {
                final int nullPadding = (16 - remaining) + len;
                for (long i = 0; i < (nullPadding - len); i++)
                {
                    paddingBaos.write(0x00);
                }
            }

            final byte[] encData;
            // A zero-length read skips encryption and sends no data bytes.
            if (paddingBaos.size() > 0)
            {
                final byte[] paddingData = paddingBaos.toByteArray();
                encData = session.getSecureChannel().encrypt(paddingData);
            }
            else
            {
                encData = new byte[0];
            }

            // Return data
            if (null != commandSink)
            {
                commandSink.onFileRead(cardFile.getIdentifier(), cardFile.getName(), cardFile.getVersion(), session.getSessionId(), session.getTransactionId(), offset, len);
            }
            // The length byte uses the encrypted data length, while the following byte gives the
            // padded length.
            baosData.write((byte) (encData.length + 3 + 8));
            baosData.write(0x7);
            baosData.write((byte) 0x00);    // SW2: no error
            baosData.write(paddingBaos.size());

            baosData.write(encData);
            // The MAC is computed over the header and the encrypted data.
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
            baosData.write(0x07);
            baosData.write(sw2);
            baosData.write(0x00);

            throw new ApduException((byte) 0x07, sw2, baosData.toByteArray());
        }
    }
}
