/*
 * Binds R.layout.edi_check_fragment, a ScrollView holding a cancel button, a label text view and a
 * progress bar. The inflate overloads build the tree and pass its root to bind, which finds the
 * three children in that order and returns the binding only when all exist. Otherwise it throws a
 * NullPointerException naming the first id it could not find.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class EdiCheckFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnEdiCheckCancel;

  @NonNull
  public final TextView ediCheckLabel;

  @NonNull
  public final ProgressBar progressBar1;

  private EdiCheckFragmentBinding(@NonNull ScrollView rootView, @NonNull Button btnEdiCheckCancel,
      @NonNull TextView ediCheckLabel, @NonNull ProgressBar progressBar1) {
    this.rootView = rootView;
    this.btnEdiCheckCancel = btnEdiCheckCancel;
    this.ediCheckLabel = ediCheckLabel;
    this.progressBar1 = progressBar1;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static EdiCheckFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the root joins parent here only when attachToParent is
   * true, which requires parent to be non-null.
   */
  @NonNull
  public static EdiCheckFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.edi_check_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EdiCheckFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each search so a break leaves it on the missing view; a layout lacking both
    // ediCheckLabel and progressBar1 reports ediCheckLabel.
    missingId: {
      id = R.id.btnEdiCheckCancel;
      Button btnEdiCheckCancel = rootView.findViewById(id);
      if (btnEdiCheckCancel == null) {
        break missingId;
      }

      id = R.id.ediCheckLabel;
      TextView ediCheckLabel = rootView.findViewById(id);
      if (ediCheckLabel == null) {
        break missingId;
      }

      id = R.id.progressBar1;
      ProgressBar progressBar1 = rootView.findViewById(id);
      if (progressBar1 == null) {
        break missingId;
      }

      // The cast to ScrollView throws ClassCastException if bind receives a root of another type.
      return new EdiCheckFragmentBinding((ScrollView) rootView, btnEdiCheckCancel, ediCheckLabel,
          progressBar1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
