/*
 * Declares the data-binding contract for the camera check layout: the four views a subclass must
 * supply, the bindable view model, and static inflate and bind entry points. Each inflate overload
 * and the one-argument bind without a component pass DataBindingUtil's default component to the
 * overloads that take one. Those overloads inflate or bind against the
 * intake_tech_check_camera_layout resource. Setting the view model is abstract, so the subclass
 * decides how a new model marks its bindings for refresh.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.view.AutoFitTextureView;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public abstract class IntakeTechCheckCameraLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageButton cameraSwitchBtn;

  @NonNull
  public final TextView deviceNotAvailableIcon;

  @NonNull
  public final AutoFitTextureView texture;

  @NonNull
  public final ConstraintLayout textureViewLayout;

  /**
   * Written by subclasses in setViewModel. getViewModel returns it as stored, null until a model
   * has been set.
   */
  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  protected IntakeTechCheckCameraLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageButton cameraSwitchBtn, TextView deviceNotAvailableIcon,
      AutoFitTextureView texture, ConstraintLayout textureViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cameraSwitchBtn = cameraSwitchBtn;
    this.deviceNotAvailableIcon = deviceNotAvailableIcon;
    this.texture = texture;
    this.textureViewLayout = textureViewLayout;
  }

  /**
   * Implementations store the model and schedule a rebind. Null is accepted and leaves the views
   * bound to no model.
   */
  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static IntakeTechCheckCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which is null unless one has been installed.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static IntakeTechCheckCameraLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  public static IntakeTechCheckCameraLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater, ViewGroup, boolean)}
   */
  @NonNull
  @Deprecated
  public static IntakeTechCheckCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout by resource id and returns the binding registered for
    // it, attaching to root only when attachToRoot is true.
    return ViewDataBinding.<IntakeTechCheckCameraLayoutBinding>inflateInternal(inflater, R.layout.intake_tech_check_camera_layout, root, attachToRoot, component);
  }

  /**
   * @deprecated use {@link #inflate(LayoutInflater)}
   */
  @NonNull
  @Deprecated
  public static IntakeTechCheckCameraLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckCameraLayoutBinding>inflateInternal(inflater, R.layout.intake_tech_check_camera_layout, null, false, component);
  }

  /**
   * @deprecated use {@link #bind(View)}
   */
  @Deprecated
  public static IntakeTechCheckCameraLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The cast holds only when the view was inflated from this layout, since the binding returned
    // is the one registered for that layout id.
    return (IntakeTechCheckCameraLayoutBinding)bind(component, view, R.layout.intake_tech_check_camera_layout);
  }
}
