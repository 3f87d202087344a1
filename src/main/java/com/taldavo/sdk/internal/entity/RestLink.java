package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;

/**
 * A named link the server hands out: the URL to call for one action on an entity.
 */
public class RestLink extends AbsParcelableEntity {
    @Expose
    private String name;

    @Expose
    private String url;

    @Expose
    private String method;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getMethod() {
        return method;
    }

    public static final Creator<RestLink> CREATOR = new ParcelableCreator<>(RestLink.class);
}
