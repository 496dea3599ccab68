/* Stand-in for Google Maps' Projection (play-services-maps 16 is not served): the region that a
 * map view of the given size shows around the camera, in Web Mercator (256 dp tiles). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.VisibleRegion;

public final class Projection {
    private final VisibleRegion visibleRegion;

    Projection(CameraPosition camera, int widthPx, int heightPx, float density) {
        double world = worldSizePx(camera.zoom, density);
        double cx = x(camera.target.longitude);
        double cy = y(camera.target.latitude);
        double halfWidth = widthPx / 2.0 / world;
        double halfHeight = heightPx / 2.0 / world;
        visibleRegion = new VisibleRegion(new LatLngBounds(
                new LatLng(latitude(cy + halfHeight), longitude(cx - halfWidth)),
                new LatLng(latitude(cy - halfHeight), longitude(cx + halfWidth))));
    }

    public VisibleRegion getVisibleRegion() {
        return visibleRegion;
    }

    static double worldSizePx(double zoom, float density) {
        return 256 * density * Math.pow(2, zoom);
    }

    /** Mercator x in [0, 1] of a longitude. */
    static double x(double longitude) {
        return (longitude + 180) / 360;
    }

    /** Mercator y in [0, 1] of a latitude, 0 at the north. */
    static double y(double latitude) {
        double sin = Math.sin(Math.toRadians(latitude));
        return 0.5 - Math.log((1 + sin) / (1 - sin)) / (4 * Math.PI);
    }

    static double longitude(double x) {
        return x * 360 - 180;
    }

    static double latitude(double y) {
        return 90 - Math.toDegrees(2 * Math.atan(Math.exp((y - 0.5) * 2 * Math.PI)));
    }
}
