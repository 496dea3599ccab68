package com.dordefen.carlife.entity;

/**
 * A list entry read with Gson from the JSON assets ({"id":1,"name":"..."}).
 */
public class JsonData extends BaseData {
    public JsonData(int id, String name) {
        super(id, name);
    }
}
