/*
 * Supplies a searchable server list: an empty query shows a base list, and any other query shows a
 * database search. The mode fixes the base list at construction: NORMAL takes the shared
 * protocol-filtered list, and other modes take the full list.
 */
package com.calsazo.app.ui.servers

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.switchMap

import com.calsazo.app.CalsaZoApp
import com.calsazo.app.data.Server
import com.calsazo.app.data.room.CalsaZoServerDao
import com.calsazo.app.ui.shared.SharedViewModel

class ServerListViewModel(sharedViewModel: SharedViewModel, mode: ServerListMode) : ViewModel() {
    private val serverDao: CalsaZoServerDao = CalsaZoApp.database.calsaZoServerDao()
    val searchQuery: MutableLiveData<String> = MutableLiveData("")
    private val serverListLiveData: LiveData<List<Server>> = if (mode == ServerListMode.NORMAL) {
        sharedViewModel.serversFilteredForProtocol
    } else {
        sharedViewModel.servers
    }

    val searchResults: LiveData<List<Server>> = searchQuery.switchMap { query ->
        if (query.isEmpty()) {
            this.serverListLiveData
        } else {
            // Wraps the query in % wildcards for a substring match, so "fra" becomes "%fra%".
            this.serverDao.search("%$query%")
        }
    }

}
