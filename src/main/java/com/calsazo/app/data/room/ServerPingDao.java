/*
 * A DAO for server ping rows that offers only the shared insert operations.
 */
package com.calsazo.app.data.room;

import androidx.room.Dao;

import com.calsazo.app.data.ServerPing;

@Dao
public interface ServerPingDao extends BaseDao<ServerPing> {
}
