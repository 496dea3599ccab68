package com.dordefen.carlife.entity;

import com.google.gson.annotations.Expose;

public class SpData {
    public SpData(int groupPosition, int childPosition, String name) {
        this.groupPosition = groupPosition;
        this.childPosition = childPosition;
        this.name = name;
    }
    @Expose public int id = 0;
    public int groupPosition;
    public int childPosition;
    @Expose public String name;

    public SpData(int id, String name) {
        this.id = id;
        this.name = name;
    }
}
