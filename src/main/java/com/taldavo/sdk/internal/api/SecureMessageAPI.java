package com.taldavo.sdk.internal.api;

import com.taldavo.sdk.internal.entity.wrapper.IdWrapper;
import com.taldavo.sdk.internal.entity.wrapper.InboxWrapper;
import com.taldavo.sdk.internal.entity.wrapper.MessageDetailWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SecureMessageContactsWrapper;
import com.taldavo.sdk.internal.entity.wrapper.SentMessagesWrapper;

import g.d0;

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

    @GET
    @Headers({"Accept: application/json"})
    Call<InboxWrapper> getInboxMessages(@Header("Authorization") String basicAuth,
                                        @Url String realUrl,
                                        @Query("startIndex") Integer startIndex,
                                        @Query("maxResults") Integer maxResults,
                                        @Query("since") String since);

    @GET
    @Headers({"Accept: application/json"})
    Call<InboxWrapper> getInboxMessagesChanges(@Header("Authorization") String basicAuth,
                                               @Url String realUrl,
                                               @Query("since") String since);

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

    @DELETE
    @Headers({"Accept: application/json"})
    Call<MessageDetailWrapper> removeMessage(@Header("Authorization") String basicAuth,
                                             @Url String realUrl,
                                             @Query("messageType") String messageType);

    @Multipart
    @POST
    @Headers({"Accept: application/json"})
    Call<IdWrapper> sendMessage(@Header("Authorization") String basicAuth,
                                @Url String realUrl,
                                @Part("toList") d0 toList,
                                @Part("subject") d0 subject,
                                @Part("topicType") d0 topicType,
                                @Part("body") d0 body,
                                @Part("sourceMessageId") d0 sourceMessageId,
                                @Part("actionType") d0 actionType,
                                @Part("sourceMessageType") d0 sourceMessageType,
                                @Part("attachment") d0 attachments,
                                @Part("contentType") d0 contentType,
                                @Part("filename") d0 filename,
                                @Part("attachHealthSummary") d0 attachHealthSummary);

    @PUT
    @Headers({"Accept: application/json"})
    Call<MessageDetailWrapper> updateMessageRead(@Header("Authorization") String basicAuth,
                                                 @Url String realUrl);

}
