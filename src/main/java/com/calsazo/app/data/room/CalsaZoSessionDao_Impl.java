/*
 * Implements the session DAO over a RoomDatabase. Two insertion adapters bind every CalsaZoSession
 * field into a twelve-column insert: one replaces conflicting rows and one skips them. A shared
 * DELETE statement clears the table. Reads map the first row of a SELECT back into a
 * CalsaZoSession, either as LiveData that re-queries after writes or as a blocking call on the
 * caller's thread. Each write and the blocking read first call assertNotSuspendingTransaction
 * before touching the database.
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

import com.calsazo.app.data.CalsaZoSession;

import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Room DAO for the CalsaZoSession table; all writes run in their own transaction, and reads return
 * at most one row.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class CalsaZoSessionDao_Impl implements CalsaZoSessionDao {
  // Database whose transactions wrap every write and whose invalidation tracker drives the
  // LiveData read in getSession.
  private final RoomDatabase __db;

  // Uses INSERT OR REPLACE and backs insert and insertAll, so a row that conflicts with a stored
  // one takes its place.
  private final EntityInsertionAdapter<CalsaZoSession> __insertionAdapterOfCalsaZoSession;

  // Uses INSERT OR IGNORE and backs insertAllNoOverwrite, so a row that conflicts with a stored
  // one is dropped and the stored row is kept.
  private final EntityInsertionAdapter<CalsaZoSession> __insertionAdapterOfCalsaZoSessionIgnore;

  // Reusable DELETE statement; each use must acquire it and then release it so that later calls
  // can share the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfDeleteSession;

  // Builds the two adapters and the delete statement against the given database; no SQL runs here.
  public CalsaZoSessionDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCalsaZoSession = new EntityInsertionAdapter<CalsaZoSession>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR REPLACE INTO `CalsaZoSession` (`id`,`plan`,`actEpochSecond`,`expEpochSecond`,`code`,`password`,`preshared`,`openVpnConfig`,`curEpochSecond`,`clientIp`,`geoIp`,`demo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CalsaZoSession entity) {
        // Placeholder indexes 1 to 12 must follow the column order in createQuery above; changing
        // one side without the other writes values into the wrong columns.
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlan());
        statement.bindLong(3, entity.getActEpochSecond());
        statement.bindLong(4, entity.getExpEpochSecond());
        statement.bindString(5, entity.getCode());
        statement.bindString(6, entity.getPassword());
        statement.bindString(7, entity.getPreshared());
        // The OpenVPN configuration is written as raw bytes into a BLOB column and read back with
        // getBlob.
        statement.bindBlob(8, entity.getOpenVpnConfig());
        statement.bindLong(9, entity.getCurEpochSecond());
        statement.bindString(10, entity.getClientIp());
        statement.bindString(11, entity.getGeoIp());
        // SQLite has no boolean type, so demo is stored as 1 for true and 0 for false; both
        // readers turn it back with != 0.
        final int _tmp = entity.getDemo() ? 1 : 0;
        statement.bindLong(12, _tmp);
      }
    };
    // Same column list and bindings as the replacing adapter, with only the conflict clause
    // different, so any column change must be made in both adapters.
    this.__insertionAdapterOfCalsaZoSessionIgnore = new EntityInsertionAdapter<CalsaZoSession>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `CalsaZoSession` (`id`,`plan`,`actEpochSecond`,`expEpochSecond`,`code`,`password`,`preshared`,`openVpnConfig`,`curEpochSecond`,`clientIp`,`geoIp`,`demo`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final CalsaZoSession entity) {
        statement.bindLong(1, entity.getId());
        statement.bindLong(2, entity.getPlan());
        statement.bindLong(3, entity.getActEpochSecond());
        statement.bindLong(4, entity.getExpEpochSecond());
        statement.bindString(5, entity.getCode());
        statement.bindString(6, entity.getPassword());
        statement.bindString(7, entity.getPreshared());
        statement.bindBlob(8, entity.getOpenVpnConfig());
        statement.bindLong(9, entity.getCurEpochSecond());
        statement.bindString(10, entity.getClientIp());
        statement.bindString(11, entity.getGeoIp());
        final int _tmp = entity.getDemo() ? 1 : 0;
        statement.bindLong(12, _tmp);
      }
    };
    // Has no WHERE clause, so executing it removes every session row.
    this.__preparedStmtOfDeleteSession = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        final String _query = "DELETE FROM CalsaZoSession";
        return _query;
      }
    };
  }

  @Override
  public long insert(final CalsaZoSession entity) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the written row.
      final long _result = __insertionAdapterOfCalsaZoSession.insertAndReturnId(entity);
      // Without this call, endTransaction in the finally block rolls the insert back; an exception
      // skips this line, so a failed insert leaves the table unchanged.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<CalsaZoSession> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The whole collection runs inside one transaction, so if any row throws, the rows already
      // written in this batch are rolled back too.
      __insertionAdapterOfCalsaZoSession.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<CalsaZoSession> entities) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Conflicting rows are skipped rather than raising an error, so the transaction still
      // commits the remaining rows.
      __insertionAdapterOfCalsaZoSessionIgnore.insert(entities);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteSession() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired outside the transaction and released in the outer finally, so it
    // is returned for reuse even when the delete or the commit throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteSession.acquire();
    try {
      __db.beginTransaction();
      try {
        // The count of deleted rows returned here is not used.
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      __preparedStmtOfDeleteSession.release(_stmt);
    }
  }

  @Override
  public LiveData<CalsaZoSession> getSession() {
    // LIMIT 1 reads only one row even if several are stored, and with no ORDER BY, which row that
    // is is not fixed.
    final String _sql = "SELECT * FROM CalsaZoSession LIMIT 1";
    // The 0 is the number of bind arguments, because the query has no placeholders.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The LiveData re-runs the query whenever the CalsaZoSession table is invalidated by a write;
    // false means it is not tied to a transaction.
    return __db.getInvalidationTracker().createLiveData(new String[]{"CalsaZoSession"}, false, new Callable<CalsaZoSession>() {
      @Override
      public CalsaZoSession call() throws Exception {
        // Here false asks for the cursor not to be copied into memory, and null passes no
        // cancellation signal.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // Columns are looked up by name rather than position, so a table missing any of these
          // twelve columns throws before any row is read.
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
          final int _cursorIndexOfActEpochSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "actEpochSecond");
          final int _cursorIndexOfExpEpochSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "expEpochSecond");
          final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
          final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
          final int _cursorIndexOfPreshared = CursorUtil.getColumnIndexOrThrow(_cursor, "preshared");
          final int _cursorIndexOfOpenVpnConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "openVpnConfig");
          final int _cursorIndexOfCurEpochSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "curEpochSecond");
          final int _cursorIndexOfClientIp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientIp");
          final int _cursorIndexOfGeoIp = CursorUtil.getColumnIndexOrThrow(_cursor, "geoIp");
          final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
          final CalsaZoSession _result;
          // moveToFirst is false on an empty table, so the LiveData emits null when no session is
          // stored, for example after deleteSession.
          if (_cursor.moveToFirst()) {
            final int _tmpId;
            _tmpId = _cursor.getInt(_cursorIndexOfId);
            final int _tmpPlan;
            _tmpPlan = _cursor.getInt(_cursorIndexOfPlan);
            final long _tmpActEpochSecond;
            // The epoch-second fields are read with getLong, the same width bindLong wrote, so no
            // value is truncated.
            _tmpActEpochSecond = _cursor.getLong(_cursorIndexOfActEpochSecond);
            final long _tmpExpEpochSecond;
            _tmpExpEpochSecond = _cursor.getLong(_cursorIndexOfExpEpochSecond);
            final String _tmpCode;
            _tmpCode = _cursor.getString(_cursorIndexOfCode);
            final String _tmpPassword;
            _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
            final String _tmpPreshared;
            _tmpPreshared = _cursor.getString(_cursorIndexOfPreshared);
            final byte[] _tmpOpenVpnConfig;
            _tmpOpenVpnConfig = _cursor.getBlob(_cursorIndexOfOpenVpnConfig);
            final long _tmpCurEpochSecond;
            _tmpCurEpochSecond = _cursor.getLong(_cursorIndexOfCurEpochSecond);
            final String _tmpClientIp;
            _tmpClientIp = _cursor.getString(_cursorIndexOfClientIp);
            final String _tmpGeoIp;
            _tmpGeoIp = _cursor.getString(_cursorIndexOfGeoIp);
            final boolean _tmpDemo;
            final int _tmp;
            _tmp = _cursor.getInt(_cursorIndexOfDemo);
            _tmpDemo = _tmp != 0;
            // Arguments follow CalsaZoSession's constructor order; two Strings or longs swapped
            // here would still compile but would fill the wrong fields.
            _result = new CalsaZoSession(_tmpId,_tmpPlan,_tmpActEpochSecond,_tmpExpEpochSecond,_tmpCode,_tmpPassword,_tmpPreshared,_tmpOpenVpnConfig,_tmpCurEpochSecond,_tmpClientIp,_tmpGeoIp,_tmpDemo);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          // Closes the cursor on every path, including when a column lookup throws.
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The query object is used every time call re-runs after a write, so it is released here
        // rather than after each run.
        _statement.release();
      }
    });
  }

  @Override
  public CalsaZoSession getSessionBlocking() {
    // Uses the same query and row mapping as getSession, but runs once on the calling thread and
    // returns the row directly instead of observing the table.
    final String _sql = "SELECT * FROM CalsaZoSession LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfPlan = CursorUtil.getColumnIndexOrThrow(_cursor, "plan");
      final int _cursorIndexOfActEpochSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "actEpochSecond");
      final int _cursorIndexOfExpEpochSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "expEpochSecond");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "code");
      final int _cursorIndexOfPassword = CursorUtil.getColumnIndexOrThrow(_cursor, "password");
      final int _cursorIndexOfPreshared = CursorUtil.getColumnIndexOrThrow(_cursor, "preshared");
      final int _cursorIndexOfOpenVpnConfig = CursorUtil.getColumnIndexOrThrow(_cursor, "openVpnConfig");
      final int _cursorIndexOfCurEpochSecond = CursorUtil.getColumnIndexOrThrow(_cursor, "curEpochSecond");
      final int _cursorIndexOfClientIp = CursorUtil.getColumnIndexOrThrow(_cursor, "clientIp");
      final int _cursorIndexOfGeoIp = CursorUtil.getColumnIndexOrThrow(_cursor, "geoIp");
      final int _cursorIndexOfDemo = CursorUtil.getColumnIndexOrThrow(_cursor, "demo");
      final CalsaZoSession _result;
      // Returns null rather than throwing when the table is empty.
      if (_cursor.moveToFirst()) {
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        final int _tmpPlan;
        _tmpPlan = _cursor.getInt(_cursorIndexOfPlan);
        final long _tmpActEpochSecond;
        _tmpActEpochSecond = _cursor.getLong(_cursorIndexOfActEpochSecond);
        final long _tmpExpEpochSecond;
        _tmpExpEpochSecond = _cursor.getLong(_cursorIndexOfExpEpochSecond);
        final String _tmpCode;
        _tmpCode = _cursor.getString(_cursorIndexOfCode);
        final String _tmpPassword;
        _tmpPassword = _cursor.getString(_cursorIndexOfPassword);
        final String _tmpPreshared;
        _tmpPreshared = _cursor.getString(_cursorIndexOfPreshared);
        final byte[] _tmpOpenVpnConfig;
        _tmpOpenVpnConfig = _cursor.getBlob(_cursorIndexOfOpenVpnConfig);
        final long _tmpCurEpochSecond;
        _tmpCurEpochSecond = _cursor.getLong(_cursorIndexOfCurEpochSecond);
        final String _tmpClientIp;
        _tmpClientIp = _cursor.getString(_cursorIndexOfClientIp);
        final String _tmpGeoIp;
        _tmpGeoIp = _cursor.getString(_cursorIndexOfGeoIp);
        final boolean _tmpDemo;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfDemo);
        _tmpDemo = _tmp != 0;
        _result = new CalsaZoSession(_tmpId,_tmpPlan,_tmpActEpochSecond,_tmpExpEpochSecond,_tmpCode,_tmpPassword,_tmpPreshared,_tmpOpenVpnConfig,_tmpCurEpochSecond,_tmpClientIp,_tmpGeoIp,_tmpDemo);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      // Unlike getSession, the query object is released right after its single use.
      _statement.release();
    }
  }

  // Returns an empty list because every column binds directly as a long, int, String or byte
  // array, and demo is converted inline.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
