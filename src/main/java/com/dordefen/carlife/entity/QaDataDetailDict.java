/*
 * Gson target holding two string lists read from the JSON arrays "key" and "string"; the second is
 * stored in text. Either list stays null when the JSON lacks it.
 */
package com.dordefen.carlife.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class QaDataDetailDict {

    @Expose
    @SerializedName("key")
    private List<String> key;

    @Expose
    @SerializedName("string")
    private List<String> text;

    public List<String> getKey() {
        return key;
    }

    public List<String> getText() {
        return text;
    }

    public void setKey(List<String> key) {
        this.key = key;
    }

    public void setText(List<String> text) {
        this.text = text;
    }
}
