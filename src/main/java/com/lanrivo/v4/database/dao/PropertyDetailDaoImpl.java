/*
 * Caches property descriptions by spiritCode in PropertyDetailV4, each row carrying a
 * descriptionTime stamp in milliseconds that the fresh-only queries compare with a caller's
 * threshold. insert writes whole rows, while updateDescription rewrites the text and restamps the
 * time from SQLite's clock. observeBySpiritCode wraps the lookup in LiveData that reruns after
 * writes to the table. Single-value reads share queryString and entity reads share readEntity.
 * Each pooled query is released once its cursor closes, except the observed one, which lasts as
 * long as its callable.
 */
package com.lanrivo.v4.database.dao;

import android.database.Cursor;

import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.lanrivo.v4.database.entities.PropertyDetailEntityV4;

import java.util.concurrent.Callable;

/**
 * Room implementation of PropertyDetailDao (what Room's annotation processor generates): each
 * method runs the SQL of its @Query on the PropertyDetailV4 table.
 */
public final class PropertyDetailDaoImpl implements PropertyDetailDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<PropertyDetailEntityV4> __insertionAdapterOfPropertyDetailEntityV4;

  private final SharedSQLiteStatement __preparedStmtOfUpdateDescription;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public PropertyDetailDaoImpl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPropertyDetailEntityV4 = new EntityInsertionAdapter<PropertyDetailEntityV4>(__db) {
      @Override
      public String createQuery() {
        // A row clashing on a unique or primary key is replaced rather than failing the insert.
        return "INSERT OR REPLACE INTO `PropertyDetailV4` (`spiritCode`,`description`,`descriptionTime`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, PropertyDetailEntityV4 value) {
        stmt.bindString(1, value.getSpiritCode());
        stmt.bindString(2, value.getDescription());
        stmt.bindLong(3, value.getDescriptionTime());
      }
    };
    this.__preparedStmtOfUpdateDescription = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // strftime('%s','now') is the current Unix time in whole seconds; times 1000 gives
        // milliseconds. For example, 1,000,000 s becomes 1,000,000,000, so this stamp always ends
        // in three zeros.
        return "UPDATE PropertyDetailV4 SET description = ?, descriptionTime = strftime('%s','now')*1000 WHERE spiritCode = ?";
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches table names without regard to case, so this clears PropertyDetailV4.
        return "DELETE FROM propertyDetailV4";
      }
    };
  }

  @Override
  public Long insert(final PropertyDetailEntityV4 entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      long _result = __insertionAdapterOfPropertyDetailEntityV4.insertAndReturnId(entity);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateDescription(final String descriptionValue, final String spiritCode) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateDescription.acquire();
    _stmt.bindString(1, descriptionValue);
    // With no row for spiritCode nothing changes and no row is created.
    _stmt.bindString(2, spiritCode);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateDescription.release(_stmt);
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

  @Override
  public LiveData<PropertyDetailEntityV4> observeBySpiritCode(final String spiritCode) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PropertyDetailV4 WHERE spiritCode = ?", 1);
    _statement.bindString(1, spiritCode);
    // Naming PropertyDetailV4 makes Room rerun call after any write to that table while the
    // LiveData is observed; false means the query isn't wrapped in a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[] {"PropertyDetailV4"}, false, new Callable<PropertyDetailEntityV4>() {
      @Override
      public PropertyDetailEntityV4 call() {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return _cursor.moveToFirst() ? readEntity(_cursor) : null;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public String getSpiritCode(final String spiritCode) {
    // Returns the given code when its row exists and null otherwise, so it works as an existence
    // check.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT spiritCode FROM PropertyDetailV4 WHERE spiritCode = ?", 1);
    _statement.bindString(1, spiritCode);
    return queryString(_statement);
  }

  @Override
  public PropertyDetailEntityV4 getDetailIfFresh(final String spiritCode, final long timeout) {
    // Only a row stamped at or after timeout counts as fresh. With descriptionTime 5,000, a
    // timeout of 4,000 returns the row and 6,000 returns null.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT * FROM PropertyDetailV4 where spiritCode = ? AND descriptionTime >=? ", 2);
    _statement.bindString(1, spiritCode);
    _statement.bindLong(2, timeout);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      return _cursor.moveToFirst() ? readEntity(_cursor) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getDescriptionIfFresh(final String spiritCode, final long timeout) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT description FROM PropertyDetailV4 where spiritCode = ? AND descriptionTime >=? ", 2);
    _statement.bindString(1, spiritCode);
    _statement.bindLong(2, timeout);
    return queryString(_statement);
  }

  private String queryString(RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Null both when no row matches and when the column holds NULL, so callers can't tell the
      // two apart.
      return _cursor.moveToFirst() && !_cursor.isNull(0) ? _cursor.getString(0) : null;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private static PropertyDetailEntityV4 readEntity(Cursor _cursor) {
    // Columns are found by name, so the helper suits any SELECT * on this table; a missing column
    // throws IllegalArgumentException.
    final int _cursorIndexOfSpiritCode = CursorUtil.getColumnIndexOrThrow(_cursor, "spiritCode");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
    final int _cursorIndexOfDescriptionTime = CursorUtil.getColumnIndexOrThrow(_cursor, "descriptionTime");
    return new PropertyDetailEntityV4(_cursor.getString(_cursorIndexOfSpiritCode),
        _cursor.getString(_cursorIndexOfDescription), _cursor.getLong(_cursorIndexOfDescriptionTime));
  }
}
