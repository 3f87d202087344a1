/*
 * Wraps the speed-pass screen: a ScrollView that holds continue and dismiss buttons, a
 * legal-entity area with a checkbox, label and image, and a visit-check area with an image and two
 * text views. Both inflate overloads build the view tree and pass it to bind, which resolves all
 * eleven child views by id in a fixed order. Every child is required. The first one that cannot be
 * found stops the lookup and raises NullPointerException with its resource name, so a returned
 * binding holds only non-null views.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class SpeedPassFragmentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button continueSpeedPassButton;

  @NonNull
  public final Button dismissSpeedPassButton;

  @NonNull
  public final CheckBox legalEntityCheckbox;

  @NonNull
  public final TextView legalEntityCheckboxText;

  @NonNull
  public final ImageView legalEntityImage;

  @NonNull
  public final RelativeLayout legalEntitySection;

  @NonNull
  public final LinearLayout speedPassLegalEntity;

  @NonNull
  public final LinearLayout speedPassVisitCheck;

  @NonNull
  public final ImageView speedPassVisitImg;

  @NonNull
  public final TextView speedPassWelcomeBack;

  @NonNull
  public final TextView speedPassYouWereHere;

  /**
   * The constructor is private, so instances come only from bind, after every child view has been
   * found.
   */
  private SpeedPassFragmentBinding(@NonNull ScrollView rootView,
      @NonNull Button continueSpeedPassButton, @NonNull Button dismissSpeedPassButton,
      @NonNull CheckBox legalEntityCheckbox, @NonNull TextView legalEntityCheckboxText,
      @NonNull ImageView legalEntityImage, @NonNull RelativeLayout legalEntitySection,
      @NonNull LinearLayout speedPassLegalEntity, @NonNull LinearLayout speedPassVisitCheck,
      @NonNull ImageView speedPassVisitImg, @NonNull TextView speedPassWelcomeBack,
      @NonNull TextView speedPassYouWereHere) {
    this.rootView = rootView;
    this.continueSpeedPassButton = continueSpeedPassButton;
    this.dismissSpeedPassButton = dismissSpeedPassButton;
    this.legalEntityCheckbox = legalEntityCheckbox;
    this.legalEntityCheckboxText = legalEntityCheckboxText;
    this.legalEntityImage = legalEntityImage;
    this.legalEntitySection = legalEntitySection;
    this.speedPassLegalEntity = speedPassLegalEntity;
    this.speedPassVisitCheck = speedPassVisitCheck;
    this.speedPassVisitImg = speedPassVisitImg;
    this.speedPassWelcomeBack = speedPassWelcomeBack;
    this.speedPassYouWereHere = speedPassYouWereHere;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SpeedPassFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SpeedPassFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params during inflation; attaching the root is left to the step
    // below.
    View root = inflater.inflate(R.layout.speed_pass_fragment, parent, false);
    // addView is called on parent without a null check, so attachToParent true needs a non-null
    // parent; the single-argument inflate avoids this by passing null and false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SpeedPassFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field declaration order. If both legal_entity_checkbox and
    // speed_pass_visit_img are absent, the break at the checkbox leaves id at
    // legal_entity_checkbox, and only that name is reported.
    missingId: {
      // Each step writes id before findViewById, so at a break id still names the view that was
      // just missing.
      id = R.id.continue_speed_pass_button;
      Button continueSpeedPassButton = rootView.findViewById(id);
      if (continueSpeedPassButton == null) {
        break missingId;
      }

      id = R.id.dismiss_speed_pass_button;
      Button dismissSpeedPassButton = rootView.findViewById(id);
      if (dismissSpeedPassButton == null) {
        break missingId;
      }

      id = R.id.legal_entity_checkbox;
      CheckBox legalEntityCheckbox = rootView.findViewById(id);
      if (legalEntityCheckbox == null) {
        break missingId;
      }

      id = R.id.legal_entity_checkbox_text;
      TextView legalEntityCheckboxText = rootView.findViewById(id);
      if (legalEntityCheckboxText == null) {
        break missingId;
      }

      id = R.id.legal_entity_image;
      ImageView legalEntityImage = rootView.findViewById(id);
      if (legalEntityImage == null) {
        break missingId;
      }

      id = R.id.legal_entity_section;
      RelativeLayout legalEntitySection = rootView.findViewById(id);
      if (legalEntitySection == null) {
        break missingId;
      }

      id = R.id.speed_pass_legal_entity;
      LinearLayout speedPassLegalEntity = rootView.findViewById(id);
      if (speedPassLegalEntity == null) {
        break missingId;
      }

      id = R.id.speed_pass_visit_check;
      LinearLayout speedPassVisitCheck = rootView.findViewById(id);
      if (speedPassVisitCheck == null) {
        break missingId;
      }

      id = R.id.speed_pass_visit_img;
      ImageView speedPassVisitImg = rootView.findViewById(id);
      if (speedPassVisitImg == null) {
        break missingId;
      }

      id = R.id.speed_pass_welcome_back;
      TextView speedPassWelcomeBack = rootView.findViewById(id);
      if (speedPassWelcomeBack == null) {
        break missingId;
      }

      id = R.id.speed_pass_you_were_here;
      TextView speedPassYouWereHere = rootView.findViewById(id);
      if (speedPassYouWereHere == null) {
        break missingId;
      }

      // The root is cast to ScrollView only after all eleven children were found, so a wrong root
      // type shows up as ClassCastException, not as a missing-view error.
      return new SpeedPassFragmentBinding((ScrollView) rootView, continueSpeedPassButton,
          dismissSpeedPassButton, legalEntityCheckbox, legalEntityCheckboxText, legalEntityImage,
          legalEntitySection, speedPassLegalEntity, speedPassVisitCheck, speedPassVisitImg,
          speedPassWelcomeBack, speedPassYouWereHere);
    }
    // The missing id is converted to its full resource name for the message, and the method throws
    // instead of returning a partly filled binding.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
