/*
 * Wraps the password_hints view tree, a LinearLayout root holding six hint children, in typed
 * final fields so callers avoid repeated lookups. inflate builds the tree and hands it to bind,
 * and bind can also be called on a tree built elsewhere. bind finds each hint child by id and
 * wraps it with PasswordHintBinding.bind. It fails with a NullPointerException naming the first id
 * it cannot find. Every field is set once in the private constructor, so a binding always reflects
 * the tree it was built from.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class PasswordHintsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PasswordHintBinding passwordHintInvalidCharacters;

  @NonNull
  public final PasswordHintBinding passwordHintMaxLength;

  @NonNull
  public final PasswordHintBinding passwordHintMinLength;

  @NonNull
  public final PasswordHintBinding passwordHintOneLetter;

  @NonNull
  public final PasswordHintBinding passwordHintOneNumber;

  @NonNull
  public final PasswordHintBinding passwordHintSpecialCharacters;

  /**
   * Holds the same LinearLayout object as rootView, because bind passes the root cast to
   * LinearLayout for both arguments.
   */
  @NonNull
  public final LinearLayout passwordHintsLayout;

  private PasswordHintsBinding(@NonNull LinearLayout rootView,
      @NonNull PasswordHintBinding passwordHintInvalidCharacters,
      @NonNull PasswordHintBinding passwordHintMaxLength,
      @NonNull PasswordHintBinding passwordHintMinLength,
      @NonNull PasswordHintBinding passwordHintOneLetter,
      @NonNull PasswordHintBinding passwordHintOneNumber,
      @NonNull PasswordHintBinding passwordHintSpecialCharacters,
      @NonNull LinearLayout passwordHintsLayout) {
    this.rootView = rootView;
    this.passwordHintInvalidCharacters = passwordHintInvalidCharacters;
    this.passwordHintMaxLength = passwordHintMaxLength;
    this.passwordHintMinLength = passwordHintMinLength;
    this.passwordHintOneLetter = passwordHintOneLetter;
    this.passwordHintOneNumber = passwordHintOneNumber;
    this.passwordHintSpecialCharacters = passwordHintSpecialCharacters;
    this.passwordHintsLayout = passwordHintsLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordHintsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build layout params from and the root is left
    // unattached, so the caller must add getRoot() to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordHintsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater size layout params from the parent
    // while still returning the inflated root rather than the parent. Attaching is done separately
    // so bind always receives that root. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.password_hints, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordHintsBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block gives a single exit. Any null lookup breaks out with id still holding the
    // id that failed. For example, if the first two lookups succeed and password_hint_min_length
    // is absent, id ends as R.id.password_hint_min_length and the message names that view.
    missingId: {
      id = R.id.password_hint_invalid_characters;
      View passwordHintInvalidCharacters = rootView.findViewById(id);
      if (passwordHintInvalidCharacters == null) {
        break missingId;
      }
      // PasswordHintBinding.bind runs only after the null check, so it never receives a null view.
      PasswordHintBinding binding_passwordHintInvalidCharacters = PasswordHintBinding.bind(passwordHintInvalidCharacters);

      id = R.id.password_hint_max_length;
      View passwordHintMaxLength = rootView.findViewById(id);
      if (passwordHintMaxLength == null) {
        break missingId;
      }
      PasswordHintBinding binding_passwordHintMaxLength = PasswordHintBinding.bind(passwordHintMaxLength);

      id = R.id.password_hint_min_length;
      View passwordHintMinLength = rootView.findViewById(id);
      if (passwordHintMinLength == null) {
        break missingId;
      }
      PasswordHintBinding binding_passwordHintMinLength = PasswordHintBinding.bind(passwordHintMinLength);

      id = R.id.password_hint_one_letter;
      View passwordHintOneLetter = rootView.findViewById(id);
      if (passwordHintOneLetter == null) {
        break missingId;
      }
      PasswordHintBinding binding_passwordHintOneLetter = PasswordHintBinding.bind(passwordHintOneLetter);

      id = R.id.password_hint_one_number;
      View passwordHintOneNumber = rootView.findViewById(id);
      if (passwordHintOneNumber == null) {
        break missingId;
      }
      PasswordHintBinding binding_passwordHintOneNumber = PasswordHintBinding.bind(passwordHintOneNumber);

      id = R.id.password_hint_special_characters;
      View passwordHintSpecialCharacters = rootView.findViewById(id);
      if (passwordHintSpecialCharacters == null) {
        break missingId;
      }
      PasswordHintBinding binding_passwordHintSpecialCharacters = PasswordHintBinding.bind(passwordHintSpecialCharacters);

      // The layout field needs no lookup because it is the root itself. The cast throws
      // ClassCastException if the inflated root is not a LinearLayout.
      LinearLayout passwordHintsLayout = (LinearLayout) rootView;

      return new PasswordHintsBinding((LinearLayout) rootView, binding_passwordHintInvalidCharacters,
          binding_passwordHintMaxLength, binding_passwordHintMinLength, binding_passwordHintOneLetter,
          binding_passwordHintOneNumber, binding_passwordHintSpecialCharacters, passwordHintsLayout);
    }
    // Reached only through a break, so id is the first id in lookup order that findViewById could
    // not resolve.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
