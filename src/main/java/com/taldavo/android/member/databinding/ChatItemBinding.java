/*
 * Binds the chat_item layout, whose root is a RelativeLayout with four required descendants.
 * inflate produces the tree and bind looks up each descendant by id. bind returns a binding only
 * when all four exist and otherwise throws naming the first missing id.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChatItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout chatBubble;

  @NonNull
  public final TextView chatInfo;

  @NonNull
  public final LinearLayout chatItem;

  @NonNull
  public final TextView chatMessage;

  private ChatItemBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout chatBubble,
      @NonNull TextView chatInfo, @NonNull LinearLayout chatItem, @NonNull TextView chatMessage) {
    this.rootView = rootView;
    this.chatBubble = chatBubble;
    this.chatInfo = chatInfo;
    this.chatItem = chatItem;
    this.chatMessage = chatMessage;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached; attaching, when asked for, is the separate addView call,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.chat_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatItemBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup leaves id at that lookup's value, so the exception below names exactly which
    // of chatBubble, chatInfo, chatItem or chatMessage was absent, and lookups after it are
    // skipped.
    missingId: {
      id = R.id.chatBubble;
      LinearLayout chatBubble = rootView.findViewById(id);
      if (chatBubble == null) {
        break missingId;
      }

      id = R.id.chatInfo;
      TextView chatInfo = rootView.findViewById(id);
      if (chatInfo == null) {
        break missingId;
      }

      id = R.id.chatItem;
      LinearLayout chatItem = rootView.findViewById(id);
      if (chatItem == null) {
        break missingId;
      }

      id = R.id.chatMessage;
      TextView chatMessage = rootView.findViewById(id);
      if (chatMessage == null) {
        break missingId;
      }

      // Unlike the other chat bindings, the root is cast to RelativeLayout, matching the return
      // type of getRoot.
      return new ChatItemBinding((RelativeLayout) rootView, chatBubble, chatInfo, chatItem,
          chatMessage);
    }
    // getResourceName gives the full resource name, for example the package-qualified id/chatInfo
    // entry, instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
