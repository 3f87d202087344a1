/*
 * Hosts a full-screen description page: makeIntent stores a string resource id in the intent,
 * onCreate reads it back and adds an InsuranceDescriptionFragment with it, and closing plays a
 * slide-down exit. The toolbar's close icon is routed through onOptionsItemSelected to the same
 * back handling.
 */
package com.taldavo.android.member.activity.engagement

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.fragment.InsuranceDescriptionFragment

/**
 * Shared key that makeIntent writes and onCreate reads, kept private to this file so both sides
 * agree.
 */
private const val INTENT_EXTRA_DESCRIPTION_TEXT_RES_ID = "intentExtraDescriptionTextResId"

/**
 * Shows the insurance description fragment.
 */
class InsuranceDescriptionActivity : BaseApplicationFragmentActivity() {

  private lateinit var insuranceDescriptionFragmentContainer: FragmentContainerView

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_insurance_description)
    insuranceDescriptionFragmentContainer = findViewById(R.id.insurance_description_fragment_container)
    val toolbar = findViewById<Toolbar>(R.id.toolbar).apply {
      title = getString(R.string.insurance_description_activity_title)
      setNavigationIcon(R.drawable.close)
    }
    setSupportActionBar(toolbar)
    // A missing extra or intent falls back to 0, which is passed to the fragment unchanged.
    val descriptionTextResId = intent?.getIntExtra(INTENT_EXTRA_DESCRIPTION_TEXT_RES_ID, 0) ?: 0
    // On recreation the fragment manager restores the existing fragment, so adding only on a fresh
    // start avoids stacking a second copy.
    if (savedInstanceState == null) {
      supportFragmentManager.beginTransaction().add(
        insuranceDescriptionFragmentContainer.id,
        InsuranceDescriptionFragment.newInstance(descriptionTextResId)
      ).commit()
    }
  }

  override fun onBackPressed() {
    // The transition override must follow super, which normally finishes the activity, so the
    // slide-down replaces the default exit animation.
    super.onBackPressed()
    // Custom dismiss animation
    overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
  }

  override fun onOptionsItemSelected(item: MenuItem): Boolean {
    // android.R.id.home is the id the toolbar's navigation icon reports, so it dismisses the page
    // like back.
    return if (item.itemId == android.R.id.home) {
      onBackPressed()
      true
    } else {
      super.onOptionsItemSelected(item)
    }
  }

  companion object {
    private val LOG_TAG = InsuranceDescriptionActivity::class.simpleName

    /**
     * Create an intent to open the insurance description page.
     *
     * @param context activity context
     * @param descriptionTextResId String resource containing text to be shown.
     * @return intent
     */
    @JvmStatic
    fun makeIntent(
      context: Context,
      descriptionTextResId: Int
    ): Intent {
      return Intent(context, InsuranceDescriptionActivity::class.java).apply {
        putExtra(INTENT_EXTRA_DESCRIPTION_TEXT_RES_ID, descriptionTextResId)
      }
    }
  }
}
