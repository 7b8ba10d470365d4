/*
 * Stores ping results as ip and ping pairs through two insertion adapters: one replaces
 * conflicting rows and one ignores them. Each insert method wraps its adapter call in a
 * transaction that commits only when no exception escapes. This DAO neither reads nor deletes
 * pings.
 */
package com.calsazo.app.data.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calsazo.app.data.ServerPing;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerPingDao_Impl implements ServerPingDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServerPing> __insertionAdapterOfServerPing;

  private final EntityInsertionAdapter<ServerPing> __insertionAdapterOfServerPingIgnore;

  public ServerPingDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerPing = new EntityInsertionAdapter<ServerPing>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // The column order ip then ping must match bind indexes 1 and 2 in bind below.
        return "INSERT OR REPLACE INTO `ServerPing` (`ip`,`ping`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final ServerPing entity) {
        statement.bindString(1, entity.getIp());
        // The ping value is bound as a long and stored as an SQLite integer.
        statement.bindLong(2, entity.getPing());
      }
    };
    this.__insertionAdapterOfServerPingIgnore = new EntityInsertionAdapter<ServerPing>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Backs insertAllNoOverwrite, so a stored row that conflicts is kept and the new ping
        // value is discarded.
        return "INSERT OR IGNORE INTO `ServerPing` (`ip`,`ping`) VALUES (?,?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement, final ServerPing entity) {
        statement.bindString(1, entity.getIp());
        statement.bindLong(2, entity.getPing());
      }
    };
  }

  @Override
  public long insert(final ServerPing obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid SQLite assigns to the written row.
      final long _result = __insertionAdapterOfServerPing.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<ServerPing> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // A single transaction covers the whole collection, so a failure on any element rolls back
      // the elements written before it.
      __insertionAdapterOfServerPing.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<ServerPing> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Ignored conflicts are not errors, so the transaction still commits the non-conflicting
      // rows.
      __insertionAdapterOfServerPingIgnore.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Returns an empty list because both columns bind directly as String and long.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
