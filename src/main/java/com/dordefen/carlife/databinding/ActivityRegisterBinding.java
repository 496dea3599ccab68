/*
 * Holds the registration screen's views once they are mapped, plus the profile model. Subclasses
 * fill every final field through the constructor and supply the setter that applies the model.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.viewmodel.UserProfileViewModel;

/**
 * Abstract base for the activity_register layout: the views with ids, the included profile form
 * (viewShare) and the profileReUse variable; the Impl class supplies the binding logic.
 */
public abstract class ActivityRegisterBinding extends ViewDataBinding {
    @NonNull
    public final CheckBox checkBoxPolicy;
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final TextView textViewConfirm;
    @NonNull
    public final TextView textViewMemberRule;
    @NonNull
    public final TextView textViewPrivatePolicy;
    @NonNull
    public final Toolbar toolbar;
    /**
     * The binding of the included profile form, typed so that its own variables and views can be
     * reached from here.
     */
    @NonNull
    public final ViewRegisterProfilerShareBinding viewShare;

    @Bindable
    protected UserProfileViewModel mProfileReUse;

    /**
     * localFieldCount is the number of observable fields the subclass watches for changes.
     */
    protected ActivityRegisterBinding(DataBindingComponent bindingComponent, View root, int localFieldCount,
            CheckBox checkBoxPolicy, ImageView imageViewClose, TextView textViewConfirm,
            TextView textViewMemberRule, TextView textViewPrivatePolicy, Toolbar toolbar,
            ViewRegisterProfilerShareBinding viewShare) {
        super(bindingComponent, root, localFieldCount);
        this.checkBoxPolicy = checkBoxPolicy;
        this.imageViewClose = imageViewClose;
        this.textViewConfirm = textViewConfirm;
        this.textViewMemberRule = textViewMemberRule;
        this.textViewPrivatePolicy = textViewPrivatePolicy;
        this.toolbar = toolbar;
        this.viewShare = viewShare;
        // Registers viewShare as contained in this binding, so its rebind requests are routed
        // through this one.
        setContainedBinding(this.viewShare);
    }

    public abstract void setProfileReUse(@Nullable UserProfileViewModel profileReUse);
}
