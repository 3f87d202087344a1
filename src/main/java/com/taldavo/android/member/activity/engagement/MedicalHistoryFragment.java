/*
 * Shows a checklist of medical conditions and allergies, and lets the member mark which apply
 * before continuing. newInstance packs the inputs into the arguments bundle and onCreate reads
 * them back. onCreateView then builds the list through setupLists, which places the NKDA term
 * first among the allergies. Row taps and the adapter's NKDA yes/no buttons change the selected
 * and modified flags on the same Conditions and Allergies objects. The continue button hands those
 * objects to the host activity's MedicalHistoryListener. The host must implement that listener,
 * and HealthSummaryListener when the share section is shown, because both are called without a
 * null check.
 */
package com.taldavo.android.member.activity.engagement;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.engagement.Allergies;
import com.taldavo.android.member.entities.engagement.Conditions;
import com.taldavo.android.member.entities.engagement.MedicalHistoryItem;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams;
import com.taldavo.android.member.util.CustomAlertDialogFragment;
import com.taldavo.android.member.widget.PinnedSectionListAdapter;

import java.util.ArrayList;
import java.util.List;

public class MedicalHistoryFragment extends TrackingFragment {

    /**
     * Bundle keys shared by newInstance and onCreate; a key changed in one place but not the other
     * silently yields null or false.
     */
    private static final String ALLERGIES = "allergies";

    private static final String CONDITIONS = "conditions";

    private static final String MATCH_MAKER_FLOW = "matchMakerFlow";

    private static final String SHOW_SHARE_HEALTH_SUMMARY = "showShareHealthSummary";

    private static final String FOR_DEPENDENT = "forDependent";

    private static final String SHOW_NKDA_TOGGLE = "showNkdaToggle";

    private static final String NKDA_TERM_INFO = "nkdaTermInfo";

    /**
     * Fragment tag under which the adapter shows the confirmation dialog for clearing chosen
     * allergies.
     */
    private static final String NKDA_CANCEL_DIALOG_TAG = "GeneralErrorDialog";

    /**
     * Set in onAttach only when the activity implements the interface; otherwise it stays null.
     */
    MedicalHistoryListener listener;

    HealthSummaryListener healthSummaryListener;

    private Conditions conditions;

    private Allergies allergies;

    boolean matchMakerFlow;

    boolean showShareHealthSummary;

    boolean forDependent;

    private boolean showNKDAToggle;

    private MedicalHistoryItem nkdaTermInfo;

    private ListView listView;

    private CheckBox shareHealthSummaryCheckBox;

    private ImageView shareHealthSummaryImage;

    private TextView shareHealthSummaryText;

    private View shareHealthSummaryView;

    /**
     * @return a new instance of MedicalHistoryFragment.
     * @param conditions    conditions
     * @param allergies     allergies
     * @param specialty     specialty
     * @param forDependent  forDependent
     */
    public static MedicalHistoryFragment newInstance(Conditions conditions, Allergies allergies,
                                                     @Nullable OnDemandSpecialty specialty,boolean showShareHealthSummary,boolean forDependent,boolean showNKDAToggle, MedicalHistoryItem nkdaTermInfo) {
        // Values go through the arguments bundle rather than fields so they survive the fragment
        // being recreated by the framework.
        final MedicalHistoryFragment fragment = new MedicalHistoryFragment();
        final Bundle bundle = new Bundle();
        bundle.putParcelable(CONDITIONS, conditions);
        bundle.putParcelable(ALLERGIES, allergies);
        // Only the presence of a specialty is kept; a non-null specialty switches onCreateView to
        // the alternate timeline image.
        bundle.putBoolean(MATCH_MAKER_FLOW, specialty != null);
        bundle.putBoolean(SHOW_SHARE_HEALTH_SUMMARY, showShareHealthSummary);
        bundle.putBoolean(FOR_DEPENDENT, forDependent);
        bundle.putBoolean(SHOW_NKDA_TOGGLE, showNKDAToggle);
        bundle.putParcelable(NKDA_TERM_INFO, nkdaTermInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     *
     * @param allergies     allergies
     * @param allegyItem    item to compare with the first allergy
     * @return check for custom  nkda term exists in allergies
     */
    private boolean nkdaExistsInAllergies(@Nullable Allergies allergies, @Nullable MedicalHistoryItem allegyItem) {
        // Looks only at index 0, because setupLists inserts the NKDA term at the head of the list.
        MedicalHistoryItem nkdaItemAllergy = null;
        List<MedicalHistoryItem> allergiesList = null ;
        if(allergies!=null){
            allergiesList = allergies.getAllergies();
        }
        if (allergiesList != null && allergiesList.size() > 0) {
            nkdaItemAllergy = allergiesList.get(0);
        }
        // False when the first allergy, its term id or the given item is missing; for example a
        // first term id equal to the given item's term id returns true.
        if(nkdaItemAllergy!=null && nkdaItemAllergy.getTermId()!=null && allegyItem!=null){
            return nkdaItemAllergy.getTermId().equals(allegyItem.getTermId());
        }
        return false;
    }

    /**
     *
     * @param allergies     allergies
     */
    private void removeNKDAFromAllergies(List<MedicalHistoryItem> allergies){
        // Matches are collected first and removed afterwards, because removing from the list
        // inside the for-each loop would throw ConcurrentModificationException; each item's name
        // must be non-null for equals to be called.
        List<MedicalHistoryItem> itemsToRemove = new ArrayList<>();
        for (MedicalHistoryItem item : allergies) {
            if (item.getName().equals(getString(R.string.nkda_term_name))) {
                itemsToRemove.add(item);
            }
        }
        // Every item whose name equals the NKDA string is removed, so duplicates go too.
        allergies.removeAll(itemsToRemove);
    }

    private void setupLists() {
        // A missing Conditions object or list becomes an empty list, so the adapter and the
        // checked-state loops below never see null.
        final List<MedicalHistoryItem> conditionList = conditions == null || conditions.getConditions() == null ? new ArrayList<MedicalHistoryItem>() : conditions.getConditions();
        final List<MedicalHistoryItem> allergyList;
        if(allergies!=null && allergies.getAllergies()!=null ){
            // Clears any NKDA entry by name before the toggle check, so the list is normalised
            // each time the view is built.
            removeNKDAFromAllergies(allergies.getAllergies());
            // With the toggle on, the NKDA term is put at index 0; the adapter relies on that
            // position to treat it as the toggle row and to skip it when looking for real allergy
            // selections.
            if(showNKDAToggle  && !nkdaExistsInAllergies(allergies,nkdaTermInfo)){
                allergies.getAllergies().add(0, nkdaTermInfo);
            }
            allergyList = allergies.getAllergies();
        } else {
            allergyList = new ArrayList<MedicalHistoryItem>();
        }
        int conditionsHeaderTextID = R.string.medical_history_conditions_text;
        // The header wording differs depending on whether the NKDA toggle is shown, and again
        // below for a dependent.
        int allergiesHeaderTextID =(showNKDAToggle)? R.string.medical_history_allergies_text:R.string.medical_history_allergies_text_non_nkda;

        if(forDependent) {
            conditionsHeaderTextID = R.string.medical_history_conditions_dependent_text;
            allergiesHeaderTextID =(showNKDAToggle)? R.string.medical_history_allergies_dependent_text:R.string.medical_history_allergies_dependent_text_non_nkda;
        }
        // The adapter keeps references to these same lists, so selections made in the list land on
        // the objects the continue button later passes on.
        final MedicalHistoryListAdapter adapter = new MedicalHistoryListAdapter(getActivity(),showNKDAToggle, conditionList, allergyList, conditionsHeaderTextID, allergiesHeaderTextID);

        listView.setAdapter(adapter);
        // Row layout is a header at 0, conditions at 1..n, then the allergy header at n+1; with 3
        // conditions the allergy header is row 4 and allergy 0 is row 5 (4 + 0 + 1). With no
        // conditions the allergy header is row 0.
        final int allergyOffset = conditionList.isEmpty() ? 0 : (conditionList.size() + 1);
        for (int i = 0; i < conditionList.size(); i++) {
            if (conditionList.get(i).isSelected()) {
                // The +1 skips the conditions header at row 0.
                listView.setItemChecked(i + 1, true);
            }
        }
        for (int i = 0; i < allergyList.size(); i++) {
            if (allergyList.get(i).isSelected()) {
                listView.setItemChecked(allergyOffset + i + 1, true);
            }
        }

        // Headers and the NKDA row are not toggled here; the NKDA row is driven by its own yes/no
        // buttons.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
                final MedicalHistoryListAdapter.Item item = adapter.getItem(position);
                if (item.itemType == MedicalHistoryListAdapter.CONTENT_TYPE) {
                    // Marking the item modified records that the member changed it, separately
                    // from whether it ends up selected.
                    item.content.setModified(true);
                    if (item.content.isSelected()) {
                        item.content.setSelected(false);
                    } else {
                        item.content.setSelected(true);
                    }
                }
                // Redraws every row so the adapter's getCount and getView re-evaluate; selecting
                // an allergy can expand the collapsed allergy section.
                listView.invalidateViews();
            }
        });
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        try {
            // A host that does not implement the interface leaves the field null instead of
            // failing here; the continue button then has no listener to call.
            listener = (MedicalHistoryListener) activity;
        } catch (final ClassCastException e) {
            //no-op
        }

        try {
            healthSummaryListener = (HealthSummaryListener) activity;
        } catch(final ClassCastException e) {
            //no-op
        }
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle bundle = getArguments();
        // Arguments are assumed present, as set by newInstance; getArguments returning null would
        // throw here.
        conditions = bundle.getParcelable(CONDITIONS);
        allergies = bundle.getParcelable(ALLERGIES);
        matchMakerFlow = bundle.getBoolean(MATCH_MAKER_FLOW);
        showShareHealthSummary = bundle.getBoolean(SHOW_SHARE_HEALTH_SUMMARY);
        forDependent = bundle.getBoolean(FOR_DEPENDENT);
        // Defaults to false so arguments without this key show no NKDA toggle.
        showNKDAToggle = bundle.getBoolean(SHOW_NKDA_TOGGLE,false);
        nkdaTermInfo = bundle.getParcelable(NKDA_TERM_INFO);
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
                             final Bundle savedInstanceState) {
        getActivity().setTitle(R.string.medical_history_title);
        final View view = inflater.inflate(R.layout.medical_history_fragment, container, false);
        // In the specialty flow the timeline image is swapped to the alternate step image.
        if (matchMakerFlow) {
            final ImageView timelineImage = view.findViewById(R.id.engagement_timeline_image);
            timelineImage.setImageResource(R.drawable.img_intaketimeline_oncall_step_2);
        }
        listView = view.findViewById(R.id.medical_history_list);
        shareHealthSummaryView = view.findViewById(R.id.share_health_summary_section);
        shareHealthSummaryCheckBox = view.findViewById(R.id.share_health_summary_checkbox);
        shareHealthSummaryText = view.findViewById(R.id.share_health_summary_checkbox_text);
        shareHealthSummaryImage = view.findViewById(R.id.share_health_summary_image);
        final Button continueBtn = view.findViewById(R.id.medical_history_continue_btn);

        // Must run after listView is looked up above, since setupLists sets its adapter and
        // checked rows.
        setupLists();

        // Text and accessibility description depend on two flags: dependent or self, and whether
        // electronic prescriptions are enabled in the installation configuration.
        if(showShareHealthSummary) {
            shareHealthSummaryView.setVisibility(View.VISIBLE);
            final boolean electronicRxEnabled = MemberAppData.getInstance().getInstallationConfiguration().isElectronicRxEnabled();
            final String text;
            final String icWcag;
            if(forDependent) {
                if(electronicRxEnabled) {
                    text =  getString(R.string.share_health_summary_medication_history_dependent_text);
                    icWcag = getString(R.string.share_health_summary_medication_history_dependent_icon_wcag);
                } else {
                    text = getString(R.string.share_health_summary_dependent_text);
                    icWcag = getString(R.string.share_health_summary_dependent_icon_wcag);
                }
            } else {
                if(electronicRxEnabled) {
                    text = getString(R.string.share_health_summary_medication_history_text);
                    icWcag = getString(R.string.share_health_summary_medication_history_me_icon_wcag);
                } else {
                    text = getString(R.string.share_health_summary_text);
                    icWcag = getString(R.string.share_health_summary_me_icon_wcag);
                }
            }
            shareHealthSummaryText.setText(text);

            shareHealthSummaryImage.setContentDescription(icWcag);
            // Tapping the image records an info-button event and asks the host for the health
            // summary.
            shareHealthSummaryImage.setOnClickListener(v -> {
                MemberAppData.getInstance().getEventTrackerCollection().trackInfoButtonClick("Health Summary");
                healthSummaryListener.requestHealthSummary();
            });

            shareHealthSummaryCheckBox.setContentDescription(text);
            // Only unchecking is reported to the host, passing the checkbox itself; checking
            // raises no callback.
            shareHealthSummaryCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(final CompoundButton compoundButton, final boolean isChecked) {
                    if(!isChecked) {
                        healthSummaryListener.onHealthSummaryUnChecked(compoundButton);
                    }
                }
            });

        } else {
            shareHealthSummaryView.setVisibility(View.GONE);
        }

        AccessibilityHelper.applyButtonBackground(getContext(), continueBtn, R.drawable.btn_green_hi_contrast);

        continueBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // Null means the share section was hidden, so the host can tell "not asked" apart
                // from an unchecked box.
                final Boolean shareHealthSummarySelected = showShareHealthSummary ? shareHealthSummaryCheckBox.isChecked() : null;
                // Passes the same Conditions and Allergies objects that row taps and NKDA choices
                // have mutated.
                listener.onMedicalHistoryContinue(conditions, allergies,shareHealthSummarySelected);
            }
        });
        return view;
    }

    /**
     * Implemented by the host activity to receive the member's choices when Continue is tapped.
     */
    public interface MedicalHistoryListener {
        void onMedicalHistoryContinue(Conditions conditions, Allergies allergies,Boolean shareHealthSummarySelected);
    }

    /**
     * Maps list positions to header, condition, NKDA and allergy rows and draws each with its own
     * layout. While the NKDA toggle is on, it collapses the allergy section to its header plus the
     * NKDA row until the member says they have allergies. It also acts as the listener for the
     * dialog that confirms clearing chosen allergies.
     */
    public static class MedicalHistoryListAdapter extends BaseAdapter implements PinnedSectionListAdapter, CustomAlertDialogFragment.CustomAlertDialogListener {
        /**
         * View type ids double as getItemViewType results, so they must stay in
         * 0..ITEM_TYPE_COUNT-1.
         */
        private static int HEADER_TYPE = 0;
        private static int CONTENT_TYPE = 1;
        private static int NKDA_TYPE = 2;
        private static int ITEM_TYPE_COUNT = 3;

        private List<MedicalHistoryItem> conditions;
        private List<MedicalHistoryItem> allergies;
        private LayoutInflater layoutInflater;
        private int conditionsTextResId;
        /**
         * Replaced in the constructor by the first allergy when the toggle is shown; its selected
         * flag means the NKDA answer was chosen, and modified means the member has answered.
         */
        private MedicalHistoryItem  nkdaItem = new MedicalHistoryItem();
        private int allergiesTextResId;
        /**
         * Captured from the parent on the first getView call; scrolling, clearing checked rows and
         * the dialog callbacks use it.
         */
        private ListView listView;
        private Context context;
        private final boolean showNkdaToggle;
        /**
         * Set when the member taps yes, and consumed by the next bind of the NKDA row to scroll
         * the expanded allergies into view.
         */
        private boolean pendingNkdaScroll;



        private MedicalHistoryListAdapter(final Context context,final boolean showNkdaToggle, final List<MedicalHistoryItem> conditions, final List<MedicalHistoryItem> allergies,
                                          final int conditionsTextResId, final int allergiesTextResId) {
            this.context = context;
            this.showNkdaToggle = showNkdaToggle;
            this.conditions = conditions;
            this.allergies = allergies;
            this.conditionsTextResId = conditionsTextResId;
            this.allergiesTextResId = allergiesTextResId;
            layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

            // If a real allergy was already selected, nkdaItem is marked modified so the section
            // starts expanded.
            if(!allergies.isEmpty() && showNkdaToggle){
                nkdaItem = allergies.get(0);
                if(allergiesCurrentlySelected()){
                    nkdaItem.setModified(true);
                }
            }
        }

        private boolean allergiesCurrentlySelected(){
            // Starts at 1 to skip the NKDA term at index 0.
            for(int i = 1 ;i<allergies.size(); i++){
                if(allergies.get(i).isSelected()){
                    return true;
                }
            }
            return false;
        }


        /**
         * One row's description: headers carry string resource ids, while content and NKDA rows
         * carry the underlying MedicalHistoryItem.
         */
        class Item {
            public int itemType;
            public int headerTextResId;
            public int subheaderTextResId;
            public MedicalHistoryItem content;

            public Item(int itemType, MedicalHistoryItem content) {
                this.itemType = itemType;
                this.content = content;
            }

            public Item(int itemType, int headerTextResId, int subheaderTextResId) {
                this.itemType = itemType;
                this.headerTextResId = headerTextResId;
                this.subheaderTextResId = subheaderTextResId;
            }
        }

        @Override
        public int getCount() {
            int count = 0;
            // Each non-empty section adds one header row.
            if(!conditions.isEmpty()) {
                count += conditions.size() + 1;
            }
            if (!allergies.isEmpty()) {
                // collapsed to header + NKDA toggle while no allergy is chosen
                if(showNkdaToggle && !allergiesCurrentlySelected() && (nkdaItem.isSelected() || !nkdaItem.isModified())){
                    count += 2;
                }else {
                    count +=allergies.size() + 1;
                }
            }
            return count;
        }

        @Override
        public Item getItem(int position) {
            // With no conditions both bounds stay -1, so the allergy header falls to row 0 and
            // neither condition branch can match a non-negative position.
            int conditionsHeaderPosition = - 1;
            int conditionsFinalPosition = - 1;
            int allergiesHeaderPosition;
            if (!conditions.isEmpty()) {
                conditionsHeaderPosition = 0;
                conditionsFinalPosition = conditions.size();
            }
            // The allergy header follows the last condition row directly.
            allergiesHeaderPosition = conditionsFinalPosition + 1;

            final Item item;
            if (position == conditionsHeaderPosition) {
                item = new Item(HEADER_TYPE, R.string.medical_history_conditions_title, conditionsTextResId);
            } else if (position > conditionsHeaderPosition && position <= conditionsFinalPosition) {
                item= new Item(CONTENT_TYPE, conditions.get(position - 1));
            } else if (position == allergiesHeaderPosition){
                item = new Item(HEADER_TYPE, R.string.medical_history_allergies_title, allergiesTextResId);
            } else {
                // Subtracting the header position and one gives the allergy index; with 3
                // conditions, row 5 maps to allergies.get(0).
                MedicalHistoryItem medicalHistoryItem = allergies.get(position - allergiesHeaderPosition - 1);
                // The row holding the NKDA term id is drawn as the yes/no toggle instead of a
                // checkable row.
                if(showNkdaToggle && medicalHistoryItem.getTermId().equals(nkdaItem.getTermId())) {
                    item =new Item(NKDA_TYPE,medicalHistoryItem);
                }else {
                    item = new Item(CONTENT_TYPE, medicalHistoryItem);
                }
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getItemViewType(int position) {
            return getItem(position).itemType;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if(listView == null){
                listView = (ListView) parent;
            }
            ItemViewHolder holder = null;
            final Item item = getItem(position);
            // A recycled view is reused only when its tag's holder matches the needed type;
            // otherwise a fresh layout is inflated.
            if (convertView != null) {
                holder = (ItemViewHolder) convertView.getTag();
            }
            if (item.itemType == HEADER_TYPE) {
                HeaderViewHolder header;
                if (holder == null || holder.itemType != HEADER_TYPE) {
                    convertView = layoutInflater.inflate(R.layout.medical_history_header, parent, false);
                    header = new HeaderViewHolder(convertView);
                    convertView.setTag(new ItemViewHolder(header));
                } else {
                    header = holder.headerViewHolder;
                }
                header.textViewHeader.setText(item.headerTextResId);
                header.textViewSubheader.setText(item.subheaderTextResId);
            } else if(item.itemType == NKDA_TYPE){
                NKDAViewHolder nkda;
                if (holder == null || holder.itemType != NKDA_TYPE) {
                    convertView = layoutInflater.inflate(R.layout.medical_history_nkda, parent, false);
                    nkda = new NKDAViewHolder(convertView);
                    convertView.setTag(new ItemViewHolder(nkda));
                } else {
                    nkda = holder.nkdaViewHolder;
                }
                // Listeners are set on every bind, so a recycled NKDA row always calls this
                // adapter.
                nkda.yesButton.setOnClickListener(v -> handleNKDAOptionSelected(v));
                nkda.noButton.setOnClickListener(v -> handleNKDAOptionSelected(v));

                // A selected NKDA item shows "no"; a selected real allergy, or any earlier answer,
                // shows "yes". An unanswered item with no allergies chosen leaves the buttons as
                // the layout or a recycled view left them.
                if(nkdaItem.isSelected()){
                  nkda.toggleOff();
                }else if(!nkdaItem.isSelected() && allergiesCurrentlySelected()){
                  nkda.toggleOn();
                }else if(nkdaItem.isModified()){
                   nkda.toggleOn();
                   if(pendingNkdaScroll){
                       pendingNkdaScroll = false;
                       // Posted so it runs after the layout pass triggered by
                       // notifyDataSetChanged; it scrolls toward the end of the list while keeping
                       // row conditions.size()+1 on screen.
                       listView.post(() -> listView.smoothScrollToPosition(getCount(),conditions.size()+1));
                   }
                }


            }
            else {
                ContentViewHolder content;
                if (holder == null || holder.itemType != CONTENT_TYPE) {
                    convertView = layoutInflater.inflate(R.layout.medical_history_content, parent, false);
                    content = new ContentViewHolder(convertView);
                    convertView.setTag(new ItemViewHolder(content));
                } else {
                    content = holder.contentViewHolder;
                }
                content.contentText.setText(item.content.getName());

            }
            return convertView;
        }

        private void handleNKDAOptionSelected(View view){
            // Yes means the member has allergies, so it clears the NKDA item's selected flag and
            // expands the list.
            if (view.getId() == R.id.nkda_yes_button){
                nkdaOptionSelected(true);
            }else if (view.getId() == R.id.nkda_no_button){
                boolean allergyIsSelected =  allergiesCurrentlySelected();
                // Answering no while real allergies are chosen asks for confirmation first,
                // because confirming clears them; the context must be a FragmentActivity for the
                // dialog to be shown.
                if(allergyIsSelected){
                    CustomAlertDialogBuilderParams customAlertDialogBuilderParams = new CustomAlertDialogBuilderParams();
                    customAlertDialogBuilderParams.buildTwoButtonDialog(context.getString(R.string.nkda_cancel_confirmation), R.string.misc_ok, R.string.misc_cancel, false);
                    CustomAlertDialogFragment.showDialog((FragmentActivity) context, NKDA_CANCEL_DIALOG_TAG, customAlertDialogBuilderParams, this);
                }else {
                    nkdaOptionSelected(false);
                }
            }
        }

        private void nkdaOptionSelected(boolean selected){
            // Stored inverted: yes (has allergies) leaves NKDA unselected, no selects NKDA, which
            // collapses the section through getCount.
            nkdaItem.setSelected(!selected);
            nkdaItem.setModified(true);
            // A scroll is only requested on yes, when the section expands.
            pendingNkdaScroll = selected;
            notifyDataSetChanged();
        }

        /**
         * Clears the model flags from index 1, then the ListView check marks for rows
         * conditions.size()+1 through conditions.size()+allergies.size()+1.
         */
        private void unSelectAllAllergies(){
            for(int i = 1 ;i<allergies.size(); i++){
                    allergies.get(i).setSelected(false);
                }
                for(int j=0;j<=allergies.size();j++){
                    listView.setItemChecked(conditions.size()+j+1,false);
                }
        }
        @Override
        public int getViewTypeCount() {
            return ITEM_TYPE_COUNT;
        }

        /**
         * Only header rows report true.
         */
        @Override
        public boolean isItemViewTypePinned(int viewType) {
            return viewType == HEADER_TYPE;
        }

        class ContentViewHolder {
            public TextView contentText;
            public ImageView checkImage;

            public ContentViewHolder(View view) {
                checkImage = (ImageView) view.findViewById(R.id.medical_history_check);
                contentText = (TextView) view.findViewById(R.id.medical_history_name);
            }
        }

         class NKDAViewHolder {
            public ToggleButton yesButton;
            public ToggleButton noButton;
             public TextView selectAllergiesTextView;

             public NKDAViewHolder(View view) {
                yesButton = (ToggleButton) view.findViewById(R.id.nkda_yes_button);
                noButton =  (ToggleButton) view.findViewById(R.id.nkda_no_button);
                selectAllergiesTextView = (TextView)view.findViewById(R.id.nkda_select_allergies_text);
            }

            /**
             * Checks "no", moves the selected indicator to its end drawable and removes it from
             * "yes".
             */
            public void toggleOff(){
                noButton.setChecked(true);
                noButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, R.drawable.ic_inputs_selector_selected, 0);
                yesButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
            }

             /**
              * Checks "yes", moves the indicator to it and shows the prompt to pick allergies.
              */
             public void toggleOn(){
                 yesButton.setChecked(true);
                 yesButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0,R.drawable.ic_inputs_selector_selected, 0);
                 noButton.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, 0, 0);
                 selectAllergiesTextView.setVisibility(View.VISIBLE);

             }
        }

        class HeaderViewHolder {
            public TextView textViewHeader;
            public TextView textViewSubheader;

            public HeaderViewHolder(View view) {
                textViewHeader = (TextView) view.findViewById(R.id.medical_history_header);
                textViewSubheader = (TextView)view.findViewById(R.id.medical_history_subheader);
            }
        }

        /**
         * Stored as the row view's tag; itemType tells getView which of the three holders is
         * filled, and it defaults to the header type for the header constructor.
         */
        class ItemViewHolder {
            public int itemType = HEADER_TYPE ;
            public HeaderViewHolder headerViewHolder;
            public ContentViewHolder contentViewHolder;
            public NKDAViewHolder nkdaViewHolder;

            public ItemViewHolder(HeaderViewHolder headerViewHolder) {
                this.headerViewHolder = headerViewHolder;
            }

            public ItemViewHolder(ContentViewHolder contentViewHolder) {
                this.itemType = CONTENT_TYPE;
                this.contentViewHolder = contentViewHolder;
            }

            public ItemViewHolder(NKDAViewHolder nkdaViewHolder) {
                this.itemType = NKDA_TYPE;
                this.nkdaViewHolder = nkdaViewHolder;
            }
        }

        /**
         * Confirming the dialog clears every chosen allergy, then records the NKDA answer, which
         * collapses the section.
         */
        @Override
        public void onPositiveClick(int dialogId) {
            unSelectAllAllergies();
            nkdaOptionSelected(false);
        }

        /**
         * Cancelling only redraws rows; allergies stay selected, so the NKDA row is bound back to
         * "yes".
         */
        @Override
        public void onNegativeClick(int dialogId) {
           listView.invalidateViews();
        }
    }
}
