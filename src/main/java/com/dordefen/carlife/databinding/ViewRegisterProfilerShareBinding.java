/*
 * Gives typed access to the view_register_profiler_share layout: ten views with ids (four
 * CSpinnerView pickers, two password FrameLayouts, the root LinearLayout and three TextViews) and
 * the UserProfileViewModel variable. The inflate and bind overloads all end in DataBindingUtil or
 * ViewDataBinding.bind with this layout id, and the library returns the concrete binding.
 * Subclasses must implement setProfileReUse, which is how the model reaches the bound views.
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
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

public abstract class ViewRegisterProfilerShareBinding extends ViewDataBinding {
    @NonNull
    public final CSpinnerView cSpinnerViewEducation;
    @NonNull
    public final CSpinnerView cSpinnerViewGender;
    @NonNull
    public final CSpinnerView cSpinnerViewId;
    @NonNull
    public final CSpinnerView cSpinnerViewJob;
    @NonNull
    public final FrameLayout frameLayoutPassword;
    @NonNull
    public final FrameLayout frameLayoutPasswordAgain;
    @NonNull
    public final LinearLayout profileRoot;
    @NonNull
    public final TextView textViewPassword;
    @NonNull
    public final TextView textViewPasswordAgain;
    @NonNull
    public final TextView textViewPasswordChange;
    /**
     * Written by the subclass setter and returned by getProfileReUse. It is null until a model is
     * set.
     */
    @Bindable
    protected UserProfileViewModel mProfileReUse;

    /**
     * The subclass passes in views it has already looked up, and _localFieldCount goes straight to
     * ViewDataBinding to size its observable slots.
     */
    protected ViewRegisterProfilerShareBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
        CSpinnerView cSpinnerViewEducation, CSpinnerView cSpinnerViewGender, CSpinnerView cSpinnerViewId,
        CSpinnerView cSpinnerViewJob, FrameLayout frameLayoutPassword, FrameLayout frameLayoutPasswordAgain,
        LinearLayout profileRoot, TextView textViewPassword, TextView textViewPasswordAgain,
        TextView textViewPasswordChange) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cSpinnerViewEducation = cSpinnerViewEducation;
        this.cSpinnerViewGender = cSpinnerViewGender;
        this.cSpinnerViewId = cSpinnerViewId;
        this.cSpinnerViewJob = cSpinnerViewJob;
        this.frameLayoutPassword = frameLayoutPassword;
        this.frameLayoutPasswordAgain = frameLayoutPasswordAgain;
        this.profileRoot = profileRoot;
        this.textViewPassword = textViewPassword;
        this.textViewPasswordAgain = textViewPasswordAgain;
        this.textViewPasswordChange = textViewPasswordChange;
    }

    public abstract void setProfileReUse(@Nullable UserProfileViewModel profileReUse);

    @Nullable
    public UserProfileViewModel getProfileReUse() {
        return mProfileReUse;
    }

    @NonNull
    public static ViewRegisterProfilerShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot) {
        // The overloads without a component argument fill it in with
        // DataBindingUtil.getDefaultComponent() and then delegate.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegisterProfilerShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
        return DataBindingUtil.<ViewRegisterProfilerShareBinding>inflate(inflater, R.layout.view_register_profiler_share, root, attachToRoot, component);
    }

    @NonNull
    public static ViewRegisterProfilerShareBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ViewRegisterProfilerShareBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable DataBindingComponent component) {
        // With a null parent and attachToRoot false, the returned root is not added to any
        // hierarchy, so the caller must attach it.
        return DataBindingUtil.<ViewRegisterProfilerShareBinding>inflate(inflater, R.layout.view_register_profiler_share, null, false, component);
    }

    public static ViewRegisterProfilerShareBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ViewRegisterProfilerShareBinding bind(@NonNull View view,
        @Nullable DataBindingComponent component) {
        // This casts whatever ViewDataBinding.bind returns for this layout id, so view is expected
        // to be the root of a view_register_profiler_share hierarchy.
        return (ViewRegisterProfilerShareBinding)bind(component, view, R.layout.view_register_profiler_share);
    }
}
