// Stand-in for the Baidu map SDK (com.baidu.mapapi): suggests places for typed words with the device's android.location.Geocoder (no Geocoder gives RESULT_NOT_FOUND, a failing lookup NETWORK_ERROR); answers on the main thread.
package com.baidu.mapapi.search.sug;

import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.io.IOException;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SuggestionSearch {
    private static final int MAX_RESULTS = 10;
    private static final ExecutorService worker = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "bd-suggestion");
        t.setDaemon(true);
        return t;
    });

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile OnGetSuggestionResultListener listener;

    private SuggestionSearch() {
    }

    public static SuggestionSearch newInstance() {
        return new SuggestionSearch();
    }

    public void setOnGetSuggestionResultListener(OnGetSuggestionResultListener listener) {
        this.listener = listener;
    }

    public boolean requestSuggestion(SuggestionSearchOption option) {
        if (option == null || option.keyword == null || option.keyword.isEmpty()) {
            return false;
        }
        Context context = SDKInitializer.getContext();
        worker.execute(() -> {
            SuggestionResult result = new SuggestionResult();
            if (context == null || !Geocoder.isPresent()) {
                result.error = SearchResult.ERRORNO.RESULT_NOT_FOUND;
            } else {
                try {
                    String query = option.city == null || option.city.isEmpty() ? option.keyword : option.city + " " + option.keyword;
                    List<Address> found = new Geocoder(context, Locale.getDefault()).getFromLocationName(query, MAX_RESULTS);
                    if (found != null) {
                        for (Address address : found) {
                            SuggestionResult.SuggestionInfo info = new SuggestionResult.SuggestionInfo();
                            info.key = address.getFeatureName();
                            info.city = address.getLocality();
                            info.district = address.getSubLocality();
                            info.address = address.getMaxAddressLineIndex() >= 0 ? address.getAddressLine(0) : "";
                            info.tag = "";
                            info.pt = address.hasLatitude() && address.hasLongitude() ? new LatLng(address.getLatitude(), address.getLongitude()) : null;
                            result.suggestions.add(info);
                        }
                    }
                } catch (IOException e) {
                    result.error = SearchResult.ERRORNO.NETWORK_ERROR;
                }
            }
            main.post(() -> {
                OnGetSuggestionResultListener target = listener;
                if (target != null) {
                    target.onGetSuggestionResult(result);
                }
            });
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
