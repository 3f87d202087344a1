/*
 * Extends Member with a flag for whether the dependent may be edited and a proxies string, and
 * parcels itself as one Gson JSON string. getFullName builds a display name from the first,
 * optional middle and last names. Two Utils switches decide whether a middle part appears at all
 * and whether it comes from the middle name or the stored initial.
 */
package com.taldavo.android.member.entities.member;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.taldavo.android.member.entities.Subscription;
import com.taldavo.android.member.util.Utils;
import com.google.gson.Gson;

public class Dependent extends Member implements Parcelable {
    public static final Parcelable.Creator<Dependent> CREATOR = new Parcelable.Creator<Dependent>() {
        @Override
        public Dependent createFromParcel(Parcel parcelable) {
            Gson gson = new Gson();
            return gson.fromJson(parcelable.readString(), Dependent.class);
        }

        @Override
        public Dependent[] newArray(int size) {
            return new Dependent[size];
        }
    };

    private boolean canEditDependent;
    private String proxies;

    public Dependent() {
        // Start with an empty subscription
        subscription = new Subscription();
    }

    /**
     * Gives the user's full name.
     *
     * @return String
     */
    public String getFullName() {
        final StringBuilder sb = new StringBuilder();

        sb.append(getFirstName()).append(" ");

        // The middle part is added only when the feature switch is on and at least one of middle
        // name or middle initial is non-empty. For example, first "Ann", middle name "Marie" and
        // last "Lee" with both switches on gives "Ann M. Lee".
        if (Utils.isShowMiddleInitialOrNameEnabled() && (!TextUtils.isEmpty(getMiddleName()) ||
                !TextUtils.isEmpty(getMiddleInitial()))) {
            // With the middle-name switch on, the first letter of the middle name is preferred and
            // the stored initial is only the fallback; with it off, only the initial is consulted.
            if (Utils.isShowMiddleName()) {
                if (!TextUtils.isEmpty(getMiddleName())) {
                    sb.append(getMiddleName().charAt(0));
                } else {
                    sb.append(getMiddleInitial());
                }
            } else {
                if (!TextUtils.isEmpty(getMiddleInitial())) {
                    sb.append(getMiddleInitial());
                }
            }
            // The period and trailing space close the middle part, so the last name is still
            // separated by a single space.
            sb.append(". ");
        }

        sb.append(getLastName());
        return sb.toString();
    }

    public String getProxies() {
        return proxies;
    }

    public boolean isCanEditDependent() {
        return canEditDependent;
    }

    /**
     * Sets whether this dependent can be edited.
     */
    public void setCanEditDependent(boolean canEditDependent) {
        this.canEditDependent = canEditDependent;
    }


    public void setProxies(String proxies) {
        this.proxies = proxies;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Gson gson = new Gson();
        dest.writeString(gson.toJson(this));
    }

    /**
     * Copy constructor: the Member fields come from super(member), and the dependent-only fields
     * are reset to not editable with no proxies.
     */
    public Dependent(Member member) {
        super(member);
        this.canEditDependent = false;
        this.proxies = null;
    }
}
