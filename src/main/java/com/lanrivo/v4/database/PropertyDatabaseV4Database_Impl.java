/*
 * Room database implementation with two tables, PropertyDetailV4 and DeviceLogsEntityV4.
 * createOpenHelper wires a callback that creates, drops, validates and opens the schema at version
 * 9, and createInvalidationTracker registers both tables for change tracking. The two DAO getters
 * each build their DAO lazily, once per database object, under a lock. clearAllTables empties both
 * tables in one transaction and then compacts the file.
 */
package com.lanrivo.v4.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.lanrivo.v4.database.dao.DeviceLogDao;
import com.lanrivo.v4.database.dao.DeviceLogDaoImpl;
import com.lanrivo.v4.database.dao.PropertyDetailDao;
import com.lanrivo.v4.database.dao.PropertyDetailDaoImpl;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

public final class PropertyDatabaseV4Database_Impl extends PropertyDatabaseV4Database {
  /**
   * volatile, so the unlocked first read in the getters sees a DAO that another thread has fully
   * built.
   */
  private volatile PropertyDetailDao propertyDetailDao;

  private volatile DeviceLogDao deviceLogDao;

  /**
   * Returns the DeviceLogDao, whatever the method name says. Once the field is set, the fast path
   * skips the lock. The second null check inside the lock stops two threads that both saw null
   * from building two DAOs.
   */
  @Override
  public DeviceLogDao getPropertyDao() {
    if (deviceLogDao != null) {
      return deviceLogDao;
    } else {
      synchronized(this) {
        if(deviceLogDao == null) {
          deviceLogDao = new DeviceLogDaoImpl(this);
        }
        return deviceLogDao;
      }
    }
  }

  @Override
  public void clearAllTables() {
    // Room throws here when this is called on the main thread, unless main-thread queries were
    // allowed in the builder.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // Both deletes share one transaction, so a failure in the second rolls back the first and
      // neither table is left half cleared.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `PropertyDetailV4`");
      _db.execSQL("DELETE FROM `DeviceLogsEntityV4`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Forces a full WAL checkpoint so the deletions reach the main file before VACUUM. The
      // cursor is closed at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The empty maps mean there are no shadow tables and no views; the two named tables are the
    // ones whose changes notify observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "PropertyDetailV4","DeviceLogsEntityV4");
  }

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // Schema version 9; Room compares it with the stored version to decide whether migrations run.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(9) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `PropertyDetailV4` (`spiritCode` TEXT NOT NULL COLLATE NOCASE, `description` TEXT NOT NULL, `descriptionTime` INTEGER NOT NULL, PRIMARY KEY(`spiritCode`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DeviceLogsEntityV4` (`deviceUtcTime` TEXT NOT NULL COLLATE NOCASE, `description` TEXT NOT NULL, PRIMARY KEY(`deviceUtcTime`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row 42 stores the schema identity string. On later opens Room compares it with the
        // strings passed to RoomOpenHelper below and fails if neither matches.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cec905367aac8de1198ec943f0be46e6')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `PropertyDetailV4`");
        _db.execSQL("DROP TABLE IF EXISTS `DeviceLogsEntityV4`");
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        // Runs each registered callback's onCreate in list order.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The open database is recorded before the tracker and the callbacks run, so code they
        // trigger can query through this object.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        // Clears Room's FTS sync triggers before migrations run; this schema declares no FTS
        // table.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // After a migration, checks that each table has the expected columns. TableInfo.Column takes
      // name, type, not-null flag and primary key position, where 1 marks the first key column and
      // 0 marks none, so "spiritCode", "TEXT", true, 1 describes the sole, non-null key.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsPropertyDetailV4 = new HashMap<String, TableInfo.Column>(3);
        _columnsPropertyDetailV4.put("spiritCode", new TableInfo.Column("spiritCode", "TEXT", true, 1));
        _columnsPropertyDetailV4.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        _columnsPropertyDetailV4.put("descriptionTime", new TableInfo.Column("descriptionTime", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysPropertyDetailV4 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesPropertyDetailV4 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoPropertyDetailV4 = new TableInfo("PropertyDetailV4", _columnsPropertyDetailV4, _foreignKeysPropertyDetailV4, _indicesPropertyDetailV4);
        final TableInfo _existingPropertyDetailV4 = TableInfo.read(_db, "PropertyDetailV4");
        // A mismatch throws, and the message prints the expected and found layouts side by side.
        if (! _infoPropertyDetailV4.equals(_existingPropertyDetailV4)) {
          throw new IllegalStateException("Migration didn't properly handle PropertyDetailV4(com.lanrivo.v4.database.entity.PropertyDetailEntityV4).\n"
                  + " Expected:\n" + _infoPropertyDetailV4 + "\n"
                  + " Found:\n" + _existingPropertyDetailV4);
        }
        final HashMap<String, TableInfo.Column> _columnsDeviceLogsEntityV4 = new HashMap<String, TableInfo.Column>(2);
        _columnsDeviceLogsEntityV4.put("deviceUtcTime", new TableInfo.Column("deviceUtcTime", "TEXT", true, 1));
        _columnsDeviceLogsEntityV4.put("description", new TableInfo.Column("description", "TEXT", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDeviceLogsEntityV4 = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDeviceLogsEntityV4 = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDeviceLogsEntityV4 = new TableInfo("DeviceLogsEntityV4", _columnsDeviceLogsEntityV4, _foreignKeysDeviceLogsEntityV4, _indicesDeviceLogsEntityV4);
        final TableInfo _existingDeviceLogsEntityV4 = TableInfo.read(_db, "DeviceLogsEntityV4");
        if (! _infoDeviceLogsEntityV4.equals(_existingDeviceLogsEntityV4)) {
          throw new IllegalStateException("Migration didn't properly handle DeviceLogsEntityV4(com.lanrivo.v4.database.entity.DeviceLogsEntityV4).\n"
                  + " Expected:\n" + _infoDeviceLogsEntityV4 + "\n"
                  + " Found:\n" + _existingDeviceLogsEntityV4);
        }
      }
    }, "cec905367aac8de1198ec943f0be46e6", "f5362c0a5003adbf363aba0f622e14ff");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  public PropertyDetailDao getDetailsDao() {
    // Uses the same double-checked lazy creation as getPropertyDao, with its own field.
    if (propertyDetailDao != null) {
      return propertyDetailDao;
    } else {
      synchronized(this) {
        if(propertyDetailDao == null) {
          propertyDetailDao = new PropertyDetailDaoImpl(this);
        }
        return propertyDetailDao;
      }
    }
  }
}
