/*
 * Keeps the href and named RestLinks the server sends with an entity, and looks links up by name
 * through a map built on first use.
 */
package com.taldavo.sdk.internal.entity;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Base of the entities the server sends: their own href and their named links.
 */
public abstract class AbsSDKEntity extends AbsParcelableEntity {
    @Expose
    private List<RestLink> links;

    @Expose
    private String href;

    /**
     * Transient, so neither JSON nor a parcel carries it. setLinks clears it and getLink rebuilds
     * it.
     */
    private transient Map<String, RestLink> linksMap;

    public String getHref() {
        return href;
    }

    public void setHref(final String href) {
        this.href = href;
    }

    public List<RestLink> getLinks() {
        return links;
    }

    public void setLinks(final List<RestLink> links) {
        this.links = links;
        linksMap = null;
    }

    public RestLink getLink(final String name) {
        if (linksMap == null) {
            linksMap = new HashMap<>();
            if (links != null) {
                for (RestLink link : links) {
                    // When two links share a name, the later one wins; a missing name or a null
                    // list makes getLink return null.
                    linksMap.put(link.getName(), link);
                }
            }
        }
        return linksMap.get(name);
    }
}
