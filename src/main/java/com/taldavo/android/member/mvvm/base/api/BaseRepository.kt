package com.taldavo.android.member.mvvm.base.api

/**
 * The data source a [com.taldavo.android.member.mvvm.base.viewmodel.BaseAndroidViewModel] reads through.
 */
abstract class BaseRepository
