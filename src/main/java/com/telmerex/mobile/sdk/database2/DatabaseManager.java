/*
 * Sets up and drives an encrypted, SQLite-backed record store for card files. initialize must run
 * first: it builds two AesCipher instances, a TelmerexRecordStorage and four SqliteRecordDatabase
 * handles. It then calls tryOpen up to twice. On first run tryOpen generates random key blocks and
 * stores them in the ROURI table of the configuration database; otherwise it loads them. It also
 * checks two encrypted marker strings, creates the XUVNB table if absent and may run a one-time id
 * migration. After that the public methods read through readOnlyStore and write through lcStore or
 * readerStore, encrypting payloads with ivCipherB while encryptionEnabled is true.
 */
package com.telmerex.mobile.sdk.database2;

import android.content.Context;

import com.telmerex.mobile.sdk.card.CardException;
import com.telmerex.mobile.sdk.card.CardFile;
import com.telmerex.mobile.sdk.card.DecodedEntry;
import com.telmerex.mobile.sdk.crypto2.AesCipher;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.plugin.AliasDatabase;
import com.telmerex.mobile.sdk.plugin.ByteUtil;
import com.telmerex.mobile.sdk.plugin.FileAlias;

import android.util.Base64;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class DatabaseManager {

    /**
     * Old record source: importFile reads a file from it and deletes it there once the file is
     * written into lcStore.
     */
    private RecordStorage cryptoProvider;
    /**
     * Encrypts the conversion state and the SIPFU marker. loadIvs keys it from the PGDEI block and
     * the mixed DBVTH block.
     */
    private AesCipher ivCipherA;
    /**
     * Encrypts every entry payload, the LTOZB marker and the LACQJ value. loadIvs keys it from the
     * UADKL block and the mixed ONANV block.
     */
    private AesCipher ivCipherB;
    private Context context;
    /**
     * Shared by readerStore, lcStore and readOnlyStore, which all open the same FIZF database;
     * configStore gets configLock instead.
     */
    private Object fileLock;
    private Object configLock;
    private SqliteRecordDatabase configStore = null;
    /**
     * Set to the same object as lcStore in initialize; tryOpen only uses it to create the XUVNB
     * table and its index.
     */
    private SqliteRecordDatabase activeStore;
    private SqliteRecordDatabase readOnlyStore = null;
    private SqliteRecordDatabase readerStore = null;
    private SqliteRecordDatabase lcStore = null;
    /**
     * Stays null until loadPendingFiles finds at least one pending file; importFile needs it to be
     * set.
     */
    private AliasDatabase fileStore;
    /**
     * Nothing in this class sets it to false, so payloads are encrypted on every write and
     * decrypted on every read.
     */
    private boolean encryptionEnabled = true;

    public DatabaseManager(Context context) {
        this.context = context;
        this.fileStore = null;
    }

    private byte[] toUtf8Bytes(String s) throws DatabaseBaseException {
        try {
            return s.getBytes("UTF-8");
        } catch (Exception e) {
            throw new DatabaseBaseException(e);
        }
    }

    private String fromUtf8Bytes(byte[] utf8Bytes) throws DatabaseBaseException {
        try {
            return new String(utf8Bytes, "UTF-8");
        } catch (Exception e) {
            throw new DatabaseBaseException(e);
        }
    }

    /**
     * Returns false instead of throwing on any failure, so initialize can retry it once. First run
     * is detected by the absence of the ROURI table: the table is created and initFirstRun writes
     * fresh key blocks. Otherwise loadIvs rebuilds the cipher keys from the stored blocks. Each
     * marker must decrypt back to its exact text under its cipher, so a cipher keyed from
     * different data makes the open fail.
     */
    private boolean tryOpen() {
        try {
            if(!configStore.tableExists("ROURI")) {
                configStore.createTable("ROURI");
                initFirstRun();
            } else {
                loadIvs();
            }

            if(!getMarkerSipfu().equals("SIPFU")) {
                return false;
            }

            if(!getMarkerLtozb().equals("LTOZB")) {
                return false;
            }

            // Runs only while XUVNB is absent, so auto-vacuum and the mainfile index are set up
            // once for the file database.
            if (!activeStore.tableExists("XUVNB")) {
                activeStore.enableAutoVacuum();
                activeStore.createTableWithMainFile("XUVNB");
                activeStore.createIndex("XUVNB", "mainfile", "mainfile");
            }

            if(!convertLegacyFiles()) {
                return false;
            }

        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * Migrates only when the stored state is 1; any other value, including the 2 written on first
     * run, skips it and returns true. The lcStore file is attached to the configuration connection
     * as filesDb so rows can be copied within one transaction. Each XUVNB id is rewritten from hex
     * to Base64, and rows are copied into filesDb.XUVNB with val4 set to 0 and mainfile set to the
     * id. The old table is then dropped and state 2 stored before the commit.
     */
    private boolean convertLegacyFiles() throws DatabaseBaseException {
        if(getConversionState() == 1) {
            try {
                String path = lcStore.getPath();
                configStore.attachDatabase(path, "filesDb");
                configStore.beginTransaction();

                List<String> fileIds = configStore.listIds("XUVNB");
                for(String fileId : fileIds) {
                    // Example: the hex id 0a0b gives the two bytes 0x0A and 0x0B before encoding.
                    String base64FileId = hexToBase64(fileId);

                    // hexToBase64 returns null on any exception, such as an odd-length id, and
                    // that aborts the whole migration.
                    if(base64FileId == null) {
                        throw new DatabaseBaseException("Error during base64 conversion from old file names");
                    }

                    configStore.updateId("FHEH", "XUVNB", fileId, base64FileId);
                }
                String stmtFormat = "INSERT INTO filesDb.%s SELECT id, val0, val1, val2, val3, 0 AS val4, record, id AS mainfile FROM %s";
                String migrateQuery = String.format(stmtFormat, "XUVNB", "XUVNB");
                configStore.executeSql(migrateQuery);

                configStore.dropTable("XUVNB");
                // Written inside the same transaction, so when the transaction ends without a
                // commit the state stays at 1 and the migration is attempted again on the next
                // open.
                storeConversionState(2);

                configStore.commitTransaction();
            } catch(Exception e) {
                // Ends the transaction without committing, then rethrows; the finally block
                // detaches filesDb in both outcomes.
                configStore.endTransaction();
                throw new DatabaseBaseException("Error during conversion", e);
            } finally {
                configStore.detachDatabase("filesDb");
            }
        }

        return true;
    }

    /**
     * Creates key material for a new install. Each cipher gets one 16-byte block stored as read
     * (PGDEI, UADKL) and one that loadIvs later mixes with a constant (DBVTH, ONANV). LHBLY, FIJPS
     * and LACQJ each receive one random byte, because their store methods are passed 1. loadIvs
     * must run before the markers and conversion state are written, because those values are
     * encrypted with the newly keyed ciphers.
     */
    private void initFirstRun() throws DatabaseBaseException {
        // IV for crypto a
        byte[] ivPgdei = this.ivCipherA.randomBytes(16);
        storeIvPgdei(ivPgdei);
        storeIvLhbly(1);
        // key data, mixed before use
        byte[] ivDbvth = this.ivCipherA.randomBytes(16);
        storeIvDbvth(ivDbvth);

        // IV for crypto b
        byte[] ivUadkl = this.ivCipherB.randomBytes(16);
        storeIvUadkl(ivUadkl);
        storeIvFijps(1);
        // key data, mixed before use
        byte[] ivOnanv = this.ivCipherB.randomBytes(16);
        storeIvOnanv(ivOnanv);

        loadIvs();

        storeMarkerSipfu("SIPFU");

        // conversion state -> set to 2
        storeConversionState(2);
        storeMarkerLtozb("LTOZB");

        storeIvLacqj(1);
    }

    /**
     * Each cipher gets one stored block unchanged and one passed through mixBlock with its own
     * constant from DbConstants. If a stored block is not 16 bytes long, mixBlock returns an empty
     * array, and that empty array is what initKeys receives.
     */
    private void loadIvs() {
        try {
            // load IVs and register in a
            // one IV is mixed with extra round
            byte[] blockA = getIvDbvth();
            blockA = mixBlock(blockA, DbConstants.firstKey);
            this.ivCipherA.initKeys(getIvPgdei(), blockA);


            // load IVs and register in b
            // one IV is mixed with extra round
            byte[] blockB = getIvOnanv();
            blockB = mixBlock(blockB, DbConstants.secondKey);
            this.ivCipherB.initKeys(getIvUadkl(), blockB);

        } catch(Exception e) {

        }
    }

    private byte[] getIvPgdei() throws DatabaseBaseException {
        return configStore.loadBlob("ROURI", "PGDEI");
    }

    /**
     * Loads XPOVP, decrypts it with ivCipherA and turns the bytes into an int with
     * ByteUtil.bytesToInt.
     */
    private int getConversionState() throws DatabaseBaseException {
        byte[] enc_conversionState = configStore.loadBlob("ROURI", "XPOVP");
        byte[] conversionState = this.ivCipherA.decrypt(enc_conversionState);
        return decodeConversionState(conversionState);
    }

    private byte[] getIvDbvth() throws DatabaseBaseException {
        return configStore.loadBlob("ROURI", "DBVTH");
    }

    private String getMarkerSipfu() throws DatabaseBaseException {
        byte[] enc_mark = configStore.loadBlob("ROURI", "YTVCU");
        byte[] mark = this.ivCipherA.decrypt(enc_mark);
        return fromUtf8Bytes(mark);
    }

    private byte[] getIvUadkl() throws DatabaseBaseException {
        return configStore.loadBlob("ROURI", "UADKL");
    }

    private byte[] getIvOnanv() throws DatabaseBaseException {
        return configStore.loadBlob("ROURI", "ONANV");
    }

    private String getMarkerLtozb() throws DatabaseBaseException {
        byte[] enc_mark = configStore.loadBlob("ROURI", "YFYVS");
        byte[] mark = this.ivCipherB.decrypt(enc_mark);
        return fromUtf8Bytes(mark);
    }

    /**
     * Each pair of hex digits becomes one byte, high digit first: 4f gives (4 << 4) + 15 = 79,
     * which is 0x4F. The bytes are then encoded with ByteUtil.toBase64. Any exception yields null
     * instead of propagating.
     */
    private String hexToBase64(String fileId) {
        try {
            int len = fileId.length();
            byte[] hexBytes = new byte[len / 2];

            for (int i = 0; i < len; i += 2) {
                hexBytes[i / 2] = (byte) ((Character.digit(fileId.charAt(i), 16) << 4)
                        + Character.digit(fileId.charAt(i + 1), 16));
            }
            String base64 = ByteUtil.toBase64(hexBytes);
            return base64;
        } catch(Exception e) {
          return null;
        }
    }

    private void storeConversionState(int state) throws DatabaseBaseException {
        // ByteBuffer writes big-endian, so state 2 becomes the bytes 00 00 00 02 before
        // encryption.
        byte[] data = ByteBuffer.allocate(4).putInt(state).array();
        byte[] enc_data = this.ivCipherA.encrypt(data);
        configStore.upsertRecord("ROURI", "XPOVP", enc_data);
    }

    private void importFiles(List<String> fileNames) {
        for(String file : fileNames) {
            importFile(file);
        }
    }

    /**
     * Throws on null, so a missing block makes the first run fail instead of storing nothing; the
     * other byte-array store methods use the same guard.
     */
    private void storeIvPgdei(byte[] data) throws DatabaseBaseException {
        if(data != null) {
           configStore.upsertRecord("ROURI", "PGDEI", data);
            return;
        }
        throw new DatabaseBaseException("IV must be set");
    }

    // XOR-mixes selected bytes of blockB into blockA; returns an empty array on a size mismatch
    private byte[] mixBlock(byte[] blockA, byte[] blockB) {
        // Both blocks must be exactly 16 bytes. blockA is modified in place and also returned, so
        // the caller's array holds the mixed value either way.
        if (blockA.length != blockB.length) {
            return new byte[0];
        }
        if (blockA.length != 16) {
            return new byte[0];
        }

        blockA[13] ^= blockB[6];
        blockA[7] ^= blockB[11];
        blockA[10] ^= blockB[9];
        blockA[6] ^= blockB[7];
        blockA[4] ^= blockB[9];
        blockA[14] ^= blockB[5];
        blockA[14] ^= blockB[5];
        blockA[14] ^= blockB[11];
        blockA[11] ^= blockB[14];
        blockA[15] ^= blockB[10];
        blockA[2] ^= blockB[15];
        blockA[9] ^= blockB[0];
        blockA[9] ^= blockB[4];
        blockA[4] ^= blockB[2];
        blockA[14] ^= blockB[1];
        blockA[10] ^= blockB[5];
        return blockA;
    }

    /**
     * Stores state random bytes unencrypted under LHBLY; initFirstRun passes 1.
     */
    private void storeIvLhbly(int state) throws DatabaseBaseException {
        byte[] data = generateRandomBytes(state);
        configStore.upsertRecord("ROURI", "LHBLY", data);
    }

    private void storeMarkerSipfu(String marker) throws DatabaseBaseException {
        byte[] data = toUtf8Bytes(marker);
        byte[] enc_data = this.ivCipherA.encrypt(data);
        configStore.upsertRecord("ROURI", "YTVCU", enc_data);
    }

    private void storeIvDbvth(byte[] data) throws DatabaseBaseException {
        if(data != null) {
            configStore.upsertRecord("ROURI", "DBVTH", data);
            return;
        }
        throw new DatabaseBaseException("data must be set");
    }

    /**
     * Unlike LHBLY and FIJPS, this value is encrypted with ivCipherB, so it can only be written
     * after loadIvs has keyed that cipher.
     */
    private void storeIvLacqj(int state) throws DatabaseBaseException {
        byte[] data = generateRandomBytes(state);
        byte[] enc_data = this.ivCipherB.encrypt(data);
        configStore.upsertRecord("ROURI", "LACQJ", enc_data);
    }

    private void storeMarkerLtozb(String marker) throws DatabaseBaseException {
        byte[] data = toUtf8Bytes(marker);
        byte[] enc_data = this.ivCipherB.encrypt(data);
        configStore.upsertRecord("ROURI", "YFYVS", enc_data);
    }

    private void storeIvUadkl(byte[] data) throws DatabaseBaseException {
        if(data != null) {
            configStore.upsertRecord("ROURI", "UADKL", data);
            return;
        }
        throw new DatabaseBaseException("IV must be set");
    }

    private void storeIvFijps(int state) throws DatabaseBaseException {
        byte[] data = generateRandomBytes(state);
        configStore.upsertRecord("ROURI", "FIJPS", data);
    }

    private void storeIvOnanv(byte[] data) throws DatabaseBaseException {
        if(data != null) {
            configStore.upsertRecord("ROURI", "ONANV", data);
            return;
        }
        throw new DatabaseBaseException("data must be set");
    }

    /**
     * Moves one pending file from cryptoProvider into lcStore. The alias lookup supplies the id
     * bytes; a missing alias or any read failure returns false. A file whose status is not 0 is
     * left in place and returns false. Otherwise both ids are set to the file's own id and the
     * file is re-serialized and written. The source record is deleted only after that write, so a
     * failed write keeps it.
     */
    private boolean importFile(String fileName) {

        CardFile file;
        FileId fileId;
        byte[] rawFile;
        try {
            FileAlias fileRegisterEntity = fileStore.findByFilename(fileName);

            if (fileRegisterEntity == null) {
                return false;
            }
            byte[] fileIdBytes = fileRegisterEntity.getFilenameBytes();
            fileId = new FileId(fileIdBytes);
            rawFile = this.cryptoProvider.readRecord(fileId);
        } catch(Exception e) {
            return false;
        }

        try {
            file = CardFile.fromBytes(rawFile);
            if(file.getStatus() != 0) {
                return false;
            }

            file.setIds(fileId, fileId);
            byte[] payload = CardFile.serialize(file);
            FileId keyId = file.getKeyId();
            this.writeEntryWithKey(file.getFileId(), payload, keyId);

            this.cryptoProvider.deleteRecord(fileId);
        } catch (CardException ex) {
            return false;
        } catch (DatabaseBaseException ex) {
            // storage failures are ignored; the file still counts as handled
        }
        return true;
    }

    private int decodeConversionState(byte[] enc_conversionState) throws DatabaseBaseException {
        try {
            int value = ByteUtil.bytesToInt(enc_conversionState);
            return value;
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    private byte[] generateRandomBytes(int count) throws DatabaseBaseException {
        try {
            return ByteUtil.randomBytes(count);

        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    /**
     * Starts a transaction on lcStore. compactStore commits it and resetStore calls
     * endTransaction, so together these bracket a batch of lcStore writes.
     */
    public void flushStore() throws DatabaseBaseException {
        try {
            this.lcStore.beginTransaction();
        } catch(Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    public void compactStore() throws DatabaseBaseException {
        try {
            this.lcStore.commitTransaction();
        } catch(Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    public void resetStore() throws DatabaseBaseException {
        try {
            this.lcStore.endTransaction();
        } catch(Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    /**
     * A missing record comes back as null and is not decrypted; any other record has its payload
     * replaced by its ivCipherB decryption.
     */
    public DecodedEntry fetchEntry(FileId fileId) throws DatabaseBaseException {
        try {
            DecodedEntry dbEntry = this.readOnlyStore.loadRecord(fileId);
            if(dbEntry != null && this.encryptionEnabled) {
                byte[] data = dbEntry.getPayload();
                data = this.ivCipherB.decrypt(data);
                dbEntry.setPayload(data);
            }
            return dbEntry;
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    /**
     * Order matters: tryOpen keys the ciphers, so they must exist first, and it reads ROURI
     * through configStore, so that database must be open. tryOpen is retried once, and a second
     * false throws.
     */
    public void initialize() throws DatabaseBaseException {
        this.fileLock = new Object();
        this.configLock = new Object();

        this.ivCipherA = new AesCipher(this.context);
        this.ivCipherA.init();

        this.ivCipherB = new AesCipher(this.context);
        this.ivCipherB.init();

        this.cryptoProvider = new TelmerexRecordStorage();
        cryptoProvider.importFile("telmerex", this.context);

        this.configStore = new SqliteRecordDatabase(this.context, this.configLock);
        this.readerStore = new SqliteRecordDatabase(this.context, this.fileLock);
        this.lcStore = new SqliteRecordDatabase(this.context, this.fileLock);
        this.readOnlyStore = new SqliteRecordDatabase(this.context, this.fileLock);

        this.configStore.open("FHEH", 1, "ROURI", DbConstants.AccessMode.CONFIGURATION_READ_WRITE);
        this.readerStore.open("FIZF", 1, "XUVNB",  DbConstants.AccessMode.READER_WRITE_FILES);
        this.lcStore.open("FIZF", 1, "XUVNB", DbConstants.AccessMode.LC_WRITE_FILES);
        // The XUVNB table that tryOpen creates through activeStore therefore lives in the database
        // that lcStore writes.
        this.activeStore = this.lcStore;
        this.readOnlyStore.open("FIZF", 1, "XUVNB", DbConstants.AccessMode.READ_ONLY_FILES);

        this.readerStore.compactStore();
        this.readOnlyStore.compactStore();

        if(!tryOpen()) {
            if(!tryOpen()) {
                throw new DatabaseBaseException("Database not readable..abort");
            }
        }
    }

    /**
     * Encrypts with ivCipherB, then calls updateRecord on lcStore. writeEntryWithKey differs only
     * in calling saveRecord with an extra key id, and writeReaderEntry only in writing through
     * readerStore.
     */
    public void writeEntry(FileId fileId, byte[] payload) throws DatabaseBaseException {
        try {
            if (this.encryptionEnabled) {
                payload = this.ivCipherB.encrypt(payload);
            }
            this.lcStore.updateRecord(fileId, payload);
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    public void writeEntryWithKey(FileId fileId, byte[] payload, FileId blobKey) throws DatabaseBaseException {
        try {
            if (this.encryptionEnabled) {
                payload = this.ivCipherB.encrypt(payload);
            }
            this.lcStore.saveRecord(fileId, payload, blobKey);
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    /**
     * The alias database is opened, and the files imported, only when cryptoProvider lists at
     * least one file. importFiles ignores the boolean each importFile call returns.
     */
    public void loadPendingFiles() throws DatabaseBaseException {
        try {
            List<String> fileNames = this.cryptoProvider.listAll();
            int length = fileNames.size();

            if(length != 0) {
                this.fileStore = new AliasDatabase(this.context);
                this.importFiles(fileNames);
            }
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    /**
     * Only marks the record; syncStore calls purgeMarkedRecords on the same store.
     */
    public void deleteEntry(FileId fileId) throws DatabaseBaseException {
        try {
            this.lcStore.markRecordDeleted(fileId);
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    public void writeReaderEntry(FileId fileId, byte[] payload) throws DatabaseBaseException {
        try {
            if (this.encryptionEnabled) {
                payload = this.ivCipherB.encrypt(payload);
            }
            this.readerStore.updateRecord(fileId, payload);
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    /**
     * Ids are stored as Base64 strings and decoded back into FileId bytes. An id that is not
     * Base64 makes the whole call fail.
     */
    public ArrayList<FileId> listEntries() throws DatabaseBaseException {
        try {
            List<String> fileIds = this.readOnlyStore.listMainRecordIds();
            ArrayList<FileId> result = new ArrayList<>(fileIds.size());

            for(String fileId : fileIds) {
                // Base64.DEFAULT decoding: for example Cgs= decodes to the bytes 0x0A 0x0B.
                byte[] data = Base64.decode(fileId, Base64.DEFAULT);
                result.add(new FileId(data));
            }
            return result;
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    public void discardChanges() throws DatabaseBaseException {
        try {
            // Acts on lcStore only; readerStore and configStore are not touched.
            this.lcStore.deleteAllRecords();
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

    public void syncStore() throws DatabaseBaseException {
        try {
            this.lcStore.purgeMarkedRecords();
        } catch (Exception e1) {
            throw new DatabaseBaseException(e1);
        }
    }

}
