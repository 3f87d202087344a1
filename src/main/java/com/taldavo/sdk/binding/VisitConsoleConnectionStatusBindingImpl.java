/*
 * Drives the visit console's connection status panel from two inputs. setDrawerModel registers a
 * ConferenceSession as observed LiveData, and setViewModel stores the ConferenceViewModel; each
 * sets a bit in mDirtyFlags and requests a rebind. executeBindings then reads the session's
 * CallState to set the visibility, enabled state and texts of the buttons and labels. It also
 * reuses one click listener per button, each bound to the view model, and finally runs the
 * included spinner binding. The bits are 0x1 session, 0x2 spinner change, 0x4 view model and 0x8
 * full invalidation.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.taldavo.sdk.BR;
import com.taldavo.sdk.ModeCodes;
import com.taldavo.sdk.R;
import com.taldavo.sdk.internal.livedata.ConferenceSession;
import com.taldavo.sdk.internal.visit.state.CallState;
import com.taldavo.sdk.internal.visit.viewmodel.ConferenceViewModel;
import com.taldavo.sdk.internal.visitconsole.view.FormattedButton;
import com.taldavo.sdk.internal.visitconsole.view.FormattedTextView;
import com.taldavo.sdk.internal.visitconsole.view.TextBindingAdapters;

public class VisitConsoleConnectionStatusBindingImpl extends VisitConsoleConnectionStatusBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Nine binding slots. Slot 1, the conference container, hosts the included spinner layout,
    // whose binding lands in slot 8.
    sIncludes = new ViewDataBinding.IncludedLayouts(9);
    sIncludes.setIncludes(1, 
            new String[] {"awsdk_visit_console_spinner"},
            new int[] {8},
            new int[] {R.layout.awsdk_visit_console_spinner});
    // No views are looked up by id; every slot comes from a binding tag or the include.
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final NestedScrollView mboundView0;
  // listeners
  private VisitConsoleConnectionStatusBindingImpl.CompleteVisitClickListener mCompleteVisitListener;
  /**
   * Each of these three listeners is created on first use in executeBindings and then reused, with
   * only its view model swapped.
   */
  private VisitConsoleConnectionStatusBindingImpl.LeaveClickListener mLeaveListener;
  private VisitConsoleConnectionStatusBindingImpl.CancelClickListener mCancelListener;

  public VisitConsoleConnectionStatusBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills nine slots from the tagged views and the include.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
  }
  private VisitConsoleConnectionStatusBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Two local fields: 0 is the observed session LiveData and 1 is the spinner binding.
    super(bindingComponent, root, 2
        , (AppCompatButton) bindings[5]
        , (AppCompatButton) bindings[4]
        , (VisitConsoleSpinnerBinding) bindings[8]
        , (ConstraintLayout) bindings[1]
        , (FormattedButton) bindings[6]
        , (TextView) bindings[7]
        , (FormattedTextView) bindings[2]
        , (FormattedTextView) bindings[3]
        );
    this.cancelButton.setTag(null);
    this.endVisitButton.setTag(null);
    // Registers the spinner as a child binding so its rebind requests go through this binding.
    setContainedBinding(this.spinnerInclude);
    this.conferenceContainer.setTag(null);
    this.callBackButton.setTag(null);
    this.timerLabel.setTag(null);
    this.statusText.setTag(null);
    this.endVisitLabel.setTag(null);
    // The root NestedScrollView is kept privately because no public field exposes it.
    this.mboundView0 = (NestedScrollView) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Starts the first pass; this also replaces the all-ones start value of mDirtyFlags with 0x8.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // 0x8 alone passes both the 0x9 state mask and the 0xc listener mask, so the next pass
        // rewrites everything.
        mDirtyFlags = 0x8L;
    }
    // The spinner is invalidated too, because executeBindingsOn renders it at the end of this
    // binding's pass.
    spinnerInclude.invalidateAll();
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    // The panel still counts as pending while the included spinner has work left.
    if (spinnerInclude.hasPendingBindings()) {
        return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    // The session id is matched first; any id other than it and ModeCodes.third is refused with
    // false.
    if (BR.drawerModel == variableId) {
        setDrawerModel((ConferenceSession) variable);
    } else {
        if (ModeCodes.third != variableId) {
            return false;
        }
        setViewModel((ConferenceViewModel) variable);
    }
    return true;
  }

  @Override
  public void setDrawerModel(@Nullable ConferenceSession drawerModel) {
    // Local field 0 now observes the new session in place of any previous one. Its changes arrive
    // in onDrawerModelChanged once a lifecycle owner is set.
    updateLiveDataRegistration(0, drawerModel);
    this.drawerModel = drawerModel;
    synchronized(this) {
        mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.drawerModel);
    super.requestRebind();
  }

  @Override
  public void setViewModel(@Nullable ConferenceViewModel viewModel) {
    this.viewModel = viewModel;
    synchronized(this) {
        // 0x4 only refreshes the click listeners; the views driven by the call state are left as
        // they are.
        mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(ModeCodes.third);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
        case 0 :
            return onDrawerModelChanged((ConferenceSession) object, fieldId);
        case 1 :
            return onSpinnerIncludeChanged((VisitConsoleSpinnerBinding) object, fieldId);
    }
    return false;
  }
  private boolean onDrawerModelChanged(ConferenceSession DrawerModel, int fieldId) {
    // LiveData changes are reported under the whole-object id BR._all. This marks the session bit
    // 0x1 and returns true so that a rebind is requested.
    if (fieldId == BR._all) {
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }
    return false;
  }
  private boolean onSpinnerIncludeChanged(VisitConsoleSpinnerBinding SpinnerInclude, int fieldId) {
    // Only changes under ModeCodes.second count, and they set 0x2.
    if (fieldId == ModeCodes.second) {
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        return true;
    }
    return false;
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    // Passes the owner down so the spinner's own observers follow the same lifecycle.
    spinnerInclude.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
        // Snapshot and clear under the lock, so changes that arrive during the pass schedule a new
        // one.
        dirtyFlags = mDirtyFlags;
        mDirtyFlags = 0;
    }
    ConferenceSession drawerModel = this.drawerModel;
    ConferenceViewModel viewModel = this.viewModel;
    int endVisitLabelRes;
    int endVisitLabelVisibility;
    boolean endVisitEnabled;
    String connectionStatus;
    int endVisitButtonVisibility;
    boolean leaveActiveEnabled;
    int federationFooterTextRes;
    boolean cancelButtonEnabled;
    int connectionStatusRes;
    int waitingRoomVisibility;
    int cancelButtonVisibility;
    int federationFooterVisibility;

    // Runs when the session changed (0x1) or on full invalidation (0x8).
    if ((dirtyFlags & 0x9L) != 0) {
        // A missing session and a session with no value yet both leave callState null.
        CallState callState = drawerModel != null ? drawerModel.getValue() : null;
        boolean cancelButtonVisible;
        boolean showEndVisitLabel;
        boolean showTimerAndWaitingRoom;
        boolean endVisitButtonVisible;
        boolean federationFooterVisible;

        // Example: a state whose cancel button is visible but not enabled gives a VISIBLE,
        // disabled cancel button.
        if (callState != null) {
            endVisitLabelRes = callState.getEndVisitLabelRes();
            cancelButtonVisible = callState.isCancelButtonVisible();
            endVisitEnabled = callState.isEndVisitEnabled();
            connectionStatus = callState.getConnectionStatus();
            showEndVisitLabel = callState.isShowEndVisitLabel();
            showTimerAndWaitingRoom = callState.isShowTimerAndWaitingRoom();
            leaveActiveEnabled = callState.isLeaveActiveEnabled();
            federationFooterTextRes = callState.getFederationFooterTextRes();
            endVisitButtonVisible = callState.isEndVisitButtonVisible();
            cancelButtonEnabled = callState.isCancelButtonEnabled();
            connectionStatusRes = callState.getConnectionStatusRes();
            federationFooterVisible = callState.isFederationFooterVisible();
        } else {
            federationFooterVisible = false;
            endVisitLabelRes = 0;
            cancelButtonVisible = false;
            endVisitEnabled = false;
            showEndVisitLabel = false;
            showTimerAndWaitingRoom = false;
            leaveActiveEnabled = false;
            federationFooterTextRes = 0;
            endVisitButtonVisible = false;
            cancelButtonEnabled = false;
            connectionStatusRes = 0;
            connectionStatus = null;
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(cancelButtonVisible) {
                    dirtyFlags |= 0x80L;
            }
            else {
                    dirtyFlags |= 0x40L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(showEndVisitLabel) {
                    dirtyFlags |= 0x20L;
            }
            else {
                    dirtyFlags |= 0x10L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(showTimerAndWaitingRoom) {
                    dirtyFlags |= 0x200L;
            }
            else {
                    dirtyFlags |= 0x100L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(endVisitButtonVisible) {
                    dirtyFlags |= 0x800L;
            }
            else {
                    dirtyFlags |= 0x400L;
            }
        }
        if((dirtyFlags & 0x9L) != 0) {
            if(federationFooterVisible) {
                    dirtyFlags |= 0x2000L;
            }
            else {
                    dirtyFlags |= 0x1000L;
            }
        }
        // Hidden parts use GONE, so they take no layout space.
        cancelButtonVisibility = ((cancelButtonVisible) ? (View.VISIBLE) : (View.GONE));
        endVisitLabelVisibility = ((showEndVisitLabel) ? (View.VISIBLE) : (View.GONE));
        waitingRoomVisibility = ((showTimerAndWaitingRoom) ? (View.VISIBLE) : (View.GONE));
        endVisitButtonVisibility = ((endVisitButtonVisible) ? (View.VISIBLE) : (View.GONE));
        federationFooterVisibility = ((federationFooterVisible) ? (View.VISIBLE) : (View.GONE));
    } else {
        // These defaults never reach the views, because the view updates below require the same
        // 0x9 bits.
        waitingRoomVisibility = 0;
        federationFooterVisibility = 0;
        endVisitButtonVisibility = 0;
        endVisitEnabled = false;
        endVisitLabelRes = 0;
        endVisitLabelVisibility = 0;
        cancelButtonVisibility = 0;
        leaveActiveEnabled = false;
        federationFooterTextRes = 0;
        cancelButtonEnabled = false;
        connectionStatusRes = 0;
        connectionStatus = null;
    }

    CompleteVisitClickListener completeVisitListener;
    LeaveClickListener leaveListener;
    CancelClickListener cancelListener;
    // Listeners are built only when the view-model or full-invalidation bit is set and a view
    // model exists. When those bits are set with no view model, the null listeners clear the click
    // handlers below.
    if ((dirtyFlags & 0xcL) != 0 && viewModel != null) {
        if (mCompleteVisitListener == null) {
            mCompleteVisitListener = new CompleteVisitClickListener();
        }
        // setValue returns the same listener object, so each button keeps one listener instance
        // across rebinds.
        completeVisitListener = mCompleteVisitListener.setValue(viewModel);
        if (mLeaveListener == null) {
            mLeaveListener = new LeaveClickListener();
        }
        leaveListener = mLeaveListener.setValue(viewModel);
        if (mCancelListener == null) {
            mCancelListener = new CancelClickListener();
        }
        cancelListener = mCancelListener.setValue(viewModel);
    } else {
        completeVisitListener = null;
        leaveListener = null;
        cancelListener = null;
    }

    // Example: flags 0x4 from setViewModel alone skip this block, and only the listeners are
    // rebound.
    if ((dirtyFlags & 0x9L) != 0) {
        this.cancelButton.setEnabled(cancelButtonEnabled);
        this.cancelButton.setVisibility(cancelButtonVisibility);
        this.endVisitButton.setEnabled(endVisitEnabled);
        this.endVisitButton.setVisibility(endVisitButtonVisibility);
        // The spinner receives the same session object.
        this.spinnerInclude.setConnectingState(drawerModel);
        // The call-back button takes the federation footer text resource and visibility, while its
        // enabled state follows the leave-enabled flag.
        TextBindingAdapters.setUnderlineText(this.callBackButton, federationFooterTextRes);
        this.callBackButton.setEnabled(leaveActiveEnabled);
        this.callBackButton.setVisibility(federationFooterVisibility);
        this.timerLabel.setVisibility(waitingRoomVisibility);
        // The status text receives both a resource id and a plain string, and both go to
        // FormattedTextView.
        FormattedTextView.setFormattedText(this.statusText, connectionStatusRes, connectionStatus);
        this.endVisitLabel.setVisibility(endVisitLabelVisibility);
        // The end-visit label gets only a resource id, with no string.
        FormattedTextView.setFormattedText(this.endVisitLabel, endVisitLabelRes, null);
    }
    if ((dirtyFlags & 0xcL) != 0) {
        // Cancel calls onCancelOrEndTapped, end visit calls onCallMeBackTapped and call-back calls
        // onLeaveTapped on the view model.
        this.cancelButton.setOnClickListener(cancelListener);
        this.endVisitButton.setOnClickListener(completeVisitListener);
        this.callBackButton.setOnClickListener(leaveListener);
    }
    // Runs the spinner's pending bindings within this pass, whatever bits were set here.
    executeBindingsOn(spinnerInclude);
  }
  // Listener Stub Implementations
  public static class CancelClickListener implements View.OnClickListener{
    private ConferenceViewModel value;
    /**
     * Returns null for a null view model, so the result can go straight to setOnClickListener and
     * detach the handler.
     */
    public CancelClickListener setValue(ConferenceViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      // The listener is attached only after setValue was called with a non-null view model.
      value.onCancelOrEndTapped(arg0);
    }
  }
  public static class LeaveClickListener implements View.OnClickListener{
    private ConferenceViewModel value;
    public LeaveClickListener setValue(ConferenceViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      value.onLeaveTapped(arg0);
    }
  }
  public static class CompleteVisitClickListener implements View.OnClickListener{
    private ConferenceViewModel value;
    public CompleteVisitClickListener setValue(ConferenceViewModel value) {
      this.value = value;
      return value == null ? null : this;
    }
    @Override
    public void onClick(View arg0) {
      value.onCallMeBackTapped(arg0);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}
