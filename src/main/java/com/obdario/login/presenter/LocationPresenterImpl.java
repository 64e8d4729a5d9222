/*
 * Wraps a location client so a LocationView can request a fix. The constructor configures the
 * client and registers this object as its listener, and startLocation begins updates.
 * onReceiveLocation either reports error 100 to the view, or stops the client, saves the fix,
 * uploads the coordinates on a background thread when a token is stored, and passes province and
 * city to the view. detach stops the client and drops both references.
 */
package com.obdario.login.presenter;

import android.text.TextUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.network.api.ApiRequests;
import com.weihua.tools.SharePreferenceHelp;

public class LocationPresenterImpl implements LocationPresenter, BDLocationListener {

    private LocationView              view;
    /**
     * Set to null by detach, so every use checks for null first.
     */
    private LocationClient           locationClient = null;

    private LocationClientOption.LocationMode locationMode   = LocationClientOption.LocationMode.Hight_Accuracy;
    private String                            coorType       = "bd09ll";

    public LocationPresenterImpl(LocationView view) {
        this.view = view;
        this.view.setPresenter(this);

        // The client is built on the application-wide instance rather than on the view.
        locationClient = new LocationClient(ApplicationBase.instance);

        // 注册监听
        locationClient.registerLocationListener( this );
        LocationClientOption option = new LocationClientOption();

        option.setLocationMode(locationMode);
        option.setCoorType(coorType);
        option.setIsNeedAddress(true);

        // 给定位客户端对象设置定位参数
        locationClient.setLocOption(option);
    }

    public void startLocation() {
        if (locationClient != null) {
            locationClient.start();
        }
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A fix missing province or city counts as a failure, and the client is not stopped, so it
        // keeps running and a later fix may still succeed.
        if (location == null || CommonUtils.isBlank(location.getProvince()) || CommonUtils.isBlank(location.getCity())) {// 回调出错
            if (view != null) {
                view.onNetResult(new NetError(100, "定位失败，请重试"));
            }
            return;
        }

        // Stopping here ends updates after the first usable fix, so each start yields at most one
        // onLocated from this path.
        if (locationClient != null) {
            locationClient.stop();
        }

        final double lat = location.getLatitude();
        final double lng = location.getLongitude();
        String province = location.getProvince();
        String city = location.getCity();
        // The location is saved before the filter below, so zero or minimal coordinates are stored
        // too.
        ApplicationBase.saveLocation(lat, lng, city);
        final String latStr = String.valueOf(lat);
        final String lngStr = String.valueOf(lng);
        // The upload is skipped when either coordinate is 0 or prints as Double.MIN_VALUE; for
        // example, lat 0.0 fails the first test and only the view is notified.
        if ( lat != 0 && !latStr.equals("4.9E-324") && !lngStr.equals("4.9E-324") && lng != 0 ) {
            /**
             * 上传经纬度
             */
            new Thread(() -> {
            SharePreferenceHelp spHelp = SharePreferenceHelp.getInstance(ApplicationBase.instance);
            // The upload runs only when a non-empty token is stored. lastUpLoadTime is written
            // right after uploadLocation is invoked, whatever that call produced.
            if (!TextUtils.isEmpty(spHelp.getStringValue("token"))) {
               ApiRequests.uploadLocation(latStr, lngStr);
                PrefsStore.saveLong("lastUpLoadTime", System.currentTimeMillis());
            }
            }).start();
        }

        if (view != null) {
            // Reached on every valid fix, whether or not an upload thread was started.
            view.onLocated(province, city);
        }
    }

    @Override
    public void detach() {
        // After detach, startLocation does nothing and late callbacks reach no view.
        if (locationClient != null) {
            locationClient.stop();
            locationClient = null;
        }
        view = null;
    }

}
