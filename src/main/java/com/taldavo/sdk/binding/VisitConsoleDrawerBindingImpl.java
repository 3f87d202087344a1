/*
 * Drives the visit console bottom drawer from one ConferenceViewModel. setViewModel stores it and
 * sets bit 0x40. executeBindings then pulls five LiveData values from it: the speaker, extension,
 * audio and invite-guest CameraState, plus the bottom sheet SheetState. It registers each as
 * observed local field 0, 1, 2, 3 or 5 and writes enabled state, visibility, accessibility texts
 * and the sheet state into the views. A later LiveData change sets only that field's bit, so the
 * next pass rereads just that value. Click listeners are created once and repointed at the current
 * view model, and the included control bar is rebound at the end of every pass.
 */
package com.taldavo.sdk.binding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;

import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.visit.state.CameraState;
import com.taldavo.sdk.internal.visit.state.SheetState;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.view.AccessibilityBindingAdapters;
import com.taldavo.sdk.internal.visitconsole.view.BottomSheetBindingAdapters;

public class VisitConsoleDrawerBindingImpl extends VisitConsoleDrawerBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts INCLUDES;
    @Nullable
    private static final SparseIntArray VIEWS_WITH_IDS;

    static {
        // Nine slots. The root at slot 0 includes the control bar layout, whose binding lands in
        // slot 6.
        INCLUDES = new androidx.databinding.ViewDataBinding.IncludedLayouts(9);
        INCLUDES.setIncludes(0, new String[] {"awsdk_visit_console_control_bar"}, new int[] {6}, new int[] {com.taldavo.sdk.R.layout.awsdk_visit_console_control_bar});
        // The drawer container and the bottom drawer container are found by id, not by binding
        // tag, so they map to slots 7 and 8.
        VIEWS_WITH_IDS = new SparseIntArray();
        VIEWS_WITH_IDS.put(com.taldavo.sdk.R.id.awsdk_video_console_drawer_container, 7);
        VIEWS_WITH_IDS.put(com.taldavo.sdk.R.id.awsdk_bottom_drawer_container, 8);
    }

    // click listeners are created lazily and reused across rebinds
    private ReloadClickListener reloadClickListener;
    private DrawerClickListener drawerClickListener;
    private VideoClickListener videoClickListener;
    private InviteGuestClickListener inviteGuestClickListener;
    private SpeakerClickListener speakerClickListener;
    /**
     * Bit layout: 0x1 speaker, 0x2 video, 0x4 reload, 0x8 invite guest, 0x10 control bar, 0x20
     * drawer sheet, 0x40 view model, 0x80 full invalidation. It starts with all bits set until
     * invalidateAll narrows it.
     */
    private long mDirtyFlags = -1L;
    // views
    @NonNull
    private final LinearLayout rootLayout;

    public VisitConsoleDrawerBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills nine slots from the binding tags, the include and the two id lookups.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, INCLUDES, VIEWS_WITH_IDS));
    }

    private VisitConsoleDrawerBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Six local fields: 0 to 3 are the button LiveData states, 4 is the control bar and 5 is
        // the sheet LiveData.
        super(bindingComponent, root, 6
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
                , (androidx.appcompat.widget.AppCompatButton) bindings[2]
                , (androidx.appcompat.widget.AppCompatButton) bindings[4]
                , (androidx.appcompat.widget.AppCompatButton) bindings[5]
                , (androidx.appcompat.widget.AppCompatButton) bindings[3]
                , (VisitConsoleControlBarBinding) bindings[6]
                , (android.widget.FrameLayout) bindings[7]
                , (android.widget.ImageView) bindings[1]
        );
        this.inviteGuestButton.setTag(null);
        this.reloadButton.setTag(null);
        this.speakerButton.setTag(null);
        this.videoButton.setTag(null);
        // Makes the control bar a child binding, so its rebind requests go through this one.
        setContainedBinding(this.controlBar);
        // The root LinearLayout is kept privately; it receives the sheet state and the drawer
        // visibility.
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.drawerButton.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 falls inside every mask that executeBindings checks, so the next pass
                // redoes all views.
                mDirtyFlags = 0x80L;
        }
        // The control bar is invalidated too, because executeBindingsOn renders it at the end of
        // each pass.
        controlBar.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The drawer still counts as pending while the control bar has work left.
        if (controlBar.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only the view model id is accepted; other ids return false.
        if (com.taldavo.sdk.ModeCodes.third == variableId) {
            setViewModel((com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            // 0x40 is inside every mask in executeBindings, so a new view model rereads every
            // state and rebinds every listener.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(com.taldavo.sdk.ModeCodes.third);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwards the owner so the control bar's observers follow the same lifecycle.
        controlBar.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onSpeakerChanged((LiveData<CameraState>) object, fieldId);
            case 1 :
                return onVideoChanged((LiveData<CameraState>) object, fieldId);
            case 2 :
                return onReloadChanged((LiveData<CameraState>) object, fieldId);
            case 3 :
                return onInviteGuestChanged((LiveData<CameraState>) object, fieldId);
            case 4 :
                return onConsoleBarChanged((VisitConsoleControlBarBinding) object, fieldId);
            case 5 :
                return onDrawerChanged((LiveData<SheetState>) object, fieldId);
        }
        return false;
    }
    private boolean onSpeakerChanged(LiveData<CameraState> LiveData, int fieldId) {
        // Each LiveData handler marks only its own bit. For example, a speaker change sets 0x1,
        // which falls only in the outer 0xef mask and the 0xc1 mask, so the next pass refreshes
        // the speaker button alone.
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onVideoChanged(LiveData<CameraState> LiveData, int fieldId) {
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onReloadChanged(LiveData<CameraState> LiveData, int fieldId) {
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onInviteGuestChanged(LiveData<CameraState> LiveData, int fieldId) {
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onConsoleBarChanged(VisitConsoleControlBarBinding ConsoleBar, int fieldId) {
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onDrawerChanged(LiveData<SheetState> LiveData, int fieldId) {
        if (fieldId == com.taldavo.sdk.ModeCodes.none) {
            synchronized(this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a change during the pass schedules another
            // pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        ConferenceViewModel viewModel = this.viewModel;
        SheetState drawerState = null;
        boolean speakerEnabled;
        boolean speakerActive;
        ReloadClickListener reloadListener;
        InviteGuestClickListener inviteGuestListener;
        boolean videoEnabled;
        int reloadVisibility;
        boolean reloadActive;
        boolean inviteGuestActive;
        boolean drawerActive;
        String drawerActionDescription;
        String drawerContentDescription;
        int drawerSheetState;
        String speakerActionDescription;
        String speakerContentDescription;
        VideoClickListener videoListener;
        int inviteGuestVisibility;
        int drawerVisibility;
        SpeakerClickListener speakerListener;
        int videoVisibility;
        boolean reloadEnabled;
        boolean videoActive;
        DrawerClickListener drawerListener;
        boolean inviteGuestEnabled;
        int speakerVisibility;
        // 0xef covers every bit except the control bar's 0x10. When none of those bits is set, the
        // else branch below nulls everything and no view block runs.
        if ((dirtyFlags & 0xefL) != 0) {
            long speakerDirty = dirtyFlags & 0xc1L;
            // Invite-guest visibility starts as GONE and is raised to VISIBLE only when its state
            // says visible.
            inviteGuestVisibility = View.GONE;
            if (speakerDirty != 0) {
                LiveData<CameraState> speakerLiveState;
                if (viewModel != null) {
                    // Fetched again whenever the speaker bits are set, so the registration follows
                    // a replaced view model.
                    speakerLiveState = viewModel.getSpeakerState();
                } else {
                    speakerLiveState = null;
                }
                // Registering null drops the old observation of local field 0.
                updateLiveDataRegistration(0, speakerLiveState);
                CameraState speakerValue;
                if (speakerLiveState != null) {
                    speakerValue = speakerLiveState.getValue();
                } else {
                    speakerValue = null;
                }
                boolean speakerVisible;
                // No value yet counts as hidden, disabled and inactive.
                if (speakerValue != null) {
                    speakerEnabled = speakerValue.isEnabled();
                    speakerActive = speakerValue.isActive();
                    speakerVisible = speakerValue.isVisible();
                } else {
                    speakerVisible = false;
                    speakerEnabled = false;
                    speakerActive = false;
                }
                if (speakerDirty != 0) {
                    if (speakerActive) {
                        dirtyFlags = dirtyFlags | 0x8000L | 0x800000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x4000L | 0x400000L;
                    }
                }
                if ((dirtyFlags & 0xc1L) != 0) {
                    dirtyFlags |= speakerVisible ? 0x20000L : 0x10000L;
                }
                Resources speakerResources;
                int speakerActionText;
                // An active speaker picks the ..._deactivated action string and an inactive one
                // picks the ..._activated string. The content description below uses the matching
                // state string instead.
                if (speakerActive) {
                    speakerResources = this.speakerButton.getResources();
                    speakerActionText = R.string.awsdk_visit_action_speaker_deactivated_wcag;
                } else {
                    speakerResources = this.speakerButton.getResources();
                    speakerActionText = R.string.awsdk_visit_action_speaker_activated_wcag;
                }
                speakerActionDescription = speakerResources.getString(speakerActionText);
                if (speakerActive) {
                    speakerContentDescription = this.speakerButton.getResources().getString(R.string.awsdk_visit_speaker_activated_wcag);
                } else {
                    speakerContentDescription = this.speakerButton.getResources().getString(R.string.awsdk_visit_speaker_deactivated_wcag);
                }
                // A hidden speaker button uses GONE, so it takes no space in the drawer.
                if (speakerVisible) {
                    speakerVisibility = View.VISIBLE;
                } else {
                    speakerVisibility = View.GONE;
                }
            } else {
                // Defaults for a pass where the speaker bits are clear; the speaker button is not
                // touched then.
                speakerActionDescription = null;
                speakerContentDescription = null;
                speakerVisibility = 0;
                speakerEnabled = false;
                speakerActive = false;
            }
            // Listeners are rebuilt only when the view model changed (0x40) or on full
            // invalidation (0x80), and only for a non-null view model; otherwise they stay null.
            if ((dirtyFlags & 0xc0L) != 0 && viewModel != null) {
                ReloadClickListener reloadClickListener = this.reloadClickListener;
                if (reloadClickListener == null) {
                    reloadClickListener = new ReloadClickListener();
                    this.reloadClickListener = reloadClickListener;
                }
                // setController returns the same instance, so each button keeps one listener
                // across rebinds.
                reloadListener = reloadClickListener.setController(viewModel);
                DrawerClickListener drawerClickListener = this.drawerClickListener;
                if (drawerClickListener == null) {
                    drawerClickListener = new DrawerClickListener();
                    this.drawerClickListener = drawerClickListener;
                }
                drawerListener = drawerClickListener.setController(viewModel);
                VideoClickListener videoClickListener = this.videoClickListener;
                if (videoClickListener == null) {
                    videoClickListener = new VideoClickListener();
                    this.videoClickListener = videoClickListener;
                }
                videoListener = videoClickListener.setController(viewModel);
                InviteGuestClickListener inviteGuestClickListener = this.inviteGuestClickListener;
                if (inviteGuestClickListener == null) {
                    inviteGuestClickListener = new InviteGuestClickListener();
                    this.inviteGuestClickListener = inviteGuestClickListener;
                }
                inviteGuestListener = inviteGuestClickListener.setController(viewModel);
                SpeakerClickListener speakerClickListener = this.speakerClickListener;
                if (speakerClickListener == null) {
                    speakerClickListener = new SpeakerClickListener();
                    this.speakerClickListener = speakerClickListener;
                }
                speakerListener = speakerClickListener.setController(viewModel);
            } else {
                speakerListener = null;
                videoListener = null;
                inviteGuestListener = null;
                reloadListener = null;
                drawerListener = null;
            }
            // The video button's state comes from the view model's extension state.
            long videoDirty = dirtyFlags & 0xc2L;
            if (videoDirty != 0) {
                LiveData<CameraState> videoLiveState;
                if (viewModel != null) {
                    videoLiveState = viewModel.getExtensionState();
                } else {
                    videoLiveState = null;
                }
                updateLiveDataRegistration(1, videoLiveState);
                CameraState videoValue;
                if (videoLiveState != null) {
                    videoValue = videoLiveState.getValue();
                } else {
                    videoValue = null;
                }
                boolean videoVisible;
                if (videoValue != null) {
                    videoActive = videoValue.isActive();
                    videoEnabled = videoValue.isEnabled();
                    videoVisible = videoValue.isVisible();
                } else {
                    // As for the speaker, a missing value means hidden, disabled and inactive.
                    videoVisible = false;
                    videoActive = false;
                    videoEnabled = false;
                }
                if (videoDirty != 0) {
                    dirtyFlags |= videoVisible ? 0x2000000L : 0x1000000L;
                }
                if (videoVisible) {
                    videoVisibility = View.VISIBLE;
                } else {
                    videoVisibility = View.GONE;
                }
            } else {
                videoVisibility = 0;
                videoActive = false;
                videoEnabled = false;
            }
            long reloadDirty = dirtyFlags & 0xc4L;
            if (reloadDirty != 0) {
                LiveData<CameraState> reloadLiveState;
                if (viewModel != null) {
                    // The reload button's state comes from the view model's audio state.
                    reloadLiveState = viewModel.getAudioState();
                } else {
                    reloadLiveState = null;
                }
                updateLiveDataRegistration(2, reloadLiveState);
                CameraState reloadValue;
                if (reloadLiveState != null) {
                    reloadValue = reloadLiveState.getValue();
                } else {
                    reloadValue = null;
                }
                boolean reloadVisible;
                if (reloadValue != null) {
                    reloadActive = reloadValue.isActive();
                    reloadVisible = reloadValue.isVisible();
                    reloadEnabled = reloadValue.isEnabled();
                } else {
                    reloadEnabled = false;
                    reloadActive = false;
                    reloadVisible = false;
                }
                if (reloadDirty != 0) {
                    dirtyFlags |= reloadVisible ? 0x200L : 0x100L;
                }
                if (!reloadVisible) {
                    reloadVisibility = View.GONE;
                } else {
                    reloadVisibility = View.VISIBLE;
                }
            } else {
                reloadEnabled = false;
                reloadActive = false;
                reloadVisibility = 0;
            }
            long inviteGuestDirty = dirtyFlags & 0xc8L;
            if (inviteGuestDirty != 0) {
                LiveData<CameraState> inviteGuestLiveState;
                if (viewModel != null) {
                    inviteGuestLiveState = viewModel.getInviteGuestState();
                } else {
                    inviteGuestLiveState = null;
                }
                updateLiveDataRegistration(3, inviteGuestLiveState);
                CameraState inviteGuestValue;
                if (inviteGuestLiveState != null) {
                    inviteGuestValue = inviteGuestLiveState.getValue();
                } else {
                    inviteGuestValue = null;
                }
                boolean inviteGuestVisible;
                if (inviteGuestValue != null) {
                    inviteGuestActive = inviteGuestValue.isActive();
                    inviteGuestVisible = inviteGuestValue.isVisible();
                    inviteGuestEnabled = inviteGuestValue.isEnabled();
                } else {
                    inviteGuestEnabled = false;
                    inviteGuestActive = false;
                    inviteGuestVisible = false;
                }
                if (inviteGuestDirty != 0) {
                    dirtyFlags |= inviteGuestVisible ? 0x80000L : 0x40000L;
                }
                // Without the visible flag, the GONE set earlier stays in place.
                if (inviteGuestVisible) {
                    inviteGuestVisibility = View.VISIBLE;
                }
            } else {
                inviteGuestEnabled = false;
                inviteGuestActive = false;
                inviteGuestVisibility = 0;
            }
            // Sheet bit 0x20, plus the view-model and full-invalidation bits.
            long drawerDirty = dirtyFlags & 0xe0L;
            if (drawerDirty != 0) {
                LiveData<SheetState> drawerLiveState;
                if (viewModel != null) {
                    drawerLiveState = viewModel.getBottomSheetLiveState();
                } else {
                    drawerLiveState = null;
                }
                updateLiveDataRegistration(5, drawerLiveState);
                if (drawerLiveState != null) {
                    // drawerState stays null when there is no LiveData or it holds no value.
                    drawerState = drawerLiveState.getValue();
                }
                boolean drawerVisible;
                if (drawerState != null) {
                    drawerSheetState = drawerState.getState();
                    drawerVisible = drawerState.isVisible();
                    drawerActive = drawerState.isActive();
                } else {
                    // No sheet state gives state 0, hidden and inactive.
                    drawerSheetState = 0;
                    drawerVisible = false;
                    drawerActive = false;
                }
                if (drawerDirty != 0) {
                    dirtyFlags |= drawerVisible ? 0x200000L : 0x100000L;
                }
                if ((dirtyFlags & 0xe0L) != 0) {
                    if (drawerActive) {
                        dirtyFlags = dirtyFlags | 0x800L | 0x2000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x400L | 0x1000L;
                    }
                }
                // Unlike the buttons, a hidden drawer uses INVISIBLE, so the root keeps its layout
                // space.
                drawerVisibility = drawerVisible ? View.VISIBLE : View.INVISIBLE;
                // An active drawer picks the ..._activated action string, and the content
                // description below follows the same choice.
                if (drawerActive) {
                    drawerActionDescription = this.drawerButton.getResources().getString(R.string.awsdk_visit_action_drawer_activated_wcag);
                } else {
                    drawerActionDescription = this.drawerButton.getResources().getString(R.string.awsdk_visit_action_drawer_deactivated_wcag);
                }
                Resources drawerResources;
                int drawerText;
                if (drawerActive) {
                    drawerResources = this.drawerButton.getResources();
                    drawerText = R.string.awsdk_visit_drawer_activated_wcag;
                } else {
                    drawerResources = this.drawerButton.getResources();
                    drawerText = R.string.awsdk_visit_drawer_deactivated_wcag;
                }
                drawerContentDescription = drawerResources.getString(drawerText);
            } else {
                drawerActionDescription = null;
                drawerContentDescription = null;
                drawerActive = false;
                drawerVisibility = 0;
                drawerSheetState = 0;
            }
        } else {
            // These defaults never reach the views, because every view block below needs one of
            // the bits that were clear here.
            speakerContentDescription = null;
            drawerListener = null;
            videoListener = null;
            speakerListener = null;
            inviteGuestListener = null;
            reloadListener = null;
            speakerActionDescription = null;
            drawerActionDescription = null;
            drawerContentDescription = null;
            inviteGuestVisibility = 0;
            reloadEnabled = false;
            reloadVisibility = 0;
            speakerVisibility = 0;
            speakerEnabled = false;
            inviteGuestEnabled = false;
            drawerActive = false;
            drawerVisibility = 0;
            drawerSheetState = 0;
            videoVisibility = 0;
            speakerActive = false;
            videoActive = false;
            videoEnabled = false;
            reloadActive = false;
            inviteGuestActive = false;
        }
        // Example: an invite-guest change sets 0x8, which passes only this mask, so only this
        // button is updated.
        if ((dirtyFlags & 0xc8L) != 0) {
            this.inviteGuestButton.setEnabled(inviteGuestEnabled);
            this.inviteGuestButton.setVisibility(inviteGuestVisibility);
            // The invite and reload buttons use fixed accessibility text, and only the active flag
            // varies.
            AccessibilityBindingAdapters.bindAccessibility(this.inviteGuestButton,
                    this.inviteGuestButton.getResources().getString(R.string.awsdk_visit_action_invite_guest_wcag), inviteGuestActive);
        }
        if ((dirtyFlags & 0xc0L) != 0) {
            // Invite guest calls onInviteGuestTapped, reload calls onReloadTapped, speaker calls
            // onSpeakerTapped, video calls onHideTapped and the drawer handle calls
            // onDrawerToggleTapped. Null listeners clear the handlers.
            this.inviteGuestButton.setOnClickListener(inviteGuestListener);
            this.reloadButton.setOnClickListener(reloadListener);
            this.speakerButton.setOnClickListener(speakerListener);
            this.videoButton.setOnClickListener(videoListener);
            // The control bar receives the same view model, including null.
            this.controlBar.setPresenter(viewModel);
            this.drawerButton.setOnClickListener(drawerListener);
        }
        if ((dirtyFlags & 0xc4L) != 0) {
            this.reloadButton.setEnabled(reloadEnabled);
            this.reloadButton.setVisibility(reloadVisibility);
            AccessibilityBindingAdapters.bindAccessibility(this.reloadButton,
                    this.reloadButton.getResources().getString(R.string.awsdk_reload_wcag), reloadActive);
        }
        if ((dirtyFlags & 0xc1L) != 0) {
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.speakerButton.setContentDescription(speakerContentDescription);
            }
            this.speakerButton.setEnabled(speakerEnabled);
            this.speakerButton.setVisibility(speakerVisibility);
            AccessibilityBindingAdapters.bindAccessibility(this.speakerButton, speakerActionDescription, speakerActive);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            this.videoButton.setEnabled(videoEnabled);
            this.videoButton.setVisibility(videoVisibility);
            // Unlike the speaker and the drawer handle, the video button gets fixed accessibility
            // text.
            AccessibilityBindingAdapters.bindAccessibility(this.videoButton,
                    this.videoButton.getResources().getString(R.string.awsdk_tyto_setup_title), videoActive);
        }
        if ((dirtyFlags & 0xe0L) != 0) {
            // The root layout takes the sheet state and the visible or invisible choice computed
            // above.
            BottomSheetBindingAdapters.setBottomSheetState(this.rootLayout, drawerSheetState);
            this.rootLayout.setVisibility(drawerVisibility);
            AccessibilityBindingAdapters.bindAccessibility(this.drawerButton, drawerActionDescription, drawerActive);
            if (androidx.databinding.ViewDataBinding.getBuildSdkInt() >= 4) {
                this.drawerButton.setContentDescription(drawerContentDescription);
            }
        }
        // The control bar's pending bindings run at the end of every pass, whatever bits were set.
        executeBindingsOn(controlBar);
    }
    // Listener Stub Implementations
    public static class SpeakerClickListener implements android.view.View.OnClickListener{
        private com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value;
        public SpeakerClickListener setController(com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value) {
            this.value = value;
            // Returns null for a null view model, so the result can go straight to
            // setOnClickListener.
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            // The listener is attached only after setController was given a non-null view model.
            value.onSpeakerTapped(arg0); 
        }
    }
    public static class InviteGuestClickListener implements android.view.View.OnClickListener{
        private com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value;
        public InviteGuestClickListener setController(com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onInviteGuestTapped(arg0); 
        }
    }
    public static class VideoClickListener implements android.view.View.OnClickListener{
        private com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value;
        public VideoClickListener setController(com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onHideTapped(arg0); 
        }
    }
    public static class DrawerClickListener implements android.view.View.OnClickListener{
        private com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value;
        public DrawerClickListener setController(com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onDrawerToggleTapped(arg0); 
        }
    }
    public static class ReloadClickListener implements android.view.View.OnClickListener{
        private com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value;
        public ReloadClickListener setController(com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) { 
            value.onReloadTapped(arg0); 
        }
    }
}
