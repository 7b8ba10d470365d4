/*
 * Room DAO for the CalsaZoSession row that lets callers observe it as LiveData, read it
 * synchronously, or delete it, on top of BaseDao.
 */
package com.calsazo.app.data.room;

import androidx.lifecycle.LiveData;

import com.calsazo.app.data.CalsaZoSession;

public interface CalsaZoSessionDao extends BaseDao<CalsaZoSession> {

    LiveData<CalsaZoSession> getSession();

    CalsaZoSession getSessionBlocking();

    void deleteSession();
}
