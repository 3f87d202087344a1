/*
 * Binds the practices_tab layout, which pairs a RecyclerView with an empty-state group made of a
 * LinearLayout, a TextView and an ImageView. inflate builds the tree and passes the root to bind.
 * bind resolves all four children by ID under the root LinearLayout and throws, naming the
 * resource, at the first one it cannot find. Callers reach the views through the public final
 * fields.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PracticesTabBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout practicesEmpty;

  @NonNull
  public final TextView practicesNoPractices;

  @NonNull
  public final ImageView practicesNoPracticesIv;

  @NonNull
  public final RecyclerView practicesRecyclerView;

  private PracticesTabBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout practicesEmpty, @NonNull TextView practicesNoPractices,
      @NonNull ImageView practicesNoPracticesIv, @NonNull RecyclerView practicesRecyclerView) {
    this.rootView = rootView;
    this.practicesEmpty = practicesEmpty;
    this.practicesNoPractices = practicesNoPractices;
    this.practicesNoPracticesIv = practicesNoPracticesIv;
    this.practicesRecyclerView = practicesRecyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticesTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticesTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; attaching is done separately below so that
    // bind receives the layout's own root.
    View root = inflater.inflate(R.layout.practices_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticesTabBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its ID for the error message.
    int id;
    missingId: {
      // The order of lookups decides which ID is reported: with both practices_empty and the
      // RecyclerView missing, the error names practices_empty, since the first failed check breaks
      // out.
      id = R.id.practices_empty;
      LinearLayout practicesEmpty = rootView.findViewById(id);
      if (practicesEmpty == null) {
        break missingId;
      }

      id = R.id.practices_no_practices;
      TextView practicesNoPractices = rootView.findViewById(id);
      if (practicesNoPractices == null) {
        break missingId;
      }

      id = R.id.practices_no_practices_iv;
      ImageView practicesNoPracticesIv = rootView.findViewById(id);
      if (practicesNoPracticesIv == null) {
        break missingId;
      }

      id = R.id.practices_recyclerView;
      RecyclerView practicesRecyclerView = rootView.findViewById(id);
      if (practicesRecyclerView == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if the layout's root is not a LinearLayout;
      // findViewById searches the root and all its descendants, so the children may sit at any
      // depth.
      return new PracticesTabBinding((LinearLayout) rootView, practicesEmpty, practicesNoPractices,
          practicesNoPracticesIv, practicesRecyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
