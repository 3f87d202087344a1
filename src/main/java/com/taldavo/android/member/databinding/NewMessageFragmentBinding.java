/*
 * Holds typed references to the views of the new_message_fragment layout, so callers reach them as
 * public fields instead of looking each one up by id. Either inflate overload turns the layout
 * into a view tree and passes its root to bind. bind finds all seventeen child views, casts each
 * to its declared type and hands them, with the root, to the private constructor. Callers that
 * already have an inflated tree can call bind directly. A binding is only built once every field
 * is set, because bind throws before construction when any view is absent.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class NewMessageFragmentBinding implements ViewBinding {
  /**
   * Top of the inflated tree, exposed only through getRoot; bind casts whatever view it receives
   * to ScrollView, so a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView addresseeLabel;

  @NonNull
  public final LinearLayout attachPhoto;

  @NonNull
  public final ImageView attachPhotoImage;

  @NonNull
  public final Button attachmentName;

  @NonNull
  public final ImageView btnAttachment;

  @NonNull
  public final Button btnLeft;

  @NonNull
  public final Button btnRight;

  @NonNull
  public final TextView buttonSpacer2;

  @NonNull
  public final TextView contactName;

  @NonNull
  public final Spinner contactSpinner;

  @NonNull
  public final EditText messageContent;

  @NonNull
  public final LinearLayout newMessageForm;

  @NonNull
  public final LinearLayout newMsgSendCancelContainer;

  @NonNull
  public final TextView secureMessageHeader;

  @NonNull
  public final EditText subject;

  @NonNull
  public final TextView topicName;

  @NonNull
  public final Spinner topictypeSpinner;

  /**
   * Private so that instances come only from bind, which has already checked every argument for
   * null; the constructor itself just stores the references.
   */
  private NewMessageFragmentBinding(@NonNull ScrollView rootView, @NonNull TextView addresseeLabel,
      @NonNull LinearLayout attachPhoto, @NonNull ImageView attachPhotoImage,
      @NonNull Button attachmentName, @NonNull ImageView btnAttachment, @NonNull Button btnLeft,
      @NonNull Button btnRight, @NonNull TextView buttonSpacer2, @NonNull TextView contactName,
      @NonNull Spinner contactSpinner, @NonNull EditText messageContent,
      @NonNull LinearLayout newMessageForm, @NonNull LinearLayout newMsgSendCancelContainer,
      @NonNull TextView secureMessageHeader, @NonNull EditText subject, @NonNull TextView topicName,
      @NonNull Spinner topictypeSpinner) {
    this.rootView = rootView;
    this.addresseeLabel = addresseeLabel;
    this.attachPhoto = attachPhoto;
    this.attachPhotoImage = attachPhotoImage;
    this.attachmentName = attachmentName;
    this.btnAttachment = btnAttachment;
    this.btnLeft = btnLeft;
    this.btnRight = btnRight;
    this.buttonSpacer2 = buttonSpacer2;
    this.contactName = contactName;
    this.contactSpinner = contactSpinner;
    this.messageContent = messageContent;
    this.newMessageForm = newMessageForm;
    this.newMsgSendCancelContainer = newMsgSendCancelContainer;
    this.secureMessageHeader = secureMessageHeader;
    this.subject = subject;
    this.topicName = topicName;
    this.topictypeSpinner = topictypeSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, the same as calling the three-argument overload
   * with null and false, so the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static NewMessageFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A given parent supplies layout parameters for the root during inflation. attachToParent true
   * requires a non-null parent, since that case reaches parent.addView and a null parent throws
   * NullPointerException there.
   */
  @NonNull
  public static NewMessageFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the root afterwards; inflating with true would make this
    // call return the parent rather than the layout root, and bind would then receive the wrong
    // view.
    View root = inflater.inflate(R.layout.new_message_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each view by id beneath rootView, in declaration order. Each cast assumes the layout
   * gives that id a compatible widget type; a mismatch raises ClassCastException rather than the
   * missing-view error. Example: if contact_spinner is absent, id holds R.id.contact_spinner when
   * the block is left, the message names that id, and the seven later lookups never run.
   */
  @NonNull
  public static NewMessageFragmentBinding bind(@NonNull View rootView) {
    // On the first view not found, leave the block with its id for the error message.
    int id;
    missingId: {
      // id is assigned before each lookup so that after a break it still names the view that was
      // missing.
      id = R.id.addressee_label;
      TextView addresseeLabel = (TextView) rootView.findViewById(id);
      if (addresseeLabel == null) {
        break missingId;
      }

      id = R.id.attach_photo;
      LinearLayout attachPhoto = (LinearLayout) rootView.findViewById(id);
      if (attachPhoto == null) {
        break missingId;
      }

      id = R.id.attach_photo_image;
      ImageView attachPhotoImage = (ImageView) rootView.findViewById(id);
      if (attachPhotoImage == null) {
        break missingId;
      }

      id = R.id.attachment_name;
      Button attachmentName = (Button) rootView.findViewById(id);
      if (attachmentName == null) {
        break missingId;
      }

      id = R.id.btn_attachment;
      ImageView btnAttachment = (ImageView) rootView.findViewById(id);
      if (btnAttachment == null) {
        break missingId;
      }

      id = R.id.btn_left;
      Button btnLeft = (Button) rootView.findViewById(id);
      if (btnLeft == null) {
        break missingId;
      }

      id = R.id.btn_right;
      Button btnRight = (Button) rootView.findViewById(id);
      if (btnRight == null) {
        break missingId;
      }

      id = R.id.button_spacer2;
      TextView buttonSpacer2 = (TextView) rootView.findViewById(id);
      if (buttonSpacer2 == null) {
        break missingId;
      }

      id = R.id.contact_name;
      TextView contactName = (TextView) rootView.findViewById(id);
      if (contactName == null) {
        break missingId;
      }

      id = R.id.contact_spinner;
      Spinner contactSpinner = (Spinner) rootView.findViewById(id);
      if (contactSpinner == null) {
        break missingId;
      }

      id = R.id.message_content;
      EditText messageContent = (EditText) rootView.findViewById(id);
      if (messageContent == null) {
        break missingId;
      }

      id = R.id.new_message_form;
      LinearLayout newMessageForm = (LinearLayout) rootView.findViewById(id);
      if (newMessageForm == null) {
        break missingId;
      }

      id = R.id.new_msg_send_cancel_container;
      LinearLayout newMsgSendCancelContainer = (LinearLayout) rootView.findViewById(id);
      if (newMsgSendCancelContainer == null) {
        break missingId;
      }

      id = R.id.secure_message_header;
      TextView secureMessageHeader = (TextView) rootView.findViewById(id);
      if (secureMessageHeader == null) {
        break missingId;
      }

      id = R.id.subject;
      EditText subject = (EditText) rootView.findViewById(id);
      if (subject == null) {
        break missingId;
      }

      id = R.id.topic_name;
      TextView topicName = (TextView) rootView.findViewById(id);
      if (topicName == null) {
        break missingId;
      }

      id = R.id.topictype_spinner;
      Spinner topictypeSpinner = (Spinner) rootView.findViewById(id);
      if (topictypeSpinner == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups succeeded; the root is cast to ScrollView here, so
      // a tree with a different root type fails at this line.
      return new NewMessageFragmentBinding((ScrollView) rootView, addresseeLabel, attachPhoto,
          attachPhotoImage, attachmentName, btnAttachment, btnLeft, btnRight, buttonSpacer2,
          contactName, contactSpinner, messageContent, newMessageForm, newMsgSendCancelContainer,
          secureMessageHeader, subject, topicName, topictypeSpinner);
    }
    // getResourceName gives the full package:type/entry name of the id for the message; it throws
    // Resources.NotFoundException if the id has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception reports the first missing id only, because the block stops searching at that
    // lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
