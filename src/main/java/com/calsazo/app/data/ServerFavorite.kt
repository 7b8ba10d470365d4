/*
 * Favorite record that stores only a domain string.
 */
package com.calsazo.app.data

data class ServerFavorite(
    val domain: String,
)
