package com.calsazo.app.data.dto

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**
 * Информация о VPN-сервере
 */
@JsonClass(generateAdapter = true)
data class ServerInfoDTO(
    val name: String?,
    val name_ru: String?,
    val ip: String?,
    val country: String?,
    val country_ru: String?,
    val cc: String?,
    val domain: String?,
    @Json(name = "oc-domain")
    val ocDomain: String?,
    val online: Int?,
    val gpsLatitude: Double?,
    val gpsLongitude: Double?,
)
