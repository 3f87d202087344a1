/*
 * Declares the data-binding holder for the edit_video layout, exposing its right-hand button and
 * video view as final fields. Every static entry point funnels into ViewDataBinding helpers keyed
 * by R.layout.edit_video. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent(). The class is abstract, so the object returned is a
 * subclass instance, and EditVideoBindingImpl is the one defined alongside it.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.taldavo.android.member.R;

public abstract class EditVideoBinding extends ViewDataBinding {
  @NonNull
  public final Button btnRight;

  @NonNull
  public final VideoView videoView;

  /**
   * The _localFieldCount argument sets how many observable fields the binding will track for
   * change callbacks.
   */
  protected EditVideoBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnRight, VideoView videoView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnRight = btnRight;
    this.videoView = videoView;
  }

  @NonNull
  public static EditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component so callers need not supply one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout into or alongside root and returns the binding that data
    // binding associates with it. attachToRoot decides whether the view is added to root.
    return ViewDataBinding.<EditVideoBinding>inflateInternal(inflater, R.layout.edit_video, root, attachToRoot, component);
  }

  @NonNull
  public static EditVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static EditVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root with no attaching gives a detached view without parent layout params.
    return ViewDataBinding.<EditVideoBinding>inflateInternal(inflater, R.layout.edit_video, null, false, component);
  }

  public static EditVideoBinding bind(@NonNull View view) {
    // Binds an existing, already inflated view tree using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EditVideoBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding found for R.layout.edit_video is an EditVideoBinding.
    return (EditVideoBinding)bind(component, view, R.layout.edit_video);
  }
}
