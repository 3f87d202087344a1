/*
 * Lists the member's dependents and opens one's details or the add screen. The list fragment is
 * created empty. Each onResume replaces the MemberDependentResponderFragment, so the list is
 * fetched again after returning from the add or details screens. Its callback pushes the result
 * into the list fragment, which stores it and redraws when it has a view. The fragment shows
 * either the list with an add button or a "none" prompt with its own add button, each gated by
 * isCanAddDependents.
 */
package com.taldavo.android.member.activity.dependent;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.member.Dependent;
import com.taldavo.android.member.entities.member.Dependents;
import com.taldavo.android.member.fragment.MemberDependentResponderFragment;
import com.taldavo.android.member.fragment.MemberUpdatesPollingResponderFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Activity listing the member's dependents, from which one is shown or a new one added.
 * </p>
 */
public class MyDependentsActivity extends BaseApplicationFragmentActivity implements MemberDependentResponderFragment.OnExistingDependentListener {

    /**
     * Looked up on each resume so the previous responder can be removed before a new one is added.
     */
    private static final String EXISTING_DEPENDENT_RESPONDER_TAG = "ExistingDependentResponder";

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayShowHomeEnabled(true);
            ab.setHomeButtonEnabled(true);
            ab.setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.my_dependents);
        if (null == savedInstanceState) {
            final FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // Single pane with no initial dependents. The list stays unfilled until
            // onExistingDependentsRetrieved supplies data.
            ft.add(R.id.my_dependents_content, MyDependentsFragment.newInstance(false, null));
            // The polling responder has no view and is added only once, since it is restored on
            // recreation.
            ft.add(new MemberUpdatesPollingResponderFragment(), "memberUpdatesPollingResponder");
            ft.commit();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // (re)load the dependents, as one may have been added meanwhile
        final FragmentManager fm = getSupportFragmentManager();
        final FragmentTransaction ft = fm.beginTransaction();
        // Removing the old responder keeps only one fetch per resume under the tag.
        final Fragment old = fm.findFragmentByTag(EXISTING_DEPENDENT_RESPONDER_TAG);
        if (old != null) {
            ft.remove(old);
        }
        ft.add(MemberDependentResponderFragment.newInstance(), EXISTING_DEPENDENT_RESPONDER_TAG);
        // Allows the commit even if the state has already been saved, where a plain commit would
        // throw.
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onExistingDependentsRetrieved(final Dependents dependents) {
        // The list fragment may not be attached yet. In that case the retrieved dependents are
        // dropped.
        final MyDependentsFragment fragment = (MyDependentsFragment) getSupportFragmentManager().findFragmentById(R.id.my_dependents_content);
        if (fragment != null) {
            fragment.setDependents(dependents);
        }
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * <p>
     * Fragment with the list of dependents, or a prompt to add one when there are none.
     * </p>
     */
    public static class MyDependentsFragment extends TrackingFragment {

        private static final String DUAL_PANE = "dualPane";
        private static final String DEPENDENTS = "dependents";

        private View view;
        /**
         * The latest list passed to setDependents. onCreateView prefers it over the arguments, so
         * a rebuilt view shows fetched data rather than the initial list.
         */
        private Dependents dependents;

        public static MyDependentsFragment newInstance(final boolean dualPane, final Dependents dependents) {
            final MyDependentsFragment fragment = new MyDependentsFragment();
            final Bundle args = new Bundle();
            args.putBoolean(DUAL_PANE, dualPane);
            args.putParcelable(DEPENDENTS, dependents);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
            // Without a container, no view is built and setDependents only stores its data.
            if (null == container) {
                return null;
            }
            view = inflater.inflate(R.layout.my_dependents_fragment, container, false);
            // Both add buttons open the add screen with ignoreEligibility set to false.
            final View.OnClickListener addListener = v -> startActivity(AddDependentActivity.makeIntent(getActivity(), false));
            view.findViewById(R.id.my_dependents_addBtn).setOnClickListener(addListener);
            view.findViewById(R.id.my_dependents_none_addMoreBtn).setOnClickListener(addListener);
            ((ListView) view.findViewById(R.id.my_dependents_list)).setOnItemClickListener((parent, itemView, position, id) -> {
                final Dependent dependent = (Dependent) parent.getItemAtPosition(position);
                // In dual pane the details replace this fragment in its own container, without a
                // back stack entry. Otherwise they open in MyDependentActivity.
                if (getArguments().getBoolean(DUAL_PANE)) {
                    final FragmentTransaction ft = getFragmentManager().beginTransaction();
                    ft.replace(getId(), MyDependentActivity.MyDependentFragment.newInstance(dependent));
                    ft.commit();
                } else {
                    startActivity(MyDependentActivity.makeIntent(getActivity(), dependent));
                }
            });
            final Dependents initial = getArguments().getParcelable(DEPENDENTS);
            setDependents(dependents != null ? dependents : initial);
            return view;
        }

        /**
         * Shows the given dependents.
         */
        public void setDependents(final Dependents dependents) {
            this.dependents = dependents;
            if (view == null || dependents == null) {
                return;
            }
            // A null list counts as empty and shows the "none found" state.
            final List<Dependent> existing = dependents.getExisting() != null ? dependents.getExisting() : new ArrayList<>();
            view.findViewById(R.id.my_dependents_found_layout).setVisibility(existing.isEmpty() ? View.GONE : View.VISIBLE);
            view.findViewById(R.id.my_dependents_none_found).setVisibility(existing.isEmpty() ? View.VISIBLE : View.GONE);
            // "Add dependent" beside a list, "No dependents yet. Add one." in its place
            view.findViewById(R.id.my_dependents_addBtn).setVisibility(dependents.isCanAddDependents() && !existing.isEmpty() ? View.VISIBLE : View.GONE);
            view.findViewById(R.id.my_dependents_none_addMoreBtn).setVisibility(dependents.isCanAddDependents() && existing.isEmpty() ? View.VISIBLE : View.GONE);
            ((ListView) view.findViewById(R.id.my_dependents_list)).setAdapter(
                    new ArrayAdapter<Dependent>(getActivity(), R.layout.dependents_menu_item, R.id.dependent_name_text, existing) {
                        @Override
                        public View getView(final int position, final View convertView, final ViewGroup parent) {
                            // The base adapter writes the item's toString into the name view. That
                            // text is replaced by the full name right after.
                            final View row = super.getView(position, convertView, parent);
                            final Dependent dependent = getItem(position);
                            ((TextView) row.findViewById(R.id.dependent_name_text)).setText(dependent.getFullName());
                            ((TextView) row.findViewById(R.id.dependent_dob_text)).setText(dependent.getDob());
                            // The shared-with info is hidden on every row.
                            row.findViewById(R.id.dependent_shared_with_info).setVisibility(View.GONE);
                            return row;
                        }
                    });
        }
    }
}
