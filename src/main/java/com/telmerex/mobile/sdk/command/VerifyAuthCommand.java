package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;

import java.io.ByteArrayOutputStream;

/**
 * Implements APDU command VerifyOfSymmetricKey
 */
public class VerifyAuthCommand
    extends ApduCommandBase
{
    /**
     * Handles request for the APDU command VerifyOfSymmetricKey used for mutual authentication for files
     *
     * @param session the session object
     * @param req request data
     *
     * @return raw apdu with tlv response or throws error
     *
     * @throws ApduException if something failed
     */
    public static byte[] verifyAuthentication(ChannelSession session, final byte[] req)
        throws ApduException
    {
        // SW1 of every response from this command is 0xf1.
        final int cmdId = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(16);

        byte sw2 = (byte) 0x01;   // SW2: generic error

        try
        {
            // The request holds two header bytes followed by the 32-byte value m taken from offset
            // 2.
            checkLength(33, cmdId, req.length);

            /* 1) check state */
            final ReaderState state = session.getState();
            // Verification is valid only straight after EncryptChallengeCommand has put the
            // session into the challenged state.
            if (state != ReaderState.eLC_State_challenged)
            {
                throw new ApduException((byte) 0x04);   // SW2: wrong state
            }

            /* 2) create m (32 bytes) */
            final byte[] m = new byte[32];
            System.arraycopy(req, 2, m, 0, 32);

            /* 3) verify authentication */
            if (null == session.getSecureChannel())
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }
            // Any failure inside verifyAuthentication reaches the catch, so the state stays
            // challenged.
            final byte[] rspData = session.getSecureChannel().verifyAuthentication(m);

            /* 4) Send Response APDU */
            baosData.write(rspData.length + 2);
            baosData.write(0xf1);
            baosData.write((byte) 0x00);    // SW2: no error
            baosData.write(rspData);

            /* 5) change state */
            switch (session.getKeyType())
            {
                // The session state follows the key type stored when the challenge was started.
                case eLC_KeyType_RO:
                    session.setState(ReaderState.eLC_State_file_ro_authenticated);
                    break;

                case eLC_KeyType_RW:
                    session.setState(ReaderState.eLC_State_file_rw_authenticated);
                    break;

                case eLC_KeyType_WO:
                    session.setState(ReaderState.eLC_State_file_wo_authenticated);
                    break;

                // An unknown key type fails even after the cryptographic check passed; the
                // response already written is thrown away in the catch.
                case eLC_KeyType_Unknown:
                    throw new ApduException((byte) 0x01);   // SW2: generic error

                default:
                    break;
            }

            return baosData.toByteArray();

        }
        catch (Exception e)
        {
            if(e instanceof ApduException)
            {
                ApduException ae = (ApduException) e;
                sw2 = ae.getStatus();
            }

            baosData.write(0x02);
            baosData.write(0xf1);
            baosData.write(sw2);

            throw new ApduException((byte) 0xf1, sw2, baosData.toByteArray());
        }
    }
}
