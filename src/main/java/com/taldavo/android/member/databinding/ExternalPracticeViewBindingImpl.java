/*
 * Binds an ExternalPracticeViewModel to a layout with a text view, a button and a scroll view
 * under a RelativeLayout root. The text shows the external notification of the Practice in the
 * view model's LiveData, and button clicks call launchExternalUrl. Setters and the LiveData change
 * hook only set bits in mDirtyFlags under a lock and request a rebind. executeBindings then takes
 * and clears those bits and updates only the views they cover.
 */
package com.taldavo.android.member.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.taldavo.android.member.BR;
import com.taldavo.android.member.R;
import com.taldavo.android.member.entities.practices.Practice;
import com.taldavo.android.member.mvvm.externalpractice.viewmodel.ExternalPracticeViewModel;

public class ExternalPracticeViewBindingImpl extends ExternalPracticeViewBinding implements com.taldavo.android.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.external_practice_scrollview, 3);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    private long mDirtyFlags = -1L;

    public ExternalPracticeViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 4 is the size of the bindings array, matching the casts below: root 0, text 1,
        // button 2, scroll view 3.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ExternalPracticeViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
            , (Button) bindings[2]
            , (ScrollView) bindings[3]
            , (TextView) bindings[1]
            );
        this.externalPracticeContinue.setTag(null);
        this.externalPracticeText.setTag(null);
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        mCallback3 = new com.taldavo.android.member.generated.callback.OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This assigns rather than ORs. Bit 0x4 falls inside the 0x7 test for the text and
                // is the only bit that attaches the click listener, so it alone forces a full
                // pass.
                mDirtyFlags = 0x4L;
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
        if (BR.viewModel == variableId) {
            setViewModel((ExternalPracticeViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ExternalPracticeViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // This marks only the view-model bit. The next pass rereads the LiveData and the text
            // but does not reattach the click listener, which reads mViewModel only when clicked.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelPracticeLiveData((MutableLiveData<Practice>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a BR._all change of the LiveData marks bit 0x1 and returns true to ask for a rebind;
     * other field ids are ignored.
     */
    private boolean onChangeViewModelPracticeLiveData(MutableLiveData<Practice> ViewModelPracticeLiveData, int fieldId) {
        if (fieldId == BR._all) {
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
            // Taking and clearing the flags under the lock means changes that arrive during this
            // pass set fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPracticeExternalNotification = null;
        com.taldavo.android.member.mvvm.externalpractice.viewmodel.ExternalPracticeViewModel viewModel = mViewModel;
        com.taldavo.android.member.entities.practices.Practice viewModelPracticeGetValue = null;
        LiveData<com.taldavo.android.member.entities.practices.Practice> viewModelPracticeLiveData = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.practiceLiveData
                    viewModelPracticeLiveData = viewModel.getPracticeLiveData();
                }
                // Registering on every pass keeps slot 0 tied to whatever LiveData the current
                // view model returns, including null when there is none.
                updateLiveDataRegistration(0, viewModelPracticeLiveData);


                if (viewModelPracticeLiveData != null) {
                    // read viewModel.practiceLiveData.getValue()
                    viewModelPracticeGetValue = viewModelPracticeLiveData.getValue();
                }


                // A null at any link (view model, LiveData or its value) leaves the notification
                // null, and that null is what the text view receives.
                if (viewModelPracticeGetValue != null) {
                    // read viewModel.practiceLiveData.getValue().externalNotification
                    viewModelPracticeExternalNotification = viewModelPracticeGetValue.getExternalNotification();
                }
        }
        // Example: after setViewModel alone the flags are 0x2. Since 0x2 & 0x4 is 0, the listener
        // is left as it was, while 0x2 & 0x7 is nonzero, so the text is rebound.
        if ((dirtyFlags & 0x4L) != 0) {

            this.externalPracticeContinue.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.externalPracticeText, viewModelPracticeExternalNotification);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel
        com.taldavo.android.member.mvvm.externalpractice.viewmodel.ExternalPracticeViewModel viewModel = mViewModel;



        // The view model is read at click time, so a click before any view model is set does
        // nothing. sourceId is not checked because mCallback3 is the only callback.
        viewModelJavaLangObjectNull = (viewModel) != (null);
        if (viewModelJavaLangObjectNull) {



            viewModel.launchExternalUrl();
        }
    }
    /* flag mapping
        flag 0 (0x1L): viewModel.practiceLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
