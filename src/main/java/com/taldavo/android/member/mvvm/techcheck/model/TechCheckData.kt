package com.taldavo.android.member.mvvm.techcheck.model

import com.taldavo.android.member.mvvm.base.model.ThreeStateBoolean

/**
 * One test of the tech check and the member's answer to it (DEFAULT until answered).
 */
data class TechCheckData(val type: Type, var state: ThreeStateBoolean = ThreeStateBoolean.DEFAULT)
