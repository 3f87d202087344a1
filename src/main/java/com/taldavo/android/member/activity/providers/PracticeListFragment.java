/*
 * Shows practices as cards in a RecyclerView and forwards taps to the hosting activity, which must
 * implement PracticesFragment.OnPracticeListInteractionListener. The host pushes data through
 * updatePractices. That method stores the list, subcategory and flags in fragment fields and, once
 * a view exists, hands them to the nested PracticeListAdapter; if it is called before
 * onCreateView, the fields are read when the adapter is built there. The adapter maps each
 * position to one of five row types: an optional empty-state header at position 0, the practices,
 * an accessibility footer and an availability row. With accessibility on, a linear list with
 * simpler cards and a width set from a screen fraction is used; otherwise a grid whose span comes
 * from resources.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.util.AccessibilityHelper;
import com.taldavo.android.member.util.ImageUtils;
import com.taldavo.android.member.util.Utils;
import com.squareup.picasso.Callback;

import java.util.List;

/**
 * A fragment showing a list of practices.
 * Activities containing this fragment MUST implement the
 * {@link PracticesFragment.OnPracticeListInteractionListener} interface.
 */
public class PracticeListFragment extends TrackingFragment {
    private static final String LOG_TAG = PracticeListFragment.class.getName();

    /**
     * Assigned in onCreateView, so clearSelection and the non-empty branch of updateAdapter need
     * the view to exist first.
     */
    protected RecyclerView recyclerView;

    /**
     * View-type ids returned by PracticeListAdapter.getItemViewType and switched on in
     * onCreateViewHolder, onBindViewHolder and the grid span lookup; each value must stay
     * distinct.
     */
    protected static final int PRACTICE_TYPE = 0;
    protected static final int AVAILABILITY_TYPE = 1;
    protected static final int EMPTY_STATE_TYPE = 2;
    protected static final int PRACTICE_TYPE_WCAG = 3;
    protected static final int FOOTER_TYPE = 4;

    /**
     * When true, the no-practices image inside the empty view is hidden whenever the empty view is
     * shown, in both onCreateView and updateAdapter.
     */
    boolean dualPane;


    /**
     * Set from the attached context in onAttach and cleared in onDetach; the item click handler
     * drops taps while it is null.
     */
    protected PracticesFragment.OnPracticeListInteractionListener listener;
    /**
     * Created in onCreateView; null before that, which makes updateAdapter do nothing.
     */
    protected PracticeListAdapter adapter;

    /**
     * Data last passed to updatePractices. The adapter receives all of it at construction, and
     * later calls push the list, flags and title (not the subcategory) through updatePracticeList;
     * the click handler reads practiceList and practiceSubCategory from these fields.
     */
    List<Practice> practiceList;
    PracticeSubCategory practiceSubCategory;
    boolean showAvailableAppointments;
    boolean showEmptyState;
    String filterParamTitle = null;

    /**
     * Returns the RecyclerView's own layout params with the width set to a resource fraction of
     * the screen width, or null when the RecyclerView is not yet assigned. getFraction with base
     * and parent base of 1 yields the raw fraction, so a 1080-pixel-wide display with a fraction
     * of 0.5 gives a 540-pixel width after truncation to int.
     */
    private ViewGroup.LayoutParams getWidthAdjustedLayoutParams() {
        DisplayMetrics displaymetrics = new DisplayMetrics();
        // Fills the metrics with the default display's size; this needs the fragment to be
        // attached to an activity.
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
        ViewGroup.LayoutParams layoutParams = null;
        if (recyclerView != null) {
            layoutParams = recyclerView.getLayoutParams();
            float weight = getResources().getFraction(R.fraction.practice_card_width_percent_wcag, 1, 1);
            int cardWidth = (int) (displaymetrics.widthPixels * weight);
            layoutParams.width = cardWidth;
        }
        return layoutParams;
    }


    /**
     * Mandatory empty constructor for the fragment manager to instantiate the
     * fragment (e.g. upon screen orientation changes).
     */
    public PracticeListFragment() {
    }

    public static ProvidersFragment newInstance() {
        return new ProvidersFragment();
    }

    /**
     * Pushes the stored fields into the adapter and refreshes the empty view; does nothing until
     * onCreateView has created the adapter.
     */
    private void updateAdapter() {
        if (adapter != null) {

            View emptyView = null;
            if (getView() != null) {
                emptyView = getView().findViewById(R.id.practices_empty);
            }

            if (emptyView != null) {
                // An empty or null list shows the empty view but leaves the RecyclerView's
                // visibility as it was; the no-practices text itself is only set in onCreateView.
                if (practiceList == null || practiceList.isEmpty()) {
                    emptyView.setVisibility(View.VISIBLE);
                    // hide no appointment image from here incase of tablet
                    if (dualPane) {
                        View noAppointmentImageView = getView().findViewById(R.id.practices_no_practices_iv);
                        if (noAppointmentImageView != null) {
                            noAppointmentImageView.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Undoes the hiding that onCreateView applies to the RecyclerView when the
                    // view was created with no practices.
                    emptyView.setVisibility(View.GONE);
                    recyclerView.setVisibility(View.VISIBLE);
                }
            }
            // Runs even when the empty view is missing, so the adapter's rows follow the stored
            // fields either way.
            adapter.updatePracticeList(practiceList, showAvailableAppointments, showEmptyState, filterParamTitle);

            if (getActivity() != null) {
                // Makes the host rebuild its options menu after the data change.
                getActivity().supportInvalidateOptionsMenu();
            }
        }
    }

    /**
     * Scrolls back to the first row; recyclerView must already be assigned by onCreateView.
     */
    public void clearSelection() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A failed cast is rethrown with a message naming the host, so attaching to an activity
        // without the listener interface fails at attach time rather than at the first tap.
        try {
            listener = (PracticesFragment.OnPracticeListInteractionListener) context;
        } catch (ClassCastException e) {
            throw new ClassCastException(context.toString() + " must implement OnPracticeListInteractionListener");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.practices_tab, container, false);

        // Set the adapter
        recyclerView = view.findViewById(R.id.practices_recyclerView);
        View emptyView = view.findViewById(R.id.practices_empty);
        TextView tvNoPraticesText = view.findViewById(R.id.practices_no_practices);

        // Check for accessibility based on Accessibility speak setting
        boolean wcagEnabled = AccessibilityHelper.isAccessibilityEnabled(getContext());

        // The initial empty state comes from whatever updatePractices stored before the view
        // existed; with no practices the RecyclerView is hidden and the text is filled with the
        // customer service phone number from the installation configuration.
        List<Practice> practices = practiceList;
        if (practices == null || practices.isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            tvNoPraticesText.setText(Utils.formatString(getContext(), getString(R.string.noPractices_text1),
                    MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber()));
            if (dualPane) {
                View noAppointmentImageView = view.findViewById(R.id.practices_no_practices_iv);
                if (noAppointmentImageView != null) {
                    noAppointmentImageView.setVisibility(View.GONE);
                }
            }
            recyclerView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // A span of 0 selects the LinearLayoutManager below. With accessibility on, the span stays
        // 0 and the RecyclerView width is resized instead; otherwise the span is read from
        // practice_list_grid_layout_span, and a resource value of 0 also leads to the linear
        // layout.
        int gridSpan = 0;
        if (!wcagEnabled) {
            gridSpan = getResources().getInteger(R.integer.practice_list_grid_layout_span);
        } else {
            ViewGroup.LayoutParams layoutParams = getWidthAdjustedLayoutParams();
            recyclerView.setLayoutParams(layoutParams);
        }
        // Tells RecyclerView that adapter changes do not alter its own size, so it can skip
        // re-measuring itself on updates.
        recyclerView.setHasFixedSize(true);
        // Copied into a final local so the anonymous span lookup can capture it.
        final int spanCount = gridSpan;

        if (gridSpan != 0) {

            GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), gridSpan);
            // The empty-state header spans the whole row while availability rows, practices and
            // the footer take one cell each; with a span of 2 the header fills the first row and
            // practices pair up beneath it. The lookup reads the adapter field, which is assigned
            // below before the RecyclerView lays anything out.
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    switch (adapter.getItemViewType(position)) {
                        case AVAILABILITY_TYPE:
                            return 1;
                        case EMPTY_STATE_TYPE:
                            return spanCount;
                        default:
                            return 1;
                    }
                }
            });

            recyclerView.setLayoutManager(gridLayoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setLayoutManager(layoutManager);
        }

        // The click callback receives the adapter position and a flag: true for scheduling or
        // external-link taps, false for available-now or availability-row taps, and null for taps
        // on the card body or the accessible name button.
        adapter = new PracticeListAdapter(practiceList,
                practiceSubCategory,
                showAvailableAppointments, showEmptyState, filterParamTitle, new PracticeListAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position, Boolean isSchedulingClicked) {
                if (listener != null) {
                    //handle click for practice specific
                    if (adapter.isValidPracticeIndex(position)) {
                        // Only the fragment's flag is cleared; the adapter keeps its own copy
                        // until the next updatePractices call passes a value.
                        showEmptyState = false;
                        // Account for possible addition of SubCategory entry to list
                        Practice practice = practiceList.get(adapter.getPracticeIndex(position));
                        // track the practice click
                        if (practice != null) {
                            String name = practice.getName();
                            if (!TextUtils.isEmpty(name)) {
                                MemberAppData.getInstance().getEventTrackerCollection().trackPracticeClick(name);
                            }
                        }
                        // External practices go to the host's external launcher; every other case,
                        // including a null entry, requests the provider list with the scheduling
                        // flag passed through unchanged.
                        if (practice != null && practice.isExternal()) {
                            listener.launchExternalPractice(practice);
                        } else {
                            listener.requestPracticeProvidersList(practice, isSchedulingClicked);
                        }
                        //handle click for subcategory and show list of practices
                    } else {
                        listener.showSubCategoryAvailability(practiceSubCategory, null);
                    }
                }
            }
        }, getContext());
        recyclerView.setAdapter(adapter);

        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the reference lets the host be released and turns later taps into no-ops.
        listener = null;
    }

    /**
     * May be called before the view is created, because onCreateView reads these fields when it
     * builds the adapter.
     */
    public void updatePractices(final List<Practice> practiceList,
                                final PracticeSubCategory practiceSubCategory,
                                final boolean showAvailableAppointments, boolean showEmptyState, String filterParamTitle) {
        this.practiceList = practiceList;
        this.practiceSubCategory = practiceSubCategory;
        this.showAvailableAppointments = showAvailableAppointments;
        this.showEmptyState = showEmptyState;
        this.filterParamTitle = filterParamTitle;
        updateAdapter();
    }

    /**
     * Maps positions to rows. With showEmptyState set, position 0 is the header and practices
     * occupy 1 to size; otherwise practices occupy 0 to size minus 1. An accessibility footer
     * follows the practices only when showEmptyState is false, and an availability row takes the
     * remaining position when the view-all-appointments configuration and
     * showAvailableAppointments are both set.
     */
    private static class PracticeListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private List<Practice> practiceList;
        private Context context;
        private PracticeSubCategory practiceSubCategory;
        private boolean showAvailableAppointments;
        private boolean showEmptyState;
        private String filterParamTitle;
        /**
         * Read once in the constructor, so a later change to accessibility settings only takes
         * effect when a new adapter is built.
         */
        private boolean isAccessibilityEnabled;
        private OnItemClickListener onItemClickListener;

        PracticeListAdapter(List<Practice> list,
                            PracticeSubCategory practiceSubCategory,
                            boolean showAvailableAppointments,
                            boolean showEmptyList,
                            String filterParamTitle,
                            OnItemClickListener listener,
                            Context context) {
            practiceList = list;
            this.practiceSubCategory = practiceSubCategory;
            this.showAvailableAppointments = showAvailableAppointments;
            this.showEmptyState = showEmptyList;
            this.filterParamTitle = filterParamTitle;
            this.onItemClickListener = listener;
            this.context = context;
            isAccessibilityEnabled = AccessibilityHelper.isAccessibilityEnabled(context);
        }

        /**
         * Binds available appointments info.
         */
        private void bindAvailabilityHolder(AvailabilityViewHolder viewHolder, final int position) {
            if (practiceSubCategory != null) {
                viewHolder.subCategoryNameTextView.setText(practiceSubCategory.getName());
            } else {
                // Cleared explicitly so a recycled row does not keep a previous subcategory name.
                viewHolder.subCategoryNameTextView.setText("");
            }
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position captured at bind time is what the fragment later resolves.
                    onItemClickListener.onItemClick(v, position, false);
                }
            });
        }

        /**
         * Binds empty state info.
         */
        private void bindEmptyStateHolder(EmptyStateViewHolder viewHolder, int position) {
            MemberAppData memberAppData = MemberAppData.getInstance();

            String titleText = context.getString(R.string.not_recognized_category_header_text);
            // The header names the filter when filterParamTitle has text; otherwise a generic
            // not-recognized-category header is shown.
            if (!TextUtils.isEmpty(filterParamTitle))
                titleText = context.getString(R.string.noPractices_in_category_header, filterParamTitle);

            viewHolder.noPracticesHeaderTextView.setText(titleText);
            // Formatted with the name of the member's state from MemberAppData, so member info and
            // its state must be present when this row binds.
            String messageText = context.getString(R.string.noPractices_in_category_text,
                    memberAppData.getMemberInfo().getState().getName());
            viewHolder.noPracticesTextView.setText(messageText);
            // The empty-state row takes no taps, so its clicks never reach the fragment's handler.
            viewHolder.container.setOnClickListener(null);
        }

        /**
         * Binds footer info.
         */
        private void bindFooterHolder(FooterViewHolder viewHolder, int position) {
            // The customer support string is formatted with the installation's customer service
            // phone number.
            String customerServiceText = Utils.formatString(context, context.getString(R.string.practice_screen_customer_support),
                    MemberAppData.getInstance().getInstallationConfiguration().getCsrPhoneNumber());
            viewHolder.textView.setText(customerServiceText);
        }

        /**
         * Binds practice info.
         */
        private void bindPracticeViewHolder(final PracticeViewHolder viewHolder, final int position) {
            // getPracticeIndex removes the header offset: with the empty state shown, position 1
            // reads list index 0.
            final Practice practice = practiceList.get(getPracticeIndex(position));
            // Default set ubuntu font
            viewHolder.practiceNameTextView.setTypeface(Utils.getUbuntuTypeface(context));
            // set speciality
            if (practice.getSpecialtyColor() != null) {
                // The parsed colour tints both the name and the specialty text, and a copy with
                // the resource alpha (0 to 255) fills the specialty label's background.
                int practiceSpecialtyColor = Color.parseColor(practice.getSpecialtyColor());
                viewHolder.practiceNameTextView.setTextColor(practiceSpecialtyColor);
                viewHolder.specialtyTextView.setTextColor(practiceSpecialtyColor);
                int alpha = context.getResources().getInteger(R.integer.practice_card_specialty_opacity);
                viewHolder.specialtyTextView.setBackgroundColor(ColorUtils.setAlphaComponent(practiceSpecialtyColor, alpha));
                viewHolder.specialtyTextView.setText(practice.getSpecialty());
                viewHolder.specialtyTextView.setVisibility(View.VISIBLE);
            } else {
                // Without a specialty colour, the name uses the default practice text colour and
                // the specialty label is hidden.
                int practiceSpecialtyColor = context.getResources().getColor(R.color.practice_type_text);
                viewHolder.practiceNameTextView.setTextColor(practiceSpecialtyColor);
                viewHolder.specialtyTextView.setVisibility(View.GONE);
            }

            // The placeholder shows the name until the logo load below finishes, and the logo's
            // content description carries the name for screen readers.
            viewHolder.practiceNamePlaceHolderView.setText(practice.getName());
            viewHolder.practiceNamePlaceHolderView.setVisibility(View.VISIBLE);
            viewHolder.practiceLogoImageView.setContentDescription(practice.getName());
            viewHolder.practiceNameTextView.setText(practice.getName());
            viewHolder.practiceSubtitleTextView.setText(practice.getSubtitle());
            // default gone
            viewHolder.practiceLogoImageView.setVisibility(View.GONE);
            viewHolder.practiceNameTextView.setVisibility(View.GONE);
            viewHolder.practiceSubtitleTextView.setVisibility(View.GONE);
            //PICASSO
            ImageUtils.loadImageIntoImageView(practice.getLogoUrl(), viewHolder.practiceLogoImageView, 0, new Callback() {
                @Override
                public void onSuccess() {
                    // On success the logo replaces the placeholder; the text name and subtitle
                    // stay hidden.
                    viewHolder.practiceLogoImageView.setVisibility(View.VISIBLE);
                    viewHolder.practiceNamePlaceHolderView.setVisibility(View.GONE);
                }

                @Override
                public void onError() {
                    // On failure the text name and subtitle replace both the logo and the
                    // placeholder.
                    viewHolder.practiceLogoImageView.setVisibility(View.GONE);
                    viewHolder.practiceNameTextView.setVisibility(View.VISIBLE);
                    viewHolder.practiceSubtitleTextView.setVisibility(View.VISIBLE);
                    viewHolder.practiceNamePlaceHolderView.setVisibility(View.GONE);
                }
            });

            //Practice Card Overlay
            String overlayUrl = practice.getCardOverlayUrl();
            // With no URL the overlay is hidden at once; otherwise it only becomes visible after
            // its image loads.
            if (!TextUtils.isEmpty(overlayUrl)) {
                ImageUtils.loadImageIntoImageView(overlayUrl, viewHolder.practiceCardOverlay, 0, new Callback() {
                    @Override
                    public void onSuccess() {
                        viewHolder.practiceCardOverlay.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onError() {
                        viewHolder.practiceCardOverlay.setVisibility(View.GONE);
                    }
                });
            } else {
                viewHolder.practiceCardOverlay.setVisibility(View.GONE);
            }

            // Picks one badge in order: external link, then available-now, then scheduling. The
            // block that follows sets schedulingView again, so its final visibility depends only
            // on that block.
            if (practice.isExternal()) {
                viewHolder.externalLinkView.setVisibility(View.VISIBLE);
                viewHolder.availableNowView.setVisibility(View.GONE);
                viewHolder.schedulingView.setVisibility(View.GONE);
            } else if (practice.isShowAvailableNow()) {
                viewHolder.availableNowView.setVisibility(View.VISIBLE);
                viewHolder.schedulingView.setVisibility(View.GONE);
                viewHolder.externalLinkView.setVisibility(View.GONE);
            } else if (practice.isShowScheduling()) {
                viewHolder.schedulingView.setVisibility(View.VISIBLE);
                viewHolder.availableNowView.setVisibility(View.GONE);
                viewHolder.externalLinkView.setVisibility(View.GONE);
            } else {
                viewHolder.availableNowView.setVisibility(View.GONE);
                viewHolder.externalLinkView.setVisibility(View.GONE);
            }
            // Scheduling shows for any non-external practice that allows it, next to available-now
            // when both apply, in which case the short scheduling text is used.
            if (practice.isExternal() == false && practice.isShowScheduling()) {
                viewHolder.schedulingView.setVisibility(View.VISIBLE);
                if (practice.isShowAvailableNow()) {
                    viewHolder.schedulingViewText.setText(context.getText(R.string.practices_card_schedule_short_text));
                } else {
                    viewHolder.schedulingViewText.setText(context.getText(R.string.practices_card_schedule_text));
                }
            } else {
                viewHolder.schedulingView.setVisibility(View.GONE);
            }
            // When available-now and scheduling both show, a divider separates them and each badge
            // reports its own flag: false for available-now, true for scheduling.
            if (practice.isShowAvailableNow() && practice.isShowScheduling()) {
                viewHolder.availableNowView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position, false);
                    }
                });
                viewHolder.typeDividerView.setVisibility(View.VISIBLE);
                viewHolder.schedulingView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onItemClickListener.onItemClick(v, position, true);
                    }
                });
            } else {
                viewHolder.typeDividerView.setVisibility(View.GONE);
                // External-link taps report true, the same flag as scheduling taps.
                if (practice.isExternal()) {
                    viewHolder.externalLinkView.setOnClickListener(v -> onItemClickListener.onItemClick(v, position, true));
                }
            }
            // Taps anywhere else on the card report a null flag, which the fragment passes on
            // unchanged.
            viewHolder.container.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, null);
                }
            });
        }


        /**
         * Binds practice info.
         */
        private void bindPracticeViewHolderWcag(final PracticeViewHolderWcag viewHolder, final int position) {
            // Binds the accessible card: name button, optional subtitle, welcome message and
            // specialty, with spoken descriptions set through AccessibilityHelper.
            final Practice practice = practiceList.get(getPracticeIndex(position));
            // Default set ubuntu font
            viewHolder.practiceNameTextView.setTypeface(Utils.getUbuntuTypeface(context));
            viewHolder.practiceNameTextView.setText(practice.getName());
            // An empty subtitle is cleared and hidden so a recycled card does not show a previous
            // practice's subtitle.
            if (!TextUtils.isEmpty(practice.getSubtitle())) {
                viewHolder.practiceSubtitleTextView.setVisibility(View.VISIBLE);
                viewHolder.practiceSubtitleTextView.setText(practice.getSubtitle());
                String practiceSubtitle = context.getResources().getString(R.string.practice_subtitle_wcag, practice.getSubtitle());
                AccessibilityHelper.setViewContentDescription(viewHolder.practiceSubtitleTextView, practiceSubtitle);
            } else {
                viewHolder.practiceSubtitleTextView.setText("");
                viewHolder.practiceSubtitleTextView.setVisibility(View.GONE);
            }

            // Cleared when there is no welcome message, again so recycled cards show no stale
            // text.
            if (practice.getWelcomeMessage() != null) {
                viewHolder.practiceWelcomeTextView.setText(AccessibilityHelper.getWelcomeMessage(context, practice));
            } else {
                viewHolder.practiceWelcomeTextView.setText("");
            }

            int practiceSpecialtyColor;
            // set speciality
            if (practice.getSpecialtyColor() != null) {
                // Colours here go through AccessibilityHelper.getColor, both for the practice
                // colour and for the default practice_type_text colour, which is read as a string.
                practiceSpecialtyColor = AccessibilityHelper.getColor(practice.getSpecialtyColor());
                viewHolder.practiceNameTextView.setTextColor(practiceSpecialtyColor);
                viewHolder.specialtyTextView.setTextColor(practiceSpecialtyColor);
                int alpha = context.getResources().getInteger(R.integer.practice_card_specialty_opacity);
                viewHolder.specialtyTextView.setBackgroundColor(ColorUtils.setAlphaComponent(practiceSpecialtyColor, alpha));
                viewHolder.specialtyTextView.setText(practice.getSpecialty());
                viewHolder.specialtyTextView.setVisibility(View.VISIBLE);
                String practiceSpeciality = context.getResources().getString(R.string.practice_specialty_wcag, practice.getSpecialty());
                AccessibilityHelper.setViewContentDescription(viewHolder.specialtyTextView, practiceSpeciality);
            } else {
                practiceSpecialtyColor = AccessibilityHelper.getColor(context.getString(R.color.practice_type_text));
                viewHolder.practiceNameTextView.setTextColor(practiceSpecialtyColor);
                viewHolder.specialtyTextView.setVisibility(View.GONE);
            }

            // The name button is the only tap target this method sets on the accessible card, and
            // it reports a null scheduling flag like the standard card body.
            viewHolder.practiceNameTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onItemClickListener.onItemClick(v, position, null);
                }
            });
        }

        @Override
        public int getItemCount() {
            // Example: 4 practices with view-all enabled and showAvailableAppointments set give 5
            // rows; adding showEmptyState or accessibility gives 6, and both together still add
            // just one row, the header.
            int itemCount = practiceList.size();
            // this is for last item if view all appointment flag true
            if (MemberAppData.getInstance().getInstallationConfiguration().isViewAllAppointmentsEnabled() && showAvailableAppointments) {
                itemCount += 1;
            }
            // extra row for the empty state header or the accessibility footer
            if (showEmptyState || isAccessibilityEnabled) {
                itemCount += 1;
            }
            return itemCount;
        }

        @Override
        public int getItemViewType(int position) {
            // Checked first so position 0 is the header whenever showEmptyState is set, even with
            // accessibility on.
            if (showEmptyState && position == 0) {
                // this is the first element
                return EMPTY_STATE_TYPE;
            } else if (isValidPracticeIndex(position)) {
                return isAccessibilityEnabled ? PRACTICE_TYPE_WCAG : PRACTICE_TYPE;
            } else if (position == practiceList.size() && isAccessibilityEnabled) {
                return FOOTER_TYPE;
            } else {
                // this is the Available Appointments position
                return AVAILABILITY_TYPE;
            }
        }

        /**
         * Converts an adapter position to a list index by removing the header row when
         * showEmptyState is set; only meaningful when isValidPracticeIndex is true.
         */
        public int getPracticeIndex(int position) {
            return showEmptyState ? position - 1 : position;

        }

        /**
         * True for positions that hold a practice: with the header and 3 practices that is 1 to 3,
         * otherwise 0 to 2.
         */
        public boolean isValidPracticeIndex(int position) {
            return showEmptyState ? position > 0 && position <= practiceList.size() : position < practiceList.size();
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Dispatches on the same type getItemViewType reports, so each cast matches the holder
            // built in onCreateViewHolder.
            switch (getItemViewType(position)) {
                case AVAILABILITY_TYPE:
                    bindAvailabilityHolder((AvailabilityViewHolder) holder, position);
                    break;
                case EMPTY_STATE_TYPE:
                    bindEmptyStateHolder((EmptyStateViewHolder) holder, position);
                    break;
                case PRACTICE_TYPE:
                    bindPracticeViewHolder((PracticeViewHolder) holder, position);
                    break;
                case PRACTICE_TYPE_WCAG:
                    bindPracticeViewHolderWcag((PracticeViewHolderWcag) holder, position);
                    break;
                case FOOTER_TYPE:
                    bindFooterHolder((FooterViewHolder) holder, position);
                    break;
            }
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            RecyclerView.ViewHolder holder = null;

            // Replaces the constructor's context with the parent's; later binds use it for
            // resources and strings.
            context = parent.getContext();
            View view;
            LayoutInflater inflater = LayoutInflater.from(context);
            switch (viewType) {
                case AVAILABILITY_TYPE:
                    view = inflater.inflate(R.layout.subcategory_availability_list_item, parent, false);
                    holder = new AvailabilityViewHolder(view);
                    break;
                case EMPTY_STATE_TYPE:
                    view = inflater.inflate(R.layout.no_practice_in_category, parent, false);
                    holder = new EmptyStateViewHolder(view);
                    break;
                case PRACTICE_TYPE:
                    view = inflater.inflate(R.layout.practice_list_item, parent, false);
                    //inflate practice card depending upon type
                    View practiceCard = inflater.inflate(R.layout.practice_card, null, false);
                    LinearLayout cardLayout = view.findViewById(R.id.practice_card_layout_type);
                    cardLayout.addView(practiceCard);
                    holder = new PracticeViewHolder(view);
                    break;
                case PRACTICE_TYPE_WCAG:
                    view = inflater.inflate(R.layout.practice_list_item, parent, false);
                    practiceCard = inflater.inflate(R.layout.practice_card_wcag, null, false);
                    cardLayout = view.findViewById(R.id.practice_card_layout_type);
                    cardLayout.addView(practiceCard);
                    holder = new PracticeViewHolderWcag(view);
                    break;
                case FOOTER_TYPE:
                    view = inflater.inflate(R.layout.practice_list_footer_view, parent, false);
                    holder = new FooterViewHolder(view);
                    break;
            }
            // Stays null for a type not listed above.
            return holder;
        }

        /**
         * Replaces the data and flags and redraws every row; the subcategory from the constructor
         * is kept.
         */
        public void updatePracticeList(List<Practice> practiceList, boolean showAvailableAppointments, boolean showEmptyState, String filterParamTitle) {
            this.practiceList = practiceList;
            this.showAvailableAppointments = showAvailableAppointments;
            this.showEmptyState = showEmptyState;
            this.filterParamTitle = filterParamTitle;
            this.notifyDataSetChanged();
        }

        /**
         * Boolean rather than boolean so card-body taps can pass null.
         */
        interface OnItemClickListener {
            void onItemClick(View view, int position, Boolean isSchedulingClicked);
        }

        /**
         * Holds the standard card's views, looked up once from the combined item and card layout
         * so each bind reuses them.
         */
        class PracticeViewHolder extends RecyclerView.ViewHolder {
            View container;
            ImageView practiceLogoImageView;
            TextView practiceNameTextView;
            TextView practiceSubtitleTextView;
            TextView practiceNamePlaceHolderView;
            View typeDividerView;
            View availableNowView;
            View externalLinkView;
            View schedulingView;
            TextView schedulingViewText;
            TextView specialtyTextView;
            ImageView practiceCardOverlay;

            PracticeViewHolder(View view) {
                super(view);
                container = view;
                practiceLogoImageView = view.findViewById(R.id.practice_card_image);
                practiceNameTextView = view.findViewById(R.id.practice_card_name);
                practiceSubtitleTextView = view.findViewById(R.id.practice_card_subtitle);
                practiceNamePlaceHolderView = view.findViewById(R.id.practice_placeholder_text);
                typeDividerView = view.findViewById(R.id.practice_card_type_divider);
                availableNowView = view.findViewById(R.id.practice_card_type_availableNow);
                externalLinkView = view.findViewById(R.id.practice_card_type_external);
                schedulingView = view.findViewById(R.id.practice_card_type_scheduling);
                schedulingViewText = view.findViewById(R.id.practice_card_type_scheduling_text);
                specialtyTextView = view.findViewById(R.id.practice_card_speciality_name);
                practiceCardOverlay = view.findViewById(R.id.practice_card_image_overlay);
            }
        }

        /**
         * Holds the accessible card's views; the name is a Button, and it is the one view
         * bindPracticeViewHolderWcag gives a click listener.
         */
        class PracticeViewHolderWcag extends RecyclerView.ViewHolder {
            View container;
            Button practiceNameTextView;
            TextView practiceSubtitleTextView;
            TextView practiceWelcomeTextView;
            TextView specialtyTextView;

            PracticeViewHolderWcag(View view) {
                super(view);
                container = view;
                practiceNameTextView = view.findViewById(R.id.practice_card_name);
                practiceSubtitleTextView = view.findViewById(R.id.practice_card_subtitle);
                practiceWelcomeTextView = view.findViewById(R.id.practice_card_welcome_message);
                specialtyTextView = view.findViewById(R.id.practice_card_speciality_name);
            }
        }

        class AvailabilityViewHolder extends RecyclerView.ViewHolder {
            View container;
            TextView subCategoryNameTextView;

            AvailabilityViewHolder(View view) {
                super(view);
                container = view;
                subCategoryNameTextView = view.findViewById(R.id.practice_subcategory_name);
            }

        }

        /**
         * container is kept so the bind can clear its click listener.
         */
        class EmptyStateViewHolder extends RecyclerView.ViewHolder {
            View container;
            TextView noPracticesHeaderTextView;
            TextView noPracticesTextView;

            EmptyStateViewHolder(View view) {
                super(view);
                container = view;
                noPracticesHeaderTextView = view.findViewById(R.id.practices_no_practices_header);
                noPracticesTextView = view.findViewById(R.id.practices_no_practices_text);
            }
        }

        class FooterViewHolder extends RecyclerView.ViewHolder {
            TextView textView;

            FooterViewHolder(View view) {
                super(view);
                textView = view.findViewById(R.id.footer_text_view);
            }
        }
    }

}
