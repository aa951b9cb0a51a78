/*
 * Holds the two 16-byte constant blocks that DatabaseManager.loadIvs mixes into stored key data,
 * one further 16-byte block, and the access modes passed when each SqliteRecordDatabase is opened.
 */
package com.telmerex.mobile.sdk.database2;

/**
 * firstKey and secondKey must stay exactly 16 bytes long, because mixBlock returns an empty array
 * for any other length.
 */
public final class DbConstants {

    // placeholder key material
    static final byte[] firstKey = new byte[] {
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
    };

    // placeholder key material
    static final byte[] secondKey = new byte[] {
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0
    };

    static final byte[] zeroIv = new byte[] {
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0, (byte) 0,
            (byte) 0, (byte) 0, (byte) 0, (byte) 0
    };

    /**
     * DatabaseManager.initialize opens each of its four handles with a different one of these
     * modes; three of those handles open the same FIZF database.
     */
    public enum AccessMode {
        CONFIGURATION_READ_WRITE,
        LC_WRITE_FILES,
        READER_WRITE_FILES,
        READ_ONLY_FILES
    }
}
