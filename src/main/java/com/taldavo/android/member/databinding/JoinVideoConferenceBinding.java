/*
 * Gives typed access to the eight views of the join_video_conference layout and to its ScrollView
 * root. Callers either inflate the layout, which then calls bind, or pass an already inflated root
 * straight to bind. bind looks each view up by id in a fixed order inside a labeled block. The
 * first lookup that returns null breaks out, which skips construction and ends in a
 * NullPointerException naming that id. Only a complete set reaches the private constructor, and
 * the fields never change afterwards.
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
 * The binding class for {@link R.layout#join_video_conference}.
 */
public final class JoinVideoConferenceBinding implements ViewBinding {

    /**
     * Returned by getRoot. It is the view passed to bind, cast to ScrollView, so a root of another
     * type fails with ClassCastException.
     */
    @NonNull
    private final ScrollView             rootView;

    @NonNull
    public final EditText      editTextEmailAddress;

    @NonNull
    public final EditText      editTextName;

    @NonNull
    public final TextView      textEmailAddressFooter;

    @NonNull
    public final TextView      textGreeting;

    @NonNull
    public final TextView      textSubtitle;

    @NonNull
    public final Button        videoParticipantBtnDone;

    @NonNull
    public final LinearLayout  videoParticipantForm;

    @NonNull
    public final LinearLayout  videoParticipantWelcome;

    private JoinVideoConferenceBinding(@NonNull final ScrollView rootView, @NonNull final EditText editTextEmailAddress,
                                       @NonNull final EditText editTextName, @NonNull final TextView textEmailAddressFooter,
                                       @NonNull final TextView textGreeting, @NonNull final TextView textSubtitle,
                                       @NonNull final Button videoParticipantBtnDone,
                                       @NonNull final LinearLayout videoParticipantForm,
                                       @NonNull final LinearLayout videoParticipantWelcome) {
        this.rootView = rootView;
        this.editTextEmailAddress = editTextEmailAddress;
        this.editTextName = editTextName;
        this.textEmailAddressFooter = textEmailAddressFooter;
        this.textGreeting = textGreeting;
        this.textSubtitle = textSubtitle;
        this.videoParticipantBtnDone = videoParticipantBtnDone;
        this.videoParticipantForm = videoParticipantForm;
        this.videoParticipantWelcome = videoParticipantWelcome;
    }

    @Override
    @NonNull
    public ScrollView getRoot() {
        return rootView;
    }

    @NonNull
    public static JoinVideoConferenceBinding inflate(@NonNull final LayoutInflater inflater) {
        // Inflates with no parent and without attaching, so the root gets no layout params from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static JoinVideoConferenceBinding inflate(@NonNull final LayoutInflater inflater,
                                                     @Nullable final ViewGroup parent,
                                                     final boolean attachToParent) {
        // Inflation never attaches here, so the returned view is always the layout's own root,
        // which is what bind expects. The parent, when given, only supplies layout params.
        final View root = inflater.inflate(R.layout.join_video_conference, parent, false);
        // Passing attachToParent as true needs a non-null parent, because addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static JoinVideoConferenceBinding bind(@NonNull final View rootView) {
        // Holds the id of the latest lookup, so after a break it still names the view that was not
        // found.
        int id;
        // Any break from this block skips the return and lands on the throw. For example, if
        // textEmailAddressFooter is missing, id equals R.id.textEmailAddressFooter at the break,
        // and the five later lookups never run.
        missingId:
        {
            id = R.id.editTextEmailAddress;
            // findViewById searches rootView and its descendants. A view with this id but of
            // another type throws ClassCastException on assignment instead of taking the break.
            final EditText editTextEmailAddress = rootView.findViewById(id);
            if (editTextEmailAddress == null) {
                break missingId;
            }
            id = R.id.editTextName;
            final EditText editTextName = rootView.findViewById(id);
            if (editTextName == null) {
                break missingId;
            }
            id = R.id.textEmailAddressFooter;
            final TextView textEmailAddressFooter = rootView.findViewById(id);
            if (textEmailAddressFooter == null) {
                break missingId;
            }
            id = R.id.textGreeting;
            final TextView textGreeting = rootView.findViewById(id);
            if (textGreeting == null) {
                break missingId;
            }
            id = R.id.textSubtitle;
            final TextView textSubtitle = rootView.findViewById(id);
            if (textSubtitle == null) {
                break missingId;
            }
            id = R.id.video_participant_btnDone;
            final Button videoParticipantBtnDone = rootView.findViewById(id);
            if (videoParticipantBtnDone == null) {
                break missingId;
            }
            id = R.id.video_participant_form;
            final LinearLayout videoParticipantForm = rootView.findViewById(id);
            if (videoParticipantForm == null) {
                break missingId;
            }
            id = R.id.video_participant_welcome;
            final LinearLayout videoParticipantWelcome = rootView.findViewById(id);
            if (videoParticipantWelcome == null) {
                break missingId;
            }

            return new JoinVideoConferenceBinding((ScrollView) rootView, editTextEmailAddress, editTextName, textEmailAddressFooter, textGreeting,
                    textSubtitle, videoParticipantBtnDone, videoParticipantForm, videoParticipantWelcome);
        }
        // getResourceName turns the numeric id into its full resource name for the message. It
        // runs only on this failure path.
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: " + missingId);
    }
}
