/*
 * Formats a byte count as text with two decimals and the largest unit, stepping by 1024, whose
 * value is above one.
 */
package com.dalvovan.android.utils;

import java.text.DecimalFormat;

public final class ConnectionTools {

    public static String bytesToSize(long bytes) {
        double kb = bytes / 1024d;
        double mb = kb / 1024d;
        double gb = mb / 1024d;
        double tb = gb / 1024d;
        DecimalFormat format = new DecimalFormat("0.00");
        // The checks are strict, so exactly 1024 bytes gives kb 1.0, fails every test and prints
        // "1024.00 B", while 1536 bytes gives "1.50 KB".
        if (tb > 1) {
            return format.format(tb).concat(" TB");
        }
        if (gb > 1) {
            return format.format(gb).concat(" GB");
        }
        if (mb > 1) {
            return format.format(mb).concat(" MB");
        }
        if (kb > 1) {
            return format.format(kb).concat(" KB");
        }
        return format.format(bytes).concat(" B");
    }
}
