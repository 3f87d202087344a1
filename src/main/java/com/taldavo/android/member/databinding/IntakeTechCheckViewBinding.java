/*
 * Typed view holder for the main tech-check screen, exposing its continue and skip buttons, nested
 * scroll view, recycler view and title text as final fields, plus a bindable
 * IntakeTechCheckViewModel. The inflate and bind overloads all reach
 * ViewDataBinding.inflateInternal or ViewDataBinding.bind with R.layout.intake_tech_check_view,
 * defaulting the component to DataBindingUtil.getDefaultComponent(). Storing the view model is
 * left to the abstract setViewModel.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public abstract class IntakeTechCheckViewBinding extends ViewDataBinding {
  @NonNull
  public final Button techCheckContinueButton;

  @NonNull
  public final NestedScrollView techCheckNestedScrollView;

  @NonNull
  public final RecyclerView techCheckRecyclerview;

  @NonNull
  public final Button techCheckSkipButton;

  @NonNull
  public final TextView techCheckTitleMessage;

  /**
   * Bindable; set only through the subclass's setViewModel and null before that.
   */
  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  /**
   * Views arrive resolved from the subclass in the order continue button, scroll view, recycler
   * view, skip button, title; _localFieldCount sizes the base class's observed-field table.
   */
  protected IntakeTechCheckViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button techCheckContinueButton, NestedScrollView techCheckNestedScrollView,
      RecyclerView techCheckRecyclerview, Button techCheckSkipButton,
      TextView techCheckTitleMessage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.techCheckContinueButton = techCheckContinueButton;
    this.techCheckNestedScrollView = techCheckNestedScrollView;
    this.techCheckRecyclerview = techCheckRecyclerview;
    this.techCheckSkipButton = techCheckSkipButton;
    this.techCheckTitleMessage = techCheckTitleMessage;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  /**
   * Returns the last model stored, or null.
   */
  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters.
   */
  @NonNull
  public static IntakeTechCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and nothing attached.
   */
  @NonNull
  public static IntakeTechCheckViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Marked deprecated; the component, which may be null, goes straight to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static IntakeTechCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckViewBinding>inflateInternal(inflater, R.layout.intake_tech_check_view, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IntakeTechCheckViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckViewBinding>inflateInternal(inflater, R.layout.intake_tech_check_view, null, false, component);
  }

  /**
   * Wraps a view already inflated from intake_tech_check_view rather than inflating one.
   */
  public static IntakeTechCheckViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IntakeTechCheckViewBinding bind(@NonNull View view, @Nullable Object component) {
    return (IntakeTechCheckViewBinding)bind(component, view, R.layout.intake_tech_check_view);
  }
}
