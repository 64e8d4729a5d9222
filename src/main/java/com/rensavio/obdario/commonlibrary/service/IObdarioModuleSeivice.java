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
 * The methods carry the names of the app's implementation (app.service.ObdarioModuleServiceImpl);
 * the modules call them by these names.
 *
 * IMLoginListener also serves as the result callback for the request methods, not only for login
 * events.
 */
public interface IObdarioModuleSeivice extends IModuleInitService {

    /** Second step of the set-up, after init. */
    void prepare(Context context);

    /** Tells the call screens the call's state (a call state code). */
    void notifyCallState(int status);

    void loadUserDetail(String userId, IMLoginListener loginListener);

    /** A call came in: the call, the caller and what the call carries. */
    void notifyIncomingCall(String callId, String caller, String info);

    String createMediaPath();

    void setSipLogin(boolean login);

    /** The thumbnail path of a picture, built when dir is the thumbnail folder (else ""). */
    String createThumbnail(String dir, String sourcePath);

    /** How much call time is left; the listener hears only an ok reply. */
    void checkTalkTime(String toUserId, String callType, IMLoginListener loginListener);

    void initApp(Context context);

    /** {width, height} scaled for display. */
    int[] getPicSize(int width, int height);

    void initLoveHistory(IMLoginListener loginListener);

    void loadLoveHistory(String userid, int page, int rows, String tag, IMLoginListener loginListener);

    /**
     * Many adjacent String and int parameters share a type, so a swapped argument still compiles.
     * Callers must match this order exactly.
     */
    void publishDynamic(String audio, String type, int sex, int chooseTag, List<String> tags, String tailContent, String content, int anoymous, int age, String radius, String lon, String lat, String secord, IMLoginListener loginListener);

    void publishDynamicWithUrl(String tailContent, String audio, String type, int sex, int chooseTag, List<String> tags, String extra, String content, int anoymous, int age, String radius, String lon, String lat, String secord, IMLoginListener loginListener);

    void loadLoveHistoryComments(String userid, int page, int rows, IMLoginListener loginListener);

    void commentLoveHistory(String userId, String blogId, String content, IMLoginListener loginListener);

    void loadLoveHistoryDetail(String userid, IMLoginListener loginListener);

    void deleteStoryComment(String userid, IMLoginListener loginListener);

    /** The storage credentials (STS reply JSON), "" when they could not be fetched. Blocks. */
    String getSts();

    void clearExpress();

    void sendChatMessage(String toUserId, String body, String ext);

    void joinFamily(Context context, String familyId, String inviteCode);

    boolean isUseRemoteView();

    void track(Context context);

    void initIfEnabled(Context context);

    void loadMatchInfo(IMLoginListener loginListener);

    void loadMatchConfig(IMLoginListener loginListener);

    void loadMatchRule(IMLoginListener loginListener);

    boolean isFamilyNotDisturb();

    /** Whether a voice or video call is going on. */
    boolean isInCall();

    MsUserInfoBean getMyUserInfo();

    /** 1 voice call, 2 video call, 0 none. */
    int getCallType();

    void registerImObservers();

    int getUsernameAsInt();

    int getStoryRepeatNum();

    boolean isAgreementDialogShown();

    String getBeautyModelPath();

    void stopSound();

    /** In milliseconds. */
    int getAlbumStopTime();

    String getBeautyGraphicsPath();

    void reportLoveHistoryComment(String userId, String blogId, String commentId);

    void displayExpress(String text, TextView textView, String extra);

    void openPage(String path, Object videoUrl, Object thumbUrl);

    void handleDeepLink(String url, Context context);

    void showFinishDialog(Context context, String title, String message);

    /** The sound of a call tip type. */
    int getRawResource(int type);

    void playSound(int resId, boolean loop);

    void playSoundWithFlag(int resId, boolean loop, boolean flag);

    String decodeBase64(String text);

    void setSipEnabled(boolean enabled);

    /** Uploads a file of the upload type ("1" a picture, ...); the listener gets its addresses. */
    void uploadFile(String uploadType, String filePath, IMLoginListener<PhotoBean> loginListener);

    View createShanmengView(Context context, String functionType);

    /** Keeps or uploads an error log entry (levels 3 and 4). */
    void saveLog(LogData logData);

    void cropPhoto(Activity activity, Uri uri, Uri outputUri, int requestCode);

    /** The IM kind may be switched only while no call is going on. */
    default boolean isImSwitchAllowed() {
        return !isInCall();
    }
}
