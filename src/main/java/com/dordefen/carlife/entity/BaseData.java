/*
 * Serves flat lists by id and grouped lists by group and child position; both custom data getters
 * return null.
 */
package com.dordefen.carlife.entity;

import com.google.gson.annotations.Expose;

/**
 * A plain list entry (id and name) for the spinners.
 */
public class BaseData implements CSData<Object, Object> {
    /**
     * Leaves id at 0 and records the position pair instead.
     */
    public BaseData(int groupPosition, int childPosition, String name) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.name = name;
    }
    @Expose public int id = 0;
    public int groupPosition;
    public int childPosition;
    @Expose public String name;

    public BaseData(int id, String name) {
        this.id = id;
        this.name = name;
    }

    @Override
    public int getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Object getCustomData1() {
        return null;
    }

    @Override
    public Object getCustomData2() {
        return null;
    }
}
