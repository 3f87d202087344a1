/*
 * Medication-entry screen in the engagement intake: the member searches for a medication, the list
 * shows the chosen medications with a delete button on each row, and Continue hands the list to
 * the host activity. newInstance writes the arguments, onCreate reads them and builds the adapter,
 * and onCreateView binds the views and then calls setup to wire them, so setup depends on both
 * having run. Searching adds a MedicationsResponderFragment that has no view, and addMedication is
 * the public way to add to the list. The adapter and the Continue callback share one ArrayList, so
 * the host receives every addition and every row deletion.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.Medication;
import com.taldavo.android.member.fragment.MedicationsResponderFragment;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.List;

public class MedicationsFragment extends TrackingFragment {
    /**
     * Bundle keys that newInstance writes and onCreate reads back; both sides must use these same
     * constants.
     */
    private static final String MEDICATIONS = "medications";
    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";
    private static final String SHOW_SHARE_HEALTH_SUMMARY = "showShareHealthSummary";
    private static final String FOR_DEPENDENT = "forDependent";
    /**
     * Restored from the arguments in onCreate; it is the same list object the adapter wraps, so it
     * changes as rows are added or deleted.
     */
    ArrayList<Medication> medications;
    boolean matchMakerFlow;
    boolean showShareHealthSummary;
    boolean forDependent;
    /**
     * Set in onAttach from the host activity, and stays null if the activity does not implement
     * the interface; the Continue button calls it.
     */
    MedicationsListener listener;
    /**
     * Set in onAttach like listener; the info icon and unchecking the share toggle call it.
     */
    HealthSummaryListener healthSummaryListener;
    private TextView headerText;
    private EditText searchText;
    private Button searchButton;
    private Button continueButton;
    private ListView selectedMedicationsList;
    private MedicationsListAdapter medicationsAdapter;

    private View shareHealthSummaryView;
    private CheckBox shareHealthSummaryCheckBox;
    private TextView shareHealthSummaryText;
    private ImageView shareHealthSummaryImage;

    /**
     * create an instance of MedicationsFragment
     *
     * @param medications    List of medications
     * @param specialty      OnDemandSpecialty
     * @param showShcToggle  Whether or not to show the Share Health Summary toggle to the Member
     * @param memberIsParent Whether the logged in member is a parent of the engagement subject
     * @return An instance of MedicationsFragment
     */
    public static MedicationsFragment newInstance(List<Medication> medications, OnDemandSpecialty specialty,
                                                  boolean showShcToggle, boolean memberIsParent) {
        final MedicationsFragment fragment = new MedicationsFragment();
        final Bundle bundle = new Bundle();
        // Copies the caller's list into a new ArrayList so it can be stored as a parcelable list;
        // a null list throws here.
        bundle.putParcelableArrayList(MEDICATIONS, new ArrayList<>(medications));
        // Only whether a specialty was given is stored, not the specialty itself, and this flag
        // later switches the progress image in onCreateView.
        bundle.putBoolean(MATCH_MAKER_FLOW, specialty != null);
        bundle.putBoolean(SHOW_SHARE_HEALTH_SUMMARY, showShcToggle);
        // memberIsParent is stored as forDependent and selects the dependent wording for the
        // header and the share toggle.
        bundle.putBoolean(FOR_DEPENDENT, memberIsParent);

        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Wires the views bound in onCreateView to the flags read in onCreate, so it must run after
     * both.
     */
    private void setup() {
        //Show the health summary section only if requested, otherwise hide it
        if (showShareHealthSummary) {
            shareHealthSummaryView.setVisibility(View.VISIBLE);

            // Two flags pick one of four texts: forDependent picks dependent or self wording, and
            // electronic prescribing picks the variant that mentions medication history; for
            // example forDependent true with eRx off uses the dependent text without medication
            // history.
            final boolean electronicRxEnabled = MemberAppData.getInstance().getInstallationConfiguration().isElectronicRxEnabled();
            final String toggleText;
            final String wcagText;
            if (forDependent) {
                if (electronicRxEnabled) {
                    toggleText = getString(R.string.share_health_summary_medication_history_dependent_text);
                    wcagText = getString(R.string.share_health_summary_medication_history_dependent_icon_wcag);
                } else {
                    toggleText = getString(R.string.share_health_summary_dependent_text);
                    wcagText = getString(R.string.share_health_summary_dependent_icon_wcag);
                }
            } else {
                if (electronicRxEnabled) {
                    toggleText = getString(R.string.share_health_summary_medication_history_text);
                    wcagText = getString(R.string.share_health_summary_medication_history_me_icon_wcag);
                } else {
                    toggleText = getString(R.string.share_health_summary_text);
                    wcagText = getString(R.string.share_health_summary_me_icon_wcag);
                }
            }
            shareHealthSummaryText.setText(toggleText);
            // The icon's description comes from the matching wcag string, so a screen reader
            // announces the same variant the visible text shows.
            shareHealthSummaryImage.setContentDescription(wcagText);

            shareHealthSummaryImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Health Summary");
                    healthSummaryListener.requestHealthSummary();
                }
            });

            // The checkbox reuses the toggle text as its description because its visible label is
            // a separate TextView.
            shareHealthSummaryCheckBox.setContentDescription(toggleText);
            shareHealthSummaryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only unchecking is reported; checking sends nothing, and the final state is
                    // read when Continue is tapped.
                    if (!isChecked) {
                        healthSummaryListener.onHealthSummaryUnChecked(buttonView);
                    }
                }
            });
        } else {
            shareHealthSummaryView.setVisibility(View.GONE);
        }

        // For the member's own visit the header keeps the layout's default text; only the
        // dependent case replaces it.
        if(forDependent) {
            headerText.setText(R.string.medications_header_dependent_text);
        }

        selectedMedicationsList.setAdapter(medicationsAdapter);

        AccessibilityHelper.applyButtonBackground(getContext(), searchButton, R.drawable.btn_blue_hi_contrast);
        searchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Whitespace at either end is trimmed, so a query of only spaces is ignored and no
                // search starts.
                final String value = searchText.getText().toString().trim();

                if (!TextUtils.isEmpty(value)) {
                    MemberAppData.getInstance().getEventTrackerCollection().trackMedicationSearch();

                    // The responder is added without a container view, so it has no UI and can be
                    // found only by its tag.
                    final FragmentTransaction transaction = getFragmentManager().beginTransaction();
                    transaction.add(MedicationsResponderFragment.newInstance(value), "MedicationsResponderTag");
                    transaction.commit();
                }
            }
        });

        AccessibilityHelper.applyButtonBackground(getContext(), continueButton, R.drawable.btn_green_hi_contrast);
        continueButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /*
                    If show share health summary is true
                    we require checked status to call the listener
                */
                Boolean isCheckboxChecked = null; //send null if SHC toggle is not enabled.
                // The Boolean gives the host three cases: null when the toggle is hidden,
                // otherwise the checkbox state.
                if (showShareHealthSummary) {
                    isCheckboxChecked = shareHealthSummaryCheckBox.isChecked();
                }
                // spinnerData is the adapter's backing list, so it holds every addMedication and
                // every row deletion made so far.
                listener.onMedicationsContinue(medicationsAdapter.spinnerData, isCheckboxChecked);
            }
        });
    }

    /**
     * A medication was added to the list
     *
     * @param medication Medication to add
     */
    public void addMedication(Medication medication) {
        // Duplicates are found by persistent id, not by object identity, so adding a medication
        // already listed does nothing: no tracking event, and the search text stays.
        if (!medicationsAdapter.contains(medication)) {
            MemberAppData.getInstance().getEventTrackerCollection().trackMedicationAdded();
            // The search field is cleared only on a successful add, so the query stays when the
            // medication was already listed.
            searchText.setText("");
            medicationsAdapter.add(medication);
            medicationsAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);

        // Each cast is tried separately, so an activity that implements only one of the two
        // interfaces still gets that one wired.
        try {
            listener = (MedicationsListener) activity;
        } catch (ClassCastException ignore) {
        }

        try {
            healthSummaryListener = (HealthSummaryListener) activity;
        } catch (ClassCastException ignore) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // getArguments is expected to be non-null, which holds when the fragment is built with
        // newInstance; reading it here means the adapter exists before any view is inflated.
        medications = bundle.getParcelableArrayList(MEDICATIONS);
        // The adapter wraps this exact list, so the fragment field and the adapter always see the
        // same items.
        medicationsAdapter = new MedicationsListAdapter(getActivity(), medications);
        matchMakerFlow = bundle.getBoolean(MATCH_MAKER_FLOW);
        showShareHealthSummary = bundle.getBoolean(SHOW_SHARE_HEALTH_SUMMARY);
        forDependent = bundle.getBoolean(FOR_DEPENDENT);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        getActivity().setTitle(R.string.medications_title);

        View view = inflater.inflate(R.layout.medications_fragment, container, false);
        // In the match-maker flow (a specialty was passed) the timeline image switches to the
        // second-step drawable; otherwise the layout's default image stays.
        if (matchMakerFlow) {
            ImageView progress = (ImageView) view.findViewById(R.id.engagement_timeline_image);
            progress.setImageResource(R.drawable.img_intaketimeline_oncall_step_2);
        }

        headerText = (TextView) view.findViewById(R.id.medications_header_text);
        searchText = (EditText) view.findViewById(R.id.medications_edit_text);
        searchButton = (Button) view.findViewById(R.id.medications_search_btn);
        selectedMedicationsList = (ListView) view.findViewById(R.id.medications_list);
        shareHealthSummaryView = view.findViewById(R.id.share_health_summary_section);
        shareHealthSummaryCheckBox = (CheckBox) view.findViewById(R.id.share_health_summary_checkbox);
        shareHealthSummaryText = (TextView) view.findViewById(R.id.share_health_summary_checkbox_text);
        shareHealthSummaryImage = (ImageView) view.findViewById(R.id.share_health_summary_image);
        continueButton = (Button) view.findViewById(R.id.medications_continue_btn);

        // setup uses every field bound above, so it must come after the findViewById calls.
        setup();
        return view;
    }

    /**
     * Listener for MedicationsFragment button taps
     */
    public interface MedicationsListener {
        /**
         * User tapped the medications "CONTINUE" button
         *
         * @param currentMedications List of user entered medications
         * @param shSwitchChecked    Share health summary checkbox is checked
         */
        void onMedicationsContinue(ArrayList<Medication> currentMedications, Boolean shSwitchChecked);
    }

    /**
     * Adapter that populates the ListView with user-added medications
     */
    public class MedicationsListAdapter extends ArrayAdapter<Medication> {

        /**
         * The same list the fragment passes in, which ArrayAdapter also holds, so add and remove
         * on either side are seen by both.
         */
        private final ArrayList<Medication> spinnerData;

        /**
         * Sole constructor.
         *
         * @param context The current context.
         * @param spinnerData  The objects to represent in the ListView.
         */
        public MedicationsListAdapter(Context context, ArrayList<Medication> spinnerData) {
            super(context, R.layout.medications_list_item, spinnerData);
            this.spinnerData = spinnerData;
        }

        /**
         * Is the list-provided medication present in the adaptor's underlying list
         * @param medication Medication to check for
         * @return True, list contains medication, false otherwise
         */
        public boolean contains(Medication medication) {
            // Linear scan that compares persistent ids with equals; an empty list returns false at
            // once.
            for (Medication m : spinnerData) {
                if (m.getId().getPersistentId().equals(medication.getId().getPersistentId())) {
                    return true;
                }
            }
            return false;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;

            // A row is inflated only when no recycled view is offered; the ViewHolder stored as
            // its tag avoids repeated findViewById calls when the row is reused.
            if (convertView == null) {
                final LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.medications_list_item, parent, false);

                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.medications_list_item_text1);

                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.medications_list_item_delete);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // bound on every call so a recycled row deletes the item it currently shows
            holder.deleteButton.setOnClickListener(v -> {
                MemberAppData.getInstance().getEventTrackerCollection().trackMedicationRemoved();
                // remove(Object) drops the first matching element from the shared list that the
                // host later receives; notifyDataSetChanged then rebinds the rows, so deleting
                // position 1 of three items moves the old third item to position 1.
                final Medication medication = spinnerData.get(position);
                spinnerData.remove(medication);
                notifyDataSetChanged();
            });

            final Medication medication = spinnerData.get(position);
            holder.name.setText(medication.getName());
            // The medication name is put into the remove template so each row's delete button is
            // announced differently.
            holder.deleteButton.setContentDescription(Utils.formatString(getContext(), getString(R.string.medications_remove_item_wcag), medication.getName()));

            return convertView;
        }

        /**
         * Holds a row's views; stored as the row's tag and read back when the row is recycled.
         */
        public class ViewHolder {
            TextView name;
            ImageButton deleteButton;
        }
    }
}
