/*
 * Maps the new_message layout onto a binding for its root LinearLayout and one required
 * FrameLayout child, fragmentContent. Either inflate overload builds the tree and passes it to
 * bind, or callers bind an existing tree. bind builds the binding only if that child is found and
 * the root is a LinearLayout; otherwise it throws.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * @noinspection ALL
 */
public final class NewMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The only child the binding checks for, so any other views in the layout are not reachable
   * through this class.
   */
  @NonNull
  public final FrameLayout fragmentContent;

  private NewMessageBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree; the caller must add getRoot() to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView below, which needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.new_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewMessageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With one lookup, the labelled block either returns right after it or breaks with id set to
    // fragment_content.
    missingId: {
      id = R.id.fragment_content;
      FrameLayout fragmentContent = rootView.findViewById(id);
      if (fragmentContent == null) {
        break missingId;
      }

      // The root cast is checked only after the child lookup succeeds, so a wrong root type throws
      // ClassCastException, not the missing-view exception.
      return new NewMessageBinding((LinearLayout) rootView, fragmentContent);
    }
    // Builds the message from the resource name of fragment_content, the only id this block can
    // fail on.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
