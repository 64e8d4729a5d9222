/*
 * Bridges calls made through the shared module service interface onto app-side features: SIP call
 * control, network tasks whose results are relayed to an IMLoginListener, media and thumbnail
 * helpers, reads of remote configuration and the current user, sound playback, dialogs, navigation
 * and log handling. The class keeps no fields. All state it touches lives in singletons and static
 * holders such as SipManager, UserManager, ApplicationBase, PrefsStore and BeautyModelDownloader.
 * The task-based methods return as soon as the task is started, and their outcome arrives later
 * through AsyncTaskCallback. getSts, by contrast, returns its value directly from ApiRequests.
 * Config readers depend on ApplicationBase already holding the AfterBean and user info.
 */
package app.service;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.async.tasks.DynamicPublishTask;
import app.async.tasks.DynamicPublishUrlTask;
import app.async.tasks.DynamicVideoPublishTask;
import app.async.tasks.DynamicVideoUrlPublishTask;
import app.async.tasks.LoveHistoryCommentListTask;
import app.async.tasks.LoveHistoryCommentTask;
import app.async.tasks.LoveHistoryDetailTask;
import app.async.tasks.LoveHistoryInitTask;
import app.async.tasks.LoveHistoryTask;
import app.async.tasks.StoryCommentDeleteTask;
import app.log.AppUtils;

import com.rensavio.android.data.db.dao.AppLogDao;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.AppLogEntity;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.LogData;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.im.data.avc.ObdarioAVCData;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.MsUserInfoBean;
import com.rensavio.obdario.commonlibrary.bean.PhotoBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.service.callback.IMLoginListener;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonActivity;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.history.api.data.LoveHistoryCommentListResult;
import com.rensavio.obdario.history.api.data.LoveHistoryDetailResult;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.rensavio.obdario.history.api.data.LoveHistoryResult;
import com.rensavio.obdario.history.api.data.StoryCommentDeleteResult;
import com.rensavio.obdario.module.match.bean.MatchRuleBean;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.obdario.chat.asynctask.TalkTimeTask;
import com.obdario.chat.data.bean.TalkTimeResult;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.CallTipsRawMap;
import com.obdario.common.ImMessageManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.UploadAppLogTask;
import com.obdario.common.asynctask.UploadFileAsyncTask;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.player.BeautyModelDownloader;
import com.obdario.common.util.AppStateUtils;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DateUtil;
import com.obdario.common.util.ResourceSoundPlayer;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.express.ExpressManager;
import com.obdario.common.view.shanmeng.ShanmengView;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.init.AppContextHolder;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.ImageSize2;
import com.obdario.dynamic.bean.DynamicResult;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.entity.Pic_Size;
import com.obdario.family.asynctask.JoinFamilyResultAsyncTask;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.match.task.MatchConfigTask;
import com.obdario.match.task.MatchInfoTask;
import com.obdario.match.task.MatchRuleTask;
import com.obdario.nearby.asynctask.UserDetailTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;
import com.obdario.view.DisplayUtil;
import com.weihua.contants.Constants;
import com.weihua.tools.Base64;
import com.calmevik.sip.SipManager;

import java.util.ArrayList;
import java.util.List;

/**
 * ARouter resolves this implementation by this exact path string, which ends in "Imple" rather
 * than the class name, so lookups must use the string as written.
 */
@Route(path = "/app/ObdarioModuleServiceImple")
public class ObdarioModuleServiceImpl implements IObdarioModuleSeivice {

    /**
     * Does no work; the interface requires the hook, but nothing here needs setup.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * Does no work, like init.
     */
    @Override
    public void prepare(Context context) {

    }

    /**
     * Logs the status, then hands it to SipManager with an empty string as the second argument.
     */
    @Override
    public void notifyCallState(int status) {
        Logger.debug("ObdarioModuleServiceImple", "status:" + status);
        SipManager.getInstance().onCallNotifyState(status, "");
    }

    @Override

    public void loadUserDetail(String userId, IMLoginListener iMLoginListener) {
        // Fetches the profile with the "story" tag and copies only id, nickname, avatar, gender
        // and angel flag into an MsUserInfoBean. A null task result still yields onSuccess, with
        // an empty bean. The listener is called without a null check, so callers must pass one.
        new UserDetailTask(userId, "story", new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {
                iMLoginListener.onFailure(error);
            }

            public void doAfterAscTaskSuccess(Object taskResult) {
                UserInfo userInfo = (UserInfo) taskResult;
                MsUserInfoBean funcimpls = new MsUserInfoBean();
                if (userInfo != null) {
                    funcimpls.setUserid(userInfo.getUserid());
                    funcimpls.setNickname(userInfo.getNickname());
                    funcimpls.setAvatar(userInfo.getAvatar());
                    funcimpls.setGender(userInfo.getGender());
                    funcimpls.setIs_angel(userInfo.getIs_angel());
                }
                iMLoginListener.onSuccess(funcimpls);
            }
        }).executeTask(new String[0]);
    }

    @Override

    public void notifyIncomingCall(String callId, String caller, String info) {
        // Forwards callId, caller and info to SipManager, with false and empty strings in the
        // remaining positions.
        SipManager.getInstance().onIncomingCallNotifyState(false, callId, "", caller, "", info);
    }

    @Override

    public String createMediaPath() {
        // The file is created on disk before the path is returned, so callers receive the path of
        // a file that already exists.
        String path = MediaManager.newTempMediaPath();
        CommonUtils.createFile(path);
        return path;
    }

    @Override

    public void setSipLogin(boolean login) {
        if (login) {
            SipManager.getInstance().loginSip();
        } else {
            SipManager.getInstance().logoutSip();
        }
    }

    @Override

    public String createThumbnail(String dir, String sourcePath) {
        // A thumbnail path is composed only when dir equals StorageManager.thumbDir; for example,
        // it becomes thumbDir + "/" + the name MediaManager.getFileName extracts from sourcePath.
        // For any other dir, thumbPath keeps its empty initial value.
        String fileName = MediaManager.getFileName(sourcePath);
        String thumbPath = "";
        if (StorageManager.thumbDir.equals(dir)) {
            StringBuilder sb = new StringBuilder();
            sb.append(StorageManager.thumbDir);
            sb.append("/");
            sb.append(fileName);
            thumbPath = sb.toString();
        }
        boolean existsAsFile = CommonUtils.existsAsFile(thumbPath);
        // Compress the source into the thumbnail only when it does not exist yet
        if (!existsAsFile) {
            // The image is scaled against the current screen width and height from DisplayUtil,
            // and the boolean result becomes the new existence flag.
            existsAsFile = MediaManager.saveScaledImage(sourcePath, thumbPath, new ImageSize2(DisplayUtil.screenWidth, DisplayUtil.screenHeight), 0, 50);
        }
        // Returns the path when the file was already there or the save reported success, and null
        // otherwise.
        if (existsAsFile) {
            return thumbPath;
        }
        return null;
    }

    @Override

    public void checkTalkTime(String toUserId, String callType, IMLoginListener iMLoginListener) {
        final IMLoginListener iMLoginListener3 = iMLoginListener;
        // The success handler runs three independent checks, so one result can trigger all of
        // them. isOk() sends the talk status to the listener. A talk_status of "3" with popup_info
        // posts an event. A data object with a button opens a dialog page. Only the success path
        // ever reaches the listener.
        TalkTimeTask talkTimeTask = new TalkTimeTask(toUserId, callType, new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {
            }

            public void doAfterAscTaskSuccess(Object taskResult) {
                TalkTimeResult talkTimeResult = (TalkTimeResult) taskResult;
                if (talkTimeResult.isOk()) {
                    ObdarioAVCData obdarioAVCData = new ObdarioAVCData();
                    obdarioAVCData.setTalkStatus(talkTimeResult.talk_status);
                    iMLoginListener3.onSuccess(obdarioAVCData);
                }
                // Before the popup object is published as EVENT_CODE_0101, the charge-popup flag
                // and popup config are copied onto it, so subscribers receive everything in one
                // object.
                if ("3".equals(talkTimeResult.talk_status) && talkTimeResult.popup_info != null) {
                    talkTimeResult.popup_info.setNew_charge_popup(talkTimeResult.new_charge_popup);
                    talkTimeResult.popup_info.setPopup_conf(talkTimeResult.popup_conf);
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0101", talkTimeResult.popup_info));
                }

                if(talkTimeResult.data!=null && talkTimeResult.data.getButton()!=null){

                    // The data object is serialised to JSON and passed under
                    // KEY_COMMONDIALOG_RESBODY, so the dialog page must parse that JSON back.
                    AppUtils.navigateWithParam("/app/CommonDialogActivity","KEY_COMMONDIALOG_RESBODY",new GsonParser().toJson(talkTimeResult.data));

                }
            }
        });
        talkTimeTask.executeTask(new String[0]);
    }

    @Override

    public void initApp(Context context) {
        // initWeihuaIfGranted runs only while the "agreement_dialog_show" preference is false,
        // which is also its default when it was never written. Event tracking and the init
        // broadcast run in every case. isAgreementDialogShown reads the same key.
        if (!PrefsStore.getBoolean("agreement_dialog_show", false)) {
            com.obdario.common.util.CommonUtils.initWeihuaIfGranted(context);
        }
        EventTracker.init(context);
        CommonUtils2.sendInitBroadcast(context);
    }

    @Override

    public int[] getPicSize(int width, int height) {
        // Pic_Size stores dimensions as strings, so the ints are converted to text, scaled by
        // AppHelper.singlePictureSize and parsed back. Integer.parseInt throws
        // NumberFormatException if the scaled values are not plain integer text.
        Pic_Size pic_Size = new Pic_Size();
        pic_Size.setWidth(String.valueOf(width));
        pic_Size.setHeight(String.valueOf(height));
        Pic_Size scaled = AppHelper.singlePictureSize(pic_Size);
        return new int[]{Integer.parseInt(scaled.getWidth()), Integer.parseInt(scaled.getHeight())};
    }

    @Override

    public void initLoveHistory(IMLoginListener iMLoginListener) {
        // Like the other love-history methods below, this checks the listener for null on both
        // paths, so a null listener simply discards the result.
        new LoveHistoryInitTask(new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {

                if (iMLoginListener != null) {
                    iMLoginListener.onFailure(error);
                }

            }

            public void doAfterAscTaskSuccess(Object o) {

                LoveHistoryInitResult historyCommentListResult = (LoveHistoryInitResult) o;
                if (iMLoginListener != null) {
                    iMLoginListener.onSuccess(historyCommentListResult);
                }

            }
        }).executeTask(new String[0]);

    }

    @Override

    public void loadLoveHistory(String userid, int page, int rows, String tag, IMLoginListener iMLoginListener) {
        // Page, rows and tag are passed through unchanged. Any paging rules belong to
        // LoveHistoryTask and the server.
        new LoveHistoryTask(userid, page, rows, tag, new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {

                if (iMLoginListener != null) {
                    iMLoginListener.onFailure(error);
                }

            }

            public void doAfterAscTaskSuccess(Object o) {

                LoveHistoryResult historyCommentListResult = (LoveHistoryResult) o;
                if (iMLoginListener != null) {
                    iMLoginListener.onSuccess(historyCommentListResult);
                }

            }
        }).executeTask(new String[0]);

    }

    @Override
    public void publishDynamic(String audio, String type, int sex, int chooseTag, List<String> tags, String tailContent, String content, int anoymous, int age, String radius, String lon, String lat, String secord, IMLoginListener iMLoginListener) {

        // A non-blank audio value selects the video task, which also receives type, audio, the
        // anonymity flag and age. Otherwise the plain task gets only the text, tag, location and
        // secord fields.
        if (CommonUtils.isNotBlank(audio)) {

            DynamicVideoPublishTask dynamicPublishTask = new DynamicVideoPublishTask(tailContent, sex, chooseTag, type, audio, content, tags, anoymous, age, radius, lon, lat, secord, new AsyncTaskCallback() {
                public void doAfterAscTaskError(NetError error) {
                    // The publishing flag in UserManager is cleared on error as well as on
                    // success, so it never stays set after this task finishes.
                    UserManager.getInstance().setPublishing(false);
                }

                public void doAfterAscTaskSuccess(Object taskResult) {
                    DynamicResult dynamicResult = (DynamicResult) taskResult;
                    UserManager.getInstance().setPublishing(false);

                }
            });
            dynamicPublishTask.executeTask(new String[0]);

        } else {

            DynamicPublishTask dynamicPublishTask = new DynamicPublishTask(tailContent, sex, chooseTag, content, tags, radius, lon, lat, secord, new AsyncTaskCallback() {
                public void doAfterAscTaskError(NetError error) {
                    UserManager.getInstance().setPublishing(false);
                }

                public void doAfterAscTaskSuccess(Object taskResult) {
                    DynamicResult dynamicResult = (DynamicResult) taskResult;
                    UserManager.getInstance().setPublishing(false);

                }
            });
            dynamicPublishTask.executeTask(new String[0]);

        }
    }

    @Override
    public void publishDynamicWithUrl(String tailContent, String audio, String type, int sex, int chooseTag, List<String> tags, String extra, String content, int anoymous, int age, String radius, String lon, String lat, String secord, IMLoginListener iMLoginListener) {

        // Uses the same split as publishDynamic, but with the Url variants of both tasks. The
        // argument sets match those of the non-Url tasks.
        if (CommonUtils.isNotBlank(audio)) {

            DynamicVideoUrlPublishTask dynamicPublishTask = new DynamicVideoUrlPublishTask(tailContent, sex, chooseTag, type, audio, content, tags, anoymous, age, radius, lon, lat, secord, new AsyncTaskCallback() {
                public void doAfterAscTaskError(NetError error) {
                    UserManager.getInstance().setPublishing(false);
                }

                public void doAfterAscTaskSuccess(Object taskResult) {
                    DynamicResult dynamicResult = (DynamicResult) taskResult;
                    UserManager.getInstance().setPublishing(false);

                }
            });
            dynamicPublishTask.executeTask(new String[0]);

        } else {

            DynamicPublishUrlTask dynamicPublishTask = new DynamicPublishUrlTask(tailContent, sex, chooseTag, content, tags, radius, lon, lat, secord, new AsyncTaskCallback() {
                public void doAfterAscTaskError(NetError error) {
                    UserManager.getInstance().setPublishing(false);
                }

                public void doAfterAscTaskSuccess(Object taskResult) {
                    DynamicResult dynamicResult = (DynamicResult) taskResult;
                    UserManager.getInstance().setPublishing(false);

                }
            });
            dynamicPublishTask.executeTask(new String[0]);

        }
    }


    @Override
    public void loadLoveHistoryComments(String userid, int page, int rows, IMLoginListener iMLoginListener) {

        // Results arrive as LoveHistoryCommentListResult, and a null listener discards them.
        new LoveHistoryCommentListTask(userid, page, rows, new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {

                if (iMLoginListener != null) {
                    iMLoginListener.onFailure(error);
                }

            }

            public void doAfterAscTaskSuccess(Object o) {

                LoveHistoryCommentListResult historyCommentListResult = (LoveHistoryCommentListResult) o;
                if (iMLoginListener != null) {
                    iMLoginListener.onSuccess(historyCommentListResult);
                }

            }
        }).executeTask(new String[0]);

    }

    @Override

    public void commentLoveHistory(String userId, String blogId, String content, IMLoginListener iMLoginListener) {

        // On success, the result's content text is shown as a toast before the listener is called,
        // so the toast still appears when the listener is null.
        new LoveHistoryCommentTask(userId, blogId, content, new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {

                if (iMLoginListener != null) {
                    iMLoginListener.onFailure(error);
                }

            }

            public void doAfterAscTaskSuccess(Object o) {
                LoveHistoryResult empty = (LoveHistoryResult) o;
                ToastUtils.show(empty.content);

                if (iMLoginListener != null) {
                    iMLoginListener.onSuccess(empty);
                }

            }
        }).executeTask(new String[0]);
    }

    @Override

    public void loadLoveHistoryDetail(String userid, IMLoginListener iMLoginListener) {

        // The success result is cast to LoveHistoryDetailResult; a different task result type
        // would fail with ClassCastException.
        LoveHistoryDetailTask loveHistoryDetailTask = new LoveHistoryDetailTask(userid, new AsyncTaskCallback() {
            public void doAfterAscTaskSuccess(Object o) {
                LoveHistoryDetailResult storyInfoResult = (LoveHistoryDetailResult) o;

                if (iMLoginListener != null) {
                    iMLoginListener.onSuccess(storyInfoResult);
                }

            }

            public void doAfterAscTaskError(NetError error) {
                if (iMLoginListener != null) {
                    iMLoginListener.onFailure(error);
                }
            }
        });
        loveHistoryDetailTask.executeTask(new String[0]);

    }

    @Override

    public void deleteStoryComment(String userid, IMLoginListener iMLoginListener) {

        // The id passes through StringUtils2.emptyToDefault first, so a null or empty id is
        // replaced by whatever default that helper supplies before it reaches the task.
        StoryCommentDeleteTask loveHistoryDetailTask = new StoryCommentDeleteTask(StringUtils2.emptyToDefault(userid), new AsyncTaskCallback() {
            public void doAfterAscTaskSuccess(Object o) {
                StoryCommentDeleteResult storyInfoResult = (StoryCommentDeleteResult) o;
                if (iMLoginListener != null) {
                    iMLoginListener.onSuccess(storyInfoResult);
                }

            }

            public void doAfterAscTaskError(NetError error) {
                if (iMLoginListener != null) {
                    iMLoginListener.onFailure(error);
                }
            }
        });
        loveHistoryDetailTask.executeTask(new String[0]);

    }

    @Override

    public String getSts() {
        // The body is returned only when success is true and the HTTP code is exactly 200. Any
        // other outcome, including a successful call with a different code, returns "".
        HttpNet.HttpResult fetchSts = ApiRequests.sts();
        return (!fetchSts.success.booleanValue() || fetchSts.code != 200) ? "" : fetchSts.body;
    }

    @Override

    public void clearExpress() {
        // Delegates to the ExpressManager singleton, the same one displayExpress uses.
        ExpressManager.getInstance().clear();
    }

    @Override

    public void sendChatMessage(String toUserId, String body, String ext) {
        // Sends through ChatMessageUtil with the body and ext strings passed unchanged.
        ChatMessageUtil.sendMessage(toUserId, body, ext);
    }

    @Override

    public void joinFamily(Context context, String familyId, String inviteCode) {
        // Both ids pass through DisplayUtils.safeString. Success shows the result's content and
        // opens its tag as a URL. Errors show the error message and open a tag too, but only when
        // the error data is a JoinFamilyInfo. Both outcomes can therefore navigate.
        JoinFamilyResultAsyncTask joinFamilyResultAsyncTask = new JoinFamilyResultAsyncTask(DisplayUtils.safeString(familyId), DisplayUtils.safeString(inviteCode), new AsyncTaskCallback() {
            public void doAfterAscTaskSuccess(Object taskResult) {
                FamilyJoinResult result = (FamilyJoinResult) taskResult;
                ToastUtils.show(result.getContent());
                CommonUtils2.openUrl(context, result.getTag());
            }

            public void doAfterAscTaskError(NetError error) {
                ToastUtils.show(error.getMessage());
                if (error.getData() instanceof JoinFamilyResultAsyncTask.JoinFamilyInfo) {
                    CommonUtils2.openUrl(context, ((JoinFamilyResultAsyncTask.JoinFamilyInfo) error.getData()).getTag());
                }
            }
        });
        joinFamilyResultAsyncTask.executeTask(new String[0]);
    }

    @Override

    public boolean isUseRemoteView() {
        // Returns false when the AfterBean or its call_config has not been loaded, and true only
        // when use_remote_view is the string "1".
        AfterBean afterBean = ApplicationBase.getAfterBean();
        if (afterBean == null) {
            return false;
        }
        AfterBean.CallConfig call_config = afterBean.getCall_config();
        if (call_config == null) {
            return false;
        }
        return "1".equals(call_config.getUse_remote_view());
    }

    @Override

    public void track(Context context) {
        // Delegates to EventTracker, which initApp initialises.
        EventTracker.track(context);
    }

    @Override

    public void initIfEnabled(Context context) {
        ApplicationBase application = ApplicationBase.instance;
        // When the app state is disabled nothing happens, and AppContextHolder.initPending keeps
        // its value. When enabled, the pending flag is cleared before CommonUtils.init runs.
        if (AppStateUtils.isEnabled()) {
            AppContextHolder.initPending = false;
            CommonUtils.init(context);
        }
    }

    @Override

    public void loadMatchInfo(IMLoginListener iMLoginListener) {
        // The three match loaders call the listener without a null check, so a listener is
        // required. Info and config results are passed on as BaseBean.
        new MatchInfoTask(new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {
                iMLoginListener.onFailure(error);
            }

            public void doAfterAscTaskSuccess(Object taskResult) {
                BaseBean baseBean = (BaseBean) taskResult;
                iMLoginListener.onSuccess(baseBean);
            }
        }).executeTask(new String[0]);
    }

    @Override

    public void loadMatchConfig(IMLoginListener iMLoginListener) {
        new MatchConfigTask(new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {
                iMLoginListener.onFailure(error);
            }

            public void doAfterAscTaskSuccess(Object taskResult) {
                BaseBean baseBean = (BaseBean) taskResult;
                iMLoginListener.onSuccess(baseBean);
            }
        }).executeTask(new String[0]);
    }

    @Override

    public void loadMatchRule(IMLoginListener iMLoginListener) {
        // The rule result is passed on typed as MatchRuleBean rather than BaseBean.
        new MatchRuleTask(new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {
                iMLoginListener.onFailure(error);
            }

            public void doAfterAscTaskSuccess(Object taskResult) {
                MatchRuleBean matchRuleBean = (MatchRuleBean) taskResult;
                iMLoginListener.onSuccess(matchRuleBean);
            }
        }).executeTask(new String[0]);
    }

    @Override

    public boolean isFamilyNotDisturb() {
        // True only for the string "1". getUserSet() is dereferenced without a check, so it must
        // be loaded.
        return "1".equals(ApplicationBase.getUserSet().getLocalFamilyNotDisturb());
    }

    @Override

    public boolean isInCall() {
        // Either a voice call or a video call counts as in a call.
        return CommonUtils2.isVoiceCallBusy() || CommonUtils2.isVideoCallBusy();
    }

    @Override

    public MsUserInfoBean getMyUserInfo() {
        // Copies five fields of the current user into a new bean, and only the nickname is
        // normalised through emptyToDefault. Each line calls getUserInfo() again, so user info
        // must be present for all five.
        MsUserInfoBean msUserInfoBean = new MsUserInfoBean();
        msUserInfoBean.setNickname(StringUtils2.emptyToDefault(ApplicationBase.getUserInfo().getNickname()));
        msUserInfoBean.setRegistertime(ApplicationBase.getUserInfo().getRegistertime());
        msUserInfoBean.setAvatar(ApplicationBase.getUserInfo().getAvatar());
        msUserInfoBean.setUserid(ApplicationBase.getUserInfo().getUserid());
        msUserInfoBean.setGender(ApplicationBase.getUserInfo().getGender());
        return msUserInfoBean;
    }

    @Override

    public int getCallType() {
        // Voice is checked first, so when both voice and video report busy the result is 1.
        // Otherwise video busy gives 2, and no call gives 0.
        if (CommonUtils2.isVoiceCallBusy()) {
            return 1;
        }
        return CommonUtils2.isVideoCallBusy() ? 2 : 0;
    }

    @Override

    public void registerImObservers() {
        // Registration is delegated to the ImMessageManager singleton.
        ImMessageManager.getInstance().registerObservers();
    }

    @Override

    public int getUsernameAsInt() {
        // The username is parsed with parseIntSafe, so non-numeric usernames yield that helper's
        // fallback instead of throwing.
        return StringUtils2.parseIntSafe(ApplicationBase.getUserInfo().getUsername());
    }

    @Override

    public int getStoryRepeatNum() {
        // Returns 0 when release_button_conf or its story entry is missing. Unlike
        // isUseRemoteView, the AfterBean itself is dereferenced without a check and must already
        // be set.
        if (ApplicationBase.getAfterBean().getRelease_button_conf() == null || ApplicationBase.getAfterBean().getRelease_button_conf().getStory() == null) {
            return 0;
        }
        return StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getRelease_button_conf().getStory().getRepeat_num());
    }

    @Override

    public boolean isAgreementDialogShown() {
        // Reads the same preference that gates initialisation in initApp, with false when it was
        // never stored.
        return PrefsStore.getBoolean("agreement_dialog_show", false);
    }

    @Override

    public String getBeautyModelPath() {
        // Resolves the local file for the "model" key; getBeautyGraphicsPath uses "graphics" on
        // the same downloader.
        return BeautyModelDownloader.getInstance().resolveLocalPath("model");
    }

    @Override

    public void stopSound() {
        // Stops whatever ResourceSoundPlayer is playing, the same player that playSound starts.
        ResourceSoundPlayer.stop();
    }

    @Override

    public int getAlbumStopTime() {
        // For example, "5" becomes 5000 ms. Any value that parseIntSafe turns into zero or less
        // falls back to 3000 ms.
        int parseIntSafe = StringUtils2.parseIntSafe(ApplicationBase.getAfterBean().getAlbum_stop_time());
        // Configured in seconds, returned in milliseconds
        return parseIntSafe > 0 ? parseIntSafe * 1000 : 3000;
    }

    @Override

    public String getBeautyGraphicsPath() {
        return BeautyModelDownloader.getInstance().resolveLocalPath("graphics");
    }

    @Override

    public void reportLoveHistoryComment(String userId, String blogId, String commentId) {
        // A report dialog is shown only when all three ids are non-blank; otherwise the call does
        // nothing. The blog id is parsed to a long, while the comment id stays a string, under the
        // "love_history_comment" scene.
        if (!CommonUtils.isBlank(userId) && !CommonUtils.isBlank(blogId) && !CommonUtils.isBlank(commentId)) {
            ReportParamsBean reportParamsBean = new ReportParamsBean(AppUtils.currentValue());
            reportParamsBean.setUserid(userId);
            reportParamsBean.setReportScene("love_history_comment");
            reportParamsBean.setBlogId(StringUtils2.parseLongSafe(blogId));
            reportParamsBean.setCommentId(commentId);
            CommonUtils2.showReportDialog(reportParamsBean);
        }
    }

    @Override

    public void displayExpress(String text, TextView textView, String extra) {
        // Rendering of the text into the TextView is delegated entirely to ExpressManager.
        ExpressManager.getInstance().display(text, textView, extra);
    }

    @Override

    public void openPage(String path, Object videoUrl, Object thumbUrl) {
        // Only the video player path is handled, and other paths are ignored. Both url objects are
        // converted with toString, so they must be non-null for this path.
        if ("/app/PLVideoTextureViewActivity".equals(path)) {
            String videoUrlText = videoUrl.toString();
            String thumbUrlText = thumbUrl.toString();
            ArrayList arrayList = new ArrayList();
            // The player expects a list of blogs, so a one-element list is built. It holds a
            // single picture whose thumb and large image both use the thumbnail URL.
            BlogEntity blogEntity = new BlogEntity();
            blogEntity.setVideo_url(videoUrlText);
            List arrayList2 = new ArrayList();
            BlogImageEntity blogImageEntity = new BlogImageEntity();
            blogImageEntity.setThumb(thumbUrlText);
            blogImageEntity.setLarge(thumbUrlText);
            arrayList2.add(blogImageEntity);
            blogEntity.setPictures(arrayList2);
            arrayList.add(blogEntity);
            // KEY_FROM_ACTIVITY is set to 1, and the list travels as a Serializable extra, so
            // BlogEntity and its pictures must stay serialisable.
            ARouter.getInstance().build(path).withInt("KEY_FROM_ACTIVITY", 1).withSerializable("blogList", arrayList).navigation();
        }
    }

    @Override
    public void handleDeepLink(String url, Context context) {
        // Parsing and routing of the URL are delegated to DeepLinkHandler with the given context.
        DeepLinkHandler.handleUrl(url, context);
    }

    @Override

    public void showFinishDialog(final Context context, String title, String message) {
        // Builds a cancelable two-button dialog. Only the cancel pick has an effect: it finishes
        // the context when that context is a BaseCommonActivity. The other button and non-activity
        // contexts just close the dialog.
        final CustomDialog customDialog = new CustomDialog(context);
        customDialog.setTitle(title);
        customDialog.setMessage(message);
        customDialog.setCancelable(true);
        customDialog.setButtonText("\u53d6\u6d88", "\u786e\u5b9a", null);
        customDialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog customDialog, Object obj, Object obj2) {
                if (DialogEnum.DialogPick.cancel.equals(dialogPick) && (context instanceof BaseCommonActivity)) {
                    ((BaseCommonActivity) context).finish();
                }
            }
        });

        customDialog.show();

    }

    @Override

    public int getRawResource(int type) {
        // Maps the type to a raw resource id through CallTipsRawMap.
        return CallTipsRawMap.getRawResource(type);
    }

    @Override

    public void playSound(int resId, boolean loop) {
        // Always passes true as the last flag; playSoundWithFlag lets the caller choose that
        // value.
        ResourceSoundPlayer.play(AppContext.context, resId, loop, true);
    }

    @Override

    public void playSoundWithFlag(int resId, boolean loop, boolean flag) {
        // Same as playSound, but with the final flag supplied by the caller.
        ResourceSoundPlayer.play(AppContext.context, resId, loop, flag);
    }

    @Override

    public String decodeBase64(String text) {
        // Decoding is delegated to the Base64 helper with flag 2.
        return Base64.decodeStr(text, 2);
    }

    @Override

    public void setSipEnabled(boolean enabled) {
        // Enabling reinitialises SIP only when the pjsip helper reports no registered user, using
        // unInit followed by initSip. An already registered user is left alone.
        if (enabled) {
            if (!Constants.getM_pjSipHelper().isUserRegistered()) {
                SipManager.getInstance().unInit();
                SipManager.getInstance().initSip(Constants.getM_pjSipHelper());
            }
        } else {
            // Disabling always logs out first. The registration check runs after the logout, so
            // its result decides whether SIP is also uninitialised.
            SipManager.getInstance().logoutSip();
            if (!Constants.getM_pjSipHelper().isUserRegistered()) {
                SipManager.getInstance().unInit();
            }
        }
    }

    @Override

    public void uploadFile(String filePath, String type, IMLoginListener<PhotoBean> iMLoginListener) {
        // Only a non-null PhotoBean reaches onSuccess, so a null upload result produces no
        // callback. Errors always call onFailure, so the listener must not be null.
        UploadFileAsyncTask uploadFileAsyncTask = new UploadFileAsyncTask(filePath, type, new AsyncTaskCallback() {
            public void doAfterAscTaskError(NetError error) {
                iMLoginListener.onFailure(error);
            }

            public void doAfterAscTaskSuccess(Object taskResult) {
                PhotoBean photoBean = (PhotoBean) taskResult;
                if (photoBean != null) {
                    iMLoginListener.onSuccess(photoBean);
                }
            }
        });
        uploadFileAsyncTask.executeTask(new String[0]);
    }

    @Override

    public View createShanmengView(Context context, String functionType) {
        // Creates the view with the given function type and returns it to the caller for adding to
        // a layout.
        ShanmengView shanmengView = new ShanmengView(context);
        shanmengView.setFunctionType(functionType);
        // The view fills its parent.
        shanmengView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return shanmengView;
    }

    @Override

    public void saveLog(LogData logData) {
        // Only entries at level 3 or 4 are handled; null data and all other levels are dropped.
        if (logData != null) {

            if (3 == logData.getLevel() || 4 == logData.getLevel()) {

                // Keep the log locally when a log flag is set, otherwise upload it
                boolean saved = false;
                // A non-blank log flag in UserManager stores the entry in the local AppLogDao
                // table. The entry holds the raw message as json, the title, a timestamp and a
                // combined ext text.
                if (CommonUtils.isNotBlank(UserManager.getInstance().getLogFlag())) {
                    AppLogEntity appLogEntity = new AppLogEntity();
                    appLogEntity.setJson(logData.getMsg());
                    appLogEntity.setTitle(logData.getTitle());
                    // The same "yyyy-MM-dd HH:mm:ss" format is used for the stored time and for
                    // the ext text, so the two always match.
                    String currentDateString = DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss");
                    appLogEntity.setTime(currentDateString);
                    StringBuffer stringBuffer = new StringBuffer();
                    stringBuffer.append("时间: ");
                    stringBuffer.append(currentDateString);
                    stringBuffer.append("\r\n");
                    stringBuffer.append("详细日志: ");
                    stringBuffer.append(logData.getMsg());
                    appLogEntity.setExt(stringBuffer.toString());
                    AppLogDao.getInstance().insert(appLogEntity);
                    saved = true;
                }
                // The saved flag makes the branches exclusive: each entry is either stored locally
                // or uploaded as a one-item list, never both.
                if (!saved) {
                    AppLogEntity appLogEntity2 = new AppLogEntity();
                    appLogEntity2.setTime(DateUtil.getCurrentDateString("yyyy-MM-dd HH:mm:ss"));
                    appLogEntity2.setTitle(logData.getTitle());
                    appLogEntity2.setJson(logData.getMsg());
                    ArrayList arrayList = new ArrayList();
                    arrayList.add(appLogEntity2);
                    // The upload task receives a BaseManager built around this service instance as
                    // its callback target.
                    new UploadAppLogTask(arrayList, new BaseManager(this)).executeTask(new Void[0]);
                }
                // Level 4 is additionally passed to reportBuglyLog with its title and message,
                // whichever branch stored the entry.
                if (4 == logData.getLevel()) {
                    CommonUtils.reportBuglyLog(logData.getTitle(), logData.getMsg());
                }

            }
        }
    }

    @Override

    public void cropPhoto(Activity activity, Uri uri, Uri outputUri, int requestCode) {
        // Nothing happens when either uri is null. Otherwise the CropPhoto activity is launched
        // with the image and its output extras, and the result comes back to the given activity
        // under requestCode.
        if (uri != null && outputUri != null) {
            Intent intent = new Intent(activity, CropPhoto.class);
            intent.setDataAndType(uri, "image/*");
            intent.putExtra("output_type", "type_uri");
            intent.putExtra("crop_ratio", "RATION_7_5");
            intent.putExtra("quality", 95);
            intent.putExtra("output", outputUri);
            activity.startActivityForResult(intent, requestCode);
        }
    }
}
