/* Stand-in for Google Maps' UiSettings (play-services-maps 16 is not served): keeps the switches. */
package com.google.android.gms.maps;

public final class UiSettings {
    /**
     * Only stored: unlike Google Maps, nothing shows or hides on screen.
     */
    private boolean myLocationButtonEnabled = true;
    private boolean mapToolbarEnabled = true;

    UiSettings() {
    }

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public void setMapToolbarEnabled(boolean enabled) {
        mapToolbarEnabled = enabled;
    }

    public boolean isMapToolbarEnabled() {
        return mapToolbarEnabled;
    }
}
