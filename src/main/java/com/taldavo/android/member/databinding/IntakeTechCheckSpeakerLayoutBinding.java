/*
 * Typed view holder for the speaker tech-check layout, exposing its media-player progress bar,
 * play button and constraint layout as final fields plus a bindable IntakeTechCheckViewModel.
 * Every inflate and bind overload ends in ViewDataBinding.inflateInternal or ViewDataBinding.bind
 * with R.layout.intake_tech_check_speaker_layout, using DataBindingUtil.getDefaultComponent() when
 * no component is passed. Storing and applying a new view model is left to the subclass through
 * the abstract setViewModel.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public abstract class IntakeTechCheckSpeakerLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar speakerTestMediaPlayerProgress;

  @NonNull
  public final ImageButton speakerTestPlayButton;

  @NonNull
  public final ConstraintLayout textureViewLayout;

  /**
   * Bindable field that the subclass writes and reads when binding; null until setViewModel is
   * called.
   */
  @Bindable
  protected IntakeTechCheckViewModel mViewModel;

  /**
   * The three views arrive already resolved; _localFieldCount sizes the base class's table of
   * observed fields.
   */
  protected IntakeTechCheckSpeakerLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar speakerTestMediaPlayerProgress,
      ImageButton speakerTestPlayButton, ConstraintLayout textureViewLayout) {
    super(_bindingComponent, _root, _localFieldCount);
    this.speakerTestMediaPlayerProgress = speakerTestMediaPlayerProgress;
    this.speakerTestPlayButton = speakerTestPlayButton;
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
   * With attachToRoot false, root still supplies layout parameters but the view is not added to
   * it.
   */
  @NonNull
  public static IntakeTechCheckSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * No parent and no attachment.
   */
  @NonNull
  public static IntakeTechCheckSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The component, which may be null, is passed straight through to inflateInternal.
   */
  @Deprecated
  @NonNull
  public static IntakeTechCheckSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckSpeakerLayoutBinding>inflateInternal(inflater, R.layout.intake_tech_check_speaker_layout, root, attachToRoot, component);
  }

  @NonNull
  @Deprecated
  public static IntakeTechCheckSpeakerLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<IntakeTechCheckSpeakerLayoutBinding>inflateInternal(inflater, R.layout.intake_tech_check_speaker_layout, null, false, component);
  }

  /**
   * For a view already inflated from the speaker layout; it does not inflate again.
   */
  public static IntakeTechCheckSpeakerLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static IntakeTechCheckSpeakerLayoutBinding bind(@NonNull View view,
      @Nullable Object component) {
    return (IntakeTechCheckSpeakerLayoutBinding)bind(component, view, R.layout.intake_tech_check_speaker_layout);
  }
}
