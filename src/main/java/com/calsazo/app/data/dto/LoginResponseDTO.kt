/*
 * Login reply parsed with Moshi; every field except status may be null.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonClass

/**
 * The generated adapter maps property names literally, including the snake_case ones.
 */
@JsonClass(generateAdapter = true)
data class LoginResponseDTO(
    val status: ResponseStatus,
    val plan: Int?,
    val actDate: Long?,
    val expDate: Long?,
    val password: String?,
    val preshared: String?,
    val openvpn_config: String?,
    val curTime: Long?,
    val clientIp: String?,
    val geoIp: String?,
    val last_version: String?,
    val download_url: String?,
    val demo: Boolean?,
)
