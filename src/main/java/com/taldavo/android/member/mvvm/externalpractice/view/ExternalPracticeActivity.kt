package com.taldavo.android.member.mvvm.externalpractice.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.databinding.ExternalPracticeViewBinding
import com.taldavo.android.member.entities.practices.Practice
import com.taldavo.android.member.mvvm.externalpractice.viewmodel.ExternalPracticeViewModel
import com.taldavo.android.member.util.LogUtil

/**
 * Manages a Practice that links to an external website.
 */
class ExternalPracticeActivity: BaseApplicationFragmentActivity() {

    private lateinit var mViewModel: ExternalPracticeViewModel
    private lateinit var mBinding: ExternalPracticeViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val ab = supportActionBar
        ab?.setDisplayHomeAsUpEnabled(true)
        mBinding = DataBindingUtil.setContentView(this, R.layout.external_practice_view)
        mViewModel = ViewModelProvider(this).get(ExternalPracticeViewModel::class.java)
        mBinding.lifecycleOwner = this
        mBinding.viewModel = mViewModel

        // Set the external Practice from the intent.
        val bundle = intent.getBundleExtra(BUNDLE_PARCELABLE_EXTRAS)
        val practice = bundle?.getParcelable<Practice>(EXTRA_SERVICE)
        mViewModel.setPractice(practice)

        /**
         * Attach an observer to fire off the intent to launch the external practice URL.
         */
        mViewModel.buttonClickLiveData.observe(this, { practiceLiveData ->
            if (practice?.externalURL != null) {
                // launch a browser and finish this activity.
                val intent = Intent(Intent.ACTION_VIEW, practice.externalURL)
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                startActivity(intent)
                finish()
            } else {
                LogUtil.e(LOG_TAG, "Invalid practice or external URL.")
            }
        })

    }

    override fun onBackPressed() {
        finish()
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        onBackPressed()
        return true
    }

    companion object {

        private val LOG_TAG = ExternalPracticeActivity::class.java.name

        /**
         * Bundle extra storing parcelable extras.
         */
        private const val BUNDLE_PARCELABLE_EXTRAS = "parcelableExtras"

        /**
         * Service extra storing the selected Practice.
         */
        private const val EXTRA_SERVICE = "service"

        /**
         * Makes the Intent used to create ExternalPracticeActivity.
         *
         * @param context The context
         * @param practice The practice
         * @return the Intent
         */
        @JvmStatic fun makeIntent(context: Context, practice: Practice): Intent {
            val intent = Intent(context, ExternalPracticeActivity::class.java)
            val bundle = Bundle()
            bundle.putParcelable(EXTRA_SERVICE, practice)

            intent.putExtra(BUNDLE_PARCELABLE_EXTRAS, bundle)
            return intent
        }
    }

}
