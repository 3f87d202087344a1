/*
 * Defines a parcelable entity with no fields of its own, exposing a CREATOR built from its class.
 */
package com.taldavo.sdk.internal.visitconsole.visit;

import com.taldavo.sdk.internal.entity.AbsParcelableEntity;

public class TytoLiveStreamContainer extends AbsParcelableEntity {
    public static final ParcelableCreator<TytoLiveStreamContainer> CREATOR = new ParcelableCreator<>(TytoLiveStreamContainer.class);

}
