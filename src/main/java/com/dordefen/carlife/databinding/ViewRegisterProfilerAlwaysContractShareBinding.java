/*
 * Abstract binding for the view_register_profiler_always_contract_share layout. It holds two
 * bindable variables, an AccountInfoOptional and a UserProfileViewModel, and no view fields,
 * because the layout exposes no views to code. Getters return the stored references, and the
 * setters are abstract for a concrete subclass to implement. The static inflate and bind entry
 * points create or wrap the layout's tree and fall back to DataBindingUtil.getDefaultComponent()
 * when no component is given.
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

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.AccountInfoOptional;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

public abstract class ViewRegisterProfilerAlwaysContractShareBinding extends ViewDataBinding {
    @Bindable
    protected AccountInfoOptional mProfileOption;
    /**
     * Bound independently of mProfileOption; either one may be null.
     */
    @Bindable
    protected UserProfileViewModel mProfileReUse;

    /**
     * Has no view parameters, only the component, the root and the observable-field count for
     * ViewDataBinding.
     */
    protected ViewRegisterProfilerAlwaysContractShareBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
    ) {
        super(bindingComponent, root, localFieldCount);
    }
    /**
     * Abstract so the subclass decides what a new option value triggers; getProfileOption returns
     * null until one is set.
     */
    public abstract void setProfileOption(@Nullable AccountInfoOptional profileOption);
    @Nullable
    public AccountInfoOptional getProfileOption() {
        return mProfileOption;
    }
    /**
     * Like setProfileOption, this is left to the subclass; the getter returns the last stored view
     * model or null.
     */
    public abstract void setProfileReUse(@Nullable UserProfileViewModel profileReUse);
    @Nullable
    public UserProfileViewModel getProfileReUse() {
        return mProfileReUse;
    }

    @NonNull
    public static ViewRegisterProfilerAlwaysContractShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot false, root only supplies layout parameters.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ViewRegisterProfilerAlwaysContractShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        // The type argument types the binding that DataBindingUtil creates for this layout id.
        return DataBindingUtil.<ViewRegisterProfilerAlwaysContractShareBinding>inflate(inflater, R.layout.view_register_profiler_always_contract_share, root, attachToRoot, bindingComponent);
    }

    @NonNull
    public static ViewRegisterProfilerAlwaysContractShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegisterProfilerAlwaysContractShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        // Inflates detached from any parent; the caller adds the root to a container.
        return DataBindingUtil.<ViewRegisterProfilerAlwaysContractShareBinding>inflate(inflater, R.layout.view_register_profiler_always_contract_share,
                null, false, bindingComponent);
    }
    @NonNull
    public static ViewRegisterProfilerAlwaysContractShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegisterProfilerAlwaysContractShareBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        // The cast assumes view was inflated from view_register_profiler_always_contract_share.
        return (ViewRegisterProfilerAlwaysContractShareBinding) bind(bindingComponent, view, R.layout.view_register_profiler_always_contract_share);
    }

}
