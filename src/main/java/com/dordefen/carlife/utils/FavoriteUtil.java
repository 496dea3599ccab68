/*
 * Keeps at most one favorite node id in preferences under a single key. Adding replaces the
 * previous id, and removing stores an empty string.
 */
package com.dordefen.carlife.utils;

import com.dordefen.carlife.CarLifeApplication;
import com.dordefen.carlife.config.CarLifePreference;

public class FavoriteUtil {

    public static void removeFavorite(){
        addFavorite("");
    }

    public static void addFavorite(String id) {
        CarLifePreference.put(CarLifeApplication.getAppContext(), "favorite_node_id", id);
    }

    public static String getFavoriteId() {
        return CarLifePreference.getString(CarLifeApplication.getAppContext(), "favorite_node_id", "");
    }

    /**
     * Compares with the stored id, so a null nodeId gives false.
     */
    public static boolean isFavoriteNode(String nodeId) {
        return CarLifePreference.getString(CarLifeApplication.getAppContext(), "favorite_node_id", "")
                .equals(nodeId);

    }




}
