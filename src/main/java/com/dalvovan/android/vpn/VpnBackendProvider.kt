/*
 * Maps each VpnProtocol to the Service class that VpnStateMonitor starts and stops for it.
 */
package com.dalvovan.android.vpn

import android.app.Service
import com.dalvovan.android.appconfig.AppConfig
import com.dalvovan.android.models.config.UserData
import com.dalvovan.android.models.config.VpnProtocol
import org.strongswan.android.logic.CharonVpnService

/**
 * Tells which service runs the engine of a protocol.
 */
class VpnBackendProvider(
    private val userData: UserData,
    private val appConfig: AppConfig
) {
    /**
     * The when covers every enum value; for example, a profile with no protocol takes UserData's
     * IKEv2 default and gets CharonVpnService.
     */
    fun serviceFor(protocol: VpnProtocol): Class<out Service> = when (protocol) {
        VpnProtocol.IKEv2 -> CharonVpnService::class.java
        VpnProtocol.OpenVPN -> OpenVPNWrapperService::class.java
        VpnProtocol.AnyConnect -> OpenConnectWrapperService::class.java
    }
}
