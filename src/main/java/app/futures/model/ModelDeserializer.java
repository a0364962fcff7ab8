/*
 * Each call builds fastjson bean metadata for the requested class with snake_case naming and
 * passes the actual parse to fastjson's own bean deserializer.
 */
package app.futures.model;

import com.alibaba.fastjson.PropertyNamingStrategy;
import com.alibaba.fastjson.parser.DefaultJSONParser;
import com.alibaba.fastjson.parser.JSONToken;
import com.alibaba.fastjson.parser.deserializer.JavaBeanDeserializer;
import com.alibaba.fastjson.parser.deserializer.ObjectDeserializer;
import com.alibaba.fastjson.util.JavaBeanInfo;

import java.lang.reflect.Type;

/**
 * Lets fastjson fill a model's private fields from the snake_case keys of the server's JSON
 * (instrumentId from "instrument_id").
 */
public final class ModelDeserializer implements ObjectDeserializer {

    @Override
    public <T> T deserialze(DefaultJSONParser parser, Type type, Object fieldName) {
        // The type must be a plain Class, because the cast throws ClassCastException for a
        // parameterized type. The metadata is rebuilt on every call and never cached.
        JavaBeanInfo info = JavaBeanInfo.build((Class<?>) type, type, PropertyNamingStrategy.SnakeCase, true, false);
        return new JavaBeanDeserializer(parser.getConfig(), info).deserialze(parser, type, fieldName);
    }

    @Override
    public int getFastMatchToken() {
        // Tells the parser that an object, opening with a brace, is expected here.
        return JSONToken.LBRACE;
    }
}
