/*
 * Room DAO for CalsaZoServer rows, adding BaseDao's members. getAll and search choose the Russian
 * or English query variant from the default locale's language at call time and return LiveData
 * lists of Server. Basic info and online IPs come from separate queries.
 */
package com.calsazo.app.data.room;

import androidx.lifecycle.LiveData;

import com.calsazo.app.data.CalsaZoServer;
import com.calsazo.app.data.BasicInfoServer;
import com.calsazo.app.data.Server;

import java.util.List;
import java.util.Locale;

public abstract class CalsaZoServerDao implements BaseDao<CalsaZoServer> {

    public abstract LiveData<List<BasicInfoServer>> getAllBasicInfo();

    public LiveData<List<Server>> getAll() {
        // Only the language code is checked, so any Russian locale picks getAllRu. The returned
        // LiveData keeps that variant even if the locale later changes.
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            return getAllRu();
        } else {
            return getAllEn();
        }
    }

    public abstract LiveData<List<Server>> getAllRu();

    public abstract LiveData<List<Server>> getAllEn();

    /**
     * Same language switch as getAll, with the question passed unchanged to the chosen query.
     */
    public LiveData<List<Server>> search(String question) {
        if ("ru".equals(Locale.getDefault().getLanguage())) {
            return searchRu(question);
        } else {
            return searchEn(question);
        }
    }

    public abstract LiveData<List<Server>> searchRu(String question);

    public abstract LiveData<List<Server>> searchEn(String question);

    /**
     * Returns a plain List instead of LiveData, so the query runs on the caller's thread.
     */
    public abstract List<String> getOnlineIpAddressesBlocking();

    public abstract void deleteAll();
}
