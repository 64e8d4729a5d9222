/*
 * Test screen that shows a local image file through Universal Image Loader and sets up a Baidu
 * LocationClient whose results are logged. onCreate builds the views and starts the image load. It
 * then creates the client, registers the inner LocationReceiver and applies options through
 * initLocation, which needs the client to exist first. setRequestedOrientation is overridden so a
 * shared helper can block orientation requests.
 */
package com.obdario;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.seldalia.jinzuan.R;
import com.obdario.control.tools.AppLogs;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

public class CeshiActivity extends Activity {

    private Button startButton;
    private ImageView imageView;
    Bitmap loadedBitmap;

    /**
     * Created in onCreate before initLocation runs; initLocation dereferences it, so calling
     * initLocation any earlier throws NullPointerException.
     */
    public LocationClient locationClient = null;
    /**
     * Created along with the activity so it is ready to register as soon as the client exists.
     */
    private LocationReceiver locationListener = new LocationReceiver();
    public void initLocation() {

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，设置定位模式为高精度
        option.setCoorType("bd09ll");
        // Interval between location requests in milliseconds: 3000 gives one result about every 3
        // seconds.
        option.setScanSpan(3000);

        /**
         * 设置是否打开gps进行定位
         */
        option.setOpenGps(true);

        option.setLocationNotify(true);	//可选，设置是否当GPS有效时按照1S/1次频率输出GPS结果

        option.setIgnoreKillProcess(false); //可选，设置是否在stop的时候杀死定位SDK的服务进程

        option.SetIgnoreCacheException(false); //可选，设置是否收集Crash信息

        // 5*60*1000 = 300000 ms, which is five minutes.
        option.setWifiCacheTimeOut(5*60*1000); //可选，设置wifi缓存的有效期
        option.setEnableSimulateGps(false); //可选，设置是否需要过滤gps仿真结果

        locationClient.setLocOption(option);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Runs before super.onCreate, so it happens ahead of the framework's own creation steps.
        com.rensavio.obdario.commonlibrary.utils.CommonUtils.unlockOrientation(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ceshi);

        startButton = (Button) findViewById(R.id.btn_start);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                    }
                }).start();
            }
        });

        imageView = (ImageView) findViewById(R.id.iv);
        // 200 x 200 pixels at 4 bytes each (ARGB_8888) comes to 160,000 bytes.
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        ImageLoader.getInstance().displayImage(ImageDownloader.Scheme.FILE.wrap("/sdcard/ceshi.jpg"), imageView, ImageOptions2.defaultImageOptions, new ImageLoadingListener() {
            @Override
            public void onLoadingStarted(String imageUri, View view) {

            }

            @Override
            public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

            }

            @Override
            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                // Allocates a blank ARGB_8888 bitmap the same size as the loaded image, e.g. 640 x
                // 480 gives 1,228,800 bytes; the loaded pixels are not copied into it.
                loadedBitmap = Bitmap.createBitmap(loadedImage.getWidth(), loadedImage.getHeight(), Bitmap.Config.ARGB_8888);
            }

            @Override
            public void onLoadingCancelled(String imageUri, View view) {

            }
        });

        //----------百度定位-------
        locationClient = new LocationClient(getApplicationContext()); //声明LocationClient类
        locationClient.registerLocationListener(locationListener);//注册监听函数
        initLocation();
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // The request reaches the framework only when the helper reports that no fix is needed;
        // otherwise it is dropped without effect.
        if(!com.rensavio.obdario.commonlibrary.utils.CommonUtils.needsOrientationFix(this))
            super.setRequestedOrientation(requestedOrientation);
    }

    /**
     * Inner listener registered on locationClient; each callback reads the fix and logs it as a
     * warning.
     */
    public class LocationReceiver extends BDAbstractLocationListener {

        @Override
        public void onReceiveLocation(BDLocation location) {
            double latitude=location.getLatitude();    //获取纬度信息
            double longitude=location.getLongitude();    //获取经度信息
            float radius=location.getRadius();    //获取定位精度

            String coorType=location.getCoorType();				//获取经纬度坐标类型

            // getLocType returns the SDK's result code for this fix, which is logged under the
            // name errorCode.
            int errorCode=location.getLocType();
            AppLogs.logWarn("onReceiveLocation==latitude=="+latitude+"==errorCode=="+errorCode);
        }

    }
}
