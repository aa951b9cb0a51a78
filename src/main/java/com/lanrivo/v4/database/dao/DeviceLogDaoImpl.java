/*
 * Stores device log lines as DeviceLogsEntityV4 rows with two text columns, deviceUtcTime and
 * description, and counts, reads and deletes them. Reads go through DBUtil.query with a
 * RoomSQLiteQuery taken from Room's pool and released in a finally block. Writes run in a
 * transaction that commits only once setTransactionSuccessful is reached. The insertion adapter
 * and the delete-all statement are built once here and reused by every call, while
 * deleteByDeviceUtcTimes compiles new SQL each time because its placeholder count follows the
 * list.
 */
package com.lanrivo.v4.database.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrivo.v4.database.entities.DeviceLogsEntityV4;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of DeviceLogDao (what Room's annotation processor generates): each method
 * runs the SQL of its @Query on the DeviceLogsEntityV4 table.
 */
public final class DeviceLogDaoImpl implements DeviceLogDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<DeviceLogsEntityV4> __insertionAdapterOfDeviceLogsEntityV4;

  /**
   * Kept for deleteAll: acquire hands out the one compiled DELETE when it is free, and release
   * gives it back.
   */
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public DeviceLogDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDeviceLogsEntityV4 = new EntityInsertionAdapter<DeviceLogsEntityV4>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means a row that clashes on a unique or primary key is replaced instead of
        // the insert failing.
        return "INSERT OR REPLACE INTO `DeviceLogsEntityV4` (`deviceUtcTime`,`description`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DeviceLogsEntityV4 value) {
        stmt.bindString(1, value.getDeviceUtcTime());
        stmt.bindString(2, value.getDescription());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM DeviceLogsEntityV4";
      }
    };
  }

  @Override
  public int count2() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT count(deviceUtcTime) FROM DeviceLogsEntityV4", 0);
    // Room's check that this blocking call isn't made from inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // count() always yields one row, counting only rows whose deviceUtcTime is not null; the 0
      // covers a cursor with no row.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long insert(final DeviceLogsEntityV4 log) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfDeviceLogsEntityV4.insertAndReturnId(log);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      // Ending without setTransactionSuccessful, as when the insert throws, rolls the insert back.
      __db.endTransaction();
    }
  }

  @Override
  public List<DeviceLogsEntityV4> getLatest(final int count) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM DeviceLogsEntityV4 LIMIT ?", 1);
    // SQLite treats a negative LIMIT as no limit, and 0 gives an empty list.
    _statement.bindLong(1, count);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfDeviceUtcTime = CursorUtil.getColumnIndexOrThrow(_cursor, "deviceUtcTime");
      final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
      final List<DeviceLogsEntityV4> _result = new ArrayList<DeviceLogsEntityV4>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        _result.add(new DeviceLogsEntityV4(_cursor.getString(_cursorIndexOfDeviceUtcTime), _cursor.getString(_cursorIndexOfDescription)));
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void deleteByDeviceUtcTimes(final List<String> deviceLogs) {
    __db.assertNotSuspendingTransaction();
    // One "?" per value: the values are bound, never written into the SQL text.
    final StringBuilder _sql = new StringBuilder("DELETE FROM DeviceLogsEntityV4 WHERE deviceUtcTime IN (");
    // For three values the SQL becomes "... IN (?,?,?)", bound below at indexes 1 to 3 in list
    // order. An empty list gives "IN ()", which SQLite matches against no row.
    for (int i = 0; i < deviceLogs.size(); i++) {
      _sql.append(i == 0 ? "?" : ",?");
    }
    _sql.append(")");
    final SupportSQLiteStatement _stmt = __db.compileStatement(_sql.toString());
    int _argIndex = 1;
    for (String _item : deviceLogs) {
      // A null value is bound as NULL, and IN never matches NULL by equality, so it deletes
      // nothing.
      if (_item == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, _item);
      }
      _argIndex++;
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
