/*
 * Binds a ConferenceViewModel to the visit console layout, tracking what must be redrawn as bits
 * in mDirtyFlags. setViewState, invalidateAll and the onChange handlers only set bits and request
 * a rebind. executeBindings later takes and clears the bits under the object's lock, reads the
 * LiveData values those bits call for, re-registers the LiveData sources, and pushes the results
 * into the views. The two included layouts get the same view model, lifecycle owner and
 * invalidation, and are rebound at the end of each pass.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import com.taldavo.sdk.BR;
import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.visit.model.ConferenceStatus;
import com.taldavo.sdk.internal.visit.model.ErrorEvent;
import com.taldavo.sdk.internal.livedata.ConferenceSession;
import com.taldavo.sdk.internal.visit.state.CallState;
import com.taldavo.sdk.internal.visit.state.MediaState;
import com.taldavo.sdk.internal.visit.state.SessionInfo;
import com.taldavo.sdk.internal.visit.result2.TimerState;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.view.AccessibilityBindingAdapters;
import com.taldavo.sdk.internal.visitconsole.view.TextBindingAdapters;

import java.util.Set;

/**
 * Bit meanings in mDirtyFlags: 0x1 conference status, 0x2 visit status, 0x4 drawer binding, 0x8
 * media state, 0x10 timer, 0x20 conference session, 0x40 error events, 0x80 connection status
 * binding, 0x100 new view model, 0x200 full invalidation.
 */
public class VisitConsoleLayoutBindingImpl extends VisitConsoleLayoutBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily on the first pass that has a view model, then reused, so rebinding does not
     * allocate a new listener each time.
     */
    private ClickHandler mClickHandler;
    /**
     * Starts with every bit set, but the constructor's invalidateAll replaces this with 0x200
     * before any binding runs.
     */
    private long mDirtyFlags = -1L;

    static {
        // The view tree holds 13 tracked slots, indices 0 to 12; the same count is passed to
        // mapBindings.
        sIncludes = new ViewDataBinding.IncludedLayouts(
                13);
        // Slot 0, the root, contains the two included layouts, which land in slots 8 and 9 of the
        // bindings array.
        sIncludes.setIncludes(
                0, new String[]{"awsdk_visit_console_connection_status", "awsdk_visit_console_drawer"},
                new int[]{8, 9},
                new int[]{R.layout.awsdk_visit_console_connection_status,
                        R.layout.awsdk_visit_console_drawer});
        // Views found by id rather than by tag fill slots 10 to 12; they are stored in the base
        // class but never bound to data here.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.awsdk_video_console, 10);
        sViewsWithIds.put(R.id.awsdk_visit_button_bar, 11);
        sViewsWithIds.put(R.id.awsdk_visit_console_conference_label_gradient, 12);
    }

    /**
     * Walks the inflated root once to collect all 13 slots, then hands the array to the private
     * constructor.
     */
    public VisitConsoleLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 13,
                sIncludes, sViewsWithIds));
    }

    private VisitConsoleLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 8 as the local field count, matching onFieldChange ids 0 to 7. Each cast picks a
        // slot, so the action button comes from slot 3 and the root fade layout from slot 0.
        super(bindingComponent, root, 8, (androidx.appcompat.widget.AppCompatButton) bindings[3],
                (com.taldavo.sdk.internal.visitconsole.view.FadeOutCoordinatorLayout) bindings[0]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[10]
                , (com.taldavo.sdk.binding.VisitConsoleConnectionStatusBinding) bindings[8]
                , (com.taldavo.sdk.binding.VisitConsoleDrawerBinding) bindings[9]
                , (android.view.View) bindings[11]
                , (android.view.View) bindings[12]
                , (android.widget.LinearLayout) bindings[5]
                , (android.widget.TextView) bindings[6]
                , (android.widget.TextView) bindings[7]
                , (com.taldavo.sdk.internal.visitconsole.view.ConferenceView) bindings[4]
                , (android.widget.TextView) bindings[1]
                , (android.widget.TextView) bindings[2]
        );
        // Clears the tags that were used to find the views, so later tag lookups see no leftover
        // markers.
        this.actionButton.setTag(null);
        this.fadeLayout.setTag(null);
        // Links the included bindings to this one so their changes can reach onFieldChange as ids
        // 2 and 7.
        setContainedBinding(this.connectionStatus);
        setContainedBinding(this.drawer);
        this.footerLayout.setTag(null);
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.conferenceView.setTag(null);
        this.timerText.setTag(null);
        this.statusText.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so views show defaults even before a view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x200 is part of every mask tested in executeBindings, so
            // this one bit redraws everything.
            mDirtyFlags = 512L;
        }
        // Included layouts are invalidated too, because they are rebound only through
        // executeBindingsOn in this binding's pass.
        connectionStatus.invalidateAll();
        drawer.invalidateAll();
        requestRebind();
    }

    /**
     * Checks its own bits under the lock first, then asks each included binding, so a pending
     * child update also counts.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (connectionStatus.hasPendingBindings()) {
            return true;
        }
        if (drawer.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Accepts only BR.viewState and returns false for any other id; a value of another type fails
     * at the cast.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (BR.viewState == variableId) {
            setViewState((ConferenceViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewState(@Nullable ConferenceViewModel ViewState) {
        // The field is written before the bit is set, so the pass that sees 0x100 reads the new
        // model.
        this.viewState = ViewState;
        synchronized (this) {
            mDirtyFlags |= 0x100L;
        }
        // Notifies observers of the viewState property, then schedules a rebind instead of running
        // it at once.
        notifyPropertyChanged(BR.viewState);
        super.requestRebind();
    }

    /**
     * Included bindings observe LiveData too, so they get the same owner; without it their values
     * would not refresh with the lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        connectionStatus.setLifecycleOwner(lifecycleOwner);
        drawer.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Ids 0, 1, 3, 4, 5 and 6 match the slots used by updateLiveDataRegistration in
     * executeBindings; 2 and 7 are the included bindings. Returning true asks for a rebind.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeConnectionState((LiveData<ConferenceStatus>) object, fieldId);
            case 1:
                return onChangeVideoState((LiveData<SessionInfo>) object, fieldId);
            case 2:
                return onChangeDrawer((VisitConsoleDrawerBinding) object, fieldId);
            case 3:
                return onChangeMuteState((LiveData<MediaState>) object, fieldId);
            case 4:
                return onChangeTimerState((LiveData<TimerState>) object, fieldId);
            case 5:
                return onChangeDrawerModel((ConferenceSession) object, fieldId);
            case 6:
                return onChangeVisitInfo((LiveData<ErrorEvent>) object, fieldId);
            case 7:
                return onChangeConnectionStatus((VisitConsoleConnectionStatusBinding) object, fieldId);
        }
        return false;
    }

    /**
     * Each onChange handler reacts only to BR._all, meaning the whole object changed, sets its own
     * dirty bit and returns true; any narrower field id is ignored and returns false.
     */
    private boolean onChangeConnectionState(LiveData<ConferenceStatus> ConnectionState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVideoState(LiveData<SessionInfo> VideoState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDrawer(VisitConsoleDrawerBinding Drawer, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeMuteState(LiveData<MediaState> MuteState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeTimerState(LiveData<TimerState> TimerState, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeDrawerModel(ConferenceSession DrawerModel, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeVisitInfo(LiveData<ErrorEvent> VisitInfo, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeConnectionStatus(VisitConsoleConnectionStatusBinding ConnectionStatus, int fieldId) {
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Takes and clears the bits under the lock, so a change arriving during this pass sets
            // fresh bits and is handled by the next pass rather than lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        ConferenceViewModel viewState = this.viewState;
        ClickHandler endVisitClickHandler;
        boolean drawerClosed;
        int drawerVisibility;
        String title;
        int titleMissing;
        int timerColor;
        int timerVisibility;
        String currentCameraDeviceName;
        String timerText;
        boolean muteCamera;
        Set<String> requiredParticipantIds;
        boolean muteMicrophone;
        int endActionButtonTextRes;
        int subtitleMissing;
        String subtitle;
        int connectionViewVisibility;
        ConferenceSession drawerModel;
        boolean muteAudio;
        int footerVisibility;
        int footerAccessibility;
        boolean endActionButtonEnabled;
        int endActionButtonVisibility;
        boolean active;
        // 0x37b covers every data source and the two model bits but leaves out 0x4 and 0x80, so a
        // change reported only by an included binding skips all view model reads here.
        if ((0x37bL & dirtyFlags) != 0L) {
            // Only a new model or a full invalidation rebuilds the listener; a null model leaves
            // it null, which clears the click listener later.
            if ((dirtyFlags & 0x300L) != 0L && viewState != null) {
                ClickHandler clickHandler = mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new ClickHandler();
                    mClickHandler = clickHandler;
                }
                endVisitClickHandler = clickHandler.setValue(viewState);
            } else {
                endVisitClickHandler = null;
            }
            // The labeled block lets a non-null status break out with its values and sends every
            // other case to the shared defaults below it. Example: flags 0x1 with a null status
            // value gives inactive, unmuted, no camera name.
            readConnectionState: {
                if ((dirtyFlags & 0x301L) != 0L) {
                    LiveData<ConferenceStatus> connectionState;
                    if (viewState != null) {
                        connectionState = viewState.getConferenceStatus();
                    } else {
                        connectionState = null;
                    }
                    // Re-registering on each read means replacing the view model moves observation
                    // to the new LiveData and drops the old one.
                    updateLiveDataRegistration(0, connectionState);
                    ConferenceStatus connectionStateValue;
                    if (connectionState != null) {
                        connectionStateValue = connectionState.getValue();
                    } else {
                        connectionStateValue = null;
                    }
                    if (connectionStateValue != null) {
                        currentCameraDeviceName = connectionStateValue.getCurrentCameraDeviceName();
                        muteCamera = connectionStateValue.isMuteCamera();
                        requiredParticipantIds = connectionStateValue.getRequiredParticipantIds();
                        muteMicrophone = connectionStateValue.isMuteMicrophone();
                        active = connectionStateValue.isActive();
                        muteAudio = connectionStateValue.isMuteAudio();
                        break readConnectionState;
                    }
                }
                muteAudio = false;
                muteCamera = false;
                muteMicrophone = false;
                active = false;
                currentCameraDeviceName = null;
                requiredParticipantIds = null;
            }
            long videoStateDirty = dirtyFlags & 0x302L;
            if (videoStateDirty != 0L) {
                LiveData<SessionInfo> videoState;
                if (viewState != null) {
                    videoState = viewState.getVisitStatus();
                } else {
                    videoState = null;
                }
                updateLiveDataRegistration(1, videoState);
                SessionInfo videoStateValue;
                if (videoState != null) {
                    videoStateValue = videoState.getValue();
                } else {
                    videoStateValue = null;
                }
                boolean endActionButtonShown;
                if (videoStateValue != null) {
                    endActionButtonShown = videoStateValue.isVisible();
                    endActionButtonTextRes = videoStateValue.getTextRes();
                    endActionButtonEnabled = videoStateValue.isEnabled();
                } else {
                    endActionButtonEnabled = false;
                    endActionButtonShown = false;
                    endActionButtonTextRes = 0;
                }
                if (videoStateDirty != 0L) {
                    // These higher bits record which branch was taken in the local copy only;
                    // mDirtyFlags is not changed by them.
                    dirtyFlags |= endActionButtonShown ? 8192L : 4096L;
                }
                // The end-visit button collapses with GONE when the visit status is missing or
                // says hidden.
                endActionButtonVisibility = endActionButtonShown ? View.VISIBLE : View.GONE;
            } else {
                endActionButtonEnabled = false;
                endActionButtonVisibility = 0;
                endActionButtonTextRes = 0;
            }
            long mediaStateDirty = dirtyFlags & 0x308L;
            if (mediaStateDirty != 0L) {
                LiveData<MediaState> mediaState;
                if (viewState != null) {
                    mediaState = viewState.getMediaState();
                } else {
                    mediaState = null;
                }
                updateLiveDataRegistration(3, mediaState);
                MediaState mediaStateValue;
                if (mediaState != null) {
                    mediaStateValue = mediaState.getValue();
                } else {
                    mediaStateValue = null;
                }
                boolean connectionViewShown;
                if (mediaStateValue != null) {
                    connectionViewShown = mediaStateValue.isConnectionViewVisible();
                } else {
                    connectionViewShown = false;
                }
                if (mediaStateDirty != 0L) {
                    dirtyFlags |= connectionViewShown ? 33554432L : 16777216L;
                }
                if (!connectionViewShown) {
                    // INVISIBLE rather than GONE keeps the connection view's space in the layout
                    // while it is hidden.
                    connectionViewVisibility = View.INVISIBLE;
                } else {
                    connectionViewVisibility = View.VISIBLE;
                }
            } else {
                connectionViewVisibility = 0;
            }
            long timerStateDirty = dirtyFlags & 0x310L;
            if (timerStateDirty != 0L) {
                LiveData<TimerState> timerState;
                if (viewState != null) {
                    timerState = viewState.getTimerState();
                } else {
                    timerState = null;
                }
                updateLiveDataRegistration(4, timerState);
                TimerState timerStateValue;
                if (timerState != null) {
                    timerStateValue = timerState.getValue();
                } else {
                    timerStateValue = null;
                }
                boolean timerLow;
                boolean timerShown;
                if (timerStateValue != null) {
                    timerText = timerStateValue.getTimeRemaining();
                    timerLow = timerStateValue.isExpiringSoon();
                    timerShown = timerStateValue.isVisible();
                } else {
                    timerShown = false;
                    timerText = null;
                    timerLow = false;
                }
                if (timerStateDirty != 0L) {
                    dirtyFlags |= timerLow ? 2097152L : 1048576L;
                }
                if ((dirtyFlags & 0x310L) != 0L) {
                    dirtyFlags |= timerShown ? 131072L : 65536L;
                }
                // Picks between two color resources: expiring soon gives the low-time color,
                // otherwise the normal time-left color, including when there is no timer value.
                if (timerLow) {
                    timerColor = ViewDataBinding.getColorFromResource(this.timerText,
                            R.color.awsdk_video_visit_timer_low_deprecated);
                } else {
                    timerColor = ViewDataBinding.getColorFromResource(this.timerText,
                            R.color.awsdk_visit_time_left_deprecated);
                }
                // A missing timer value counts as not visible, so the timer text is removed with
                // GONE.
                if (timerShown) {
                    timerVisibility = View.VISIBLE;
                } else {
                    timerVisibility = View.GONE;
                }
            } else {
                timerColor = 0;
                timerVisibility = 0;
                timerText = null;
            }
            long drawerModelDirty = dirtyFlags & 0x320L;
            if (drawerModelDirty != 0L) {
                if (viewState != null) {
                    // The conference session is a LiveData of CallState; its visible flag decides
                    // whether the drawer counts as open.
                    drawerModel = viewState.getConferenceSession();
                } else {
                    drawerModel = null;
                }
                updateLiveDataRegistration(5, drawerModel);
                CallState conferenceState;
                if (drawerModel != null) {
                    conferenceState = drawerModel.getValue();
                } else {
                    conferenceState = null;
                }
                boolean drawerOpen;
                if (conferenceState != null) {
                    drawerOpen = conferenceState.isVisible();
                } else {
                    drawerOpen = false;
                }
                if (drawerModelDirty != 0L) {
                    long flagsWithVisibility;
                    long accessibilityFlag;
                    if (drawerOpen) {
                        flagsWithVisibility = dirtyFlags | 0x800000L;
                        accessibilityFlag = 134217728L;
                    } else {
                        flagsWithVisibility = dirtyFlags | 0x400000L;
                        accessibilityFlag = 67108864L;
                    }
                    dirtyFlags = flagsWithVisibility | accessibilityFlag;
                }
                // Passed to requestAccessibilityFocus so the status text is asked for focus only
                // once the drawer is closed.
                drawerClosed = !drawerOpen;
                // hide the footer from accessibility services while the drawer is open
                if (drawerOpen) {
                    footerAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS;
                } else {
                    footerAccessibility = View.IMPORTANT_FOR_ACCESSIBILITY_AUTO;
                }
                // The drawer state controls the connection status include's root: shown while
                // open, GONE while closed.
                drawerVisibility = drawerOpen ? View.VISIBLE : View.GONE;
            } else {
                drawerModel = null;
                drawerVisibility = 0;
                drawerClosed = false;
                footerAccessibility = 0;
            }
            long visitInfoDirty = dirtyFlags & 0x340L;
            if (visitInfoDirty != 0L) {
                LiveData<ErrorEvent> visitInfo;
                if (viewState != null) {
                    visitInfo = viewState.getErrorEvents();
                } else {
                    visitInfo = null;
                }
                updateLiveDataRegistration(6, visitInfo);
                ErrorEvent visitInfoValue;
                if (visitInfo != null) {
                    visitInfoValue = visitInfo.getValue();
                } else {
                    visitInfoValue = null;
                }
                boolean footerShown;
                if (visitInfoValue != null) {
                    // Details become the subtitle and the message becomes the title; active
                    // decides whether the footer is shown.
                    subtitle = visitInfoValue.getDetails();
                    title = visitInfoValue.getMessage();
                    footerShown = visitInfoValue.isActive();
                } else {
                    footerShown = false;
                    subtitle = null;
                    title = null;
                }
                if (visitInfoDirty != 0L) {
                    dirtyFlags |= footerShown ? 524288L : 262144L;
                }
                // Null text is marked as missing so it can be swapped for an empty string before
                // it reaches the TextView.
                if (subtitle == null) {
                    subtitleMissing = 1;
                } else {
                    subtitleMissing = 0;
                }
                if (title == null) {
                    titleMissing = 1;
                } else {
                    titleMissing = 0;
                }
                footerVisibility = footerShown ? View.VISIBLE : View.GONE;
                if ((dirtyFlags & 0x340L) != 0L) {
                    dirtyFlags |= subtitleMissing != 0 ? 2048L : 1024L;
                }
                if ((dirtyFlags & 0x340L) != 0L) {
                    dirtyFlags |= titleMissing != 0 ? 32768L : 16384L;
                }
            } else {
                subtitleMissing = 0;
                subtitle = null;
                titleMissing = 0;
                title = null;
                footerVisibility = 0;
            }
        } else {
            // These placeholders never reach a view: each apply step below tests a mask inside
            // 0x37b, and all of them are clear when this branch runs.
            endActionButtonTextRes = 0;
            drawerModel = null;
            endVisitClickHandler = null;
            endActionButtonVisibility = 0;
            subtitleMissing = 0;
            endActionButtonEnabled = false;
            connectionViewVisibility = 0;
            footerAccessibility = 0;
            drawerVisibility = 0;
            footerVisibility = 0;
            active = false;
            drawerClosed = false;
            subtitle = null;
            muteAudio = false;
            titleMissing = 0;
            title = null;
            muteCamera = false;
            muteMicrophone = false;
            timerColor = 0;
            timerVisibility = 0;
            currentCameraDeviceName = null;
            timerText = null;
            requiredParticipantIds = null;
        }
        // Example: error message present but details null with flags 0x40 gives the message as
        // title and an empty subtitle. Without 0x40 or the model bits, neither TextView is
        // touched.
        long visitTextDirty = dirtyFlags & 0x340L;
        String displayedTitle;
        String displayedSubtitle;
        if (visitTextDirty != 0L) {
            displayedSubtitle = subtitleMissing != 0 ? "" : subtitle;
            displayedTitle = titleMissing != 0 ? "" : title;
        } else {
            displayedSubtitle = null;
            displayedTitle = null;
        }
        if ((dirtyFlags & 0x302L) != 0L) {
            // The text resource comes from the visit status, and 0 is passed through when there is
            // no status value.
            TextBindingAdapters.setTextRes(this.actionButton, endActionButtonTextRes);
            this.actionButton.setEnabled(endActionButtonEnabled);
            this.actionButton.setVisibility(endActionButtonVisibility);
        }
        // Only a new model or a full invalidation rewires the listener and hands the model to both
        // includes and to the conference view, so LiveData-only passes leave them unchanged.
        if ((0x300L & dirtyFlags) != 0L) {
            this.actionButton.setOnClickListener(endVisitClickHandler);
            this.connectionStatus.setViewModel(viewState);
            this.drawer.setViewModel(viewState);
            this.conferenceView.setConferenceEventListener(viewState);
        }
        // The end-visit accessibility text comes from a fixed resource, so it is set only on full
        // invalidation, not when the model changes.
        if ((0x200L & dirtyFlags) != 0L) {
            Button actionButton = this.actionButton;
            AccessibilityBindingAdapters.bindAccessibility(actionButton,
                    actionButton.getResources().getString(R.string.awsdk_end_visit_wcag), null);
        }
        if ((0x308L & dirtyFlags) != 0L) {
            this.fadeLayout.setConnectionViewVisibility(connectionViewVisibility);
        }
        if ((0x320L & dirtyFlags) != 0L) {
            // Visibility is applied to the include's root view, while setDrawerModel gives the
            // include its own copy of the session LiveData.
            this.connectionStatus.getRoot().setVisibility(drawerVisibility);
            this.connectionStatus.setDrawerModel(drawerModel);
            TextBindingAdapters.requestAccessibilityFocus(this.statusText, drawerClosed);
            // setImportantForAccessibility needs API 16, so older platforms skip it and keep the
            // footer's default accessibility.
            if (ViewDataBinding.getBuildSdkInt() >= 16) {
                this.footerLayout.setImportantForAccessibility(footerAccessibility);
            }
        }
        if (visitTextDirty != 0L) {
            this.footerLayout.setVisibility(footerVisibility);
            TextViewBindingAdapter.setText(this.titleText, displayedTitle);
            TextViewBindingAdapter.setText(this.subtitleText, displayedSubtitle);
        }
        // Every conference view property is reapplied together whenever the conference status or
        // the model changes, even if only one value moved.
        if ((0x301L & dirtyFlags) != 0L) {
            this.conferenceView.setActive(active);
            this.conferenceView.setCurrentCameraDeviceName(currentCameraDeviceName);
            this.conferenceView.setMuteAudio(muteAudio);
            this.conferenceView.setMuteCamera(muteCamera);
            this.conferenceView.setMuteMicrophone(muteMicrophone);
            this.conferenceView.setRequiredParticipantIds(requiredParticipantIds);
        }
        if ((dirtyFlags & 0x310L) != 0L) {
            // Text, color and visibility are applied together, so a timer without a value ends up
            // with null text, normal color and GONE.
            TextViewBindingAdapter.setText(this.timerText, timerText);
            this.timerText.setTextColor(timerColor);
            this.timerText.setVisibility(timerVisibility);
        }
        // Runs the included bindings inside this pass, after the view model was handed to them, so
        // they draw from the same model.
        ViewDataBinding.executeBindingsOn(this.connectionStatus);
        ViewDataBinding.executeBindingsOn(this.drawer);
    }

    // Forwards end-visit button clicks to the bound view model.
    public static class ClickHandler implements View.OnClickListener {
        private ConferenceViewModel value;

        /**
         * Returns itself only when a model is present; otherwise it returns null, so
         * setOnClickListener removes the click handler.
         */
        public ClickHandler setValue(ConferenceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View view) {
            // Passes the clicked view on to the model's end-visit action.
            value.onEndVisitTapped(view);
        }
    }
}
