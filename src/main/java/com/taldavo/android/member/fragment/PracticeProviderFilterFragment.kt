package com.taldavo.android.member.fragment

private const val PRACTICE_PROVIDERS = "practiceProviders"
