/*
 * Binds the category_item_view layout, a RelativeLayout with a category title, a group icon and a
 * view-all text, to public fields. inflate builds the hierarchy and defers to bind, which looks up
 * the three children in order and either returns a full binding or throws on the first one absent.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class CategoryItemViewBinding implements ViewBinding {
  /**
   * Returned by getRoot typed as RelativeLayout; bind guarantees that type by casting.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView categoryTitle;

  @NonNull
  public final ImageView groupIcon;

  @NonNull
  public final TextView viewAll;

  private CategoryItemViewBinding(@NonNull RelativeLayout rootView, @NonNull TextView categoryTitle,
      @NonNull ImageView groupIcon, @NonNull TextView viewAll) {
    this.rootView = rootView;
    this.categoryTitle = categoryTitle;
    this.groupIcon = groupIcon;
    this.viewAll = viewAll;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CategoryItemViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CategoryItemViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is only consulted for layout params; attaching waits for the addView below, which
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.category_item_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CategoryItemViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.category_title;
      TextView categoryTitle = rootView.findViewById(id);
      if (categoryTitle == null) {
        break missingId;
      }

      id = R.id.group_icon;
      ImageView groupIcon = rootView.findViewById(id);
      if (groupIcon == null) {
        break missingId;
      }

      id = R.id.view_all;
      // viewAll is a TextView, so a view under view_all of another type fails this assignment with
      // ClassCastException.
      TextView viewAll = rootView.findViewById(id);
      if (viewAll == null) {
        break missingId;
      }

      return new CategoryItemViewBinding((RelativeLayout) rootView, categoryTitle, groupIcon,
          viewAll);
    }
    // E.g. a missing group_icon leaves id at R.id.group_icon and the message ends in
    // id/group_icon.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
