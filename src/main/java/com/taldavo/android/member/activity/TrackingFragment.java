/*
 * Reports the fragment as a viewed screen to the shared tracker collection when it starts while
 * visible and when it is shown again after being hidden; tracking is skipped if no collection is
 * set.
 */
package com.taldavo.android.member.activity;

import androidx.fragment.app.Fragment;

import com.taldavo.android.member.entities.MemberAppData;
import com.taldavo.android.member.tracking.EventTrackerCollection;

public class TrackingFragment extends Fragment {
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            // track the screen once it becomes visible
            EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance()
                                                                          .getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackScreen(this);
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {
        super.onStart();
        // isVisible is false for a hidden fragment, so a fragment started while hidden is tracked
        // later through onHiddenChanged instead.
        if (isVisible()) {
            EventTrackerCollection eventTrackerCollection = MemberAppData.getInstance()
                                                                          .getEventTrackerCollection();
            if (eventTrackerCollection != null) {
                eventTrackerCollection.trackScreen(this);
            }
        }
    }
}
