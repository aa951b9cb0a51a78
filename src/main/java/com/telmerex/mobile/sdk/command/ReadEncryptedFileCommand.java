package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;
import com.telmerex.mobile.sdk.storage.CardFile;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.storage.CardFileNotFoundException;
import com.telmerex.mobile.sdk.storage.CardException;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin.ByteUtil;

import java.io.ByteArrayOutputStream;
import java.util.Arrays;

/**
 * Implements APDU command ReadEncryptedFile
 *
 */
public class ReadEncryptedFileCommand
    extends ApduCommandBase
{
    /**
     * Handles request for the APDU command ReadEncryptedFile
     *
     * @param session the session object
     * @param sessionManager the sessionManager object
     * @param cardFileSystem the card file system
     * @param req request data
     *
     * @return rapdu data
     *
     * @throws ApduException if the command fails
     */
    public static byte[] readEncryptedFile(ChannelSession session, SessionManager sessionManager, CardFileSystem cardFileSystem, final byte[] req)
        throws ApduException
    {
        // SW1 of every response from this command is 0x0A.
        final int cmdId         = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(1 + 0xC8);

        byte sw2 = (byte) 0x01; // SW2: generic error

        try
        {
            checkLength(14, cmdId, req.length);

            /* 1) Check state */
            final ReaderState state = session.getState();
            // Read-only and read-write authentication are accepted.
            if (state != ReaderState.eLC_State_file_ro_authenticated
                    && state != ReaderState.eLC_State_file_rw_authenticated)
            {
                throw new ApduException((byte) 0x04);   // SW2: wrong state
            }

            /* 2) Check MAC */
            if (!verifyMac(session.getSecureChannel(), req))
            {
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
            final int offset         = ByteUtil.toInt(offsetBytes);
            final int readLength     = req[6] & 0xff;

            // The offset and length must be block aligned: offset a multiple of 16, length 16..224
            // in steps of 16.
            if ((offset % 16) != 0)
            {
                throw new ApduException((byte) 0x03); // SW2: Wrong Offset
            }
            if (readLength == 0)
            {
                throw new ApduException((byte) 0x03); // SW2: Wrong Length
            }
            if ((readLength % 16) != 0)
            {
                throw new ApduException((byte) 0x03); // SW2: Wrong Length
            }
            if (readLength > 224)
            {
                throw new ApduException((byte) 0x03); // SW2: Wrong Length
            }
            // The bounds are checked here rather than by checkReadRange.
            if (offset < 0 || ((long) offset + readLength) > cardFile.getSize())
            {
                throw new ApduException((byte) 0x03); // SW2: Wrong Offset / Length
            }

            // Read from the card file system
            final byte[] data;
            try
            {
                // Storage failures are reported with the generic status.
                data = cardFileSystem.read(cardFile, offset, readLength);
            }
            catch (CardException cfe)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }
            final int len  = data.length;
            if (len != readLength)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            // encrypt data
            final ByteArrayOutputStream paddingBaos = new ByteArrayOutputStream(len);
            paddingBaos.write(data);
            int remaining;
            // Because readLength is a multiple of 16, this padding never adds bytes; the data is
            // encrypted as read.
            if ((remaining = (len % 16)) != 0)
            {
                final int nullPadding = (16 - remaining) + len;
                for (int i = 0; i < (nullPadding - len); i++)
                {
                    paddingBaos.write(0x00);
                }
            }
            final byte[] encData;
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
            baosData.write((byte) (data.length + 3 + 8));
            baosData.write(0x0A);
            baosData.write((byte) 0x00);    // SW2: no error
            baosData.write(paddingBaos.size());

            baosData.write(encData);
            // The MAC covers the header and the encrypted data, and is appended last.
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
            baosData.write(0x0A);
            baosData.write(sw2);
            baosData.write(0x00);

            throw new ApduException((byte) 0x0A, sw2, baosData.toByteArray());
        }
    }
}
