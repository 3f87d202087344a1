package com.taldavo.android.member.entities.provider.info;

/**
 * Supporting class for <b>ProviderInfo</b> for a provider's education information.
 */
public class Education {

    private Long gradYear;
    private String schoolName;

    /**
     * Getter.
     *
     * @return the gradYear
     */
    public Long getGradYear() {
        return gradYear;
    }

    /**
     * Getter.
     *
     * @return the school name
     */
    public String getSchoolName() {
        return schoolName;
    }

    /**
     * Setter.
     *
     * @param gradYear value to set.
     */
    public void setGradYear(final Long gradYear) {
        this.gradYear = gradYear;
    }

    /**
     * Setter.
     *
     * @param schoolName value to set.
     */
    public void setSchoolName(final String schoolName) {
        this.schoolName = schoolName;
    }
}
