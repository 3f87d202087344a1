/*
 * Shows a provider filter screen for a PracticeProviders object passed in the launching Intent,
 * hosting a PracticeProviderFilterFragment in a container under a toolbar with a close icon and a
 * clear menu item. Back, the toolbar home button and the clear item are forwarded to the fragment
 * rather than handled here. The activity finishes with RESULT_OK and a slide-down animation when
 * the fragment reports back through onPracticeProvidersFilterUpdated. List overflow notices from a
 * CollapsibleRecyclerView are passed on to the same fragment.
 */
package com.taldavo.android.member.activity.providers

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentContainerView

import com.taldavo.android.member.R
import com.taldavo.android.member.activity.BaseApplicationFragmentActivity
import com.taldavo.android.member.entities.MemberAppData
import com.taldavo.android.member.entities.filter.ProviderFilterSelection
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.fragment.PracticeProviderFilterFragment
import com.taldavo.android.member.util.LogUtil
import com.taldavo.android.member.widget.CollapsibleRecyclerView

/**
 * A ProviderFilterActivity displays options to filter providers by
 */
class ProviderFilterActivity : BaseApplicationFragmentActivity(), PracticeProviderFilterFragment.OnPracticeProvidersFilterUpdateListener, CollapsibleRecyclerView.ListReadyListener {

    /**
     * Read from the Intent extra in onCreate; it is nullable because getParcelableExtra returns
     * null when the extra is absent.
     */
    private var practiceProviders: PracticeProviders? = null
    private lateinit var fragmentContainerView: FragmentContainerView

    /**
     * Set in onCreate to either the fragment restored by tag or a new one, so the menu, back and
     * list handlers rely on onCreate having run first.
     */
    private lateinit var filterFragment: PracticeProviderFilterFragment

    companion object {
        /**
         * @param context provides the data to create the intent.
         * @param practiceProviders the provider filter information
         * @return an intent with the filter provider criteria added.
         */
        fun makeIntent(context: Context, practiceProviders: PracticeProviders): Intent {
            val intent = Intent(context, ProviderFilterActivity::class.java)
            // Stored under the file-private PRACTICE_PROVIDERS key, which onCreate reads back.
            intent.putExtra(PRACTICE_PROVIDERS, practiceProviders)
            return intent
        }

        /**
         * Request code for callers that start this activity for a result; it must differ from any
         * other request code the same caller uses.
         */
        const val REQUEST_FILTER_PROVIDER = 1000
        const val PRACTICES_PROVIDERS_FILTER_TAG = "PracticesProvidersFilter"
        private val LOG_TAG = ProviderFilterActivity::class.simpleName
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        practiceProviders = intent.getParcelableExtra(PRACTICE_PROVIDERS)
        if (practiceProviders == null) {
            LogUtil.e(LOG_TAG, "calling onDestroy, practiceProviders must not be null")
            onDestroy()
        }
        setContentView(R.layout.activity_provider_filter)
        fragmentContainerView = findViewById(R.id.filter_fragment_placeholder)
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        toolbar.title = getString(R.string.provider_filter_activity_title)
        toolbar.setNavigationIcon(R.drawable.close)
        setSupportActionBar(toolbar)
        val fm = supportFragmentManager
        // After recreation the fragment manager has already restored the fragment under this tag,
        // so reusing it avoids adding a second copy on top of it.
        val restoredFragment = fm.findFragmentByTag(PRACTICES_PROVIDERS_FILTER_TAG) as? PracticeProviderFilterFragment
        if (restoredFragment != null) {
            filterFragment = restoredFragment
        } else {
            val ft = fm.beginTransaction()
            filterFragment = PracticeProviderFilterFragment.newInstance(this, practiceProviders as PracticeProviders)
            ft.add(fragmentContainerView.id, filterFragment, PRACTICES_PROVIDERS_FILTER_TAG)
                    .commit()
        }
        // Runs on every onCreate, so a recreated activity records the click again.
        MemberAppData.getInstance().eventTrackerCollection.trackProviderFilterClick()
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.filters_menu, menu)
        return true
    }

    override fun onBackPressed() {
        // Does not call super, so back does not close the activity by itself; the only finish() in
        // this class is in onPracticeProvidersFilterUpdated.
        filterFragment.updateFilter()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returned only for the clear and home items; any other item returns the superclass result
        // instead.
        val handled = true
        when (item.itemId) {
            R.id.filters_clear_menu_item ->
                filterFragment.clearAllSelections()
            android.R.id.home ->
                filterFragment.updateFilter()
            else ->
                return super.onOptionsItemSelected(item)
        }
        return handled
    }

    override fun onPracticeProvidersFilterUpdated(selectedFilteredProviderValues: ProviderFilterSelection) {
        // The result carries no data Intent, so callers see only RESULT_OK.
        setResult(RESULT_OK)
        finish()
        // Called after finish() so the closing screen leaves with the slide-out-down animation
        // while the one below stays in place.
        overridePendingTransition(R.anim.stay, R.anim.slide_out_down)
    }

    override fun onListReady(recyclerView: CollapsibleRecyclerView, isOverflowing: Boolean) {
        // Lists that are not overflowing are not reported to the fragment.
        if (isOverflowing) {
            filterFragment.listReadyUpdate(recyclerView)
        }
    }
}

private const val PRACTICE_PROVIDERS = "practiceProviders"
