package com.dordefen.carlife.databinding;

import android.databinding.BaseObservable;

/**
 * An observable String for two-way binding; get() never returns null.
 */
public class BindableString extends BaseObservable {
    private String value;

    public String get() {
        return value != null ? value : "";
    }

    public void set(String value) {
        if (value == null ? this.value != null : !value.equals(this.value)) {
            this.value = value;
            notifyChange();
        }
    }
}
