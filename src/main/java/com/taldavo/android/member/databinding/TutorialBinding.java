/*
 * Binds the tutorial screen: a pager with its page indicator, login and signup buttons inside two
 * nested button layouts, and an accessibility options row with its link button. Callers inflate
 * through either overload or call bind on an existing tree. bind looks up all eight children by ID
 * in a fixed order and builds the binding only when every one is found. The root must be a
 * RelativeLayout, and it is kept apart from the child fields.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.taldavo.android.member.R;
import com.viewpagerindicator.CirclePageIndicator;

public final class TutorialBinding implements ViewBinding {
  /**
   * No public field aliases the root here; it is reachable only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accessibilityOptions;

  @NonNull
  public final Button accessibilityOptionsLink;

  @NonNull
  public final CirclePageIndicator indicator;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final LinearLayout tutorialButtonsLayout;

  @NonNull
  public final LinearLayout tutorialButtonsOuterLayout;

  @NonNull
  public final Button tutorialLogin;

  @NonNull
  public final Button tutorialSignup;

  private TutorialBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accessibilityOptions, @NonNull Button accessibilityOptionsLink,
      @NonNull CirclePageIndicator indicator, @NonNull ViewPager pager,
      @NonNull LinearLayout tutorialButtonsLayout,
      @NonNull LinearLayout tutorialButtonsOuterLayout, @NonNull Button tutorialLogin,
      @NonNull Button tutorialSignup) {
    this.rootView = rootView;
    this.accessibilityOptions = accessibilityOptions;
    this.accessibilityOptionsLink = accessibilityOptionsLink;
    this.indicator = indicator;
    this.pager = pager;
    this.tutorialButtonsLayout = tutorialButtonsLayout;
    this.tutorialButtonsOuterLayout = tutorialButtonsOuterLayout;
    this.tutorialLogin = tutorialLogin;
    this.tutorialSignup = tutorialSignup;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then adds the view itself; a
    // null parent with attachToParent true throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.tutorial, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TutorialBinding bind(@NonNull View rootView) {
    // Breaking out of missingId reports the view that was not found.
    int id;
    // Each step sets id before its lookup, so when a break leaves the block id names exactly the
    // view that was missing, and the remaining lookups are skipped.
    missingId: {
      id = R.id.accessibilityOptions;
      LinearLayout accessibilityOptions = rootView.findViewById(id);
      if (accessibilityOptions == null) {
        break missingId;
      }

      id = R.id.accessibilityOptionsLink;
      Button accessibilityOptionsLink = rootView.findViewById(id);
      if (accessibilityOptionsLink == null) {
        break missingId;
      }

      // Worked case: if accessibilityOptions and accessibilityOptionsLink are found but this
      // lookup returns null, the thrown message ends with the resource name for indicator, of the
      // form package:id/indicator.
      id = R.id.indicator;
      CirclePageIndicator indicator = rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.pager;
      ViewPager pager = rootView.findViewById(id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tutorial_buttons_layout;
      LinearLayout tutorialButtonsLayout = rootView.findViewById(id);
      if (tutorialButtonsLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_buttons_outer_layout;
      LinearLayout tutorialButtonsOuterLayout = rootView.findViewById(id);
      if (tutorialButtonsOuterLayout == null) {
        break missingId;
      }

      id = R.id.tutorial_login;
      Button tutorialLogin = rootView.findViewById(id);
      if (tutorialLogin == null) {
        break missingId;
      }

      id = R.id.tutorial_signup;
      Button tutorialSignup = rootView.findViewById(id);
      if (tutorialSignup == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a root that is not a
      // RelativeLayout throws ClassCastException instead of the missing-view exception.
      return new TutorialBinding((RelativeLayout) rootView, accessibilityOptions,
          accessibilityOptionsLink, indicator, pager, tutorialButtonsLayout,
          tutorialButtonsOuterLayout, tutorialLogin, tutorialSignup);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException whose message is the fixed prefix followed by the full
    // resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
