/*
 * Sends the signed-in member's profile, read from the shared MemberAppData singleton, together
 * with a current and a new password, as a JSON PUT to the member endpoint for that member's
 * encrypted id. newInstance stores both passwords in the argument bundle. sendRequest reads them
 * back to build the body, and the result handler reads the new password again when it reports a
 * password error. On a 200 reply the returned consumer is copied into that same shared Member so
 * the stored profile matches the server, and then the host activity is told. Replies 400, 403 and
 * 409 are parsed as server errors and split into password errors and other errors, while any other
 * status goes to the base class error handling.
 */
package com.taldavo.android.member.fragment;

import android.os.Bundle;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Consumer;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.entities.member.UpdateConsumer;
import com.taldavo.android.member.entities.states.State;
import com.taldavo.android.member.entities.wrapper.ConsumerWrapper;
import com.taldavo.android.member.restws.RestClientError;
import com.taldavo.android.member.restws.RestClientErrorReason;
import com.taldavo.android.member.restws.RestClientService;
import com.taldavo.android.member.util.GenderSupportHelper;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

/**
 * This fragment is responsible for editing the member.
 */
public class EditAccountResponderFragment extends RestClientResponderFragment {

    protected static final String LOG_TAG = EditDependentResponderFragment.class.getName();

    /**
     * Only the prefix; sendRequest appends the member's encrypted id to form the full path.
     */
    private static final String EDIT_ACCOUNT_PATH = "/restws/api/member/";
    /**
     * These argument keys are written by newInstance and read by sendRequest and
     * handleRestClientResult, so all of them must use the same key.
     */
    private static final String NEW_PASSWORD = "newPassword";
    private static final String CURRENT_PASSWORD = "currentPassword";
    private static String newPassword;


    /**
     * Static factory method for constructing a new EditAccountResponderFragment.
     *
     * @param currentPassword     String represents the current password
     * @param newPassword String represents the new password
     * @return new EditAccountResponderFragment
     */
    public static EditAccountResponderFragment newInstance(String currentPassword, String newPassword) {
        EditAccountResponderFragment result = new EditAccountResponderFragment();
        Bundle args = new Bundle();
        args.putString(CURRENT_PASSWORD, currentPassword);
        args.putString(NEW_PASSWORD, newPassword);
        result.setArguments(args);
        return result;
    }

    /**
     * Copies the consumer data returned by the server into the member.
     *
     * @param wrapped the consumer returned by the server
     * @param member  the member to update
     */
    private void updateMemberFromConsumer(Consumer wrapped, Member member) {
        // Copies the server's values over the member field by field, which expects the consumer to
        // carry an address object because each address field is read through getAddress().
        member.setFirstName(wrapped.getFirstName());
        member.setLastName(wrapped.getLastName());
        member.setMiddleInitial(wrapped.getMiddleInitial());
        member.setMiddleName(wrapped.getMiddleName());
        member.setAddress1(wrapped.getAddress().getAddress1());
        member.setAddress2(wrapped.getAddress().getAddress2());
        member.setCity(wrapped.getAddress().getCity());
        member.setZipCode(wrapped.getAddress().getZipCode());
        member.setAddressState(wrapped.getAddress().getState());
        member.setAddressCountry(wrapped.getAddress().getCountry());

        // The server's dob is turned into a date string through Utils with the fragment's context,
        // so this runs only while the fragment is attached.
        member.setDob(Utils.getDateString(getContext(), wrapped.getDob()));

        member.setGender(wrapped.getGender());
        member.setGenderIdentity(wrapped.getGenderIdentity());
        member.setEmail(wrapped.getEmail());
        // The username is overwritten with the email, so the stored username follows whatever
        // email the server returned.
        member.setUsername(wrapped.getEmail());
        member.setPhoneNumber(wrapped.getPhoneNumber());

        member.setFormattedAddress(wrapped.getAddress().getFormattedAddress());

        member.setGovernmentId(wrapped.getGovernmentId());
    }

    /**
     * The communications between activities that host this fragment and this fragment should implement this
     * interface.
     */
    public interface OnEditAccountListener {
        /**
         * Called when the member has been successfully updated
         */
        void onEditAccountUpdated();

        /**
         * Called when an error occurred while try to update
         *
         * @param error the error returned from the server during the update
         */
        void onEditAccountError(RestClientError error);

        /**
         * Called when the update failed because of a password validation error
         *
         * @param error       the error returned from the server
         * @param newPassword the new password
         */
        void onEditAccountPasswordError(RestClientError error, String newPassword);
    }

    /**
     * Returns the hosting activity as the listener.
     */
    public OnEditAccountListener getListener() {
        // The cast throws ClassCastException when the hosting activity does not implement
        // OnEditAccountListener.
        return (OnEditAccountListener) getActivity();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void handleRestClientResult(int status, String content) {
        if (status == 200) {
            Gson gson = new Gson();
            ConsumerWrapper consumerWrapper = gson.fromJson(content, ConsumerWrapper.class);
            // Gson returns null for null or empty content; in that case nothing is copied, but the
            // host is still told the update succeeded.
            if (consumerWrapper != null) {
                updateMemberFromConsumer(consumerWrapper.getWrapped(), MemberAppData.getInstance().getMemberInfo());
            }
            getListener().onEditAccountUpdated();
        } else if (status == 400 ||
                status == 409 ||
                status == 403) {
            Gson gson = new Gson();
            RestClientError error = gson.fromJson(content, RestClientError.class);
            // This branch expects a JSON error body, and the reason taken from it decides which
            // callback runs.
            RestClientErrorReason errorReason = error.getOlcError();
            // Any of the three password reasons goes to the password callback along with the new
            // password from the arguments; every other reason, including a null one, goes to the
            // general error callback.
            if ((RestClientErrorReason.VALIDATION_BAD_PASSWORD == errorReason) ||
                    RestClientErrorReason.VALIDATION_PASSWORD_DOES_NOT_MATCH == errorReason ||
                    RestClientErrorReason.VALIDATION_PASSWORD_ALREADY_IN_USE == errorReason) {

                getListener().onEditAccountPasswordError(error, getArguments().getString(NEW_PASSWORD));
            } else {
                getListener().onEditAccountError(error);
            }
        } else {
            handleRestClientError(status, content);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Calling getListener here makes a host that lacks the interface fail as soon as the
        // activity is created, rather than later when a reply arrives.
        getListener();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void sendRequest() {
        MemberAppData memberAppData = MemberAppData.getInstance();
        String baseUrl = Utils.getOnlineCareBaseUrl(getActivity());
        String accountKey = memberAppData.getAccountKey();
        String deviceToken = memberAppData.getDeviceToken();

        // With no account key the method returns before any request, so no callback fires and the
        // host hears nothing back.
        if (accountKey == null) {
            return;
        }
        Member memberInfo = memberAppData.getMemberInfo();
        State addressSate = memberInfo.getAddressState();
        // State and country default to an empty string when the member has none, so the body
        // always carries both codes.
        String stateCode = "";
        if (addressSate != null) {
            stateCode = memberInfo.getAddressState().getCode();
        }
        String countryCode = "";
        if (memberInfo.getAddressCountry() != null) {
            countryCode = memberInfo.getAddressCountry().getCode();
        }

        Bundle args = getArguments();
        GenderSupportHelper genderHelper = new GenderSupportHelper();
        UpdateConsumer consumer = new UpdateConsumer();
        consumer.setFirstName(memberInfo.getFirstName());
        // The middle-name field carries either the full middle name or only the initial, depending
        // on Utils.isShowMiddleName.
        consumer.setMiddleName(Utils.isShowMiddleName() ? memberInfo.getMiddleName() : memberInfo.getMiddleInitial());
        consumer.setLastName(memberInfo.getLastName());
        // The stored biological sex is converted to its text form by GenderSupportHelper, and the
        // identity key is set only when the member has a gender identity.
        consumer.setGender(genderHelper.getTextForBiologicalSex(memberInfo.getGender()));
        if (memberInfo.getGenderIdentity() != null) {
            consumer.setGenderIdentityKey(memberInfo.getGenderIdentity().getGenderKey());
        }
        consumer.setPhone(memberInfo.getPhoneNumber());
        consumer.setEmail(memberInfo.getEmail());
        consumer.setGovernmentId(memberInfo.getGovernmentId());
        consumer.setDob(memberInfo.getDob());
        consumer.setAddress1(memberInfo.getAddress1());
        consumer.setAddress2(memberInfo.getAddress2());
        consumer.setCity(memberInfo.getCity());
        consumer.setZipCode(memberInfo.getZipCode());
        consumer.setAddressState(stateCode);
        consumer.setAddressCountry(countryCode);
        consumer.setCurrentPassword(args.getString(CURRENT_PASSWORD));
        consumer.setNewPassword(args.getString(NEW_PASSWORD));

        // The account key and device token go in the same credential slots that other responder
        // fragments use for user and password, and the UpdateConsumer is sent as the JSON body.
        requestData(baseUrl,
                EDIT_ACCOUNT_PATH + memberInfo.getId().getEncryptedId(),
                RestClientService.JSON_PUT,
                accountKey, deviceToken,
                consumer);
    }
}
