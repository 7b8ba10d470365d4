/*
 * Pairs an IP string with an integer ping value.
 */
package com.calsazo.app.data

data class ServerPing(
    val ip: String,
    val ping: Int,
)
