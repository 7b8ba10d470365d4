package com.calsazo.app.util

object EmojiUtils {

    private const val REGIONAL_INDICATOR_A = 0x1F1E6

    /**
     * Turns a two-letter country code (any case) into its flag emoji, a pair of regional indicator
     * symbols; anything else gives an empty string.
     */
    fun emojiFromCountryCode(countryCode: String): String {
        if (countryCode.length != 2) {
            return ""
        }
        val builder = StringBuilder()
        for (c in countryCode) {
            val upper = c.uppercaseChar()
            if (upper !in 'A'..'Z') {
                return ""
            }
            builder.appendCodePoint(REGIONAL_INDICATOR_A + (upper - 'A'))
        }
        return builder.toString()
    }
}
