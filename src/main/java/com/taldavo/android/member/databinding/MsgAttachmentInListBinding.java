/*
 * Wraps the msg_attachment_in_list layout and holds one reference to each of six child views,
 * including a divider, an icon container and three text fields. Inflating goes through bind, which
 * looks up every child by id before building the instance. A lookup failure is reported by the
 * resource name of the first missing child.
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

public final class MsgAttachmentInListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Held as a plain View, so any view type carrying this id passes the lookup.
   */
  @NonNull
  public final View attachmentsDivider;

  @NonNull
  public final LinearLayout layoutMsgAttachTypeIcon;

  @NonNull
  public final TextView msgAttachId;

  @NonNull
  public final TextView msgAttachName;

  @NonNull
  public final TextView msgAttachSize;

  @NonNull
  public final ImageView msgAttachTypeIcon;

  private MsgAttachmentInListBinding(@NonNull LinearLayout rootView,
      @NonNull View attachmentsDivider, @NonNull LinearLayout layoutMsgAttachTypeIcon,
      @NonNull TextView msgAttachId, @NonNull TextView msgAttachName, @NonNull TextView msgAttachSize,
      @NonNull ImageView msgAttachTypeIcon) {
    this.rootView = rootView;
    this.attachmentsDivider = attachmentsDivider;
    this.layoutMsgAttachTypeIcon = layoutMsgAttachTypeIcon;
    this.msgAttachId = msgAttachId;
    this.msgAttachName = msgAttachName;
    this.msgAttachSize = msgAttachSize;
    this.msgAttachTypeIcon = msgAttachTypeIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MsgAttachmentInListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MsgAttachmentInListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to derive layout parameters. Adding the view to it is left to the
    // attachToParent check below, which requires parent to be non-null when the flag is true.
    View root = inflater.inflate(R.layout.msg_attachment_in_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MsgAttachmentInListBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The checks run in a fixed order and id is overwritten before each one, so the order decides
    // which id is reported. If both msg_attach_name and msg_attach_size are absent, only
    // msg_attach_name is named, because the block exits at the first null.
    missingId: {
      id = R.id.attachments_divider;
      View attachmentsDivider = rootView.findViewById(id);
      if (attachmentsDivider == null) {
        break missingId;
      }

      id = R.id.layout_msg_attach_type_icon;
      LinearLayout layoutMsgAttachTypeIcon = rootView.findViewById(id);
      if (layoutMsgAttachTypeIcon == null) {
        break missingId;
      }

      id = R.id.msg_attach_id;
      TextView msgAttachId = rootView.findViewById(id);
      if (msgAttachId == null) {
        break missingId;
      }

      id = R.id.msg_attach_name;
      TextView msgAttachName = rootView.findViewById(id);
      if (msgAttachName == null) {
        break missingId;
      }

      id = R.id.msg_attach_size;
      TextView msgAttachSize = rootView.findViewById(id);
      if (msgAttachSize == null) {
        break missingId;
      }

      id = R.id.msg_attach_type_icon;
      ImageView msgAttachTypeIcon = rootView.findViewById(id);
      if (msgAttachTypeIcon == null) {
        break missingId;
      }

      // Reached only when all six lookups returned views; a root that is not a LinearLayout fails
      // here with ClassCastException.
      return new MsgAttachmentInListBinding((LinearLayout) rootView, attachmentsDivider,
          layoutMsgAttachTypeIcon, msgAttachId, msgAttachName, msgAttachSize, msgAttachTypeIcon);
    }
    // getResourceName turns the numeric id back into its package-qualified name, so the exception
    // text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
