// Stand-in for Google Play services (which needs the Play services app; none exists here), for local runs and tests.
package com.google.android.gms.maps.model;

import android.graphics.Bitmap;

/**
 * An image for a marker. The stand-in keeps what it was made from (a resource id, a bitmap or a
 * default-marker hue) and exposes it through its getters, for tests.
 */
public final class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;
    private final float hue;

    BitmapDescriptor(int resourceId, Bitmap bitmap, float hue) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
        this.hue = hue;
    }

    /** The drawable resource this was made from, or 0. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap this was made from, or null. */
    public Bitmap getBitmap() {
        return bitmap;
    }

    /** The hue of a default marker, or NaN when this is not a default marker. */
    public float getHue() {
        return hue;
    }
}
