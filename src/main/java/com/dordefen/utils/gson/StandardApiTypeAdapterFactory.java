package com.dordefen.utils.gson;

/**
 * Type adapter factory for the standard api, unwrapping the "data" field.
 */
public class StandardApiTypeAdapterFactory extends GsonTypeAdapterFactory {
    public static final String JSON_DATA = "data";

    public StandardApiTypeAdapterFactory() {
        super(JSON_DATA);
    }
}
