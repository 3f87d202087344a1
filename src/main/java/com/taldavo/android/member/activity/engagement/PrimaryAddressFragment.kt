/*
 * Reuses the shipping address form to collect a primary address, changing only the header,
 * required-field note and title, and hands a validated address to a listener instead of the
 * parent's continuation.
 */
package com.taldavo.android.member.activity.engagement

import android.content.Context
import android.view.View
import com.taldavo.android.member.R
import com.taldavo.android.member.entities.pharmacies.AddressContainer
import com.taldavo.android.member.util.LogUtil

/**
 * PrimaryAddressFragment extends the ShippingAddressFragment views to collect the primary address.
 */
class PrimaryAddressFragment : ShippingAddressFragment() {

  interface PrimaryAddressFragmentListener {
    fun onPrimaryAddressContinue(addressInfo: AddressContainer?)
  }

  private var primaryAddressFragmentListener: PrimaryAddressFragmentListener? = null

  override fun onAttach(context: Context) {
    super.onAttach(context)

    // A host activity implementing the listener is registered automatically; otherwise the
    // listener stays null unless setListener is called, and a valid submission then does nothing.
    when (context) {
      is PrimaryAddressFragmentListener -> setListener(context)
    }
  }

  override fun populateViews() {
    super.populateViews()
    headerView.text = getString(R.string.primary_address_required)
    requiredFieldText.visibility = View.VISIBLE
    activity?.title = getString(R.string.primary_address_title)
  }

  fun setListener(listener: PrimaryAddressFragmentListener) {
    primaryAddressFragmentListener = listener
  }

  override fun validateAndContinue() {
    LogUtil.d(LOG_TAG, "validateAndContinue")
    // The && chain stops at the first failing field, so later validators are not run for that
    // attempt.
    val valid = validateAddress1() && validateAddress2() && validateCity() && validateState() && validateZip()
    // The country is always US, and the container is built only when valid, so the listener never
    // receives null from here.
    val addressContainer = if (valid)
      AddressContainer(address1,
                       address2,
                       city,
                       state,
                       zip,
                       COUNTRY_CODE_US)
    else null

    if (valid) {
      LogUtil.d(LOG_TAG, "Valid. Invoke onPrimaryAddressContinue listener")

      primaryAddressFragmentListener?.onPrimaryAddressContinue(addressContainer)
    }
  }

  companion object {
    private val LOG_TAG = PrimaryAddressFragment::class.java.name
    private const val COUNTRY_CODE_US = "US"

    @JvmStatic
    fun newInstance(): PrimaryAddressFragment {
      return PrimaryAddressFragment()
    }
  }
}
