/*
 * Implements CalsaZoServerDao on Room. Each write of server rows runs in its own transaction.
 * Reads either run at once on the calling thread or return LiveData that queries on Room's
 * background executor while observed. The four Server list queries share one LiveData builder and
 * one cursor mapper; they differ only in the columns they filter and sort by. The insertion
 * adapters and the delete statement are built once in the constructor and reused for every call.
 */
package com.calsazo.app.data.room;

import android.database.Cursor;

import androidx.annotation.NonNull;
import androidx.lifecycle.LiveData;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calsazo.app.data.BasicInfoServer;
import com.calsazo.app.data.CalsaZoServer;
import com.calsazo.app.data.Server;
import com.calsazo.app.data.ServerFavorite;
import com.calsazo.app.data.ServerPing;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the CalsaZoServer table. The Server queries join the favorite (by domain) and the
 * ping (by ip) of each row, so their LiveData refreshes when any of the three tables changes.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalsaZoServerDao_Impl extends CalsaZoServerDao {
  private final RoomDatabase __db;

  // Replaces any row that conflicts on a key; insert and insertAll use it.
  private final EntityInsertionAdapter<CalsaZoServer> __insertionAdapterOfCalsaZoServer;

  // Skips rows that conflict on a key and keeps the stored row; insertAllNoOverwrite uses it.
  private final EntityInsertionAdapter<CalsaZoServer> __insertionAdapterOfCalsaZoServerIgnore;

  // One compiled DELETE is shared across calls; acquire and release hand it to one caller at a
  // time.
  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public CalsaZoServerDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalsaZoServer = new EntityInsertionAdapter<CalsaZoServer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR REPLACE, SQLite deletes the existing row that conflicts on a key and inserts the
        // new one, so every stored column comes from the entity.
        return "INSERT OR REPLACE INTO `CalsaZoServer` (`id`,`name`,`nameRu`,`ip`,`country`,`countryRu`,`countryCode`,`domain`,`ocDomain`,`online`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CalsaZoServer entity) {
        // A null id is bound as NULL, so SQLite assigns the next rowid to the INTEGER PRIMARY KEY.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getNameRu());
        statement.bindString(4, entity.getIp());
        statement.bindString(5, entity.getCountry());
        statement.bindString(6, entity.getCountryRu());
        statement.bindString(7, entity.getCountryCode());
        statement.bindString(8, entity.getDomain());
        statement.bindString(9, entity.getOcDomain());
        // online is stored as an integer, and getOnlineIpAddressesBlocking treats any non-zero
        // value as online.
        statement.bindLong(10, entity.getOnline());
      }
    };
    this.__insertionAdapterOfCalsaZoServerIgnore = new EntityInsertionAdapter<CalsaZoServer>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // With OR IGNORE, a conflicting row is skipped without an error, and the rest of the batch
        // is still inserted.
        return "INSERT OR IGNORE INTO `CalsaZoServer` (`id`,`name`,`nameRu`,`ip`,`country`,`countryRu`,`countryCode`,`domain`,`ocDomain`,`online`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CalsaZoServer entity) {
        // Binding matches the replace adapter column for column; only the conflict clause differs.
        if (entity.getId() == null) {
          statement.bindNull(1);
        } else {
          statement.bindLong(1, entity.getId());
        }
        statement.bindString(2, entity.getName());
        statement.bindString(3, entity.getNameRu());
        statement.bindString(4, entity.getIp());
        statement.bindString(5, entity.getCountry());
        statement.bindString(6, entity.getCountryRu());
        statement.bindString(7, entity.getCountryCode());
        statement.bindString(8, entity.getDomain());
        statement.bindString(9, entity.getOcDomain());
        statement.bindLong(10, entity.getOnline());
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CalsaZoServer";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CalsaZoServer obj) {
    // Throws if the caller is inside a suspending transaction, because that transaction's
    // connection belongs to another coroutine context.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the new row. With a null id SQLite chooses it; otherwise the rowid is
      // the given id.
      final long _result = __insertionAdapterOfCalsaZoServer.insertAndReturnId(obj);
      // Without this call, endTransaction in finally rolls the insert back, which is what happens
      // when an exception is thrown.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<CalsaZoServer> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // All rows go in one transaction, so a failure part way rolls back the rows already
      // inserted.
      __insertionAdapterOfCalsaZoServer.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<CalsaZoServer> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Rows whose key already exists stay as stored and the rest are inserted, all in one
      // transaction.
      __insertionAdapterOfCalsaZoServerIgnore.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    // The outer finally releases the statement even if the transaction fails, so the next caller
    // can acquire it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    try {
      __db.beginTransaction();
      try {
        // Removes every server row but leaves ServerFavorite and ServerPing untouched; the Server
        // lists still refresh, because their LiveData watches CalsaZoServer.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }

  @Override
  public LiveData<List<BasicInfoServer>> getAllBasicInfo() {
    // Only id, name and domain are selected, so the fixed indices 0 to 2 below follow the column
    // order of this SELECT.
    final String _sql = "SELECT id, name, domain FROM CalsaZoServer";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Watches only CalsaZoServer, so favorite or ping changes do not re-run this query; the false
    // flag runs the query outside a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CalsaZoServer"}, false, new Callable<List<BasicInfoServer>>() {
      @Override
      public List<BasicInfoServer> call() throws Exception {
        // Runs on Room's query executor while the LiveData is active, and again after each
        // invalidation of the table.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = 0;
          final int _cursorIndexOfName = 1;
          final int _cursorIndexOfDomain = 2;
          final List<BasicInfoServer> _result = new ArrayList<BasicInfoServer>(_cursor.getCount());
          while (_cursor.moveToNext()) {
            final BasicInfoServer _item;
            final Integer _tmpId;
            // A NULL id becomes a null Integer rather than the 0 that getInt would return.
            if (_cursor.isNull(_cursorIndexOfId)) {
              _tmpId = null;
            } else {
              _tmpId = _cursor.getInt(_cursorIndexOfId);
            }
            final String _tmpName;
            _tmpName = _cursor.getString(_cursorIndexOfName);
            final String _tmpDomain;
            _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
            _item = new BasicInfoServer(_tmpId,_tmpName,_tmpDomain);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query goes back to Room's pool only when the callable is garbage-collected, because
        // the callable re-runs it on every invalidation.
        _statement.release();
      }
    });
  }

  @Override
  public LiveData<List<Server>> getAllRu() {
    // Same join as getAllEn, but sorted by countryRu instead of country.
    final String _sql = "SELECT CalsaZoServer.*, ServerFavorite.domain AS favorite_domain, ServerPing.ip AS ping_ip, ServerPing.ping AS ping_ping FROM CalsaZoServer LEFT JOIN ServerFavorite ON CalsaZoServer.domain = ServerFavorite.domain LEFT JOIN ServerPing ON CalsaZoServer.ip = ServerPing.ip ORDER BY CalsaZoServer.countryRu, CalsaZoServer.countryCode, CalsaZoServer.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createServerListLiveData(_statement);
  }

  @Override
  public LiveData<List<Server>> getAllEn() {
    // Sorted by country (then code and id), so the servers of one country come out adjacent and the
    // adapter emits a single header for each.
    final String _sql = "SELECT CalsaZoServer.*, ServerFavorite.domain AS favorite_domain, ServerPing.ip AS ping_ip, ServerPing.ping AS ping_ping FROM CalsaZoServer LEFT JOIN ServerFavorite ON CalsaZoServer.domain = ServerFavorite.domain LEFT JOIN ServerPing ON CalsaZoServer.ip = ServerPing.ip ORDER BY CalsaZoServer.country, CalsaZoServer.countryCode, CalsaZoServer.id";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return __createServerListLiveData(_statement);
  }

  @Override
  public LiveData<List<Server>> searchRu(final String question) {
    // SQLite's LIKE ignores case only for ASCII letters, so matching other letters in nameRu and
    // countryRu is case-sensitive.
    final String _sql = "SELECT CalsaZoServer.*, ServerFavorite.domain AS favorite_domain, ServerPing.ip AS ping_ip, ServerPing.ping AS ping_ping FROM CalsaZoServer LEFT JOIN ServerFavorite ON CalsaZoServer.domain = ServerFavorite.domain LEFT JOIN ServerPing ON CalsaZoServer.ip = ServerPing.ip WHERE CalsaZoServer.nameRu LIKE ? OR CalsaZoServer.countryRu LIKE ? ORDER BY CalsaZoServer.countryRu, CalsaZoServer.countryCode, CalsaZoServer.id";
    // There are two placeholders, one for each LIKE, and both are bound to the same question.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    // A null question binds NULL, and LIKE NULL is never true, so no row matches and the list is
    // empty.
    if (question == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, question);
    }
    _argIndex = 2;
    if (question == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, question);
    }
    return __createServerListLiveData(_statement);
  }

  @Override
  public LiveData<List<Server>> searchEn(final String question) {
    // The question is bound as a parameter; the caller supplies any % wildcards.
    final String _sql = "SELECT CalsaZoServer.*, ServerFavorite.domain AS favorite_domain, ServerPing.ip AS ping_ip, ServerPing.ping AS ping_ping FROM CalsaZoServer LEFT JOIN ServerFavorite ON CalsaZoServer.domain = ServerFavorite.domain LEFT JOIN ServerPing ON CalsaZoServer.ip = ServerPing.ip WHERE CalsaZoServer.name LIKE ? OR CalsaZoServer.country LIKE ? ORDER BY CalsaZoServer.country, CalsaZoServer.countryCode, CalsaZoServer.id";
    // Example: question = "%ger%" matches every server whose name or country contains ger, in any
    // ASCII case.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (question == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, question);
    }
    _argIndex = 2;
    if (question == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, question);
    }
    return __createServerListLiveData(_statement);
  }

  @Override
  public List<String> getOnlineIpAddressesBlocking() {
    // Reads on the calling thread; Room rejects this on the main thread, because the builder in
    // CalsaZoApp does not allow main-thread queries. Each online row contributes its ip, and
    // duplicate IPs are kept.
    final String _sql = "SELECT ip FROM CalsaZoServer WHERE online != 0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Both the cursor and the query are released in finally, since no LiveData keeps this query
    // alive.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<String> _result = new ArrayList<String>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final String _item;
        _item = _cursor.getString(0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Shared by the four Server queries; the LiveData watches every table the join reads.
  private LiveData<List<Server>> __createServerListLiveData(final RoomSQLiteQuery _statement) {
    // A write to any of these tables re-runs the whole join. Example: inserting a single
    // ServerPing row produces a fresh full server list.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CalsaZoServer","ServerFavorite","ServerPing"}, false, new Callable<List<Server>>() {
      @Override
      public List<Server> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          return __serverListFromCursor(_cursor);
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

  private List<Server> __serverListFromCursor(@NonNull final Cursor _cursor) {
    // Indices are looked up by name because CalsaZoServer.* fixes no column order here. The joined
    // columns carry aliases, so their names differ from CalsaZoServer's own domain and ip.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "name");
    final int _cursorIndexOfNameRu = CursorUtil.getColumnIndexOrThrow(_cursor, "nameRu");
    final int _cursorIndexOfIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ip");
    final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "country");
    final int _cursorIndexOfCountryRu = CursorUtil.getColumnIndexOrThrow(_cursor, "countryRu");
    final int _cursorIndexOfCountryCode = CursorUtil.getColumnIndexOrThrow(_cursor, "countryCode");
    final int _cursorIndexOfDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "domain");
    final int _cursorIndexOfOcDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "ocDomain");
    final int _cursorIndexOfOnline = CursorUtil.getColumnIndexOrThrow(_cursor, "online");
    // getColumnIndexOrThrow throws IllegalArgumentException when an alias is absent, so every
    // query passed in must select all three aliases.
    final int _cursorIndexOfFavoriteDomain = CursorUtil.getColumnIndexOrThrow(_cursor, "favorite_domain");
    final int _cursorIndexOfPingIp = CursorUtil.getColumnIndexOrThrow(_cursor, "ping_ip");
    final int _cursorIndexOfPingPing = CursorUtil.getColumnIndexOrThrow(_cursor, "ping_ping");
    final List<Server> _result = new ArrayList<Server>(_cursor.getCount());
    while (_cursor.moveToNext()) {
      final Server _item;
      final Integer _tmpId;
      if (_cursor.isNull(_cursorIndexOfId)) {
        _tmpId = null;
      } else {
        _tmpId = _cursor.getInt(_cursorIndexOfId);
      }
      final String _tmpName;
      _tmpName = _cursor.getString(_cursorIndexOfName);
      final String _tmpNameRu;
      _tmpNameRu = _cursor.getString(_cursorIndexOfNameRu);
      final String _tmpIp;
      _tmpIp = _cursor.getString(_cursorIndexOfIp);
      final String _tmpCountry;
      _tmpCountry = _cursor.getString(_cursorIndexOfCountry);
      final String _tmpCountryRu;
      _tmpCountryRu = _cursor.getString(_cursorIndexOfCountryRu);
      final String _tmpCountryCode;
      _tmpCountryCode = _cursor.getString(_cursorIndexOfCountryCode);
      final String _tmpDomain;
      _tmpDomain = _cursor.getString(_cursorIndexOfDomain);
      final String _tmpOcDomain;
      _tmpOcDomain = _cursor.getString(_cursorIndexOfOcDomain);
      final int _tmpOnline;
      _tmpOnline = _cursor.getInt(_cursorIndexOfOnline);
      // The LEFT JOINs leave the joined columns NULL when there is no matching row; then the
      // favorite or ping is null.
      final ServerFavorite _tmpServerFavorite;
      if (!_cursor.isNull(_cursorIndexOfFavoriteDomain)) {
        final String _tmpFavoriteDomain;
        _tmpFavoriteDomain = _cursor.getString(_cursorIndexOfFavoriteDomain);
        _tmpServerFavorite = new ServerFavorite(_tmpFavoriteDomain);
      } else {
        _tmpServerFavorite = null;
      }
      final ServerPing _tmpServerPing;
      // The ping value is read only when a ping row matched; if that row's ping is NULL, getInt
      // returns 0.
      if (!_cursor.isNull(_cursorIndexOfPingIp)) {
        final String _tmpPingIp;
        _tmpPingIp = _cursor.getString(_cursorIndexOfPingIp);
        final int _tmpPingPing;
        _tmpPingPing = _cursor.getInt(_cursorIndexOfPingPing);
        _tmpServerPing = new ServerPing(_tmpPingIp,_tmpPingPing);
      } else {
        _tmpServerPing = null;
      }
      // A server whose ip matches several ServerPing rows produces one joined row, and so one
      // Server, per match.
      _item = new Server(_tmpId,_tmpName,_tmpNameRu,_tmpIp,_tmpCountry,_tmpCountryRu,_tmpCountryCode,_tmpDomain,_tmpOcDomain,_tmpOnline,_tmpServerFavorite,_tmpServerPing);
      _result.add(_item);
    }
    return _result;
  }

  public static List<Class<?>> getRequiredConverters() {
    // No type converters are needed, because every column maps directly to a string or an integer.
    return Collections.emptyList();
  }
}
