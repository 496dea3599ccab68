/* Stand-in for Google Maps' CameraUpdate (play-services-maps 16 is not served): a camera change
 * worked out against the map it is applied to. */
package com.google.android.gms.maps;

import com.google.android.gms.maps.model.CameraPosition;

public abstract class CameraUpdate {
    CameraUpdate() {
    }

    abstract CameraPosition apply(GoogleMap map);
}
