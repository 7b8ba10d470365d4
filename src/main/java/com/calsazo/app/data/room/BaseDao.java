/*
 * Declares the insert operations shared by the entity DAOs: single and bulk inserts replace
 * conflicting rows, while insertAllNoOverwrite keeps existing rows.
 */
package com.calsazo.app.data.room;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;

import java.util.Collection;

@Dao
public interface BaseDao<T> {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    long insert(T obj);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insertAll(Collection<T> obj);

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    void insertAllNoOverwrite(Collection<T> obj);
}
