/*
 * Holds direct references to the video_callback layout's root and to its seven children that are
 * looked up by id, so callers avoid repeated lookups. Either inflate overload builds the view tree
 * and passes its root to bind. bind finds each required child and throws a NullPointerException
 * naming the first one absent; otherwise it hands all of them to the private constructor. The root
 * must be a LinearLayout, and it is stored twice: as the value getRoot returns and as the
 * videoCallbackLayout field.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class VideoCallbackBinding implements ViewBinding {
  /**
   * Same object as videoCallbackLayout; kept private and exposed only through getRoot to satisfy
   * ViewBinding.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button videoCallbackBtnNo;

  @NonNull
  public final Button videoCallbackBtnYes;

  @NonNull
  public final ImageView videoCallbackImg;

  /**
   * Not looked up by id: bind assigns the root view itself here.
   */
  @NonNull
  public final LinearLayout videoCallbackLayout;

  @NonNull
  public final EditText videoCallbackPhoneEdit;

  @NonNull
  public final TextView videoCallbackPhoneTxt;

  @NonNull
  public final TextView videoCallbackSubtitle;

  @NonNull
  public final TextView videoCallbackTitle;

  /**
   * Only bind calls this, after every looked-up argument has been checked for null, so the NonNull
   * markers hold for each instance.
   */
  private VideoCallbackBinding(@NonNull LinearLayout rootView, @NonNull Button videoCallbackBtnNo,
      @NonNull Button videoCallbackBtnYes, @NonNull ImageView videoCallbackImg,
      @NonNull LinearLayout videoCallbackLayout, @NonNull EditText videoCallbackPhoneEdit,
      @NonNull TextView videoCallbackPhoneTxt, @NonNull TextView videoCallbackSubtitle,
      @NonNull TextView videoCallbackTitle) {
    this.rootView = rootView;
    this.videoCallbackBtnNo = videoCallbackBtnNo;
    this.videoCallbackBtnYes = videoCallbackBtnYes;
    this.videoCallbackImg = videoCallbackImg;
    this.videoCallbackLayout = videoCallbackLayout;
    this.videoCallbackPhoneEdit = videoCallbackPhoneEdit;
    this.videoCallbackPhoneTxt = videoCallbackPhoneTxt;
    this.videoCallbackSubtitle = videoCallbackSubtitle;
    this.videoCallbackTitle = videoCallbackTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoCallbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and is not
    // attached to anything.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VideoCallbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout params can be built from it.
    // Attaching is done in the next step, so attachToParent true needs a non-null parent, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.video_callback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attach, so if bind throws, root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static VideoCallbackBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is then reported.
    int id;
    // findViewById searches rootView and its descendants. The checks run in this order and stop at
    // the first null, so if both buttons were absent only video_callback_btn_no would be named.
    missingId: {
      id = R.id.video_callback_btn_no;
      Button videoCallbackBtnNo = rootView.findViewById(id);
      if (videoCallbackBtnNo == null) {
        break missingId;
      }

      id = R.id.video_callback_btn_yes;
      Button videoCallbackBtnYes = rootView.findViewById(id);
      if (videoCallbackBtnYes == null) {
        break missingId;
      }

      id = R.id.video_callback_img;
      ImageView videoCallbackImg = rootView.findViewById(id);
      if (videoCallbackImg == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws a ClassCastException rather than the
      // missing-id error.
      LinearLayout videoCallbackLayout = (LinearLayout) rootView;

      id = R.id.video_callback_phone_edit;
      EditText videoCallbackPhoneEdit = rootView.findViewById(id);
      if (videoCallbackPhoneEdit == null) {
        break missingId;
      }

      id = R.id.video_callback_phone_txt;
      TextView videoCallbackPhoneTxt = rootView.findViewById(id);
      if (videoCallbackPhoneTxt == null) {
        break missingId;
      }

      id = R.id.video_callback_subtitle;
      TextView videoCallbackSubtitle = rootView.findViewById(id);
      if (videoCallbackSubtitle == null) {
        break missingId;
      }

      id = R.id.video_callback_title;
      TextView videoCallbackTitle = rootView.findViewById(id);
      if (videoCallbackTitle == null) {
        break missingId;
      }

      return new VideoCallbackBinding((LinearLayout) rootView, videoCallbackBtnNo,
          videoCallbackBtnYes, videoCallbackImg, videoCallbackLayout, videoCallbackPhoneEdit,
          videoCallbackPhoneTxt, videoCallbackSubtitle, videoCallbackTitle);
    }
    // id still holds the value set just before the failing lookup; for example, a missing title
    // leaves R.id.video_callback_title. getResourceName turns it into its full package:type/entry
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
