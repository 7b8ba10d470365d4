/*
 * Adds, alongside the shared inserts, a delete of the favorite rows whose domain matches exactly.
 */
package com.calsazo.app.data.room;

import androidx.room.Dao;
import androidx.room.Query;

import com.calsazo.app.data.ServerFavorite;

@Dao
public interface ServerFavoriteDao extends BaseDao<ServerFavorite> {

    @Query("DELETE FROM ServerFavorite WHERE domain = :domain")
    void deleteFavorite(String domain);

}
