/*
 * Binds the chat_visit_waiting_room_layout tree: a LinearLayout root with two TextViews and an
 * ImageView. inflate creates the tree and passes it to bind. bind finds the three children by id
 * and throws naming the first missing one; otherwise it returns a binding whose fields hold those
 * views for the life of the object.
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
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ChatVisitWaitingRoomLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView chatVisitStatusMessage;

  @NonNull
  public final TextView chatVisitStatusSubMessage;

  @NonNull
  public final ImageView chatWaitingRoomIcon;

  private ChatVisitWaitingRoomLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView chatVisitStatusMessage, @NonNull TextView chatVisitStatusSubMessage,
      @NonNull ImageView chatWaitingRoomIcon) {
    this.rootView = rootView;
    this.chatVisitStatusMessage = chatVisitStatusMessage;
    this.chatVisitStatusSubMessage = chatVisitStatusSubMessage;
    this.chatWaitingRoomIcon = chatWaitingRoomIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ChatVisitWaitingRoomLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // Form with no parent; the root comes back detached, without layout params from any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ChatVisitWaitingRoomLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater build layout params against parent without
    // adding the root, leaving that to addView.
    View root = inflater.inflate(R.layout.chat_visit_waiting_room_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ChatVisitWaitingRoomLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each break jumps straight to the error path. A tree lacking only chat_waiting_room_icon
    // passes the two text lookups and then reports chat_waiting_room_icon.
    missingId: {
      id = R.id.chat_visit_status_message;
      TextView chatVisitStatusMessage = rootView.findViewById(id);
      if (chatVisitStatusMessage == null) {
        break missingId;
      }

      id = R.id.chat_visit_status_sub_message;
      TextView chatVisitStatusSubMessage = rootView.findViewById(id);
      if (chatVisitStatusSubMessage == null) {
        break missingId;
      }

      id = R.id.chat_waiting_room_icon;
      ImageView chatWaitingRoomIcon = rootView.findViewById(id);
      if (chatWaitingRoomIcon == null) {
        break missingId;
      }

      return new ChatVisitWaitingRoomLayoutBinding((LinearLayout) rootView, chatVisitStatusMessage,
          chatVisitStatusSubMessage, chatWaitingRoomIcon);
    }
    // The failure surfaces as a NullPointerException even though no null was dereferenced, so
    // callers handling binding failures must catch that type.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
