package com.valvoza.common.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Durations as shown on players and lists, and the current time as the back end writes it.
 */
public final class TimeUtils {

    private TimeUtils() {
    }

    /** 65000 gives "01:05", 3725000 gives "01:02:05". */
    public static String formatDuration(int millis) {
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        return hours > 0
                ? String.format(Locale.US, "%02d:%02d:%02d", hours, seconds / 60 % 60, seconds % 60)
                : String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }

    public static String getCurrentTime() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
