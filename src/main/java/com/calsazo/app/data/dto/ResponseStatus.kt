/*
 * Three response outcomes; ResponseStatusAdapter maps unrecognised strings to UNKNOWN.
 */
package com.calsazo.app.data.dto

enum class ResponseStatus {
    SUCCESS, ERROR, UNKNOWN
}
