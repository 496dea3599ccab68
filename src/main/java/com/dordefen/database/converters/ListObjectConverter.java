/*
 * Holds one static Gson instance shared by the whole class, and declares no methods.
 */
package com.dordefen.database.converters;

import com.google.gson.Gson;

public class ListObjectConverter {
    private static Gson gson = new Gson();
}
