/*
 * Formats a playback length in milliseconds as clock text; leftover milliseconds are dropped.
 */
package com.dortanor.tuliao.common.utils;

import java.util.Locale;

public class FormatterTime {
    /**
     * Milliseconds as m:ss, or h:mm:ss from an hour up.
     */
    public static String stringForTime(long millis) {
        long totalSeconds = millis / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        // Hours do not wrap, so 3725000 ms gives 3725 s and "1:02:05", while 65000 ms gives
        // "1:05".
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%d:%02d", minutes, seconds);
    }
}
