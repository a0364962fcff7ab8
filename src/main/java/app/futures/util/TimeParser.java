/*
 * Parses one fixed UTC pattern into epoch milliseconds, which an immutable holder keeps and
 * toMillis returns.
 */
package app.futures.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Reads the server's UTC times, such as "2024-05-01T10:00:00.123Z".
 */
final class TimeParser {

    private final long millis;

    private TimeParser(long millis) {
        this.millis = millis;
    }

    static TimeParser parse(String text) throws ParseException {
        // Z is a quoted literal, so the zone comes from setTimeZone and not from the text. Each
        // call makes its own formatter instead of sharing one.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return new TimeParser(format.parse(text).getTime());
    }

    long toMillis() {
        return millis;
    }
}
