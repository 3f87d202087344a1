/*
 * Shared integer result codes and string keys for video visits, with no logic of their own. Visit
 * outcomes use codes in the 1000 range, guest conference outcomes use codes in the 2000 range, and
 * the strings name extras and statuses.
 */
package com.taldavo.sdk.activity;

public interface VideoVisitConstants {
    public static final int GUEST_CONFERENCE_RESULT_CANCELED = 2001;
    public static final int GUEST_CONFERENCE_RESULT_ENDED = 2000;
    public static final int GUEST_CONFERENCE_RESULT_EXITED = 2002;
    /**
     * String keys, kept apart from the numeric codes; each holds a different text, so two keys
     * never collide in a lookup.
     */
    public static final String VISIT = "awsdkVisit";
    public static final String VISIT_FINISHED_EXTRAS = "awsdkVisitFinishedExtras";
    public static final String VISIT_RESULT_CODE = "awsdkVisitResultCode";
    public static final int VISIT_RESULT_CONSUMER_CANCEL = 1003;
    public static final int VISIT_RESULT_DECLINED = 1005;
    public static final int VISIT_RESULT_FAILED = 1004;
    public static final int VISIT_RESULT_FAILED_TO_END = 1007;
    public static final int VISIT_RESULT_FATAL_EVENT = 1010;
    /**
     * -1 lies outside both result ranges, so an initial value cannot be mistaken for a real
     * outcome code.
     */
    public static final int VISIT_RESULT_INIT = -1;
    public static final int VISIT_RESULT_IVR_REQUESTED = 1009;
    public static final int VISIT_RESULT_NETWORK_FAILURE = 1008;
    public static final int VISIT_RESULT_PERMISSIONS_NOT_GRANTED = 1006;
    public static final int VISIT_RESULT_PROVIDER_GONE = 1000;
    public static final int VISIT_RESULT_READY_FOR_SUMMARY = 1001;
    public static final int VISIT_RESULT_TIMED_OUT = 1002;
    public static final String VISIT_RESUMED_NOTIFICATION = "extraVisitResumedNotification";
    public static final String VISIT_STATUS_APP_SERVER_DISCONNECTED = "statusAppServerDisconnected";
    public static final String VISIT_STATUS_PROVIDER_CONNECTED = "statusProviderConnected";
    public static final String VISIT_STATUS_VIDEO_DISCONNECTED = "statusVideoDisconnected";
}
