/*
 * Binds the chat_fragment layout: a LinearLayout root plus five required child views. Either
 * inflate call builds the tree and delegates to bind. bind resolves every child by id in field
 * order and builds the binding only when all are present. Callers read the children through the
 * public final fields and the root through getRoot.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChatFragmentBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout chatContainer;

  @NonNull
  public final LinearLayout chatControls;

  @NonNull
  public final EditText chatItemEdit;

  @NonNull
  public final ListView chatItems;

  @NonNull
  public final Button chatSendButton;

  @NonNull
  private final LinearLayout rootView;

  private ChatFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatContainer, @NonNull LinearLayout chatControls,
      @NonNull EditText chatItemEdit, @NonNull ListView chatItems, @NonNull Button chatSendButton) {
    this.rootView = rootView;
    this.chatContainer = chatContainer;
    this.chatControls = chatControls;
    this.chatItemEdit = chatItemEdit;
    this.chatItems = chatItems;
    this.chatSendButton = chatSendButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout params come only from whatever container later adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only shapes layout params, and a true attachToParent
    // needs a non-null parent for the addView below.
    View root = inflater.inflate(R.layout.chat_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatFragmentBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in the order chatContainer, chatControls, chatItemEdit, chatItems,
    // chatSendButton, and the first null ends the search. If both chatItems and chatSendButton are
    // absent, the error names chatItems.
    missingId: {
      id = R.id.chatContainer;
      RelativeLayout chatContainer = rootView.findViewById(id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.chatControls;
      LinearLayout chatControls = rootView.findViewById(id);
      if (chatControls == null) {
        break missingId;
      }

      id = R.id.chatItemEdit;
      EditText chatItemEdit = rootView.findViewById(id);
      if (chatItemEdit == null) {
        break missingId;
      }

      id = R.id.chatItems;
      ListView chatItems = rootView.findViewById(id);
      if (chatItems == null) {
        break missingId;
      }

      id = R.id.chatSendButton;
      Button chatSendButton = rootView.findViewById(id);
      if (chatSendButton == null) {
        break missingId;
      }

      // The cast succeeds only when the layout's top view is a LinearLayout; otherwise a
      // ClassCastException is thrown even though every lookup passed.
      return new ChatFragmentBinding((LinearLayout) rootView, chatContainer, chatControls,
          chatItemEdit, chatItems, chatSendButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
