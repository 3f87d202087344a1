/*
 * Concrete speaker-layout binding that feeds the view model's speaker LiveData to the progress bar
 * and play button and forwards play-button clicks to the view model. It uses the same dirty-bit
 * scheme as the mic binding: setViewModel sets 0x2, a speaker LiveData change sets 0x1 and
 * invalidateAll sets 0x4. executeBindings takes the bits under the lock, re-registers
 * getSpeakerLiveData in observed slot 0 and calls both adapters. The click listener is created
 * once in the constructor, attached only on a 0x4 pass, and looks up mViewModel at click time.
 */
package com.taldavo.android.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldavo.android.member.BR;
import com.taldavo.android.member.generated.callback.OnClickListener;
import com.taldavo.android.member.mvvm.techcheck.model.SpeakerData;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public class IntakeTechCheckSpeakerLayoutBindingImpl extends IntakeTechCheckSpeakerLayoutBinding implements OnClickListener.Listener {

    /**********************************************************************************************/
    /* region Data Members
     *********************************************************************************************/

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both null: nothing is included, and all three views are found by binding tag.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits set at construction, so hasPendingBindings is true before the first invalidateAll.
     */
    private long mDirtyFlags = -1L;
    /**
     * Created once and reused; it reports clicks back to this binding through
     * _internalCallbackOnClick with source id 1.
     */
    @Nullable
    private final View.OnClickListener mSpeakerPlayCallback;

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region Default Constructor
     *********************************************************************************************/

    public IntakeTechCheckSpeakerLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Three slots, filled before the private constructor so super can receive the views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    /**
     * Implementation Constructor (private)
     *
     * @param bindingComponent - binding component
     * @param root             - root view
     * @param bindings         - bindings
     */
    private IntakeTechCheckSpeakerLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 2 is the progress bar, slot 1 the play button and slot 0 the constraint layout; the
        // single local field holds the speaker LiveData.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[2]
                , (ImageButton) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        this.speakerTestMediaPlayerProgress.setTag(null);
        this.speakerTestPlayButton.setTag(null);
        this.textureViewLayout.setTag(null);
        setRootTag(root);
        // listeners
        mSpeakerPlayCallback = new OnClickListener(this, 1);
        // Sets 0x4, the only flag that attaches mSpeakerPlayCallback, so the button gets its
        // listener on the first bind.
        invalidateAll();
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region DataBinding-Implemented Overrides
     *********************************************************************************************/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone passes both the 0x7 and the 0x4 checks, so everything is rebound,
            // including the click listener.
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only BR.viewModel is accepted; any other id returns false.
        if (BR.viewModel == variableId) {
            setViewModel((IntakeTechCheckViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IntakeTechCheckViewModel viewModel) {
        // Flags 0x2 under the lock before requestRebind; the switch to the new model's LiveData
        // happens in executeBindings. The click listener needs no change because it reads
        // mViewModel on each click.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot 0 is the only observed field; any other id returns false, so no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelSpeakerLiveData((MutableLiveData<SpeakerData>)object, fieldId);
        }
        return false;
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region BaseDataBinding Overrides
     *********************************************************************************************/

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Read and clear in one locked step, so changes arriving mid-bind set new bits for
            // another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        IntakeTechCheckViewModel viewModel = mViewModel;
        LiveData<SpeakerData> viewModelSpeakerLiveData = null;
        // Any of the three flags re-fetches the LiveData. Example: a new speaker value gives 0x1,
        // and 0x1 & 0x7 = 1, so the same LiveData is re-registered and both adapters run again. A
        // null view model leaves it null, and registering null drops the previous observer.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelSpeakerLiveData = viewModel.getSpeakerLiveData();
            }
            updateLiveDataRegistration(0, viewModelSpeakerLiveData);
        }

        if ((dirtyFlags & 0x7L) != 0) {

                // Both adapters receive the LiveData object, possibly null, not its current value.
                com.taldavo.android.member.adapters.BindingAdaptersKt.setSpeakerProgressBarBinding(this.speakerTestMediaPlayerProgress, viewModelSpeakerLiveData);
                com.taldavo.android.member.adapters.BindingAdaptersKt.setSpeakerPlayStatusBinding(this.speakerTestPlayButton, viewModelSpeakerLiveData);
        }
        // Only the full-invalidate bit counts here: the listener depends on no variable, so a view
        // model change (0x2) or data change (0x1) skips it.
        if ((dirtyFlags & 0x4L) != 0) {

            this.speakerTestPlayButton.setOnClickListener(mSpeakerPlayCallback);
        }
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region On Click Listener Methods
     *********************************************************************************************/

    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackArg_0) {
        // localize variables for thread safety

        IntakeTechCheckViewModel viewModel = mViewModel;


        // sourceId is not checked because mSpeakerPlayCallback, id 1, is the only callback. A
        // click before any view model is set, or after it is set to null, does nothing.
        boolean viewModelNotNull = (viewModel) != (null);
        if (viewModelNotNull) { 


            viewModel.mediaPlayerButtonPressed();
        }
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region Change Methods
     *********************************************************************************************/

    private boolean onChangeViewModelSpeakerLiveData(MutableLiveData<SpeakerData> ViewModelSpeakerLiveData, int fieldId) {
        // BR._all signals a new LiveData value; setting 0x1 and returning true asks the base class
        // for a rebind.
        if (fieldId == BR._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /* endregion ******************************************************************************************/

/*
    flag mapping
        flag 0 (0x1L): viewModel.speakerLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
