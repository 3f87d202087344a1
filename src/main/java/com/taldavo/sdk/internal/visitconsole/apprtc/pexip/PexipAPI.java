/*
 * Declares the Retrofit interface for the conference REST calls that join a call: get a token with
 * a PIN, post a WebRTC SDP offer as a participant, acknowledge the resulting call, and refresh or
 * release the token. Each path begins with "/", so Retrofit resolves it against the host root of
 * the base URL rather than below its path. Calls whose body is read return a Single of a wrapper
 * type, while ack and release return Completable, so only success or failure is seen.
 */
package com.taldavo.sdk.internal.visitconsole.apprtc.pexip;

import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRefreshTokenWrapper;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRequestTokenRequest;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipRequestTokenWrapper;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipWebRTCCallsRequest;
import com.taldavo.sdk.internal.visitconsole.apprtc.pexip.entity.PexipWebRTCCallsWrapper;

import io.reactivex.Completable;
import io.reactivex.Single;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

// @formatter:off
public interface PexipAPI {
    /**
     * The PIN travels as a header and the display name in the body; the token in the result is
     * what the other calls send as their "token" header.
     */
    @POST("/api/client/v2/conferences/{conference_alias}/request_token")
    @Headers("Accept: application/json")
    Single<PexipRequestTokenWrapper> requestToken(@Header("pin") String pin,
                                             @Path("conference_alias") String conferenceAlias,
                                             @Body PexipRequestTokenRequest pexipRequestTokenRequest);

    /**
     * Needs the token from requestToken and the participant uuid in the path; the request body
     * carries the local SDP.
     */
    @POST("/api/client/v2/conferences/{conference_alias}/participants/{participant_uuid}/calls")
    @Headers("Accept: application/json")
    Single<PexipWebRTCCallsWrapper> calls(@Header("token") String token,
                                                                 @Path("conference_alias") String conferenceAlias,
                                                                 @Path("participant_uuid") String participantUuid,
                                                                 @Body PexipWebRTCCallsRequest pexipWebRTCCallsRequest);

    /**
     * Returns no body; the call uuid goes in the path next to the participant uuid.
     */
    @POST("/api/client/v2/conferences/{conference_alias}/participants/{participant_uuid}/calls/{call_uuid}/ack")
    @Headers("Accept: application/json")
    Completable ack(@Header("token") String token,
                                          @Path("conference_alias") String conferenceAlias,
                                          @Path("participant_uuid") String participantUuid,
                                          @Path("call_uuid") String uuid);


    /**
     * The client replaces its stored token with the result, so the next refresh sends the new
     * token.
     */
    @POST("/api/client/v2/conferences/{conference_alias}/refresh_token")
    @Headers("Accept: application/json")
    Single<PexipRefreshTokenWrapper> refreshToken(@Header("token") String token, @Path("conference_alias") String conferenceAlias);

    /**
     * Releases the token; only completion or an error comes back.
     */
    @POST("/api/client/v2/conferences/{conference_alias}/release_token")
    @Headers("Accept: application/json")
    Completable releaseToken(@Header("token") String token, @Path("conference_alias") String conferenceAlias);

}
