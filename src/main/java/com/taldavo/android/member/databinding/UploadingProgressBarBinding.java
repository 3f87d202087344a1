/*
 * Binds the uploading_progress_bar layout, rooted in a FrameLayout, to its single child view. With
 * only one lookup, bind checks it directly and throws right away if it is missing, rather than
 * using a labeled block.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class UploadingProgressBarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Typed as plain View, so only the base View API is available on it.
   */
  @NonNull
  public final View uploadingProgressbarProgress;

  private UploadingProgressBarBinding(@NonNull FrameLayout rootView,
      @NonNull View uploadingProgressbarProgress) {
    this.rootView = rootView;
    this.uploadingProgressbarProgress = uploadingProgressbarProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UploadingProgressBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UploadingProgressBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is always false so the FrameLayout root is returned. parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.uploading_progress_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UploadingProgressBarBinding bind(@NonNull View rootView) {
    // findViewById searches the root and its descendants for this id.
    int id = R.id.uploading_progressbar_progress;
    View uploadingProgressbarProgress = rootView.findViewById(id);
    if (uploadingProgressbarProgress == null) {
      // Fails at once with the package:type/entry name of the id, since there is no later lookup
      // to reach.
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a FrameLayout and throws ClassCastException otherwise.
    return new UploadingProgressBarBinding((FrameLayout) rootView, uploadingProgressbarProgress);
  }
}
