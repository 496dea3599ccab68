package com.dordefen.carlife.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The bundled qa.json: the category names ("key") and, at the same index, each category's
 * questions and answers ("dict").
 */
public class QaData {

    @Expose
    @SerializedName("key")
    private List<String> key;

    @Expose
    @SerializedName("dict")
    private List<QaDataDetailDict> qaDataDetailDicts;

    public List<String> getKey() {
        return key;
    }

    public List<QaDataDetailDict> getQaDataDetailDicts() {
        return qaDataDetailDicts;
    }
}
