/*
 * Shows a live call state as a spinner color and an icon. The constructor takes three views from
 * the layout and marks everything dirty. Setting a session observes it as LiveData, and each
 * change sets bits in a dirty mask under the object lock. executeBindings copies and clears that
 * mask, then pushes the current state's spinner color and icon resource into the two views. Bit
 * 0x1 tracks the session and bit 0x2 forces a full rebind.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ConnectingProgressBinding extends VisitConsoleSpinnerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        INCLUDES = null;
        VIEWS_WITH_IDS = null;
    }

    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final RelativeLayout rootLayout;

    public ConnectingProgressBinding(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 3 views by index: 0 is the root layout, 1 the progress bar and 2
        // the icon.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, INCLUDES, VIEWS_WITH_IDS));
    }

    private ConnectingProgressBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the count of observed local fields, and only field 0, the session, is ever
        // registered.
        super(bindingComponent, root, 1
                , (com.taldavo.sdk.internal.visitconsole.view.ConnectingProgressBar) bindings[1]
                , (android.widget.ImageView) bindings[2]
        );
        this.progressBar.setTag(null);
        this.iconView.setTag(null);
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks all dirty so the first bind runs even before any session is set, leaving color and
        // icon at 0.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 masked with 0x3 is nonzero, so the next executeBindings rewrites both views.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only ModeCodes.second is accepted; any other id returns false.
        if (com.taldavo.sdk.ModeCodes.second == variableId) {
            setConnectingState((com.taldavo.sdk.internal.livedata.ConferenceSession) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setConnectingState(@Nullable com.taldavo.sdk.internal.livedata.ConferenceSession ConnectingState) {
        // Replaces any earlier observed LiveData in slot 0, so only the current session's changes
        // reach onFieldChange.
        updateLiveDataRegistration(0, ConnectingState);
        this.session = ConnectingState;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(com.taldavo.sdk.ModeCodes.second);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onConnectingStateChanged((com.taldavo.sdk.internal.livedata.ConferenceSession) object, fieldId);
        }
        return false;
    }
    private boolean onConnectingStateChanged(com.taldavo.sdk.internal.livedata.ConferenceSession ConnectingState, int fieldId) {
        // Only a whole-value change (id none) marks the session dirty, and returning true asks the
        // framework for a rebind.
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means changes arriving mid-bind set fresh bits
            // and cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<com.taldavo.sdk.internal.visit.state.CallState> session = this.session;
        com.taldavo.sdk.internal.visit.state.CallState sessionValue = null;
        // These zeros are applied when the session or its value is null, so a null session sets
        // color 0 and image resource 0.
        int sessionValueIconResource = 0;
        int sessionValueSpinnerColor = 0;

        if ((dirtyFlags & 0x3L) != 0) {

                if (session != null) {
                    // read session.value
                    sessionValue = session.getValue();
                }


                if (sessionValue != null) {
                    // read session.value.spinnerColor
                    sessionValueSpinnerColor = sessionValue.getSpinnerColor();
                    // read session.value.iconResource
                    sessionValueIconResource = sessionValue.getIconResource();
                }
        }
        if ((dirtyFlags & 0x3L) != 0) {
            com.taldavo.sdk.internal.visitconsole.view.ConnectingProgressBar.setSpinnerColor(this.progressBar, sessionValueSpinnerColor);
            this.iconView.setImageResource(sessionValueIconResource);
        }
    }
}
