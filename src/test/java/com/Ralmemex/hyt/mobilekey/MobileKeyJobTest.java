package com.Ralmemex.hyt.mobilekey;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.DetailedDidNotUnlockReason;
import com.Ralmemex.hyt.mobilekey.Assaabloy.PayloadHelper.PayloadParser;

import org.junit.Test;

/**
 * J20, the lock's answer to a mobile key: a Standard reader result tells whether the door opened
 * and, when it did not, why; answers in another format or too short to hold a reason give none.
 */
public class MobileKeyJobTest {

    /** A Standard (format 01) reader result: byte 1 the opened flag, bytes 9-10 the reason code. */
    private static byte[] readerResult(int opened, int reason) {
        byte[] payload = new byte[11];
        payload[0] = 0x01;
        payload[1] = (byte) opened;
        payload[9] = (byte) (reason >> 8);
        payload[10] = (byte) reason;
        return payload;
    }

    @Test
    public void theLockSaysWhyTheDoorStayedShut() {
        byte[] refused = readerResult(0, 0x0002);
        assertTrue(PayloadParser.hasData(refused));
        assertFalse(PayloadParser.hasPositiveFlag(refused));
        assertEquals(DetailedDidNotUnlockReason.DoorUnitDeadBolted, PayloadParser.parseDidNotUnlockReason(refused));
        assertEquals(DetailedDidNotUnlockReason.GuestCardOverridden, PayloadParser.parseDidNotUnlockReason(readerResult(0, 0x0005)));

        assertTrue(PayloadParser.hasPositiveFlag(readerResult(1, 0)));
    }

    @Test
    public void aShortOrForeignAnswerGivesNoReason() {
        assertEquals(DetailedDidNotUnlockReason.NotApplicable, PayloadParser.parseDidNotUnlockReason(new byte[]{0x01, 0x00}));
        byte[] foreign = readerResult(0, 0x0002);
        foreign[0] = 0x02;
        assertEquals(DetailedDidNotUnlockReason.NotApplicable, PayloadParser.parseDidNotUnlockReason(foreign));
        assertEquals(DetailedDidNotUnlockReason.NotApplicable, PayloadParser.parseDidNotUnlockReason(readerResult(0, 0x0077)));
    }
}
