/*
 * Wraps the server's pairing answer in one nested TytoLiveStreamPairingResponse field. Callers
 * reach the pairing details only through getTytoLiveStreamPairingResponse.
 */
package com.taldavo.android.member.entities.tyto;

import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * The server's answer to a live-stream device pairing request.
 */
public class TytoPairingCodeResponse extends AbsParcelableEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<TytoPairingCodeResponse> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(TytoPairingCodeResponse.class);

    /**
     * Null until it is filled in from the answer or set with the setter, so callers must check it
     * before reading the nested details.
     */
    private TytoLiveStreamPairingResponse tytoLiveStreamPairingResponse;

    public TytoLiveStreamPairingResponse getTytoLiveStreamPairingResponse() {
        return tytoLiveStreamPairingResponse;
    }

    public void setTytoLiveStreamPairingResponse(final TytoLiveStreamPairingResponse tytoLiveStreamPairingResponse) {
        this.tytoLiveStreamPairingResponse = tytoLiveStreamPairingResponse;
    }
}
