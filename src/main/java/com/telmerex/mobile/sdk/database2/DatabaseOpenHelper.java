package com.telmerex.mobile.sdk.database2;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Helper class to create and upgrade SQLite DB. Doesn't do anything interesting
 * for our needs given that all the useful support is contained in the superclass.
 */

public class DatabaseOpenHelper extends SQLiteOpenHelper {


    /**
     * Each getter caches its own static instance; the key and version of later calls are ignored
     * once that instance exists.
     */
    private static DatabaseOpenHelper configHelper;
    private static DatabaseOpenHelper configurationHelper;
    private static DatabaseOpenHelper readerWriteHelper;
    private static DatabaseOpenHelper readOnlyHelper;

    private DatabaseOpenHelper(Context context, String key, int version) {

        super(context, key, null, version);
    }

    /**
     * Stores into configurationHelper, while getConfigurationInstance uses configHelper, so these
     * two modes never share a helper.
     */
    public static synchronized DatabaseOpenHelper getLcWriteInstance(Context context, String key, int version) {
        if (configurationHelper == null) {
            configurationHelper = new DatabaseOpenHelper(context, key, version);
        }
        return configurationHelper;
    }

    public static synchronized DatabaseOpenHelper getReadOnlyInstance(Context context, String key, int version) {
        if (readOnlyHelper == null) {
            readOnlyHelper = new DatabaseOpenHelper(context, key, version);
        }
        return readOnlyHelper;
    }


    public static synchronized DatabaseOpenHelper getReaderWriteInstance(Context context, String key, int version) {
        if (readerWriteHelper == null) {
            readerWriteHelper = new DatabaseOpenHelper(context, key, version);
        }
        return readerWriteHelper;
    }

    public static synchronized DatabaseOpenHelper getConfigurationInstance(Context context, String key, int version) {
        if (configHelper == null) {
            configHelper = new DatabaseOpenHelper(context, key, version);
        }
        return configHelper;
    }


    /**
     * Tables are created by SqliteRecordDatabase after open, so a fresh database file starts
     * empty.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {
        // nothing to do here, the table creation is delegated to the database class
    }

    /**
     * A version increase is accepted without any schema change here.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
        // nothing to do here, the table creation is delegated to the database class
    }
}
