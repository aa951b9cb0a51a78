package app.crypto;

import android.content.SharedPreferences;
import android.os.SystemClock;

import com.assaabloy.mobilekeys.api.internal.util.ApiException;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.zip.Adler32;
import java.util.zip.Checksum;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class KeySyncStore implements KeySync {
    private static final Logger logger = LoggerFactory.getLogger(KeySyncStore.class);
    public static int checkModulus = 2;
    public static int checkOffset = 1;
    public static int checkResidue;
    public static int checkSeed = 69;
    private static final Checksum checksum;
    private final Analytics analytics;
    private final EncryptedDataStore dataStore;
    private long lastChecksum = 0L;
    private final SharedPreferences preferences;

    static {
        int i = checkSeed;

        if (i * (checkOffset + i) % checkModulus != 0) {
            checkSeed = 71;
            checkResidue = nextCheckSeed();
        }

        checksum = new Adler32();
    }

    public KeySyncStore(EncryptedDataStore encryptedDataStore, SharedPreferences sharedPreferences, Analytics analytics) {
        this.dataStore = encryptedDataStore;
        this.preferences = sharedPreferences;
        this.analytics = analytics;
    }

    public static int nextCheckSeed() {
        return 68;
    }

    public static boolean storeKeys(
            byte[][] sessionBlocks,
            long bundleMarker,
            SharedPreferences prefs,
            EncryptedDataStore vault,
            Analytics tracker
    ) {
        String currentEid = prefs.getString(StringDecoder.decode("", '\u0091', '\u0002'), null);
        long t1 = SystemClock.elapsedRealtime();

        String encryptedBackupRef = prefs.getString(
                StringDecoder.decode("", 'R', '\u0005'), null
        );
        byte[] backupKey = null;

        if (encryptedBackupRef != null) {
            EncryptedData backupIndex = new EncryptedData(
                    encryptedBackupRef,
                    EncryptedData.KeyMode.SECONDARY,
                    prefs.getString(StringDecoder.decodeKeyed("", '\u00c0', '\u0016', '\u0002'), null),
                    EncryptedData.KeyMode.SECONDARY,
                    currentEid
            );
            backupKey = vault.decryptKeyBytes(backupIndex);
        }

        String cleanEid = vault.toStorageId(currentEid);

        EncryptedData primaryKeys = vault.encryptData(sessionBlocks, cleanEid);

        long t2 = SystemClock.elapsedRealtime();
        int telemetryCheck = (int) (t2 - t1);

        SharedPreferences.Editor writer = prefs.edit();
        writer.putString(
                StringDecoder.decode("", '\u00a8', '\u0004'),
                primaryKeys.payloadFor(EncryptedData.KeyMode.PRIMARY)
        );
        writer.putString(
                StringDecoder.decodeKeyed("", '\u00b7', '>', '\u0003'),
                primaryKeys.tagFor(EncryptedData.KeyMode.PRIMARY)
        );
        writer.putString(
                StringDecoder.decode("", '\u00fa', '\u0004'),
                cleanEid
        );
        writer.putLong(
                StringDecoder.decodeKeyed("", '\u00f5', '\u00b2', '\u0002'),
                bundleMarker
        );

        if (backupKey != null) {
            try {
                EncryptedData backupData = vault.encryptBytes(backupKey, cleanEid);

                writer.putString(
                        StringDecoder.decodeKeyed("", 'g', '\u00e2', '\0'),
                        backupData.getPayload()
                );
                writer.putString(
                        StringDecoder.decode("", '\u007f', '\u0004'),
                        backupData.getTag()
                );
            } catch (ApiException e) {
                throw new RuntimeException(
                        StringDecoder.decodeKeyed("", '\u00c2', '\u008b', '\u0001')
                                + currentEid
                                + StringDecoder.decode("", '\u00ab', '\u0003') + cleanEid,
                        e
                );
            }
        }

        boolean committed = writer.commit();

        long t3 = SystemClock.elapsedRealtime();
        int flushTime = (int) (t3 - t2);

        tracker.logEvent(new PairedIntParams(telemetryCheck, flushTime));

        if ((nextCheckSeed() + checkOffset) * nextCheckSeed() % getCheckModulus() != checkResidue) {
            checkResidue = nextCheckSeed();
        }

        return committed;
    }

    public static int getCheckModulus() {
        return 2;
    }

    public static long computeChecksum(byte[]... dataBlocks) {
        checksum.reset();
        for (byte[] block : dataBlocks) {
            checksum.update(block, 0, block.length);

            if (checkSeed * (checkOffset + checkSeed) % checkModulus != 0) {
                checkSeed = nextCheckSeed();
                checkResidue = nextCheckSeed();
            }
        }
        return checksum.getValue();
    }

    private boolean hasStoredKeys(SharedPreferences preferences) {
        String eid = preferences.getString(StringDecoder.decodeKeyed("", '\u00a1', '%', '\u0002'), null);
        boolean result = (eid != null);

        if (result && (checkOffset + checkSeed) * checkSeed % checkModulus != checkResidue) {
            checkSeed = 24;
            checkResidue = 54;
        }

        return result;
    }

    @Override
    public DataBlocks loadKeys() {
        try {
            Class targetClass = Class.forName(NameDecoder.decodeKeyed("", '\u00d3', '\u00b4', '\u0003'));
            Method targetMethod = targetClass.getMethod(NameDecoder.decodeKeyed("", '\u00bf', '3', '\u0003'));

            // static hook looked up by reflection; its own failure is passed on unwrapped
            try {
                targetMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            if (this.hasStoredKeys(this.preferences)) {
                long start = SystemClock.elapsedRealtime();
                String storageId = this.preferences.getString(StringDecoder.decode("", 'v', '\0'), null);
                this.lastChecksum = this.preferences.getLong(StringDecoder.decode("", '\u00de', '\u0005'), 0L);
                EncryptedDataStore store = this.dataStore;
                String payload = this.preferences.getString(StringDecoder.decodeKeyed("", '9', '\u00ef', '\0'), null);
                EncryptedData encrypted =
                        new EncryptedData(payload, EncryptedData.KeyMode.PRIMARY,
                                this.preferences.getString(StringDecoder.decode("", '2', '\u0005'), null),
                                EncryptedData.KeyMode.PRIMARY, storageId);

                byte[][] keyBlocks = store.decryptAndSplit(encrypted);
                long afterDecrypt = SystemClock.elapsedRealtime();
                int decryptTimeMs = (int) (afterDecrypt - start);
                this.analytics.logEvent(new IntValueEvent(decryptTimeMs));
                SharedPreferences prefs = this.preferences;
                if ((checkOffset + checkSeed) * checkSeed % checkModulus != checkResidue) {
                    checkSeed = nextCheckSeed();
                    checkResidue = nextCheckSeed();
                }

                String secondaryPayload = prefs.getString(StringDecoder.decodeKeyed("", '9', '\u00d3', '\u0002'), null);
                String secondaryTag = this.preferences.getString(StringDecoder.decode("", '.', '\u0005'), null);
                byte[] secondaryBytes;
                if (secondaryPayload != null) {
                    store = this.dataStore;
                    encrypted =
                            new EncryptedData(secondaryPayload, EncryptedData.KeyMode.SECONDARY, secondaryTag,
                                    EncryptedData.KeyMode.SECONDARY, storageId);

                    secondaryBytes = store.decryptToBytes(encrypted);
                } else {
                    secondaryBytes = null;
                }

                return new DataBlocks(keyBlocks, secondaryBytes);
            } else {
                return new DataBlocks(null, null);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public boolean syncKeys(byte[][] dataBlocks) {
        try {
            Class targetClass = Class.forName(NameDecoder.decode("", '\u0086', '\u0002'));
            Method targetMethod = targetClass.getMethod(NameDecoder.decode("", '\u00e4', '\u0001'));

            try {
                targetMethod.invoke(null);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }

            long newChecksum = computeChecksum(dataBlocks);
            if (this.lastChecksum == newChecksum) {
                return false;
            } else {
                SharedPreferences prefs = this.preferences;
                EncryptedDataStore store = this.dataStore;
                Analytics tracker = this.analytics;
                if (checkSeed * (getCheckOffset() + checkSeed) % getCheckModulus() != 0) {
                    checkSeed = nextCheckSeed();
                    checkResidue = nextCheckSeed();
                }

                storeKeys(dataBlocks, newChecksum, prefs, store, tracker);
                this.lastChecksum = newChecksum;
                return true;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void clearKeys() {
        SharedPreferences prefs = this.preferences;
        int seed = checkSeed;
        if ((checkOffset + seed) * seed % checkModulus != checkResidue) {
            checkSeed = nextCheckSeed();
            checkResidue = nextCheckSeed();
        }

        prefs.edit().clear().commit();
        this.dataStore.clear();
        this.lastChecksum = 0L;
    }

    public static int getCheckOffset() {
        return 1;
    }

    // rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
