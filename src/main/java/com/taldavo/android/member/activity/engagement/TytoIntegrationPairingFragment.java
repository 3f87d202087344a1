package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Member;
import com.taldavo.android.member.util.LogUtil;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;

/**
 * Shows various modes of the tyto integration pairing page.
 */
public class TytoIntegrationPairingFragment extends TrackingFragment {
    // fields
    protected static final String LOG_TAG = TytoIntegrationPairingFragment.class.getName();
    private static final String MODE = "mode";
    public static final int PAIRING_ACCOUNT_MODE = 0;
    public static final int PAIRING_CODE_RESENT_MODE = 1;
    public static final int PAIRING_CODE_RESEND_CONFIRMATION_MODE = 2;
    public static final int SKIP_PAIRING_MODE = 3;
    public static final int PAIRING_SUCCESS_MODE = 4;

    private TextView pairingInfoText;
    private View pairingCodeFieldLayout;
    private EditText pairingCodeField;
    private Button pairMyAccountBtn;
    private Button resendPairingCodeBtn;
    private Button continueWithoutPairingBtn;
    private String pairingCode;
    private GetIntegrationPairingListener mListener;
    private int mode;
    private static final String DEPENDENT = "dependent";
    private static final String PHONE_NUMBER = "phoneNumber";
    private static final String GUEST_EMAILS = "guestEmails";
    private Dependent dependent;
    private String phoneNumber;
    private ArrayList<String> guestEmails;

    /**
     * Factory method to get a new instance
     *
     * @param dependent    chosen dependent for the visit
     * @param phoneNumber  phone number for the visit
     * @param guestEmails  guests emails for the visit
     * @param pairingState "mode" of this fragment
     * @return a new instance of {@link TytoIntegrationPairingFragment}
     */
    public static TytoIntegrationPairingFragment newInstance(Dependent dependent, String phoneNumber,
                                                             ArrayList<String> guestEmails, int pairingState) {
        TytoIntegrationPairingFragment dataFrag = new TytoIntegrationPairingFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(DEPENDENT, dependent);
        bundle.putString(PHONE_NUMBER, phoneNumber);
        bundle.putStringArrayList(GUEST_EMAILS, guestEmails);
        bundle.putInt(MODE, pairingState);
        dataFrag.setArguments(bundle);
        return dataFrag;
    }

    /**
     * This callback is called only when the fragment is first attached ('Attached' to an activity). This isn't
     * called again if the fragment is removed and re-added to an activity.
     *
     * @param activity The Activity that the Fragment has been attached to.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        LogUtil.d(LOG_TAG, "onAttach called");
        try {
            mListener = (GetIntegrationPairingListener) activity;
        } catch (ClassCastException e) {
            // the activity doesn't implement the listener; ignore it
        }
    }

    /**
     * Called to do initial creation of a fragment. This is called after onAttach. Note that this can be called while
     * the fragment's activity is still in the process of being created. As such, you can not rely on things like the
     * activity's content view hierarchy being initialized at this point.
     *
     * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreate called");
        super.onCreate(savedInstanceState);
    }

    /**
     * Creates and returns the view hierarchy associated with the fragment.
     *
     * @param inflater           The LayoutInflater object that can be used to inflate any views in the fragment.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     *                           No need to add the fragment here, this is done for you. Just inflate it. The
     *                           fragment should not add itself.
     * @param savedInstanceState If non-null, a previously saved state (values entered by user and other things in
     *                           the UI) that is being re-created.
     * @return Return the View for the fragment's UI.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        LogUtil.d(LOG_TAG, "onCreateView called");
        getActivity().setTitle(R.string.get_started_tyto_title);
        View fragmentView = inflater.inflate(R.layout.tyto_integration_pairing_fragment, container, false);
        Bundle args = getArguments();
        mode = args.getInt(MODE);
        dependent = args.getParcelable(DEPENDENT);
        phoneNumber = args.getString(PHONE_NUMBER);
        guestEmails = args.getStringArrayList(GUEST_EMAILS);
        pairingInfoText = fragmentView.findViewById(R.id.send_pairing_code_label);
        pairingCodeFieldLayout = fragmentView.findViewById(R.id.pairing_code_field_layout);
        pairMyAccountBtn = fragmentView.findViewById(R.id.submit_pairing_code_Btn);
        resendPairingCodeBtn = fragmentView.findViewById(R.id.resend_pairing_code_btn);
        pairingCodeField = fragmentView.findViewById(R.id.pairing_code_field);
        continueWithoutPairingBtn = fragmentView.findViewById(R.id.continue_without_pairing_btn);

        // add a text change listener so that we can update the value of pairing code from the UI to this fragment
        pairingCodeField.addTextChangedListener(new TextWatcher() {
            /**
             * This method is called to notify your class that the characters within some text in editable are
             * about to be replaced with new ones. This method simply notifies you that a change is coming
             * provided as a guide, not as a place for making changes to the instance of editable directly.
             * However, if you have a special reason you may do so but you must be careful to avoid infinitely
             * recursive callbacks.
             *
             * @param sequence The Editable which has not been changed yet. This cannot be null.
             * @param i        The character offset of the start of the range being replaced. Must be non-negative.
             * @param count    The number of characters in the range being replaced. Must be non-negative and i+count
             *                 must be less than or equal to s.length().
             * @param after    The number of characters that will replace the range specified by start and count.
             *                 Must be non-negative.
             */
            @Override
            public void beforeTextChanged(CharSequence sequence, int i, int count, int after) {
                // not used
            }

            /**
             * This method is called to notify you that, within s, the count characters beginning at start have just
             * replaced old text that had length before.
             *
             * @param sequence The text that has been changed.
             * @param i        The character offset of the start of the range that was replaced.
             * @param i1       The length of the old text that was replaced.
             * @param i2       The number of characters that replaced the old text.
             */
            @Override
            public void onTextChanged(CharSequence sequence, int i, int i1, int i2) {
                // not used
            }

            /**
             * This method is called to notify you that, somewhere within s, the text has been changed. It is legitimate
             * to make further changes to s from this callback, but be careful not to get yourself into an infinite
             * loop, because any changes you make will cause this method to be called again recursively. Generally
             * speaking, changes should be stored in a list for easy access when they're ready to be applied.
             *
             * @param editable the changed text
             */
            @Override
            public void afterTextChanged(Editable editable) {
                pairingCode = editable.toString().trim();
            }
        });

        switch (mode) {
            case PAIRING_ACCOUNT_MODE:
                showPairAccountMode();
                break;

            case PAIRING_CODE_RESENT_MODE:
                showPairingCodeResentMode();
                break;

            case PAIRING_CODE_RESEND_CONFIRMATION_MODE:
                showResendConfirmationMode();
                break;

            case SKIP_PAIRING_MODE:
                showSkipPairingMode();

                break;

            case PAIRING_SUCCESS_MODE:
                showPairingSuccessMode(true);
                break;

            default:
                showPairAccountMode();
                break;
        }
        return fragmentView;
    }

    /**
     * show pairing code resent confirmation mode
     */
    public void showPairingCodeResentMode() {
        showPairAccountMode();
        String email = MemberAppData.getInstance().getMemberInfo().getEmail();
        pairingInfoText.setText(String.format(Utils.getSupportedLocale(getContext()), getString(R.string.pairing_code_resent_to), email));
    }

    /**
     * show if the pairing was successful
     *
     * @param noExamResults true if there are no exam results associated with this consumer's Tyto account
     */
    public void showPairingSuccessMode(boolean noExamResults) {
        if (noExamResults) {
            StringBuffer sb = new StringBuffer().append(getString(R.string.account_paired_text)).append("\n").append(getString(R.string.no_exams_data_text));
            pairingInfoText.setText(sb.toString());
        } else {
            pairingInfoText.setText(R.string.account_paired_text);
        }
        pairMyAccountBtn.setText(R.string.misc_ok);
        pairMyAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.showExamData();
            }
        });
        resendPairingCodeBtn.setVisibility(View.GONE);
        pairingCodeFieldLayout.setVisibility(View.GONE);
        continueWithoutPairingBtn.setVisibility(View.GONE);
    }

    /**
     * show skip pairing mode info
     */
    public void showSkipPairingMode() {
        pairingInfoText.setText(R.string.tyto_skip_pairing_info_text);
        pairMyAccountBtn.setText(R.string.tyto_skip_pairing);
        pairMyAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.continueWithoutPairing(TytoIntegrationPairingFragment.this.dependent, TytoIntegrationPairingFragment.this.phoneNumber, TytoIntegrationPairingFragment.this.guestEmails);
            }
        });
        resendPairingCodeBtn.setText(R.string.tyto_go_back_to_pairing);
        resendPairingCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mode != SKIP_PAIRING_MODE) {
                    showPairAccountMode();
                } else {
                    mListener.tytoDetection();
                }
            }
        });
        pairingCodeFieldLayout.setVisibility(View.GONE);
        continueWithoutPairingBtn.setVisibility(View.GONE);
    }

    /**
     * show the pairing account mode
     */
    private void showPairAccountMode() {
        Member member = MemberAppData.getInstance().getMemberInfo();
        if (member != null) {
            final String EMAIL_ADDRESS = member.getEmail();
            pairingInfoText.setText(String.format(Utils.getSupportedLocale(getContext()),
                    getString(R.string.pairing_code_sent), EMAIL_ADDRESS));
        }

        pairMyAccountBtn.setText(R.string.pair_account);
        pairingCodeFieldLayout.setVisibility(View.VISIBLE);
        pairingCodeField.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // If not focused, the keyboard will hide
                if (!hasFocus) {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getActivity().getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        });
        pairMyAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (validatePairingCode()) {
                    mListener.userEnteredPairingCode(TytoIntegrationPairingFragment.this.pairingCode);
                }
            }
        });
        resendPairingCodeBtn.setText(R.string.did_not_receive_pairing_code);
        resendPairingCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showResendConfirmationMode();
            }
        });
        continueWithoutPairingBtn.setVisibility(View.VISIBLE);
        continueWithoutPairingBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSkipPairingMode();
            }
        });
    }

    /**
     * show the resend pairing code confirmation mode
     */
    private void showResendConfirmationMode() {
        Member member = MemberAppData.getInstance().getMemberInfo();
        final String EMAIL_ADDRESS = member.getEmail();
        pairingInfoText.setText(String.format(Utils.getSupportedLocale(getContext()), getString(R.string.resend_pairing_code_title_text), EMAIL_ADDRESS));
        pairingCodeFieldLayout.setVisibility(View.GONE);
        pairMyAccountBtn.setText(R.string.resend_pairing_code);

        pairMyAccountBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mListener.resendPairingCode();
            }
        });

        resendPairingCodeBtn.setText(R.string.enter_code);

        resendPairingCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPairAccountMode();
            }
        });
    }

    /**
     * validate the pairing code
     *
     * @return true, if it is in valid format.
     */
    private boolean validatePairingCode() {
        boolean valid;
        pairingCode = pairingCodeField.getText().toString().trim();
        pairingCodeField.setText(pairingCode);
        valid = Utils.validateAddress(getActivity(), pairingCodeField, R.string.pairing_code_validation, true);
        if (!valid) {
            pairingCodeField.requestFocus();
        }
        return valid;
    }

    /**
     * This interface must be implemented by activities that contain this fragment to allow an interaction in this
     * fragment to be communicated to the activity and potentially other fragments contained in that activity.
     */
    public interface GetIntegrationPairingListener {
        void userEnteredPairingCode(String pairingCode);

        void showExamData();

        void resendPairingCode();

        void continueWithoutPairing(Dependent dependent, String phoneNumber, ArrayList<String> guestEmails);

        void tytoDetection();
    }
}
