package com.selvolio.chainup.common.helper;

/**
 * Times as the server sends them: Unix time text, in seconds or in milliseconds.
 */
public final class TimeHelper {
    private TimeHelper() {
    }

    /** The time in milliseconds; 0 for empty or non-numeric text. */
    public static long toMillis(String time) {
        try {
            long t = Long.parseLong(time.trim());
            return t < 100000000000L ? t * 1000 : t;
        } catch (RuntimeException e) {
            return 0;
        }
    }
}
