/*
 * Binds a conference view model to a control bar with microphone, camera and switch-camera buttons
 * and an options frame. Setting a presenter, or a change in one of four LiveData states it
 * exposes, sets bits in a shared dirty mask under the object lock and requests a rebind.
 * executeBindings then takes and clears that mask, re-reads only the states whose bits are set,
 * and writes visibility, enabled state, accessibility text and click listeners to the matching
 * views. Click listeners forward taps back to the presenter.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.taldavo.sdk.BR;
import com.taldavo.sdk.ModeCodes;
import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.visit.state.CameraState;
import com.taldavo.sdk.internal.visit.state.SessionState;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.view.AccessibilityBindingAdapters;
import com.taldavo.sdk.internal.visitconsole.view.CameraBindingAdapters;

/**
 * Local field ids 0 to 3 stand for the microphone, switch-camera, camera and visit-alert LiveData,
 * in that order. onFieldChange and each updateLiveDataRegistration call in executeBindings must
 * use the same ids.
 */
public class VisitControlsBinding extends VisitConsoleControlBarBinding {

  /**
   * Left null, so mapBindings resolves no included layouts.
   */
  @Nullable
  private static final ViewDataBinding.IncludedLayouts INCLUDES = null;

  /**
   * Left null, so only tagged views reach the bindings array; no views are looked up by id.
   */
  @Nullable
  private static final SparseIntArray VIEW_IDS = null;

  // listeners
  private VisitControlsBinding.CameraClickListener mCameraListener;
  /**
   * These listeners are created on first bind with a presenter and reused afterwards; only their
   * presenter reference changes.
   */
  private VisitControlsBinding.SwitchCameraClickListener mSwitchCameraListener;
  private VisitControlsBinding.MicClickListener mMicListener;

  /**
   * mapBindings collects the four tagged views into an array. The private constructor casts them
   * by index, so the indexes must match the layout's tags.
   */
  public VisitControlsBinding(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    this(bindingComponent, root, mapBindings(bindingComponent, root, 4, INCLUDES, VIEW_IDS));
  }

  /**
   * The 4 given to the superclass is the count of observable local fields, ids 0 to 3 in
   * onFieldChange.
   */
  private VisitControlsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 4 ,
      (AppCompatButton) bindings[3],
      (AppCompatButton) bindings[1],
      (AppCompatButton) bindings[2],
      (FrameLayout) bindings[0]);

    // Clearing the view tags keeps later binding lookups from matching these views again; the root
    // gets its own tag for the binding.
    this.switchCameraButton.setTag(null);
    this.cameraButton.setTag(null);
    this.micButton.setTag(null);
    this.frameLayout.setTag(null);
    setRootTag(root);

    // Schedules the first bind so every view gets its initial state.
    invalidateAll();
  }

  /**
   * 0x20 is set in every group mask used by executeBindings (0x31, 0x32, 0x30, 0x34, 0x38), so a
   * full invalidation re-evaluates and rewrites all views.
   */
  @Override
  public void invalidateAll() {
    synchronized(this) {
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  /**
   * Any set bit, including a LiveData bit not yet bound, counts as pending.
   */
  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  /**
   * Only the variable id ModeCodes.third is accepted; every other id returns false so the caller
   * can tell it was not handled.
   */
  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean handled;
    if (ModeCodes.third == variableId) {
        setPresenter((ConferenceViewModel) variable);
        handled = true;
    } else {
        handled = false;
    }
    return handled;
  }

  /**
   * Bit 0x10 is part of every group mask, so a new presenter re-registers all four LiveData
   * sources and rebuilds the listeners on the next bind.
   */
  @Override
  public void setPresenter(@Nullable ConferenceViewModel presenter) {
    this.mPresenter = presenter;
    synchronized(this) {
        mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(ModeCodes.third);
    super.requestRebind();
  }

  /**
   * Returning true tells the base binding a rebind is needed; unknown ids return false and are
   * ignored.
   */
  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onMicChanged((LiveData<CameraState>) object, fieldId);
        case 1 :
            return onSwitchCameraChanged((LiveData<SessionState>) object, fieldId);
        case 2 :
            return onCameraChanged((LiveData<CameraState>) object, fieldId);
        case 3 :
            return onOptionsChanged((LiveData<CameraState>) object, fieldId);
    }
    return false;
  }
  /**
   * Only a whole-object change (BR._all) marks the microphone group dirty with bit 0x1; any other
   * field id leaves the flags alone. The three handlers below follow the same rule with bits 0x2,
   * 0x4 and 0x8.
   */
  private boolean onMicChanged(LiveData<CameraState> Mic, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onSwitchCameraChanged(LiveData<SessionState> SwitchCamera, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }
  private boolean onCameraChanged(LiveData<CameraState> Camera, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        return true;
    }
    return false;
  }
  private boolean onOptionsChanged(LiveData<CameraState> Options, int fieldId) {
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        return true;
    }
    return false;
  }

  /**
   * Example: a microphone LiveData change sets only 0x1. 0x1 & 0x31 is nonzero, so the microphone
   * views are rewritten. 0x1 & 0x30 is zero, so the listeners are left as they are.
   */
  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Copying and clearing the flags under the lock means a change that arrives during this pass
    // sets bits for the next pass instead of being lost.
    synchronized(this) {
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ConferenceViewModel presenter = mPresenter;
    boolean micMuted;
    boolean micEnabled;
    int micVisibility;
    String micActionDescription;
    String micContentDescription;
    int cameraType;
    boolean switchCameraFrontFacing;
    boolean switchCameraSelected;
    int switchCameraVisibility;
    boolean cameraMuted;
    boolean cameraEnabled;
    int cameraVisibility;
    String cameraActionDescription;
    String cameraContentDescription;
    int optionsVisibility;
    CameraClickListener cameraListener;
    SwitchCameraClickListener switchCameraListener;
    MicClickListener micListener;

    // 0x3f covers all six input bits. When none is set, every local takes a default, and no view
    // is written because each apply step below checks a nonzero mask.
    if ((dirtyFlags & 0x3fL) != 0) {
        if ((dirtyFlags & 0x31L) != 0) {
            // Registering id 0 replaces any earlier microphone observer, so a new presenter's
            // LiveData is watched and the old one is dropped; a null presenter registers null.
            LiveData myMic = presenter != null ? presenter.getMicrophoneState() : null;
            updateLiveDataRegistration(0, myMic);
            // A missing presenter or an unset LiveData value leaves the microphone enabled false,
            // muted false and hidden.
            CameraState micState = myMic != null ? (CameraState) myMic.getValue() : null;
            boolean micVisible;
            if (micState != null) {
                micEnabled = micState.isEnabled();
                micMuted = !micState.isActive();
                micVisible = micState.isVisible();
            } else {
                micVisible = false;
                micEnabled = false;
                micMuted = false;
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(micMuted) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x8000L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x4000L;
                }
            }
            if((dirtyFlags & 0x31L) != 0) {
                if(micVisible) {
                        dirtyFlags |= 0x2000L;
                }
                else {
                        dirtyFlags |= 0x1000L;
                }
            }
            // The string resources are chosen by the muted flag: the action text goes to
            // bindAccessibility and the content text goes to the button's content description.
            micActionDescription = micButton.getResources().getString((micMuted) ? (R.string.awsdk_visit_action_mic_deactivated_wcag) : (R.string.awsdk_visit_action_mic_activated_wcag));
            micContentDescription = micButton.getResources().getString((micMuted) ? (R.string.awsdk_visit_mic_activated_wcag) : (R.string.awsdk_visit_mic_deactivated_wcag));
            // Hidden states use INVISIBLE, not GONE, so the button keeps its place in the layout.
            micVisibility = ((micVisible) ? (View.VISIBLE) : (View.INVISIBLE));
        } else {
            micActionDescription = null;
            micVisibility = 0;
            micContentDescription = null;
            micEnabled = false;
            micMuted = false;
        }

        // Switch-camera state is re-read when bit 0x2, 0x10 or 0x20 is set.
        if ((dirtyFlags & 0x32L) != 0) {
            LiveData mySwitchCamera = presenter != null ? presenter.getSwitchCameraState() : null;
            updateLiveDataRegistration(1, mySwitchCamera);
            SessionState switchCameraState = mySwitchCamera != null ? (SessionState) mySwitchCamera.getValue() : null;
            boolean switchCameraVisible;
            if (switchCameraState != null) {
                cameraType = switchCameraState.getCameraType();
                switchCameraVisible = switchCameraState.isVisible();
                // isEnabled on this state is passed on as the front-facing flag, and isActive as
                // the selected flag for bindAccessibility.
                switchCameraFrontFacing = switchCameraState.isEnabled();
                switchCameraSelected = switchCameraState.isActive();
            } else {
                switchCameraSelected = false;
                cameraType = 0;
                switchCameraVisible = false;
                switchCameraFrontFacing = false;
            }
            if((dirtyFlags & 0x32L) != 0) {
                if(switchCameraVisible) {
                        dirtyFlags |= 0x200000L;
                }
                else {
                        dirtyFlags |= 0x100000L;
                }
            }
            switchCameraVisibility = ((switchCameraVisible) ? (View.VISIBLE) : (View.INVISIBLE));
        } else {
            switchCameraSelected = false;
            cameraType = 0;
            switchCameraVisibility = 0;
            switchCameraFrontFacing = false;
        }

        // A null presenter gives null listeners, so the buttons lose their click handlers;
        // otherwise each cached listener is given the current presenter.
        if ((dirtyFlags & 0x30L) != 0 && presenter != null) {
            if (mCameraListener == null) {
                mCameraListener = new CameraClickListener();
            }
            // setValue returns the same listener instance, or null if it was given null.
            cameraListener = mCameraListener.setValue(presenter);
            if (mSwitchCameraListener == null) {
                mSwitchCameraListener = new SwitchCameraClickListener();
            }
            switchCameraListener = mSwitchCameraListener.setValue(presenter);
            if (mMicListener == null) {
                mMicListener = new MicClickListener();
            }
            micListener = mMicListener.setValue(presenter);
        } else {
            micListener = null;
            cameraListener = null;
            switchCameraListener = null;
        }

        // Camera state is re-read when bit 0x4, 0x10 or 0x20 is set, and registered under id 2.
        if ((dirtyFlags & 0x34L) != 0) {
            LiveData myCamera = presenter != null ? presenter.getCameraLiveState() : null;
            updateLiveDataRegistration(2, myCamera);
            CameraState cameraState = myCamera != null ? (CameraState) myCamera.getValue() : null;
            boolean cameraVisible;
            if (cameraState != null) {
                // muted is the inverse of isActive; with no state, muted, enabled and visible are
                // all false.
                cameraMuted = !cameraState.isActive();
                cameraVisible = cameraState.isVisible();
                cameraEnabled = cameraState.isEnabled();
            } else {
                cameraEnabled = false;
                cameraMuted = false;
                cameraVisible = false;
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(cameraMuted) {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x20000L;
                }
                else {
                        dirtyFlags |= 0x400L;
                        dirtyFlags |= 0x10000L;
                }
            }
            if((dirtyFlags & 0x34L) != 0) {
                if(cameraVisible) {
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x100L;
                }
            }
            cameraActionDescription = ((cameraMuted) ? (cameraButton.getResources().getString(R.string.awsdk_visit_action_camera_deactivated_wcag)) : (cameraButton.getResources().getString(R.string.awsdk_visit_action_camera_activated_wcag)));
            cameraContentDescription = cameraButton.getResources().getString((cameraMuted) ? (R.string.awsdk_visit_camera_activated_wcag) : (R.string.awsdk_visit_camera_deactivated_wcag));
            cameraVisibility = ((cameraVisible) ? (View.VISIBLE) : (View.INVISIBLE));
        } else {
            cameraActionDescription = null;
            cameraContentDescription = null;
            cameraEnabled = false;
            cameraMuted = false;
            cameraVisibility = 0;
        }

        // The options frame reads getVisitAlertState under id 3 and uses only its visibility.
        if ((dirtyFlags & 0x38L) != 0) {
            LiveData myOptions = presenter != null ? presenter.getVisitAlertState() : null;
            updateLiveDataRegistration(3, myOptions);
            CameraState optionsState = myOptions != null ? (CameraState) myOptions.getValue() : null;
            boolean optionsVisible;
            if (optionsState != null) {
                optionsVisible = optionsState.isVisible();
            } else {
                optionsVisible = false;
            }
            if((dirtyFlags & 0x38L) != 0) {
                if(optionsVisible) {
                        dirtyFlags |= 0x80000L;
                }
                else {
                        dirtyFlags |= 0x40000L;
                }
            }
            optionsVisibility = ((optionsVisible) ? (View.VISIBLE) : (View.INVISIBLE));
        } else {
            optionsVisibility = 0;
        }
    } else {
        // Nothing is dirty, so these defaults are never applied to a view.
        micListener = null;
        switchCameraFrontFacing = false;
        cameraActionDescription = null;
        cameraVisibility = 0;
        micEnabled = false;
        switchCameraListener = null;
        switchCameraSelected = false;
        cameraType = 0;
        cameraListener = null;
        micContentDescription = null;
        cameraContentDescription = null;
        cameraEnabled = false;
        switchCameraVisibility = 0;
        cameraMuted = false;
        optionsVisibility = 0;
        micMuted = false;
        micActionDescription = null;
        micVisibility = 0;
    }

    // The listeners are applied only when the presenter bit or the full-invalidate bit is set,
    // never for a single LiveData change.
    if ((dirtyFlags & 0x30L) != 0) {
        this.switchCameraButton.setOnClickListener(switchCameraListener);
        this.cameraButton.setOnClickListener(cameraListener);
        this.micButton.setOnClickListener(micListener);
    }
    // The switch-camera accessibility label is a fixed string resource; only its selected flag
    // changes.
    if ((dirtyFlags & 0x32L) != 0) {
        this.switchCameraButton.setVisibility(switchCameraVisibility);
        AccessibilityBindingAdapters.bindAccessibility(this.switchCameraButton, this.switchCameraButton.getResources().getString(R.string.awsdk_visit_action_switchCamera), switchCameraSelected);
        // cameraType is 0 when there is no state.
        CameraBindingAdapters.setCameraType(this.switchCameraButton, cameraType, switchCameraFrontFacing);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        // The content description is set only when the build SDK int is at least 4.
        if (ViewDataBinding.getBuildSdkInt() >= 4) {
            this.cameraButton.setContentDescription(cameraContentDescription);
        }
        this.cameraButton.setEnabled(cameraEnabled);
        this.cameraButton.setVisibility(cameraVisibility);
        AccessibilityBindingAdapters.bindAccessibility(this.cameraButton, cameraActionDescription, cameraMuted);
    }
    // The microphone views are written only from values computed in the 0x31 branch, which uses
    // the same mask.
    if ((dirtyFlags & 0x31L) != 0) {
        if (ViewDataBinding.getBuildSdkInt() >= 4) {
            this.micButton.setContentDescription(micContentDescription);
        }
        this.micButton.setEnabled(micEnabled);
        this.micButton.setVisibility(micVisibility);
        AccessibilityBindingAdapters.bindAccessibility(this.micButton, micActionDescription, micMuted);
    }
    // Only the frame's visibility depends on the visit-alert state.
    if ((dirtyFlags & 0x38L) != 0) {
        this.frameLayout.setVisibility(optionsVisibility);
    }
  }
  // Listener Stub Implementations
  public static class MicClickListener implements View.OnClickListener{
    /**
     * Holds the presenter that taps are sent to; it is replaced on each bind that passes the
     * listener mask.
     */
    private ConferenceViewModel value;
    public MicClickListener setValue(ConferenceViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // Forwards the tapped view to the presenter's microphone handler.
      value.onMicrophoneTapped(arg0);
    }
  }
  /**
   * Same pattern as the microphone listener, but taps go to onSwitchCamera.
   */
  public static class SwitchCameraClickListener implements View.OnClickListener{
    private ConferenceViewModel value;
    public SwitchCameraClickListener setValue(ConferenceViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      value.onSwitchCamera(arg0);
    }
  }
  /**
   * Same pattern, but taps go to onCameraControlTapped.
   */
  public static class CameraClickListener implements View.OnClickListener{
    private ConferenceViewModel value;
    public CameraClickListener setValue(ConferenceViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      value.onCameraControlTapped(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
