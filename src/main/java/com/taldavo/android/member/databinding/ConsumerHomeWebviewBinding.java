/*
 * Binds a layout whose root is a RelativeLayout holding one WebView. Both inflate overloads lead
 * into bind, which finds the WebView once and keeps it in a final field, so callers use the field
 * instead of searching the tree again.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ConsumerHomeWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final WebView consumerHomeWebView;

  private ConsumerHomeWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull WebView consumerHomeWebView) {
    this.rootView = rootView;
    this.consumerHomeWebView = consumerHomeWebView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConsumerHomeWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ConsumerHomeWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the layout's own root and not the
    // parent, while a non-null parent still shapes the root's layout params. If attachToParent is
    // true and parent is null, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.consumer_home_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConsumerHomeWebviewBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block and is reported by its resource name.
    int id;
    missingId: {
      id = R.id.consumer_home_web_view;
      WebView consumerHomeWebView = (WebView) rootView.findViewById(id);
      if (consumerHomeWebView == null) {
        break missingId;
      }

      return new ConsumerHomeWebviewBinding((RelativeLayout) rootView, consumerHomeWebView);
    }
    // id still holds the lookup that failed, so getResourceName yields a name in the form
    // package:id/consumer_home_web_view for the message rather than a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
