/*
 * Returns the device's last known location as an AMapLocation, with a street address from the
 * platform Geocoder when one is found. The result is kept in a static field, so a later call that
 * finds no fix, or fails, still returns the earlier one.
 */
package com.norrano.icare.base.utils;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;

import com.amap.api.location.AMapLocation;
import com.norrano.icare.signal.utils.AppUtils;
import com.norrano.icare.signal.utils.Logger;

import java.io.IOException;
import java.util.List;

public class LocationUtils {
    /**
     * Holds the last location any call found. It is replaced only when a provider has a cached
     * fix.
     */
    private static AMapLocation sLastLocation;

    /**
     * The device's last known location with its address, else the one kept from before; null when
     * there never was one (or no location permission).
     */
    public static AMapLocation getLastLocation() {
        Context app = AppUtils.getApp();
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        try {
            // Only enabled providers are asked. The first one with a cached fix wins and the loop
            // stops there.
            for (String provider : manager.getProviders(true)) {
                Location location = manager.getLastKnownLocation(provider);
                if (location != null) {
                    sLastLocation = new AMapLocation(location);
                    // Geocoding can throw IOException. The location is already stored by then, so
                    // it is still returned, only without an address.
                    List<Address> addresses = new Geocoder(app).getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        sLastLocation.setAddress(addresses.get(0).getAddressLine(0));
                    }
                    break;
                }
            }
        } catch (SecurityException | IOException e) {
            Logger.d("LocationUtils", e.toString());
        }
        return sLastLocation;
    }
}
