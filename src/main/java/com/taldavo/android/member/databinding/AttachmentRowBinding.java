/*
 * Binds a row of the attachment_row layout, a LinearLayout holding a name text and a thumbnail
 * image, to typed fields. inflate creates the row and hands it to bind, which requires both
 * children and throws naming the first one absent.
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

public final class AttachmentRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView attachmentName;

  @NonNull
  public final ImageView attachmentThumbnail;

  private AttachmentRowBinding(@NonNull LinearLayout rootView, @NonNull TextView attachmentName,
      @NonNull ImageView attachmentThumbnail) {
    this.rootView = rootView;
    this.attachmentName = attachmentName;
    this.attachmentThumbnail = attachmentThumbnail;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AttachmentRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AttachmentRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is never attached here; with attachToParent true the explicit addView does it, which
    // fails on a null parent.
    View root = inflater.inflate(R.layout.attachment_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AttachmentRowBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // attachment_name is checked first, so when both views are absent only it is named in the
    // message.
    missingId: {
      id = R.id.attachment_name;
      TextView attachmentName = rootView.findViewById(id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.attachment_thumbnail;
      ImageView attachmentThumbnail = rootView.findViewById(id);
      if (attachmentThumbnail == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the given root is not a LinearLayout.
      return new AttachmentRowBinding((LinearLayout) rootView, attachmentName, attachmentThumbnail);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
