/*
 * Shows practice categories and their subcategories as a two-level expandable list, highlights the
 * current selection, and hands the user's pick back to the hosting activity as a result before
 * finishing it. newInstance packs the list and two ids into the arguments, and onCreateView reads
 * them back, resolves the current category and subcategory, builds the adapter and wires the click
 * handlers. The inner adapter reads the fragment's categories, currentCategory, currentSubCategory
 * and selectedTextColor, so onCreateView must set these before the list draws rows. A pick ends in
 * one of three results: a subcategory, a whole category, or "all services" with no extra.
 */
package com.taldavo.android.member.activity.providers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.filter.PracticeCategory;
import com.taldavo.android.member.entities.filter.PracticeSubCategory;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment for PracticeCategories list
 *
 */
public class PracticeCategoriesFragment extends Fragment {

    /**
     * Read from the arguments in onCreateView and shared with the adapter; group positions index
     * straight into this list.
     */
    List<PracticeCategory> categories;
    /**
     * Null when no category is selected; compared to rows by persistent id, not by reference.
     */
    public PracticeCategory currentCategory;
    public PracticeSubCategory currentSubCategory;
    /**
     * Resolved once in onCreateView and applied to whichever row, or the "all services" label, is
     * the current selection.
     */
    int selectedTextColor;

    /** default constructor */
    public PracticeCategoriesFragment() {
    }

    /**
     * Creates and returns a new PracticeCategoriesFragment
     */
    public static PracticeCategoriesFragment newInstance(final ArrayList<PracticeCategory> categories, final String currentCategoryID, final String currentSubCategoryID) {
        // These keys must match the ones onCreateView reads back.
        final Bundle args = new Bundle();
        args.putParcelableArrayList("practiceCategoryList", categories);
        args.putString("CURRENT_CATEGORY_ID", currentCategoryID);
        args.putString("CURRENT_SUB_CATEGORY_ID", currentSubCategoryID);
        PracticeCategoriesFragment fragment = new PracticeCategoriesFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        //noinspection ConstantConditions
        View v = inflater.inflate(R.layout.practice_filter_fragment, container, false);
        TextView allServices = v.findViewById(R.id.all_services_textview);
        ExpandableListView listView = v.findViewById(R.id.filter_list_view);
        final Bundle args = getArguments();
        // Relies on the arguments set in newInstance.
        categories = args.getParcelableArrayList("practiceCategoryList");
        String currentCategoryID = args.getString("CURRENT_CATEGORY_ID");
        String currentSubCategoryID = args.getString("CURRENT_SUB_CATEGORY_ID");
        // Only the resolved objects are kept; every later match compares their persistent ids with
        // those in the list.
        currentCategory = Utils.getCategoryById(categories, currentCategoryID);
        currentSubCategory = Utils.getSubCategoryById(categories, currentSubCategoryID);
        selectedTextColor = ContextCompat.getColor(getContext(), R.color.color_start_blue);
        // With neither a category nor a subcategory resolved, the "all services" label is styled
        // as the active choice.
        if (currentCategory == null && currentSubCategory == null) {
            allServices.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
            allServices.setTextColor(selectedTextColor);
        }
        CategoryItemAdapter adapter = new CategoryItemAdapter(categories);
        listView.setAdapter(adapter);
        listView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
                // Positions map directly onto categories and their subcategory lists, the same
                // lookup getChildView uses, so both stay in step.
                PracticeSubCategory subCategory =categories.get(groupPosition).getSubCategories().get(childPosition);
                Intent resultIntent = new Intent();
                resultIntent.putExtra("SELECTED_SUB_CATEGORY", subCategory);
                // The result code tells the activity which extra to read: SELECTED_SUB_CATEGORY
                // here, SELECTED_CATEGORY for the group's view-all label.
                getActivity().setResult(PracticeCategoriesActivity.RESPONSE_FILTER_SUB_CATEGORY, resultIntent);
                getActivity().finish();
                getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                // Returning false reports the click as not handled by this listener.
                return false;
            }
        });
        allServices.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent resultIntent = new Intent();
                // Sent with RESULT_OK and no extra, unlike the two filter result codes.
                getActivity().setResult(Activity.RESULT_OK, resultIntent);
                getActivity().finish();
            }
        });
        // Opens the current category's group so its highlighted header and view-all label show;
        // there is no break, so every group with a matching id is expanded.
        if (currentCategory != null) {
            for (int i = 0; i < categories.size(); i++) {
                if (TextUtils.equals(categories.get(i).getId().getPersistentId(),currentCategory.getId().getPersistentId())){
                    listView.expandGroup(i, false);
                }
            }
        }
        // Opens the group holding the current subcategory; for example, if it sits in group 2,
        // group 2 is expanded. This loop and the one above can open different groups.
        if (currentSubCategory != null) {
            for (int i = 0; i < categories.size(); i++) {
                for (PracticeSubCategory subCategory : categories.get(i).getSubCategories()) {
                    if (TextUtils.equals(subCategory.getId().getPersistentId(), currentSubCategory.getId().getPersistentId())) {
                        listView.expandGroup(i, false);
                    }
                }
            }
        }
        return v;
    }

    /**
     * Inner, non-static class so it can read the fragment's selection fields and activity when
     * building rows and handling clicks.
     */
    public class CategoryItemAdapter extends BaseExpandableListAdapter {
        private LayoutInflater inflater;

        List<PracticeCategory> categories;

        public CategoryItemAdapter(List<PracticeCategory> categories) {
            this.categories = categories;
            inflater = LayoutInflater.from(getActivity());
        }

        @Override
        public int getGroupCount() {
            return categories.size();
        }

        @Override
        public int getChildrenCount(int groupPosition) {
            // Each category's subcategory list must be non-null, since its size is taken directly.
            return categories.get(groupPosition).getSubCategories().size();
        }

        @Override
        public PracticeCategory getGroup(int groupPosition) {
            return categories.get(groupPosition);
        }

        @Override
        public Object getChild(int groupPosition, int childPosition) {
            // Child data is read from categories in getChildView and the click listener instead of
            // through this method.
            return null;
        }

        @Override
        public long getGroupId(int groupPosition) {
            return 0;
        }

        @Override
        public long getChildId(int groupPosition, int childPosition) {
            return 0;
        }

        @Override
        public boolean hasStableIds() {
            return false;
        }

        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is ignored, so each row starts
            // in default style and the highlight branch never needs to undo styling.
            View v = inflater.inflate(R.layout.category_item_view, parent, false);
            TextView title = v.findViewById(R.id.category_title);
            title.setText(getGroup(groupPosition).getTitle());
            ImageView groupIcon = v.findViewById(R.id.group_icon);
            // The icon and the view-all label both follow the expanded state; INVISIBLE keeps the
            // label's space so the header does not shift.
            groupIcon.setImageResource(isExpanded ? R.drawable.img_view_all : R.drawable.expand_more);
            final PracticeCategory category =categories.get(groupPosition);
            if(currentCategory!= null &&TextUtils.equals(category.getId().getPersistentId(), currentCategory.getId().getPersistentId())){
                title.setTypeface(Typeface.create("sans-serif-medium",Typeface.NORMAL));
                title.setTextColor(selectedTextColor);
            }
            TextView viewAll = v.findViewById(R.id.view_all);
            viewAll.setTypeface(Typeface.create("sans-serif-medium",Typeface.NORMAL));
            viewAll.setVisibility(isExpanded ? View.VISIBLE : View.INVISIBLE);
            // Picking view-all returns the whole category instead of one subcategory, with the
            // same closing animation as a child click.
            viewAll.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PracticeCategory category =categories.get(groupPosition);
                    Intent resultIntent = new Intent();
                    resultIntent.putExtra("SELECTED_CATEGORY", category);
                    getActivity().setResult(PracticeCategoriesActivity.RESPONSE_FILTER_CATEGORY, resultIntent);
                    getActivity().finish();
                    getActivity().overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
                }
            });
            return v;
        }

        @Override
        public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            View v = inflater.inflate(R.layout.subcategory_item_view, parent, false);
            PracticeSubCategory category = categories.get(groupPosition).getSubCategories().get(childPosition);
            TextView name =v.findViewById(R.id.name);
            name.setText(category.getName());
            // A subcategory row is highlighted only when its persistent id equals the current
            // subcategory's.
            if(currentSubCategory != null && TextUtils.equals(category.getId().getPersistentId(),currentSubCategory.getId().getPersistentId())){
                name.setTypeface(Typeface.create("sans-serif-medium", Typeface.NORMAL));
                name.setTextColor(selectedTextColor);
            }
            return v;
        }
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Must be true, or ExpandableListView does not pass child clicks to the listener set
            // in onCreateView.
            return true;
        }
    }
}
