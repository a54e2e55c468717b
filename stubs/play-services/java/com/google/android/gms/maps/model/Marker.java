// Stand-in for Google Play services (which needs the Play services app; none exists here), for local runs and tests.
package com.google.android.gms.maps.model;

import android.view.View;

import java.util.function.Function;

/**
 * A marker on a GoogleMap. It keeps what was set on it; showInfoWindow asks the map's
 * InfoWindowAdapter for the window's view.
 */
public final class Marker {
    private final Function<Marker, View> infoWindowRenderer;
    private LatLng position;
    private String title;
    private String snippet;
    private BitmapDescriptor icon;
    private boolean visible;
    private float anchorU;
    private float anchorV;
    private float rotation;
    private Object tag;
    private boolean infoWindowShown;
    private boolean removed;

    /**
     * Stand-in only: made by GoogleMap.addMarker, with the map's hook that asks its
     * InfoWindowAdapter for this marker's window view (null when the adapter gives none).
     */
    public Marker(MarkerOptions options, Function<Marker, View> infoWindowRenderer) {
        this.infoWindowRenderer = infoWindowRenderer;
        position = options.getPosition();
        title = options.getTitle();
        snippet = options.getSnippet();
        icon = options.getIcon();
        visible = options.isVisible();
        anchorU = options.getAnchorU();
        anchorV = options.getAnchorV();
        rotation = options.getRotation();
    }

    public LatLng getPosition() {
        return position;
    }

    public void setPosition(LatLng position) {
        if (position == null) {
            throw new IllegalArgumentException("latlng cannot be null - a position is required.");
        }
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Stand-in only (the real marker has no getter): the image last given to this marker. */
    public BitmapDescriptor getIcon() {
        return icon;
    }

    public float getRotation() {
        return rotation;
    }

    public void setRotation(float rotation) {
        this.rotation = rotation;
    }

    public void setAnchor(float anchorU, float anchorV) {
        this.anchorU = anchorU;
        this.anchorV = anchorV;
    }

    public boolean isVisible() {
        return visible;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
        if (!visible) {
            infoWindowShown = false;
        }
    }

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    /**
     * Asks the map's InfoWindowAdapter (getInfoWindow, then getInfoContents) for the window. A
     * window shows when the adapter gives a view or the marker has a title.
     */
    public void showInfoWindow() {
        if (removed || !visible) {
            return;
        }
        View view = infoWindowRenderer.apply(this);
        infoWindowShown = view != null || title != null;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        removed = true;
        infoWindowShown = false;
    }

    /** Stand-in only: whether remove() was called, or the map was cleared, since it was added. */
    public boolean isRemoved() {
        return removed;
    }
}
