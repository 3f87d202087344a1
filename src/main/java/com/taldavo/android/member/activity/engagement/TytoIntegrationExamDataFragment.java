/*
 * Shows a checklist of recorded exams taken from the arguments and sends the ids of the checked
 * ones to be shared. The exams are first copied from the argument array into one list. The adapter
 * and both click handlers work on that list. Tapping a row flips that exam's selected flag and
 * redraws the list. Continue collects the selected ids. If none are selected, it tells the host
 * activity directly through OnShareExamDataListener. Otherwise it adds a
 * ShareExamDataResponderFragment carrying the device integration data and those ids, and the next
 * step is left to that fragment.
 */
package com.taldavo.android.member.activity.engagement;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.FragmentTransaction;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.TrackingFragment;
import com.taldavo.android.member.entities.member.DeviceIntegration;
import com.taldavo.android.member.entities.member.TytoExamData;
import com.taldavo.android.member.fragment.ShareExamDataResponderFragment;
import com.taldavo.android.member.util.Utils;

import java.util.ArrayList;

/**
 * Lists the exams recorded with the member's paired device; the ones checked are shared with the
 * provider of the visit.
 */
public class TytoIntegrationExamDataFragment extends TrackingFragment {

    private static final String DEVICE_INTEGRATION_DATA = "deviceIntegrationData";
    private static final String EXAM_DATA = "examData";
    private static final String JUST_PAIRED = "justPaired";

    public static TytoIntegrationExamDataFragment newInstance(final DeviceIntegration deviceIntegrationData,
                                                              final TytoExamData[] examData, final boolean justPaired) {
        final TytoIntegrationExamDataFragment fragment = new TytoIntegrationExamDataFragment();
        final Bundle args = new Bundle();
        args.putParcelable(DEVICE_INTEGRATION_DATA, deviceIntegrationData);
        args.putParcelableArray(EXAM_DATA, examData);
        args.putBoolean(JUST_PAIRED, justPaired);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.tyto_integration_exam_data_fragment, container, false);
        final DeviceIntegration deviceIntegrationData = getArguments().getParcelable(DEVICE_INTEGRATION_DATA);
        final ArrayList<TytoExamData> examData = new ArrayList<>();
        // A Parcelable array comes back typed as Parcelable[], so each element is cast back to
        // TytoExamData one by one.
        for (final android.os.Parcelable parcelable : getArguments().getParcelableArray(EXAM_DATA)) {
            examData.add((TytoExamData) parcelable);
        }
        final ListView list = view.findViewById(R.id.exam_data_list);
        // The adapter gets the same examData list the click handlers use, so a selection flipped
        // there is what getView draws.
        list.setAdapter(new ArrayAdapter<TytoExamData>(getActivity(), R.layout.tyto_integration_exam_data_content, R.id.exam_data_name, examData) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                final View row = super.getView(position, convertView, parent);
                final TytoExamData exam = getItem(position);
                ((TextView) row.findViewById(R.id.exam_data_name)).setText(exam.getType());
                ((TextView) row.findViewById(R.id.exam_data_time)).setText(
                        exam.getDate() == null ? "" : Utils.getDateFormat(getContext()).format(exam.getDate()));
                // INVISIBLE instead of GONE keeps the check mark's space, so row text does not
                // shift as exams are toggled.
                row.findViewById(R.id.exam_data_check).setVisibility(exam.isSelected() ? View.VISIBLE : View.INVISIBLE);
                return row;
            }
        });
        list.setOnItemClickListener((parent, row, position, id) -> {
            final TytoExamData exam = examData.get(position);
            // The selection is stored on the exam object itself; notifyDataSetChanged redraws the
            // rows so the check mark follows it.
            exam.setSelected(!exam.isSelected());
            ((ArrayAdapter<?>) list.getAdapter()).notifyDataSetChanged();
        });

        view.findViewById(R.id.exam_data_continue_btn).setOnClickListener(v -> {
            final ArrayList<String> selected = new ArrayList<>();
            for (final TytoExamData exam : examData) {
                if (exam.isSelected()) {
                    selected.add(exam.getId());
                }
            }
            // With nothing checked, no share request is made and the host is told to go on; the
            // host must implement OnShareExamDataListener or this cast throws.
            if (selected.isEmpty()) {
                ((ShareExamDataResponderFragment.OnShareExamDataListener) getActivity()).onShareExamData();
            } else {
                final FragmentTransaction ft = getFragmentManager().beginTransaction();
                // Adds a headless responder under a tag; the ids go as an array in list order, so
                // checking the first and third of three exams sends those two ids.
                ft.add(ShareExamDataResponderFragment.newInstance(deviceIntegrationData, selected.toArray(new String[0])), "ShareExamDataResponder");
                ft.commit();
            }
        });
        return view;
    }
}
