/*
 * Implements a Gson deserializer for Double that reads the element as a string, builds a date
 * formatter, and returns null whenever that read succeeds.
 */
package com.dordefen.utils.gson;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;

/**
 * The converter to unify the location.
 */
public class LocationDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT,
                                JsonDeserializationContext context) throws JsonParseException {

        // getAsString throws for JSON objects, JSON null and arrays not holding exactly one
        // element.
        String jsonString = json.getAsString();

        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss");
        return null;
    }
}
