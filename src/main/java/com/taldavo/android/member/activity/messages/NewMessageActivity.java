/*
 * Runs the compose screen for a new secure message, a reply or a forward. The activity's onCreate
 * reads provider, provider info, source message, action type and mailbox type from the intent
 * extras, sets the title, and on first creation adds a retained NewMessageFragment plus a polling
 * responder fragment. The fragment fills the recipient and topic views according to which inputs
 * are present. It adds a NewMessageInfoResponderFragment whose contacts reach the activity's
 * onContactInfoUpdated and then populateContactArrayAdpater. On send it adds a
 * SendMessageInfoResponderFragment, and the activity's onEmailSent sets a result and finishes.
 * Photo attachment goes through a permission check, then a chooser or the edit-photo screen, and
 * onActivityResult handles what comes back.
 */
package com.taldavo.android.member.activity.messages;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.activity.engagement.AttachDocumentHelper;
import com.taldavo.android.member.activity.photo.EditPhotoActivity;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.contacts.Contact;
import com.taldavo.android.member.entities.contacts.Contacts;
import com.taldavo.android.member.entities.contacts.Recipient;
import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.provider.info.TopicType;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.entities.secureMessages.SecureMessage;
import com.taldavo.android.member.entities.secureMessages.SecureMessage.ActionType;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;
import com.taldavo.android.member.fragment.NewMessageInfoResponderFragment;
import com.taldavo.android.member.fragment.SendMessageInfoResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Implements the listener interfaces so the responder fragments and the compose fragment can reach
 * it; the cancel button, for one, casts the host activity to OnCancelNewMsgListener.
 */
public class NewMessageActivity extends BaseApplicationFragmentActivity implements NewMessageInfoResponderFragment.OnContactInfoUpdatedListener,
        SendMessageInfoResponderFragment.OnEmailSentListener, OnCancelNewMsgListener {
    private static final String LOG_TAG = NewMessageActivity.class.getName();

    /**
     * The same tag is used when the fragment adds the contacts responder and when onCreate removes
     * a leftover one after a restore, so both uses must match.
     */
    private static final String NEW_MESSAGE_INFO_RESPONDER = "NewMessageInfoResponder";
    /**
     * Keys shared by the intent extras and the fragment arguments; the fragment declares its own
     * copies with the same values.
     */
    private static final String PROVIDER = "provider";
    private static final String PROVIDER_INFO = "providerInfo";

    /**
     * Only this code is handled in the fragment's onRequestPermissionsResult; other codes go to
     * the superclass.
     */
    private static final int REQUEST_PERMISSIONS = 10;       // permissions request code

    /**
     * These two codes let onActivityResult tell a chooser result from an edit-photo result.
     */
    static final int ADD_PHOTO_REQUEST_CODE = 1003; // add photo activity request code
    static final int EDIT_PHOTO_REQUEST_CODE = 1004;

    /**
     * Used as the context for the toast in onEmailSent.
     */
    private final Context ctx = this;
    Provider provider = null;
    ProviderInfo providerInfo;
    NewMessageFragment fragment = null;
    /**
     * Read again in onEmailSent to return the source message's persistent id to the caller.
     */
    private SecureMessage srcMsg = null;
    private String mailboxType = null;

    /**
     * Holds the compose form and its state. It is retained across activity recreation, so fields
     * such as imageUri survive while the views are inflated again.
     */
    public static class NewMessageFragment extends TrackingFragment {
        private static final String LOG_TAG = NewMessageFragment.class.getName();
        private static final String PROVIDER = "provider";
        private static final String PROVIDER_INFO = "providerInfo";

        SecureMessage srcMsg;
        ActionType actionType;

        Provider provider;
        ProviderInfo providerInfo;
        String mailboxType;

        /**
         * Null means no attachment; addOrEditPhoto picks add or edit from this, and it is passed
         * to sendEmail.
         */
        Uri imageUri;
        /**
         * Created fresh in addPhoto; its cameraPhotoPath is used when the chooser returns without
         * a data Uri.
         */
        private AttachDocumentHelper attachDocumentHelper;

        // Components
        LinearLayout btnPhotoAttach = null;
        ImageView btnPhotoInfo = null;
        ImageView addPhotoImage = null;
        Button txtPhoto = null;
        EditText txtSubject = null;
        EditText txtBody = null;
        /**
         * Last array given to populateContactArrayAdpater; the touch listener checks its length.
         */
        Contact[] contacts = null;
        /**
         * Must be non-null before sending; set from the fixed provider, the reply's sender, or a
         * spinner selection.
         */
        Contact chosenContact = null;
        TextView txtContact = null;
        Spinner spinnerContacts = null;
        ContactArrayAdapter contactArrayAdapter = null;

        TextView txtTopic = null;
        Spinner spinnerTopics = null;
        TopicArrayAdapter topicArrayAdapter = null;
        /**
         * Stays null until a real topic is picked or a reply or forward fills it; sending is
         * refused while it is null.
         */
        TopicType chosenTopicType = null;

        /**
         * Called to create a new new message Fragment
         *
         * @param provider     initial provider
         * @param providerInfo initial providerInfo info
         * @param srcMessage   message to reply or forward
         * @param type         the action type (reply or forward)
         * @param mailbox      the mailbox type of reply or forward message
         * @return a new NewMessageFragment
         */
        static NewMessageFragment newInstance(Provider provider, ProviderInfo providerInfo,
                                              SecureMessage srcMessage, ActionType type, String mailbox) {
            // Packs all five inputs into the argument bundle; onCreateView reads them back with
            // the same keys, so "srcMsg", "actionType" and "mailboxType" must match there.
            NewMessageFragment f = new NewMessageFragment();
            // Set arguments
            Bundle args = new Bundle();
            args.putParcelable(PROVIDER, provider);
            args.putParcelable(PROVIDER_INFO, providerInfo);
            args.putParcelable("srcMsg", srcMessage);
            args.putParcelable("actionType", type);
            args.putString("mailboxType", mailbox);
            f.setArguments(args);

            return f;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);

            // The instance is kept across configuration changes; the activity adds it only when
            // savedInstanceState is null, so the retained one is reattached rather than
            // duplicated.
            setRetainInstance(true);
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.new_message_fragment, container, false);

            // Arguments are reread on every view creation, so the recipient and topic setup below
            // runs again after a restore.
            srcMsg = getArguments().getParcelable("srcMsg");
            actionType = getArguments().getParcelable("actionType");
            provider = getArguments().getParcelable(PROVIDER);
            providerInfo = getArguments().getParcelable(PROVIDER_INFO);
            mailboxType = getArguments().getString("mailboxType");

            txtSubject = view.findViewById(R.id.subject);
            txtBody = view.findViewById(R.id.message_content);

            txtContact = view.findViewById(R.id.contact_name);
            txtTopic = view.findViewById(R.id.topic_name);

            // The contact spinner starts empty and is filled later, when the contacts responder
            // reports back.
            contactArrayAdapter = new ContactArrayAdapter(getActivity(), R.layout.form_filter_spinner_padleft);
            spinnerContacts = view.findViewById(R.id.contact_spinner);
            spinnerContacts.setAdapter(contactArrayAdapter);
            spinnerContacts.setPrompt(getString(R.string.msg_recipient_label));
            spinnerContacts.setOnItemSelectedListener(new ContactOnItemSelectedListener());

            topicArrayAdapter = new TopicArrayAdapter(getActivity(), R.layout.form_filter_spinner_padleft);
            spinnerTopics = view.findViewById(R.id.topictype_spinner);
            spinnerTopics.setAdapter(topicArrayAdapter);
            spinnerTopics.setOnItemSelectedListener(new TopicOnItemSelectedListener());

            // Hidden from accessibility until populateContactArrayAdpater turns it back on after a
            // 500 ms delay.
            spinnerContacts.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

            // Three cases: a fixed provider (recipient known, topics taken from providerInfo), a
            // reply or forward of srcMsg, or a blank new message that fetches contacts.
            if (provider != null) {
                // fetchContact builds chosenContact locally and reads providerInfo, so
                // providerInfo must be present whenever provider is.
                fetchContact(provider);
                // prepare contact name view
                txtContact.setText(chosenContact.getDisplayName());
                txtContact.setVisibility(View.VISIBLE);
                spinnerContacts.setVisibility(View.GONE);
                // prepare topic name views
                populateTopicArrayAdpater(chosenContact);

            } else if (srcMsg != null) {
                // For replies and forwards the topic comes from the source message, so the topic
                // spinner stays hidden.
                txtTopic.setVisibility(View.VISIBLE);
                spinnerTopics.setVisibility(View.GONE);
                // A reply goes back to the original sender; a forward lets the user choose from
                // fetched contacts. actionType must be non-null whenever srcMsg is set.
                if (actionType.equals(ActionType.Reply)) {
                    chosenContact = srcMsg.getSender();

                    if (chosenContact != null) {
                        txtContact.setText(chosenContact.getDisplayName());
                        txtContact.setVisibility(View.VISIBLE);
                        spinnerContacts.setVisibility(View.GONE);
                    }
                    // Places the cursor at the start of the body, above the quoted original text.
                    if (txtBody.requestFocus()) {
                        txtBody.setSelection(0);
                    }
                } else {
                    chosenContact = null;
                    txtContact.setVisibility(View.GONE);
                    spinnerContacts.setVisibility(View.VISIBLE);
                    fetchContacts(this.provider);
                }

                String subject = srcMsg.getSubject();
                if (subject == null) {
                    subject = "";
                }
                // The chosen resource string is used as a format with the original subject; a null
                // subject becomes "" first.
                String formatString = (actionType.equals(ActionType.Reply))
                        ? getString(R.string.secureMessage_subject_reply)
                        : getString(R.string.secureMessage_subject_forward);

                String formattedSubject = Utils.formatMessage(getContext(), formatString, subject);
                txtSubject.setText(formattedSubject);

                // Copies the source message's topic title and key; a missing title is replaced by
                // a placeholder for display only, while the key still comes from the source
                // message and is what gets sent.
                chosenTopicType = new TopicType();
                chosenTopicType.setTitle(srcMsg.getTopicType());

                if (chosenTopicType.getTitle() == null) {
                    chosenTopicType.setTitle((String) getResources().getText(R.string.msg_topic_type_empty));
                }
                chosenTopicType.setKey(srcMsg.getTopicTypeKey());
                txtTopic.setText(chosenTopicType.getTitle());
                txtTopic.setVisibility(View.VISIBLE);
                spinnerTopics.setVisibility(View.GONE);

                // The quoted body is HTML, so it is converted to styled text before it goes into
                // the editable field.
                String body = getReplyOrFwdBody(srcMsg);
                txtBody.setText(Utils.fromHtml(body));

            } else {
                // Blank message: the topic spinner holds only the disabled prompt until a contact
                // is chosen.
                txtContact.setVisibility(View.GONE);
                spinnerContacts.setVisibility(View.VISIBLE);
                populateTopicArrayAdpater(null);
                fetchContacts(this.provider);
            }
            view.findViewById(R.id.new_msg_send_cancel_container).setVisibility(View.VISIBLE);
            Button sendButton = view.findViewById(R.id.btn_right);
            // Apply style to send button
            AccessibilityHelper.applyButtonBackground(getContext(), sendButton, R.drawable.btn_green_hi_contrast);
            sendButton.setText(R.string.composeMessage_button_send);
            // Reads subject and body, HTML-encodes the body, then checks the recipient before the
            // topic; a missing one shows a dialog and logs, otherwise the contact's encrypted id
            // and the topic key are sent.
            sendButton.setOnClickListener(v -> {
                String subject = txtSubject.getEditableText().toString();
                String body = txtBody.getEditableText().toString();
                // For example "a<b" followed by a newline and "c" becomes "a&lt;b<br/>c".
                body = getHtmlBody(body);

                if (chosenContact == null) {
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), "noRecipientDialog", R.string.readMessage_validationError_noRecipient);
                    LogUtil.d(LOG_TAG,
                            "Error: Email message cannot be sent until the recipient is chosen");
                } else if (chosenTopicType == null) {
                    CustomAlertDialogFragment.showSimpleDialog(getActivity(), "noTypeDialog", R.string.readMessage_validationError_noType);
                    LogUtil.d(LOG_TAG,
                            "Error: Email message cannot be sent until the topic is chosen");
                } else {
                    String encryptedId = chosenContact.getId().getEncryptedId();
                    String topicType = chosenTopicType == null ? "" : chosenTopicType.getKey();
                    sendEmail(encryptedId, subject, topicType, body, imageUri, srcMsg, actionType);
                }
            });
            Button cancelButton = view.findViewById(R.id.btn_left);
            cancelButton.setText(R.string.btn_mail_cancel_display);
            AccessibilityHelper.applyButtonBackground(getContext(), cancelButton, R.drawable.btn_green_hi_contrast);
            // Relies on the host implementing OnCancelNewMsgListener; NewMessageActivity does, and
            // it just finishes.
            cancelButton.setOnClickListener(v -> ((OnCancelNewMsgListener) getActivity()).onCancelNewMessage());

            txtPhoto = view.findViewById(R.id.attachment_name);
            addPhotoImage = view.findViewById(R.id.attach_photo_image);
            btnPhotoInfo = view.findViewById(R.id.btn_attachment);
            btnPhotoAttach = view.findViewById(R.id.attach_photo);

            // disclaimer popup
            btnPhotoInfo.setOnClickListener((View v) -> {
                MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Attach a Photo or Video");
                showAddPhotoDisclaimer();
            });

            // Add Photo
            btnPhotoAttach.setOnClickListener(v -> checkPermissions());

            return view;
        }

        @Override
        public void onActivityResult(int requestCode, int resultCode, Intent data) {
            super.onActivityResult(requestCode, resultCode, data);
            LogUtil.d(LOG_TAG, "onActivityResult is called, requestCode=" + requestCode + ";resultCode=" + resultCode);
            // Only RESULT_OK changes anything, so a cancelled chooser or editor leaves the current
            // attachment as it was.
            if (requestCode == ADD_PHOTO_REQUEST_CODE) {
                // this block of code is run when a new photo attachment has been made
                if (resultCode == Activity.RESULT_OK) {
                    // A picked file comes back as the intent's data Uri; without one, the photo
                    // taken by the camera at the helper's prepared path is used.
                    if (data != null && data.getData() != null) {
                        photoAdded(data.getData());
                    } else {
                        photoAdded(attachDocumentHelper.cameraPhotoPath);
                    }
                }
            } else if (requestCode == EDIT_PHOTO_REQUEST_CODE) {
                // this block of code is run when the edit photo activity has completed
                if (resultCode == Activity.RESULT_OK) {
                    // remove attachment
                    photoRemoved();
                }
            }
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {

            LogUtil.d(LOG_TAG, "onRequestPermissionsResult");

            // Looks for the first permission not granted and goes on only when none is denied. For
            // example results {GRANTED, DENIED} for {CAMERA, READ_EXTERNAL_STORAGE} set denied to
            // READ_EXTERNAL_STORAGE and nothing further happens.
            if (requestCode == REQUEST_PERMISSIONS) {
                String denied = null;
                if (grantResults != null && grantResults.length > 0) {
                    for (int i = 0; i < grantResults.length; i++) {
                        // The i < permissions.length check keeps the index in range if the two
                        // arrays differ in length.
                        if (grantResults[i] != PackageManager.PERMISSION_GRANTED && i < permissions.length) {
                            denied = permissions[i];
                            break;
                        }
                    }
                } else if (permissions.length > 0) {
                    // no results: treat the first permission as denied
                    denied = permissions[0];
                }

                if (denied == null) {
                    LogUtil.d(LOG_TAG, "onRequestPermissionsResult - all granted");
                    addOrEditPhoto();
                }

            } else {
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            }

        }

        public void sendEmail(String providerId,
                              String subject,
                              String topicType,
                              String body,
                              Uri imageUri,
                              SecureMessage srcMsg,
                              ActionType actionType) {
            // Removing any existing responder under "SendMessageInfoResponder" and adding a new
            // one in the same transaction leaves one instance under that tag. The new one carries
            // all message fields plus mailboxType.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            SendMessageInfoResponderFragment smif =
                    (SendMessageInfoResponderFragment) fm.findFragmentByTag("SendMessageInfoResponder");
            if (smif != null) {
                fragmentTransaction.remove(smif);
            }
            smif = SendMessageInfoResponderFragment.newInstance(providerId, subject, topicType,
                    body, imageUri, srcMsg, actionType, mailboxType);
            fragmentTransaction.add(smif, "SendMessageInfoResponder");
            fragmentTransaction.commit();
        }

        public void fetchContact(Provider thisProvider) {
            // Builds the recipient from the provider's id and names and providerInfo's topic
            // types, with no responder involved.
            chosenContact = new Contact();
            chosenContact.setId(thisProvider.getId());
            chosenContact.setFirstName(thisProvider.getFirstName());
            chosenContact.setLastName(thisProvider.getLastName());
            chosenContact.setTopicTypes(providerInfo.getTopicTypes());
        }

        public void fetchContacts(Provider thisProvider) {
            // Same remove-then-add pattern as sendEmail; the contacts come back to the activity's
            // onContactInfoUpdated. The provider argument is not passed on.
            FragmentManager fm = getFragmentManager();
            FragmentTransaction fragmentTransaction = fm.beginTransaction();
            NewMessageInfoResponderFragment nmif =
                    (NewMessageInfoResponderFragment) fm.findFragmentByTag(NEW_MESSAGE_INFO_RESPONDER);
            if (nmif != null) {
                fragmentTransaction.remove(nmif);
            }
            nmif = new NewMessageInfoResponderFragment();
            fragmentTransaction.add(nmif, NEW_MESSAGE_INFO_RESPONDER);
            fragmentTransaction.commit();
        }

        /**
         * Keeps only non-null contacts whose user type is "PROVIDER" (case ignored) and that
         * accept secure messages. For example, of three contacts where one is a member and one
         * refuses secure messages, one is listed. A null or empty array gets a single placeholder
         * whose name is the recipient prompt and whose id is never set.
         */
        public void populateContactArrayAdpater(Contact[] thisContacts) {
            contacts = thisContacts;
            if (contacts != null && contacts.length > 0) {
                contactArrayAdapter.clear();
                ArrayList<Contact> list = new ArrayList<>();
                for (Contact contact : contacts) {
                    if (contact != null && contact.getUserType().equalsIgnoreCase("PROVIDER")) {
                        if (contact.isAcceptsSecureMessages()) {
                            list.add(contact);
                        }
                    }
                }
                if (!list.isEmpty()) {
                    for (Contact contact : list) {
                        contactArrayAdapter.add(contact);
                    }
                }
            } else {
                Contact c = new Contact();
                c.setDisplayName(getString(R.string.msg_recipient_label));
                contactArrayAdapter.add(c);
            }
            // contact list is empty - disclaimer
            if (contacts != null && contacts.length == 0) {
                spinnerContacts.setClickable(false);
                spinnerContacts.setOnTouchListener(new ContactOnTouchListener());
            }
            // Delayed 500ms -at this point list items have been rendered to screen but they still may not have been detected by 
            //a11y service. Without this delay they would be missed.
            spinnerContacts.postDelayed(() -> spinnerContacts.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES), 500);
        }

        /**
         * Clears chosenTopicType so a topic from an earlier contact can't be sent. Position 0 is
         * always the prompt. For example a contact with two topics gives three items with
         * selection 0, and chosenTopicType stays null until item 1 or 2 is picked.
         */
        public void populateTopicArrayAdpater(Contact thisContact) {
            topicArrayAdapter.clear();
            chosenTopicType = null;

            // Add default "choose topic" prompt
            TopicType topicTypeNone = new TopicType();
            topicTypeNone.setTitle(getString(R.string.msg_topic_type_label));
            topicArrayAdapter.add(topicTypeNone);

            if (thisContact != null) {
                TopicType[] topicTypes = thisContact.getTopicTypes();
                if (topicTypes != null) {
                    for (TopicType t : topicTypes) {
                        topicArrayAdapter.add(t);
                    }
                }

                spinnerTopics.setEnabled(true);
            } else {
                // Without a contact the spinner is disabled and shows only the prompt.
                spinnerTopics.setEnabled(false);
            }
            spinnerTopics.setSelection(0);

            txtTopic.setVisibility(View.GONE);
            spinnerTopics.setVisibility(View.VISIBLE);
        }

        public String getHtmlBody(String body) {
            // Escaping comes before the newline swap, so the inserted <br/> tags are not escaped
            // themselves; typed line breaks survive as HTML.
            body = TextUtils.htmlEncode(body).replace("\n", "<br/>");
            return body;
        }

        public String getReplyOrFwdBody(SecureMessage srcMsg) {
            // Returns the quoted block used for both replies and forwards: sender (or the system
            // sender name for system notifications), date, recipients, subject and original body,
            // laid out by the reply body format string.
            String provName = srcMsg.isSystemNotification() ? getString(R.string.secureMessage_systemMessageSenderName) : srcMsg.getSender().getDisplayName();
            String subject = srcMsg.getSubject();
            if (subject == null) {
                subject = "";
            }
            String msgContent = srcMsg.getBody();
            // The divider placeholder in the stored body is turned into the same dashed line that
            // the header uses.
            msgContent = msgContent.replace("#msgHorizontalDivider", "-------------------------------");

            // Create "to" string for displaying the user name who received the message
            StringBuilder to = new StringBuilder();
            // Counts non-provider recipients; more than one gives the generic multiple-recipients
            // label, otherwise all recipients are joined with ";". For example [Dr A (PROVIDER),
            // Pat (MEMBER)] gives a count of 1 and "Dr A;Pat".
            int count = 0;
            Recipient[] recipients = srcMsg.getRecipients();
            for (Recipient rec : recipients) {
                if (!rec.getUserType().equalsIgnoreCase("PROVIDER")) {
                    count++;
                }
            }
            if (count > 1) {
                to.append(getString(R.string.secureMessage_multiple_recipients));
            } else {
                to.append(recipients[0].getDisplayName());
                for (int i = 1; i < recipients.length; i++) {
                    to.append(";").append(recipients[i].getDisplayName());
                }

            }

            // The Date constructor takes the timestamp as milliseconds since the epoch.
            Date date = new Date(srcMsg.getTimestamp());

            String formatString = getString(R.string.secureMessage_bodyFormat_reply);
            return Utils.formatMessage(getContext(), formatString, "-------------------------------", provName, date, to.toString(), subject, msgContent);
        }

        /**
         * Requests only the permissions not yet granted among CAMERA and READ_EXTERNAL_STORAGE; if
         * any are missing, the flow goes on in onRequestPermissionsResult, otherwise straight to
         * addOrEditPhoto.
         */
        public void checkPermissions() {
            // check permissions
            List<String> permissionsToRequest = new ArrayList<>(2);

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.CAMERA);
            }

            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.READ_EXTERNAL_STORAGE) !=
                    PackageManager.PERMISSION_GRANTED) {
                permissionsToRequest.add(Manifest.permission.READ_EXTERNAL_STORAGE);
            }

            if (!permissionsToRequest.isEmpty()) {
                requestPermissions(permissionsToRequest);

            } else {
                addOrEditPhoto();
            }
        }

        public void addOrEditPhoto() {
            // One attachment at a time: with an image already attached, the editor opens instead
            // of the chooser.
            if (imageUri == null) {
                addPhoto();
            } else {
                editPhoto();
            }
        }

        public void addPhoto() {
            // add photo
            attachDocumentHelper = new AttachDocumentHelper();
            startActivityForResult(attachDocumentHelper.createChooser(getActivity().getApplicationContext()), ADD_PHOTO_REQUEST_CODE);
        }

        public void editPhoto() {
            // edit photo
            Intent intent = new Intent(getActivity(), EditPhotoActivity.class);
            // The editor gets the current Uri; its RESULT_OK clears the attachment in
            // onActivityResult.
            intent.putExtra("imageUri", imageUri);
            startActivityForResult(intent, EDIT_PHOTO_REQUEST_CODE);
        }

        public void showAddPhotoDisclaimer() {
            CustomAlertDialogFragment.showSimpleDialog(getActivity(), "error_unpaired", R.string.add_photo_disclaimer);
        }

        /**
         * Stores the Uri, swaps in the attachment icon, hides the info button and shows the file
         * name resolved through the content resolver.
         */
        private void photoAdded(Uri photoUri) {
            LogUtil.i(LOG_TAG, "photo uri" + photoUri.toString());
            imageUri = photoUri;
            // change icon 
            addPhotoImage.setImageResource(R.drawable.ic_action_attachment);
            btnPhotoInfo.setVisibility(View.GONE);
            // change text
            String filename = Utils.getNameFromUri(photoUri, getActivity().getContentResolver());
            txtPhoto.setText(filename);
        }

        /**
         * Reverses photoAdded: restores the label, camera icon and info button, and clears
         * imageUri so the next tap opens the chooser.
         */
        private void photoRemoved() {
            // change text
            txtPhoto.setText(R.string.composeMessage_attachPhoto);
            // change icon 
            addPhotoImage.setImageResource(R.drawable.ic_icon_camera);
            btnPhotoInfo.setVisibility(View.VISIBLE);
            // remove attachment
            imageUri = null;
        }

        /**
         * Turns the list into an array and calls the fragment's requestPermissions with
         * REQUEST_PERMISSIONS, so the answer reaches onRequestPermissionsResult here.
         */
        private void requestPermissions(List<String> permissionsToRequest) {
            if (permissionsToRequest != null && !permissionsToRequest.isEmpty()) {
                String[] reqPermsStr = new String[permissionsToRequest.size()];
                permissionsToRequest.toArray(reqPermsStr);
                requestPermissions(reqPermsStr, REQUEST_PERMISSIONS);
            }
        }

        /**
         * Acts only when there is no fixed provider and ignores items with a null id. When
         * forwarding, the topic list is not rebuilt, which would otherwise reset chosenTopicType
         * and show the spinner over the source message's topic.
         */
        public class ContactOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                if (provider == null) {
                    Contact thisContact = contactArrayAdapter.getItem(pos);
                    if (thisContact.getId() != null) {
                        chosenContact = thisContact;
                        // topics are not repopulated when forwarding
                        if (actionType == null
                                || !actionType.equals(ActionType.Forward)) {
                            populateTopicArrayAdpater(chosenContact);
                        }
                    }
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
                //nothing selected
            }

        }

        /**
         * Installed only for an empty contact list. On touch down it shows the no-contacts dialog,
         * disables the spinner and returns false; otherwise the spinner is enabled and clicked.
         */
        public class ContactOnTouchListener implements View.OnTouchListener {

            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                if (action == MotionEvent.ACTION_DOWN) {
                    if (contacts.length == 0) {
                        CustomAlertDialogFragment.showSimpleDialog(getActivity(), "noContactsDialog",
                                R.string.composeMessage_no_contacts);
                        spinnerContacts.setEnabled(false);
                        return false;
                    } else {
                        spinnerContacts.setEnabled(true);
                    }
                }
                spinnerContacts.performClick();
                return true;
            }
        }

        public class TopicOnItemSelectedListener implements AdapterView.OnItemSelectedListener {

            /**
             * Position 0 is the prompt, so chosenTopicType is never set from it.
             */
            public void onItemSelected(AdapterView<?> parent, View view, int pos,
                                       long id) {
                // The first item is the prompt so skip it
                if (pos > 0) {
                    chosenTopicType = topicArrayAdapter.getItem(pos);
                }
            }

            public void onNothingSelected(AdapterView<?> arg0) {
                // Nothing selected
            }
        }

        /**
         * The closed view uses the layout passed to the constructor and reuses convertView;
         * dropdown rows are always inflated fresh from form_filter_dropdown.
         */
        public class ContactArrayAdapter extends ArrayAdapter<Contact> {

            int viewLayout;

            public ContactArrayAdapter(Context context, int viewResourceId) {
                super(context, viewResourceId);
                viewLayout = viewResourceId;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inf.inflate(R.layout.form_filter_dropdown, parent, false);

                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                textView.setText(contactArrayAdapter.getItem(position).getDisplayName());
                return convertView;
            }

            public View getView(int position, View convertView,
                                ViewGroup parent) {

                LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    // inf the layout
                    convertView = inf.inflate(viewLayout, null);
                }
                // get provider and set name
                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                textView.setText(getItem(position).getDisplayName());
                return convertView;
            }
        }

        /**
         * Position 0 is the prompt: it gets an empty dropdown row, and isEnabled returns false for
         * it so it can't be picked; areAllItemsEnabled returning false tells the list that some
         * rows are disabled.
         */
        public class TopicArrayAdapter extends ArrayAdapter<TopicType> {

            int viewResource;

            public TopicArrayAdapter(Context context, int viewResourceId) {
                super(context, R.layout.form_filter_spinner_padleft);
                viewResource = viewResourceId;
            }

            @Override
            public View getDropDownView(int position, View convertView,
                                        ViewGroup parent) {
                LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // inflate list view with second layout, correct for spinner
                if (position == 0) {
                    convertView = inf.inflate(R.layout.empty_spinner_dropdown_row, parent, false);
                } else {
                    convertView = inf.inflate(R.layout.form_filter_dropdown, parent, false);
                    TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                    textView.setText(topicArrayAdapter.getItem(position).getTitle());
                }
                return convertView;
            }

            @Override
            public boolean areAllItemsEnabled() {
                return false;
            }

            @Override
            public boolean isEnabled(int position) {
                return position > 0;
            }

            public View getView(int position, View convertView,
                                ViewGroup parent) {

                LayoutInflater inf = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                if (convertView == null) {
                    // inf the layout
                    convertView = inf.inflate(viewResource, null);
                }
                // get topictype and set name
                TextView textView = (TextView) convertView.findViewById(android.R.id.text1);
                textView.setText(getItem(position).getTitle());
                return convertView;
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_message);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        ActionType actionType = null;
        Bundle b = getIntent().getExtras();
        if (b != null) {
            provider = b.getParcelable(PROVIDER);
            providerInfo = b.getParcelable(PROVIDER_INFO);
            srcMsg = b.getParcelable("srcMsg");
            actionType = b.getParcelable("actionType");
            mailboxType = b.getString("mailboxType");
        }

        if (actionType == null) {
            setTitle(getResources().getString(R.string.composeMessage_title_new));
        } else if (actionType.equals(ActionType.Reply)) {
            setTitle(getResources().getString(R.string.composeMessage_title_reply));
        } else if (actionType.equals(ActionType.Forward)) {
            setTitle(getResources().getString(R.string.composeMessage_title_forward));
        }

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // On first creation it adds the compose fragment into android.R.id.content and a polling
        // responder. On restore the retained fragment returns by itself, and a leftover contacts
        // responder is removed; fetchContacts adds a new one when the view is recreated in the
        // branches that call it.
        if (savedInstanceState == null) {
            // first time -- add the new message fragment
            fragment = NewMessageFragment.newInstance(provider, providerInfo, srcMsg, actionType, mailboxType);
            fragmentTransaction.add(android.R.id.content, fragment);
            // this is a new screen, so create a new Member Updates Polling Responder Fragment
            Fragment memberUpdatesPollingResponder = new MemberUpdatesPollingResponderFragment();
            fragmentTransaction.add(memberUpdatesPollingResponder, "memberUpdatesPollingResponder");
        } else {
            // restoring instance -- see if need to delete the
            // NewMessageInfo fragment
            LogUtil.d(LOG_TAG, "bundle not null");
            Fragment nmif = fm.findFragmentByTag(NEW_MESSAGE_INFO_RESPONDER);
            if (nmif != null) {
                LogUtil.d(LOG_TAG, "prev != null");
                fragmentTransaction.remove(nmif);
            }
        }
        fragmentTransaction.commit();
    }

    /**
     * Finds the fragment by container id rather than the field, because the field is only assigned
     * on first creation. A null Contacts is passed on as null, which yields the placeholder entry.
     */
    public void onContactInfoUpdated(Contacts contacts) {
        FragmentManager fm = getSupportFragmentManager();
        NewMessageFragment fragment = (NewMessageFragment) fm.findFragmentById(android.R.id.content);
        fragment.populateContactArrayAdpater(contacts != null ? contacts.getContacts() : null);
    }

    /**
     * Shows a toast, returns the source message's persistent id (null for a new message) under
     * "repliedMsgId" with result code 12, then finishes.
     */
    public void onEmailSent(SecureMessage sentMsg) {
        String sentMsgId = sentMsg.getId().getEncryptedId();
        LogUtil.d(LOG_TAG, "Message is sent and id=" + sentMsgId);
        Toast.makeText(ctx, "Message is sent", Toast.LENGTH_SHORT).show();
        // return the id of the replied or forwarded message to the caller
        Intent sentIntent = new Intent();
        sentIntent.putExtra("repliedMsgId",
                srcMsg != null ? srcMsg.getId().getPersistentId() : null);
        setResult(12, sentIntent);
        //finish this Activity
        finish();
    }

    @Override
    public void onCancelNewMessage() {
        this.finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The action bar's home button behaves the same as the back button.
        switch (item.getItemId()) {
            // Respond to the action bar's Up/Home button
            case android.R.id.home:
                onBackPressed();
                break;
        }
        return super.onOptionsItemSelected(item);
    }

}
