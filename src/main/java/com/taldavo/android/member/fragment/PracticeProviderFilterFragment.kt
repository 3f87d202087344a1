/*
 * Builds three filter lists from the providers passed in the arguments, with each value listed
 * once, and hides a list's section when it has no values. The providers are first stored in the
 * shared ProviderHelper, and the lists read ProviderHelper.combinedProviders; if the argument is
 * missing, whatever that helper already held is used. The selection object lives in
 * ProviderHelper, not here, so clearAllSelections resets it and redraws the adapters, and
 * updateFilter hands it to the listener. Both "show more" buttons start hidden and appear only
 * when listReadyUpdate is called for a list.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.taldavo.android.member.R
import com.taldavo.android.member.adapters.ProviderFilterListAdapter
import com.taldavo.android.member.entities.filter.ProviderFilterSelection
import com.taldavo.android.member.entities.providers.PracticeProviders
import com.taldavo.android.member.util.ProviderHelper
import com.taldavo.android.member.widget.CollapsibleRecyclerView

private const val PRACTICE_PROVIDERS = "practiceProviders"

/**
 * The provider filter: genders, languages and specialties found among the practice's providers,
 * each a list of check boxes; the choices are kept in [ProviderHelper.selectedFilteredProviderValues]
 * and handed to the activity when the member views the providers.
 */
class PracticeProviderFilterFragment : Fragment() {

    /**
     * Receives the shared selection object when the view-providers button is tapped.
     */
    interface OnPracticeProvidersFilterUpdateListener {
        fun onPracticeProvidersFilterUpdated(selectedFilteredProviderValues: ProviderFilterSelection)
    }

    /**
     * Set by newInstance, or taken from the host activity in onCreateView when the activity
     * implements the interface; if it stays null, updateFilter does nothing.
     */
    private var listener: OnPracticeProvidersFilterUpdateListener? = null
    /**
     * Holds only the lists that got items, so clearAllSelections redraws just those.
     */
    private val lists = ArrayList<RecyclerView>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_practice_provider_filter, container, false)
        if (listener == null) {
            listener = activity as? OnPracticeProvidersFilterUpdateListener
        }
        val practiceProviders = requireArguments().getParcelable<PracticeProviders>(PRACTICE_PROVIDERS)
        if (practiceProviders != null) {
            ProviderHelper.setCombinedProviders(practiceProviders)
        }
        val providers = ProviderHelper.combinedProviders
        showList(view, R.id.gender_list_container, R.id.gender_list_recyclerview,
            providers.mapNotNull { it.gender }.distinct())
        // Each provider's languages are flattened before distinct, so [English, Spanish] and
        // [English] give [English, Spanish].
        showList(view, R.id.language_list_container, R.id.language_list_recyclerview,
            providers.flatMap { it.languages?.toList() ?: emptyList() }.distinct())
        showList(view, R.id.speciality_list_container, R.id.speciality_list_recyclerview,
            providers.mapNotNull { it.specialty }.distinct())
        view.findViewById<View>(R.id.show_more_languages_button).visibility = View.GONE
        view.findViewById<View>(R.id.show_more_specialties_button).visibility = View.GONE
        view.findViewById<View>(R.id.view_providers_button).setOnClickListener { updateFilter() }
        return view
    }

    /**
     * With no items, the section is hidden and the RecyclerView gets no adapter or layout manager.
     */
    private fun showList(view: View, containerId: Int, listId: Int, items: List<Any>) {
        view.findViewById<View>(containerId).visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
        val list = view.findViewById<RecyclerView>(listId)
        if (items.isNotEmpty()) {
            list.layoutManager = LinearLayoutManager(context)
            list.adapter = ProviderFilterListAdapter(ArrayList(items))
            lists.add(list)
        }
    }

    /**
     * A list longer than its collapsed height gets its "show more" button, which expands and
     * collapses it.
     */
    fun listReadyUpdate(recyclerView: CollapsibleRecyclerView) {
        // Any list other than the languages list is matched to the specialties button.
        val buttonId = if (recyclerView.id == R.id.language_list_recyclerview) R.id.show_more_languages_button
            else R.id.show_more_specialties_button
        // Returns without change when the fragment has no view.
        val button = view?.findViewById<View>(buttonId) ?: return
        button.visibility = View.VISIBLE
        button.setOnClickListener { recyclerView.updateLayoutHeight() }
    }

    fun clearAllSelections() {
        ProviderHelper.selectedFilteredProviderValues.clearAll()
        lists.forEach { it.adapter?.notifyDataSetChanged() }
    }

    fun updateFilter() {
        listener?.onPracticeProvidersFilterUpdated(ProviderHelper.selectedFilteredProviderValues)
    }

    companion object {
        fun newInstance(listener: OnPracticeProvidersFilterUpdateListener, practiceProviders: PracticeProviders): PracticeProviderFilterFragment {
            val fragment = PracticeProviderFilterFragment()
            fragment.listener = listener
            val args = Bundle()
            args.putParcelable(PRACTICE_PROVIDERS, practiceProviders)
            fragment.arguments = args
            return fragment
        }
    }
}
