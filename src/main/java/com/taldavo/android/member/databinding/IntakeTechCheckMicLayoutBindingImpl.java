/*
 * Concrete mic-layout binding that keeps the progress bar in step with the view model's mic
 * LiveData. Changes are recorded as bits in mDirtyFlags: setViewModel sets 0x2, a LiveData change
 * sets 0x1 and invalidateAll sets 0x4. requestRebind schedules executeBindings, which takes and
 * clears the bits under the lock, re-reads getMicLiveData, registers it in observed slot 0 and
 * hands it to setProgressBarBinding. onFieldChange turns notifications from slot 0 back into flag
 * 0x1, closing the loop.
 */
package com.taldavo.android.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldavo.android.member.BR;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public class IntakeTechCheckMicLayoutBindingImpl extends IntakeTechCheckMicLayoutBinding {

    /**********************************************************************************************/
    /* region Data Members
     *********************************************************************************************/

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Both tables stay null: nothing is included, and mapBindings finds the two views through
     * their binding tags alone.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * Starts with every bit set, so hasPendingBindings is true from construction; the
     * constructor's invalidateAll then narrows it to 0x4.
     */
    private long mDirtyFlags = -1L;

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region Default Constructor
     *********************************************************************************************/

    public IntakeTechCheckMicLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a two-slot array before the private constructor runs, because super
        // needs the views as arguments.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    /**
     * Implementation Constructor (private)
     *
     * @param bindingComponent - binding component
     * @param root             - root view
     * @param bindings         - bindings
     */
    private IntakeTechCheckMicLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field, slot 0, which executeBindings uses for the mic LiveData. Array index 1
        // is the progress bar and index 0 the constraint layout.
        super(bindingComponent, root, 1
                , (ProgressBar) bindings[1]
                , (ConstraintLayout) bindings[0]
        );
        // Binding tags are cleared once the views are mapped; setRootTag then stores this binding
        // on root so it can be looked up from that view.
        this.progressBar.setTag(null);
        this.textureViewLayout.setTag(null);
        setRootTag(root);
        // Forces the first full bind; without it the progress bar would get no LiveData until the
        // view model or its data changed.
        invalidateAll();
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region DataBinding-Implemented Overrides
     *********************************************************************************************/

    @Override
    public void invalidateAll() {
        // Replaces rather than ORs, since 0x4 alone passes every 0x7 check in executeBindings.
        synchronized (this) {
            mDirtyFlags = 4;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit counts, including the initial -1.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Returns false for any id other than BR.viewModel, telling the caller this layout has no
        // such variable.
        boolean variableSet = true;
        if (BR.viewModel == variableId) {
            setViewModel((IntakeTechCheckViewModel) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable IntakeTechCheckViewModel viewModel) {
        // Flag 0x2 is set under the lock before requestRebind, so the scheduled executeBindings
        // sees it; the switch to the new model's LiveData happens there, not here.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only slot 0 is ever registered; any other id returns false, which tells the base class
        // no rebind is needed.
        switch (localFieldId) {
            case 0:
                return onChangeViewModelMicLiveData((MutableLiveData<Integer>)object, fieldId);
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
            // Snapshot and clear in one locked step, so a change arriving during the bind sets
            // fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        
        IntakeTechCheckViewModel viewModel = mViewModel;
        LiveData<Integer> viewModelMicLiveData = null;
        // 0x7 covers all three flags, so any of them re-reads the LiveData. Example: a new view
        // model gives dirtyFlags 0x2, and 0x2 & 0x7 = 2, so getMicLiveData is called on it. With a
        // null view model the LiveData stays null, and registering null in slot 0 drops the
        // observer on the previous one.
        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelMicLiveData = viewModel.getMicLiveData();
            }
            updateLiveDataRegistration(0, viewModelMicLiveData);
        }

        // The adapter receives the LiveData object itself, possibly null, rather than its current
        // value.
        if ((dirtyFlags & 0x7L) != 0) {

                com.taldavo.android.member.adapters.BindingAdaptersKt.setProgressBarBinding(this.progressBar, viewModelMicLiveData);
        }
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region Change Methods
     *********************************************************************************************/

    private boolean onChangeViewModelMicLiveData(MutableLiveData<Integer> ViewModelMicLiveData, int fieldId) {
        // BR._all is what LiveData observation reports for a new value; setting 0x1 marks the bind
        // dirty and returning true makes the base class request a rebind.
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
        flag 0 (0x1L): viewModel.micLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
}
