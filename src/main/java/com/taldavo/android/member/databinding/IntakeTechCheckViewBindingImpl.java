/*
 * Concrete binding for the main tech-check screen that only maps views. No expression in it reads
 * the view model, so there are no observed fields and executeBindings just clears the dirty bits.
 * mapBindings fills five slots, four located by view id through sViewsWithIds and one by binding
 * tag, and the private constructor casts them into the typed fields.
 */
package com.taldavo.android.member.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.taldavo.android.member.BR;
import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public class IntakeTechCheckViewBindingImpl extends IntakeTechCheckViewBinding {

    /**********************************************************************************************/
    /* region Data Members
     *********************************************************************************************/

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Filled in the static block with the id-to-slot table that mapBindings uses; sIncludes stays
     * null because nothing is included.
     */
    private static final SparseIntArray sViewsWithIds;

    /**
     * All bits set until the constructor's invalidateAll stores 2.
     */
    private long mDirtyFlags = -1L;

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region Default Constructor
     *********************************************************************************************/

    public IntakeTechCheckViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots, matching indexes 0 to 4 used by the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    /**
     * Implementation Constructor (private)
     *
     * @param bindingComponent - binding component
     * @param root             - root view
     * @param bindings         - bindings
     */
    private IntakeTechCheckViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields, since nothing is observed. Slot 0, the scroll view, is the only one
        // not listed in sViewsWithIds.
        super(bindingComponent, root, 0
                , (Button) bindings[3]
                , (NestedScrollView) bindings[0]
                , (RecyclerView) bindings[2]
                , (Button) bindings[4]
                , (TextView) bindings[1]
        );
        // Only the scroll view was found by binding tag, so only its tag is cleared; setRootTag
        // stores this binding on root.
        this.techCheckNestedScrollView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region DataBinding-Implemented Overrides
     *********************************************************************************************/

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit suffices because executeBindings never checks which bit is set.
            mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the first executeBindings.
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // BR.viewModel is the only accepted id; others return false.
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
        // Stores the model for getViewModel only; since executeBindings reads nothing from it, no
        // flag is set and no rebind is requested.
        this.mViewModel = viewModel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Always false: with zero local fields no observable is ever registered.
        return false;
    }

    /* endregion ******************************************************************************************/

    /**********************************************************************************************/
    /* region BaseDataBinding Overrides
     *********************************************************************************************/

    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Clearing the bits is the whole bind, and it turns hasPendingBindings false.
            mDirtyFlags = 0;
        }
    }

    /* endregion ******************************************************************************************/

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Example: tech_check_title_message maps to slot 1, which the constructor casts to
        // TextView as techCheckTitleMessage; slots 2, 3 and 4 give the recycler view, continue
        // button and skip button.
        sViewsWithIds.put(R.id.tech_check_title_message, 1);
        sViewsWithIds.put(R.id.tech_check_recyclerview, 2);
        sViewsWithIds.put(R.id.tech_check_continue_button, 3);
        sViewsWithIds.put(R.id.tech_check_skip_button, 4);
    }
}
