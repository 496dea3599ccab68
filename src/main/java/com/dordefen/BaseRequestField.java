/*
 * Base for request field sets: holds a shared key/value map, pre-seeded with the "appID" entry.
 */
package com.dordefen;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseRequestField {

    protected Map<String, Object> map = new HashMap<>();

    public BaseRequestField() {
        map.put("appID", "YOUR_APP_ID");
    }


    public Map<String, Object> getMap() {
        return map;
    }
}
