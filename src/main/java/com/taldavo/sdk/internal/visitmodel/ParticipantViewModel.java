/*
 * Participant-side visit view model that builds a ParticipantDelegate. Once connect has created
 * the delegate, startStream asks it to send the connected signal.
 */
package com.taldavo.sdk.internal.visitmodel;

import com.taldavo.sdk.internal.visit.poll.ParticipantDelegate;
import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;
import com.taldavo.sdk.internal.visitconsole.config.VideoConfig;

public class ParticipantViewModel extends VisitViewModel<ParticipantDelegate, VideoParticipantImpl> {

    private static final String TAG = "com.taldavo.sdk.internal.d.k.c";

    public static ParticipantViewModel create() {
        return new ParticipantViewModel();
    }

    @Override
    public ParticipantDelegate createDelegate(VideoConfig videoConfig) {
        return new ParticipantDelegate(videoConfig);
    }

    public void startStream() {
        // Requires an earlier connect, since delegate is null until then.
        delegate.sendConnected();
    }
}
