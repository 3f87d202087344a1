/*
 * Shows pharmacy type cards (retail, mail order and, when enabled, home delivery) and passes the
 * tapped type as a string to the host activity. The host must implement the nested listener
 * interface, and onAttach throws otherwise. The home-delivery flag is read from the arguments in
 * onCreate, before onCreateView uses it to decide whether that card is shown. onDetach drops the
 * listener, so later taps are ignored.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;

public class ChoosePharmacyTypeFragment extends Fragment {
    /**
     * Argument key under which newInstance stores the home-delivery flag.
     */
    private static final String IS_HOME_DELIVERY_ENABLED = "IS_HOME_DELIVERY_ENABLED";

    private OnPharmacyTypeSelectedListener mListener;
    private boolean isHomeDeliveryEnabled;

    /**
     * The framework needs a public no-argument constructor to recreate fragments; arguments come
     * only through newInstance.
     */
    public ChoosePharmacyTypeFragment() {

    }

    public static ChoosePharmacyTypeFragment newInstance(boolean isHomeDeliveryEnabled) {
        ChoosePharmacyTypeFragment fragment = new ChoosePharmacyTypeFragment();
        Bundle args = new Bundle();
        args.putBoolean(IS_HOME_DELIVERY_ENABLED, isHomeDeliveryEnabled);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The home-delivery card is made visible and given a click handler only when the flag is set.
     */
    private void showHomeDeliveryCard(View view) {
        ConstraintLayout homeDeliveryCard = view.findViewById(R.id.homeDeliveryCard);
        homeDeliveryCard.setVisibility(View.VISIBLE);
        homeDeliveryCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClicked("HomeDelivery");
            }
        });
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Fails fast at attach time if the host activity cannot receive the selected type.
        if (context instanceof OnPharmacyTypeSelectedListener) {
            mListener = (OnPharmacyTypeSelectedListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnPharmacyTypeSelectedListener");
        }
    }

    /**
     * Sends one of "Retail", "MailOrder" or "HomeDelivery"; nothing happens while no listener is
     * attached.
     */
    public void onCardClicked(String pharmacyType) {
        if (mListener != null) {
            mListener.onPharmacyTypeButtonSelected(pharmacyType);

        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the flag keeps its default of false, so the home-delivery card stays
        // unwired.
        if (getArguments() != null) {
            isHomeDeliveryEnabled = getArguments().getBoolean(IS_HOME_DELIVERY_ENABLED, false);
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                                      Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_choose_pharmacy_type, container, false);
        // CardView extends FrameLayout, so the cards can be held as FrameLayout.
        FrameLayout retailCard = (CardView) view.findViewById(R.id.retailCard);
        FrameLayout mailOrderCard = (CardView) view.findViewById(R.id.mailOrderCard);

        if (isHomeDeliveryEnabled) {
            showHomeDeliveryCard(view);
        }
        retailCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClicked("Retail");
            }
        });
        mailOrderCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCardClicked("MailOrder");
            }
        });
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Releases the activity reference so a detached fragment does not keep it alive.
        mListener = null;
    }

    /**
     * This interface must be implemented by activities that contain this
     * fragment to receive the selected pharmacy type.
     */
    public interface OnPharmacyTypeSelectedListener {
        void onPharmacyTypeButtonSelected(String pharmacyType);
    }
}
