/*
 * Turns device positions into province, city and district names. requestLocation first takes the
 * newest last-known fix across the enabled providers, then registers for updates from the network
 * and GPS providers. Each fix goes through resolve: it is geocoded on a single worker thread, and
 * the names are posted back to the main thread. The listener field is read only when a result is
 * delivered, so stopLocation, by clearing it, also drops geocodes still in flight.
 */
package com.belvinex.pailide.bdmap;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.belvinex.pailide.utils.LogUtils;
import com.belvinex.pailide.utils.Utils;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Finds the province, city and district the device is in, through the platform LocationManager
 * and Geocoder. One instance for the app; it uses the context stored by Utils.init.
 * The city is given without its trailing "市" (callers add it).
 */
public class BDLocation {

    private static final String TAG = "BDLocation";
    /**
     * requestLocationUpdates limits updates to at most one every 5 s and one per 100 m moved.
     */
    private static final long MIN_TIME_MS = 5000;
    private static final float MIN_DISTANCE_M = 100f;

    public interface CityLocationListener {
        void cityName(String cityName, String provinceName, String districtName);
    }

    private static volatile BDLocation sInstance;

    private final Context mContext;
    private final LocationManager mLocationManager;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * Geocoder calls block, so they run here one at a time, in the order the fixes arrived.
     */
    private final ExecutorService mGeocodeExecutor = Executors.newSingleThreadExecutor();
    private CityLocationListener mCityListener;

    /**
     * One listener serves both providers, so a single removeUpdates call stops them both.
     */
    private final LocationListener mLocationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            resolve(location);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Keeps the application context, so the singleton holds no activity. getSystemService may
     * return null, which later methods check.
     */
    private BDLocation(Context context) {
        mContext = context.getApplicationContext();
        mLocationManager = (LocationManager) mContext.getSystemService(Context.LOCATION_SERVICE);
    }

    /**
     * Double-checked locking: the volatile field lets later calls skip the lock once the instance
     * exists.
     */
    public static BDLocation getInstance() {
        if (sInstance == null) {
            synchronized (BDLocation.class) {
                if (sInstance == null) {
                    sInstance = new BDLocation(Utils.getContext());
                }
            }
        }
        return sInstance;
    }

    /**
     * Starts locating; listener gets the place for the last known position at once (when there
     * is one) and for every update until stopLocation.
     */
    public void requestLocation(CityLocationListener listener) {
        // Clears any earlier registration, so a repeat call does not leave old updates running.
        // The new listener replaces the old one.
        stopUpdates();
        mCityListener = listener;
        if (mLocationManager == null) {
            return;
        }
        try {
            Location last = null;
            // Only enabled providers are asked, and the newest fix by time wins. For example, a
            // network fix at time 100 beats a GPS fix at time 80.
            for (String provider : mLocationManager.getProviders(true)) {
                Location location = mLocationManager.getLastKnownLocation(provider);
                if (location != null && (last == null || location.getTime() > last.getTime())) {
                    last = location;
                }
            }
            if (last != null) {
                resolve(last);
            }
            // Each enabled provider delivers its updates on the main looper, and they go into
            // resolve like the cached fix.
            for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
                if (mLocationManager.isProviderEnabled(provider)) {
                    mLocationManager.requestLocationUpdates(provider, MIN_TIME_MS, MIN_DISTANCE_M,
                            mLocationListener, Looper.getMainLooper());
                }
            }
        } catch (SecurityException | IllegalArgumentException e) {
            // No location permission yet; MainActivity asks again once it is granted.
            LogUtils.e(TAG, "requestLocation: " + e.getMessage());
        }
    }

    public void stopLocation() {
        stopUpdates();
        mCityListener = null;
    }

    private void stopUpdates() {
        if (mLocationManager != null) {
            mLocationManager.removeUpdates(mLocationListener);
        }
    }

    /**
     * Turns the position into an address off the main thread and hands the names to the
     * listener on the main thread.
     */
    private void resolve(final Location location) {
        // Without a geocoding backend, no names are ever delivered to the listener.
        if (!Geocoder.isPresent()) {
            return;
        }
        mGeocodeExecutor.execute(new Runnable() {
            @Override
            public void run() {
                Address address = null;
                try {
                    // Asks for a single Chinese-locale result, which matches the "市" suffix check
                    // on the city.
                    List<Address> addresses = new Geocoder(mContext, Locale.CHINA)
                            .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
                    if (addresses != null && !addresses.isEmpty()) {
                        address = addresses.get(0);
                    }
                } catch (IOException | IllegalArgumentException e) {
                    LogUtils.e(TAG, "geocode: " + e.getMessage());
                }
                // A fix that cannot be geocoded is dropped without calling the listener.
                if (address == null) {
                    return;
                }
                // When the locality is empty, the sub-administrative area is used as the city.
                String city = address.getLocality();
                if (TextUtils.isEmpty(city)) {
                    city = address.getSubAdminArea();
                }
                final String cityName = stripCitySuffix(city);
                final String provinceName = emptyIfNull(address.getAdminArea());
                final String districtName = emptyIfNull(address.getSubLocality());
                mMainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Read at delivery time, so a stopLocation call made after the geocode
                        // started silences this result.
                        CityLocationListener listener = mCityListener;
                        if (listener != null) {
                            listener.cityName(cityName, provinceName, districtName);
                        }
                    }
                });
            }
        });
    }

    private static String stripCitySuffix(String city) {
        if (city == null) {
            return "";
        }
        // For example, "杭州市" becomes "杭州", "杭州" stays as it is, and null gives "".
        return city.endsWith("市") ? city.substring(0, city.length() - 1) : city;
    }

    private static String emptyIfNull(String s) {
        return s == null ? "" : s;
    }
}
