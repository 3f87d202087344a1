/*
 * Wraps the faq_fragment layout, whose root view is itself the WebView. Both fields therefore
 * refer to the same view, and bind needs no child lookup.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

/**
 * A view binding class for the layout resource R.layout.faq_fragment
 */
public final class FaqFragmentBinding implements ViewBinding {
  @NonNull
  private final WebView rootView;

  @NonNull
  public final WebView faqWebview;

  private FaqFragmentBinding(@NonNull WebView rootView, @NonNull WebView faqWebview) {
    this.rootView = rootView;
    this.faqWebview = faqWebview;
  }

  @Override
  @NonNull
  public WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FaqFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and the root is added afterwards, so the binding wraps the
    // layout's own root. attachToParent true with a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.faq_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FaqFragmentBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a WebView fails here with ClassCastException.
    WebView faqWebview = (WebView) rootView;

    return new FaqFragmentBinding((WebView) rootView, faqWebview);
  }
}
