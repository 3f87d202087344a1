/*
 * Declares the secure-messaging requests: reading contacts, paging the inbox and sent box, polling
 * either box for changes, reading one message, marking it read, deleting it, and sending a message
 * with an optional attachment. Each method takes the Authorization header value and a complete
 * @Url, and returns a lazy Call whose JSON reply is converted into a wrapper. The list requests
 * page with startIndex and maxResults, while the "Changes" requests take only a since value.
 */
package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.internal.entity.wrapper.IdWrapper;
import com.taldavo.sdk.internal.entity.wrapper.InboxWrapper;
import com.taldavo.sdk.internal.entity.wrapper.MessageDetailWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SecureMessageContactsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SentMessagesWrapper;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.PUT;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Retrofit APIs for Secure Messaging
 */
public interface SecureMessageAPI {

    @GET
    @Headers({"Accept: application/json"})
    Call<SecureMessageContactsWrapper> getContacts(@Header("Authorization") String basicAuth, @Url String realUrl);

    /**
     * All three query values are boxed or String, so null omits them. For example, startIndex 20,
     * maxResults 10 and since null produce "?startIndex=20&maxResults=10".
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<InboxWrapper> getInboxMessages(@Header("Authorization") String basicAuth,
                                        @Url String realUrl,
                                        @Query("startIndex") Integer startIndex,
                                        @Query("maxResults") Integer maxResults,
                                        @Query("since") String since);

    /**
     * Sends only since, with no paging, so the whole change set comes back in one reply.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<InboxWrapper> getInboxMessagesChanges(@Header("Authorization") String basicAuth,
                                               @Url String realUrl,
                                               @Query("since") String since);

    /**
     * messageType is sent as a query parameter here and in removeMessage, so callers pass the same
     * type value to both.
     */
    @GET
    @Headers({"Accept: application/json"})
    Call<MessageDetailWrapper> getMessageDetail(@Header("Authorization") String basicAuth,
                                                @Url String realUrl,
                                                @Query("messageType") String messageType);

    @GET
    @Headers({"Accept: application/json"})
    Call<SentMessagesWrapper> getSentMessages(@Header("Authorization") String basicAuth,
                                              @Url String realUrl,
                                              @Query("startIndex") Integer startIndex,
                                              @Query("maxResults") Integer maxResults,
                                              @Query("since") String since);

    @GET
    @Headers({"Accept: application/json"})
    Call<SentMessagesWrapper> getSentMessagesChanges(@Header("Authorization") String basicAuth,
                                                     @Url String realUrl,
                                                     @Query("since") String since);

    /**
     * Even though the method is DELETE, the reply is still converted into a MessageDetailWrapper.
     */
    @DELETE
    @Headers({"Accept: application/json"})
    Call<MessageDetailWrapper> removeMessage(@Header("Authorization") String basicAuth,
                                             @Url String realUrl,
                                             @Query("messageType") String messageType);

    /**
     * Each RequestBody becomes one multipart part, named by its annotation and typed by that
     * body's own media type. A null RequestBody is skipped, so a new message can leave out
     * sourceMessageId, actionType and the attachment parts. The attachments parameter is sent
     * under the part name "attachment".
     */
    @Multipart
    @POST
    @Headers({"Accept: application/json"})
    Call<IdWrapper> sendMessage(@Header("Authorization") String basicAuth,
                                @Url String realUrl,
                                @Part("toList") RequestBody toList,
                                @Part("subject") RequestBody subject,
                                @Part("topicType") RequestBody topicType,
                                @Part("body") RequestBody body,
                                @Part("sourceMessageId") RequestBody sourceMessageId,
                                @Part("actionType") RequestBody actionType,
                                @Part("sourceMessageType") RequestBody sourceMessageType,
                                @Part("attachment") RequestBody attachments,
                                @Part("contentType") RequestBody contentType,
                                @Part("filename") RequestBody filename,
                                @Part("attachHealthSummary") RequestBody attachHealthSummary);

    /**
     * The PUT has no body parameter, so Retrofit sends an empty request body and the URL alone
     * identifies the message.
     */
    @PUT
    @Headers({"Accept: application/json"})
    Call<MessageDetailWrapper> updateMessageRead(@Header("Authorization") String basicAuth,
                                                 @Url String realUrl);

}
