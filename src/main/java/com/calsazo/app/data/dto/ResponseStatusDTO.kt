/*
 * Wraps a single required ResponseStatus for status-only JSON objects.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ResponseStatusDTO(
    val status: ResponseStatus
)
