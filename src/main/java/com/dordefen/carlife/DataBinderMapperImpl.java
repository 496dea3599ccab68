/*
 * Resolves bindings by reflection: the view's tag must name the requested layout, that name
 * becomes a binding class name, and the class is built through its (DataBindingComponent, View)
 * constructor. Layout ids and BR ids are looked up the same way, as fields of R.layout and BR.
 */
package com.dordefen.carlife;

import android.databinding.DataBinderMapper;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;

/**
 * Maps a layout to its binding, as data binding's generated mapper does: the root view of a bound
 * layout carries the tag "layout/<name>_0", and layout <name> is bound by
 * com.dordefen.carlife.databinding.<Name>BindingImpl (e.g. activity_map_detail to
 * ActivityMapDetailBindingImpl).
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final String PREFIX = "layout/";
    private static final String SUFFIX = "_0";

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        Object tag = view.getTag();
        // Untagged views and tags for another layout get no binding.
        if (!(tag instanceof String) || getLayoutId((String) tag) != layoutId) {
            return null;
        }
        String name = ((String) tag).substring(PREFIX.length(), ((String) tag).length() - SUFFIX.length());
        StringBuilder className = new StringBuilder("com.dordefen.carlife.databinding.");
        for (String part : name.split("_")) {
            // Each underscore-separated part gets its first letter upper-cased, so
            // view_register_profiler_share becomes ViewRegisterProfilerShare.
            className.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        try {
            return (ViewDataBinding) Class.forName(className.append("BindingImpl").toString())
                    .getConstructor(DataBindingComponent.class, View.class)
                    .newInstance(component, view);
        } catch (InvocationTargetException e) {
            // An exception thrown inside the binding's own constructor is rethrown with that
            // exception as the cause. A missing class or constructor falls through to the next
            // catch and gives null.
            throw new RuntimeException(e.getCause());
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if (tag == null || !tag.startsWith(PREFIX) || !tag.endsWith(SUFFIX)) {
            return 0;
        }
        try {
            // The layout name is read as a public static field of R.layout, so a tag that names no
            // layout gives 0.
            return R.layout.class.getField(tag.substring(PREFIX.length(), tag.length() - SUFFIX.length())).getInt(null);
        } catch (ReflectiveOperationException e) {
            return 0;
        }
    }

    @Override
    public String convertBrIdToString(int id) {
        // Scans BR's public fields and returns the name of the first one that holds this id, or
        // null when none does.
        for (Field field : BR.class.getFields()) {
            try {
                if (field.getInt(null) == id) {
                    return field.getName();
                }
            } catch (IllegalAccessException ignored) {
            }
        }
        return null;
    }
}
