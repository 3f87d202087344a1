/*
 * Looks up the views of the visit_ended layout once and keeps them in final fields, so screen code
 * reaches each child without searching the tree again. Either inflate overload creates the layout
 * detached, adds it to the parent only on request, and passes it to bind. bind resolves eight
 * child ids in a fixed order and builds the object from them. It throws a NullPointerException
 * naming the first id it cannot find, so every finished instance has all fields set. The root must
 * be a ScrollView, because bind casts it to one.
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

public final class VisitEndedBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button btnFindAnotherProvider;

  @NonNull
  public final TextView noCharge;

  @NonNull
  public final TextView providerDeclinedComment;

  @NonNull
  public final LinearLayout providerDeclinedCommentBlock;

  @NonNull
  public final ImageView visitEndedAlertIcon;

  @NonNull
  public final TextView whyYourHere;

  @NonNull
  public final TextView whyYourHereProviderNotLicensedForStateMaintext;

  @NonNull
  public final TextView whyYourHereProviderNotLicensedForStateSubtext;

  /**
   * Private, so bind is the only caller, and only after every lookup has succeeded. The arguments
   * are positional and several share the TextView type, so swapping two of them would still
   * compile but point fields at the wrong views.
   */
  private VisitEndedBinding(@NonNull ScrollView rootView, @NonNull Button btnFindAnotherProvider,
      @NonNull TextView noCharge, @NonNull TextView providerDeclinedComment,
      @NonNull LinearLayout providerDeclinedCommentBlock, @NonNull ImageView visitEndedAlertIcon,
      @NonNull TextView whyYourHere, @NonNull TextView whyYourHereProviderNotLicensedForStateMaintext,
      @NonNull TextView whyYourHereProviderNotLicensedForStateSubtext) {
    this.rootView = rootView;
    this.btnFindAnotherProvider = btnFindAnotherProvider;
    this.noCharge = noCharge;
    this.providerDeclinedComment = providerDeclinedComment;
    this.providerDeclinedCommentBlock = providerDeclinedCommentBlock;
    this.visitEndedAlertIcon = visitEndedAlertIcon;
    this.whyYourHere = whyYourHere;
    this.whyYourHereProviderNotLicensedForStateMaintext = whyYourHereProviderNotLicensedForStateMaintext;
    this.whyYourHereProviderNotLicensedForStateSubtext = whyYourHereProviderNotLicensedForStateSubtext;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static VisitEndedBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, LayoutInflater ignores the layout attributes declared on the root
    // element until the view is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VisitEndedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so inflate returns the new root rather than the parent, and
    // bind needs that root. The parent, when given, still supplies the root's LayoutParams.
    View root = inflater.inflate(R.layout.visit_ended, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent true throws a NullPointerException here, before
      // bind runs.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VisitEndedBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id set for the error message.
    int id;
    // Each break leaves this block with id holding the lookup that failed, and control falls to
    // the throw below. Only the return inside the block produces an instance. When several views
    // are absent, the message names the first in this order; with both no_charge and why_your_here
    // missing, it reports no_charge.
    missingId: {
      id = R.id.btn_find_another_provider;
      Button btnFindAnotherProvider = rootView.findViewById(id);
      if (btnFindAnotherProvider == null) {
        break missingId;
      }

      id = R.id.no_charge;
      TextView noCharge = rootView.findViewById(id);
      if (noCharge == null) {
        break missingId;
      }

      id = R.id.provider_declined_comment;
      TextView providerDeclinedComment = rootView.findViewById(id);
      if (providerDeclinedComment == null) {
        break missingId;
      }

      id = R.id.provider_declined_comment_block;
      LinearLayout providerDeclinedCommentBlock = rootView.findViewById(id);
      if (providerDeclinedCommentBlock == null) {
        break missingId;
      }

      id = R.id.visit_ended_alert_icon;
      ImageView visitEndedAlertIcon = rootView.findViewById(id);
      if (visitEndedAlertIcon == null) {
        break missingId;
      }

      id = R.id.why_your_here;
      TextView whyYourHere = rootView.findViewById(id);
      if (whyYourHere == null) {
        break missingId;
      }

      id = R.id.why_your_here_provider_not_licensed_for_state_maintext;
      TextView whyYourHereProviderNotLicensedForStateMaintext = rootView.findViewById(id);
      if (whyYourHereProviderNotLicensedForStateMaintext == null) {
        break missingId;
      }

      id = R.id.why_your_here_provider_not_licensed_for_state_subtext;
      TextView whyYourHereProviderNotLicensedForStateSubtext = rootView.findViewById(id);
      if (whyYourHereProviderNotLicensedForStateSubtext == null) {
        break missingId;
      }

      // The cast throws ClassCastException if bind is handed a view that is not a ScrollView, such
      // as one of the layout's children.
      return new VisitEndedBinding((ScrollView) rootView, btnFindAnotherProvider, noCharge,
          providerDeclinedComment, providerDeclinedCommentBlock, visitEndedAlertIcon, whyYourHere,
          whyYourHereProviderNotLicensedForStateMaintext, whyYourHereProviderNotLicensedForStateSubtext);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message. If id
    // is not a known resource, it throws Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
