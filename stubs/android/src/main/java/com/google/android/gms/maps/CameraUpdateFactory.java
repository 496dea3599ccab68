/* Stand-in for Google Maps' CameraUpdateFactory (play-services-maps 16 is not served). */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(LatLng latLng, float zoom) {
        return newCameraPosition(new CameraPosition(latLng, zoom));
    }

    /** Centres the bounds and takes the largest zoom at which they fit the map view less padding
     * (at least one pixel). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, final int paddingPx) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(GoogleMap map) {
                if (map.getWidthPx() == 0 || map.getHeightPx() == 0) {
                    throw new IllegalStateException("Map size can't be 0. Most likely, layout has not yet occured for the map view.");
                }
                int width = Math.max(1, map.getWidthPx() - 2 * paddingPx);
                int height = Math.max(1, map.getHeightPx() - 2 * paddingPx);
                double west = Projection.x(bounds.southwest.longitude);
                double east = Projection.x(bounds.northeast.longitude);
                double north = Projection.y(bounds.northeast.latitude);
                double south = Projection.y(bounds.southwest.latitude);
                double tile = 256 * map.getDensity();
                // A west-to-east span below zero is clamped to 1e-12 rather than wrapped across
                // the 180th meridian as Google Maps does.
                double zoom = Math.min(
                        Math.log(width / tile / Math.max(east - west, 1e-12)),
                        Math.log(height / tile / Math.max(south - north, 1e-12))) / Math.log(2);
                LatLng centre = new LatLng(Projection.latitude((north + south) / 2),
                        Projection.longitude((west + east) / 2));
                return new CameraPosition(centre, (float) zoom);
            }
        };
    }
}
