/*
 * Maps ConnectivityManager's default network to NetworkStatus: networkStatus answers on demand,
 * the callback reports each change through notifyObservers, and both go through statusOf.
 */
package com.dalvovan.android.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import com.calsazo.app.CalsaZoApp
import me.proton.core.network.domain.NetworkManager
import me.proton.core.network.domain.NetworkStatus

/**
 * NetworkManager backed by Android's ConnectivityManager: the active network counts as connected
 * when it has NET_CAPABILITY_INTERNET, and as unmetered when it also has NET_CAPABILITY_NOT_METERED.
 * While anyone observes, a default-network callback forwards changes to the observers.
 */
class AndroidNetworkManager : NetworkManager() {

    /**
     * No backing field: the system service is looked up on each access, so constructing this
     * object needs no Context.
     */
    private val connectivityManager: ConnectivityManager
        get() = CalsaZoApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            // onAvailable brings no capabilities, so they are queried; a null result becomes
            // Disconnected in statusOf.
            notifyObservers(statusOf(connectivityManager.getNetworkCapabilities(network)))
        }

        override fun onCapabilitiesChanged(network: Network, capabilities: NetworkCapabilities) {
            notifyObservers(statusOf(capabilities))
        }

        override fun onLost(network: Network) {
            notifyObservers(NetworkStatus.Disconnected)
        }
    }

    override val networkStatus: NetworkStatus
        get() {
            val manager = connectivityManager
            // With no active network the answer is Disconnected, without a capability query.
            val network = manager.activeNetwork ?: return NetworkStatus.Disconnected
            return statusOf(manager.getNetworkCapabilities(network))
        }

    override fun register() {
        connectivityManager.registerDefaultNetworkCallback(callback)
    }

    override fun unregister() {
        // Unregistering needs the same callback instance that register passed in.
        connectivityManager.unregisterNetworkCallback(callback)
    }

    /**
     * INTERNET is tested first: Wi-Fi with INTERNET and NOT_METERED gives Unmetered, cellular with
     * INTERNET only gives Metered, and a network lacking INTERNET is Disconnected whatever else it
     * has.
     */
    private fun statusOf(capabilities: NetworkCapabilities?): NetworkStatus = when {
        capabilities == null ||
            !capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) -> NetworkStatus.Disconnected
        capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_NOT_METERED) -> NetworkStatus.Unmetered
        else -> NetworkStatus.Metered
    }
}
