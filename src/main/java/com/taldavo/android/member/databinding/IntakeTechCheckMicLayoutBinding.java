/*
 * Typed view holder for the microphone tech-check layout: it exposes the layout's progress bar and
 * constraint layout as final fields and holds an IntakeTechCheckViewModel for a subclass to read.
 * Every static inflate and bind overload ends in ViewDataBinding.inflateInternal or
 * ViewDataBinding.bind with R.layout.intake_tech_check_mic_layout, using
 * DataBindingUtil.getDefaultComponent() when no component is given. How a new view model is stored
 * and applied is left to the subclass through the abstract setViewModel.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public abstract class IntakeTechCheckMicLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ConstraintLayout textureViewLayout;

  /**
   * Bindable, so a change can be announced with notifyPropertyChanged(BR.viewModel); written only
   * by the subclass's setViewModel and null until then.
   */
  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  /**
   * The views arrive already resolved from the subclass; _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected IntakeTechCheckMicLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, ConstraintLayout textureViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.textureViewLayout = textureViewLayout;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  /**
   * Returns whatever setViewModel last stored, which may be null.
   */
  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * With attachToRoot false, root only supplies layout parameters and the view is not added to it.
   */
  @NonNull
  public static IntakeTechCheckMicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent, so the result is attached nowhere.
   */
  @NonNull
  public static IntakeTechCheckMicLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static IntakeTechCheckMicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckMicLayoutBinding>inflateInternal(inflater, R.layout.intake_tech_check_mic_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IntakeTechCheckMicLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckMicLayoutBinding>inflateInternal(inflater, R.layout.intake_tech_check_mic_layout, null, false, component);
  }

  /**
   * Wraps a view already inflated from the mic layout instead of inflating a new one.
   */
  public static IntakeTechCheckMicLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IntakeTechCheckMicLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IntakeTechCheckMicLayoutBinding)bind(component, view, R.layout.intake_tech_check_mic_layout);
  }
}
