/*
 * Connects the camera check view model to the layout's views through dirty bits: 0x1 marks a
 * camera live data change, 0x2 a new view model, and 0x4 a full rebind. Each change requests a
 * rebind that later runs executeBindings. That method snapshots the bits and re-reads only what
 * they cover, then pushes icon visibility, texture aspect ratio, the texture listener and the
 * click handler into the views. Switch button clicks return through _internalCallbackOnClick to
 * the view model's cameraSwitch.
 */
package com.taldavo.android.member.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.android.member.BR;

public class IntakeTechCheckCameraLayoutBindingImpl extends IntakeTechCheckCameraLayoutBinding implements com.taldavo.android.member.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // listeners
    @Nullable
    private final View.OnClickListener mCallback1;

    public IntakeTechCheckCameraLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array from the inflated tree, and the private constructor
        // reads the views from it by index.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private IntakeTechCheckCameraLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field is observed: the camera live data, as field 0. Array slots map 0 to the
        // layout, 1 to the texture, 2 to the icon and 3 to the switch button.
        super(bindingComponent, root, 1
            , (android.widget.ImageButton) bindings[3]
            , (android.widget.TextView) bindings[2]
            , (com.taldavo.android.member.mvvm.techcheck.view.AutoFitTextureView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            );
        // Clears the tags the layout used to locate these views; setRootTag then ties the root
        // view to this binding.
        this.cameraSwitchBtn.setTag(null);
        this.deviceNotAvailableIcon.setTag(null);
        this.texture.setTag(null);
        this.textureViewLayout.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new com.taldavo.android.member.generated.callback.OnClickListener(this, 1);
        // Replaces the all-ones initial flags with just the full-rebind bit, so the first
        // executeBindings sets the click listener and reads every view model value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Only the viewModel variable is known; any other id returns false and changes nothing.
        if (BR.viewModel == variableId) {
            setViewModel((com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel ViewModel) {
        // The field is written before the bit is set, so the next executeBindings reads the new
        // model. Bit 0x2 triggers the 0x6 and 0x7 blocks but not the click listener.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelCameraLiveData((androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.CameraData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelCameraLiveData(androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.CameraData> ViewModelCameraLiveData, int fieldId) {
        // Only a whole-object change (BR._all) marks the live data dirty; returning true asks for
        // a rebind.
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
        // Bits are copied and cleared under the lock, so a change arriving while bindings run sets
        // fresh bits and causes another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.taldavo.android.member.mvvm.techcheck.model.CameraData> viewModelCameraLiveData = null;
        android.view.TextureView.SurfaceTextureListener viewModelCameraContainerTextureListener = null;
        com.taldavo.android.member.mvvm.techcheck.model.CameraData viewModelCameraLiveDataGetValue = null;
        int deviceNotAvailableIconVisibility = 0;
        boolean viewModelCameraLiveDataGetValueIsCameraAvailable = false;

        if ((dirtyFlags & 0x7L) != 0) {


                if (viewModel != null) {
                    // read viewModel.cameraLiveData
                    viewModelCameraLiveData = viewModel.getCameraLiveData();
                }
                // Registers the current live data as local field 0, so its later changes come back
                // through onFieldChange.
                updateLiveDataRegistration(0, viewModelCameraLiveData);


                if (viewModelCameraLiveData != null) {
                    // read viewModel.cameraLiveData.getValue()
                    viewModelCameraLiveDataGetValue = viewModelCameraLiveData.getValue();
                }


                // A null model, null live data or null value leaves the availability flag false,
                // so the icon is shown.
                if (viewModelCameraLiveDataGetValue != null) {
                    // read viewModel.cameraLiveData.getValue().isCameraAvailable()
                    viewModelCameraLiveDataGetValueIsCameraAvailable = viewModelCameraLiveDataGetValue.isCameraAvailable();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(viewModelCameraLiveDataGetValueIsCameraAvailable) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }


                // the "not available" icon is hidden while a camera is available
                deviceNotAvailableIconVisibility = ((viewModelCameraLiveDataGetValueIsCameraAvailable) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // Only a full rebind sets the click listener, because the callback reads mViewModel at
        // click time rather than capturing it.
        if ((dirtyFlags & 0x4L) != 0) {
            this.cameraSwitchBtn.setOnClickListener(mCallback1);
        }
        if ((dirtyFlags & 0x6L) != 0) {

                // read viewModel.cameraContainerTextureListener
                viewModelCameraContainerTextureListener = ((viewModel != null) ? viewModel.getCameraContainerTextureListener() : null);
        }

        // For example, a live data update sets only 0x1: this block updates the icon and aspect
        // ratio, while the 0x6 block skips the texture listener, which depends on the view model
        // alone.
        if ((dirtyFlags & 0x7L) != 0) {

            this.deviceNotAvailableIcon.setVisibility(deviceNotAvailableIconVisibility);
            com.taldavo.android.member.adapters.BindingAdaptersKt.setTextureSurfaceAspectRatio(this.texture, viewModelCameraLiveData);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.texture.setSurfaceListener(viewModelCameraContainerTextureListener);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        // viewModel
        com.taldavo.android.member.mvvm.techcheck.viewmodel.IntakeTechCheckViewModel viewModel = mViewModel;
        // viewModel != null
        boolean viewModelJavaLangObjectNull = false;
        // viewModel != null
        viewModelJavaLangObjectNull = (viewModel) != (null);
        // With no view model set, the click is ignored.
        if (viewModelJavaLangObjectNull) {




            viewModel.cameraSwitch();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
