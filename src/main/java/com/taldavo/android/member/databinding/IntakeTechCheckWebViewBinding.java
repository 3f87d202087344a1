/*
 * Typed view holder for the tech-check web view layout, exposing a single
 * IntakeTechCheckNetworkWebView field and no bindable variables. Its inflate and bind overloads
 * all reach ViewDataBinding.inflateInternal or ViewDataBinding.bind with
 * R.layout.intake_tech_check_web_view, using DataBindingUtil.getDefaultComponent() when no
 * component is given.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.IntakeTechCheckNetworkWebView;

public abstract class IntakeTechCheckWebViewBinding extends ViewDataBinding {
  @NonNull
  public final IntakeTechCheckNetworkWebView networkTestWebView;

  /**
   * The web view arrives already resolved from a subclass; _localFieldCount sizes the base class's
   * observed-field table.
   */
  protected IntakeTechCheckWebViewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, IntakeTechCheckNetworkWebView networkTestWebView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.networkTestWebView = networkTestWebView;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static IntakeTechCheckWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and nothing attached.
   */
  @NonNull
  public static IntakeTechCheckWebViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IntakeTechCheckWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckWebViewBinding>inflateInternal(inflater, R.layout.intake_tech_check_web_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IntakeTechCheckWebViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckWebViewBinding>inflateInternal(inflater, R.layout.intake_tech_check_web_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from intake_tech_check_web_view instead of inflating a new one.
   */
  public static IntakeTechCheckWebViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IntakeTechCheckWebViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (IntakeTechCheckWebViewBinding)bind(component, view, R.layout.intake_tech_check_web_view);
  }
}
