// Stand-in for the Baidu location SDK (com.baidu.location): locates with the device's own android.location.LocationManager (the freshest known fix, else one new fix within 10 s) and, when asked for the address, names its province and city with android.location.Geocoder; fixes go to the registered listeners on the main thread.
package com.baidu.location;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class LocationClient {
    private static final long FIX_TIMEOUT_MS = 10_000;
    private static final ExecutorService geocoding = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "bd-geocoder");
        t.setDaemon(true);
        return t;
    });

    private final Context context;
    private final Handler main = new Handler(Looper.getMainLooper());
    private final List<BDAbstractLocationListener> listeners = new CopyOnWriteArrayList<>();
    private final List<BDLocationListener> plainListeners = new CopyOnWriteArrayList<>();
    private LocationClientOption option = new LocationClientOption();
    private boolean started;
    private LocationListener pending;
    private final Runnable locate = this::locate;
    private final Runnable giveUp = () -> {
        stopPending();
        deliver(new BDLocation());
    };

    public LocationClient(Context context) {
        this.context = context.getApplicationContext();
        SDKInitializer.initialize(this.context);
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void registerLocationListener(BDLocationListener listener) {
        if (listener != null && !plainListeners.contains(listener)) {
            plainListeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option == null ? new LocationClientOption() : option;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        main.post(locate);
    }

    public void stop() {
        started = false;
        main.removeCallbacks(locate);
        main.removeCallbacks(giveUp);
        stopPending();
    }

    private LocationManager manager() {
        return (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
    }

    private void locate() {
        if (!started) {
            return;
        }
        LocationManager manager = manager();
        Location best = null;
        if (manager != null) {
            for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER}) {
                try {
                    Location known = manager.getLastKnownLocation(provider);
                    if (known != null && (best == null || known.getTime() > best.getTime())) {
                        best = known;
                    }
                } catch (SecurityException | IllegalArgumentException e) {
                    // provider not allowed or not present: try the next one
                }
            }
        }
        if (best != null) {
            fix(best);
            return;
        }
        if (manager == null) {
            deliver(new BDLocation());
            return;
        }
        pending = new LocationListener() {
            @Override
            public void onLocationChanged(Location location) {
                main.removeCallbacks(giveUp);
                stopPending();
                fix(location);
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
        boolean asked = false;
        // The location mode and openGps options are never read: each enabled provider is asked,
        // unlike Baidu's SDK, which chooses its sources by those options.
        for (String provider : new String[]{LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER}) {
            try {
                if (manager.isProviderEnabled(provider)) {
                    manager.requestLocationUpdates(provider, 0, 0, pending, Looper.getMainLooper());
                    asked = true;
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // not allowed: try the next provider
            }
        }
        if (asked) {
            main.postDelayed(giveUp, FIX_TIMEOUT_MS);
        } else {
            pending = null;
            deliver(new BDLocation());
        }
    }

    private void stopPending() {
        if (pending != null) {
            LocationManager manager = manager();
            if (manager != null) {
                manager.removeUpdates(pending);
            }
            pending = null;
        }
    }

    private void fix(Location location) {
        BDLocation result = new BDLocation();
        result.latitude = location.getLatitude();
        result.longitude = location.getLongitude();
        result.radius = location.getAccuracy();
        // Coordinates stay in the device's WGS84 whatever setCoorType asked, and the POI list is
        // never filled, unlike Baidu's SDK, which converts to the requested coordinate system and
        // can list nearby places.
        result.locType = LocationManager.GPS_PROVIDER.equals(location.getProvider()) ? BDLocation.TypeGpsLocation : BDLocation.TypeNetWorkLocation;
        if (!option.needAddress || !Geocoder.isPresent()) {
            deliver(result);
            return;
        }
        geocoding.execute(() -> {
            try {
                List<Address> addresses = new Geocoder(context, Locale.getDefault()).getFromLocation(result.latitude, result.longitude, 1);
                if (addresses != null && !addresses.isEmpty()) {
                    Address address = addresses.get(0);
                    result.province = address.getAdminArea();
                    result.city = address.getLocality() != null ? address.getLocality() : address.getSubAdminArea();
                }
            } catch (IOException | IllegalArgumentException e) {
                // no address: the fix goes out without province and city
            }
            main.post(() -> deliver(result));
        });
    }

    private void deliver(BDLocation location) {
        if (!started) {
            return;
        }
        for (BDAbstractLocationListener listener : listeners) {
            listener.onReceiveLocation(location);
        }
        for (BDLocationListener listener : plainListeners) {
            listener.onReceiveLocation(location);
        }
        if (started && option.scanSpan >= 1000) {
            main.postDelayed(locate, option.scanSpan);
        } else {
            started = false;
        }
    }
}
