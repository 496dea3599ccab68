/*
 * Declares the typed handle for the activity_profile layout: its final fields hold views picked
 * out of the inflated tree. Two bindable variables, a profile option and a profile view model,
 * decide what those views show. A subclass fills the fields through the constructor and implements
 * both setters; the getters only read back the stored variables. The static inflate and bind
 * methods pass the layout id to DataBindingUtil or to the base bind helper and cast the result, so
 * callers get a working binding without naming the subclass.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.SwitchCompat;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.AccountInfoOptional;
import com.dordefen.carlife.viewmodel.UserProfileViewModel;

public abstract class ActivityProfileBinding extends ViewDataBinding {
    @NonNull
    public final CSpinnerView cSpinnerViewAiAgent;
    @NonNull
    public final CSpinnerView cSpinnerViewAiDay;
    @NonNull
    public final CSpinnerView cSpinnerViewAiTime;
    @NonNull
    public final ImageView imageViewAdd;
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final ImageView imageViewEdit;
    @NonNull
    public final FrameLayout layoutLoading;
    @NonNull
    public final LinearLayout linearLayoutAdd;
    @NonNull
    public final LinearLayout linearLayoutCarNum;
    @NonNull
    public final ConstraintLayout rootParent;
    @NonNull
    public final TextView streamOnly;
    @NonNull
    public final SwitchCompat switchAi;
    @NonNull
    public final TextView textViewDelete;
    @NonNull
    public final TextView textViewLogout;
    @NonNull
    public final TextView textViewNodeId;
    @NonNull
    public final TextView textViewSave;
    @NonNull
    public final Toolbar toolbar;
    /**
     * Written by the subclass's setProfileOption and read back by getProfileOption; it may be
     * null.
     */
    @Bindable
    protected AccountInfoOptional mProfileOption;
    /**
     * Written by the subclass's setProfileReUse; null means no view model is attached.
     */
    @Bindable
    protected UserProfileViewModel mProfileReUse;
    /**
     * Binding for the included share layout; it is a separate object with its own views and
     * variables, not a plain view.
     */
    @NonNull
    public final ViewRegisterProfilerShareBinding viewShare;

    /**
     * _localFieldCount is the number of observable slots the subclass watches through
     * updateRegistration. The view arguments come from the subclass's mapping of the inflated
     * tree.
     */
    protected ActivityProfileBinding(DataBindingComponent _bindingComponent,
            View _root, int _localFieldCount, CSpinnerView cSpinnerViewAiAgent,
            CSpinnerView cSpinnerViewAiDay, CSpinnerView cSpinnerViewAiTime,
            ImageView imageViewAdd, ImageView imageViewClose, ImageView imageViewEdit,
            FrameLayout layoutLoading, LinearLayout linearLayoutAdd, LinearLayout linearLayoutCarNum,
            ConstraintLayout rootParent, TextView streamOnly, SwitchCompat switchAi,
            TextView textViewDelete, TextView textViewLogout, TextView textViewNodeId,
            TextView textViewSave, Toolbar toolbar, ViewRegisterProfilerShareBinding viewShare) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cSpinnerViewAiAgent = cSpinnerViewAiAgent;
        this.cSpinnerViewAiDay = cSpinnerViewAiDay;
        this.cSpinnerViewAiTime = cSpinnerViewAiTime;
        this.imageViewAdd = imageViewAdd;
        this.imageViewClose = imageViewClose;
        this.imageViewEdit = imageViewEdit;
        this.layoutLoading = layoutLoading;
        this.linearLayoutAdd = linearLayoutAdd;
        this.linearLayoutCarNum = linearLayoutCarNum;
        this.rootParent = rootParent;
        this.streamOnly = streamOnly;
        this.switchAi = switchAi;
        this.textViewDelete = textViewDelete;
        this.textViewLogout = textViewLogout;
        this.textViewNodeId = textViewNodeId;
        this.textViewSave = textViewSave;
        this.toolbar = toolbar;
        this.viewShare = viewShare;
        // Registers the included binding as a child of this one, so its rebinds run inside this
        // binding's pass instead of being scheduled on their own.
        setContainedBinding(this.viewShare);
    }

    /**
     * An implementation must store the value so getProfileOption can return it, and must schedule
     * a rebind so the views pick it up.
     */
    public abstract void setProfileOption(@Nullable AccountInfoOptional profileOption);

    @Nullable
    public UserProfileViewModel getProfileReUse() {
        return mProfileReUse;
    }

    public abstract void setProfileReUse(@Nullable UserProfileViewModel profileReUse);

    @Nullable
    public AccountInfoOptional getProfileOption() {
        return mProfileOption;
    }

    /**
     * Uses the app-wide default DataBindingComponent; with attachToRoot true, the inflated tree is
     * added to root.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot,
            @Nullable DataBindingComponent bindingComponent) {
        // The layout id selects which layout DataBindingUtil inflates and binds; root, when given,
        // supplies layout params for the top view.
        return (ActivityProfileBinding) DataBindingUtil
                .inflate(inflater, R.layout.activity_profile, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is given, so the result comes back detached and the layout params of the top
     * element are not resolved against a container.
     */
    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable DataBindingComponent bindingComponent) {
        return (ActivityProfileBinding) DataBindingUtil
                .inflate(inflater, R.layout.activity_profile, null, false, bindingComponent);
    }

    /**
     * The view must be the root of an already inflated activity_profile layout; nothing is
     * inflated here.
     */
    public static ActivityProfileBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityProfileBinding bind(@NonNull View view,
            @Nullable DataBindingComponent bindingComponent) {
        // Calls the protected static bind helper of ViewDataBinding with this layout id.
        return (ActivityProfileBinding) bind(bindingComponent, view, R.layout.activity_profile);
    }
}
