/*
 * Implements the Room database for download records, which live in a single table,
 * download_model_table. Room calls createOpenHelper once to build a RoomOpenHelper. Its delegate
 * creates the schema, runs the registered callbacks, and validates the on-disk table against the
 * expected column set before the database is used. DAO access is created lazily and shared.
 * clearAllTables wipes the table and compacts the file.
 */
package com.ld.ldownload.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 下载数据库实现类
 */
public final class DownloadRoomDatabase_Impl extends DownloadRoomDatabase {
  /**
   * Declared volatile so the unsynchronized first check in getDownloadModelDao sees a fully
   * constructed DAO published by another thread.
   */
  private volatile DownloadModelDao _downloadModelDao;
  /**
   * 清空下载相关表
   */
  @Override
  public void clearAllTables() {
    // Room's assertion throws if this runs on the main thread, so callers must clear the tables
    // from a background thread.
    assertNotMainThread();
    final SupportSQLiteDatabase db = getOpenHelper().getWritableDatabase();
    try {
      // The DELETE runs inside the database's own transaction, so observers of
      // download_model_table are notified together when it ends.
      beginTransaction();
      db.execSQL("DELETE FROM `download_model_table`");
      setTransactionSuccessful();
    } finally {
      endTransaction();
      // A full WAL checkpoint writes the logged changes back into the main file, so the VACUUM
      // that follows can reclaim the freed pages. The cursor is closed at once because only the
      // side effect is needed.
      db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction. If a caller's outer transaction is still open
      // after endTransaction, compaction is skipped, and the rows are still deleted once that
      // transaction commits.
      if (!db.inTransaction()) {
        db.execSQL("VACUUM");
      }
    }
  }
  @Override
  @NonNull
  public InvalidationTracker createInvalidationTracker() {
    // No shadow tables and no views are declared, so the tracker watches only
    // download_model_table.
    final HashMap<String, String> shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, shadowTablesMap, viewTables, "download_model_table");
  }
  @Override
  @NonNull
  public SupportSQLiteOpenHelper createOpenHelper(@NonNull final DatabaseConfiguration configuration) {
    // The delegate's version is 3. The two hash strings passed after the delegate must match the
    // identity hash written into room_master_table on create. Room compares them when the database
    // opens, to detect a schema change that has no migration.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(3) {
      @Override
      public void createAllTables(@NonNull final SupportSQLiteDatabase db) {
        // tag is the primary key, so each download is keyed by its tag. The columns without NOT
        // NULL here must be marked non-required in onValidateSchema, or validation fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `download_model_table` (`tag` TEXT NOT NULL, `fileName` TEXT NOT NULL, `filePath` TEXT NOT NULL, `url` TEXT NOT NULL, `downloadedBytes` INTEGER NOT NULL, `totalBytes` INTEGER NOT NULL, `isChunked` INTEGER NOT NULL, `status` INTEGER NOT NULL, `packageName` TEXT, `name` TEXT, `avatar` TEXT, `versionName` TEXT, `extra1` TEXT, `extra2` TEXT, `downloadId` TEXT, `timestamp` INTEGER NOT NULL, PRIMARY KEY(`tag`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Row id 42 holds the schema identity hash. The string must equal the first hash given to
        // RoomOpenHelper, or the next open treats the schema as changed.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'c99e2e8a25e9addffff6a19043c972e7')");
      }
      @Override
      public void dropAllTables(@NonNull final SupportSQLiteDatabase db) {
        // Called during destructive migration. The table is dropped before callbacks are notified,
        // so their onDestructiveMigration sees a database without the download table.
        db.execSQL("DROP TABLE IF EXISTS `download_model_table`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }
      @Override
      public void onCreate(@NonNull final SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }
      @Override
      public void onOpen(@NonNull final SupportSQLiteDatabase db) {
        // mDatabase is assigned before the invalidation tracker is initialised and before
        // callbacks run, so both see the open database.
        mDatabase = db;
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }
      @Override
      public void onPreMigrate(@NonNull final SupportSQLiteDatabase db) {
        // Removes any FTS sync triggers before migrations run. There are no FTS tables in this
        // schema, so the call finds nothing to drop.
        DBUtil.dropFtsSyncTriggers(db);
      }
      @Override
      public void onPostMigrate(@NonNull final SupportSQLiteDatabase db) {
      }
      @Override
      @NonNull
      public RoomOpenHelper.ValidationResult onValidateSchema(
          @NonNull final SupportSQLiteDatabase db) {
        // The expected columns must match the CREATE TABLE statement in type, NOT NULL flag and
        // primary-key position. Only tag has position 1. If a column such as extra3 were added to
        // the table but not here, the TableInfo comparison below would fail, and the open would be
        // rejected with the Expected/Found message.
        final HashMap<String, TableInfo.Column> _columnsDownloadModelTable = new HashMap<String, TableInfo.Column>(16);
        _columnsDownloadModelTable.put("tag", new TableInfo.Column("tag", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("fileName", new TableInfo.Column("fileName", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("filePath", new TableInfo.Column("filePath", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("url", new TableInfo.Column("url", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("downloadedBytes", new TableInfo.Column("downloadedBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("totalBytes", new TableInfo.Column("totalBytes", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("isChunked", new TableInfo.Column("isChunked", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("status", new TableInfo.Column("status", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("packageName", new TableInfo.Column("packageName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("name", new TableInfo.Column("name", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("versionName", new TableInfo.Column("versionName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("extra1", new TableInfo.Column("extra1", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("extra2", new TableInfo.Column("extra2", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("downloadId", new TableInfo.Column("downloadId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsDownloadModelTable.put("timestamp", new TableInfo.Column("timestamp", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDownloadModelTable = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDownloadModelTable = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDownloadModelTable = new TableInfo("download_model_table", _columnsDownloadModelTable, _foreignKeysDownloadModelTable, _indicesDownloadModelTable);
        // Reads the actual table definition from the open database, so validation reflects what is
        // on disk, not what the code intends.
        final TableInfo _existingDownloadModelTable = TableInfo.read(db, "download_model_table");
        if (!_infoDownloadModelTable.equals(_existingDownloadModelTable)) {
          return new RoomOpenHelper.ValidationResult(false, "download_model_table(com.ld.ldownload.database.DownloadModel).\n"
                  + " Expected:\n" + _infoDownloadModelTable + "\n"
                  + " Found:\n" + _existingDownloadModelTable);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "c99e2e8a25e9addffff6a19043c972e7", "0df7a627a82a4c9a50d8287776308548");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    // Delegates creation to whichever SQLiteOpenHelper factory the builder configured, using this
    // database's name and the callback above.
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }
  @Override
  @NonNull
  public List<Migration> getAutoMigrations(
      @NonNull final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // No auto-migrations are generated, so schema changes rely on manually registered migrations
    // or destructive fallback.
    return new ArrayList<Migration>();
  }
  @Override
  public DownloadModelDao getDownloadModelDao() {
    // Double-checked locking makes sure one DownloadModelDao_Impl is created per database instance
    // even when several threads ask for it at once.
    if (_downloadModelDao != null) {
      return _downloadModelDao;
    } else {
      synchronized(this) {
        if(_downloadModelDao == null) {
          _downloadModelDao = new DownloadModelDao_Impl(this);
        }
        return _downloadModelDao;
      }
    }
  }
  @Override
  @NonNull
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }
  @Override
  @NonNull
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Room checks that every converter listed by the DAO has been supplied to the database builder
    // before the DAO is used.
    _typeConvertersMap.put(DownloadModelDao.class, DownloadModelDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }
}
