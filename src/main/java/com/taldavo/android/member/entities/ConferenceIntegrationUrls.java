/*
 * Looks up URLs for the ORBITA conference integration in an installation's list of integrations.
 * Both methods scan the same list and return null when the list is null or holds no ORBITA entry.
 */
package com.taldavo.android.member.entities;

import java.util.List;

public final class ConferenceIntegrationUrls {

    public static String getOrbitaWaitingRoomStatusUrl(IConferenceIntegrations installationConfiguration) {
        String result = null;

        List<ConferenceIntegration> integrations = installationConfiguration.getConferenceIntegrations();
        if (integrations != null) {
            for (ConferenceIntegration integration : integrations) {
                // The loop does not stop at a match, so with several ORBITA entries the URL from
                // the last one is returned.
                if (ConferenceIntegration.IntegrationContext.ORBITA.equals(integration.getContext())) {
                    result = integration.getConfig().getWaitingRoomStatusUrl();
                }
            }
        }

        return result;
    }

    public static String getOrbitaWaitingRoomAiUrl(IConferenceIntegrations installationConfiguration) {
        String result = null;

        final List<ConferenceIntegration> integrations = installationConfiguration.getConferenceIntegrations();

        if (integrations != null) {
            for (ConferenceIntegration integration : integrations) {
                if (ConferenceIntegration.IntegrationContext.ORBITA.equals(integration.getContext())) {
                    result = integration.getConfig().getWaitingRoomAIUrl();
                }
            }
        }

        return result;
    }
}
