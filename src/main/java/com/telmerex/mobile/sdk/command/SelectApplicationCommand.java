package com.telmerex.mobile.sdk.command;

import com.telmerex.mobile.sdk.api.ChannelSession;
import com.telmerex.mobile.sdk.api.SessionManager;
import com.telmerex.mobile.sdk.core2.CommandSink;
import com.telmerex.mobile.sdk.transport.ApduException;
import com.telmerex.mobile.sdk.transport.CommandDispatcher.ReaderState;
import com.telmerex.mobile.sdk.transport.TlvStream;
import com.telmerex.mobile.sdk.transport.Tlv;

import java.io.ByteArrayOutputStream;

/**
 * Implements APDU command SelectApplication
 */
public class SelectApplicationCommand
        extends ApduCommandBase
{
    /**
     * Handles request for the APDU command SelectApplication
     *
     * @param session the session object
     * @param sessionManager the sessionManager object
     * @param commandSink the command sink
     * @param req request data
     *
     * @return raw apdu with tlv response or throws error
     *
     * @throws ApduException if something failed
     */
    public static byte[] selectApplication(ChannelSession session, SessionManager sessionManager, CommandSink commandSink, final byte[] req)
            throws ApduException
    {
        final TlvStream rspTlv = new TlvStream();
        // On failure SW1 is always 0x01, whatever the request's first byte.
        final int cmdId = (req[0] & 0xff);
        final ByteArrayOutputStream  baosData   = new ByteArrayOutputStream(16);

        byte sw2 = (byte) 0x01;   // SW2: generic error

        try
        {
            // The length must be exactly 7: two header bytes plus one TLV with a 4-byte value.
            checkLengthRange(7, 7, cmdId, req.length);

            /* 1) Change state */
            session.setState(ReaderState.eLC_State_ready);

            /* 2) parse tlv */
            final byte[] tlvBytes = new byte[req.length - 2];
            System.arraycopy(req, 2, tlvBytes, 0, req.length - 2);

            rspTlv.parse(tlvBytes);

            final Tlv adfRefTlv = rspTlv.get(0);

            if (null == adfRefTlv)
            {
                throw new ApduException((byte) 0x03);   // SW2: wrong data
            }
            // The ADF reference must be exactly 4 bytes: flags and variant in byte 0, then three
            // id bytes.
            if (4 != adfRefTlv.getLength())
            {
                throw new ApduException((byte) 0x03);   // SW2: wrong data
            }

            /* 3) Save Application Id */
            final byte appVar = (byte) (adfRefTlv.getValue()[0] & 0x0f & 0xff);

            session.setApplicationId(appVar, adfRefTlv.getValue()[1], adfRefTlv.getValue()[2], adfRefTlv.getValue()[3]);
            // For example byte 0 = 0x53 gives variant 0x03 and flags 0x5.
            session.setApplicationFlags((adfRefTlv.getValue()[0] & 0xf0) >> 0x4);

            if (null != commandSink)
            {
                commandSink.onApplicationSelected(session.getApplicationId(), session.getApplicationFlags(), session.getSelectionInfo(), session.getSessionId());
            }

            final byte[] certChain = sessionManager.getCertificateChain();
            if (null == certChain)
            {
                throw new ApduException((byte) 0x01);   // SW2: generic error
            }

            // keep the lower nibble of the first byte, set its upper nibble to 0x2
            byte firstByte = (byte) (certChain[0] & 0x0f);
            firstByte |= 0x20;
            certChain[0] = (byte) (firstByte);

            final byte[] crtChain = TlvStream.encode(0x0, certChain);
            final byte[] proChar = TlvStream.encode(0x1, sessionManager.getProtocolCharacteristics());


            // A single length byte, so responses longer than 255 bytes wrap; it covers SW1, SW2
            // and both TLVs.
            baosData.write((byte) (crtChain.length + 2 + proChar.length));
            baosData.write(0x1);
            baosData.write((byte) 0x00);    // SW2: no error
            baosData.write(crtChain);
            baosData.write(proChar);

            return baosData.toByteArray();
        }
        catch (Exception e)
        {
            if (e instanceof ApduException)
            {
                final ApduException ae = (ApduException) e;
                sw2 = ae.getStatus();
            }

            baosData.write(0x02);
            baosData.write(0x01);
            baosData.write(sw2);

            throw new ApduException((byte) 0x01, sw2, baosData.toByteArray());
        }
    }
}
