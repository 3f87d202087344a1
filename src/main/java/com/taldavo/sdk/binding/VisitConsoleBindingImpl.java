/*
 * Drives the visit console screen from a ChatViewModel. It observes four LiveData sources (visit
 * status, console text, timer state and chat input) and pushes their values into the end-visit
 * button, header labels, icon, status line and chat input. Observer callbacks and setters only set
 * dirty bits and request a rebind; executeBindings later snapshots and clears the bits,
 * re-registers the LiveData it reads and updates only the view groups whose bits are set. Text
 * typed into the chat input flows back into the view model's chatInput, and the send and end-visit
 * buttons call into the view model.
 */
package com.taldavo.sdk.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.sdk.ModeCodes;
import com.taldavo.sdk.R;
import com.taldavo.sdk.generated.callback.ViewClickListener;
import com.taldavo.sdk.internal.visit.model.ConsoleTextState;
import com.taldavo.sdk.internal.visit.state.SessionInfo;
import com.taldavo.sdk.internal.visit.result2.TimerState;
import com.taldavo.sdk.internal.visit.viewmodel.ChatViewModel;
import com.taldavo.sdk.internal.visitconsole.view.AccessibilityBindingAdapters;
import com.taldavo.sdk.internal.visitconsole.view.CircularImageBindingAdapters;
import com.taldavo.sdk.internal.visitconsole.view.TextBindingAdapters;

public class VisitConsoleBindingImpl extends VisitConsoleBinding implements ViewClickListener.ViewClickHandler {
    @Nullable
    private static final ViewDataBinding.IncludedLayouts includedLayouts = null;
    @Nullable
    private static final SparseIntArray viewIdMap = new SparseIntArray();
    /**
     * Reused across passes and pointed at the current view model instead of being recreated.
     */
    private ViewModelClickListener viewModelClickListener;
    private InverseBindingListener chatInputAttrChanged;
    /**
     * Bits are 1 visit status, 2 console text, 4 timer state, 8 chat input, 16 view model replaced
     * and 32 full refresh. Higher bits are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags;

    /**
     * Created once in the constructor with this binding as handler and source id 1, and attached
     * to sendButton on a full refresh.
     */
    private final View.OnClickListener sendClickCallback;

    // Image URL bound in the previous pass, handed to the image adapter to skip reloading
    private String previousImageUrl;

    /**
     * A single instance per binding, redirected to whichever view model is current.
     */
    public static class ViewModelClickListener implements View.OnClickListener {
        private ChatViewModel viewModel;

        /**
         * Returns null for a null view model, so the caller gives the end-visit button no click
         * listener at all.
         */
        public ViewModelClickListener setValue(ChatViewModel chatViewModel) {
            this.viewModel = chatViewModel;
            return chatViewModel == null ? null : this;
        }

        @Override // android.view.View.OnClickListener
        public void onClick(View view) {
            this.viewModel.onEndVisitTapped(view);
        }
    }

    static {
        // Views without binding tags are found by id: the button bar in slot 8, the title in 9,
        // the chat list in 10 and the input container in 11 of the 12-slot array.
        viewIdMap.put(R.id.awsdk_visit_button_bar, 8);
        viewIdMap.put(R.id.awsdk_visit_title, 9);
        viewIdMap.put(R.id.awsdk_visit_chat_console_chatItems, 10);
        viewIdMap.put(R.id.awsdk_visit_chat_console_input, 11);
    }

    public VisitConsoleBindingImpl(@Nullable DataBindingComponent dataBindingComponent, @NonNull View view) {
        this(dataBindingComponent, view, ViewDataBinding.mapBindings(dataBindingComponent, view, 12, includedLayouts, viewIdMap));
    }

    private VisitConsoleBindingImpl(DataBindingComponent dataBindingComponent, View view, Object[] boundViews) {
        // Slots 0-7 come from tagged views (0 root, 1 status, 2 end button, 3 icon, 4 side label,
        // 5 subtitle, 6 input, 7 send) and slots 8-11 from the id map; 4 is the number of LiveData
        // slots observed.
        super(dataBindingComponent, view, 4, (AppCompatButton) boundViews[2], (ConstraintLayout) boundViews[0], (View) boundViews[8], (RecyclerView) boundViews[10], (EditText) boundViews[6], (LinearLayout) boundViews[11], (ImageView) boundViews[3], (TextView) boundViews[4], (TextView) boundViews[5], (ImageButton) boundViews[7], (TextView) boundViews[1], (TextView) boundViews[9]);
        this.chatInputAttrChanged = new InverseBindingListener() {
            @Override // androidx.databinding.InverseBindingListener
            public void onChange() {
                MutableLiveData<String> mutableLiveData;
                // Runs on each text change of the EditText and copies the text into the view
                // model's chatInput; the text is dropped when there is no view model or its
                // chatInput is null.
                String textString = TextViewBindingAdapter.getTextString(VisitConsoleBindingImpl.this.chatInput);
                ChatViewModel chatViewModel = VisitConsoleBindingImpl.this.viewModel;
                if (chatViewModel == null || (mutableLiveData = chatViewModel.chatInput) == null) {
                    return;
                }
                mutableLiveData.setValue(textString);
            }
        };
        this.dirtyFlags = -1L;
        this.endVisitButton.setTag(null);
        this.rootLayout.setTag(null);
        this.chatInput.setTag(null);
        this.chatIcon.setTag(null);
        this.sideLabel.setTag(null);
        this.subtitleLabel.setTag(null);
        this.sendButton.setTag(null);
        this.statusText.setTag(null);
        setRootTag(view);
        // Assigned before invalidateAll requests the first pass, which attaches it to sendButton.
        this.sendClickCallback = new ViewClickListener(this, 1);
        // Replaces the initial -1 with bit 32 alone. Every mask tested in executeBindings includes
        // 32, so the first pass updates every view group.
        invalidateAll();
    }

    /**
     * Each observer callback accepts only fieldId ModeCodes.none, sets its own bit and returns
     * true so the framework schedules a rebind.
     */
    private boolean onTimerStateChanged(LiveData<TimerState> liveData, int fieldId) {
        if (fieldId != ModeCodes.none) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        return true;
    }

    private boolean onInputTextChanged(MutableLiveData<String> mutableLiveData, int fieldId) {
        if (fieldId != ModeCodes.none) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 8;
        }
        return true;
    }

    private boolean onVisitStatusChanged(LiveData<SessionInfo> liveData, int fieldId) {
        if (fieldId != ModeCodes.none) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        return true;
    }

    private boolean onVisitInfoChanged(LiveData<ConsoleTextState> liveData, int fieldId) {
        if (fieldId != ModeCodes.none) {
            return false;
        }
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        return true;
    }

    @Override // com.taldavo.sdk.binding.VisitConsoleBinding
    public void setViewModel(@Nullable ChatViewModel chatViewModel) {
        this.viewModel = chatViewModel;
        // Bit 16 makes the next pass re-read all four sources from the new view model, re-register
        // their LiveData and swap the end-visit listener.
        synchronized (this) {
            this.dirtyFlags |= 16;
        }
        notifyPropertyChanged(ModeCodes.third);
        super.requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean setVariable(int variableId, @Nullable Object variable) {
        if (ModeCodes.third != variableId) {
            return false;
        }
        setViewModel((ChatViewModel) variable);
        return true;
    }

    @Override // androidx.databinding.ViewDataBinding
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 status, 1 console text,
        // 2 timer, 3 chat input. Any other id is ignored.
        if (localFieldId == 0) {
            return onVisitStatusChanged((LiveData) object, fieldId);
        }
        if (localFieldId == 1) {
            return onVisitInfoChanged((LiveData) object, fieldId);
        }
        if (localFieldId == 2) {
            return onTimerStateChanged((LiveData) object, fieldId);
        }
        if (localFieldId != 3) {
            return false;
        }
        return onInputTextChanged((MutableLiveData) object, fieldId);
    }

    @Override // androidx.databinding.ViewDataBinding
    protected void executeBindings() {
        long dirty;
        // Snapshot and clear under the lock. Bits set by another thread after this point stay
        // pending for the next pass instead of being lost.
        synchronized (this) {
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ChatViewModel chatViewModel = this.viewModel;
        ViewModelClickListener endVisitClickListener;
        boolean sideTextMissing;
        String subtitle;
        int statusColor;
        String inputText;
        String imageUrl;
        int buttonTextRes;
        int statusVisibility;
        String statusMessage;
        boolean buttonEnabled;
        int buttonVisibility;
        String sideText;
        boolean subtitleMissing;
        // 63 covers all six bits; when none is set, every value keeps its default and no view is
        // touched.
        if ((dirty & 63) != 0) {
            // 48 is view model or full refresh. With no view model the listener is null, which
            // clears the button's click listener at the 48 check below.
            if ((dirty & 48) != 0 && chatViewModel != null) {
                ViewModelClickListener listener = this.viewModelClickListener;
                if (listener == null) {
                    listener = new ViewModelClickListener();
                    this.viewModelClickListener = listener;
                }
                endVisitClickListener = listener.setValue(chatViewModel);
            } else {
                endVisitClickListener = null;
            }
            long sessionDirty = dirty & 49;
            if (sessionDirty != 0) {
                LiveData<SessionInfo> sessionData = chatViewModel != null ? chatViewModel.getVisitStatus() : null;
                // 49 covers status, view model or full refresh. Re-registering slot 0 follows the
                // view model's current LiveData; passing null when there is no view model stops
                // observing the old one.
                updateLiveDataRegistration(0, sessionData);
                SessionInfo sessionInfo = sessionData != null ? sessionData.getValue() : null;
                boolean buttonVisible;
                // With no status value the button is disabled, GONE and given text resource 0.
                if (sessionInfo != null) {
                    buttonVisible = sessionInfo.isVisible();
                    buttonTextRes = sessionInfo.getTextRes();
                    buttonEnabled = sessionInfo.isEnabled();
                } else {
                    buttonEnabled = false;
                    buttonVisible = false;
                    buttonTextRes = 0;
                }
                if (sessionDirty != 0) {
                    dirty |= buttonVisible ? 512L : 256L;
                }
                buttonVisibility = buttonVisible ? View.VISIBLE : View.GONE;
            } else {
                buttonEnabled = false;
                buttonVisibility = 0;
                buttonTextRes = 0;
            }
            long consoleDirty = dirty & 50;
            // 50 covers console text, view model or full refresh; slot 1 is re-registered the same
            // way as slot 0.
            if (consoleDirty != 0) {
                LiveData<ConsoleTextState> consoleData = chatViewModel != null ? chatViewModel.getVisitInfo() : null;
                updateLiveDataRegistration(1, consoleData);
                ConsoleTextState consoleText = consoleData != null ? consoleData.getValue() : null;
                if (consoleText != null) {
                    imageUrl = consoleText.getImageUrl();
                    subtitle = consoleText.getSubtitle();
                    sideText = consoleText.getSideText();
                } else {
                    sideText = null;
                    imageUrl = null;
                    subtitle = null;
                }
                // Nullness is kept separately so that a null becomes an empty string later; for
                // example, a null subtitle gives subtitleLabel empty text.
                subtitleMissing = subtitle == null;
                sideTextMissing = sideText == null;
                if (consoleDirty != 0) {
                    dirty |= subtitleMissing ? 8192L : 4096L;
                }
                if ((dirty & 50) != 0) {
                    dirty |= sideTextMissing ? 32768L : 16384L;
                }
            } else {
                sideText = null;
                sideTextMissing = false;
                imageUrl = null;
                subtitle = null;
                subtitleMissing = false;
            }
            long timerDirty = dirty & 52;
            if (timerDirty != 0) {
                LiveData<TimerState> timerData = chatViewModel != null ? chatViewModel.getTimerState() : null;
                // 52 covers timer, view model or full refresh; with no timer value the status line
                // is hidden and its text is null.
                updateLiveDataRegistration(2, timerData);
                TimerState timerState = timerData != null ? timerData.getValue() : null;
                boolean warning;
                boolean statusVisible;
                if (timerState != null) {
                    statusMessage = timerState.getTimeRemaining();
                    warning = timerState.isExpiringSoon();
                    statusVisible = timerState.isVisible();
                } else {
                    statusVisible = false;
                    statusMessage = null;
                    warning = false;
                }
                if (timerDirty != 0) {
                    dirty |= warning ? 128L : 64L;
                }
                if ((dirty & 52) != 0) {
                    dirty |= statusVisible ? 2048L : 1024L;
                }
                // Red when the timer reports expiring soon and white otherwise, resolved against
                // statusText's resources.
                statusColor = getColorFromResource(this.statusText, warning ? R.color.awsdk_color_red : R.color.awsdk_color_white);
                statusVisibility = statusVisible ? View.VISIBLE : View.GONE;
            } else {
                statusMessage = null;
                statusColor = 0;
                statusVisibility = 0;
            }
            if ((dirty & 56) != 0) {
                MutableLiveData<String> inputData = chatViewModel != null ? chatViewModel.chatInput : null;
                // 56 covers chat input, view model or full refresh; a missing chatInput source
                // gives null input text.
                updateLiveDataRegistration(3, inputData);
                inputText = inputData != null ? inputData.getValue() : null;
            } else {
                inputText = null;
            }
        } else {
            inputText = null;
            endVisitClickListener = null;
            subtitleMissing = false;
            buttonVisibility = 0;
            buttonTextRes = 0;
            buttonEnabled = false;
            sideTextMissing = false;
            statusMessage = null;
            statusColor = 0;
            imageUrl = null;
            sideText = null;
            statusVisibility = 0;
            subtitle = null;
        }
        long textDirty = dirty & 50;
        String sideLabelText;
        String subtitleLabelText;
        if (textDirty != 0) {
            sideLabelText = sideTextMissing ? "" : sideText;
            subtitleLabelText = subtitleMissing ? "" : subtitle;
        } else {
            sideLabelText = null;
            subtitleLabelText = null;
        }
        if ((dirty & 49) != 0) {
            TextBindingAdapters.setTextRes(this.endVisitButton, buttonTextRes);
            this.endVisitButton.setEnabled(buttonEnabled);
            this.endVisitButton.setVisibility(buttonVisibility);
        }
        if ((dirty & 48) != 0) {
            this.endVisitButton.setOnClickListener(endVisitClickListener);
        }
        // Bit 32 only: the accessibility text, the input text watcher and the send listener are
        // installed on a full refresh and are not touched when only the view model changes.
        if ((dirty & 32) != 0) {
            Button button = this.endVisitButton;
            AccessibilityBindingAdapters.bindAccessibility(button, button.getResources().getString(R.string.awsdk_end_visit_wcag), null);
            TextViewBindingAdapter.setTextWatcher(this.chatInput, null, null, null, this.chatInputAttrChanged);
            this.sendButton.setOnClickListener(this.sendClickCallback);
        }
        if ((dirty & 56) != 0) {
            TextViewBindingAdapter.setText(this.chatInput, inputText);
        }
        if (textDirty != 0) {
            // This must run before previousImageUrl is updated below, or the adapter would receive
            // the new URL as both the old and the new value.
            CircularImageBindingAdapters.loadCircularImage(this.chatIcon, this.previousImageUrl, imageUrl);
            TextViewBindingAdapter.setText(this.sideLabel, sideLabelText);
            TextViewBindingAdapter.setText(this.subtitleLabel, subtitleLabelText);
        }
        if ((dirty & 52) != 0) {
            TextViewBindingAdapter.setText(this.statusText, statusMessage);
            this.statusText.setTextColor(statusColor);
            this.statusText.setVisibility(statusVisibility);
        }
        if (textDirty != 0) {
            this.previousImageUrl = imageUrl;
        }
    }

    @Override // androidx.databinding.ViewDataBinding
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, so pending bits are dropped; bit 32 still makes every group
            // refresh.
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override // androidx.databinding.ViewDataBinding
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override // com.taldavo.sdk.generated.callback.ViewClickListener.ViewClickHandler
    public final void onSendClicked(int sourceId, View view) {
        ChatViewModel chatViewModel = this.viewModel;
        if (chatViewModel != null) {
            chatViewModel.sendChatMessage();
        }
    }
}
