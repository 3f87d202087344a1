/*
 * Calls initViewModel and then initRepository from the constructor, before subclass property
 * initializers run, so those overrides cannot rely on subclass fields that have initializers.
 */
package com.taldavo.android.member.mvvm.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.taldavo.android.member.mvvm.base.api.BaseRepository

abstract class BaseAndroidViewModel<R: BaseRepository>(application: Application): AndroidViewModel(application) {

    lateinit var mRepo: R

    init {
        initViewModel(application)
        initRepository()
    }

    protected abstract fun initViewModel(application: Application)
    protected abstract fun initRepository()
    open fun activityOnStop() {
    }



}
