/*
 * Nothing here binds data: the constructor only stores the seventeen views it is handed, and the
 * fields never change afterwards. The subclass that maps the layout decides which view goes to
 * which parameter and how the model reaches the views.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;

import com.dordefen.carlife.viewmodel.ReservactionViewModel;

/**
 * Base type for the booking layout. It holds the views the screen reaches by id and the bound
 * ReservactionViewModel. The subclass supplies setReservaction.
 */
public abstract class ActivityReservactionBinding extends ViewDataBinding {
    /**
     * Names are used exactly as written, including the capital first letter here and on
     * ConstraintLayoutBottomController.
     */
    @NonNull
    public final com.viewpagerindicator.CirclePageIndicator CirclePageindicator;
    @NonNull
    public final android.support.constraint.ConstraintLayout ConstraintLayoutBottomController;
    /**
     * Three fields share the CSpinnerView type, so only the parameter order tells them apart when
     * the subclass passes them in.
     */
    @NonNull
    public final com.dordefen.carlife.view.CSpinnerView cSpinnerViewDateS;
    @NonNull
    public final com.dordefen.carlife.view.CSpinnerView cSpinnerViewRangeTime;
    @NonNull
    public final com.dordefen.carlife.view.CSpinnerView cSpinnerViewService;
    /**
     * This is a support ContentLoadingProgressBar: its show() and hide() apply a delay and a
     * minimum shown time instead of switching at once.
     */
    @NonNull
    public final android.support.v4.widget.ContentLoadingProgressBar contentLoadingProgressBar;
    @NonNull
    public final android.widget.ImageView imageViewClose;
    @NonNull
    public final android.widget.TextView textMaintenanceUrl;
    @NonNull
    public final android.widget.TextView textViewCarNum;
    @NonNull
    public final android.widget.TextView textViewNext;
    @NonNull
    public final android.widget.TextView textViewPre;
    @NonNull
    public final android.widget.TextView textViewPushBooking;
    @NonNull
    public final android.widget.TextView textViewPushEdit;
    @NonNull
    public final android.widget.TextView textViewServiceCompany;
    /**
     * This is the support-library Toolbar, not the platform android.widget.Toolbar.
     */
    @NonNull
    public final android.support.v7.widget.Toolbar toolbar;
    /**
     * viewBottom and viewMask are typed only as View, so anything more specific needs a cast.
     */
    @NonNull
    public final android.view.View viewBottom;
    @NonNull
    public final android.view.View viewMask;
    @Bindable
    protected ReservactionViewModel mReservaction;

    /**
     * The parameters follow the field order exactly. Because many neighbours share a type,
     * swapping two TextViews or two CSpinnerViews would still compile and would bind the wrong
     * view.
     */
    protected ActivityReservactionBinding(android.databinding.DataBindingComponent bindingComponent, View root_, int localFieldCount
        , com.viewpagerindicator.CirclePageIndicator CirclePageindicator
        , android.support.constraint.ConstraintLayout ConstraintLayoutBottomController
        , com.dordefen.carlife.view.CSpinnerView cSpinnerViewDateS
        , com.dordefen.carlife.view.CSpinnerView cSpinnerViewRangeTime
        , com.dordefen.carlife.view.CSpinnerView cSpinnerViewService
        , android.support.v4.widget.ContentLoadingProgressBar contentLoadingProgressBar
        , android.widget.ImageView imageViewClose
        , android.widget.TextView textMaintenanceUrl
        , android.widget.TextView textViewCarNum
        , android.widget.TextView textViewNext
        , android.widget.TextView textViewPre
        , android.widget.TextView textViewPushBooking
        , android.widget.TextView textViewPushEdit
        , android.widget.TextView textViewServiceCompany
        , android.support.v7.widget.Toolbar toolbar
        , android.view.View viewBottom
        , android.view.View viewMask
        ) {
        // localFieldCount is forwarded unchanged; the base binding uses it to size its table of
        // observed fields.
        super(bindingComponent, root_, localFieldCount);
        this.CirclePageindicator = CirclePageindicator;
        this.ConstraintLayoutBottomController = ConstraintLayoutBottomController;
        this.cSpinnerViewDateS = cSpinnerViewDateS;
        this.cSpinnerViewRangeTime = cSpinnerViewRangeTime;
        this.cSpinnerViewService = cSpinnerViewService;
        this.contentLoadingProgressBar = contentLoadingProgressBar;
        this.imageViewClose = imageViewClose;
        this.textMaintenanceUrl = textMaintenanceUrl;
        this.textViewCarNum = textViewCarNum;
        this.textViewNext = textViewNext;
        this.textViewPre = textViewPre;
        this.textViewPushBooking = textViewPushBooking;
        this.textViewPushEdit = textViewPushEdit;
        this.textViewServiceCompany = textViewServiceCompany;
        this.toolbar = toolbar;
        this.viewBottom = viewBottom;
        this.viewMask = viewMask;
    }

    public abstract void setReservaction(@Nullable ReservactionViewModel reservaction);
}
