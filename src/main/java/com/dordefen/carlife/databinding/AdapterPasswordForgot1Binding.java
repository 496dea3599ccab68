/*
 * Declares the typed binding for adapter_password_forgot_1: one view found by id, textViewSend,
 * and the PasswordForgotViewModel in mPasswordForgot. The static inflate and bind overloads go
 * through DataBindingUtil with R.layout.adapter_password_forgot_1 to get the concrete binding.
 * setPasswordForgot is left abstract for that binding to implement.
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
import com.dordefen.carlife.viewmodel.PasswordForgotViewModel;

public abstract class AdapterPasswordForgot1Binding extends ViewDataBinding {
    @NonNull
    public final TextView textViewSend;

    @Bindable
    protected PasswordForgotViewModel mPasswordForgot;

    /**
     * localFieldCount is the number of observable slots the subclass registers.
     */
    protected AdapterPasswordForgot1Binding(DataBindingComponent bindingComponent, View root, int localFieldCount, TextView textViewSend) {
        super(bindingComponent, root, localFieldCount);
        this.textViewSend = textViewSend;
    }

    public abstract void setPasswordForgot(@Nullable PasswordForgotViewModel passwordForgot);

    @Nullable
    public PasswordForgotViewModel getPasswordForgot() {
        return mPasswordForgot;
    }

    @NonNull
    public static AdapterPasswordForgot1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterPasswordForgot1Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterPasswordForgot1Binding) DataBindingUtil.<AdapterPasswordForgot1Binding>inflate(inflater, R.layout.adapter_password_forgot_1, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static AdapterPasswordForgot1Binding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static AdapterPasswordForgot1Binding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // No parent is given, so the inflated root is detached and has no parent layout params.
        return (AdapterPasswordForgot1Binding) DataBindingUtil.<AdapterPasswordForgot1Binding>inflate(inflater, R.layout.adapter_password_forgot_1, null, false, bindingComponent);
    }

    public static AdapterPasswordForgot1Binding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    /**
     * Wraps an existing view of this layout instead of inflating a new one.
     */
    public static AdapterPasswordForgot1Binding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (AdapterPasswordForgot1Binding) bind(bindingComponent, view, R.layout.adapter_password_forgot_1);
    }
}
