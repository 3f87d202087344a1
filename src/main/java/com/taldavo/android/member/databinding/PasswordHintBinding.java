/*
 * Binds the password_hint layout, whose LinearLayout root holds an image view and a text view.
 * bind looks up the two child ids and throws naming the first missing one. The root itself also
 * becomes the passwordHintLayout field, so that field and getRoot return the same object.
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

public final class PasswordHintBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView passwordHintImg;

  @NonNull
  public final LinearLayout passwordHintLayout;

  @NonNull
  public final TextView passwordHintText;

  private PasswordHintBinding(@NonNull LinearLayout rootView, @NonNull ImageView passwordHintImg,
      @NonNull LinearLayout passwordHintLayout, @NonNull TextView passwordHintText) {
    this.rootView = rootView;
    this.passwordHintImg = passwordHintImg;
    this.passwordHintLayout = passwordHintLayout;
    this.passwordHintText = passwordHintText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to the parent only when asked; attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.password_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Example: if password_hint_text is missing, the image lookup succeeds, id is then set to the
   * text id, and the message names password_hint_text.
   */
  @NonNull
  public static PasswordHintBinding bind(@NonNull View rootView) {
    // On the first view not found, leave the block with its id for the error message.
    int id;
    missingId: {
      id = R.id.password_hint_img;
      ImageView passwordHintImg = (ImageView) rootView.findViewById(id);
      if (passwordHintImg == null) {
        break missingId;
      }

      // Taken from the root between the two lookups without changing id; nothing can break out at
      // this point, so the old id value does no harm. The cast requires a LinearLayout root.
      LinearLayout passwordHintLayout = (LinearLayout) rootView;

      id = R.id.password_hint_text;
      TextView passwordHintText = (TextView) rootView.findViewById(id);
      if (passwordHintText == null) {
        break missingId;
      }

      // Reached only when both child lookups succeeded.
      return new PasswordHintBinding((LinearLayout) rootView, passwordHintImg, passwordHintLayout,
          passwordHintText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
