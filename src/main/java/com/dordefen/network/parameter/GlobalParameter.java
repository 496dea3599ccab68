package com.dordefen.network.parameter;

import android.support.annotation.NonNull;

import java.util.HashMap;
import java.util.Map;

/**
 * The Base Global parameter which been used to add params into the http request.
 */
public abstract class GlobalParameter {

    protected Map<String, String> params = new HashMap<>();

    public GlobalParameter put(@NonNull String key, @NonNull String value) {
        this.params.put(key, value);
        return this;
    }

    public String get(@NonNull String key) {
        return this.params.get(key);
    }

    public String remove(@NonNull String key) {
        return this.params.remove(key);
    }

    public Map<String, String> getParams() {
        return params;
    }
}
