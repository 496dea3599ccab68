/*
 * Declares the typed binding for the activity_verify layout: six views found by id, passed in by a
 * subclass constructor, plus the VerifyViewModel in mVerify. The static inflate and bind methods
 * go through DataBindingUtil with R.layout.activity_verify, which builds the concrete binding.
 * setVerify is left to that subclass so it can mark its views for rebinding.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.VerifyViewModel;

public abstract class ActivityVerifyBinding extends ViewDataBinding {
    /**
     * Views assigned once by the constructor from ids; no view model field is written to them.
     */
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final ImageView imageViewEdit;
    @NonNull
    public final TextView someId;
    @NonNull
    public final TextView textViewRegetCode;
    @NonNull
    public final TextView textViewVerify;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected VerifyViewModel mVerify;

    /**
     * localFieldCount tells the base class how many observable slots the subclass will register.
     */
    protected ActivityVerifyBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView imageViewClose, ImageView imageViewEdit, TextView someId, TextView textViewRegetCode, TextView textViewVerify, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.imageViewClose = imageViewClose;
        this.imageViewEdit = imageViewEdit;
        this.someId = someId;
        this.textViewRegetCode = textViewRegetCode;
        this.textViewVerify = textViewVerify;
        this.toolbar = toolbar;
    }

    public abstract void setVerify(@Nullable VerifyViewModel verify);

    @Nullable
    public VerifyViewModel getVerify() {
        return mVerify;
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityVerifyBinding) DataBindingUtil.<ActivityVerifyBinding>inflate(inflater, R.layout.activity_verify, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates with no parent, so the root view is neither attached nor given parent layout
        // params.
        return (ActivityVerifyBinding) DataBindingUtil.<ActivityVerifyBinding>inflate(inflater, R.layout.activity_verify, null, false, bindingComponent);
    }

    /**
     * Wraps an already inflated view of this layout instead of inflating a new one.
     */
    public static ActivityVerifyBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityVerifyBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // Passes the layout id so the binding built for the view matches activity_verify.
        return (ActivityVerifyBinding) bind(bindingComponent, view, R.layout.activity_verify);
    }
}
