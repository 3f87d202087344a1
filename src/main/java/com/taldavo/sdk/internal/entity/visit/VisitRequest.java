/*
 * Collects the fields for a visit-creation request through setters and leaves them in private
 * fields for Gson to serialize as the body. setConsumer narrows any Consumer to a VisitConsumer
 * wrapping a ConsumerImpl, while setVisitConsumer takes one that is already built. The speed pass
 * id and the encrypted visit id share one field, and CREATOR lets Android rebuild the request from
 * a parcel.
 */
package com.taldavo.sdk.internal.entity.visit;

import com.taldavo.sdk.entity.consumer.Consumer;
import com.taldavo.sdk.internal.entity.AbsSDKEntity;
import com.taldavo.sdk.internal.entity.consumer.ConsumerImpl;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * The body that creates a visit: who it is for, with whom, how, and the intake answers.
 */
public class VisitRequest extends AbsSDKEntity {
    /**
     * encryptedVisitId, persistentVisitId, providerId, firstAvailableConfigurationId and
     * ignorePropagation have setters but no getters here; they are read when Gson serializes the
     * request.
     */
    @Expose
    private String encryptedVisitId;
    @Expose
    private String persistentVisitId;
    @Expose
    private VisitConsumer consumer;
    @Expose
    private String providerId;
    @Expose
    private String firstAvailableConfigurationId;
    @Expose
    private String modalityType;
    @Expose
    private String triageIntake;
    @Expose
    private List<String> triageIntakeAnswerList;
    /**
     * Defaults to false when setIgnorePropagation is never called.
     */
    @Expose
    private boolean ignorePropagation;

    public void setEncryptedVisitId(final String encryptedVisitId) {
        this.encryptedVisitId = encryptedVisitId;
    }

    public void setPersistentVisitId(final String persistentVisitId) {
        this.persistentVisitId = persistentVisitId;
    }

    public void setConsumer(final Consumer consumer) {
        // Only a ConsumerImpl is wrapped. A null or any other Consumer implementation sets the
        // field to null, replacing any consumer set before.
        this.consumer = consumer instanceof ConsumerImpl ? new VisitConsumer((ConsumerImpl) consumer) : null;
    }

    public void setVisitConsumer(final VisitConsumer consumer) {
        this.consumer = consumer;
    }

    public void setProviderId(final String providerId) {
        this.providerId = providerId;
    }

    public void setFirstAvailableConfigurationId(final String firstAvailableConfigurationId) {
        this.firstAvailableConfigurationId = firstAvailableConfigurationId;
    }

    /**
     * Returns the value that setModalityType stores.
     */
    public String getModality() {
        return modalityType;
    }

    public void setModalityType(final String modalityType) {
        this.modalityType = modalityType;
    }

    public String getTriageIntake() {
        return triageIntake;
    }

    public void setTriageIntake(final String triageIntake) {
        this.triageIntake = triageIntake;
    }

    public List<String> getTriageIntakeAnswerList() {
        return triageIntakeAnswerList;
    }

    public void setTriageIntakeAnswerList(final List<String> triageIntakeAnswerList) {
        this.triageIntakeAnswerList = triageIntakeAnswerList;
    }

    /**
     * Reads the same field that setEncryptedVisitId writes, so setting one sets the other; there
     * is no separate speed pass field.
     */
    public String getSpeedPassId() {
        return encryptedVisitId;
    }

    public void setIgnorePropagation(final boolean ignorePropagation) {
        this.ignorePropagation = ignorePropagation;
    }

    public static final Creator<VisitRequest> CREATOR = new ParcelableCreator<>(VisitRequest.class);
}
