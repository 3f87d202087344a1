/*
 * Wraps the chat_ai_fragment layout, whose LinearLayout root holds one required WebView. inflate
 * creates the tree and calls bind, which looks the WebView up by id. It then returns a binding
 * holding the root and the WebView, or throws naming the missing id.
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

public final class ChatAiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView chatAiWebview;

  private ChatAiFragmentBinding(@NonNull LinearLayout rootView, @NonNull WebView chatAiWebview) {
    this.rootView = rootView;
    this.chatAiWebview = chatAiWebview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatAiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatAiFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by addView below, not by the inflater, so a null parent with
    // attachToParent true fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.chat_ai_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatAiFragmentBinding bind(@NonNull View rootView) {
    int id;
    // With a single lookup, a break here always means chat_ai_webview was not found, and the code
    // after the block reports that id.
    missingId: {
      id = R.id.chat_ai_webview;
      WebView chatAiWebview = rootView.findViewById(id);
      if (chatAiWebview == null) {
        break missingId;
      }

      return new ChatAiFragmentBinding((LinearLayout) rootView, chatAiWebview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
