/*
 * Gives typed access to the views of the activity_car layout and to the CarViewModel bound to it.
 * The static inflate and bind factories hand the layout resource to DataBindingUtil, which builds
 * a concrete subclass whose constructor fills these final view fields once. After that a caller
 * supplies the model through setCar, whose effect on the views is left to that subclass, and reads
 * it back through getCar.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.AppCompatEditText;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.view.CSpinnerView;
import com.dordefen.carlife.viewmodel.CarViewModel;

/**
 * Abstract so that the view references and factory methods live here, while the variable handling,
 * dirty tracking and view updates come from the subclass DataBindingUtil builds for this layout.
 */
public abstract class ActivityCarBinding extends ViewDataBinding {
    @NonNull
    public final CSpinnerView cSpinnerViewCarCC;
    @NonNull
    public final CSpinnerView cSpinnerViewCarCmcType;
    @NonNull
    public final CSpinnerView cSpinnerViewCarType;
    @NonNull
    public final ConstraintLayout csLoutActivityCarWarranty;
    @NonNull
    public final AppCompatEditText editCarNumber;
    @NonNull
    public final AppCompatEditText etDutySalesPhone;
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final ImageView imageViewEdit;
    @NonNull
    public final FrameLayout layoutEngine;
    @NonNull
    public final TextView textEngineTitle;
    @NonNull
    public final TextView textViewDelete;
    @NonNull
    public final TextView textViewInsert;
    @NonNull
    public final TextView textViewRollback;
    @NonNull
    public final TextView textViewSave;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final ViewPager viewpager;
    @Bindable
    protected CarViewModel mCar;

    /**
     * Each view argument is stored as given; _localFieldCount tells the base class how many
     * observable slots the subclass will register listeners in.
     */
    protected ActivityCarBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, CSpinnerView cSpinnerViewCarCC, CSpinnerView cSpinnerViewCarCmcType, CSpinnerView cSpinnerViewCarType, ConstraintLayout csLoutActivityCarWarranty, AppCompatEditText editCarNumber, AppCompatEditText etDutySalesPhone, ImageView imageViewClose, ImageView imageViewEdit, FrameLayout layoutEngine, TextView textEngineTitle, TextView textViewDelete, TextView textViewInsert, TextView textViewRollback, TextView textViewSave, Toolbar toolbar, ViewPager viewpager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.cSpinnerViewCarCC = cSpinnerViewCarCC;
        this.cSpinnerViewCarCmcType = cSpinnerViewCarCmcType;
        this.cSpinnerViewCarType = cSpinnerViewCarType;
        this.csLoutActivityCarWarranty = csLoutActivityCarWarranty;
        this.editCarNumber = editCarNumber;
        this.etDutySalesPhone = etDutySalesPhone;
        this.imageViewClose = imageViewClose;
        this.imageViewEdit = imageViewEdit;
        this.layoutEngine = layoutEngine;
        this.textEngineTitle = textEngineTitle;
        this.textViewDelete = textViewDelete;
        this.textViewInsert = textViewInsert;
        this.textViewRollback = textViewRollback;
        this.textViewSave = textViewSave;
        this.toolbar = toolbar;
        this.viewpager = viewpager;
    }

    /**
     * Left abstract because only the subclass knows which views read which fields of the model.
     */
    public abstract void setCar(@Nullable CarViewModel car);

    @Nullable
    public CarViewModel getCar() {
        return mCar;
    }

    /**
     * Uses the default binding component; when attachToRoot is false, a given root only supplies
     * layout parameters and the view is not added to it.
     */
    @NonNull
    public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCarBinding>inflate(inflater, R.layout.activity_car, root, attachToRoot, bindingComponent);
    }

    /**
     * Inflates with no parent and no attachment, so no parent layout parameters are applied and
     * the caller must add the returned root view itself.
     */
    @NonNull
    public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityCarBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityCarBinding>inflate(inflater, R.layout.activity_car, null, false, bindingComponent);
    }

    /**
     * Binds a view that is already inflated; the cast only holds if the view came from the
     * activity_car layout.
     */
    public static ActivityCarBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityCarBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityCarBinding)bind(bindingComponent, view, R.layout.activity_car);
    }
}
