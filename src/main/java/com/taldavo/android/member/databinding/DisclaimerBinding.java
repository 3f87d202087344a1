/*
 * Binds R.layout.disclaimer, a LinearLayout whose single required child is a WebView under
 * disclaimer_content. inflate builds the tree and passes its root to bind, which returns the
 * binding when the WebView is found. Otherwise it throws a NullPointerException carrying that id's
 * resource name.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class DisclaimerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView disclaimerContent;

  private DisclaimerBinding(@NonNull LinearLayout rootView, @NonNull WebView disclaimerContent) {
    this.rootView = rootView;
    this.disclaimerContent = disclaimerContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attaches to parent only when attachToParent is true, after the inflater has used parent just
   * for layout parameters; true with a null parent throws.
   */
  @NonNull
  public static DisclaimerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.disclaimer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DisclaimerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.disclaimer_content;
      WebView disclaimerContent = rootView.findViewById(id);
      if (disclaimerContent == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the view passed to bind is not a LinearLayout.
      return new DisclaimerBinding((LinearLayout) rootView, disclaimerContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
