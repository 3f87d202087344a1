/*
 * Callbacks through which a provider info screen reports its message and talk now buttons. The
 * message callback also hands over the provider and the info just shown.
 */
package com.taldavo.android.member.activity.providers;

import com.taldavo.android.member.entities.provider.info.ProviderInfo;
import com.taldavo.android.member.entities.providers.Provider;

public interface OnProviderInfoButtonClickedListener {

    /**
     * Notify listeners that message button has been clicked and provide the just-shown provider info.
     *
     * @param provider     the provider.
     * @param providerInfo the provider info.
     */
    void onMessageClicked(Provider provider, ProviderInfo providerInfo);

    /**
     * Notify listeners that the talk now button has been clicked.
     */
    void onTalkNowClicked();

}
