/*
 * Gives typed access to the five views of the link_dependent_fragment layout and to its ScrollView
 * root, which is exposed twice: as rootView through getRoot and as linkDependentLayout. inflate
 * builds the tree and passes it to bind. bind casts the root first, then resolves each id in order
 * inside a labeled block. The first missing id breaks out and ends in a NullPointerException
 * naming it, so a binding is only built when every view exists.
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

/**
 * The binding class for {@link R.layout#link_dependent_fragment}.
 */
public final class LinkDependentFragmentBinding implements ViewBinding {

    /**
     * Returned by getRoot. bind passes the same object as linkDependentLayout, so both fields
     * always name one view.
     */
    @NonNull
    private final ScrollView     rootView;

    @NonNull
    public final ScrollView      linkDependentLayout;

    @NonNull
    public final TextView        linkDependentLegalText;

    @NonNull
    public final EditText        otherParentEmailItemInput;

    @NonNull
    public final TextView        requestDependentInfo;

    @NonNull
    public final LinearLayout    requestOtherParentLayout;

    @NonNull
    public final Button          sendLinkDependentRequestButton;

    private LinkDependentFragmentBinding(@NonNull final ScrollView rootView, @NonNull final ScrollView linkDependentLayout,
                                         @NonNull final TextView linkDependentLegalText,
                                         @NonNull final EditText otherParentEmailItemInput,
                                         @NonNull final TextView requestDependentInfo,
                                         @NonNull final LinearLayout requestOtherParentLayout,
                                         @NonNull final Button sendLinkDependentRequestButton) {
        this.rootView = rootView;
        this.linkDependentLayout = linkDependentLayout;
        this.linkDependentLegalText = linkDependentLegalText;
        this.otherParentEmailItemInput = otherParentEmailItemInput;
        this.requestDependentInfo = requestDependentInfo;
        this.requestOtherParentLayout = requestOtherParentLayout;
        this.sendLinkDependentRequestButton = sendLinkDependentRequestButton;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static LinkDependentFragmentBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root has no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LinkDependentFragmentBinding inflate(@NonNull final LayoutInflater inflater,
                                                       @Nullable final ViewGroup parent,
                                                       final boolean attachToParent) {
        // Never attaches during inflation, so the returned view is always the layout root that
        // bind expects. The parent only supplies layout params, and passing attachToParent as true
        // needs it to be non-null for addView.
        final View root = inflater.inflate(R.layout.link_dependent_fragment, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LinkDependentFragmentBinding bind(@NonNull final View rootView) {
        // The cast happens before any lookup, so a root that is not a ScrollView throws
        // ClassCastException even when every id is present.
        final ScrollView linkDependentLayout = (ScrollView) rootView;

        // Tracks the latest id tried. For example, if link_dependent_legal_text resolves but
        // other_parent_email_item_input does not, id holds R.id.other_parent_email_item_input at
        // the break, and the last three lookups never run.
        int id;
        missingId:
        {
            id = R.id.link_dependent_legal_text;
            // findViewById searches rootView and its descendants. A view with this id but of a
            // different type throws ClassCastException on assignment instead of breaking out.
            final TextView linkDependentLegalText = rootView.findViewById(id);
            if (linkDependentLegalText == null) {
                break missingId;
            }
            id = R.id.other_parent_email_item_input;
            final EditText otherParentEmailItemInput = rootView.findViewById(id);
            if (otherParentEmailItemInput == null) {
                break missingId;
            }
            id = R.id.request_dependent_info;
            final TextView requestDependentInfo = rootView.findViewById(id);
            if (requestDependentInfo == null) {
                break missingId;
            }
            id = R.id.request_other_parent_layout;
            final LinearLayout requestOtherParentLayout = rootView.findViewById(id);
            if (requestOtherParentLayout == null) {
                break missingId;
            }
            id = R.id.send_link_dependent_request_button;
            final Button sendLinkDependentRequestButton = rootView.findViewById(id);
            if (sendLinkDependentRequestButton == null) {
                break missingId;
            }

            // Reached only when all five lookups succeed. rootView is cast again here, which gives
            // the same object as linkDependentLayout.
            return new LinkDependentFragmentBinding((ScrollView) rootView, linkDependentLayout, linkDependentLegalText,
                    otherParentEmailItemInput, requestDependentInfo, requestOtherParentLayout, sendLinkDependentRequestButton);
        }
        // getResourceName runs only on this failure path and turns the numeric id into its full
        // resource name for the message.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
