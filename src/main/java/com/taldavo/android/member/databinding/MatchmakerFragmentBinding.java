/*
 * Binds the matchmaker screen layout: a ScrollView root with sixteen child views, including four
 * LinearLayout groups, TextViews, Buttons, ImageViews and a ProviderLoadingSpinner. Callers
 * inflate the layout or bind an existing view, then work with the public final fields; every
 * inflate path ends in bind. bind resolves the sixteen ids one by one in the order the fields are
 * declared. It stops at the first null result and turns that id into a resource name for a
 * NullPointerException. A built binding therefore holds a non-null reference for every declared
 * view, and none of these references change afterwards.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.ProviderLoadingSpinner;

public final class MatchmakerFragmentBinding implements ViewBinding {
  /**
   * Private and exposed only through getRoot, which returns it typed as a ScrollView.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView matchmakerContactingText;

  @NonNull
  public final TextView matchmakerCsrFooter;

  @NonNull
  public final Button matchmakerExhaustedBtn;

  @NonNull
  public final ImageView matchmakerExhaustedImage;

  @NonNull
  public final TextView matchmakerExhaustedMessage;

  @NonNull
  public final TextView matchmakerExhaustedSubmessage;

  @NonNull
  public final TextView matchmakerModeSpecialty;

  @NonNull
  public final ImageView matchmakerRequestGoneAlertIcon;

  @NonNull
  public final Button matchmakerRequestGoneCancelLink;

  @NonNull
  public final TextView matchmakerRequestGoneMessage;

  @NonNull
  public final Button matchmakerRequestGoneSearchAgainBtn;

  /**
   * The four LinearLayout fields are found by id just like the leaf views. Nothing here checks
   * which child sits inside which group, because findViewById searches the whole tree under the
   * root.
   */
  @NonNull
  public final LinearLayout matchmakerSearchExhausted;

  @NonNull
  public final LinearLayout matchmakerSearchInProgress;

  @NonNull
  public final LinearLayout matchmakerSearchLayout;

  @NonNull
  public final LinearLayout matchmakerSearchRequestGone;

  /**
   * Typed as ProviderLoadingSpinner, so the view with matchmaker_spinner must be an instance of
   * that class, or bind throws ClassCastException.
   */
  @NonNull
  public final ProviderLoadingSpinner matchmakerSpinner;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null.
   */
  private MatchmakerFragmentBinding(@NonNull ScrollView rootView,
      @NonNull TextView matchmakerContactingText, @NonNull TextView matchmakerCsrFooter,
      @NonNull Button matchmakerExhaustedBtn, @NonNull ImageView matchmakerExhaustedImage,
      @NonNull TextView matchmakerExhaustedMessage,
      @NonNull TextView matchmakerExhaustedSubmessage, @NonNull TextView matchmakerModeSpecialty,
      @NonNull ImageView matchmakerRequestGoneAlertIcon,
      @NonNull Button matchmakerRequestGoneCancelLink,
      @NonNull TextView matchmakerRequestGoneMessage,
      @NonNull Button matchmakerRequestGoneSearchAgainBtn,
      @NonNull LinearLayout matchmakerSearchExhausted,
      @NonNull LinearLayout matchmakerSearchInProgress,
      @NonNull LinearLayout matchmakerSearchLayout,
      @NonNull LinearLayout matchmakerSearchRequestGone,
      @NonNull ProviderLoadingSpinner matchmakerSpinner) {
    this.rootView = rootView;
    this.matchmakerContactingText = matchmakerContactingText;
    this.matchmakerCsrFooter = matchmakerCsrFooter;
    this.matchmakerExhaustedBtn = matchmakerExhaustedBtn;
    this.matchmakerExhaustedImage = matchmakerExhaustedImage;
    this.matchmakerExhaustedMessage = matchmakerExhaustedMessage;
    this.matchmakerExhaustedSubmessage = matchmakerExhaustedSubmessage;
    this.matchmakerModeSpecialty = matchmakerModeSpecialty;
    this.matchmakerRequestGoneAlertIcon = matchmakerRequestGoneAlertIcon;
    this.matchmakerRequestGoneCancelLink = matchmakerRequestGoneCancelLink;
    this.matchmakerRequestGoneMessage = matchmakerRequestGoneMessage;
    this.matchmakerRequestGoneSearchAgainBtn = matchmakerRequestGoneSearchAgainBtn;
    this.matchmakerSearchExhausted = matchmakerSearchExhausted;
    this.matchmakerSearchInProgress = matchmakerSearchInProgress;
    this.matchmakerSearchLayout = matchmakerSearchLayout;
    this.matchmakerSearchRequestGone = matchmakerSearchRequestGone;
    this.matchmakerSpinner = matchmakerSpinner;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static MatchmakerFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root's layout_ attributes take effect
    // only once a caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MatchmakerFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater returns the layout root itself. The boolean
    // parameter only controls the manual addView that follows, and that call needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.matchmaker_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MatchmakerFragmentBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      // Lookups run in declaration order. For example, if matchmaker_exhausted_btn and
      // matchmaker_spinner are both absent, the exception names matchmaker_exhausted_btn, because
      // it is checked third and the block is left there.
      id = R.id.matchmaker_contacting_text;
      TextView matchmakerContactingText = rootView.findViewById(id);
      if (matchmakerContactingText == null) {
        break missingId;
      }

      id = R.id.matchmaker_csr_footer;
      TextView matchmakerCsrFooter = rootView.findViewById(id);
      if (matchmakerCsrFooter == null) {
        break missingId;
      }

      id = R.id.matchmaker_exhausted_btn;
      Button matchmakerExhaustedBtn = rootView.findViewById(id);
      if (matchmakerExhaustedBtn == null) {
        break missingId;
      }

      id = R.id.matchmaker_exhausted_image;
      ImageView matchmakerExhaustedImage = rootView.findViewById(id);
      if (matchmakerExhaustedImage == null) {
        break missingId;
      }

      id = R.id.matchmaker_exhausted_message;
      TextView matchmakerExhaustedMessage = rootView.findViewById(id);
      if (matchmakerExhaustedMessage == null) {
        break missingId;
      }

      id = R.id.matchmaker_exhausted_submessage;
      TextView matchmakerExhaustedSubmessage = rootView.findViewById(id);
      if (matchmakerExhaustedSubmessage == null) {
        break missingId;
      }

      id = R.id.matchmaker_mode_specialty;
      TextView matchmakerModeSpecialty = rootView.findViewById(id);
      if (matchmakerModeSpecialty == null) {
        break missingId;
      }

      id = R.id.matchmaker_request_gone_alert_icon;
      ImageView matchmakerRequestGoneAlertIcon = rootView.findViewById(id);
      if (matchmakerRequestGoneAlertIcon == null) {
        break missingId;
      }

      id = R.id.matchmaker_request_gone_cancel_link;
      Button matchmakerRequestGoneCancelLink = rootView.findViewById(id);
      if (matchmakerRequestGoneCancelLink == null) {
        break missingId;
      }

      id = R.id.matchmaker_request_gone_message;
      TextView matchmakerRequestGoneMessage = rootView.findViewById(id);
      if (matchmakerRequestGoneMessage == null) {
        break missingId;
      }

      id = R.id.matchmaker_request_gone_search_again_btn;
      Button matchmakerRequestGoneSearchAgainBtn = rootView.findViewById(id);
      if (matchmakerRequestGoneSearchAgainBtn == null) {
        break missingId;
      }

      // The layout groups are checked after the request_gone views only because their ids sort
      // later alphabetically, not because of how they are nested.
      id = R.id.matchmaker_search_exhausted;
      LinearLayout matchmakerSearchExhausted = rootView.findViewById(id);
      if (matchmakerSearchExhausted == null) {
        break missingId;
      }

      id = R.id.matchmaker_search_in_progress;
      LinearLayout matchmakerSearchInProgress = rootView.findViewById(id);
      if (matchmakerSearchInProgress == null) {
        break missingId;
      }

      id = R.id.matchmaker_search_layout;
      LinearLayout matchmakerSearchLayout = rootView.findViewById(id);
      if (matchmakerSearchLayout == null) {
        break missingId;
      }

      id = R.id.matchmaker_search_request_gone;
      LinearLayout matchmakerSearchRequestGone = rootView.findViewById(id);
      if (matchmakerSearchRequestGone == null) {
        break missingId;
      }

      id = R.id.matchmaker_spinner;
      ProviderLoadingSpinner matchmakerSpinner = rootView.findViewById(id);
      if (matchmakerSpinner == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups returned non-null. The root cast to ScrollView can
      // still throw ClassCastException if the layout's top view is of another type.
      return new MatchmakerFragmentBinding((ScrollView) rootView, matchmakerContactingText,
          matchmakerCsrFooter, matchmakerExhaustedBtn, matchmakerExhaustedImage,
          matchmakerExhaustedMessage, matchmakerExhaustedSubmessage, matchmakerModeSpecialty,
          matchmakerRequestGoneAlertIcon, matchmakerRequestGoneCancelLink,
          matchmakerRequestGoneMessage, matchmakerRequestGoneSearchAgainBtn,
          matchmakerSearchExhausted, matchmakerSearchInProgress, matchmakerSearchLayout,
          matchmakerSearchRequestGone, matchmakerSpinner);
    }
    // id still holds the value set just before the failed lookup, so getResourceName reports that
    // view. The message reads "Missing required view with ID: " followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
