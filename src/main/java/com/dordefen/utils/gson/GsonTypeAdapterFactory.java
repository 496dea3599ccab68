/*
 * Wraps every type Gson looks up. On reading, the whole value is first parsed into a tree; if it
 * is an object that contains the configured key, only that key's value is deserialized. Writing
 * goes straight to the next adapter.
 */
package com.dordefen.utils.gson;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The Base of the Type Adapter Factory.
 */
public class GsonTypeAdapterFactory implements TypeAdapterFactory {

    public final String dataKey;

    public GsonTypeAdapterFactory(@NonNull final String jsonKey) {
        // Rejects a null or empty key at construction, since unwrapping needs a named field.
        if (jsonKey == null || "".equals(jsonKey)) {
            throw new IllegalArgumentException("JSON key cannot be empty");
        }
        this.dataKey = jsonKey;
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // Returns the next matching adapter after this factory, so the wrapper never calls itself.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement element = elementAdapter.read(in);
                if (element.isJsonObject()) {
                    JsonObject jsonObject = element.getAsJsonObject();
                    // Example: with key data, {"data":{"id":1}} is read as {"id":1}, while
                    // {"id":1} without the key is read whole.
                    if (jsonObject.has(dataKey)) {
                        element = jsonObject.get(dataKey);
                    }
                }
                // nullSafe below makes a JSON null read as null without reaching this method.
                return delegate.fromJsonTree(element);
            }
        }.nullSafe();
    }
}
