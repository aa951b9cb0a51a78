/*
 * Stores byte-array records in SQLite tables that are created at runtime, plus a fixed queue table
 * named OWPAC. Each data method enters the shared lock, opens the writable connection lazily
 * through ensureOpen, and then either runs its own statement or calls a private helper that
 * expects the connection to be open already. Every failure leaves as a DatabaseException carrying
 * a GENERAL_ERROR status. The schema comes only from createTable and the index methods, because
 * onCreate does nothing. The OWPAC queue is used in order: enqueueRecord adds rows, markOldest
 * flags the lowest ids, loadMarkedRecords reads the flagged rows and deleteMarked removes them.
 */
package com.telmerex.mobile.sdk.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import com.telmerex.mobile.sdk.core.ErrorCode;
import com.telmerex.mobile.sdk.core.SdkUtils;
import com.telmerex.mobile.sdk.model.SdkStatus;

import java.util.ArrayList;
import java.util.List;

public class RecordDatabase extends SQLiteOpenHelper {
    /**
     * Stays null until ensureOpen first succeeds and is never cleared afterwards; the private
     * helpers throw if it is still null, so ensureOpen must run before them.
     */
    private SQLiteDatabase database = null;
    /**
     * Monitor that the data methods hold for their whole body, so statements from different
     * threads do not interleave on the single cached connection.
     */
    private final Object lock = new Object();

    public RecordDatabase(Context context, String name, int version) {
        // Passing a null CursorFactory makes queries return the default cursor type; the version
        // decides whether SQLiteOpenHelper calls onUpgrade.
        super(context, name, null, version);
    }

    /**
     * Left empty, so a newly created database file has no tables; callers must use createTable
     * before storing anything.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {}

    /**
     * Left empty, so raising the version keeps every existing table and row as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int i, int i1) {
    }

    /**
     * Inserts one (id, record) row, and any other columns take their defaults; the table name is
     * spliced inside single quotes while id and blob are bound parameters.
     */
    private void insertRecord(String tableName, String id, byte[] record) throws DatabaseException {
        if (database == null) {
            SdkStatus unableToOpenDatabaseError
                    = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR, "Unable to open database");
            throw new DatabaseException(unableToOpenDatabaseError);
        }

        try {
            String q = String.format("INSERT INTO '%s' (id, record) VALUES(?, ?)", tableName);

            SQLiteStatement statement = database.compileStatement(q);
            statement.bindString(1, id);
            statement.bindBlob(2, record);

            // executeInsert returns the new rowid, or -1 when no row was inserted.
            long res = statement.executeInsert();
            if (res == -1) {
                SdkStatus sdkStatus = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error while inserting data");
                throw new DatabaseException(sdkStatus);
            }
        } catch (Exception e) {
            SdkStatus sdkStatus = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                    "Error");
            throw new DatabaseException(sdkStatus);
        }
    }

    /**
     * With a null id this selects the record column of every row; the caller owns the returned
     * cursor and must close it.
     */
    private Cursor queryRecord(String tableName, String id) throws DatabaseException {
        if (database == null) {
            SdkStatus unableToOpenDatabaseError
                    = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR, "Unable to open database");
            throw new DatabaseException(unableToOpenDatabaseError);
        }

        SQLiteQueryBuilder qb = new SQLiteQueryBuilder();
        qb.setTables(tableName);

        // access one specific id;
        if (id != null) {
            qb.appendWhere("id=");
            // Quotes id as an SQL string literal, so id O'Neil becomes 'O''Neil' in the WHERE
            // clause; no selection arguments are needed after this.
            qb.appendWhereEscapeString(id);
        }

        // Descending id order means that loadRecords returns the row with the highest id first.
        return qb.query(database, new String[] { "record" }, null, null, null, null, "id DESC");
    }

    /**
     * Acts as an upsert: it tries an UPDATE first and inserts only when no row matched the id.
     */
    private void updateRecord(String tableName, String id, byte[] newRecord) throws DatabaseException {
        if (database == null) {
            SdkStatus unableToOpenDatabaseError = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(
                    com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR, "Unable to open database");
            throw new DatabaseException(unableToOpenDatabaseError);
        }

        try {
            String q = String.format ("UPDATE '%s' SET record=? WHERE id=?", tableName);

            SQLiteStatement statement = database.compileStatement(q);
            statement.bindBlob(1, newRecord);
            statement.bindString(2, id);

            // Returns the number of changed rows; 0 means that no row has this id.
            int res = statement.executeUpdateDelete();
            if (res > 0) {
                return;
            }

            // saveRecord reaches this while holding lock, so no other locked method of this class
            // can run between the UPDATE and this INSERT.
            insertRecord(tableName, id, newRecord);
        } catch (Exception e) {
            SdkStatus sdkStatus = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                    "Error");
            throw new DatabaseException(sdkStatus);
        }
    }

    /**
     * Deletes the row with this id and treats zero deleted rows as a failure.
     */
    private void deleteRecord(String tableName, String id) throws DatabaseException {
        if (database == null) {
            SdkStatus unableToOpenDatabaseError = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(
                    com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR, "Unable to open database");
            throw new DatabaseException(unableToOpenDatabaseError);
        }

        try {
            String q = String.format ("DELETE FROM '%s' WHERE id=?", tableName);

            SQLiteStatement statement = database.compileStatement(q);
            statement.bindString(1, id);

            int res = statement.executeUpdateDelete();
            if (res > 0) {
                return;
            }

            // Reached when the id was not present; the catch below then replaces this status with
            // a plain "Error".
            SdkStatus sdkStatus = SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                    "Error while removing data");
            throw new DatabaseException(sdkStatus);
        } catch (Exception e) {
            SdkStatus sdkStatus = com.telmerex.mobile.sdk.core.SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                    "Error");
            throw new DatabaseException(sdkStatus);
        }
    }

    /**
     * Opens the connection at most once and caches it in database; every public data method calls
     * this first.
     */
    private void ensureOpen() throws DatabaseException {
        if (database != null) {
            return;
        }

        // May create the database file, which calls the empty onCreate, or call onUpgrade when the
        // version has changed.
        database = getWritableDatabase();
        if (database != null) {
            return;
        }

        SdkStatus unableToOpenDatabaseStatus = SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR, "Unable to open database");
        throw new DatabaseException(unableToOpenDatabaseStatus);
    }

    /**
     * Deletes every OWPAC row whose val1 is 1 and returns how many rows were removed.
     */
    public int deleteMarked() throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String q = "DELETE FROM 'OWPAC' where val1=1";

                SQLiteStatement statement = database.compileStatement(q);

                return statement.executeUpdateDelete();
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Returns every record blob in the table, highest id first; an empty table gives an empty
     * list, and the cursor is always closed in finally.
     */
    public ArrayList<byte[]> loadRecords(String tableName) throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;
            ArrayList<byte[]> Records = new ArrayList<byte[]>();

            try {
                ensureOpen();
                cursor = queryRecord(tableName, null);

                int count = cursor.getCount();
                if (count <= 0) {
                    return Records;
                }

                // The query projects only the record column, so this index is always valid.
                int recordIndex = cursor.getColumnIndex("record");

                cursor.moveToFirst();
                // Copies each row's blob in cursor order, stopping once the cursor moves past the
                // last row.
                while (!cursor.isAfterLast()) {
                    byte[] ciphertext = cursor.getBlob(recordIndex);
                    Records.add(ciphertext);
                    cursor.moveToNext();
                }

                return Records;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Fails with a DatabaseException, wrapped twice, when the id does not exist, because
     * deleteRecord rejects a delete that removes zero rows.
     */
    public void removeRecord(String tableName, String id) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                deleteRecord(tableName, id);
                return;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * For table users, index email and columns "a, b" this runs CREATE UNIQUE INDEX users_email on
     * users (a, b); the names are not quoted here, and the statement fails if that index already
     * exists.
     */
    public void createUniqueIndex(String tableName, String indexName, String selectedColumns) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String query = "CREATE UNIQUE INDEX " + tableName + "_" + indexName +
                        " on " + tableName + " (" + selectedColumns + ")";

                SQLiteStatement statement = database.compileStatement(query);
                statement.execute();
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Counts the rows by building a cursor over the record column of the whole table and reading
     * its getCount.
     */
    public int countRecords(String tableName) throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;

            try {
                ensureOpen();
                cursor = queryRecord(tableName, null);

                int count = cursor.getCount();
                return count;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Returns the record blobs of the OWPAC rows whose val1 is 1; there is no ORDER BY, so the
     * order is whatever SQLite yields.
     */
    public List<byte[]> loadMarkedRecords() throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;
            List<byte[]> Records = new ArrayList<byte[]>();

            try {
                ensureOpen();
                cursor = database.query("OWPAC", new String[] { "record" }, "val1=1",
                        null, null, null, null);

                int count = cursor.getCount();
                if (count <= 0) {
                    return Records;
                }

                int recordIndex = cursor.getColumnIndex("record");

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    byte[] ciphertext = cursor.getBlob(recordIndex);
                    Records.add(ciphertext);
                    cursor.moveToNext();
                }

                return Records;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Sets val1 to 1 on the count rows with the smallest ids and returns the number of rows
     * changed; with ids 3, 7, 9 and 12 and a count of 2, rows 3 and 7 are flagged and 2 is
     * returned. Rows that are already flagged still count toward the limit, and a negative LIMIT
     * means no limit in SQLite.
     */
    public int markOldest(int count) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String q = "UPDATE 'OWPAC' set val1=1 WHERE id IN (select id from 'OWPAC' ORDER BY id ASC LIMIT ?)";

                SQLiteStatement statement = database.compileStatement(q);
                statement.bindLong(1, count);

                return statement.executeUpdateDelete();
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Returns the val4 value of every OWPAC row in ascending id order; an empty table gives an
     * empty list.
     */
    public List<Integer> loadPriorities() throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;
            List<Integer> priorities = new ArrayList<Integer>();

            try {
                ensureOpen();
                cursor = database.query("OWPAC", new String[] { "val4" }, null, null, null, null, "id ASC");

                int count = cursor.getCount();
                if (count <= 0) {
                    return priorities;
                }

                int priorityIndex = cursor.getColumnIndex("val4");

                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // getInt yields 0 for a NULL value, which matches the column's DEFAULT 0.
                    int priority = cursor.getInt(priorityIndex);
                    priorities.add(priority);
                    cursor.moveToNext();
                }

                return priorities;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Sets SQLite auto_vacuum to mode 1, which is FULL; on a database that already has tables,
     * SQLite applies this change only after a VACUUM.
     */
    public void enableAutoVacuum() throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String query = "PRAGMA auto_vacuum = '1';";

                SQLiteStatement statement = database.compileStatement(query);
                statement.execute();
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Fails, with a plain "Error" status and no cause, when the table is missing, because the
     * statement has no IF EXISTS.
     */
    public void dropTable(String tableName) throws DatabaseException {
        try {
            ensureOpen();

            String query = String.format ("DROP TABLE '%s'", tableName);

            SQLiteStatement statement = database.compileStatement(query);
            statement.execute();
        } catch (Exception e) {
            SdkStatus sdkStatus = SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                    "Error");
            throw new DatabaseException(sdkStatus);
        }
    }

    /**
     * Builds the same tableName_indexName name and column list as createUniqueIndex, but the index
     * it creates allows duplicate values.
     */
    public void createIndex(String tableName, String indexName, String selectedColumns) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String query = "CREATE INDEX " + tableName + "_" + indexName +
                        " on " + tableName + " (" + selectedColumns + ")";

                SQLiteStatement statement = database.compileStatement(query);
                statement.execute();
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Upserts through updateRecord; a DatabaseException from the helpers is wrapped again with it
     * as the cause.
     */
    public void saveRecord(String tableName, String id, byte[] record) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                updateRecord(tableName, id, record);
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Looks for the exact table name in sqlite_master; DISTINCT folds together the entries of a
     * table and of its indexes, which share tbl_name.
     */
    public boolean tableExists(String tableName) throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;

            try {
                ensureOpen();

                // check if table already exists
                String query = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";

                // The argument is bound as a parameter; String.valueOf turns a null name into the
                // text "null", so a table named null would be looked up.
                cursor = database.rawQuery(query, new String[] { String.valueOf(tableName) });
                if (cursor == null) {
                    return false;
                }

                int count = cursor.getCount();
                if (count > 0) {
                    return true;
                }

                return false;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }

    /**
     * Fails if the table already exists, so callers can check tableExists first.
     */
    public void createTable(String tableName, boolean useIntegerKeys) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String query;

                // The integer layout makes id an alias of the SQLite rowid, which is assigned
                // automatically when an insert leaves it out, and it adds val4; OWPAC needs this
                // layout because enqueueRecord and loadPriorities use val4.
                if (useIntegerKeys) {
                    query = "CREATE TABLE '" + tableName +
                            "'(id INTEGER PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB, val4 INTEGER DEFAULT 0, record BLOB)";
                } else {
                    // The text layout keys rows by caller-supplied string ids and has no val4
                    // column.
                    query = "CREATE TABLE '" + tableName + "' (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB , record BLOB)";
                }

                SQLiteStatement statement = database.compileStatement(query);
                statement.execute();
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * The id is left out, so SQLite assigns the next rowid; val1 takes its default of 0, which
     * leaves the row unflagged for markOldest, and the priority is stored in val4.
     */
    public void enqueueRecord(byte[] record, int priority) throws DatabaseException {
        synchronized (lock) {
            try {
                ensureOpen();

                String q = "INSERT INTO 'OWPAC' (record, val4) VALUES(?, ?)";
                SQLiteStatement statement = database.compileStatement(q);

                statement.bindBlob(1, record);
                statement.bindLong(2, priority);

                long res = statement.executeInsert();
                if (res == -1) {
                    SdkStatus sdkStatus = SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                            "Error while inserting data");
                    throw new DatabaseException(sdkStatus);
                }
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            }
        }
    }

    /**
     * Returns the blob for this id, or null when no row matches; the cursor is closed in finally
     * on every path.
     */
    public byte[] loadRecord(String tableName, String id) throws DatabaseException {
        synchronized (lock) {
            Cursor cursor = null;

            try {

                ensureOpen();
                cursor = queryRecord(tableName, id);

                int count = cursor.getCount();
                // id is the primary key in both table layouts, so more than one match is
                // unexpected; the exception thrown here is caught below and wrapped as the cause.
                if (count > 1) {
                    SdkStatus sdkStatus = SdkUtils.createErrorWithMessage(com.telmerex.mobile.sdk.core.ErrorCode.GENERAL_ERROR,
                            "Error while loading record, more found as expected, count:" + count);
                    throw new DatabaseException(sdkStatus);
                } else if (count == 1) {
                    cursor.moveToFirst();

                    int recordIndex = cursor.getColumnIndex("record");
                    return cursor.getBlob(recordIndex);
                }

                return null;
            } catch (Exception e) {
                SdkStatus sdkStatus = SdkUtils.createErrorWithCause(ErrorCode.GENERAL_ERROR,
                        "Error", e);
                throw new DatabaseException(sdkStatus);
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
    }
}
