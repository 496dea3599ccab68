/*
 * Contract for items exposing an id, a name and two typed extras.
 */
package com.dordefen.carlife.entity;

public interface CSData<T, S> {
    int getId();
    String getName();
    T getCustomData1();
    S getCustomData2();
}
