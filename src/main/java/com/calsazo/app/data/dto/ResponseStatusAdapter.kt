/*
 * Converts ResponseStatus values to lowercase JSON strings and back.
 */
package com.calsazo.app.data.dto

import com.squareup.moshi.FromJson
import com.squareup.moshi.ToJson
import java.util.Locale

class ResponseStatusAdapter {
    @ToJson
    fun toJson(responseStatus: ResponseStatus?): String? {
        // Locale.US keeps the output independent of the device locale.
        return responseStatus?.name?.lowercase(Locale.US)
    }

    @FromJson
    fun fromJson(responseStatus: String?): ResponseStatus? {
        // The match is case-sensitive; null, "SUCCESS" or any other text yields UNKNOWN.
        return when {
            "success" == responseStatus -> ResponseStatus.SUCCESS
            "error" == responseStatus -> ResponseStatus.ERROR
            else -> ResponseStatus.UNKNOWN
        }
    }
}
