/*
 * Declares an empty abstract class with no members.
 */
package com.taldavo.android.member.mvvm.base.model

abstract class BaseRequest
