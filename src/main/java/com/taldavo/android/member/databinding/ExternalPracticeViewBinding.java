/*
 * Binds the external-practice layout through the data binding library instead of direct lookups:
 * the class is abstract, and inflateInternal and ViewDataBinding.bind return the concrete class
 * the library maps to R.layout.external_practice_view. It exposes the continue button, the scroll
 * view and the text view, and holds an ExternalPracticeViewModel as a bindable property.
 * Subclasses provide setViewModel, and getViewModel reads the stored field. The overloads without
 * a component argument pass DataBindingUtil.getDefaultComponent() to the deprecated overloads that
 * take one.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.externalpractice.viewmodel.ExternalPracticeViewModel;

public abstract class ExternalPracticeViewBinding extends ViewDataBinding {
  @NonNull
  public final Button externalPracticeContinue;

  @NonNull
  public final ScrollView externalPracticeScrollview;

  @NonNull
  public final TextView externalPracticeText;

  @Bindable
  protected ExternalPracticeViewModel mViewModel;

  protected ExternalPracticeViewBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button externalPracticeContinue, ScrollView externalPracticeScrollview,
      TextView externalPracticeText) {
    // The root, component and local field count go to ViewDataBinding; this constructor only
    // stores the three view references it is given.
    super(_bindingComponent, _root, _localFieldCount);
    this.externalPracticeContinue = externalPracticeContinue;
    this.externalPracticeScrollview = externalPracticeScrollview;
    this.externalPracticeText = externalPracticeText;
  }

  /**
   * Abstract here, so storing the value in mViewModel and refreshing bound views depend on the
   * subclass.
   */
  public abstract void setViewModel(@Nullable ExternalPracticeViewModel viewModel);

  @Nullable
  public ExternalPracticeViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ExternalPracticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static ExternalPracticeViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ExternalPracticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // inflateInternal inflates the layout and binds it in one call, with a null root and attaching
    // off.
    return ViewDataBinding.<ExternalPracticeViewBinding>inflateInternal(inflater, R.layout.external_practice_view, null, false, component);
  }

  @Deprecated
  @NonNull
  public static ExternalPracticeViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ExternalPracticeViewBinding>inflateInternal(inflater, R.layout.external_practice_view, root, attachToRoot, component);
  }

  public static ExternalPracticeViewBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ExternalPracticeViewBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The static ViewDataBinding.bind looks up the binding for this layout id and this view, and
    // the cast narrows the result to this type.
    return (ExternalPracticeViewBinding)bind(component, view, R.layout.external_practice_view);
  }
}
