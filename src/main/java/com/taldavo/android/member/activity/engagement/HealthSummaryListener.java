package com.taldavo.android.member.activity.engagement;

import android.widget.CompoundButton;

public interface HealthSummaryListener {
    // called when a user checks on health summary switch
    void requestHealthSummary();

    // called when a user checks off health summary switch
    void onHealthSummaryUnChecked(CompoundButton healthSummarySwitch);
}
