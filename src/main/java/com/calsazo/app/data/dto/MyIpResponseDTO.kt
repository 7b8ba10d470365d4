/*
 * Holds the ip, country and cc values, all required strings.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MyIpResponseDTO(
    val ip: String,
    val country: String,
    val cc: String
)
