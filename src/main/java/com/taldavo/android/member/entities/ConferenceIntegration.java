/*
 * Describes one conference integration by context, status and config, parcelled as JSON through
 * the shared generic creator.
 */
package com.taldavo.android.member.entities;

public class ConferenceIntegration extends AbsParcelableEntity {

    private IntegrationContext context;

    private IntegrationStatus status;

    private IntegrationConfig config;

    public IntegrationConfig getConfig() {
        return config;
    }

    public IntegrationContext getContext() {
        return context;
    }

    public IntegrationStatus getStatus() {
        return status;
    }

    /**
     * Gson maps these constants by name; a status string matching none of them deserializes as
     * null.
     */
    public enum IntegrationStatus {
        COMPLETED,
        QUEUED
    }

    public enum IntegrationContext {
        ORBITA
    }

    public static final AbsParcelableCreator<ConferenceIntegration> CREATOR
            = new AbsParcelableCreator<>(ConferenceIntegration.class);
}
