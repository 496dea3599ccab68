/*
 * Gson-mapped service entry exposed through CSData. The asma_desc text is the name, the asma_cd
 * code is the first extra and seeds the id, and the second extra is always null.
 */
package com.dordefen.carlife.entity;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ServiceItem implements CSData<String, String>{

    @Expose @SerializedName("asma_cd") private String asmaCd;
    @Expose @SerializedName("asma_desc") private String asmaDesc;

    @Override
    public int getId() {
        // Equal codes give equal ids, but different codes may share a hash. A null code throws
        // NullPointerException.
        return asmaCd.hashCode();
    }

    @Override
    public String getName() {
        return asmaDesc;
    }

    @Override
    public String getCustomData1() {
        return asmaCd;
    }

    public boolean isFirstItem() {
        // Compares the code with the literal "nope"; a null code throws here.
        return asmaCd.equals("nope");
    }

    @Override
    public String getCustomData2() {
        return null;
    }
}
