/*
 * Shows one string resource in a text view. newInstance stores the resource id in the fragment's
 * arguments, and onCreateView reads it back after inflating the layout. An id of 0 means no text,
 * so the view keeps whatever its layout sets.
 */
package com.taldavo.android.member.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.StringRes
import com.taldavo.android.member.R
import com.taldavo.android.member.activity.TrackingFragment

private const val BUNDLE_EXTRA_DESCRIPTION_TEXT_RES_ID = "intentExtraDescriptionText"

class InsuranceDescriptionFragment : TrackingFragment() {

    private lateinit var descriptionTextView: TextView

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView = inflater.inflate(R.layout.fragment_insurance_description, container, false)
        val arguments = arguments
        // Missing arguments and a missing key both give 0, which skips the assignment below.
        val stringRes = arguments?.getInt(BUNDLE_EXTRA_DESCRIPTION_TEXT_RES_ID, 0) ?: 0
        descriptionTextView = rootView.findViewById(R.id.insurance_description_text_view)
        if (stringRes != 0) {
            descriptionTextView.text = getString(stringRes)
        }
        return rootView
    }

    companion object {
        /**
         * A non-zero id that is not a string resource makes getString throw when the view is
         * created.
         */
        @JvmStatic fun newInstance(@StringRes descriptionTextResId: Int): InsuranceDescriptionFragment {
            val fragment = InsuranceDescriptionFragment()
            val arguments = Bundle()
            arguments.putInt(BUNDLE_EXTRA_DESCRIPTION_TEXT_RES_ID, descriptionTextResId)
            fragment.arguments = arguments
            return fragment
        }
    }

}
