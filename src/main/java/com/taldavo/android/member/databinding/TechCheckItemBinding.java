/*
 * Declares the data binding API for one tech check list item: eleven views from the
 * tech_check_item layout plus three bindable variables, which are the item data, the view model
 * and an expanded flag. The setters are abstract, so a subclass decides how a new value marks the
 * views for refresh, while the getters just return the stored fields. The static inflate and bind
 * methods pass the layout id to ViewDataBinding together with a binding component, using
 * DataBindingUtil's default component when none is given.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public abstract class TechCheckItemBinding extends ViewDataBinding {
  @NonNull
  public final TextView bufferView;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout techCheckDetailsLayout;

  @NonNull
  public final TextView techCheckErrorMessage;

  @NonNull
  public final ConstraintLayout techCheckErrorMessageLayout;

  @NonNull
  public final ToggleButton techCheckNoButton;

  @NonNull
  public final TextView techCheckStatusMessage;

  @NonNull
  public final FrameLayout techCheckTestLayout;

  @NonNull
  public final TextView techCheckTypeTitle;

  @NonNull
  public final ToggleButton techCheckYesButton;

  @NonNull
  public final TextView troubleShooting;

  /**
   * Set only through the abstract setter; getItemData returns whatever was last stored, or null
   * before any set.
   */
  @Bindable
  protected TechCheckData mItemData;

  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  /**
   * Stays false until setIsExpanded is called.
   */
  @Bindable
  protected boolean mIsExpanded;

  /**
   * _localFieldCount tells ViewDataBinding how many observable fields this binding tracks; the
   * view arguments are stored exactly as the subclass passes them, so their order must match this
   * parameter list.
   */
  protected TechCheckItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView bufferView, Guideline guideline, ConstraintLayout techCheckDetailsLayout,
      TextView techCheckErrorMessage, ConstraintLayout techCheckErrorMessageLayout,
      ToggleButton techCheckNoButton, TextView techCheckStatusMessage,
      FrameLayout techCheckTestLayout, TextView techCheckTypeTitle, ToggleButton techCheckYesButton,
      TextView troubleShooting) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bufferView = bufferView;
    this.guideline = guideline;
    this.techCheckDetailsLayout = techCheckDetailsLayout;
    this.techCheckErrorMessage = techCheckErrorMessage;
    this.techCheckErrorMessageLayout = techCheckErrorMessageLayout;
    this.techCheckNoButton = techCheckNoButton;
    this.techCheckStatusMessage = techCheckStatusMessage;
    this.techCheckTestLayout = techCheckTestLayout;
    this.techCheckTypeTitle = techCheckTypeTitle;
    this.techCheckYesButton = techCheckYesButton;
    this.troubleShooting = troubleShooting;
  }

  public abstract void setItemData(@Nullable TechCheckData itemData);

  @Nullable
  public TechCheckData getItemData() {
    return mItemData;
  }

  public abstract void setViewModel(@Nullable IntakeTechCheckViewModel viewModel);

  @Nullable
  public IntakeTechCheckViewModel getViewModel() {
    return mViewModel;
  }

  public abstract void setIsExpanded(boolean isExpanded);

  public boolean getIsExpanded() {
    return mIsExpanded;
  }

  @NonNull
  public static TechCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // The non-deprecated overloads only add the default component and delegate to the deprecated
    // ones.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TechCheckItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TechCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Without a parent, the root gets no layout parameters from a container and is not attached.
    return ViewDataBinding.<TechCheckItemBinding>inflateInternal(inflater, R.layout.tech_check_item, null, false, component);
  }

  @Deprecated
  @NonNull
  public static TechCheckItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<TechCheckItemBinding>inflateInternal(inflater, R.layout.tech_check_item, root, attachToRoot, component);
  }

  public static TechCheckItemBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static TechCheckItemBinding bind(@NonNull View view, @Nullable Object component) {
    // Maps an already inflated view to its binding; the cast assumes the view was inflated from
    // tech_check_item.
    return (TechCheckItemBinding)bind(component, view, R.layout.tech_check_item);
  }
}
