package com.taldavo.sdk;

import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.taldavo.sdk.entity.visit.Visit;
import com.taldavo.sdk.exception.UnsupportedVideoPlatformException;
import com.taldavo.sdk.internal.AWSDKImpl;
import com.taldavo.sdk.internal.entity.visit.VisitCostImpl;
import com.taldavo.sdk.internal.entity.visit.VisitImpl;
import com.taldavo.sdk.internal.entity.wrapper.VideoParticipantWrapper;
import com.taldavo.sdk.internal.util.AuthTokenStore;
import com.google.gson.GsonBuilder;

/**
 * The SDK's static entry points for the app: the visit consoles, and the auth token the SDK holds.
 */
public final class AWSDKAmWell {

    private AWSDKAmWell() {
    }

    /**
     * The intent that opens the consumer's video or chat console for the visit.
     */
    public static Intent getConsumerConsoleIntent(@NonNull final AWSDK sdk, @NonNull final Visit visit, @Nullable final Intent configIntent)
            throws UnsupportedVideoPlatformException {
        return ((AWSDKImpl) sdk).makeConsumerVisitIntent((VisitImpl) visit, configIntent);
    }

    /**
     * The intent that opens the guest console for the video participant the server answered with
     * (the JSON of its video participant response).
     */
    public static Intent getGuestConsoleIntent(@NonNull final AWSDK sdk, @NonNull final String participantJson, @Nullable final Intent configIntent)
            throws UnsupportedVideoPlatformException {
        VideoParticipantWrapper wrapper = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
                .fromJson(participantJson, VideoParticipantWrapper.class);
        if (wrapper == null || wrapper.getEntity() == null) {
            throw new UnsupportedVideoPlatformException();
        }
        return ((AWSDKImpl) sdk).makeGuestVideoVisitIntent(wrapper.getEntity(), configIntent);
    }

    /**
     * The auth token the SDK was given for the server at the URL, or null.
     */
    @Nullable
    public static String getAuthToken(@NonNull final String baseUrl) {
        return AuthTokenStore.getInstance().getToken(baseUrl);
    }

    public static void clearAuthTokens() {
        AuthTokenStore.getInstance().clearAll();
    }

    /**
     * Sets the visit's cost from the JSON of the visit's cost, as the server answers for it.
     */
    public static void addVisitCostFromJson(@NonNull final Visit visit, @NonNull final String json) {
        VisitCostImpl cost = new GsonBuilder().excludeFieldsWithoutExposeAnnotation().create().fromJson(json, VisitCostImpl.class);
        if (cost == null) {
            throw new IllegalArgumentException("no visit cost in response");
        }
        ((VisitImpl) visit).setVisitCost(cost);
    }
}
