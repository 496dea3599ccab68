/*
 * Declares one callback, reStartRV, that takes an int level and returns nothing.
 */
package com.dordefen.carlife.view;

public interface ICEventRecyclerView {
    void reStartRV(int levelForShowCover);
}
