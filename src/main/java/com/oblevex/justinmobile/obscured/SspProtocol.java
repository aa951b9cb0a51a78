/*
 * Runs a frame-level security layer in which each received frame produces one reply frame. Bit
 * 0x02 of the first byte marks a frame as CBC-encrypted, and such frames are decrypted, unpadded
 * and CRC-checked. Bit 0x01 then routes the frame to handleControl or handleData. Control opcodes
 * move a state machine from READY through AUTH_STEP_1 to IN_SESSION by a two-step random exchange
 * that ends in a derived session key. Data frames go to the transport, and its output is
 * re-encrypted whenever the request was encrypted. Every call depends on the iv and sessionKey
 * left by the previous one, so frames must be fed in arrival order.
 */
package com.oblevex.justinmobile.obscured;

import androidx.annotation.NonNull;

import java.security.SecureRandom;
import java.util.Arrays;

public class SspProtocol {



    /**
     * Holds the session states READY, AUTH_STEP_1 and IN_SESSION. currentState is the context that
     * the machine updates and that the handlers read.
     */
    private StateMachine<ProtocolState> machine;

    private ProtocolState currentState;

    /**
     * CBC chaining value shared by both directions. It is replaced by the last cipher block of
     * each decrypted incoming frame and of each encrypted reply. It is zeroed at construction and
     * when an open-session attempt is aborted.
     */
    private byte[] iv;
    /**
     * Null until Step 1 loads the transport key. Step 2 replaces it with the derived key, and
     * SetKeyValue overwrites that array in place.
     */
    private byte[] sessionKey;
    /**
     * RandomA comes from the peer in Step 2. randomB is generated here in Step 1 and must come
     * back rotated in Step 2, and both feed the key derivation.
     */
    private byte[] randomA;
    private byte[] randomB;

    private SdkLogger logger;

    public SecureRandom random;

    public SspTransport transport;

    public SspProtocol(SspTransport transport) {
        logger = Loggers.forClass(SspProtocol.class);
        logger.debug("Initializing Orbix Security Protocol layer");

        this.initStateMachine();

        this.transport = transport;
        iv = new byte[16];
        Arrays.fill(iv, ((byte) 0x0));

        random = new SecureRandom();
        logger.debug("Orbix Security Protocol layer initialized");
    }

    private void initStateMachine() {
        // READY goes to AUTH_STEP_1 on openSessStep1. From AUTH_STEP_1, openSessError rolls back
        // to READY and openSessCompleted moves to IN_SESSION, declared final.
        StateMachineBuilder builder = StateMachineBuilder.startingAt(SessionState.READY);
        Transition step1Transition = StateMachineBuilder.on(OpenSessionEvent.openSessStep1).to(SessionState.AUTH_STEP_1);
        Transition errorTransition = StateMachineBuilder.on(OpenSessionEvent.openSessError).to(SessionState.READY);
        errorTransition.rollback();
        step1Transition.then(new Transition[]{
                errorTransition,
                StateMachineBuilder.on(OpenSessionEvent.openSessCompleted).toFinal(SessionState.IN_SESSION)});
        machine = builder.build(new Transition[]{step1Transition});
        machine.addListener(new TransitionLogger());
        currentState = new ProtocolState();
        machine.start(currentState);
    }

    /**
     * If bit 0x02 of the first byte is clear, the frame is taken as plain. If it is set,
     * processPacket must decrypt the frame first.
     */
    private boolean isPlain(byte[] data) {
        return !(((data[0] & 0x02) == 0x02));
    }

    /**
     * Only in AUTH_STEP_1 does this roll the machine back to READY and zero the iv, so a new Step
     * 1 starts from a fresh chain, and rollback failures are ignored. It returns the exception so
     * callers can write throw abortOpenSession(...).
     */
    private SspException abortOpenSession(SspException e) {
        if (currentState.getState() == SessionState.AUTH_STEP_1) {
            try {
                machine.fire(OpenSessionEvent.openSessError, currentState);
            } catch (Exception ignored) {
            }
            Arrays.fill(iv, ((byte) 0x0));
        }
        return e;
    }

    private byte[] handleControl(@NonNull byte[] data, boolean encrypted) {
        byte[] result;
        // data[1] is the control opcode. Each case either throws or sets result and breaks, so no
        // case runs into the next.
        switch (data[1]) {
            case 0: // SSPError
                throw new SspException("SSP Error - Received SSPError Control packet");
            case 3: { // SSPSetKeyValue

                SessionState state = (SessionState) currentState.getState();
                if (state != SessionState.IN_SESSION) {
                    throw new SspException("SSP Error - Inconsistent machine state");
                } else if (!encrypted) {
                    throw new SspException("SSP Error - SSPSetKeyValue should've been encrypted");
                } else {
                    // The new 16-byte key is read from data[3]. It is written before the reply is
                    // encrypted, so the reply already uses the new key.
                    System.arraycopy(data, 3, this.sessionKey, 0, 16);
                    logger.debug("SSP layer, SetKeyValue, key updated");

                    // Create answer
                    byte[] answer = new byte[]{
                            0x03
                    };
                    byte[] crc = computeCrc(answer);

                    // The reply plaintext is opcode 0x03 plus its two CRC bytes, padded to one
                    // 16-byte block.
                    byte[] answerToCiphersuite = new byte[3];
                    System.arraycopy(answer, 0, answerToCiphersuite, 0, 1);
                    System.arraycopy(crc, 0, answerToCiphersuite, 1, crc.length);
                    answerToCiphersuite = padToBlock(answerToCiphersuite);

                    byte[] ciphersuiteResult = encrypt(answerToCiphersuite);
                    System.arraycopy(ciphersuiteResult, ciphersuiteResult.length - 16, this.iv, 0, 16);

                    logger.debug("SSP layer, SetKeyValue, IV is now: " + ByteArrays.toHex(iv));

                    result = new byte[33];
                    result[0] = 0x03;
                    System.arraycopy(ciphersuiteResult, 0, result, 1, ciphersuiteResult.length);
                    break;
                }
            }
            case 2: { // SSPOpenSessionStep2

                SessionState state = (SessionState) currentState.getState();
                if (state != SessionState.AUTH_STEP_1) {
                    throw new SspException("SSP Error - Inconsistent machine state");
                } else if (!encrypted) {
                    throw new SspException("SSP Error - SSPOpenSessionStep2 should've been encrypted");
                } else {
                    this.randomA = new byte[16];
                    // Step 2 frames carry RandomA at data[2..17] and RandomB' at data[18..33], so
                    // they need at least 34 bytes after decryption.
                    System.arraycopy(data, 2, randomA, 0, 16);
                    logger.debug("SSP layer, Step 2, RandomA received");

                    byte[] bRememberedP = new byte[16];
                    System.arraycopy(data, 2 + 16, bRememberedP, 0, 16);
                    logger.debug("SSP layer, Step 2, RandomB' received");

                    // The peer must return randomB rotated right. Any differing byte aborts the
                    // attempt back to READY.
                    byte[] rightAB = ByteArrays.rotate(this.randomB, ByteShift.Direction.RIGHT);
                    for (int i = 0; i < 16; i++) {
                        if ((rightAB[i] != bRememberedP[i])) {
                            throw abortOpenSession(new SspException("SSP Error - RandomB' mismatch"));
                        }
                    }

                    // Create answer
                    byte[] answer = ByteArrays.rotate(randomA, ByteShift.Direction.RIGHT);
                    logger.debug("SSP layer, Step 2, built RandomA'");

                    // The reply is opcode 0x02 plus RandomA rotated right, 17 bytes. A CRC over
                    // those 17 bytes follows, making 19 bytes that are padded to 32.
                    byte[] answerToCiphersuite = new byte[1 + answer.length];
                    answerToCiphersuite[0] = 0x02;
                    System.arraycopy(answer, 0, answerToCiphersuite, 1, answer.length);

                    byte[] crc = computeCrc(answerToCiphersuite);
                    logger.debug("SSP layer, Step 2, crc: " + ByteArrays.toHex(crc));

                    byte[] answerWithCrc = new byte[1 + answer.length + crc.length];
                    System.arraycopy(answerToCiphersuite, 0, answerWithCrc, 0, answer.length + 1);
                    System.arraycopy(crc, 0, answerWithCrc, 1 + answer.length, crc.length);
                    answerWithCrc = padToBlock(answerWithCrc);

                    // This is still encrypted with the Step 1 key, because the derived key is only
                    // set further down.
                    byte[] ciphersuiteResult = encrypt(answerWithCrc);
                    System.arraycopy(ciphersuiteResult, ciphersuiteResult.length - 16, this.iv, 0, 16);

                    logger.debug("SSP layer, Step 2, IV is now: " + ByteArrays.toHex(iv));

                    result = new byte[33];
                    // The reply header 0x03 sets both bits tested by isPlain and isEncrypted,
                    // marking the frame as encrypted control.
                    result[0] = 0x03;
                    System.arraycopy(ciphersuiteResult, 0, result, 1, ciphersuiteResult.length);

                    // The machine reaches IN_SESSION only after the reply is built, so an encrypt
                    // failure above leaves it in AUTH_STEP_1.
                    try {
                        machine.fire(OpenSessionEvent.openSessCompleted, currentState);
                    } catch (Exception e) {
                        throw new SspException("SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                    }

                    // Session key derivation
                    sessionKey = new byte[16];
                    // The key is RandomA[0..3], RandomB[0..3], RandomA[12..15], RandomB[12..15].
                    // For example, A = 00..0F and B = 10..1F give 00010203 10111213 0C0D0E0F
                    // 1C1D1E1F.
                    System.arraycopy(this.randomA, 0, this.sessionKey, 0, 4);
                    System.arraycopy(this.randomB, 0, this.sessionKey, 4, 4);
                    System.arraycopy(this.randomA, 12, this.sessionKey, 8, 4);
                    System.arraycopy(this.randomB, 12, this.sessionKey, 12, 4);
                    logger.debug("SSP layer, Step 2, SessionKey derived");
                    break;
                }
            }
            case 1: { // SSPOpenSessionStep1

                SessionState state = (SessionState) currentState.getState();
                if (state != SessionState.READY) {
                    throw new SspException("SSP Error - Inconsistent machine state");
                } else if (encrypted) {
                    throw new SspException("SSP Error - SSPOpenSessionStep1 shouldn't have been encrypted");
                } else {
                    // Step 1 arrives in clear, but its reply is encrypted under the key the
                    // transport supplies and the current iv.
                    this.sessionKey = this.transport.getKey();
                    // Create answer
                    this.randomB = new byte[16];
                    random.nextBytes(randomB);
                    logger.debug("SSP layer, Step 1, RandomB generated");

                    // The CRC covers opcode 0x01 plus randomB. The frame is then rebuilt with room
                    // for both CRC bytes, 19 bytes padded to 32.
                    byte[] answer = new byte[17];
                    answer[0] = 0x01;
                    System.arraycopy(randomB, 0, answer, 1, randomB.length);

                    byte[] crc = computeCrc(answer);
                    logger.debug("SSP layer, Step 1, crc: " + ByteArrays.toHex(crc));

                    answer = new byte[19];
                    answer[0] = 0x01;
                    System.arraycopy(randomB, 0, answer, 1, randomB.length);
                    System.arraycopy(crc, 0, answer, 17, crc.length);
                    answer = padToBlock(answer);

                    byte[] ciphersuiteResult = encrypt(answer);
                    System.arraycopy(ciphersuiteResult, ciphersuiteResult.length - 16, this.iv, 0, 16);

                    logger.debug("SSP layer, Step 1, IV is now: " + ByteArrays.toHex(iv));

                    result = new byte[33];
                    result[0] = 0x03;
                    System.arraycopy(ciphersuiteResult, 0, result, 1, ciphersuiteResult.length);

                    try {
                        // The move to AUTH_STEP_1 happens only after the reply is ready, so the
                        // Step 2 checks compare against this randomB.
                        machine.fire(OpenSessionEvent.openSessStep1, currentState);
                    } catch (Exception e) {
                        throw new SspException("SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                    }
                }
                break;
            }
            case 4: {
                if (encrypted) {
                    throw new SspException("SSP Error - SSPSetKeyValue shouldn't have been encrypted");
                }
                // Opcode 4 is accepted in any state and answered with this fixed four-byte frame.
                // Its first byte keeps bit 0x02 clear, so the frame is plain.
                result = new byte[]{0x01, 0x04, 0x01, 0x02};
                break;
            }
            default:
                throw new SspException("SSP Error - Unknown Control OpCode 0x" + ByteArrays.byteToHex(data[1]));
        }

        return result;
    }

    private boolean isEncrypted(byte[] data) {
        return (data[0] & 0x1) == 1;
    }

    private byte[] handleData(@NonNull byte[] data, boolean encrypted) {
        byte[] result;

        // Encrypted data is allowed only once the session is open, while plain data passes in any
        // state.
        if (encrypted && currentState.getState() != SessionState.IN_SESSION) {
            throw new SspException("SSP Error - Encrypted data received without a session in progress");
        }

        if (encrypted) {
            byte cmd = data[0];
            byte[] encryptedPayload = new byte[data.length - 1];
            System.arraycopy(data, 1, encryptedPayload, 0, data.length - 1);

            // The transport receives the bytes after the command byte, which processPacket has
            // already decrypted and stripped of padding and CRC.
            byte[] decryptedPayload = this.transport.handlePayload(encryptedPayload, true);

            // Build clear text
            byte[] clearText = new byte[decryptedPayload.length + 2];
            System.arraycopy(decryptedPayload, 0, clearText, 0, decryptedPayload.length);

            // Compute PayloadCRC
            byte[] payloadCrc = computeCrc(decryptedPayload);
            // The CRC covers only the transport's output and not the command byte, matching how
            // isValidCrc skips the first byte of incoming frames.
            System.arraycopy(payloadCrc, 0, clearText, decryptedPayload.length, payloadCrc.length);

            // Encrypt data and save last block as IV
            clearText = padToBlock(clearText);
            byte[] cipherText = encrypt(clearText);
            System.arraycopy(cipherText, cipherText.length - 16, this.iv, 0, 16);

            logger.debug("SSP layer, encrypted data processing, IV is now: " + ByteArrays.toHex(this.iv));

            // Rebuild result with command on first position
            result = new byte[1 + cipherText.length];
            // Reusing the request's first byte keeps bit 0x02 set, so the reply is marked
            // encrypted too.
            result[0] = cmd;
            System.arraycopy(cipherText, 0, result, 1, cipherText.length);
        } else {
            byte cmd = data[0];

            byte[] encryptedPayload = new byte[data.length - 1];
            System.arraycopy(data, 1, encryptedPayload, 0, data.length - 1);

            // Plain requests get the transport output back unencrypted behind the same command
            // byte.
            byte[] decryptedPayload = this.transport.handlePayload(encryptedPayload, false);

            result = new byte[1 + decryptedPayload.length];
            result[0] = cmd;
            System.arraycopy(decryptedPayload, 0, result, 1, decryptedPayload.length);
        }

        return result;
    }

    /**
     * Expects the first byte, then the content, then CRC low and CRC high. The CRC is recomputed
     * over the content alone, so the input needs at least 3 bytes.
     */
    private boolean isValidCrc(byte[] data) {
        // Fetch received CRC
        byte[] receivedCrc = new byte[2];
        System.arraycopy(data, data.length - 2, receivedCrc, 0, receivedCrc.length);

        logger.debug("SSP layer, isValidCRC - receivedCRC': " + ByteArrays.toHex(receivedCrc));

        // Fetch content and compute CRC
        byte[] content = new byte[data.length - 3];

        System.arraycopy(data, 1, content, 0, data.length - 3);

        logger.debug("SSP layer, isValidCRC - receivedContent' length: " + content.length);

        byte[] calculatedCrc = computeCrc(content);

        logger.debug("SSP layer, isValidCRC - calculatedCRC': " + ByteArrays.toHex(calculatedCrc));

        for (int i = 0; i < receivedCrc.length; i++) {
            if ((receivedCrc[i] != calculatedCrc[i])) {
                return false;
            }
        }
        return true;
    }

    private byte[] decryptPacket(byte[] data) {
        // Strip the command byte, decrypt the rest and keep the last cipher block as IV

        byte[] encryptedData = new byte[data.length - 1];
        // The first byte is never encrypted and is copied back in front of the decrypted bytes.
        System.arraycopy(data, 1, encryptedData, 0, data.length - 1);

        byte[] result;
        try {
            byte[] decryptedTemp = decrypt(encryptedData);
            result = new byte[data.length];
            result[0] = data[0];

            System.arraycopy(decryptedTemp, 0, result, 1, decryptedTemp.length);
        } catch (Exception e) {
            throw abortOpenSession(new SspException("SSP Error - Cannot decrypt package"));
        }

        // The iv moves to the received last block only after decryption, because decrypt needs the
        // previous iv. A failed decrypt keeps the old iv unless the abort zeroes it.
        System.arraycopy(data, data.length - 16, iv, 0, 16);

        return result;
    }

    private byte[] encrypt(byte[] data) {
        try {
            // CBC runs without padding, so the input must be a multiple of 16 bytes, which
            // padToBlock gives every reply.
            return CipherUtils.encrypt(data, sessionKey, iv, CipherUtils.Mode.CBC, CipherUtils.Padding.NoPadding);
        } catch (Exception e) {
            throw new SspException("SSP Error - encrypt error");
        }
    }

    private byte[] decrypt(byte[] data) {
        try {
            return CipherUtils.decrypt(data, sessionKey, iv, CipherUtils.Mode.CBC, CipherUtils.Padding.NoPadding);
        } catch (Exception e) {
            throw new SspException("SSP Error - decrypt error");
        }
    }

    private byte[] computeCrc(byte[] data) {
        // Nibble-wise CRC-16 with initial value 0x6363, returned low byte first
        int crc = 0x6363;

        // Each byte is folded in as its low nibble and then its high nibble. The & 0xF masks make
        // the sign extension in b >> 4 harmless. Empty input returns the initial value, bytes 0x63
        // and 0x63.
        for (int i = 0; i < data.length; i++) {
            byte b = data[i];
            int half = (crc >> 4) ^ (((crc ^ b) & 0xF) * 0x1081);
            crc = (half >> 4) ^ ((((b >> 4) ^ half) & 0xF) * 0x1081);
        }

        crc = crc & 0xFFFF;
        byte[] result = new byte[2];
        result[0] = (byte) (crc & 0xFF);
        result[1] = (byte) ((crc >> 8) & 0xFF);

        return result;
    }

    /**
     * Drops the two trailing CRC bytes but keeps the first byte, so handlers still find the opcode
     * at data[1].
     */
    private byte[] stripCrc(byte[] data) {
        byte[] strippedData = new byte[data.length - 2];
        System.arraycopy(data, 0, strippedData, 0, data.length - 2);
        return strippedData;
    }

    private byte[] padToBlock(byte[] data) {

        // Appends 0x80 and then zeros up to the next multiple of 16. For example, 19 bytes become
        // 32 with 0x80 at index 19, and 3 bytes become 16.
        if (data.length % 16 != 0) {

            int sizeWithPadding = data.length;
            int padModulo = data.length % 16;
            sizeWithPadding = sizeWithPadding + (16 - padModulo);

            byte[] result = new byte[sizeWithPadding];
            Arrays.fill(result, ((byte) 0x00));
            System.arraycopy(data, 0, result, 0, data.length);

            result[data.length] = ((byte) 0x80);
            return result;
        }

        // Input that is already aligned gets a whole extra block of 0x80 and fifteen zeros, so
        // unpad always finds the marker.
        byte[] paddingBlock = new byte[16];
        Arrays.fill(paddingBlock, ((byte) 0x00));
        paddingBlock[0] = ((byte) 0x80);

        return ByteArrays.concat(data, paddingBlock);
    }

    private byte[] unpad(byte[] data) {
        int end = data.length - 1;
        byte[] modifiedData;

        // Strips trailing zeros and then one 0x80 marker if present, so ...AB 80 00 00 becomes
        // ...AB. Without a marker, only the zeros go.
        while (end >= 0 && data[end] == 0) {
            end--;
        }

        if (data[end] == (byte) 0x80) {
            end--;
        }

        modifiedData = Arrays.copyOf(data, end + 1);
        return modifiedData;
    }


    public byte[] processPacket(@NonNull byte[] data) {

        // Takes a packet received from the transport layer and returns the packet to send back


        logger.debug("SSP layer, treating packet: " + ByteArrays.toHex(data));

        boolean encrypted;
        byte[] result;

        // Frames need at least two bytes, because the first byte and the opcode at data[1] are
        // both read.
        if (data.length < 2) {
            throw new SspException("SSP Error - Invalid SSP packet size");
        }

        if (isPlain(data)) {
            encrypted = false;
        } else {
            encrypted = true;
            // Padding follows the CRC, so it must be removed before the CRC is checked and
            // stripped. A bad CRC aborts an open-session attempt.
            byte[] decryptedBlob = decryptPacket(data);
            decryptedBlob = unpad(decryptedBlob);
            if (!isValidCrc(decryptedBlob)) {
                throw abortOpenSession(new SspException("SSP Error - Invalid CRC"));
            }
            data = stripCrc(decryptedBlob);
        }

        // Decryption leaves the first byte unchanged, so bit 0x01 of the original header chooses
        // control over data.
        if (isEncrypted(data)) {
            result = handleControl(data, encrypted);
        } else {
            result = handleData(data, encrypted);
        }

        logger.debug("SSP layer, responding packet: " + ByteArrays.toHex(result));

        return result;
    }

    private enum SessionState implements MachineState {
        READY, AUTH_STEP_1, IN_SESSION
    }

    private enum OpenSessionEvent implements MachineEvent {openSessStep1, openSessCompleted, openSessError}

    private class ProtocolState extends MachineContext {
    }
}
