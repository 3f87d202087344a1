/*
 * Wraps the request_appointment layout so callers get typed references to its views instead of
 * repeating lookups. The inflate overloads build the view tree from the layout and pass its root
 * to bind. bind looks up every required child by ID and either returns a populated instance or
 * throws if one is absent. bind can also be called directly on a tree inflated elsewhere. The root
 * must be a ScrollView and is exposed both through getRoot and as the requestAppointment field,
 * and every field is final once constructed.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;
import com.taldavo.android.member.widget.NonScrollListView;

public final class RequestAppointmentBinding implements ViewBinding {
  /**
   * Same object as requestAppointment, because bind passes the cast root for both arguments.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ScrollView requestAppointment;

  @NonNull
  public final TextView requestAppointmentAddDependent;

  @NonNull
  public final LinearLayout requestAppointmentBanner;

  @NonNull
  public final Button requestAppointmentContinue;

  @NonNull
  public final TextView requestAppointmentDate;

  @NonNull
  public final NonScrollListView requestAppointmentDependentsView;

  @NonNull
  public final LinearLayout requestAppointmentLayout;

  @NonNull
  public final LinearLayout requestAppointmentModalitiesLayout;

  @NonNull
  public final NonScrollListView requestAppointmentModalitiesView;

  @NonNull
  public final EditText requestAppointmentPhoneNumber;

  @NonNull
  public final LinearLayout requestAppointmentPhoneNumberLayout;

  @NonNull
  public final TextView requestAppointmentProvider;

  @NonNull
  public final LinearLayout requestAppointmentVisitForLayout;

  /**
   * Private, so instances come only from bind, after every reference has been checked for null;
   * the constructor itself only stores them.
   */
  private RequestAppointmentBinding(@NonNull ScrollView rootView,
      @NonNull ScrollView requestAppointment, @NonNull TextView requestAppointmentAddDependent,
      @NonNull LinearLayout requestAppointmentBanner, @NonNull Button requestAppointmentContinue,
      @NonNull TextView requestAppointmentDate,
      @NonNull NonScrollListView requestAppointmentDependentsView,
      @NonNull LinearLayout requestAppointmentLayout,
      @NonNull LinearLayout requestAppointmentModalitiesLayout,
      @NonNull NonScrollListView requestAppointmentModalitiesView,
      @NonNull EditText requestAppointmentPhoneNumber,
      @NonNull LinearLayout requestAppointmentPhoneNumberLayout,
      @NonNull TextView requestAppointmentProvider,
      @NonNull LinearLayout requestAppointmentVisitForLayout) {
    this.rootView = rootView;
    this.requestAppointment = requestAppointment;
    this.requestAppointmentAddDependent = requestAppointmentAddDependent;
    this.requestAppointmentBanner = requestAppointmentBanner;
    this.requestAppointmentContinue = requestAppointmentContinue;
    this.requestAppointmentDate = requestAppointmentDate;
    this.requestAppointmentDependentsView = requestAppointmentDependentsView;
    this.requestAppointmentLayout = requestAppointmentLayout;
    this.requestAppointmentModalitiesLayout = requestAppointmentModalitiesLayout;
    this.requestAppointmentModalitiesView = requestAppointmentModalitiesView;
    this.requestAppointmentPhoneNumber = requestAppointmentPhoneNumber;
    this.requestAppointmentPhoneNumberLayout = requestAppointmentPhoneNumberLayout;
    this.requestAppointmentProvider = requestAppointmentProvider;
    this.requestAppointmentVisitForLayout = requestAppointmentVisitForLayout;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    // Returns the stored root reference, which for instances made by inflate is the freshly
    // inflated tree.
    return rootView;
  }

  @NonNull
  public static RequestAppointmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the caller must add getRoot() to a view
    // hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestAppointmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent to build layout params for the root
    // while leaving attachment to the explicit addView below, so the root is added at most once.
    View root = inflater.inflate(R.layout.request_appointment, parent, false);
    // Calling this with attachToParent true and a null parent reaches parent.addView and throws
    // NullPointerException, so callers that attach must supply a parent.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after attachment, so if a required view is missing the exception is thrown with
    // the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static RequestAppointmentBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById, so when a lookup fails and the block is left, id still
    // names the view that was not found.
    int id;
    // Labeled block used as an early exit: any null lookup breaks out to the error path after it,
    // and reaching the return means every view was found.
    missingId: {
      // This cast runs before any lookup, so a root that is not a ScrollView throws
      // ClassCastException rather than a missing-ID message.
      ScrollView requestAppointment = (ScrollView) rootView;

      // Lookups run in this fixed order and stop at the first null, so when several views are
      // missing only the earliest one in this sequence is reported.
      id = R.id.request_appointment_addDependent;
      // findViewById searches the root and its descendants; the result is cast to the declared
      // type on assignment, so a view with this ID but an incompatible class throws
      // ClassCastException.
      TextView requestAppointmentAddDependent = rootView.findViewById(id);
      if (requestAppointmentAddDependent == null) {
        break missingId;
      }

      id = R.id.request_appointment_banner;
      LinearLayout requestAppointmentBanner = rootView.findViewById(id);
      if (requestAppointmentBanner == null) {
        break missingId;
      }

      id = R.id.request_appointment_continue;
      Button requestAppointmentContinue = rootView.findViewById(id);
      if (requestAppointmentContinue == null) {
        break missingId;
      }

      id = R.id.request_appointment_date;
      TextView requestAppointmentDate = rootView.findViewById(id);
      if (requestAppointmentDate == null) {
        break missingId;
      }

      id = R.id.request_appointment_dependentsView;
      NonScrollListView requestAppointmentDependentsView = rootView.findViewById(id);
      if (requestAppointmentDependentsView == null) {
        break missingId;
      }

      id = R.id.request_appointment_layout;
      LinearLayout requestAppointmentLayout = rootView.findViewById(id);
      if (requestAppointmentLayout == null) {
        break missingId;
      }

      id = R.id.request_appointment_modalities_layout;
      LinearLayout requestAppointmentModalitiesLayout = rootView.findViewById(id);
      if (requestAppointmentModalitiesLayout == null) {
        break missingId;
      }

      id = R.id.request_appointment_modalitiesView;
      NonScrollListView requestAppointmentModalitiesView = rootView.findViewById(id);
      if (requestAppointmentModalitiesView == null) {
        break missingId;
      }

      id = R.id.request_appointment_phone_number;
      EditText requestAppointmentPhoneNumber = rootView.findViewById(id);
      if (requestAppointmentPhoneNumber == null) {
        break missingId;
      }

      id = R.id.request_appointment_phoneNumber_layout;
      LinearLayout requestAppointmentPhoneNumberLayout = rootView.findViewById(id);
      if (requestAppointmentPhoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.request_appointment_provider;
      TextView requestAppointmentProvider = rootView.findViewById(id);
      if (requestAppointmentProvider == null) {
        break missingId;
      }

      id = R.id.request_appointment_visitFor_layout;
      LinearLayout requestAppointmentVisitForLayout = rootView.findViewById(id);
      if (requestAppointmentVisitForLayout == null) {
        break missingId;
      }

      // The root is cast again here; it is the same object already held in requestAppointment.
      return new RequestAppointmentBinding((ScrollView) rootView, requestAppointment,
          requestAppointmentAddDependent, requestAppointmentBanner, requestAppointmentContinue,
          requestAppointmentDate, requestAppointmentDependentsView, requestAppointmentLayout,
          requestAppointmentModalitiesLayout, requestAppointmentModalitiesView,
          requestAppointmentPhoneNumber, requestAppointmentPhoneNumberLayout,
          requestAppointmentProvider, requestAppointmentVisitForLayout);
    }
    // Converts the failing integer ID into its resource name, so a missing date view yields a
    // message ending with the name of request_appointment_date instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here makes a layout that lacks a required view break at bind time, before any caller
    // can read a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
