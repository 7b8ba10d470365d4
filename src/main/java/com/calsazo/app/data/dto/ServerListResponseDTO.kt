/*
 * Response holding a required status and an optional server list.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerListResponseDTO(
    val status: ResponseStatus,
    val serverList: List<ServerInfoDTO>?
)
