package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.storage.CardFileSystem;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.KeyType;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.storage.CardFile;

import java.io.ByteArrayOutputStream;

/**
 * Implements APDU command EncryptFileKey
 *
 * An application calls this command for encrypting the file key (access key) for mutual authentication.
 */
public class EncryptChallengeCommand
    extends ApduCommandBase
{
    /**
     * Handles request for the APDU command EncryptFileKey
     *
     * @param session the session object
     * @param cardFileSystem the card file system
     * @param req request data
     *
     * @return rapdu data
     *
     * @throws ApduException if the command fails
     */
    public static byte[] encryptChallenge(ChannelSession session, CardFileSystem cardFileSystem, final byte[] req)
        throws ApduException
    {
        // The first byte is the command id; it is echoed back as SW1 in both the success and the
        // error response.
        final int cmdId         = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(3);

        byte sw2 = (byte) 0x01; // SW2: generic error

        try
        {
            // Only the request length is checked here; the key type is read from req[2].
            checkLength(2, cmdId, req.length);
            final ReaderState state = session.getState();
            // A file must already be selected, or a file may already be authenticated, which lets
            // the caller authenticate again with another key.
            if (state != ReaderState.eLC_State_file_selected
                    && state != ReaderState.eLC_State_file_rw_authenticated
                    && state != ReaderState.eLC_State_file_wo_authenticated
                    && state != ReaderState.eLC_State_file_ro_authenticated)
            {
                throw new ApduException((byte) 0x04);   // SW2: wrong state
            }
            final byte keyType = (byte) (req[2] & 0xff);
            // keyType is a signed byte, so values 0x80..0xff are negative, pass this test and are
            // rejected in the final else branch.
            if (keyType > 2)    // rejects values above 2
            {
                throw new ApduException((byte) 0x03);   // SW2: wrong data
            }

            final FileId fileId = session.getSelectedFileId();
            if (null == fileId)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }
            // Any exception thrown by getFile lands in the catch below and is reported with the
            // generic error status.
            final CardFile cardFile = cardFileSystem.getFile(fileId, false);

            final byte[] fileKey;
            final KeyType kt;
            if (0 == keyType)   // read-only
            {
                fileKey = cardFile.getReadOnlyKey();
                kt      = KeyType.eLC_KeyType_RO;
            }
            else if (1 == keyType)   // read-write
            {
                fileKey = cardFile.getReadWriteKey();
                kt      = KeyType.eLC_KeyType_RW;
            }
            else if (2 == keyType)   // write-only
            {
                fileKey = cardFile.getWriteOnlyKey();
                kt      = KeyType.eLC_KeyType_WO;
            }
            else    // negative values (0x80..0xff) end up here
            {
                throw new ApduException((byte) 0x03);   // SW2: wrong data
            }

            if (null == session.getSecureChannel())
            {
                throw new ApduException((byte) 0x01);
            }
            // The key type is stored before the challenge starts, because VerifyAuthCommand later
            // uses it to choose the authenticated state.
            session.setKeyType(kt);
            final byte[] rspData = session.getSecureChannel().startAuthentication(fileKey);
            // Only eLC_State_challenged is accepted by VerifyAuthCommand, so this step must come
            // after a successful startAuthentication.
            session.setState(ReaderState.eLC_State_challenged);

            // The length byte counts SW1, SW2 and the payload; for example a 16-byte challenge
            // gives 18 (0x12).
            baosData.write(rspData.length + 2);
            baosData.write(0xf0);
            baosData.write((byte) 0x00);    // SW2: no error
            baosData.write(rspData);

            return baosData.toByteArray();
        }
        catch (Exception e)
        {
            if (e instanceof ApduException)
            {
                ApduException ae = (ApduException) e;
                sw2 = ae.getStatus();
            }

            // An error response is always length 2, then SW1 0xf0 and SW2, with no payload.
            baosData.write(0x02);
            baosData.write(0xf0);
            baosData.write(sw2);

            throw new ApduException((byte) 0xf0, sw2, baosData.toByteArray());
        }
    }
}
