/*
 * Declares the binding type for the activity_service_detail layout. It exposes four views and a
 * ServiceDetailViewModel variable that a concrete subclass stores through setService. The static
 * inflate and bind helpers all route through DataBindingUtil, using the default component when the
 * caller supplies none.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.viewmodel.ServiceDetailViewModel;

public abstract class ActivityServiceDetailBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ImageView imageViewClose;
    @NonNull
    public final android.widget.LinearLayout linearLayoutAdd;
    @NonNull
    public final android.support.constraint.ConstraintLayout rootParent;
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * Read back by getService; only a subclass's setService implementation assigns it.
     */
    @Bindable
    protected ServiceDetailViewModel mService;
    /**
     * The subclass passes in views it has already located; localFieldCount goes straight to
     * ViewDataBinding as the number of observable fields it may listen to.
     */
    protected ActivityServiceDetailBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , android.widget.ImageView imageViewClose
        , android.widget.LinearLayout linearLayoutAdd
        , android.support.constraint.ConstraintLayout rootParent
        , android.support.v7.widget.Toolbar toolbar
        ) {
        super(bindingComponent, root_, localFieldCount);
        this.imageViewClose = imageViewClose;
        this.linearLayoutAdd = linearLayoutAdd;
        this.rootParent = rootParent;
        this.toolbar = toolbar;
    }
    public abstract void setService(@Nullable ServiceDetailViewModel service);

    @Nullable
    public ServiceDetailViewModel getService() {
        return mService;
    }

    /**
     * Uses DataBindingUtil.getDefaultComponent() and delegates to the overload that takes a
     * component.
     */
    @NonNull
    public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityServiceDetailBinding)DataBindingUtil.<ActivityServiceDetailBinding>inflate(inflater, com.dordefen.carlife.R.layout.activity_service_detail, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityServiceDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        // Inflates with a null parent and attachToRoot false, so the returned binding's root is
        // not attached to any view group.
        return (ActivityServiceDetailBinding)DataBindingUtil.<ActivityServiceDetailBinding>inflate(inflater, com.dordefen.carlife.R.layout.activity_service_detail, null, false, bindingComponent);
    }
    /**
     * Binds to a view already inflated from activity_service_detail, using the default component.
     */
    public static ActivityServiceDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityServiceDetailBinding bind(@NonNull View view, @Nullable android.databinding.DataBindingComponent bindingComponent) {
        return (ActivityServiceDetailBinding)bind(bindingComponent, view, com.dordefen.carlife.R.layout.activity_service_detail);
    }
}
