/*
 * Shows a list of medications passed in through the launching intent and returns the one the
 * member taps as this activity's result. makeIntent puts the Medications into the intent, and
 * onCreate reads them back and binds them to the list. Each row shows the medication's name, with
 * the row's delete control hidden. A tap puts that Medication into a result intent with RESULT_OK
 * and finishes. The up button acts as back, so leaving that way sets no result and the caller gets
 * the default canceled one.
 */
package com.taldavo.android.member.activity.engagement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.taldavo.android.member.R;
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity;
import com.taldavo.android.member.entities.engagement.Medication;
import com.taldavo.android.member.entities.engagement.Medications;

/**
 * Lists the medications that matched the member's search; the one tapped is returned.
 */
public class MedicationsListActivity extends BaseApplicationFragmentActivity {

    /**
     * Extra key shared by makeIntent, which writes the list, and onCreate, which reads it; the two
     * must stay the same.
     */
    private static final String MEDICATIONS = "medications";
    /**
     * Key under which the chosen Medication is put into the result intent, so the caller must read
     * it under this same key.
     */
    private static final String MEDICATION = "medication";

    public static Intent makeIntent(final Context context, final Medications medications) {
        final Intent intent = new Intent(context, MedicationsListActivity.class);
        intent.putExtra(MEDICATIONS, medications);
        return intent;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        setContentView(R.layout.medications_list);
        // Expects an intent built by makeIntent, because getItems() is called on this value
        // straight away.
        final Medications medications = getIntent().getParcelableExtra(MEDICATIONS);
        final ListView listView = findViewById(android.R.id.list);
        listView.setAdapter(new ArrayAdapter<Medication>(this, R.layout.medications_list_item, R.id.medications_list_item_text1, medications.getItems()) {
            @Override
            public View getView(final int position, final View convertView, final ViewGroup parent) {
                // The superclass inflates or recycles the row and fills text1 from toString(); the
                // next line replaces that with getName().
                final View row = super.getView(position, convertView, parent);
                ((TextView) row.findViewById(R.id.medications_list_item_text1)).setText(getItem(position).getName());
                // The row layout has a delete control that this list never offers, so it is hidden
                // on every row, recycled rows included.
                row.findViewById(R.id.medications_list_item_delete).setVisibility(View.GONE);
                return row;
            }
        });
        listView.setOnItemClickListener((parent, view, position, id) -> {
            final Intent result = new Intent();
            // getItemAtPosition returns the adapter's Medication at the tapped position, which is
            // what goes back to the caller.
            result.putExtra(MEDICATION, (Medication) parent.getItemAtPosition(position));
            setResult(RESULT_OK, result);
            finish();
        });
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
