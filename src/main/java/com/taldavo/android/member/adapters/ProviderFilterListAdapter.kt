/*
 * Binds a list of filter options to checkbox rows, deciding from the first element whether rows
 * are gender strings, Language or Specialty objects. Each bind sets the row's label and checks it
 * when the item is already in the matching list of ProviderHelper.selectedFilteredProviderValues.
 * Clicking a row adds the item to that shared list or removes it, so selections live outside the
 * adapter and survive rebinding.
 */
package com.taldavo.android.member.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.taldavo.android.member.R
import com.taldavo.android.member.entities.provider.info.Language
import com.taldavo.android.member.entities.provider.info.Specialty
import com.taldavo.android.member.util.ProviderHelper

import java.util.Locale

/**
 * Recycler view adapter for filter lists ie: gender list
 */
class ProviderFilterListAdapter(val filterList: ArrayList<Any>) : RecyclerView.Adapter<ProviderFilterListAdapter.ViewHolder>() {
    enum class Adapter {
        SIMPLE, LANGUAGE, SPECIALITY
    }

    /**
     * Decided once from the first element and applied to every position, so the list must hold a
     * single kind of item. It is first read in onBindViewHolder, which does not run while
     * getItemCount is zero, so an empty list is never indexed here.
     */
    val adapterType by lazy {
        when (filterList[0]) {
            is Language -> Adapter.LANGUAGE
            is Specialty -> Adapter.SPECIALITY
            else -> Adapter.SIMPLE
        }
    }
    
    /**
     * Adding does not check for an existing entry, and removing drops only the first equal
     * element.
     */
    private fun <T> addOrRemoveFromList(list: ArrayList<T>, add: Boolean, item: T) {
        if (add) {
            list.add(item)
        } else {
            list.remove(item)
        }
    }

    override fun getItemCount() = filterList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The tag holds the bound item so the click listener reads the item for this row even
        // after the holder is recycled.
        holder.itemView.tag = filterList[position]
        // Recycled holders keep their last check state, so it is cleared before the selection
        // lookup.
        holder.filterCheckBox.isChecked = false
        when (adapterType) {
            Adapter.SIMPLE -> {
                val item = holder.itemView.tag as String
                // Example: "FEMALE" becomes "female" and then "Female" for display, while the
                // stored string stays "FEMALE", which is what the lookup uses.
                holder.filterCheckBox.text = item.lowercase(Locale.getDefault()).replaceFirstChar { it.titlecase(Locale.getDefault()) }
                if (ProviderHelper.selectedFilteredProviderValues.filteredGenders.contains(item)) {
                    holder.filterCheckBox.isChecked = true

                }
            }
            Adapter.LANGUAGE -> {
                val item = holder.itemView.tag as Language
                holder.filterCheckBox.text = item.displayName
                if (ProviderHelper.selectedFilteredProviderValues.filteredLanguages.contains(item)) {
                    holder.filterCheckBox.isChecked = true
                }
            }
            Adapter.SPECIALITY -> {
                val item = holder.itemView.tag as Specialty
                holder.filterCheckBox.text = item.title
                if (ProviderHelper.selectedFilteredProviderValues.filteredSpecialities.contains(item)) {
                    holder.filterCheckBox.isChecked = true
                }
            }
        }
        // The checkbox state at click time decides add or remove, so it must already reflect the
        // user's choice when this listener runs.
        holder.itemView.setOnClickListener {
            when (adapterType) {
                Adapter.SIMPLE -> {
                    addOrRemoveFromList(ProviderHelper.selectedFilteredProviderValues.filteredGenders, holder.filterCheckBox.isChecked, holder.itemView.tag as String)
                }
                Adapter.LANGUAGE -> {
                    addOrRemoveFromList(ProviderHelper.selectedFilteredProviderValues.filteredLanguages, holder.filterCheckBox.isChecked, holder.itemView.tag as Language)
                }
                Adapter.SPECIALITY -> {
                    addOrRemoveFromList(ProviderHelper.selectedFilteredProviderValues.filteredSpecialities, holder.filterCheckBox.isChecked, holder.itemView.tag as Specialty)
                }

            }
        }
    }

    /**
     * Every row uses the same layout, so viewType is ignored.
     */
    @Suppress("UNUSED_PARAMETER")
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(R.layout.provider_filter_item, parent, false)
        return ViewHolder(view)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val filterCheckBox: CheckBox = itemView.findViewById(R.id.filter_checkbox)
    }
}
