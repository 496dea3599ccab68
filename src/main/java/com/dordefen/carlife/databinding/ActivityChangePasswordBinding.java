package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.viewmodel.PasswordChangeViewModel;

/**
 * Abstract base for the activity_change_password layout. It exposes the views that have ids and
 * holds the PasswordChangeViewModel variable (named passwordForgot); the Impl class supplies
 * setPasswordForgot and the binding logic.
 */
public abstract class ActivityChangePasswordBinding extends ViewDataBinding {
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final TextView textViewPasswordChange;
    @NonNull
    public final Toolbar toolbar;

    @Bindable
    protected PasswordChangeViewModel mPasswordForgot;

    protected ActivityChangePasswordBinding(DataBindingComponent bindingComponent, View root, int localFieldCount, ImageView imageViewClose, TextView textViewPasswordChange, Toolbar toolbar) {
        super(bindingComponent, root, localFieldCount);
        this.imageViewClose = imageViewClose;
        this.textViewPasswordChange = textViewPasswordChange;
        this.toolbar = toolbar;
    }

    public abstract void setPasswordForgot(@Nullable PasswordChangeViewModel passwordForgot);
}
