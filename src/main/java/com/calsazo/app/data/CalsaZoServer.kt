/*
 * Holds a server's names, address, country, domains and integer online value; id is nullable.
 */
package com.calsazo.app.data

data class CalsaZoServer(
    val id: Int?,
    val name: String,
    val nameRu: String,
    val ip: String,
    val country: String,
    val countryRu: String,
    val countryCode: String,
    val domain: String,
    val ocDomain: String,
    val online: Int
)
