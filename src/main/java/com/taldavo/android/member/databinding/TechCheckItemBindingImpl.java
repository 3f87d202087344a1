/*
 * Concrete binding for the tech check item that copies TechCheckData and the expanded flag into
 * the views. Setters store a value, set a bit in mDirtyFlags under the object lock and request a
 * rebind. executeBindings later takes and clears those bits and refreshes only the views whose
 * inputs changed. The item state decides which toggle is checked, which toggle carries the
 * selected drawable and whether the error message is shown; the item type supplies three string
 * resources; and isExpanded toggles the details layout.
 */
package com.taldavo.android.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.BR;
import com.taldavo.android.member.R;
import com.taldavo.android.member.mvvm.techcheck.model.TechCheckData;
import com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel;

public class TechCheckItemBindingImpl extends TechCheckItemBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives the bindings-array slot for each view that is looked up by id; for example,
        // tech_check_test_layout lands in slot 8, which the constructor casts to FrameLayout.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tech_check_test_layout, 8);
        sViewsWithIds.put(R.id.guideline, 9);
        sViewsWithIds.put(R.id.buffer_view, 10);
        sViewsWithIds.put(R.id.trouble_shooting, 11);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    public TechCheckItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the root and fills an array of 12 views: slots 0 to 7 are the views
        // whose tags are cleared below, and slots 8 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private TechCheckItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable objects are tracked, which matches
        // onFieldChange returning false; each slot must be cast in the superclass constructor's
        // parameter order.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[10]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[6]
            , (android.widget.ToggleButton) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.FrameLayout) bindings[8]
            , (android.widget.TextView) bindings[1]
            , (android.widget.ToggleButton) bindings[4]
            , (android.widget.TextView) bindings[11]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // Clearing the tags removes the markers mapBindings used to find these views, which frees
        // the tags for other uses.
        this.mboundView0.setTag(null);
        this.techCheckDetailsLayout.setTag(null);
        this.techCheckErrorMessage.setTag(null);
        this.techCheckErrorMessageLayout.setTag(null);
        this.techCheckNoButton.setTag(null);
        this.techCheckStatusMessage.setTag(null);
        this.techCheckTypeTitle.setTag(null);
        this.techCheckYesButton.setTag(null);
        // Records this binding on the root so that it can be found again from the view.
        setRootTag(root);
        // Sets the full rebind bit, so the first executeBindings fills every view even before any
        // variable is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR, so all earlier bits are replaced by 0x8; every
                // mask in executeBindings (0x9, 0xa and 0xb) includes 0x8.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a refresh is still pending; the flags are read under the same lock
            // the setters use.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Dispatches on the BR ids of the layout variables; an unknown id makes the method return
        // false, so the caller can tell the variable does not belong to this layout.
        if (BR.itemData == variableId) {
            setItemData((com.taldavo.android.member.mvvm.techcheck.model.TechCheckData) variable);
        }
        else if (BR.isExpanded == variableId) {
            // Casting a null Object to boolean unboxes it and throws NullPointerException, so
            // isExpanded must be passed as a non-null Boolean.
            setIsExpanded((boolean) variable);
        }
        else if (BR.viewModel == variableId) {
            setViewModel((com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setItemData(@Nullable TechCheckData ItemData) {
        this.mItemData = ItemData;
        synchronized(this) {
            // Bit 0x1 selects the state, type and status icon work in executeBindings;
            // notifyPropertyChanged informs observers of this binding, and requestRebind schedules
            // the refresh.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.itemData);
        super.requestRebind();
    }
    public void setViewModel(@Nullable IntakeTechCheckViewModel ViewModel) {
        // Only the field changes here; no dirty bit is set and no rebind is requested.
        this.mViewModel = ViewModel;
    }
    public void setIsExpanded(boolean IsExpanded) {
        this.mIsExpanded = IsExpanded;
        synchronized(this) {
            // Bit 0x2 selects the details visibility and status icon work.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.isExpanded);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so there is never a field change to handle.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the flags under the lock means a setter that runs during this pass
        // leaves its bits for the next pass instead of losing them.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int itemDataTypeNameRes = 0;
        com.taldavo.android.member.mvvm.techcheck.model.TechCheckData itemData = mItemData;
        int itemDataTypeMessageRes = 0;
        int itemDataTypeFailedMessageRes = 0;
        boolean isExpanded = mIsExpanded;
        int isExpandedViewVISIBLEViewGONE2 = 0;
        int itemDataStateEquals2ViewVISIBLEViewGONE = 0;
        android.graphics.drawable.Drawable itemDataStateIsTrueAppCompatResourcesGetDrawableTechCheckYesButtonGetContextRDrawableIcInputsSelectorSelected = null;
        com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean itemDataState = null;
        android.graphics.drawable.Drawable itemDataStateEquals2AppCompatResourcesGetDrawableTechCheckNoButtonGetContextRDrawableIcInputsSelectorSelected = null;
        boolean itemDataStateEquals2 = false;
        boolean itemDataStateIsTrue = false;

        // The mask 0xb covers itemData, isExpanded or a full rebind; the state is read here so the
        // state views and the status icon use the same value, and a null itemData leaves
        // itemDataState null.
        if ((dirtyFlags & 0xbL) != 0) {



                if (itemData != null) {
                    // read itemData.state
                    itemDataState = itemData.getState();
                }

            if ((dirtyFlags & 0x9L) != 0) {
                // read itemData.state == ThreeStateBoolean.FALSE
                itemDataStateEquals2 = (itemDataState) == (com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean.FALSE);
                // read itemData.state == ThreeStateBoolean.TRUE
                itemDataStateIsTrue = (itemDataState) == (com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean.TRUE);
                // These higher bits only record in the local copy which branch each condition
                // took; they are never written back to mDirtyFlags.
                if(itemDataStateIsTrue) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
                if(itemDataStateEquals2) {
                        dirtyFlags |= 0x200L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x100L;
                        dirtyFlags |= 0x400L;
                }

                    // For example, state TRUE loads the drawable for the yes toggle and leaves the
                    // no drawable null; state FALSE does the reverse; a null or any other state
                    // leaves both drawables null.
                    if(itemDataStateIsTrue) {
                            // read AppCompatResources.getDrawable(techCheckYesButton.getContext(), R.drawable.ic_inputs_selector_selected)
                            itemDataStateIsTrueAppCompatResourcesGetDrawableTechCheckYesButtonGetContextRDrawableIcInputsSelectorSelected = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.techCheckYesButton.getContext(), R.drawable.ic_inputs_selector_selected);
                    }
                    else {
                            itemDataStateIsTrueAppCompatResourcesGetDrawableTechCheckYesButtonGetContextRDrawableIcInputsSelectorSelected = null;
                    }
                    if(itemDataStateEquals2) {
                            // read AppCompatResources.getDrawable(techCheckNoButton.getContext(), R.drawable.ic_inputs_selector_selected)
                            itemDataStateEquals2AppCompatResourcesGetDrawableTechCheckNoButtonGetContextRDrawableIcInputsSelectorSelected = androidx.appcompat.content.res.AppCompatResources.getDrawable(this.techCheckNoButton.getContext(), R.drawable.ic_inputs_selector_selected);
                    }
                    else {
                            itemDataStateEquals2AppCompatResourcesGetDrawableTechCheckNoButtonGetContextRDrawableIcInputsSelectorSelected = null;
                    }
                // read itemData.state == ThreeStateBoolean.FALSE ? View.VISIBLE : View.GONE
                itemDataStateEquals2ViewVISIBLEViewGONE = ((itemDataStateEquals2) ? (android.view.View.VISIBLE) : (android.view.View.GONE));

                // If itemData or its type is null, the three resource ids stay 0 and are still
                // passed to setText below.
                if (itemData != null) {
                    // read itemData.type
                    com.taldavo.android.member.mvvm.techcheck.model.Type itemDataType = itemData.getType();


                    if (itemDataType != null) {
                        // read itemData.type.nameRes
                        itemDataTypeNameRes = itemDataType.getNameRes();
                        // read itemData.type.failedMessageRes
                        itemDataTypeFailedMessageRes = itemDataType.getFailedMessageRes();
                        // read itemData.type.messageRes
                        itemDataTypeMessageRes = itemDataType.getMessageRes();
                    }
                }
            }
            // The same local-only branch bookkeeping as above, this time for the expanded flag.
            if((dirtyFlags & 0xaL) != 0) {
                if(isExpanded) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        if (((dirtyFlags & 0xaL) != 0)) {

            // read isExpanded ? View.VISIBLE : View.GONE
            isExpandedViewVISIBLEViewGONE2 = ((isExpanded) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
        }
        if ((dirtyFlags & 0xaL) != 0) {

            // Runs for isExpanded changes and full rebinds, but not for an itemData change alone,
            // because 0xa does not include 0x1.
            this.techCheckDetailsLayout.setVisibility(isExpandedViewVISIBLEViewGONE2);
        }
        // For example, with only itemData set, dirtyFlags is 0x1, so this block and the status
        // icon block run while the details visibility stays as it was.
        if ((dirtyFlags & 0x9L) != 0) {

            this.techCheckErrorMessage.setText(itemDataTypeFailedMessageRes);
            this.techCheckErrorMessageLayout.setVisibility(itemDataStateEquals2ViewVISIBLEViewGONE);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.techCheckNoButton, itemDataStateEquals2AppCompatResourcesGetDrawableTechCheckNoButtonGetContextRDrawableIcInputsSelectorSelected);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.techCheckNoButton, itemDataStateEquals2);
            this.techCheckStatusMessage.setText(itemDataTypeMessageRes);
            this.techCheckTypeTitle.setText(itemDataTypeNameRes);
            androidx.databinding.adapters.TextViewBindingAdapter.setDrawableRight(this.techCheckYesButton, itemDataStateIsTrueAppCompatResourcesGetDrawableTechCheckYesButtonGetContextRDrawableIcInputsSelectorSelected);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.techCheckYesButton, itemDataStateIsTrue);
        }
        if ((dirtyFlags & 0xbL) != 0) {

            // setStatusIcon takes both the state and the expanded flag, so it runs under 0xb when
            // either of them changes.
            com.taldavo.android.member.adapters.BindingAdaptersKt.setStatusIcon(this.techCheckTypeTitle, itemDataState, isExpanded);
        }
    }
    // dirty flags: 0x1 itemData, 0x2 isExpanded, 0x4 viewModel, 0x8 rebind everything
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
