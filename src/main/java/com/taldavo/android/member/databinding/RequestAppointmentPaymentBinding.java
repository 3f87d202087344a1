/*
 * Gives typed access to the views of the request_appointment_payment layout, including a nested
 * binding for the included payment information section. inflate builds the tree and hands its root
 * to bind. bind resolves each required child by ID, wraps the payment_information_fragment view in
 * its own binding, and throws on the first failed lookup. The root must be a ScrollView; it is
 * returned by getRoot and also stored as requestAppointment.
 */
package com.taldavo.android.member.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.taldavo.android.member.R;

public final class RequestAppointmentPaymentBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final TextView appointmentPaymentReasonTextview;

  @NonNull
  public final LinearLayout appointmentRequestLayout;

  @NonNull
  public final Button btnContinue;

  /**
   * Holds the result of PaymentInformationFragmentBinding.bind on the payment_information_fragment
   * view, not that view itself.
   */
  @NonNull
  public final PaymentInformationFragmentBinding paymentInformationFragment;

  @NonNull
  public final ScrollView requestAppointment;

  @NonNull
  public final TextView requestAppointmentDate;

  @NonNull
  public final LinearLayout requestAppointmentPaymentBanner;

  @NonNull
  public final TextView requestAppointmentProvider;

  /**
   * Private, so only bind creates instances, after each view argument has been checked.
   */
  private RequestAppointmentPaymentBinding(@NonNull ScrollView rootView,
      @NonNull TextView appointmentPaymentReasonTextview,
      @NonNull LinearLayout appointmentRequestLayout, @NonNull Button btnContinue,
      @NonNull PaymentInformationFragmentBinding paymentInformationFragment,
      @NonNull ScrollView requestAppointment, @NonNull TextView requestAppointmentDate,
      @NonNull LinearLayout requestAppointmentPaymentBanner,
      @NonNull TextView requestAppointmentProvider) {
    this.rootView = rootView;
    this.appointmentPaymentReasonTextview = appointmentPaymentReasonTextview;
    this.appointmentRequestLayout = appointmentRequestLayout;
    this.btnContinue = btnContinue;
    this.paymentInformationFragment = paymentInformationFragment;
    this.requestAppointment = requestAppointment;
    this.requestAppointmentDate = requestAppointmentDate;
    this.requestAppointmentPaymentBanner = requestAppointmentPaymentBanner;
    this.requestAppointmentProvider = requestAppointmentProvider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static RequestAppointmentPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RequestAppointmentPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is left to addView, so parent only supplies layout params; attachToParent true
    // with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.request_appointment_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RequestAppointmentPaymentBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the missing view's ID,
    // skipping the constructor.
    missingId: {
      id = R.id.appointment_payment_reason_textview;
      TextView appointmentPaymentReasonTextview = rootView.findViewById(id);
      if (appointmentPaymentReasonTextview == null) {
        break missingId;
      }

      id = R.id.appointment_request_layout;
      LinearLayout appointmentRequestLayout = rootView.findViewById(id);
      if (appointmentRequestLayout == null) {
        break missingId;
      }

      id = R.id.btnContinue;
      Button btnContinue = rootView.findViewById(id);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.payment_information_fragment;
      // Looked up as a plain View because it is only handed on to the nested bind, so any view
      // class with this ID is accepted at this step.
      View paymentInformationFragment = rootView.findViewById(id);
      if (paymentInformationFragment == null) {
        break missingId;
      }
      // Runs only after the included view was found; anything the nested bind throws propagates
      // out of this method unchanged.
      PaymentInformationFragmentBinding binding_paymentInformationFragment = PaymentInformationFragmentBinding.bind(paymentInformationFragment);

      // This cast comes after the first four lookups, so a missing view among those is reported
      // before a wrong root type could raise ClassCastException.
      ScrollView requestAppointment = (ScrollView) rootView;

      id = R.id.request_appointment_date;
      TextView requestAppointmentDate = rootView.findViewById(id);
      if (requestAppointmentDate == null) {
        break missingId;
      }

      id = R.id.request_appointment_payment_banner;
      LinearLayout requestAppointmentPaymentBanner = rootView.findViewById(id);
      if (requestAppointmentPaymentBanner == null) {
        break missingId;
      }

      id = R.id.request_appointment_provider;
      TextView requestAppointmentProvider = rootView.findViewById(id);
      if (requestAppointmentProvider == null) {
        break missingId;
      }

      return new RequestAppointmentPaymentBinding((ScrollView) rootView,
          appointmentPaymentReasonTextview, appointmentRequestLayout, btnContinue,
          binding_paymentInformationFragment, requestAppointment, requestAppointmentDate,
          requestAppointmentPaymentBanner, requestAppointmentProvider);
    }
    // The name comes from the root's Resources, so the message shows, for example, the btnContinue
    // resource name rather than its integer value.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
