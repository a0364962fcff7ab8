/*
 * Converts QuotesData to and from JSON by hand with Gson's streaming reader and writer instead of
 * reflection. read walks one JSON object and passes channel, ts, data, event_rep and status to
 * setters. It builds a Tick from the nested tick object and skips any other key at either level.
 * write emits the same six keys with tick nested, reading every value through getters and allowing
 * for a null quotesData or tick.
 */
package com.selvolio.chainup.new_version.bean;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;
import com.selvolio.chainup.bean.QuotesData;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import java.io.IOException;

public final class QuotesBeanTypeAdapter extends TypeAdapter<QuotesData> {
    @Override
    public QuotesData read(JsonReader jsonReader) throws IOException {
        QuotesData quotesData = new QuotesData();
        // With a null reader nothing is read, and a freshly constructed QuotesData comes back.
        if (jsonReader != null) {
            jsonReader.beginObject();
        }
        // Keys may arrive in any order; each is matched by name and its value consumed before the
        // loop checks for the next key.
        while (jsonReader != null && jsonReader.hasNext()) {
            String nextName = jsonReader.nextName();
            if (nextName != null) {
                switch (nextName) {
                    case "channel": {
                        // nextString also accepts a JSON number and returns its text, so a numeric
                        // value here is kept as a string.
                        String nextString = jsonReader.nextString();
                        Intrinsics.checkNotNullExpressionValue(nextString, "reader.nextString()");
                        quotesData.setChannel(nextString);
                        break;
                    }
                    case "ts":
                        // ts must be a number or a numeric string that fits in a long; anything
                        // else makes nextLong throw.
                        quotesData.setTs(jsonReader.nextLong());
                        break;
                    case "data":
                        // The data value, whatever its shape, is discarded and the field set to
                        // Unit, so none of its content survives reading.
                        jsonReader.skipValue();
                        quotesData.setData(Unit.INSTANCE);
                        break;
                    case "tick": {
                        QuotesData.Tick tick = new QuotesData.Tick();
                        // tick must be a JSON object; its keys are read in a loop of their own
                        // until its closing brace.
                        jsonReader.beginObject();
                        while (jsonReader.hasNext()) {
                            String nextName2 = jsonReader.nextName();
                            if (nextName2 != null) {
                                switch (nextName2) {
                                    case "amount": {
                                        String nextString2 = jsonReader.nextString();
                                        Intrinsics.checkNotNullExpressionValue(nextString2, "reader.nextString()");
                                        tick.setAmount(nextString2);
                                        break;
                                    }
                                    case "close": {
                                        String nextString3 = jsonReader.nextString();
                                        Intrinsics.checkNotNullExpressionValue(nextString3, "reader.nextString()");
                                        tick.setClose(nextString3);
                                        break;
                                    }
                                    case "vol": {
                                        String nextString4 = jsonReader.nextString();
                                        Intrinsics.checkNotNullExpressionValue(nextString4, "reader.nextString()");
                                        tick.setVol(nextString4);
                                        break;
                                    }
                                    case "high": {
                                        String nextString5 = jsonReader.nextString();
                                        Intrinsics.checkNotNullExpressionValue(nextString5, "reader.nextString()");
                                        tick.setHigh(nextString5);
                                        break;
                                    }
                                    case "open": {
                                        String nextString6 = jsonReader.nextString();
                                        Intrinsics.checkNotNullExpressionValue(nextString6, "reader.nextString()");
                                        tick.setOpen(nextString6);
                                        break;
                                    }
                                    case "rose":
                                        // rose is the only tick field read as a number; a quoted
                                        // number such as "1.5" is parsed too.
                                        tick.setRose(jsonReader.nextDouble());
                                        break;
                                    case "low": {
                                        String nextString7 = jsonReader.nextString();
                                        Intrinsics.checkNotNullExpressionValue(nextString7, "reader.nextString()");
                                        tick.setLow(nextString7);
                                        break;
                                    }
                                    default:
                                        // Unknown tick keys are skipped so that later keys still
                                        // line up.
                                        jsonReader.skipValue();
                                        break;
                                }
                            }
                        }
                        quotesData.setTick(tick);
                        // Consumes the tick's closing brace so the outer loop resumes at the next
                        // top-level key.
                        jsonReader.endObject();
                        break;
                    }
                    case "event_rep": {
                        String nextString8 = jsonReader.nextString();
                        Intrinsics.checkNotNullExpressionValue(nextString8, "reader.nextString()");
                        quotesData.setEvent_rep(nextString8);
                        break;
                    }
                    case "status":
                        // Unlike the other string fields, status goes straight to its setter
                        // without a not-null check.
                        quotesData.setStatus(jsonReader.nextString());
                        break;
                    default:
                        // Unknown top-level keys are skipped whole, nested values included.
                        jsonReader.skipValue();
                        break;
                }
            }
        }
        if (jsonReader != null) {
            // Consumes the outer closing brace, leaving the reader after this object, for example
            // at the next element of an array.
            jsonReader.endObject();
        }
        return quotesData;
    }

    @Override
    public void write(JsonWriter jsonWriter, QuotesData quotesData) throws IOException {
        // A null writer writes nothing; a null quotesData still goes through every key, with null
        // values.
        if (jsonWriter == null) {
            return;
        }
        jsonWriter.beginObject();
        // tick is looked up once; if quotesData or its tick is null, every tick field below is
        // written as null.
        QuotesData.Tick tick = quotesData != null ? quotesData.getTick() : null;

        JsonWriter eventRepWriter = jsonWriter.name("event_rep");
        if (eventRepWriter != null) {
            eventRepWriter.value(quotesData != null ? quotesData.getEvent_rep() : null);
        }
        JsonWriter channelWriter = jsonWriter.name("channel");
        if (channelWriter != null) {
            channelWriter.value(quotesData != null ? quotesData.getChannel() : null);
        }
        JsonWriter dataWriter = jsonWriter.name("data");
        if (dataWriter != null) {
            // data is written as the text of String.valueOf, not as nested JSON; a null value
            // becomes the four-letter string null.
            dataWriter.value(String.valueOf(quotesData != null ? quotesData.getData() : null));
        }

        // Nested tick object
        jsonWriter.name("tick").beginObject();
        JsonWriter openWriter = jsonWriter.name("open");
        if (openWriter != null) {
            openWriter.value(tick != null ? tick.getOpen() : null);
        }
        JsonWriter amountWriter = jsonWriter.name("amount");
        if (amountWriter != null) {
            amountWriter.value(tick != null ? tick.getAmount() : null);
        }
        JsonWriter closeWriter = jsonWriter.name("close");
        if (closeWriter != null) {
            closeWriter.value(tick != null ? tick.getClose() : null);
        }
        JsonWriter highWriter = jsonWriter.name("high");
        if (highWriter != null) {
            highWriter.value(tick != null ? tick.getHigh() : null);
        }
        JsonWriter lowWriter = jsonWriter.name("low");
        if (lowWriter != null) {
            lowWriter.value(tick != null ? tick.getLow() : null);
        }
        JsonWriter roseWriter = jsonWriter.name("rose");
        if (roseWriter != null) {
            // rose and ts are boxed so that a missing tick or quotesData yields null instead of 0.
            Double rose = tick != null ? Double.valueOf(tick.getRose()) : null;
            roseWriter.value(rose);
        }
        JsonWriter volWriter = jsonWriter.name("vol");
        if (volWriter != null) {
            volWriter.value(tick != null ? tick.getVol() : null);
        }
        // Closes the tick object; the remaining keys belong to the outer object.
        jsonWriter.endObject();

        JsonWriter tsWriter = jsonWriter.name("ts");
        if (tsWriter != null) {
            Long ts = quotesData != null ? Long.valueOf(quotesData.getTs()) : null;
            tsWriter.value(ts);
        }
        JsonWriter statusWriter = jsonWriter.name("status");
        if (statusWriter != null) {
            statusWriter.value(quotesData != null ? quotesData.getStatus() : null);
        }
        // Keys come out in the fixed order event_rep, channel, data, tick, ts, status, which read
        // accepts in any order.
        jsonWriter.endObject();
    }
}
