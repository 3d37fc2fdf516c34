/*
 * Turns a value into a JSON request body. The TypeAdapter writes through Gson's JsonWriter into a
 * UTF-8 writer backed by an in-memory okio Buffer, and the bytes are then wrapped with the
 * application/json UTF-8 media type.
 */
package com.valvoza.network;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.Buffer;

import org.jetbrains.annotations.NotNull;

import retrofit2.Converter;

final class GsonRequestBodyConverter<T> implements Converter {

    private final Gson gson;

    private final TypeAdapter<T> adapter;


    public RequestBody toRequestBody(T value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF_8);
        // Going through gson.newJsonWriter applies this Gson's writer settings instead of
        // JsonWriter defaults.
        JsonWriter jsonWriter = this.gson.newJsonWriter(writer);
        this.adapter.write(jsonWriter, value);
        // Closing flushes the characters still held by OutputStreamWriter into the buffer. Reading
        // the buffer before this would give missing or partial bytes.
        jsonWriter.close();

        // readByteString drains the buffer into an immutable copy for the body.
        return RequestBody.create(MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public Object convert(Object value) throws IOException {
        return this.toRequestBody((T) value);
    }

    GsonRequestBodyConverter(@NotNull Gson gson, @NotNull TypeAdapter<T> adapter) {
        this.gson = gson;
        this.adapter = adapter;

    }

    static {
        // Both constants are set once, when the class loads.
        MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
        UTF_8 = Charset.forName("UTF-8");
    }

    @NotNull
    private static final MediaType MEDIA_TYPE;
    @NotNull
    private static final Charset UTF_8;
}
