/* Stand-in for Google Maps' BitmapDescriptor (play-services-maps 16 is not served): names the
 * drawable a marker shows. */
package com.google.android.gms.maps.model;

public final class BitmapDescriptor {
    private final int resourceId;

    BitmapDescriptor(int resourceId) {
        this.resourceId = resourceId;
    }

    public int getResourceId() {
        return resourceId;
    }
}
