/*
 * SQLite helper that keeps one table, alias, which maps a filename text to a wcaid text and an
 * integer qualifier, and looks up an alias by its filename.
 */
package com.telmerex.mobile.sdk.plugin;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class AliasDatabase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "bleplugin.db";
    private static final int DATABASE_VERSION = 1;

    public AliasDatabase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when the database file is first created, so with DATABASE_VERSION at 1 this
        // single table is the whole schema.
        String sql = "CREATE TABLE alias " +
            "(id INTEGER PRIMARY KEY, " +
            "filename TEXT, " +
            "wcaid TEXT, " +
            "qualifier INTEGER, " +
            "created INTEGER)";
        db.execSQL(sql);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public FileAlias findByFilename(String filename) {
        String table = "alias";
        String[] columns = { "wcaid", "qualifier" };
        String query = "filename=?";
        String[] parameter = { filename };
        String order = null;
        String group = null;
        SQLiteDatabase db = getWritableDatabase();
        // The filename is bound through the ?, and group and order are null, so if a filename
        // appears twice, moveToFirst takes whichever row SQLite returns first.
        Cursor cursor = db.query(table, columns, query, parameter, group, order, null);

        // Cursor and database are closed on both paths, and null means no row matched.
        if (cursor.moveToFirst()) {
            FileAlias alias = new FileAlias();
            alias.setFilename(filename);
            alias.setWcaid(cursor.getString(0));
            alias.setQualifier(cursor.getInt(1));
            cursor.close();
            db.close();
            return alias;
        }
        cursor.close();
        db.close();
        return null;
    }

}
