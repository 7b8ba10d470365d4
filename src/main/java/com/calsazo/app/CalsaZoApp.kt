/*
 * Sets up process-wide services when the app process starts and exposes them through the companion
 * object: a Room database, a Retrofit API client and a preferences DataStore. onCreate must run
 * before any lateinit member below is read, because reading one earlier throws
 * UninitializedPropertyAccessException. Settings are read as Flows that map missing keys to
 * defaults, and they are written with suspend functions. The remaining companion vars hold
 * connection state in memory only, so it lasts only as long as the process.
 */
package com.calsazo.app

import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.room.Room
import com.calsazo.app.api.ApiInterceptor
import com.calsazo.app.api.CalsaZoApi
import com.calsazo.app.data.dto.ResponseStatusAdapter
import com.calsazo.app.data.room.CalsaZoDatabase
import com.dalvovan.android.di.DaggerAppComponent
import com.dalvovan.android.models.vpn.ConnectionParamsIKEv2
import com.squareup.moshi.Moshi
import dagger.android.AndroidInjector
import dagger.android.support.DaggerApplication
import de.blinkt.openvpn.core.VpnProfile
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.moshi.MoshiConverterFactory

open class CalsaZoApp : DaggerApplication() {

    override fun applicationInjector(): AndroidInjector<out DaggerApplication> =
        DaggerAppComponent.builder().application(this).build()

    override fun onCreate() {
        // All four assignments come before super.onCreate(), where DaggerApplication runs its
        // injection, so the companion members are already set by then.
        instance = this
        database = Room.databaseBuilder(this, CalsaZoDatabase::class.java, "calsazo.db").build()
        // The DataStore is created once per process here, because DataStore allows only one active
        // instance per file; other code reads and writes settings through the companion members
        // instead.
        settings = PreferenceDataStoreFactory.create { preferencesDataStoreFile("settings") }
        // The base URL is a setting; the system property lets runs and tests point it elsewhere.
        val baseUrl = System.getProperty(BASE_URL_PROPERTY) ?: getString(R.string.calsazo_api_base_url)
        // Every call passes through ApiInterceptor, which applies per-method timeout headers and
        // @Retry. Converted bodies go through the shared moshi instance, so ResponseStatusAdapter
        // applies to them.
        calsaZoApi = Retrofit.Builder()
            .baseUrl(baseUrl)
            .client(OkHttpClient.Builder().addInterceptor(ApiInterceptor()).build())
            .addConverterFactory(MoshiConverterFactory.create(moshi))
            // ApiCallbackFactory sets LiveData values, so callbacks must run on the main thread.
            .callbackExecutor(ContextCompat.getMainExecutor(this))
            .build()
            .create(CalsaZoApi::class.java)
        super.onCreate()
    }

    companion object {
        const val BASE_URL_PROPERTY = "calsazo.api.baseUrl"

        private val KEY_VPN_PROTOCOL = intPreferencesKey("selected_vpn_protocol")
        private val KEY_SELECTED_SERVER = stringPreferencesKey("selected_server")
        private val KEY_INTRO_SHOWN = booleanPreferencesKey("intro_shown")

        lateinit var instance: CalsaZoApp
        lateinit var database: CalsaZoDatabase
        lateinit var calsaZoApi: CalsaZoApi
        private lateinit var settings: DataStore<Preferences>

        /**
         * Built when the companion is initialised, so it is ready before onCreate hands it to
         * Retrofit; MainActivity reuses it to parse raw response bodies.
         */
        val moshi: Moshi = Moshi.Builder().add(ResponseStatusAdapter()).build()

        /**
         * Each read of these properties maps settings.data again. Unset keys yield 0, the empty
         * string and false, so a fresh install reports protocol 0, no selected server and the
         * intro not shown.
         */
        val selectedVpnProtocol: Flow<Int>
            get() = settings.data.map { it[KEY_VPN_PROTOCOL] ?: 0 }

        val selectedServer: Flow<String>
            get() = settings.data.map { it[KEY_SELECTED_SERVER] ?: "" }

        val introShown: Flow<Boolean>
            get() = settings.data.map { it[KEY_INTRO_SHOWN] ?: false }

        /**
         * Each edit is an atomic read-modify-write of the preferences file and suspends until it
         * is written; collectors of the matching Flow then receive the new value.
         */
        suspend fun saveSelectedServer(domain: String) {
            settings.edit { it[KEY_SELECTED_SERVER] = domain }
        }

        suspend fun saveSelectedVpnProtocol(protocol: Int) {
            settings.edit { it[KEY_VPN_PROTOCOL] = protocol }
        }

        suspend fun markIntroShown() {
            settings.edit { it[KEY_INTRO_SHOWN] = true }
        }

        /**
         * These fields are not persisted, unlike the DataStore settings above, so they are reset
         * whenever the process restarts.
         */
        var currentVpnProfile: VpnProfile? = null
        var currentIkevProfile: ConnectionParamsIKEv2? = null
        var currentOpenConnectServer: String? = null
        var currentPassword: String = ""
        var shouldRetryAfterError = true
        var didRequestNotificationPermission = false

        /**
         * Only currentOpenConnectServer is replaced; the other current* fields keep their values.
         */
        fun updateOpenConnectProfile(ocDomain: String) {
            currentOpenConnectServer = ocDomain
        }
    }
}
