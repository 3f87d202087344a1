/*
 * Hosts a practice category filter screen. makeIntent packs the category list and the current
 * category and subcategory IDs into intent extras. On first creation, onCreate hands these to a
 * PracticeCategoriesFragment in the filter placeholder. The back button and the toolbar close icon
 * both cancel and slide the screen down. The public codes and keys are shared constants; this
 * class itself only ever sets RESULT_CANCELED.
 */
package com.taldavo.android.member.activity.providers;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.filter.PracticeCategory;

import java.util.ArrayList;
import java.util.List;

public class PracticeCategoriesActivity extends BaseApplicationFragmentActivity {

    public static final String CURRENT_CATEGORY_ID = "CURRENT_CATEGORY_ID";
    public static final String CURRENT_SUB_CATEGORY_ID = "CURRENT_SUB_CATEGORY_ID";
    public static final String PRACTICE_CATEGORY_LIST = "practiceCategoryList";

    /**
     * Request and response codes, kept distinct so a caller can tell a category pick from a
     * subcategory pick.
     */
    public static final int REQUEST_FILTER_CATEGORY = 105;
    public static final int RESPONSE_FILTER_CATEGORY = 106;
    public static final int RESPONSE_FILTER_SUB_CATEGORY = 107;

    public static final String SELECTED_CATEGORY = "SELECTED_CATEGORY";
    public static final String SELECTED_SUB_CATEGORY = "SELECTED_SUB_CATEGORY";

    public static Intent makeIntent(Context context, List<PracticeCategory> practiceCategoryList, String currentCategoryId, String
            currentSubCategoryId) {
        Intent intent = new Intent(context, PracticeCategoriesActivity.class);

        // The list is cast to ArrayList, so callers must pass an ArrayList or a ClassCastException
        // is thrown.
        intent.putParcelableArrayListExtra(PRACTICE_CATEGORY_LIST, (ArrayList<PracticeCategory>) practiceCategoryList);
        intent.putExtra(CURRENT_CATEGORY_ID, currentCategoryId);
        intent.putExtra(CURRENT_SUB_CATEGORY_ID, currentSubCategoryId);
        return intent;
    }

    @Override
    public void onBackPressed() {
        // Any back press counts as a cancel. overridePendingTransition after finish replaces the
        // exit animation with a slide down.
        setResult(RESULT_CANCELED);
        finish();
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.practice_filter_layout);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(getString(R.string.filter_title));

        // The close icon acts as navigation, which onOptionsItemSelected routes to back.
        toolbar.setNavigationIcon(R.drawable.close);

        setSupportActionBar(toolbar);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores it, and adding it again would create a duplicate.
        if (savedInstanceState == null) {
            List<PracticeCategory> practiceCategoryList = getIntent().getParcelableArrayListExtra(PRACTICE_CATEGORY_LIST);
            String currentCategoryId = getIntent().getStringExtra(CURRENT_CATEGORY_ID);
            String currentSubCategoryId = getIntent().getStringExtra(CURRENT_SUB_CATEGORY_ID);

            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            PracticeCategoriesFragment fragment = PracticeCategoriesFragment.newInstance((ArrayList<PracticeCategory>) practiceCategoryList,
                    currentCategoryId, currentSubCategoryId);
            ft.add(R.id.filter_fragment_placeholder, fragment);
            ft.commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every menu item, including the navigation close icon, cancels the screen like back.
        onBackPressed();
        return true;
    }
}
