/*
 * Typed binding for the view_accident_two layout. It exposes six TextView references and one
 * bindable AccidentEventHandler, whose setter ViewAccidentTwoBindingImpl supplies. The static
 * inflate overloads build the tree from R.layout.view_accident_two, and bind wraps a tree already
 * inflated from it; each falls back to DataBindingUtil.getDefaultComponent() when no component is
 * given. The views are fixed in the constructor and never reassigned.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

public abstract class ViewAccidentTwoBinding extends ViewDataBinding {
    @Bindable
    protected AccidentEventHandler mEventHandler;

    /**
     * Stores views the subclass resolved from the layout; localFieldCount is passed to
     * ViewDataBinding unchanged.
     */
    protected ViewAccidentTwoBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView textView1
        , TextView textView110Call
        , TextView textView2
        , TextView textViewGpsAddress
        , TextView textViewGpsRequest
        , TextView textViewOpenPoliceApp
    ) {
        super(bindingComponent, root, localFieldCount);
        this.textView1 = textView1;
        this.textView110Call = textView110Call;
        this.textView2 = textView2;
        this.textViewGpsAddress = textViewGpsAddress;
        this.textViewGpsRequest = textViewGpsRequest;
        this.textViewOpenPoliceApp = textViewOpenPoliceApp;
    }
    /**
     * Abstract so the concrete binding controls storage; the getter returns null until a handler
     * has been set.
     */
    public abstract void setEventHandler(@Nullable AccidentEventHandler eventHandler);
    @Nullable
    public AccidentEventHandler getEventHandler() {
        return mEventHandler;
    }

    /**
     * Each field maps to one id in the layout; textView110Call corresponds to the id
     * textView_110_call.
     */
    @NonNull
    public final TextView textView1;
    @NonNull
    public final TextView textView110Call;
    @NonNull
    public final TextView textView2;
    @NonNull
    public final TextView textViewGpsAddress;
    @NonNull
    public final TextView textViewGpsRequest;
    @NonNull
    public final TextView textViewOpenPoliceApp;

    @NonNull
    public static ViewAccidentTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Without attachToRoot, root only supplies layout parameters to the inflated view.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewAccidentTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument types the binding that DataBindingUtil creates for
        // R.layout.view_accident_two.
        return DataBindingUtil.<ViewAccidentTwoBinding>inflate(inflater, R.layout.view_accident_two, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewAccidentTwoBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAccidentTwoBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the caller must attach the returned root itself.
        return DataBindingUtil.<ViewAccidentTwoBinding>inflate(inflater, R.layout.view_accident_two,
                null, false, bindingComponent);
    }
    @NonNull
    public static ViewAccidentTwoBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewAccidentTwoBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes view came from view_accident_two.
        return (ViewAccidentTwoBinding) bind(bindingComponent, view, R.layout.view_accident_two);
    }

}
