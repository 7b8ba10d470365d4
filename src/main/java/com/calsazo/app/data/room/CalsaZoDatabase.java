/*
 * Room database type exposing one accessor per DAO for sessions, servers, favorites and pings.
 */
package com.calsazo.app.data.room;

import androidx.room.RoomDatabase;

public abstract class CalsaZoDatabase extends RoomDatabase {

    public abstract CalsaZoSessionDao calsaZoSessionDao();

    public abstract CalsaZoServerDao calsaZoServerDao();

    public abstract ServerFavoriteDao serverFavoriteDao();

    public abstract ServerPingDao serverPingDao();
}
