/*
 * Stand-in for play-services-location (Google Play services is not on a device under
 * Robolectric): the fused location client hands on to android.location.LocationManager.
 */
package com.google.android.gms.location;

/** A request for updates; the stand-in takes every update the providers give. */
public class LocationRequest {
}
