/*
 * Describes one device integration: exam data, a type, an identifier and a raw status string.
 * getdiStatus derives a cached enum from that status string. The enum is computed on the first
 * request and reused until setStatus clears it, and setdiStatus can replace it directly.
 */
package com.taldavo.android.member.entities.member;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

public class DeviceIntegration extends AbsEntity {

    public enum DeviceIntegrationStatus {
        IS_PAIRED, NOT_PAIRED, PARTIAL_MATCH, NOT_FOUND
    }

    public static final AbsParcelableEntity.AbsParcelableCreator<DeviceIntegration> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(DeviceIntegration.class);

    private TytoExamData[] examData;
    private String status;
    private DeviceIntegrationStatus diStatus;
    private String type;
    private String encryptedId;


    private String getStatus() {
        return status;
    }

    /**
     * Clearing diStatus makes the next getdiStatus recompute from the new string instead of
     * returning the enum cached for the old one.
     */
    private void setStatus(String status) {
        this.status = status;
        this.diStatus = null;
    }

    public TytoExamData[] getExamData() {
        return examData;
    }

    /**
     * The identifier lives in encryptedId; setId writes that same field.
     */
    public String getId() {
        return encryptedId;
    }

    public String getType() {
        return type;
    }

    public DeviceIntegrationStatus getdiStatus() {
        // A cached value, including one set through setdiStatus, wins over the status string.
        if (diStatus != null) {
            return diStatus;
        }
        // Maps the three known status strings to enum values, and any other string becomes
        // NOT_FOUND; for example, "PATIENT_PAIRED" gives IS_PAIRED. status must be non-null when
        // nothing is cached, since equals is called on it.
        if (status.equals("PATIENT_NOT_PAIRED")) {
            diStatus = DeviceIntegrationStatus.NOT_PAIRED;
        } else if (status.equals("PATIENT_PAIRED")) {
            diStatus = DeviceIntegrationStatus.IS_PAIRED;
        } else if (status.equals("PATIENT_PARTIALLY_MATCHED")) {
            diStatus = DeviceIntegrationStatus.PARTIAL_MATCH;
        } else {
            diStatus = DeviceIntegrationStatus.NOT_FOUND;
        }
        return diStatus;

    }

    public void setExamData(TytoExamData[] examData) {
        this.examData = examData;
    }

    public void setId(String id) {
        this.encryptedId = id;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setdiStatus(DeviceIntegrationStatus diStatus) {
        this.diStatus = diStatus;
    }

}
