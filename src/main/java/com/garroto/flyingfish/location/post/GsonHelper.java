/*
 * Builds a Gson whose Date adapter stores whole seconds since the epoch rather than Gson's default
 * date format. DataParser and PostUtils call buildGson on every conversion, so each one gets a
 * fresh instance with the same rule.
 */
package com.garroto.flyingfish.location.post;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Date;

public final class GsonHelper {

    public static Gson buildGson() {
        GsonBuilder builder = new GsonBuilder();
        // Dates are serialized as Unix timestamps in seconds
        builder.registerTypeAdapter(Date.class, new TypeAdapter<java.util.Date>() {
            @Override
            public void write(JsonWriter out, Date value) throws IOException {
                if (value == null) {
                    out.nullValue();
                } else {
                    // Integer division drops milliseconds: a Date at 1500 ms writes 1, so a round
                    // trip loses sub-second precision.
                    long time = value.getTime() / 1000;
                    out.value(time);
                }
            }

            @Override
            public Date read(JsonReader in) throws IOException {
                Date date = null;
                if (in.peek() == JsonToken.NULL) {
                    in.nextNull();
                } else {
                    long time = in.nextLong();
                    // Multiplying back by 1000 restores milliseconds, e.g. 1 reads as a Date at
                    // 1000 ms.
                    date = new Date(time * 1000);
                }
                return date;
            }
        });
        return builder.create();
    }
}
