package app.futures.model;

/**
 * Holds one long timestamp, which is 0 until set and can only be read.
 */
public class TimeStamp {


    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
