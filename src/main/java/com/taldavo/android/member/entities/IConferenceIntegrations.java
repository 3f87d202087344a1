/*
 * Lists conference integrations and gives the chat AI and status URLs.
 */
package com.taldavo.android.member.entities;

import java.util.List;

public interface IConferenceIntegrations {
    List<ConferenceIntegration> getConferenceIntegrations();
    String getChatAIUrl();
    String getChatAIStatusUrl();
}
