/*
 * Describes one server with names, addresses and online count; the favorite and ping records may
 * be null.
 */
package com.calsazo.app.data

import java.util.Locale

data class Server(
    val id: Int?,
    val name: String,
    val nameRu: String,
    val ip: String,
    val country: String,
    val countryRu: String,
    val countryCode: String,
    val domain: String,
    val ocDomain: String,
    val online: Int,
    val serverFavorite: ServerFavorite?,
    val serverPing: ServerPing?,
) {
    /**
     * Checks the default locale on each call; only the language "ru" picks nameRu.
     */
    fun localizedName(): String =
        if (Locale.getDefault().language == "ru") nameRu else name

    fun localizedCountry(): String =
        if (Locale.getDefault().language == "ru") countryRu else country
}
