/*
 * Converts a timestamp string to milliseconds, returning 0 on any failure, and formats the current
 * local time.
 */
package app.futures.util;

import java.util.Calendar;

public class TimeUtil {
    public static long parseTimestamp(String time) {
        try {
            TimeParser parser = TimeParser.parse(time);
            return parser.toMillis();
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    public static String formatNow() {
        Calendar clender = Calendar.getInstance();
        // Calendar fields 2 and 5 are month and day of month; the month is zero-based, hence the
        // +1.
        int m = clender.get(2);
        int d = clender.get(5);
        StringBuilder ds = new StringBuilder();
        ds.append(clender.get(1));
        ds.append('-');
        ds.append(m + 1);
        ds.append('-');
        ds.append(d);
        ds.append(' ');
        // Hour of day and minute are appended without padding, so five past nine reads 9:5.
        ds.append(clender.get(11));
        ds.append(':');
        ds.append(clender.get(12));
        return ds.toString();
    }
}
