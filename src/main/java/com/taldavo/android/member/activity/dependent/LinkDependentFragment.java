/*
 * Shows the tab for linking a dependent by another parent's email address. A valid address is
 * handed to a LinkDependentResponderFragment, and that fragment's outcome is reported to the
 * hosting activity, not to this fragment.
 */
package com.taldavo.android.member.activity.dependent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.fragment.LinkDependentResponderFragment;
import com.taldavo.android.member.util.Utils;

/**
 * Tab of the add dependent screen for linking a dependent profile that another parent created:
 * the member enters that parent's email address and sends that parent the request.
 */
public class LinkDependentFragment extends TrackingFragment {

    private static final String SHOW_LEGAL_TEXT = "showLegalText";

    /**
     * The flag travels in the arguments, so a fragment the system recreates still knows whether to
     * show the legal text.
     */
    static LinkDependentFragment newInstance(final boolean showLegalText) {
        final LinkDependentFragment fragment = new LinkDependentFragment();
        final Bundle args = new Bundle();
        args.putBoolean(SHOW_LEGAL_TEXT, showLegalText);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.link_dependent_fragment, container, false);
        // getArguments() is assumed non-null, so this fragment must be created through
        // newInstance.
        view.findViewById(R.id.link_dependent_legal_text).setVisibility(getArguments().getBoolean(SHOW_LEGAL_TEXT) ? View.VISIBLE : View.GONE);
        final EditText email = view.findViewById(R.id.other_parent_email_item_input);
        view.findViewById(R.id.send_link_dependent_request_button).setOnClickListener(v -> {
            // Nothing is sent while the address fails validation, which uses the given error
            // string.
            if (Utils.validateEmail(getActivity(), email, R.string.enrollment_validation_email)) {
                // The trimmed address goes to a UI-less responder fragment added under the
                // "LinkDependentResponder" tag. Each valid tap adds another such fragment.
                requireActivity().getSupportFragmentManager().beginTransaction()
                        .add(LinkDependentResponderFragment.newInstance(email.getText().toString().trim()), "LinkDependentResponder").commit();
            }
        });
        return view;
    }
}
