/*
 * Wraps the message_in_list layout and keeps direct references to eight of its child views, so
 * callers reach them through fields rather than repeated lookups. Both inflate overloads inflate
 * the layout and pass its root to bind. bind finds each child by id and only then calls the
 * private constructor, so every field of an instance is non-null. Code that already holds the view
 * tree can call bind directly.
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

public final class MessageInListBinding implements ViewBinding {
  /**
   * Typed as LinearLayout so that getRoot can narrow the View return type declared by ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView envelope;

  @NonNull
  public final LinearLayout messageMetadata;

  @NonNull
  public final TextView messageName;

  @NonNull
  public final TextView onBehalfOf;

  @NonNull
  public final ImageView paperclip;

  @NonNull
  public final TextView preview;

  @NonNull
  public final TextView subject;

  @NonNull
  public final TextView timestamp;

  /**
   * Private, so instances come only from bind, after every lookup has succeeded.
   */
  private MessageInListBinding(@NonNull LinearLayout rootView, @NonNull ImageView envelope,
      @NonNull LinearLayout messageMetadata, @NonNull TextView messageName,
      @NonNull TextView onBehalfOf, @NonNull ImageView paperclip, @NonNull TextView preview,
      @NonNull TextView subject, @NonNull TextView timestamp) {
    this.rootView = rootView;
    this.envelope = envelope;
    this.messageMetadata = messageMetadata;
    this.messageName = messageName;
    this.onBehalfOf = onBehalfOf;
    this.paperclip = paperclip;
    this.preview = preview;
    this.subject = subject;
    this.timestamp = timestamp;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MessageInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MessageInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater build layout parameters from
    // parent without adding the view. Attaching happens separately, so bind always receives the
    // inflated root rather than the parent.
    View root = inflater.inflate(R.layout.message_in_list, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MessageInListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before checking the result, so breaking out leaves id naming the
    // first view not found. For example, if envelope is found but messageMetadata is not, the
    // message ends with the resource name of messageMetadata.
    missingId: {
      id = R.id.envelope;
      ImageView envelope = rootView.findViewById(id);
      if (envelope == null) {
        break missingId;
      }

      id = R.id.messageMetadata;
      LinearLayout messageMetadata = rootView.findViewById(id);
      if (messageMetadata == null) {
        break missingId;
      }

      id = R.id.message_name;
      TextView messageName = rootView.findViewById(id);
      if (messageName == null) {
        break missingId;
      }

      id = R.id.on_behalf_of;
      TextView onBehalfOf = rootView.findViewById(id);
      if (onBehalfOf == null) {
        break missingId;
      }

      id = R.id.paperclip;
      ImageView paperclip = rootView.findViewById(id);
      if (paperclip == null) {
        break missingId;
      }

      id = R.id.preview;
      TextView preview = rootView.findViewById(id);
      if (preview == null) {
        break missingId;
      }

      id = R.id.subject;
      TextView subject = rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.timestamp;
      TextView timestamp = rootView.findViewById(id);
      if (timestamp == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new MessageInListBinding((LinearLayout) rootView, envelope, messageMetadata,
          messageName, onBehalfOf, paperclip, preview, subject, timestamp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
