/*
 * Base for data-bound activities. onCreate runs the superclass setup and then the subclass's
 * bindViewModel, which must assign mViewModel and, through bindView, mBinding. Both are lateinit,
 * so reading either before then throws.
 */
package com.taldavo.android.member.mvvm.base.view

import android.os.Bundle
import androidx.annotation.LayoutRes
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.mvvm.base.api.BaseRepository
import com.taldavo.android.member.mvvm.base.viewmodel.BaseAndroidViewModel

/**
 * The base activity within the MVVM packages.
 */
abstract class BaseActivity<VM: BaseAndroidViewModel<BaseRepository>, B: ViewDataBinding> : BaseApplicationFragmentActivity() {

    lateinit var mViewModel: VM

    lateinit var mBinding: B

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        bindViewModel()
    }

    abstract fun bindViewModel()

    /**
     * Helper method to bind the view.
     */
    protected open fun bindView(@LayoutRes layoutId: Int) {
        // Sets the activity's content to the layout and returns its binding.
        mBinding = DataBindingUtil.setContentView(this, layoutId)
    }

}
