/*
 * Holds one video participant in a mutable field, read and replaced through a getter and setter.
 */
package com.taldavo.android.member.entities.participant;

public class VideoParticipantWrapper {
    public VideoParticipant getVideoParticipant() {
        return videoParticipant;
    }

    public void setVideoParticipant(VideoParticipant videoParticipant) {
        this.videoParticipant = videoParticipant;
    }

    VideoParticipant videoParticipant;
}
