/*
 * Binds the practice_filter_layout tree to final fields: a RelativeLayout root with a placeholder
 * LinearLayout, an appcompat Toolbar and a divider View. inflate builds the tree and hands it to
 * bind. bind resolves the three ids in order and throws a NullPointerException naming the first
 * one absent.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PracticeFilterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout filterFragmentPlaceholder;

  /**
   * The view with id toolbar must be an androidx.appcompat Toolbar or a subclass. A platform
   * Toolbar with that id would fail the typed assignment in bind with ClassCastException.
   */
  @NonNull
  public final Toolbar toolbar;

  /**
   * Typed as plain View, so bind only checks that a view with toolbar_divider exists.
   */
  @NonNull
  public final View toolbarDivider;

  private PracticeFilterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout filterFragmentPlaceholder, @NonNull Toolbar toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.filterFragmentPlaceholder = filterFragmentPlaceholder;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent for layout params, so the caller must attach getRoot()
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeFilterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the RelativeLayout root. When attachToParent
    // is true, parent must be non-null.
    View root = inflater.inflate(R.layout.practice_filter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeFilterLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup sets id first, so a break leaves id at the missing view. For example, a missing
    // toolbar_divider leaves id as R.id.toolbar_divider after the other two succeed.
    missingId: {
      id = R.id.filter_fragment_placeholder;
      LinearLayout filterFragmentPlaceholder = rootView.findViewById(id);
      if (filterFragmentPlaceholder == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_divider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all three lookups pass, and throws
      // ClassCastException otherwise.
      return new PracticeFilterLayoutBinding((RelativeLayout) rootView, filterFragmentPlaceholder,
          toolbar, toolbarDivider);
    }
    // id here is the first unresolved id, turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
