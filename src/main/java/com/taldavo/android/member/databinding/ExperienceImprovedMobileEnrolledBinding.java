/*
 * Wraps a form layout whose root is a ScrollView, exposing three EditText inputs for email,
 * confirm email and password, an email error text, a heading, a subheading and a continue button.
 * inflate turns the layout resource into a view tree and passes it to bind, which finds all seven
 * children and then calls the private constructor. A ScrollView holds a single direct child, so
 * these views sit deeper in the tree; findViewById searches the whole subtree, so nesting does not
 * affect the lookups. Any absent view or a root of another type makes bind throw instead of
 * returning.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class ExperienceImprovedMobileEnrolledBinding implements ViewBinding {
  /**
   * Typed ScrollView to match the layout's root; getRoot returns this reference.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * The three EditText fields give direct access to the typed input; the binding only holds the
   * references and does not read or check their text.
   */
  @NonNull
  public final EditText experienceImprovedMobileConfirmEmail;

  @NonNull
  public final Button experienceImprovedMobileContinueBtn;

  @NonNull
  public final EditText experienceImprovedMobileEmail;

  @NonNull
  public final TextView experienceImprovedMobileEmailError;

  @NonNull
  public final TextView experienceImprovedMobileHeading;

  @NonNull
  public final EditText experienceImprovedMobilePassword;

  @NonNull
  public final TextView experienceImprovedMobileSubheading;

  private ExperienceImprovedMobileEnrolledBinding(@NonNull ScrollView rootView,
      @NonNull EditText experienceImprovedMobileConfirmEmail,
      @NonNull Button experienceImprovedMobileContinueBtn,
      @NonNull EditText experienceImprovedMobileEmail,
      @NonNull TextView experienceImprovedMobileEmailError,
      @NonNull TextView experienceImprovedMobileHeading,
      @NonNull EditText experienceImprovedMobilePassword,
      @NonNull TextView experienceImprovedMobileSubheading) {
    this.rootView = rootView;
    this.experienceImprovedMobileConfirmEmail = experienceImprovedMobileConfirmEmail;
    this.experienceImprovedMobileContinueBtn = experienceImprovedMobileContinueBtn;
    this.experienceImprovedMobileEmail = experienceImprovedMobileEmail;
    this.experienceImprovedMobileEmailError = experienceImprovedMobileEmailError;
    this.experienceImprovedMobileHeading = experienceImprovedMobileHeading;
    this.experienceImprovedMobilePassword = experienceImprovedMobilePassword;
    this.experienceImprovedMobileSubheading = experienceImprovedMobileSubheading;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the caller must place getRoot into a container
   * itself.
   */
  @NonNull
  public static ExperienceImprovedMobileEnrolledBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExperienceImprovedMobileEnrolledBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the ScrollView itself and not the parent;
    // attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.experience_improved_mobile_enrolled, parent, false);
    // attachToParent true with a null parent throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExperienceImprovedMobileEnrolledBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, which names it in the error.
    int id;
    missingId: {
      // Seven lookups run in field order, and the first one that returns null ends the block. A
      // view found at the id but of a different class than declared fails the assignment with
      // ClassCastException.
      id = R.id.experience_improved_mobile_confirm_email;
      EditText experienceImprovedMobileConfirmEmail = rootView.findViewById(id);
      if (experienceImprovedMobileConfirmEmail == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_continue_btn;
      Button experienceImprovedMobileContinueBtn = rootView.findViewById(id);
      if (experienceImprovedMobileContinueBtn == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_email;
      EditText experienceImprovedMobileEmail = rootView.findViewById(id);
      if (experienceImprovedMobileEmail == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_email_error;
      TextView experienceImprovedMobileEmailError = rootView.findViewById(id);
      if (experienceImprovedMobileEmailError == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_heading;
      TextView experienceImprovedMobileHeading = rootView.findViewById(id);
      if (experienceImprovedMobileHeading == null) {
        break missingId;
      }

      id = R.id.experience_improved_mobile_password;
      EditText experienceImprovedMobilePassword = rootView.findViewById(id);
      if (experienceImprovedMobilePassword == null) {
        break missingId;
      }

      // The subheading is checked last, so it is reported only when every other view was found.
      id = R.id.experience_improved_mobile_subheading;
      TextView experienceImprovedMobileSubheading = rootView.findViewById(id);
      if (experienceImprovedMobileSubheading == null) {
        break missingId;
      }

      // The root view must be a ScrollView; another root type throws ClassCastException here.
      return new ExperienceImprovedMobileEnrolledBinding((ScrollView) rootView,
          experienceImprovedMobileConfirmEmail, experienceImprovedMobileContinueBtn,
          experienceImprovedMobileEmail, experienceImprovedMobileEmailError,
          experienceImprovedMobileHeading, experienceImprovedMobilePassword,
          experienceImprovedMobileSubheading);
    }
    // Example: if the layout lacks the password field, the first five lookups pass, id is
    // R.id.experience_improved_mobile_password at the break, and the message ends with
    // "id/experience_improved_mobile_password".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
