/*
 * Wraps an array of DeviceIntegration entries and exposes a CREATOR built from
 * AbsParcelableCreator. The array is stored and returned as given, without copying, and stays null
 * when the empty constructor is used.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

public class DeviceIntegrations extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<DeviceIntegrations> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(DeviceIntegrations.class);

    private DeviceIntegration[] deviceIntegrations;

    public DeviceIntegrations() {
    }

    public DeviceIntegrations(DeviceIntegration[] deviceIntegrations) {
        this.deviceIntegrations = deviceIntegrations;
    }

    public DeviceIntegration[] getDeviceIntegrations() {
        return deviceIntegrations;
    }

    public void setDeviceIntegrations(DeviceIntegration[] deviceIntegrations) {
        this.deviceIntegrations = deviceIntegrations;
    }
}
