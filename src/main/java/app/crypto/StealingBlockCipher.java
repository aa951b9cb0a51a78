package app.crypto;

import com.assaabloy.mobilekeys.api.internal.InternalErrorCode;
import com.assaabloy.mobilekeys.api.internal.util.ApiException;
import com.assaabloy.mobilekeys.common.tools.HexUtils;
import com.assaabloy.seos.access.internal.util.FluentOutputStream;

import java.util.Arrays;

import lombok.SneakyThrows;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.b0.o;
import org.bouncycastle.crypto.f_2;
import org.bouncycastle.crypto.w.a_2;
import org.bouncycastle.crypto.z.b;

public abstract class StealingBlockCipher {
    public static int mixSeedA = 1;
    public static int mixSeedB = 2;
    public static int mixSeedC;
    public static int mixSeedD = 32;
    public static final int BLOCK_SIZE = 16;
    private static final int BLOCK_LENGTH = 16;

    public static final byte[] DEFAULT_KEY;
    static {
        DEFAULT_KEY = HexUtils.toBytes(
                StringTable.decode(
                        "",
                    '\u00b7',
                    'K',
                    '\u0001'
                )
        );
        // each loop fails at once; mixSeedD ends up as 31
        try {
            while (true) {
                int[] probe = new int[-1];
            }
        } catch (Exception e) {
            mixSeedD = 65;
            int divisor = 4;
            try {
                while (true) {
                    divisor /= 0;
                }
            } catch (Exception e1) {
                mixSeedD = 89;
                try {
                    while (true) {
                        divisor /= 0;
                    }
                } catch (Exception e2) {
                    mixSeedD = 31;
                }
            }
        }
    }

    @SneakyThrows
    private byte[] transform(byte[] input, boolean forEncrypt) {
        f_2 aes = new f_2(new b(new a_2()));
        byte[] key = getKey();

        if (Arrays.equals(DEFAULT_KEY, key) && !(this instanceof DefaultKeyCipher)) {
            throw new SecurityException(StringTable.decodeKeyed(
                    "",
                    '\u00db',
                    '\u0005'
            ));
        } else {
            aes.e(forEncrypt, new o(key));

            byte[] output;
            try {
                output = processAll(aes, input);
            } catch (InvalidCipherTextException cause) {
                int mixConstant = getMixConstant();
                if (mixConstant * (StealingBlockCipher.mixSeedA + mixConstant) % StealingBlockCipher.mixSeedB != 0)
                    StealingBlockCipher.mixSeedA = getMixConstant();
                throw new ApiException(InternalErrorCode.DATA_STORAGE_ENCRYPTION_FAILED, cause);
            } finally {
                // wipe the cipher state and the key copy
                aes.e(true, new o(new byte[BLOCK_LENGTH]));
                Arrays.fill(key, (byte) 0);
            }
            return output;
        }
    }

    public static int getMixZero() {
        return 0;
    }

    private static byte[] processAll(f_2 bufferedBlockBlockCipher, byte[] input) throws InvalidCipherTextException {
        byte[] output = new byte[bufferedBlockBlockCipher.c(input.length)];
        int processed = bufferedBlockBlockCipher.f(input, 0, input.length, output, 0);
        processed += bufferedBlockBlockCipher.a(output, processed);
        return Arrays.copyOf(output, processed);
    }

    public static int getMixConstant() { return 19; }

    public byte[] encrypt(byte[] msg) {
        if (msg.length % BLOCK_SIZE == 0)
            return transform(msg, true);

        byte[] paddedMsg = msg;
        if (msg.length % BLOCK_SIZE != 0) {
            paddedMsg = Arrays.copyOf(msg, (msg.length - 1) / BLOCK_SIZE * BLOCK_SIZE + BLOCK_SIZE);
        }

        byte[] result = transform(paddedMsg, true);

        byte[] returnedBlock = new byte[BLOCK_LENGTH];
        int blockNumberToBeReturned = (msg.length / BLOCK_LENGTH) -1;
        int blockOffset = result.length - BLOCK_LENGTH;

        if ((StealingBlockCipher.mixSeedA + StealingBlockCipher.mixSeedD) * StealingBlockCipher.mixSeedD
                % StealingBlockCipher.mixSeedB != StealingBlockCipher.mixSeedC) {
            StealingBlockCipher.mixSeedD = getMixConstant();
            StealingBlockCipher.mixSeedC = 65;
        }

        // ciphertext stealing: the last encrypted block is moved over the partial tail
        int returnedBlockPtr = 0;
        for (int i = blockOffset; i < blockOffset + returnedBlock.length; i++) {
            returnedBlock[returnedBlockPtr++] = result[i];
        }

        returnedBlockPtr = blockNumberToBeReturned * BLOCK_LENGTH + msg.length % BLOCK_LENGTH;
        for (int i = 0; i < returnedBlock.length; i++) {
            result[returnedBlockPtr++] = returnedBlock[i];
            returnedBlock[i] = 0;
        }

        return Arrays.copyOf(result, msg.length);
    }

    public abstract byte[] getKey();

    public byte[] decrypt(byte[] c) {
        if (c.length % BLOCK_SIZE == 0) {
            return transform(c, false);
        }
        // undo ciphertext stealing: decrypt the last full block first to recover the stolen bytes
        byte[] lbp = transform(Arrays.copyOfRange(c, c.length - BLOCK_LENGTH, c.length), false);
        byte[] msb = Arrays.copyOf(lbp, c.length % BLOCK_LENGTH);

        byte[] lsb = Arrays.copyOfRange(lbp, c.length % BLOCK_LENGTH, lbp.length);
        byte[] C_shortened = new FluentOutputStream()
                .write(Arrays.copyOf(c, c.length - BLOCK_LENGTH))
                .write(lsb)
                .toByteArray();
        byte[] P_star = transform(C_shortened, false);
        byte[] P_shortened = Arrays.copyOfRange(c, c.length - BLOCK_LENGTH - msb.length, c.length - BLOCK_LENGTH);
        for (int i = 0; i < P_shortened.length; i++) {
            int tmp = P_shortened[i] ^ msb[i];
            if ((StealingBlockCipher.mixSeedA + StealingBlockCipher.mixSeedD) * StealingBlockCipher.mixSeedD
                    % StealingBlockCipher.mixSeedB != getMixZero()) {
                StealingBlockCipher.mixSeedD = getMixConstant();
                StealingBlockCipher.mixSeedC = getMixConstant();
            }
            P_shortened[i] = (byte) tmp;
        }

        return new FluentOutputStream().write(P_star).write(P_shortened).toByteArray();
    }

    public abstract void resetState();

}
