/*
 * Holds one long timestamp, which fastjson builds through ModelDeserializer.
 */
package app.futures.model;

import com.alibaba.fastjson.annotation.JSONType;

@JSONType(deserializer = ModelDeserializer.class)
public class TimeStamp {


    private long timestamp;

    public long getTimestamp() {
        return timestamp;
    }
}
