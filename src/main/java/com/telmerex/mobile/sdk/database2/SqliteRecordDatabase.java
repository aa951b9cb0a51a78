/*
 * Stores byte records keyed by a text id in SQLite tables, guarded by a lock object that the
 * caller supplies and that most methods hold while they touch the database. A caller constructs
 * the object, calls open with a mode that picks one of the shared DatabaseOpenHelper instances,
 * then uses tableExists to decide whether to create tables or indexes before reading and writing.
 * Methods with a table argument act on that table, several others act on the table named in open,
 * and loadRecord and saveRecord always address the XUVNB table with its mainfile column. Deletion
 * in the default table runs in two steps: markRecordDeleted sets val4 to 1 on a record and on the
 * rows grouped under it, and purgeMarkedRecords later removes the flagged rows. Failures are
 * rethrown as DatabaseException, and a beginTransaction call is closed by commitTransaction or
 * endTransaction.
 */
package com.telmerex.mobile.sdk.database2;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQueryBuilder;
import android.database.sqlite.SQLiteStatement;

import com.telmerex.mobile.sdk.entry.DecodedEntry;
import com.telmerex.mobile.sdk.model.FileId;
import com.telmerex.mobile.sdk.model.FileIdException;

import java.util.ArrayList;
import java.util.List;

public class SqliteRecordDatabase {

    /**
     * Assigned only by openDatabase and null before the first open; getPath, queryRecords and
     * disableBusyTimeout test it for null instead of reading the open flag.
     */
    private SQLiteDatabase database;
    private DatabaseOpenHelper helper;
    /**
     * Becomes true only after openDatabase obtains a non-null database, and open clears it first,
     * so a failed re-open leaves the instance reporting closed.
     */
    private boolean open;
    private Context context;
    /**
     * The caller owns this monitor, so several instances or outside code can serialize their work
     * on the same object.
     */
    private final Object lock;
    /**
     * Default table for the methods that take no table argument: deleteAllRecords,
     * listMainRecordIds, updateRecord, markDeletedById and deleteMarkedRecords.
     */
    private String tableName;

    /**
     * Only stores the context and lock; no database is available until open succeeds.
     */
    public SqliteRecordDatabase(Context context, Object lock) {
        this.context = context;
        this.lock = lock;
    }


    /**
     * Second step of deletion: removes from the default table every row that markDeletedById
     * flagged with val4=1.
     */
    private void deleteMarkedRecords() throws DatabaseException {
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                // The table name is spliced into the SQL text because SQLite cannot bind
                // identifiers as parameters.
                String stm = "DELETE FROM '" + tableName + "' WHERE val4=1";
                op = database.compileStatement(stm);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("Error while delete marked records" + ex.getLocalizedMessage(), ex);
            }
        }
    }

    /**
     * Runs without the lock or the open flag; before any database has been assigned it returns an
     * empty path instead of null.
     */
    public String getPath() {
        if (database != null) {
            return database.getPath();
        } else {
            return "";
        }
    }

    /**
     * Drops the named table, which need not be the default table; the statement is closed in
     * finally on both success and failure.
     */
    public void dropTable(String table) throws DatabaseException {
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String ttmp = "DROP TABLE '" + table + "'";
                op = database.compileStatement(ttmp);
                op.execute();

            } catch (Exception ex) {
                throw new DatabaseException("error while create database table", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }

    /**
     * lists the ids of all records in the given table
     *
     * @param tableName the name of the database table
     * @return list of record ids as string
     * @throws DatabaseException thrown in case of access errors
     */

    public List<String> listIds(String tableName) throws DatabaseException {
        ArrayList<String> names = new ArrayList<String>();
        Cursor core = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }

                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                // The tableName parameter shadows the field, so this lists the given table, not
                // the one chosen in open.
                builder.setTables(tableName);
                core = builder.query(database, new String[]{"id"}, null, null, null, null, null);

                // Checking the count first skips cursor movement on an empty table, which then
                // yields an empty list.
                if (core.getCount() > 0) {
                    int nameIndex = core.getColumnIndex("id");
                    core.moveToFirst();
                    while (!core.isAfterLast()) {
                        names.add(core.getString(nameIndex));
                        core.moveToNext();
                    }
                }

            } catch (Exception ex) {
                throw new DatabaseException("Error while loading records", ex);
            } finally {
                if (core != null) {
                    core.close();
                }
            }
        }
        // A fresh list is built on each call, so the caller can keep or change it after the lock
        // is released.
        return names;
    }

    /**
     * Ends the transaction without marking it successful, so SQLite rolls back everything done
     * since beginTransaction.
     */
    public void endTransaction() throws DatabaseException {
        synchronized (lock) {
            if (!open) {
                throw new DatabaseException("Database not open");
            }
            database.endTransaction();
        }
    }

    /**
     * To delete all records from the opened table.
     *
     * @throws DatabaseException thrown in case of access errors
     */
    public void deleteAllRecords() throws DatabaseException {
        // Clears the rows of the default table set in open; the table itself and its schema stay.
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }

                String stmt = "DELETE FROM '" + tableName + "'";
                SQLiteStatement op = database.compileStatement(stmt);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("Error while deleting data", ex);
            }
        }
    }

    /**
     * save the bytes according to table and record name
     *
     * @param tableName   the name of the database table
     * @param recordName  the name of the record
     * @param recordBytes to store as byte array
     * @throws DatabaseException thrown in case of access errors
     */
    public void upsertRecord(String tableName, String recordName, byte[] recordBytes) throws DatabaseException {

        // Tries an UPDATE first and falls back to an insert; for example, id "a" absent gives 0
        // updated rows, so insertRecord adds it, while id "a" present has its record column
        // replaced in place.
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String stm = "UPDATE '" + tableName + "' SET record=? " + "WHERE id=?";
                SQLiteStatement op = database.compileStatement(stm);
                op.bindBlob(1, recordBytes);
                op.bindString(2, recordName);

                int updatedRows = op.executeUpdateDelete();
                if (updatedRows <= 0) {
                    // insertRecord synchronizes on the same lock again, which works because Java
                    // monitors are reentrant for the thread that already holds them.
                    insertRecord(tableName, recordName, recordBytes);
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while updating data " + ex.getLocalizedMessage(), ex);
            }

        }
    }


    /**
     * loads the bytes associated to table and record
     *
     * @param tableName  the name of the database table
     * @param recordName the name of the record
     * @return the save byte representation, can be null (if there are no data or the record is not in the table)
     * @throws DatabaseException thrown in case of access errors
     */
    public byte[] loadBlob(String tableName, String recordName) throws DatabaseException {
        // Returns the record blob of the single matching row, or null when no row matches; more
        // than one match, and any other failure, surfaces as a DatabaseException.
        synchronized (lock) {
            byte[] result = null;
            Cursor core = null;
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }

                // queryRecords does no locking of its own and relies on this method already
                // holding the lock.
                core = queryRecords(tableName, recordName, new String[]{"record"});

                if (core.getCount() > 1) {
                    throw new DatabaseException("Error while loading record, more found as expected, count:" + core.getCount());
                } else if (core.getCount() == 1) {
                    core.moveToFirst();
                    result = core.getBlob(core.getColumnIndex("record"));
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while loading record");
            } finally {
                if (core != null) {
                    core.close();
                }
            }

            return result;
        }
    }

    /**
     * Builds a SELECT of the given columns; a null recordName adds no WHERE clause, so all rows
     * come back, and loadBlob then accepts the result only when the table holds exactly one row.
     */
    private Cursor queryRecords(String tableName, String recordName, String[] columns) throws DatabaseException {
        if (database != null) {
            SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
            builder.setTables(tableName);
            if (recordName != null) {
                builder.appendWhere("id=");
                // The id is added as an escaped SQL string literal, so quotes inside recordName
                // stay part of the value.
                builder.appendWhereEscapeString(recordName);
            }
            return builder.query(database, columns, null, null, null, null, null);
        } else {
            throw new DatabaseException("Unable to open database");
        }
    }

    /**
     * Lists ids of rows whose mainfile column equals their own id, which is what saveRecord writes
     * when a record is its own main file; rows with a NULL mainfile never match.
     */
    public List<String> listMainRecordIds() throws DatabaseException {
        ArrayList<String> names = new ArrayList<String>();
        Cursor core = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }

                SQLiteQueryBuilder builder = new SQLiteQueryBuilder();
                builder.setTables(tableName);
                // This compares two columns; mainfile is not a string literal here.
                builder.appendWhere("id=mainfile");
                core = builder.query(database, new String[]{"id"}, null, null, null, null, null);

                if (core.getCount() > 0) {
                    int nameIndex = core.getColumnIndex("id");
                    core.moveToFirst();
                    while (!core.isAfterLast()) {
                        names.add(core.getString(nameIndex));
                        core.moveToNext();
                    }
                }

            } catch (Exception ex) {
                throw new DatabaseException("Error while loading records", ex);
            } finally {
                if (core != null) {
                    core.close();
                }
            }
        }
        return names;
    }


    /**
     * Reads the XUVNB table regardless of the default table and returns null when no row has this
     * filename; a non-null mainfile value is parsed back into a FileId through
     * FileId.fromFilename.
     */
    public DecodedEntry loadRecord(FileId fileId) throws DatabaseException {
        synchronized (lock) {
            DecodedEntry bytes = new DecodedEntry();
            Cursor core = null;
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                // Column positions follow the SELECT list: index 0 is record and index 1 is
                // mainfile.
                core = database.rawQuery("SELECT record, mainfile FROM XUVNB WHERE id=?", new String[]{fileId.getFilename()});
                if (core.getCount() > 1) {
                    throw new DatabaseException("Error while loading record, more found as expected, count:" + core.getCount());
                } else if (core.getCount() == 1) {
                    core.moveToFirst();
                    bytes.setRecord(core.getBlob(0));
                    String mainFileId = core.getString(1);
                    FileId main = null;
                    if (mainFileId != null) {
                        main = FileId.fromFilename(mainFileId);
                    }

                    bytes.setMainFile(main);
                } else {
                    // The early return still runs the finally block, so the cursor is closed.
                    return null;
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while loading record");
            } finally {
                if (core != null) {
                    core.close();
                }
            }
            return bytes;
        }
    }

    /**
     * setTransactionSuccessful has to come before endTransaction; without it the same call would
     * roll back instead of commit.
     */
    public void commitTransaction() throws DatabaseException {
        synchronized (lock) {
            if (!open) {
                throw new DatabaseException("Database not open");
            }
            database.setTransactionSuccessful();
            database.endTransaction();
        }
    }

    /**
     * Attaches another SQLite file under the alias name so executeSql can address its tables as
     * name.table; SQLite refuses ATTACH inside an open transaction.
     */
    public void attachDatabase(String path, String name) throws DatabaseException {
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String ttmp = "ATTACH DATABASE '" + path + "' AS " + name;
                op = database.compileStatement(ttmp);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("unable to attach database", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }

    /**
     * Runs one caller-supplied SQL statement as-is, for example a statement that copies rows from
     * a database attached with attachDatabase.
     */
    public void executeSql(String sql) throws DatabaseException {
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                op = database.compileStatement(sql);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("unable to migrate data", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }

    /**
     * Removes the alias created by attachDatabase; the name has to match the alias used there.
     */
    public void detachDatabase(String name) throws DatabaseException {
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String ttmp = "DETACH DATABASE " + name;
                op = database.compileStatement(ttmp);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("unable to detach database", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }

    /**
     * Plain INSERT into the given table; in tables built by createTable or
     * createTableWithMainFile, id is the primary key, so an existing id makes the insert fail and
     * the failure is reported as DatabaseException.
     */
    private void insertRecord(String tableName, String recordName, byte[] data) throws DatabaseException {
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String stm = "INSERT INTO '" + tableName + "' (id, record) VALUES(?, ?)";
                SQLiteStatement op = database.compileStatement(stm);
                op.bindString(1, recordName);
                op.bindBlob(2, data);
                long rId = op.executeInsert();
                if (rId == -1) {
                    throw new DatabaseBaseException("Error while inserting data");
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while inserting data", ex);
            }
        }
    }

    /**
     * Replaces the record of an existing row in the default table and never inserts; an id that
     * matches no row gives 0 changed rows and an exception.
     */
    public void updateRecord(FileId fileId, byte[] bytes) throws DatabaseException {
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String stm = "UPDATE '" + tableName + "' SET record=? " + "WHERE id=?";
                SQLiteStatement op = database.compileStatement(stm);
                op.bindBlob(1, bytes);
                op.bindString(2, fileId.getFilename());
                int newRecs = op.executeUpdateDelete();
                if (newRecs <= 0) {
                    throw new DatabaseException("No rows modified");
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while updating data " + ex.getLocalizedMessage(), ex);
            }

        }
    }

    /**
     * Uses the record's filename both as the id and as the main-file key, so the record and every
     * row grouped under it are flagged together; a FileIdException from getFilename is wrapped.
     */
    public void markRecordDeleted(FileId fileId) throws DatabaseException {
        try {
            if (!open) {
                throw new DatabaseException("Database not open");
            }
            String recordName = fileId.getFilename();
            markDeletedById(recordName, recordName);
        } catch (FileIdException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Flags rows in the default table with val4=1 instead of deleting them; for example, rows A
     * (mainfile A), B (mainfile A) and C (mainfile NULL) marked with A and A flag A and B, leave C
     * alone, and purgeMarkedRecords removes them later.
     */
    private void markDeletedById(String recordName, String mainFileName) throws DatabaseException {
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String stm = "UPDATE '" + tableName + "' SET val4=1 " + "WHERE id=? OR mainfile=?";
                SQLiteStatement op = database.compileStatement(stm);
                op.bindString(1, recordName);
                op.bindString(2, mainFileName);

                int updatedRows = op.executeUpdateDelete();
                // When neither the id nor any mainfile matches, nothing is flagged and the call
                // reports an error.
                if (updatedRows <= 0) {
                    throw new DatabaseException("Error while mark records as deleted, no records found");
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while mark records as deleted " + ex.getLocalizedMessage(), ex);
            }

        }
    }

    /**
     * Writes into the XUVNB table, not the default table, keyed by the filename of xuvnbFileId and
     * grouped under the filename of mainFileId.
     */
    public void saveRecord(FileId xuvnbFileId, byte[] bytes, FileId mainFileId) throws DatabaseException {
        try {
            // Filenames are resolved before the lock is taken, so a FileIdException is raised and
            // wrapped without holding the lock.
            String xuvnbFilename = null;
            if (xuvnbFileId != null) {
                xuvnbFilename = xuvnbFileId.getFilename();
            }
            String mainFilename = null;
            if (mainFileId != null) {
                mainFilename = mainFileId.getFilename();
            }

            synchronized (lock) {
                try {
                    if (!open) {
                        throw new DatabaseException("Database not open");
                    }
                    // INSERT OR REPLACE removes a row with the same id and inserts a new one, so
                    // columns not listed here return to their defaults and val4 goes back to 0,
                    // which clears any deletion flag.
                    String stm = "INSERT OR REPLACE INTO XUVNB (" + "id, record, mainfile) VALUES(?, ?, ?)";
                    SQLiteStatement op = database.compileStatement(stm);
                    // A null xuvnbFileId leaves xuvnbFilename null, which bindString rejects, and
                    // that ends in a DatabaseException.
                    op.bindString(1, xuvnbFilename);
                    op.bindBlob(2, bytes);
                    // When mainFileId is null, parameter 3 stays unbound and SQLite stores NULL in
                    // mainfile.
                    if (mainFileId != null) {
                        op.bindString(3, mainFilename);
                    }

                    long newRecs = op.executeInsert();
                    if (newRecs == -1) {
                        throw new DatabaseBaseException("Error while inserting data");
                    }
                } catch (Exception ex) {
                    throw new DatabaseException("Error while inserting data", ex);
                }

            }
        } catch (FileIdException e) {
            throw new DatabaseException(e);
        }
    }

    /**
     * Public entry to the second deletion step and the only caller of deleteMarkedRecords shown
     * here.
     */
    public void purgeMarkedRecords() throws DatabaseException {
        deleteMarkedRecords();
    }

    public void disableBusyTimeout() throws DatabaseException {
        if (database != null) {
            Cursor c = database.rawQuery("PRAGMA busy_timeout = 0;", null);
            try {
                c.moveToFirst();
            } finally {
                c.close();
            }
        } else {
            throw new DatabaseException("Unable to disable busy timeout");
        }
    }

    /**
     * To open the database. To map the needed tables,
     * the database storage implementation needs to know the tablename.
     *
     * @throws DatabaseException thrown in case of access errors
     * @param mode  database access mode
     */

    public void open(String key, int version, String tableName, DbConstants.AccessMode mode) throws DatabaseException {
        // The state is reset before the helper lookup, so a failure below leaves no earlier
        // database marked open.
        database = null;
        this.tableName = tableName;
        open = false;

        boolean readOnly = false;
        // Each mode maps to its own process-wide helper that is created on the first call and
        // reused afterwards, so key and version of later calls for that mode are ignored; only
        // READ_ONLY_FILES opens the readable database.
        switch (mode) {
            case CONFIGURATION_READ_WRITE:
                helper = DatabaseOpenHelper.getConfigurationInstance(context, key, version);
                break;
            case LC_WRITE_FILES:
                helper = DatabaseOpenHelper.getLcWriteInstance(context, key, version);
                break;
            case READER_WRITE_FILES:
                helper = DatabaseOpenHelper.getReaderWriteInstance(context, key, version);
                break;
            case READ_ONLY_FILES:
                helper = DatabaseOpenHelper.getReadOnlyInstance(context, key, version);
                readOnly = true;
                break;
            default:
                break;
        }

        if (helper == null) {
            throw new DatabaseException("Unable to open Database");
        } else {
            openDatabase(readOnly);
        }
    }

    /**
     * The helper's onCreate and onUpgrade do nothing, so opening creates or upgrades no tables;
     * callers create them with createTable or createTableWithMainFile.
     */
    private void openDatabase(boolean readOnly) throws DatabaseException {
        if (readOnly) {
            database = helper.getReadableDatabase();
        } else {
            database = helper.getWritableDatabase();
        }

        if (database != null) {
            open = true;
        } else {
            throw new DatabaseException("Unable to open database");
        }
    }

    /**
     * checks if the table exists
     *
     * @throws DatabaseException thrown in case of access errors
     * @param table table name
     */
    public boolean tableExists(String table) throws DatabaseException {
        // Looks the name up in sqlite_master of the main database with a bound parameter; the
        // return inside try still closes the cursor in finally.
        Cursor c = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String statement = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
                c = database.rawQuery(statement, new String[]{table});

                if (c != null) {
                    int numberOfTables = c.getCount();
                    if (numberOfTables > 0) {
                        return true;
                    }
                }

            } catch (Exception ex) {
                throw new DatabaseException("error while check database", ex);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }
        return false;
    }

    /**
     * creates a table with xuvnb schema that support mainfile grouping
     *
     * @throws DatabaseException thrown in case of access errors
     * @param table table name
     */
    public void createTableWithMainFile(String table) throws DatabaseException {
        // Adds val4 and mainfile to the columns of createTable; markDeletedById,
        // deleteMarkedRecords, listMainRecordIds, loadRecord and saveRecord read or write those
        // two columns, so they need a table of this shape.
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                // No IF NOT EXISTS is used, so creating a table that already exists fails;
                // tableExists is the check to run first.
                String ttmp = "CREATE TABLE '" + table + "'" +
                        " (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB" +
                        " , val4 INTEGER DEFAULT 0" +
                        ", record BLOB, mainfile TEXT DEFAULT NULL)";
                op = database.compileStatement(ttmp);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("error while create database table", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }

    /**
     * creates a table with the default key value schema
     *
     * @throws DatabaseException thrown in case of access errors
     * @param table table name
     */
    public void createTable(String table) throws DatabaseException {
        // Key-value table without val4 or mainfile; the plain record operations upsertRecord,
        // loadBlob, listIds and updateRecord work on it.
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String ttmp = "CREATE TABLE '" + table + "'" +
                        " (id TEXT PRIMARY KEY, val0 INTEGER DEFAULT 0, val1 INTEGER DEFAULT 0, val2 BLOB, val3 BLOB" +
                        " , record BLOB)";
                op = database.compileStatement(ttmp);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("error while create database table", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }


    /**
     * create an index
     *
     * @param table  Table to create an new index to
     * @param name   The name of the index, needs to be unique
     * @param column The name of the column
     * @throws DatabaseException thrown in case of access errors
     */

    public void createIndex(String table, String name, String column) throws DatabaseException {
        // The index is named table_name, so table "docs" with name "byMain" yields index
        // docs_byMain; creating it twice fails because the name already exists.
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }

                String command = "CREATE INDEX " + table + "_" + name +
                        " ON " + table + "(" + column + ")";
                SQLiteStatement op = database.compileStatement(command);
                op.execute();
            } catch (Exception ex) {
                throw new DatabaseException("Error while create index", ex);
            }
        }
    }


    /**
     * To update the record id
     *
     * @param unused    not used
     * @param tableName the name of the database table
     * @param oldId     The name of the old record
     * @param newId     The name of the new record
     * @throws DatabaseException thrown in case of access errors
     */
    public void updateId(String unused, String tableName, String oldId, String newId) throws DatabaseException {
        // The first argument is ignored. An oldId that matches no row changes nothing and raises
        // no error, since only a result of -1 is rejected, while a newId that already exists
        // violates the primary key and fails.
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String stmt = "UPDATE " + tableName + " SET id=? where id=?";
                SQLiteStatement op = database.compileStatement(stmt);
                op.bindString(1, newId);
                op.bindString(2, oldId);
                long rId = op.executeUpdateDelete();

                if (rId == -1) {
                    throw new DatabaseBaseException("Error while updating data");
                }
            } catch (Exception ex) {
                throw new DatabaseException("Error while inserting data", ex);
            }
        }
    }

    /**
     * Starts an IMMEDIATE-mode transaction on the calling thread, which other connections can
     * still read during; the same thread has to finish it with commitTransaction or
     * endTransaction.
     */
    public void beginTransaction() throws DatabaseException {
        synchronized (lock) {
            if (!open) {
                throw new DatabaseException("Database not open");
            }
            database.beginTransactionNonExclusive();
        }
    }

    /**
     * Sets auto_vacuum to FULL; SQLite only applies this to a database that has no tables yet or
     * after a VACUUM, so it belongs before createTable.
     */
    public void enableAutoVacuum() throws DatabaseException {
        SQLiteStatement op = null;
        synchronized (lock) {
            try {
                if (!open) {
                    throw new DatabaseException("Database not open");
                }
                String ttmp = "PRAGMA auto_vacuum = '1';";
                op = database.compileStatement(ttmp);
                op.execute();

            } catch (Exception ex) {
                throw new DatabaseException("unable to set auto_vacuum", ex);
            } finally {
                if (op != null) {
                    op.close();
                }
            }
        }
    }
}
