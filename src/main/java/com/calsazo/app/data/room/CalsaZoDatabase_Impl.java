/*
 * Implements CalsaZoDatabase for Room. It defines the schema of the four tables, checks an
 * existing database against that schema, and hands out DAOs. createOpenHelper wires a
 * RoomOpenHelper delegate whose callbacks create, drop, validate and open the database. The
 * invalidation tracker watches the same four tables so that observed queries rerun after writes.
 * Each DAO accessor lazily builds one implementation and reuses it, and clearAllTables empties
 * every table in one transaction before compacting the file.
 */
package com.calsazo.app.data.room;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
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

@SuppressWarnings({"unchecked", "deprecation"})
public final class CalsaZoDatabase_Impl extends CalsaZoDatabase {
  // Lazily created DAO caches. They are volatile so that a DAO assigned under the lock in its
  // accessor is seen fully built by threads that read it without the lock.
  private volatile CalsaZoSessionDao _calsaZoSessionDao;

  private volatile CalsaZoServerDao _calsaZoServerDao;

  private volatile ServerFavoriteDao _serverFavoriteDao;

  private volatile ServerPingDao _serverPingDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // 4 is the schema version that Room compares with the stored database version to decide
    // whether migrations run before onOpen.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // Columns here must match onValidateSchema, or a freshly created database fails
        // validation. Because id is NOT NULL, a session row always needs an explicit id.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CalsaZoSession` (`id` INTEGER NOT NULL, `plan` INTEGER NOT NULL, `actEpochSecond` INTEGER NOT NULL, `expEpochSecond` INTEGER NOT NULL, `code` TEXT NOT NULL, `password` TEXT NOT NULL, `preshared` TEXT NOT NULL, `openVpnConfig` BLOB NOT NULL, `curEpochSecond` INTEGER NOT NULL, `clientIp` TEXT NOT NULL, `geoIp` TEXT NOT NULL, `demo` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Here id is INTEGER PRIMARY KEY without NOT NULL, which in SQLite aliases the rowid. A
        // row inserted with a null id gets a new rowid, typically 8 when the largest existing id
        // is 7.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `CalsaZoServer` (`id` INTEGER, `name` TEXT NOT NULL, `nameRu` TEXT NOT NULL, `ip` TEXT NOT NULL, `country` TEXT NOT NULL, `countryRu` TEXT NOT NULL, `countryCode` TEXT NOT NULL, `domain` TEXT NOT NULL, `ocDomain` TEXT NOT NULL, `online` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // Favorites are keyed only by domain, so storing the same domain twice collides on the
        // primary key instead of adding a second row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServerFavorite` (`domain` TEXT NOT NULL, PRIMARY KEY(`domain`))");
        // One ping per ip, since ip is the key, so a new measurement for an address has to replace
        // or update its row.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `ServerPing` (`ip` TEXT NOT NULL, `ping` INTEGER NOT NULL, PRIMARY KEY(`ip`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Stores the same identity string that is passed to RoomOpenHelper below, and Room
        // compares the stored value with the expected one on open. INSERT OR REPLACE keeps a
        // single row with id 42.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3cf4ef1cde70c4f012a071b22a534278')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Only the entity tables are dropped, and room_master_table stays in place.
        _db.execSQL("DROP TABLE IF EXISTS `CalsaZoSession`");
        _db.execSQL("DROP TABLE IF EXISTS `CalsaZoServer`");
        _db.execSQL("DROP TABLE IF EXISTS `ServerFavorite`");
        _db.execSQL("DROP TABLE IF EXISTS `ServerPing`");
        // mCallbacks holds the builder's RoomDatabase.Callback list and may be null, hence the
        // guard before each is notified.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database reference is set before the invalidation tracker is initialised and before
        // user callbacks run, so both can already use it.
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
        // FTS sync triggers are dropped before migrating. These tables are created without FTS,
        // and onPostMigrate does nothing.
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Each expected table is built here and compared with what TableInfo.read finds on disk.
        // The first table that differs ends validation with a message showing both versions, so
        // tables after it are not checked.
        final HashMap<String, TableInfo.Column> _columnsCalsaZoSession = new HashMap<String, TableInfo.Column>(12);
        // Column arguments are name, SQL type, not-null flag and position in the primary key,
        // where 1 is the first key column and 0 means not in the key; no default value is
        // expected.
        _columnsCalsaZoSession.put("id", new TableInfo.Column("id", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("plan", new TableInfo.Column("plan", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("actEpochSecond", new TableInfo.Column("actEpochSecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("expEpochSecond", new TableInfo.Column("expEpochSecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("code", new TableInfo.Column("code", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("password", new TableInfo.Column("password", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("preshared", new TableInfo.Column("preshared", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("openVpnConfig", new TableInfo.Column("openVpnConfig", "BLOB", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("curEpochSecond", new TableInfo.Column("curEpochSecond", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("clientIp", new TableInfo.Column("clientIp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("geoIp", new TableInfo.Column("geoIp", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoSession.put("demo", new TableInfo.Column("demo", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // The sets are empty because these tables are created without foreign keys or indices.
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalsaZoSession = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalsaZoSession = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalsaZoSession = new TableInfo("CalsaZoSession", _columnsCalsaZoSession, _foreignKeysCalsaZoSession, _indicesCalsaZoSession);
        // read describes the table as it actually exists in the file, so columns left from another
        // schema show up in the comparison.
        final TableInfo _existingCalsaZoSession = TableInfo.read(_db, "CalsaZoSession");
        if (!_infoCalsaZoSession.equals(_existingCalsaZoSession)) {
          return new RoomOpenHelper.ValidationResult(false, "CalsaZoSession(com.calsazo.app.data.CalsaZoSession).\n"
                  + " Expected:\n" + _infoCalsaZoSession + "\n"
                  + " Found:\n" + _existingCalsaZoSession);
        }
        final HashMap<String, TableInfo.Column> _columnsCalsaZoServer = new HashMap<String, TableInfo.Column>(10);
        // Nullable primary key, so the stored column may lack NOT NULL; it must match the
        // CalsaZoServer table in createAllTables.
        _columnsCalsaZoServer.put("id", new TableInfo.Column("id", "INTEGER", false, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("name", new TableInfo.Column("name", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("nameRu", new TableInfo.Column("nameRu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("ip", new TableInfo.Column("ip", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("country", new TableInfo.Column("country", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("countryRu", new TableInfo.Column("countryRu", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("countryCode", new TableInfo.Column("countryCode", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("domain", new TableInfo.Column("domain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("ocDomain", new TableInfo.Column("ocDomain", "TEXT", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsCalsaZoServer.put("online", new TableInfo.Column("online", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysCalsaZoServer = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesCalsaZoServer = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoCalsaZoServer = new TableInfo("CalsaZoServer", _columnsCalsaZoServer, _foreignKeysCalsaZoServer, _indicesCalsaZoServer);
        final TableInfo _existingCalsaZoServer = TableInfo.read(_db, "CalsaZoServer");
        if (!_infoCalsaZoServer.equals(_existingCalsaZoServer)) {
          return new RoomOpenHelper.ValidationResult(false, "CalsaZoServer(com.calsazo.app.data.CalsaZoServer).\n"
                  + " Expected:\n" + _infoCalsaZoServer + "\n"
                  + " Found:\n" + _existingCalsaZoServer);
        }
        final HashMap<String, TableInfo.Column> _columnsServerFavorite = new HashMap<String, TableInfo.Column>(1);
        // domain is the only column and the whole primary key, at position 1.
        _columnsServerFavorite.put("domain", new TableInfo.Column("domain", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerFavorite = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerFavorite = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServerFavorite = new TableInfo("ServerFavorite", _columnsServerFavorite, _foreignKeysServerFavorite, _indicesServerFavorite);
        final TableInfo _existingServerFavorite = TableInfo.read(_db, "ServerFavorite");
        if (!_infoServerFavorite.equals(_existingServerFavorite)) {
          return new RoomOpenHelper.ValidationResult(false, "ServerFavorite(com.calsazo.app.data.ServerFavorite).\n"
                  + " Expected:\n" + _infoServerFavorite + "\n"
                  + " Found:\n" + _existingServerFavorite);
        }
        final HashMap<String, TableInfo.Column> _columnsServerPing = new HashMap<String, TableInfo.Column>(2);
        _columnsServerPing.put("ip", new TableInfo.Column("ip", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsServerPing.put("ping", new TableInfo.Column("ping", "INTEGER", true, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysServerPing = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesServerPing = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoServerPing = new TableInfo("ServerPing", _columnsServerPing, _foreignKeysServerPing, _indicesServerPing);
        final TableInfo _existingServerPing = TableInfo.read(_db, "ServerPing");
        if (!_infoServerPing.equals(_existingServerPing)) {
          return new RoomOpenHelper.ValidationResult(false, "ServerPing(com.calsazo.app.data.ServerPing).\n"
                  + " Expected:\n" + _infoServerPing + "\n"
                  + " Found:\n" + _existingServerPing);
        }
        // Reached only when all four tables match their expected shape.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "3cf4ef1cde70c4f012a071b22a534278", "b222efdf01d5a2ce4d2330c57a491030");
    // Puts the RoomOpenHelper callback into a configuration named after the builder's database
    // name. The configured factory then creates the actual SQLite helper, whose first open runs
    // the callbacks above.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Empty maps mean no FTS shadow tables and no views, so only the four named tables are tracked
    // and a write to one notifies queries that read it.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CalsaZoSession","CalsaZoServer","ServerFavorite","ServerPing");
  }

  @Override
  public void clearAllTables() {
    // Clearing runs SQL synchronously, so it is refused on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All four DELETEs share one transaction. If any statement throws, setTransactionSuccessful
      // is never reached and endTransaction rolls every table back.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CalsaZoSession`");
      _db.execSQL("DELETE FROM `CalsaZoServer`");
      _db.execSQL("DELETE FROM `ServerFavorite`");
      _db.execSQL("DELETE FROM `ServerPing`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction even on failure, and the checkpoint and VACUUM run
      // in both cases.
      super.endTransaction();
      // A FULL checkpoint moves WAL content into the main file before VACUUM. The cursor is closed
      // at once because only the side effect matters.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite rejects VACUUM inside a transaction, so it runs only when no outer transaction is
      // still open on this connection.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    // Maps each DAO type to the converter classes its implementation lists as required.
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(CalsaZoSessionDao.class, CalsaZoSessionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CalsaZoServerDao.class, CalsaZoServerDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServerFavoriteDao.class, ServerFavoriteDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ServerPingDao.class, ServerPingDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    // No auto-migration specs or auto-migrations are declared, so version changes depend only on
    // how the builder was configured.
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(
      Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public CalsaZoSessionDao calsaZoSessionDao() {
    // Double-checked locking: the unlocked read serves the common case. The second null check
    // inside synchronized(this) stops two threads that both saw null from creating two
    // implementations.
    if (_calsaZoSessionDao != null) {
      return _calsaZoSessionDao;
    } else {
      synchronized(this) {
        if(_calsaZoSessionDao == null) {
          _calsaZoSessionDao = new CalsaZoSessionDao_Impl(this);
        }
        return _calsaZoSessionDao;
      }
    }
  }

  @Override
  public CalsaZoServerDao calsaZoServerDao() {
    // Same double-checked creation as the session DAO, giving one instance per database object.
    if (_calsaZoServerDao != null) {
      return _calsaZoServerDao;
    } else {
      synchronized(this) {
        if(_calsaZoServerDao == null) {
          _calsaZoServerDao = new CalsaZoServerDao_Impl(this);
        }
        return _calsaZoServerDao;
      }
    }
  }

  @Override
  public ServerFavoriteDao serverFavoriteDao() {
    if (_serverFavoriteDao != null) {
      return _serverFavoriteDao;
    } else {
      synchronized(this) {
        if(_serverFavoriteDao == null) {
          _serverFavoriteDao = new ServerFavoriteDao_Impl(this);
        }
        return _serverFavoriteDao;
      }
    }
  }

  @Override
  public ServerPingDao serverPingDao() {
    // The lock is the database object itself, shared by all DAO accessors, so creating different
    // DAOs at the same moment is briefly serialised.
    if (_serverPingDao != null) {
      return _serverPingDao;
    } else {
      synchronized(this) {
        if(_serverPingDao == null) {
          _serverPingDao = new ServerPingDao_Impl(this);
        }
        return _serverPingDao;
      }
    }
  }
}
