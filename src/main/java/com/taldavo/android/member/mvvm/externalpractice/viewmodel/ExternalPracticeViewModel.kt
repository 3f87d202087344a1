package com.taldavo.android.member.mvvm.externalpractice.viewmodel

import android.app.Application
import androidx.lifecycle.MutableLiveData
import com.taldavo.android.member.entities.practices.Practice
import com.taldavo.android.member.mvvm.base.api.BaseRepository
import com.taldavo.android.member.mvvm.base.viewmodel.BaseAndroidViewModel

class  ExternalPracticeViewModel(val app: Application): BaseAndroidViewModel<BaseRepository>(app) {

    override fun initViewModel(application: Application) {
        this.practiceLiveData = MutableLiveData()
        this.buttonClickLiveData = MutableLiveData()
    }

    override fun initRepository() {
    }

    /*
        Practice is set from the Activity before entering.
     */
    lateinit var practiceLiveData: MutableLiveData<Practice>

    /**
     * Allows the activity to listen when the Button on our View is clicked. This can then be
     * used to fire off an Intent to launch a browser.
     */
    lateinit var buttonClickLiveData: MutableLiveData<Practice>

    fun setPractice(practice: Practice?) {
        this.practiceLiveData.value = practice
    }

    /*
        Handle the event that the Button has been clicked.
     */
    fun launchExternalUrl() {
        buttonClickLiveData.value = practiceLiveData.value
    }

}
