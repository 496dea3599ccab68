/*
 * Pre-processes every value Gson reads before normal binding. When the top-level object holds a
 * data array, each element's service object has its latitude and longitude replaced by JSON
 * numbers, and values that are null, empty or not parseable become 0. The edited tree then goes to
 * the next adapter, and writing passes through unchanged. Because the factory wraps every type,
 * nested values are checked too.
 */
package com.dordefen.utils.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

/**
 * The Type Adapter Factory version 2 for the dramas Gson.
 */
public class GsonTypeAdapterFactory_v2 implements TypeAdapterFactory {

    public GsonTypeAdapterFactory_v2() {
    }

    @Override
    public <T> TypeAdapter<T> create(Gson gson, TypeToken<T> type) {
        // The next adapter after this factory, which does the actual binding.
        final TypeAdapter<T> delegate = gson.getDelegateAdapter(this, type);
        final TypeAdapter<JsonElement> elementAdapter = gson.getAdapter(JsonElement.class);

        return new TypeAdapter<T>() {
            @Override
            public void write(JsonWriter out, T value) throws IOException {
                delegate.write(out, value);
            }

            @Override
            public T read(JsonReader in) throws IOException {
                JsonElement jsonElement = elementAdapter.read(in);
                // A root that is not an object, or that has no data field or a data field that is
                // not an array, goes straight to delegation.
                if (jsonElement.isJsonObject()) {
                    JsonObject jsonObject = jsonElement.getAsJsonObject();
                    if (jsonObject.has("data")) {
                        JsonElement dataElements = jsonObject.get("data");
                        if (dataElements.isJsonArray()) {
                            JsonArray dataArray = dataElements.getAsJsonArray();
                            JsonObject data;
                            // Convert string coordinates of each service to numbers, falling back to 0
                            for (JsonElement dataElement : dataArray) {
                                // getAsJsonObject throws IllegalStateException when an array
                                // element is not an object, which fails the whole read.
                                data = dataElement.getAsJsonObject();
                                if (data.has("service")){
                                    // The same holds when service is not an object, including JSON
                                    // null.
                                    JsonObject service = data.get("service").getAsJsonObject();
                                    if (service.has("latitude")){
                                        // getAsString accepts both string and number primitives,
                                        // so "31.2" becomes 31.2 while "" or null becomes 0.
                                        String rawLan = service.get("latitude").isJsonNull() ? "" : service.get("latitude").getAsString();
                                        // Removing before adding moves the field to the end of the
                                        // object's key order.
                                        service.remove("latitude");
                                        try {
                                            service.addProperty("latitude",Double.valueOf(rawLan));
                                        }
                                        catch (NumberFormatException e){
                                            // The fallback stores integer 0, which still binds to
                                            // a double field.
                                            service.addProperty("latitude", 0);
                                        }

                                    }
                                    // Handled apart from latitude, so either field may appear on
                                    // its own.
                                    if (service.has("longitude")){
                                        String rawLon = service.get("longitude").isJsonNull() ? "" : service.get("longitude").getAsString();
                                        service.remove("longitude");
                                        try {
                                            service.addProperty("longitude",Double.valueOf(rawLon));
                                        }
                                        catch (NumberFormatException e){
                                            service.addProperty("longitude", 0);
                                        }

                                    }
                                }
                            }
                        }
                    }
                }
                // The tree was changed in place, so the delegate sees the numeric coordinates.
                return delegate.fromJsonTree(jsonElement);
            }
        }.nullSafe();
    }
}
