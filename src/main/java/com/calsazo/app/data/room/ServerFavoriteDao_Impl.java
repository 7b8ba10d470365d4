/*
 * Stores favorite servers as a single domain column. The insert methods bind the domain into
 * either an INSERT OR REPLACE or an INSERT OR IGNORE statement. deleteFavorite binds a domain into
 * a shared DELETE statement. Every write runs in its own transaction, which commits only when the
 * statement finishes without throwing.
 */
package com.calsazo.app.data.room;

import androidx.annotation.NonNull;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.calsazo.app.data.ServerFavorite;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ServerFavoriteDao_Impl implements ServerFavoriteDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ServerFavorite> __insertionAdapterOfServerFavorite;

  private final EntityInsertionAdapter<ServerFavorite> __insertionAdapterOfServerFavoriteIgnore;

  private final SharedSQLiteStatement __preparedStmtOfDeleteFavorite;

  public ServerFavoriteDao_Impl(@NonNull final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfServerFavorite = new EntityInsertionAdapter<ServerFavorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        // Backs insert and insertAll; a row that conflicts with a stored favorite replaces it.
        return "INSERT OR REPLACE INTO `ServerFavorite` (`domain`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ServerFavorite entity) {
        statement.bindString(1, entity.getDomain());
      }
    };
    // Backs insertAllNoOverwrite; a row that conflicts with a stored favorite is dropped instead
    // of raising a constraint error.
    this.__insertionAdapterOfServerFavoriteIgnore = new EntityInsertionAdapter<ServerFavorite>(__db) {
      @Override
      @NonNull
      protected String createQuery() {
        return "INSERT OR IGNORE INTO `ServerFavorite` (`domain`) VALUES (?)";
      }

      @Override
      protected void bind(@NonNull final SupportSQLiteStatement statement,
          final ServerFavorite entity) {
        statement.bindString(1, entity.getDomain());
      }
    };
    this.__preparedStmtOfDeleteFavorite = new SharedSQLiteStatement(__db) {
      @Override
      @NonNull
      public String createQuery() {
        // The single placeholder is bound on each deleteFavorite call; a domain that is not stored
        // deletes nothing and raises no error.
        final String _query = "DELETE FROM ServerFavorite WHERE domain = ?";
        return _query;
      }
    };
  }

  @Override
  public long insert(final ServerFavorite obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Returns the rowid of the written row, and the transaction commits only if the insert
      // succeeds.
      final long _result = __insertionAdapterOfServerFavorite.insertAndReturnId(obj);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAll(final Collection<ServerFavorite> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // One transaction covers the whole collection, so a failure on any element rolls back the
      // elements written before it.
      __insertionAdapterOfServerFavorite.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertAllNoOverwrite(final Collection<ServerFavorite> obj) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfServerFavoriteIgnore.insert(obj);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteFavorite(final String domain) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteFavorite.acquire();
    int _argIndex = 1;
    // Binds the domain to the statement's only placeholder, index 1.
    _stmt.bindString(_argIndex, domain);
    try {
      __db.beginTransaction();
      try {
        _stmt.executeUpdateDelete();
        __db.setTransactionSuccessful();
      } finally {
        __db.endTransaction();
      }
    } finally {
      // Released in the outer finally so the shared statement is freed even when the delete or the
      // commit throws.
      __preparedStmtOfDeleteFavorite.release(_stmt);
    }
  }

  // Returns an empty list because the only column is a String bound directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
