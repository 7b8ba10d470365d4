/*
 * Pairs an IP address with a personal flag; toString marks personal ones, e.g. "addr [P]".
 */
package com.calsazo.app.data

data class CustomIp(val ipAddress: String, val isPersonal: Boolean) {

    override fun toString(): String {
        return if(isPersonal) "$ipAddress [P]" else ipAddress
    }

    companion object {
        val EMPTY = CustomIp("", false)
    }
}
