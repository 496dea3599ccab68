/*
 * Wraps either a header string or a Node under a fixed type tag, so a single list can hold both
 * kinds.
 */
package com.dordefen.carlife.entity;

import android.support.annotation.IntDef;

import com.dordefen.entity.Node;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class ServiceNodeWrapper {
    public static final int TYPE_HEADER = 0;
    public static final int TYPE_ITEM = 1;

    @IntDef({TYPE_HEADER, TYPE_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type{}

    public Node node = null;
    public String headerString = "";
    /**
     * Each constructor sets only its own payload, so items keep an empty header and headers keep a
     * null node. The type is not checked against the payload.
     */
    public final int type;

    public ServiceNodeWrapper(@Type int type, Node node){
        this.node = node; this.type = type;
    }

    public ServiceNodeWrapper(@Type int type, String header) {
        this.headerString = header; this.type = type;
    }
}
