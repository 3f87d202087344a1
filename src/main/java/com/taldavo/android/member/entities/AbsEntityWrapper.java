/*
 * Base for a wrapper around a value of type T that also carries REST links. getLink and
 * getLinksMap share one name-to-link map that is built lazily, so whichever of them runs first
 * builds it for both.
 */
package com.taldavo.android.member.entities;

import com.google.gson.annotations.Expose;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AbsEntityWrapper<T> {

    @Expose
    private List<RestLink> links;

    private Map<String, RestLink> linksMap;

    public abstract T getWrapped();

    protected Map<String, RestLink> convertLinks(final List<RestLink> links) {
        final Map<String, RestLink> linksMap = new HashMap<>();
        for (final RestLink link : links) {
            linksMap.put(link.getName(), link);
        }
        return linksMap;
    }

    public RestLink getLink(final String name) {
        if (linksMap == null) {
            linksMap = convertLinks(links);
        }
        return linksMap.get(name);
    }

    public List<RestLink> getLinks() {
        return links;
    }

    /**
     * Returns the cached map itself, so any change made to it is seen by later getLink calls.
     */
    public Map<String, RestLink> getLinksMap() {
        if (linksMap == null){
            linksMap = convertLinks(links);
        }
        return linksMap;
    }
}
