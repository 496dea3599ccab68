/*
 * Gives typed access to the views of the activity_map_detail layout and to the MapDetailViewModel
 * that feeds them. The inflate and bind factories hand the layout resource to DataBindingUtil,
 * which builds a concrete subclass whose constructor fills the final view fields once.
 * setNodeViewModel then supplies the model, and getNodeViewModel returns the last one stored.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.ContentLoadingProgressBar;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dordefen.carlife.R;
import com.dordefen.carlife.ui.location.detail.MapDetailViewModel;

/**
 * Abstract so the view references and factories live here, while the dirty tracking and view
 * updates come from the subclass built for this layout.
 */
public abstract class ActivityMapDetailBinding extends ViewDataBinding {
    /**
     * Its name matches its type, so in an expression inside this class the simple name
     * ContentLoadingProgressBar means this field, not the class.
     */
    @NonNull
    public final ContentLoadingProgressBar ContentLoadingProgressBar;
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final ImageView imageViewFavorite;
    @NonNull
    public final NestedScrollView nestedScrollView;
    @NonNull
    public final TextView textViewAddress;
    @NonNull
    public final TextView textViewBooking;
    @NonNull
    public final TextView textViewCall;
    @NonNull
    public final TextView textViewDetailTitle;
    @NonNull
    public final TextView textViewGps;
    @NonNull
    public final TextView textViewInCharge;
    @NonNull
    public final TextView textViewPhone;
    @NonNull
    public final TextView textViewTitle;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View viewLine;
    @Bindable
    protected MapDetailViewModel mNodeViewModel;

    /**
     * Stores each view as given; _localFieldCount tells the base class how many observable slots
     * the subclass uses.
     */
    protected ActivityMapDetailBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount, ContentLoadingProgressBar ContentLoadingProgressBar, ImageView imageViewClose, ImageView imageViewFavorite, NestedScrollView nestedScrollView, TextView textViewAddress, TextView textViewBooking, TextView textViewCall, TextView textViewDetailTitle, TextView textViewGps, TextView textViewInCharge, TextView textViewPhone, TextView textViewTitle, Toolbar toolbar, View viewLine) {
        super(_bindingComponent, _root, _localFieldCount);
        this.ContentLoadingProgressBar = ContentLoadingProgressBar;
        this.imageViewClose = imageViewClose;
        this.imageViewFavorite = imageViewFavorite;
        this.nestedScrollView = nestedScrollView;
        this.textViewAddress = textViewAddress;
        this.textViewBooking = textViewBooking;
        this.textViewCall = textViewCall;
        this.textViewDetailTitle = textViewDetailTitle;
        this.textViewGps = textViewGps;
        this.textViewInCharge = textViewInCharge;
        this.textViewPhone = textViewPhone;
        this.textViewTitle = textViewTitle;
        this.toolbar = toolbar;
        this.viewLine = viewLine;
    }

    public abstract void setNodeViewModel(@Nullable MapDetailViewModel nodeViewModel);

    @Nullable
    public MapDetailViewModel getNodeViewModel() {
        return mNodeViewModel;
    }

    /**
     * Uses the default component; when attachToRoot is false, a given root only provides layout
     * parameters.
     */
    @NonNull
    public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMapDetailBinding>inflate(inflater, R.layout.activity_map_detail, root, attachToRoot, bindingComponent);
    }

    /**
     * No parent is used, so the caller must add the returned root view itself.
     */
    @NonNull
    public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    public static ActivityMapDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return DataBindingUtil.<ActivityMapDetailBinding>inflate(inflater, R.layout.activity_map_detail, null, false, bindingComponent);
    }

    /**
     * Binds an already inflated view; the cast holds only for views from activity_map_detail.
     */
    public static ActivityMapDetailBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    public static ActivityMapDetailBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityMapDetailBinding)bind(bindingComponent, view, R.layout.activity_map_detail);
    }
}
