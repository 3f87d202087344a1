/*
 * Gates the intake tech check behind camera and record-audio permissions. showTechCheck shows the
 * fragment at once if both are held and otherwise asks through the base class. The base class's
 * granted callbacks show the fragment, and both denial callbacks show a dialog that opens the
 * app's system settings. The tag "IntakeTechCheckFragment" links showTechCheckFragment with
 * onBackPressed: while that fragment is visible, back asks for confirmation instead of popping.
 */
package com.taldavo.android.member.mvvm.techcheck.view

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseManagePermissionsActivity
import com.taldavo.android.member.util.CustomAlertDialogBuilderParams
import com.taldavo.android.member.util.CustomAlertDialogFragment
import com.taldavo.android.member.util.CustomAlertDialogFragment.CustomAlertDialogListener

/**
 * Activity for checking Intake Tech Check Permission and show fragment accordingly
 */
open class IntakeTechCheckPermissionsActivity : BaseManagePermissionsActivity() {
    private var REQUIRED_PERMISSIONS = arrayOf(
        Manifest.permission.CAMERA,
        Manifest.permission.RECORD_AUDIO
    )

    private fun confirmAndCancel() {
        val builder = CustomAlertDialogBuilderParams()
        // The final true argument and the button ids come from the shared dialog helper. Only the
        // positive button acts, and it closes the whole activity.
        builder.buildTwoButtonDialog(
            getString(R.string.matchmaker_search_cancel_verify),
            R.string.payment_info_visit_cancel_button,
            R.string.matchmaker_search_goback_button,
            true
        )
        CustomAlertDialogFragment.showDialog(
            this,
            VERIFY_CANCEL_TAG,
            builder,
            object : CustomAlertDialogListener {
                override fun onPositiveClick(which: Int) {
                    finish()
                }

                // The negative button does nothing here, so the user stays on the tech check.
                override fun onNegativeClick(which: Int) {}
            })
    }

    override fun onBackPressed() {
        // The tag must match the one used in showTechCheckFragment, or back presses skip the
        // confirmation.
        val techCheckFragment = supportFragmentManager.findFragmentByTag("IntakeTechCheckFragment")
        if (techCheckFragment != null && techCheckFragment.isVisible) {
            confirmAndCancel()
        } else {
            super.onBackPressed()
        }
    }

    override fun permissionsAlreadyGranted() {
        showTechCheckFragment()
    }

    override fun permissionsDenied(permissionsDenied: List<String>) {
        // Only the first denied permission decides which explanation is shown.
        val permission = permissionsDenied[0]
        if (!isFinishing) {
            var title: String? = null
            var description: String? = null
            if (permission == Manifest.permission.CAMERA) {
                title = getString(R.string.camera_permission_denied_title)
                description = getString(R.string.camera_permission_denied_text)
            } else if (permission == Manifest.permission.RECORD_AUDIO) {
                title = getString(R.string.audio_permission_denied_title)
                description = getString(R.string.audio_permission_denied_text)
            }

            // Denials of any permission other than camera or audio leave the description null, so
            // no dialog appears.
            if (description != null) {
                val builder = CustomAlertDialogBuilderParams()
                builder.buildOneButtonDialog(description, R.string.permissions_settings_button, true)
                CustomAlertDialogFragment.showDialog(this, "permissions_denied_dialog", builder,
                    object : CustomAlertDialogListener {
                        override fun onPositiveClick(which: Int) {
                            try {
                                val packageUri = Uri.parse("package:$packageName")
                                val settingsIntent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageUri)
                                startActivity(settingsIntent)
                            } catch (e: ActivityNotFoundException) {
                                val appSettingsIntent = Intent(Settings.ACTION_MANAGE_APPLICATIONS_SETTINGS)
                                startActivity(appSettingsIntent)
                            }
                        }

                        override fun onNegativeClick(which: Int) {}
                    })
            }
        }
    }

    override fun permissionsDeniedShowRationale(permissionsDeniedShowRational: List<String>) {
        // A denial that could show a rationale gets the same settings dialog as a plain denial.
        permissionsDenied(permissionsDeniedShowRational)
    }

    override fun permissionsGranted() {
        showTechCheckFragment()
    }

    open fun showTechCheck() {
        if (checkPermissions(this, REQUIRED_PERMISSIONS)) {
            showTechCheckFragment()
        } else {
            requestPermissions(REQUIRED_PERMISSIONS)
        }
    }

    open fun showTechCheckFragment() {
        val transaction = supportFragmentManager.beginTransaction()
        // Replacing android.R.id.content puts the fragment over the activity's whole content area,
        // under the tag that onBackPressed looks up.
        transaction.replace(android.R.id.content, IntakeTechCheckFragment.newInstance(), "IntakeTechCheckFragment")
        // Because of the back stack entry, super.onBackPressed pops the fragment once it is no
        // longer visible rather than finishing the activity.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    companion object {
        const val VERIFY_CANCEL_TAG = "VERIFY_CANCEL_TAG"
    }
}
