/*
 * Builds one mixed list of the practice's on-demand specialties, included only when the
 * hasOnDemand argument is set, followed by online and then offline providers that ProviderHelper's
 * filter does not hide. A two-type adapter shows that list. Data may arrive before the view
 * exists: updatePracticeProviders keeps it and onActivityCreated replays it once the adapter is
 * set. Clicking a specialty hands it to the activity to start a first-available visit, and
 * clicking a provider asks the inherited listener for that provider's details.
 */
package com.taldavo.android.member.activity.providers;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.OnDemandSpecialty;
import com.taldavo.android.member.entities.providers.PracticeProviders;
import com.taldavo.android.member.entities.providers.Provider;
import com.taldavo.android.member.util.ProviderHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The practice's providers available now: first the on-demand specialties (seen by the first
 * available provider), then the providers online and offline.
 */
public class ProvidersAvailableListFragment extends ProviderListFragment {

    /**
     * Argument key set by newInstance.
     */
    private static final String HAS_ON_DEMAND = "hasOnDemand";

    /**
     * The latest data received, kept so that onActivityCreated can replay it.
     */
    private PracticeProviders practiceProviders;

    /**
     * Implemented by the activity that starts a visit with the first available provider.
     */
    public interface OnFirstAvailableSpecialtyListener {
        /**
         * The hosting activity must implement this; the click handler casts to it.
         */
        void startFirstAvailable(OnDemandSpecialty onDemandSpecialty);
    }

    public static ProvidersAvailableListFragment newInstance(final boolean hasOnDemand) {
        final ProvidersAvailableListFragment fragment = new ProvidersAvailableListFragment();
        final Bundle args = new Bundle();
        args.putBoolean(HAS_ON_DEMAND, hasOnDemand);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.providers_on_call_tab, container, false);
    }

    @Override
    public void onActivityCreated(final Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The adapter must be set before the replay, because updatePracticeProviders returns early
        // without one.
        setListAdapter(new ProvidersAvailableAdapter());
        if (practiceProviders != null) {
            updatePracticeProviders(practiceProviders);
        }
    }

    public void updatePracticeProviders(final PracticeProviders practiceProviders) {
        // Stored before the adapter check, so data given before the view exists is not lost.
        this.practiceProviders = practiceProviders;
        final ProvidersAvailableAdapter adapter = (ProvidersAvailableAdapter) getListAdapter();
        if (adapter == null) {
            return;
        }
        final List<Object> items = new ArrayList<>();
        // Arguments are read unguarded, so the fragment must be made through newInstance.
        if (getArguments().getBoolean(HAS_ON_DEMAND) && practiceProviders.getOnDemandSpecialties() != null) {
            items.addAll(Arrays.asList(practiceProviders.getOnDemandSpecialties()));
        }
        // Online providers come before offline ones, and a null array is skipped.
        for (final Provider[] providers : new Provider[][]{practiceProviders.getOnlineProviders(), practiceProviders.getOfflineProviders()}) {
            if (providers != null) {
                for (final Provider provider : providers) {
                    if (!ProviderHelper.INSTANCE.isHiddenByFilter(provider)) {
                        items.add(provider);
                    }
                }
            }
        }
        // Replaces every row, so positions are renumbered on each update.
        adapter.setItems(items);
        filterButtonUpdates(practiceProviders);
    }

    @Override
    public void onListItemClick(final ListView listView, final View v, final int position, final long id) {
        currentCheckPosition = position;
        final Object item = getListAdapter().getItem(position);
        // The row's type decides the action: a specialty starts a first-available visit, anything
        // else is treated as a provider.
        if (item instanceof OnDemandSpecialty) {
            ((OnFirstAvailableSpecialtyListener) getActivity()).startFirstAvailable((OnDemandSpecialty) item);
        } else {
            listener.requestProviderDetails((Provider) item, false, null, false);
        }
        // Redraws every row after the clicked position changes.
        getListView().invalidateViews();
    }

    /**
     * Holds specialties and providers as plain objects; view type 0 is a specialty row and type 1
     * a provider row.
     */
    private class ProvidersAvailableAdapter extends BaseAdapter {

        private final List<Object> items = new ArrayList<>();

        void setItems(final List<Object> newItems) {
            items.clear();
            items.addAll(newItems);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(final int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(final int position) {
            // Ids are positions, so they are not stable across setItems.
            return position;
        }

        @Override
        public int getViewTypeCount() {
            // Two view types make the list recycle a row only into a row of the same type, which
            // lets getView reuse convertView without checking its layout.
            return 2;
        }

        @Override
        public int getItemViewType(final int position) {
            return items.get(position) instanceof OnDemandSpecialty ? 0 : 1;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            final Object item = items.get(position);
            if (item instanceof OnDemandSpecialty) {
                final View view = convertView != null ? convertView : inflater.inflate(R.layout.providers_ondemand_list_item, parent, false);
                ((TextView) view.findViewById(R.id.practice_providers_list_item_ondemand_name)).setText(((OnDemandSpecialty) item).getName());
                return view;
            }
            final View view = convertView != null ? convertView : inflater.inflate(R.layout.providers_available_list_item, parent, false);
            // A new holder is built on every call, including for recycled rows.
            final ProviderViewHolder holder = new ProviderViewHolder(view);
            // The flag passed after the holder is false only for the first row.
            handleProviderView((Provider) item, holder, position > 0, false, view, false);
            return view;
        }
    }
}
