package com.calsazo.app

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import com.calsazo.stub.CalsaZoApiStub
import java.nio.file.Paths
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

/**
 * Robolectric picks this up as the application of every test: it points the API base URL and the
 * JVM proxy (for the fixed 10.96.0.1 calls) at the in-process stand-in server, and gives the
 * default network internet access.
 */
class TestCalsaZoApp : CalsaZoApp() {
    override fun onCreate() {
        // The stub lives for the whole JVM, so counts and planned failures of earlier tests are
        // cleared first.
        stub.reset()
        System.setProperty(BASE_URL_PROPERTY, stub.baseUrl())
        System.setProperty("http.proxyHost", "127.0.0.1")
        System.setProperty("http.proxyPort", stub.port.toString())
        val cm = getSystemService(ConnectivityManager::class.java)
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        // Set before super.onCreate so the app sees a network with internet access from its start.
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        super.onCreate()
    }

    companion object {
        val stub: CalsaZoApiStub by lazy {
            // Port 0 takes any free port; the server is started once and never stopped.
            CalsaZoApiStub(Paths.get("stubs/calsazo-api-data.json")).apply { start(0) }
        }
    }
}
