/*
 * Geocodes an address string instead of the device location, reusing the parent's connection,
 * status and result flow but enqueueing the ADDRESS_STRING argument with the shared receiver.
 */
package com.taldavo.android.member.location;

import android.content.Context;

public class FetchLocationResponderFragment extends FetchAddressResponderFragment {

    public static final String ADDRESS_STRING = "address";

    @Override
    protected void enqueueWork(Context context) {
        if (getArguments() != null) {
            String address = getArguments().getString(ADDRESS_STRING);
            FetchAddressIntentService.enqueueWork(context, this.resultReceiver, address);
        }
    }
}
