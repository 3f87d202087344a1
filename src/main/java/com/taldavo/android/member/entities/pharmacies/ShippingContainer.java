/*
 * Mutable address holder for prescription shipping. It is created with all five parts at once and
 * can be changed afterwards through the setters.
 */
package com.taldavo.android.member.entities.pharmacies;

import com.taldavo.android.member.entities.AbsEntity;
import com.taldavo.android.member.entities.AbsParcelableEntity;

/**
 * A shipping address for prescriptions.
 */
public class ShippingContainer extends AbsEntity {

    public static final AbsParcelableEntity.AbsParcelableCreator<ShippingContainer> CREATOR = new AbsParcelableEntity.AbsParcelableCreator<>(ShippingContainer.class);

    private String address1;
    private String address2;
    private String city;
    /**
     * State is a free string here, not a State entity.
     */
    private String state;
    /**
     * A String, so a code such as "01234" keeps its leading zero.
     */
    private String zip;

    /**
     * All five parameters are Strings, so passing them in the wrong order still compiles; the
     * order is address1, address2, city, state, zip.
     */
    public ShippingContainer(final String address1, final String address2, final String city, final String state, final String zip) {
        this.address1 = address1;
        this.address2 = address2;
        this.city = city;
        this.state = state;
        this.zip = zip;
    }

    public String getAddress1() {
        return address1;
    }

    public void setAddress1(final String address1) {
        this.address1 = address1;
    }

    public String getAddress2() {
        return address2;
    }

    public void setAddress2(final String address2) {
        this.address2 = address2;
    }

    public String getCity() {
        return city;
    }

    public void setCity(final String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(final String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(final String zip) {
        this.zip = zip;
    }
}
