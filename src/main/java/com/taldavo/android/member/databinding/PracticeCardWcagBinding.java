/*
 * Binds the practice_card_wcag tree to typed fields. Its root is a CardView, and the fields cover
 * the card's inner layout, a name button and three text views. inflate builds the tree and hands
 * it to bind. bind treats the root as the card itself, then looks up the remaining five ids in
 * order and throws a NullPointerException naming the first missing one.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PracticeCardWcagBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * The same CardView object as rootView, because bind takes it from the root instead of looking
   * it up by id.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final LinearLayout practiceCardLayout;

  @NonNull
  public final Button practiceCardName;

  @NonNull
  public final TextView practiceCardSpecialityName;

  @NonNull
  public final TextView practiceCardSubtitle;

  @NonNull
  public final TextView practiceCardWelcomeMessage;

  private PracticeCardWcagBinding(@NonNull CardView rootView, @NonNull CardView cardView,
      @NonNull LinearLayout practiceCardLayout, @NonNull Button practiceCardName,
      @NonNull TextView practiceCardSpecialityName, @NonNull TextView practiceCardSubtitle,
      @NonNull TextView practiceCardWelcomeMessage) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.practiceCardLayout = practiceCardLayout;
    this.practiceCardName = practiceCardName;
    this.practiceCardSpecialityName = practiceCardSpecialityName;
    this.practiceCardSubtitle = practiceCardSubtitle;
    this.practiceCardWelcomeMessage = practiceCardWelcomeMessage;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static PracticeCardWcagBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout params are not derived from any container and the card is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PracticeCardWcagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the card root, not the parent. A true
    // attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.practice_card_wcag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PracticeCardWcagBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // This cast runs before any lookup. A root that is not a CardView therefore fails with
      // ClassCastException rather than reaching the missing-id message.
      CardView cardView = (CardView) rootView;

      id = R.id.practice_card_layout;
      LinearLayout practiceCardLayout = rootView.findViewById(id);
      if (practiceCardLayout == null) {
        break missingId;
      }

      id = R.id.practice_card_name;
      // practice_card_name must be a Button or a subclass, or the typed assignment throws
      // ClassCastException.
      Button practiceCardName = rootView.findViewById(id);
      if (practiceCardName == null) {
        break missingId;
      }

      id = R.id.practice_card_speciality_name;
      TextView practiceCardSpecialityName = rootView.findViewById(id);
      if (practiceCardSpecialityName == null) {
        break missingId;
      }

      id = R.id.practice_card_subtitle;
      TextView practiceCardSubtitle = rootView.findViewById(id);
      if (practiceCardSubtitle == null) {
        break missingId;
      }

      id = R.id.practice_card_welcome_message;
      TextView practiceCardWelcomeMessage = rootView.findViewById(id);
      if (practiceCardWelcomeMessage == null) {
        break missingId;
      }

      // rootView is passed twice: once as the private root and once as the public cardView field.
      return new PracticeCardWcagBinding((CardView) rootView, cardView, practiceCardLayout,
          practiceCardName, practiceCardSpecialityName, practiceCardSubtitle,
          practiceCardWelcomeMessage);
    }
    // Only a break reaches here, so id is the first of the five looked-up ids that was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
