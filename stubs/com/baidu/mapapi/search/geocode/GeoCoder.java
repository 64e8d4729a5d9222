// Stand-in for the Baidu map SDK (com.baidu.mapapi): finds the places around a point with the device's android.location.Geocoder (one page: later pages are empty; no Geocoder on the device gives RESULT_NOT_FOUND, a failing lookup NETWORK_ERROR); answers on the main thread.
package com.baidu.mapapi.search.geocode;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class GeoCoder {
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "bd-geocoder");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetGeoCoderResultListener listener;

    private GeoCoder() {
    }

    public static GeoCoder newInstance() {
        return new GeoCoder();
    }

    public void setOnGetGeoCodeResultListener(OnGetGeoCoderResultListener listener) {
        this.listener = listener;
    }

    public boolean reverseGeoCode(ReverseGeoCodeOption option) {
        if (option == null || option.location == null) {
            return false;
        }
        Context context = SDKInitializer.getContext();
        worker.execute(() -> {
            ReverseGeoCodeResult result = new ReverseGeoCodeResult();
            if (context == null || !Geocoder.isPresent()) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            } else if (option.pageNum <= 0) {
                try {
                    // The point goes to the platform Geocoder as given, with no conversion from
                    // Baidu's coordinate system, and each place is a geocoded address rather than
                    // a Baidu point of interest.
                    List<Address> found = new Geocoder(context, Locale.getDefault())
                            .getFromLocation(option.location.latitude, option.location.longitude, Math.max(1, option.pageSize));
                    if (found != null) {
                        for (Address address : found) {
                            if (!address.hasLatitude() || !address.hasLongitude()) {
                                continue;
                            }
                            PoiInfo poi = new PoiInfo();
                            poi.name = address.getFeatureName();
                            poi.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : address.getThoroughfare();
                            poi.city = address.getLocality();
                            poi.location = new LatLng(address.getLatitude(), address.getLongitude());
                            result.poiList.add(poi);
                        }
                    }
                } catch (IOException e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
            }
            main.post(() -> {
                OnGetGeoCoderResultListener target = listener;
                if (target != null) {
                    target.onGetReverseGeoCodeResult(result);
                }
            });
        });
        return true;
    }

    /** Further answers are dropped. */
    public void destroy() {
        listener = null;
    }
}
