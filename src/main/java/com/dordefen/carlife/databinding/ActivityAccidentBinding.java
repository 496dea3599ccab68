/*
 * Describes the activity_accident layout as a binding: final references to its toolbar, close
 * icon, pager, indicator, bottom strip, slide-up view and two text views, plus one bindable
 * AccidentEventHandler. A subclass supplies setEventHandler and passes the located views to the
 * constructor. The static inflate and bind methods go through DataBindingUtil and fall back to its
 * default component when none is given.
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

import com.dordefen.carlife.view.NonSwipeableViewPager;

public abstract class ActivityAccidentBinding extends ViewDataBinding {

    @NonNull
    public final com.dordefen.carlife.view.AccidentSlideUpView AccidentSlideUpView;
    @NonNull
    public final com.viewpagerindicator.CirclePageIndicator CirclePageindicator;
    @NonNull
    public final ImageView imageViewClose;
    @NonNull
    public final TextView textViewNext;
    @NonNull
    public final TextView textViewPre;
    @NonNull
    public final Toolbar toolbar;
    @NonNull
    public final View viewBottom;
    @NonNull
    public final NonSwipeableViewPager viewPager;

    /**
     * _localFieldCount goes to ViewDataBinding as the number of observable slots the subclass will
     * register; each view argument is stored as given.
     */
    protected ActivityAccidentBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount
            , com.dordefen.carlife.view.AccidentSlideUpView AccidentSlideUpView
            , com.viewpagerindicator.CirclePageIndicator CirclePageindicator
            , ImageView imageViewClose
            , TextView textViewNext
            , TextView textViewPre
            , Toolbar toolbar
            , View viewBottom
            , NonSwipeableViewPager viewPager) {
        super(_bindingComponent, _root, _localFieldCount);
        this.AccidentSlideUpView = AccidentSlideUpView;
        this.CirclePageindicator = CirclePageindicator;
        this.imageViewClose = imageViewClose;
        this.textViewNext = textViewNext;
        this.textViewPre = textViewPre;
        this.toolbar = toolbar;
        this.viewBottom = viewBottom;
        this.viewPager = viewPager;
    }

    /**
     * Null until setEventHandler is called; the subclass reads it when it binds the views.
     */
    @Bindable
    protected com.dordefen.carlife.viewmodel.AccidentEventHandler mEventHandler;

    @Nullable
    public com.dordefen.carlife.viewmodel.AccidentEventHandler getEventHandler() {
        return mEventHandler;
    }


    /**
     * Implementations must store the handler and mark the binding dirty so the views get
     * refreshed.
     */
    public abstract void setEventHandler(@Nullable com.dordefen.carlife.viewmodel.AccidentEventHandler EventHandler);

    @NonNull
    public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAccidentBinding)DataBindingUtil.<ActivityAccidentBinding>inflate(inflater, com.dordefen.carlife.R.layout.activity_accident, root, attachToRoot, bindingComponent);
    }
    @NonNull
    public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @NonNull
    public static ActivityAccidentBinding inflate(@NonNull LayoutInflater inflater, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAccidentBinding)DataBindingUtil.<ActivityAccidentBinding>inflate(inflater, com.dordefen.carlife.R.layout.activity_accident, null, false, bindingComponent);
    }
    /**
     * Wraps a view that already holds the inflated activity_accident layout instead of inflating a
     * new one.
     */
    public static ActivityAccidentBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }
    public static ActivityAccidentBinding bind(@NonNull View view, @Nullable DataBindingComponent bindingComponent) {
        return (ActivityAccidentBinding)bind(bindingComponent, view, com.dordefen.carlife.R.layout.activity_accident);
    }
}
