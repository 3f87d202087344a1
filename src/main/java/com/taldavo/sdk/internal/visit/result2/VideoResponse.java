/*
 * Adds no behaviour; it only fixes RemoteLogResult's value type to VideoParticipantImpl.
 */
package com.taldavo.sdk.internal.visit.result2;

import com.taldavo.sdk.internal.entity.visit.VideoParticipantImpl;

/**
 * A RemoteLogResult carrying a guest's VideoParticipantImpl.
 */
public class VideoResponse extends RemoteLogResult<VideoParticipantImpl> {

    public VideoResponse(VideoParticipantImpl value, int code, int retries, Throwable error) {
        super(value, code, retries, error);
    }
}
