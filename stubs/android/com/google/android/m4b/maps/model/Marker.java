// Stand-in for the maps SDK's public Marker (the SDK is not served): one marker of the stand-in
// map; changes redraw the map.
package com.google.android.m4b.maps.model;

public final class Marker {

    /** What the marker tells when it changes: the stand-in map that shows it. */
    public interface Host {
        void onMarkerChanged(Marker marker);

        void onMarkerRemoved(Marker marker);
    }

    private final Host host;
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;

    public Marker(Host host, MarkerOptions options) {
        this.host = host;
        this.position = options.getPosition();
        this.title = options.getTitle();
        this.icon = options.getIcon() != null ? options.getIcon() : BitmapDescriptorFactory.defaultMarker();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        this.position = position;
        host.onMarkerChanged(this);
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
        host.onMarkerChanged(this);
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
        host.onMarkerChanged(this);
    }

    public void remove() {
        host.onMarkerRemoved(this);
    }
}
