/*
 * Declares the data binding for the view_accident_one layout: it exposes the layout's Guideline,
 * which has an id, and holds an AccidentEventHandler variable that a subclass sets. The four
 * inflate overloads all reach DataBindingUtil.inflate with this layout and fall back to
 * DataBindingUtil.getDefaultComponent() when no component is given; bind wraps a view that has
 * already been inflated.
 */
package com.dordefen.carlife.databinding;

import android.databinding.Bindable;
import android.databinding.DataBindingComponent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.constraint.Guideline;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.dordefen.carlife.R;
import com.dordefen.carlife.viewmodel.AccidentEventHandler;

public abstract class ViewAccidentOneBinding extends ViewDataBinding {
  @NonNull
  public final Guideline guideLine;

  /**
   * Read by getEventHandler; the subclass setter writes it.
   */
  @Bindable
  protected AccidentEventHandler mEventHandler;

  protected ViewAccidentOneBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, Guideline guideLine) {
    // The concrete class passes 0 here, because it tracks no observable fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.guideLine = guideLine;
  }

  public abstract void setEventHandler(@Nullable AccidentEventHandler eventHandler);

  @Nullable
  public AccidentEventHandler getEventHandler() {
    return mEventHandler;
  }

  @NonNull
  public static ViewAccidentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAccidentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // When attachToRoot is false, root still supplies layout params but the view is not added to
    // it.
    return DataBindingUtil.<ViewAccidentOneBinding>inflate(inflater, R.layout.view_accident_one, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static ViewAccidentOneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ViewAccidentOneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // Inflates without a parent, so the result is unattached.
    return DataBindingUtil.<ViewAccidentOneBinding>inflate(inflater, R.layout.view_accident_one, null, false, bindingComponent);
  }

  public static ViewAccidentOneBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static ViewAccidentOneBinding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the ViewDataBinding returned for a view of this layout.
    return (ViewAccidentOneBinding)bind(bindingComponent, view, R.layout.view_accident_one);
  }
}
