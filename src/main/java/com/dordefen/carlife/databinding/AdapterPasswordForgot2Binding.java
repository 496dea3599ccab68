/*
 * Declares the data binding for the adapter_password_forgot_2 layout: it exposes the two TextViews
 * that carry view ids and holds the PasswordForgotViewModel variable, while a subclass decides how
 * setting that variable triggers a rebind. The four inflate overloads all end in
 * DataBindingUtil.inflate with this layout, and those given no component fall back to
 * DataBindingUtil.getDefaultComponent(); the bind overloads wrap a view that has already been
 * inflated.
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

public abstract class AdapterPasswordForgot2Binding extends ViewDataBinding {
  @NonNull
  public final TextView textViewConfirm;

  @NonNull
  public final TextView textViewRegetCode;

  /**
   * Written by the subclass setter and read back by getPasswordForgot2; stays null until a model
   * is set.
   */
  @Bindable
  protected PasswordForgotViewModel mPasswordForgot2;

  protected AdapterPasswordForgot2Binding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView textViewConfirm, TextView textViewRegetCode) {
    // _localFieldCount is the number of observable fields the concrete binding may register
    // listeners on, which is 4 in the concrete class.
    super(_bindingComponent, _root, _localFieldCount);
    this.textViewConfirm = textViewConfirm;
    this.textViewRegetCode = textViewRegetCode;
  }

  /**
   * Implementations store the model, mark it dirty and request a rebind, so the edit boxes pick up
   * its fields.
   */
  public abstract void setPasswordForgot2(@Nullable PasswordForgotViewModel passwordForgot2);

  @Nullable
  public PasswordForgotViewModel getPasswordForgot2() {
    return mPasswordForgot2;
  }

  @NonNull
  public static AdapterPasswordForgot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterPasswordForgot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent bindingComponent) {
    // attachToRoot decides whether the inflated view is added to root; when it is false, root
    // still supplies layout params.
    return DataBindingUtil.<AdapterPasswordForgot2Binding>inflate(inflater, R.layout.adapter_password_forgot_2, root, attachToRoot, bindingComponent);
  }

  @NonNull
  public static AdapterPasswordForgot2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static AdapterPasswordForgot2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent bindingComponent) {
    // A null parent with false inflates the layout unattached and without layout params from any
    // parent.
    return DataBindingUtil.<AdapterPasswordForgot2Binding>inflate(inflater, R.layout.adapter_password_forgot_2, null, false, bindingComponent);
  }

  public static AdapterPasswordForgot2Binding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static AdapterPasswordForgot2Binding bind(@NonNull View view,
      @Nullable DataBindingComponent bindingComponent) {
    // The cast narrows the ViewDataBinding that bind returns for a view inflated from this layout.
    return (AdapterPasswordForgot2Binding)bind(bindingComponent, view, R.layout.adapter_password_forgot_2);
  }
}
