package com.rensavio.obdario.commonlibrary.service;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;

import java.util.List;

/**
 * Contract the host app exposes to library modules. It extends IModuleInitService, so
 * ModuleInitServiceLocator.getService can return it and callers then cast it to this type.
 */
public interface IObdarioModuleSeivice extends IModuleInitService {
    String getAppChannel();

    /**
     * Listeners added here stay registered until removeLoginListener is called with the same
     * instance.
     */
    void addLoginListener(IMLoginListener loginListener);

    void removeLoginListener(IMLoginListener loginListener);

    MsUserInfoBean getUserInfo();//获取用户信息

    boolean isLogin();

    int getVersionCode();

    String getToken();

    String getUserId();

    void refreshUserInfo();

    void logout();

    String getDeviceId();

    void openWebPage(Context context, String url, String title);


    void sendObjectPair(String key, Object value, Object extras);

    View createTabView(Context context, String text);

    /**
     * IMLoginListener also serves as the result callback for the request methods below, not only
     * for login events.
     */
    void requestWithCallback(String url, IMLoginListener imLoginListener);

    void cropImage(Activity activity, Uri imageUriOrig, Uri imageUriCcrop, int requestCodeCrop);

    void requestListByPage(String url, int pageIndex, int otherData, IMLoginListener loginListener);

    void requestListWithExtra(String url, int pageIndex, int otherData, String extra, IMLoginListener loginListener);

    void setTextViewText(String key, TextView textView, String extra);

    void openPage(Context context, String title, String pageTag);

    void setFlagById(int tag, boolean id);

    void setDebugMode(boolean debugMode);

    void initNetwork(Context context);

    void initImageLoader(Context context);

    void initPlayer(Context context);

    void saveString(String key, String fileName, String value);

    String getStringByKeyOrDefault(String key, String defaultValue);
    /**
     * This is the only request method that types its listener (PhotoBean); the others take the raw
     * type.
     */
    void requestPhotos(String fromType, String mUid, IMLoginListener<PhotoBean> loginListener);
    int[] getScreenSize(int singleRowPicCount, int maxPicCount);
    int getDimensionById(int id);
    String getStringByKey(String key);
    void requestWithListener(String key, IMLoginListener listener);
    void requestRefresh(IMLoginListener loginListener);
    void clearCache();

    void requestByKey(String tag, String uid, String pageTag, IMLoginListener listener);
    /**
     * Same argument order as saveString: key first, file name second, value last.
     */
    void updateStringPair(String key, String fileName, String value);
    void requestWithKey(String key, IMLoginListener listener);
    void setAutoPlay(boolean autoPlay);
    boolean isNightMode();

    void setFlagByIdWithOption(int cache, boolean option, boolean id);

    void setNotifyCount(int notifyCount);

    void setContextFor(String mothion, Context context);

    void requestAppConfig(IMLoginListener listener);

    void updateBundle(String isJson, String key, String base64);

    void requestPageWithParam(String cancelText, String validation, IMLoginListener listener);

    int getPhotoCount();

    int getSex();

    boolean isVip();

    boolean isAuthorized();

    int getUnreadCount();

    void writeLog(LogData logData);

    /**
     * Many adjacent String and int parameters share a type, so a swapped argument still compiles.
     * Callers must match this order exactly.
     */
    void submitRecord(String labelA, String labelB, int currentposition, int x, List<String> arrayList, String uid, String nick_name, int rx, int ry, String file, String stringExtra, String s, String date, IMLoginListener listener);
    void submitDetail(String topic, String message, String moment, int moment_auth, int calls, List<String> tracks, String uid, String nick_name, int rx_mo, int ry_mo, String banner, String a, String s, String date, IMLoginListener listener);
}
