package com.dalvovan.android.vpn

/**
 * The connection states shown to the user. Error carries a text that says what went wrong.
 */
sealed class VpnState {
    object Disabled : VpnState()
    object WaitingForNetwork : VpnState()
    object Connecting : VpnState()
    object Connected : VpnState()
    object Reconnecting : VpnState()
    object Disconnecting : VpnState()
    data class Error(val description: String) : VpnState()

    /**
     * Prints only the class name, so an Error prints as "Error" without its description.
     */
    override fun toString(): String = javaClass.simpleName
}
