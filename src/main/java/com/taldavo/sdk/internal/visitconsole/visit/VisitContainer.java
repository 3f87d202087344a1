/*
 * Captures a snapshot of a VisitImpl so it can be parceled and later written back. The constructor
 * reads the visit's consumer data, cost, topics, triage answers and callback number, plus provider
 * display data, the end-visit link, the session id and two flags. applyToVisit copies only the
 * first group back onto a visit. The provider data, session id, end-visit URL and both flags stay
 * in the container and are never applied back to a visit.
 */
package com.taldavo.sdk.internal.visitconsole.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;
import com.taldavo.sdk.internal.entity.visit.TopicImpl;
import com.taldavo.sdk.internal.entity.visit.TriageQuestionImpl;
import com.taldavo.sdk.internal.entity.visit.VisitConsumer;
import com.taldavo.sdk.internal.entity.visit.VisitCostImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * Parcelable holder for the data of a visit.
 */
public class VisitContainer extends AbsParcelableEntity {

    /**
     * Lets the parceling framework rebuild VisitContainer instances from their class.
     */
    public static final ParcelableCreator<VisitContainer> CREATOR = new ParcelableCreator<>(VisitContainer.class);

    @Expose
    private VisitConsumer consumer;
    @Expose
    private VisitCostImpl visitCost;
    @Expose
    private List<TopicImpl> topics;
    @Expose
    private String otherTopic;
    @Expose
    private boolean shareHealthSummary;
    @Expose
    private List<TriageQuestionImpl> triageQuestions;
    @Expose
    private String callbackNumber;

    // the visit session id
    @Expose
    private String visitSessionId;

    // the assigned provider
    @Expose
    private String assignedProviderName;
    @Expose
    private String assignedProviderImageUrl;

    @Expose
    private String endVisitUrl;

    // whether the visit has been initiated
    @Expose
    private boolean isInitiated;
    @Expose
    private boolean tytoLiveStreamingEnabled;

    /**
     * Construct a new instance from the supplied Visit.
     *
     * @param visit the visit to store the data for.
     */
    public VisitContainer(final VisitImpl visit) {

        consumer = visit.getVisitConsumer();
        // The visit must already have an assigned provider, or this dereference throws before any
        // later field is set.
        assignedProviderName = visit.getAssignedProvider().getFullName();
        // Stays null when the provider has no image, so readers of the getter must handle null.
        assignedProviderImageUrl = visit.getAssignedProvider().hasImage() ? visit.getAssignedProvider()
                .getImageUrl("EXTRA_EXTRA_LARGE") : null;
        isInitiated = visit.isInitiated();
        visitCost = visit.getVisitCost();
        topics = visit.getTopics();
        otherTopic = visit.getOtherTopic();
        shareHealthSummary = visit.isShareHealthSummary();
        triageQuestions = visit.getTriageQuestions();
        callbackNumber = visit.getCallbackNumber();
        // Requires an endVisit link on the visit, since the URL is read from it directly.
        endVisitUrl = visit.getLink("endVisit").getUrl();
        visitSessionId = visit.getVisitSessionId();
        tytoLiveStreamingEnabled = visit.getTytoLiveStreamingEnabled();
    }

    public String getVisitSessionId() {
        return visitSessionId;
    }

    public String getAssignedProviderName() {
        return assignedProviderName;
    }

    public String getAssignedProviderImageUrl() {
        return assignedProviderImageUrl;
    }

    public boolean isTytoLiveStreamingEnabled() {
        return tytoLiveStreamingEnabled;
    }

    /**
     * Apply the data stored in this object to the supplied Visit.
     *
     * @param visit the visit to update
     */
    public void applyToVisit(final VisitImpl visit) {
        // Only these seven fields are restored, so the session id and provider data on the target
        // visit are left untouched.
        visit.setVisitConsumer(consumer);
        visit.setVisitCost(visitCost);
        visit.setVisitTopics(topics);
        visit.setOtherTopic(otherTopic);
        visit.setShareHealthSummary(shareHealthSummary);
        visit.setVisitTriageQuestions(triageQuestions);
        visit.setCallbackNumber(callbackNumber);
    }
}
