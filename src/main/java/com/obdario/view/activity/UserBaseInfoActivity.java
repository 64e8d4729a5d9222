/*
 * Profile-editing screen that shows a user's base info as typed rows in a RecyclerView and turns a
 * tap on a row into a picker, dialog or sub-screen. initBaseInfoItems builds the shared items list
 * from userInfo. Each edit writes userInfo, refreshes its row through updateItemValue (which keeps
 * the old value) and sends changed fields through submitUserFields to the presenter. Server
 * answers reach handleSetUserInfo, which persists and broadcasts userInfo, or onNetResult, which
 * rolls the row back; after a success openNextEmptyItem opens the next blank row. Back presses
 * pass through checkRequiredFields and checkRetainPopup before finish reports whether anything
 * changed.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.helper.oss.AliOssHelper;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.PictureSelectionModel;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.UriUtil;
import com.obdario.chat.view.dialog.EditInfoSearchDialog;
import com.obdario.chat.view.dialog.InfoVerifyDialog;
import com.obdario.chat.view.dialog.RemarkDialog;
import com.obdario.common.activity.MyCameraQiniuActivity;
import com.obdario.common.asynctask.UserExtConfTask;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.dialog.StayDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.JobBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.player.ProximityWakeLockManager;
import com.obdario.common.player.VideoPlayManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.crop.CropPhoto;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.event.ActivityEventListener;
import com.obdario.control.event.EventDispatcher;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.AudioPlayControl;
import com.obdario.control.util.StringUtil2;
import com.obdario.login.pref.LoginPrefs;
import com.obdario.me.asynctask.AboutMeListTask;
import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.model.bean.BaseInfoBean;
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.model.bean.BaseInfoLabelBean;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.me.model.bean.BaseInfoSimpleTitleBean;
import com.obdario.me.model.bean.BaseInfoTitleBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.UserExtConfBean;
import com.obdario.me.model.binder.BaseInfoBinder;
import com.obdario.me.model.binder.BaseInfoIntroduceSelfBinder;
import com.obdario.me.model.binder.BaseInfoLabelBinder;
import com.obdario.me.model.binder.BaseInfoPersonalSignBinder;
import com.obdario.me.model.binder.BaseInfoSignSoundBinder;
import com.obdario.me.model.binder.BaseInfoSimpleTitleBinder;
import com.obdario.me.model.binder.BaseInfoTitleBinder;
import com.obdario.me.model.binder.LabelTitleBinder;
import com.obdario.me.view.activity.AboutMeListActivity;
import com.obdario.me.view.activity.HobbyLabelActivity;
import com.obdario.me.view.activity.LabelActivity;
import com.obdario.more.view.setInternalActivity;
import com.obdario.nearby.asynctask.NearbyUserInfoTask;
import com.obdario.network.api.NetworkUtil;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.me.contract.ProfilePresenter;
import com.obdario.me.contract.SetUserInfoView;
import com.obdario.me.contract.UserInfoPresenter;
import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.VerifyInfoBean;
import com.obdario.view.BaseActivity;
import com.obdario.view.asynctask.ChangeGenderAsyncTask;
import com.obdario.view.asynctask.SetUserFieldTask;
import com.obdario.view.custom.AvatarExampleView;
import com.obdario.view.custom.pickerview.TimePickerView;
import com.weihua.tools.SharePreferenceHelp;

import app.log.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The class implements several callback interfaces so the presenter, async tasks, row binders and
 * label rows all report back into this one activity. The int row type given to OnItemClick chooses
 * both the editor that opens and the server field that gets updated.
 */
@EventMarker
public class UserBaseInfoActivity extends BaseActivity implements ParamsCallback, SetUserInfoView, BaseInfoBinder.OnItemClickListener, AscTaskCallback, BaseInfoLabelBinder.OnBaseInfoItemClickListener {
    /**
     * University row (type 25), kept by addBaseInfoItem even when it is left out of items because
     * education is below junior college. handleSetUserInfo uses this reference to remove the row
     * or put it back after the education row when education changes.
     */
    BaseInfoBean universityItem;
    /**
     * Read only by checkRetainPopup, where a verify status of "0" stops the self-introduction tip
     * from triggering the stay dialog; while null, that check stays active.
     */
    private UserAboutMeInfoAsyncTask.UserAboutMeInfo aboutMeInfoTask;
    /**
     * Edit configuration from UserExtConfTask, delivered through doAfterAscTask. Until it arrives,
     * showOptionPicker, the label editors and the partner education and income pickers return
     * without doing anything.
     */
    private UserExtConfBean userExtConf;
    private NewCommonTitleView titleView;
    RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    BaseInfoBinder baseInfoBinder;
    public BaseInfoSignSoundBinder signSoundBinder;
    BaseInfoLabelBinder labelBinder;
    /**
     * Name of the section to scroll to once the list is built. For KEY_TYPE 31 and 33, onCreate
     * replaces the intent value with a fixed section name.
     */
    private String anchorIndex;
    /**
     * Set only through setPresenter. It is cast to UserInfoPresenter for updateUserInfo and
     * loadCityList, and detached in onDestroy.
     */
    private ProfilePresenter presenter;
    /**
     * KEY_TYPE from the intent, -1 when absent. When onResult receives the fetched user, the row
     * of this type is opened. mainHandler closes the screen after an avatar upload only when this
     * is not -1.
     */
    private int type;
    /**
     * When the intent sets this, onCreate reloads the logged-in user through fetchUserInfo, and
     * the list is rebuilt when the answer arrives.
     */
    private boolean formTag;
    /**
     * Type of the row last tapped. It labels the update sent to the presenter and the setinfo
     * event, and it replaces the server's type when a SetUserInfoBean reports a negative one.
     */
    private int selectedType;


    /**
     * Backing list of the adapter. Rows are found by scanning it for a bean class and type, never
     * by fixed index, because rows are removed and inserted while the screen is open.
     */
    Items items = new Items();
    /**
     * Beans kept for the activity's whole lifetime. doAfterAscTask writes reward tips into them,
     * onMessageEvent clears those tips, and checkRetainPopup reads them to decide whether to show
     * the stay dialog. Of these beans, initBaseInfoItems adds only the two title beans to items;
     * the rest keep their tips whether or not they are shown.
     */
    BaseInfoBean avatarItem = new BaseInfoBean();
    BaseInfoTitleBean basicInfoTitle = new BaseInfoTitleBean("基本资料");
    BaseInfoTitleBean moreInfoTitle = new BaseInfoTitleBean("更多资料");
    BaseInfoLabelBean labelItem = new BaseInfoLabelBean();
    BaseInfoSignSoundBean signSoundItem = new BaseInfoSignSoundBean();
    BaseInfoIntroduceSelfBean introduceSelfItem = new BaseInfoIntroduceSelfBean("自我介绍");
    BaseInfoSimpleTitleBean aboutMeTitle = new BaseInfoSimpleTitleBean("关于我");

    private AvatarExampleView avatarExampleView;

    /**
     * Signature text waiting for the server's answer. It is written into userInfo only on errno 0
     * in handleSetUserInfo, then reset to null. Null means no signature is pending.
     */
    private String pendingSignature = null;

    /**
     * Paused in onPause, resumed in onResume and released in onDestroy; nothing else here uses it.
     */
    private VideoPlayManager timerHelper = new VideoPlayManager();

    /**
     * Set by handleSetUserInfo when an answer arrives for a partner-condition type (26 to 31).
     * onStop then sends one nearby event and clears the flag, so several such edits in one visit
     * produce a single event.
     */
    private boolean needsSync;

    /**
     * Handles the two camera-flow broadcasts. A photo path is sent to startCrop as a file URI, and
     * an open-camera request launches MyCameraQiniuActivity. onCreate registers it as not
     * exported; onDestroy unregisters it and sets it to null.
     */
    private BroadcastReceiver receiver  = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals(BroadcastActions.ACTION_PHOTO_PATH)) { //从拍照过来
                String tempPath = intent.getStringExtra("path");
                AppLogs.logDebug("=======拍照后的文件路径=====path==" + tempPath);
                if (StringUtil2.isNotEmpty(tempPath)) {
                    // The broadcast carries a bare filesystem path, so the file scheme is added
                    // before parsing to get a file URI instead of a relative one.
                    startCrop(Uri.parse("file://" + tempPath));
                }else {
                    showMessage("拍照图片路径返回为空");
                }
            } else if (intent.getAction().equals(BroadcastActions.ACTION_OPEN_CAMERA)) { //打开相机
                startMyActivity(new Intent(UserBaseInfoActivity.this, MyCameraQiniuActivity.class));
            }
        }
    };

    /**
     * Used by the DatePickerDialog that onCreateDialog builds. Unlike birthdayPickListener, it
     * only updates the local birthday, parts and age and shows the birthday string in row 3. It
     * does not submit anything to the server.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {
            // DatePicker months are zero-based, so 1 is added. Parts are not zero-padded: month
            // index 2 and day 7 give year-3-7.
            String bDate = year + "-" + (monthOfYear + 1)
                    + "-" + dayOfMonth;
            userInfo.setBirthday(bDate);
            birthdayParts[0] = year + "";
            birthdayParts[1] = (monthOfYear + 1) + "";
            birthdayParts[2] = dayOfMonth + "";
            // Age is the year difference, less one if this year's birthday has not yet come. With
            // a current month of 3 and a birth month of 6, the result is one less than the
            // difference. In the same month the day decides, and an equal day counts as reached.
            // getYear counts from 1900, hence the +1900.
            Date date = new Date();
            int currentYear = date.getYear() + 1900;
            age = currentYear - year;
            if(date.getMonth() + 1 > monthOfYear + 1){
                age = currentYear - year;
            }else if(date.getMonth() + 1 < monthOfYear + 1){
                age = currentYear - year - 1;
            }else if(date.getMonth() + 1 == monthOfYear + 1){
                if(date.getDate() >= dayOfMonth){
                    age = currentYear - year;
                }else {
                    age = currentYear - year - 1;
                }
            }
            userInfo.setAge(age + "");
            updateItemValue(3, userInfo.getBirthday());
        }
    };

    /**
     * Set by any edit path and returned by finish as the isUpdateUserInfo extra; finish clears it
     * again.
     */
    boolean isInfoUpdated = false;

    /**
     * 用户资料
     */
    UserInfo userInfo;
    Bitmap avatarBitmap;
    /**
     * Option list of the picker currently open. The selection callback reads this field when an
     * option is chosen, so it indexes whichever list showOptionPicker last assigned.
     */
    List<String> optionValues;
    /**
     * Filled in onCreate with 71 entries from 150cm to 220cm, so picker index i stands for (i +
     * 150)cm: index 20 gives 170cm.
     */
    private List<String> sizeOptions;
    /**
     * Same range as sizeOptions with an unlimited entry put first, 72 entries in all. It feeds the
     * partner height picker, where both ends can be left open.
     */
    List<String> heightOptions;
    /**
     * 生日
     */
    String[] birthdayParts= null;
    /**
     * tempImagePath is the file that openAvatarPicker creates. The crop writes into it, and the
     * upload URI, the OSS object key and the uploaded-avatar event all read it, so it must stay
     * unchanged from picking until the upload ends.
     */
    private String cameraPath = null;
    private String tempImagePath = null;

    /**
     * 年龄
     */
    private int age = 0;


    /**
     * Always returns RESULT_CANCELED, so callers learn about edits only from the isUpdateUserInfo
     * extra. The flag is cleared afterwards, so a second call reports false.
     */
    @Override
    public void finish() {
        Intent intent = new Intent();
        intent.putExtra("isUpdateUserInfo", isInfoUpdated);
        setResult(RESULT_CANCELED, intent);
        isInfoUpdated = false;
        super.finish();
    }

    /**
     * Sets up the avatar example view, the adapter and every row binder, and attaches the adapter.
     * It must run before initBaseInfoItems, which fills items, refreshes this adapter and scrolls
     * this RecyclerView.
     */
    public void init() {
        avatarExampleView = (AvatarExampleView) findViewById(R.id.avatarExampleView);
        avatarExampleView.setUserGender(ApplicationBase.getUserInfo().getGender());
        // Confirm opens the avatar picker and hides the example; cancel only hides it. Neither
        // button sets the preference that OnItemClick checks.
        avatarExampleView.setOnAvatarExampleListener(new AvatarExampleView.OnAvatarExampleListener() {
            @Override
            public void onConfirm() {
                openAvatarPicker();
                avatarExampleView.setVisibility(View.GONE);
            }

            @Override
            public void cancel() {
                avatarExampleView.setVisibility(View.GONE);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Raises the recycled-view cache for view type 2 to 7 holders, so scrolling the long list
        // creates fewer new views.
        recyclerView.getRecycledViewPool().setMaxRecycledViews(2, 7);
        adapter = new MultiTypeAdapter(items);

        baseInfoBinder = new BaseInfoBinder();
        baseInfoBinder.setOnItemClickListener(this);

        signSoundBinder = new BaseInfoSignSoundBinder();
        adapter.register(BaseInfoSignSoundBean.class, signSoundBinder);

        BaseItemBinder<BaseInfoBean, BaseInfoPersonalSignBinder.ViewHolder> personalSignBinder = new BaseInfoPersonalSignBinder();
        // A tap on a type 17 row opens the signature editor with request code 5. onActivityResult
        // acts on result code 5 by sending the text through SetUserFieldTask.
        personalSignBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<BaseInfoBean>() {
            @Override
            public void OnItemClick(View view, BaseInfoBean item) {
                if (item != null) {
                    selectedType = item.getType();
                    if(item.getType() == 17) {
                        Intent intent = new Intent(UserBaseInfoActivity.this, setInternalActivity.class);
                        intent.putExtra("interest", userInfo.getSigntext());
                        startMyActivityForResult(intent, 5);
                    }
                }
            }
        });

        // One bean class with two binders: the linker returns index 1 (personalSignBinder) for
        // type 17 and index 0 (baseInfoBinder) for every other type.
        adapter.register(BaseInfoBean.class).to(baseInfoBinder, personalSignBinder).withLinker(new Linker<BaseInfoBean>() {
            @Override
            public int index(int position, @NonNull BaseInfoBean baseInfoBean) {
                return baseInfoBean.getType() == 17 ? 1 : 0;
            }
        });

        adapter.register(BaseInfoTitleBean.class, new BaseInfoTitleBinder());

        BaseItemBinder simpleTitleBinder = new BaseInfoSimpleTitleBinder();
        // Only the simple title whose name equals aboutMeTitle's literal opens
        // AboutMeListActivity; other simple titles ignore taps.
        simpleTitleBinder.setOnItemClickListener((view, o) -> {
            if(o instanceof BaseInfoSimpleTitleBean && "关于我".equals(((BaseInfoSimpleTitleBean) o).getName())) {
                startActivity(new Intent(UserBaseInfoActivity.this, AboutMeListActivity.class));
            }
        });
        adapter.register(BaseInfoSimpleTitleBean.class, simpleTitleBinder);

        BaseItemBinder introduceSelfBinder = new BaseInfoIntroduceSelfBinder();
        introduceSelfBinder.setOnItemClickListener(new AboutMeEditItemClickListener(this));
        adapter.register(BaseInfoIntroduceSelfBean.class, introduceSelfBinder);

        labelBinder = new BaseInfoLabelBinder();
        labelBinder.setOnBaseInfoItemClickListener(this);
        adapter.register(BaseInfoLabelBean.class, labelBinder);

        adapter.register(SpaceBean.class, new CommonSpaceBinder());

        recyclerView.setAdapter(adapter);
    }

    /**
     * Opens the label editors. It does nothing until userExtConf has data. The request code is the
     * label type itself, and onActivityResult reads it back when the result code is 1000.
     */
    @Override
    public void OnBaseInfoItemClick(int type) {
        if (userExtConf != null && userExtConf.getData() != null) {
            BaseInfoLabelBean labelBean = null;
            // Scans from the end for the label row of this type. If none matches, labelBean keeps
            // the last BaseInfoLabelBean visited (the one nearest the top of the list), or null if
            // the list has none.
            for (int i=items.size()-1;i>=0;i--) {
                AppLogs.logWithLevel(Log.WARN, "Milo", "i===" + i);
                Object item = items.get(i);
                if (item instanceof BaseInfoLabelBean) {
                    labelBean = (BaseInfoLabelBean) item;
                    if (type == labelBean.getType()) {
                        break;
                    }
                }
            }
            // Type 0 edits the personal tags in LabelActivity with the single matching row. Any
            // other type opens HobbyLabelActivity, which edits all hobby categories together.
            if (type == 0) {
                Intent intent = new Intent(this, LabelActivity.class);
                intent.putExtra("label", userExtConf.getData());
                intent.putExtra("selectedLabel", labelBean);
                intent.putExtra("type", type);
                startActivityForResult(intent, type);
            } else {
                Intent intent = new Intent(this, HobbyLabelActivity.class);
                intent.putExtra("label", userExtConf.getData());
                Gson gson = new Gson();
                List<BaseInfoLabelBean> labelBeanList = new ArrayList<>();
                // Collects rows of types 1 to 6 from the end of the list and stops after six, then
                // sends them as a JSON array so the hobby screen opens with the current choices.
                for (int i=items.size()-1;i>=0;i--) {
                    AppLogs.logWithLevel(Log.WARN, "Milo", "i===" + i);
                    Object item = items.get(i);
                    if (item instanceof BaseInfoLabelBean) {
                        labelBean = (BaseInfoLabelBean) item;
                        if (1 == labelBean.getType() || 2 == labelBean.getType() || 3 == labelBean.getType() || 4 == labelBean.getType() || 5 == labelBean.getType() || 6 == labelBean.getType()) {
                            labelBeanList.add(labelBean);
                        }
                    }
                    if (labelBeanList.size() >= 6) {
                        break;
                    }
                }

                intent.putExtra("KEY_SELECTEDLABELS", gson.toJson(labelBeanList));
                intent.putExtra("type", type);
                startActivityForResult(intent, type);
            }
        }
    }

    /**
     * Central dispatcher for base-info rows. openNextEmptyItem and onResult also call it to open
     * an editor without a tap. selectedType is set first so the later server answer can be matched
     * to this row.
     */
    @Override
    public void OnItemClick(BaseInfoBean item) {
        selectedType = item.getType();
        // A career verification with status "0" blocks editing the row and only shows a toast;
        // applyCareerVerify and handleSetUserInfo set this state on row 35.
        if (item.getUser_career_verify() != null && "0".equals(item.getUser_career_verify().getStatus())) {
            ToastUtils.showToast("审核中");
            return;
        }
        switch (item.getType()) {
            case 0://点击头像
                // When the after-config flag is "1", the example view is shown first unless the
                // preference is already true. The example's confirm button then opens the picker.
                if ("1".equals(ApplicationBase.getAfterBean().getShow_upavatar_popup_my())) {
                    if (PrefsStore.getBoolean("userbase_show_avatar_example", false)) {
                        openAvatarPicker();
                    } else {
                        avatarExampleView.setVisibility(View.VISIBLE);
                    }
                } else {
                    openAvatarPicker();
                }
                break;
            case 1:
                // The nickname is checked and saved inside RemarkDialog, so the dialog opens only
                // when the network is available.
                if (!NetworkUtil.isNetworkAvailable()) {
                    showMessage("网络异常，请检查网络");
                } else {
                    RemarkDialog remarkDialog = new RemarkDialog(UserBaseInfoActivity.this);
                    remarkDialog.setTargetUserId(userInfo.getUserid());
                    remarkDialog.setNickname(userInfo.getNickname());
                    remarkDialog.setMode(0);
                    remarkDialog.setResultListener(new BaseDialog.ResultListener() {
                        @Override
                        public void onResult(int resultCode, Object data) {
                            // Only a String result counts as a saved nickname, and no
                            // submitUserFields call follows. The new value is written locally,
                            // saved to preferences, published on ApplicationBase and broadcast,
                            // and then the next empty row is opened.
                            if (data instanceof String) {
                                userInfo.setNickname((String) data);
                                updateItemValue(1, userInfo.getNickname());
                                AppUtils.logPrefValue(ApplicationBase.appContext, "userid", AppUtils.newStringBuilder("=insertUserInfo="), Log.WARN, "Milo");
                                AppUtils.saveUserInfo(ApplicationBase.appContext, "userid", userInfo);
                                ApplicationBase.userInfo = userInfo;
                                isInfoUpdated = true;
                                CommonUtils.sendUserInfoBroadcast(UserBaseInfoActivity.this, userInfo);
                                openNextEmptyItem(item.getType());
                            }
                        }

                        @Override
                        public void onCancel(int resultCode) {
                        }
                    });
                    remarkDialog.show();
                }
                break;
            case 2:
                // Gender can change only from woman to man, and only when change_gender_entrance
                // is "1". For any other combination a tap on the row has no effect.
                if (userInfo != null && UserInfo.WOMAN.equals(userInfo.getGender()) && "1".equals(userInfo.getChange_gender_entrance())) {
                    // When the fast-login flag is set, the user is first sent to set a password,
                    // with KEY_NEEDGOLOGIN set to 1, instead of changing gender.
                    if (LoginPrefs.getInstance().shouldShowFastLogin()) {
                        CustomDialog dialog1 = new CustomDialog(UserBaseInfoActivity.this);
                        dialog1.setTitle("温馨提示");
                        dialog1.setMessage("请先设置登录密码，设置密码后才能修改性别哦");
                        dialog1.setCancelable(true);
                        dialog1.setButtonTexts("去设置", "取消", null);
                        dialog1.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick which, CustomDialog dialog, Object data, Object infodata) {
                                if (DialogEnum.DialogPick.ok.equals(which)) {
                                    Intent intent = new Intent(UserBaseInfoActivity.this, SetChangePWDActivity.class);
                                    intent.putExtra("KEY_NEEDGOLOGIN", 1);
                                    startActivity(intent);
                                }
                            }
                        });
                        dialog1.show();
                    } else {
                        CustomDialog dialog1 = new CustomDialog(UserBaseInfoActivity.this);
                        dialog1.setTitle("确定将性别修改为男生吗？");
                        dialog1.setMessage("仅有一次修改机会，请谨慎操作");
                        dialog1.setCancelable(true);
                        dialog1.setButtonTexts("确定", "取消", null);
                        dialog1.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                            @Override
                            public void EventActivated(DialogEnum.DialogPick which, CustomDialog dialog, Object data, Object infodata) {
                                if (DialogEnum.DialogPick.ok.equals(which)) {
                                    // The server message is shown on every success callback. Only
                                    // errno 0 logs the user out, clears the stored sex preference
                                    // and closes the screen. The error callback is empty.
                                    new ChangeGenderAsyncTask(UserInfo.MAN, new AsyncTaskCallback() {
                                        @Override
                                        public void doAfterAscTaskSuccess(Object result) {
                                            ChangeGenderAsyncTask.ChangeGenderBean baseBean = (ChangeGenderAsyncTask.ChangeGenderBean) result;
                                            showMessage(baseBean.getContent());
                                            if (baseBean.getErrno() == 0) {
                                                CommonUtils2.logoutUser();
                                                SharePreferenceHelp preferenceHelp = SharePreferenceHelp.getInstance(ApplicationBase.appContext);
                                                AppUtils.savePrefWithDevice(AppUtils.newStringBuilder("sex"), preferenceHelp, "");
                                                finish();
                                            }
                                        }

                                        @Override
                                        public void doAfterAscTaskError(NetError result) {
                                        }
                                    }).execute();
                                }
                            }
                        });
                        dialog1.show();
                    }
                }
                break;
            case 3:
                // Editable only when is_edit_birthday is "1". The picker starts at the stored
                // birthday and allows only dates between 80 and 18 years before today.
                if ("1".equals(userInfo.getIs_edit_birthday())) {
                    int currentYear = Calendar.getInstance().get(Calendar.YEAR);
                    int currentMonth = Calendar.getInstance().get(Calendar.MONTH);
                    int currentDay = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
                    if (CommonUtils.isNotEmpty(birthdayParts) && birthdayParts.length >= 3) {
                        int year = StringUtil2.isEmpty(birthdayParts[0]) ? 0 : Integer.parseInt(birthdayParts[0]);
                        // The stored month is 1-based and Calendar months are 0-based, so 1 is
                        // taken off, and a result below 0 is clamped to January.
                        int month = StringUtil2.isEmpty(birthdayParts[1]) ? 0 : Integer.parseInt(birthdayParts[1]) - 1;
                        if (month < 0) {
                            month = 0;
                        }
                        int day = StringUtil2.isEmpty(birthdayParts[2]) ? 0 : Integer.parseInt(birthdayParts[2]);
                        TimePickerView.Builder builder = TimePickerView.Builder.create(this, birthdayPickListener, getWindow());
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(year, month, day);
                        builder.setDate(calendar);
                        Calendar minCal = Calendar.getInstance();
                        minCal.set(currentYear - 80, currentMonth, currentDay);
                        Calendar maxCal = Calendar.getInstance();
                        maxCal.set(currentYear - 18, currentMonth, currentDay);
                        builder.setRangeDate(minCal, maxCal);
                        builder.setTitleText("年龄");
                        builder.build().show();
                    }
                }
                break;
            // Plain option rows all pass their own type to showOptionPicker, which decides the
            // list shown and whether the chosen value is sent to the server.
            case 5:
                showOptionPicker(5, item);
                break;
            case 6:
                showOptionPicker(6, item);
                break;
            case 7:
                showOptionPicker(7, item);
                break;
            case 8:
                showOptionPicker(8, item);
                break;
            case 9:
                showOptionPicker(9, item);
                break;
            case 10:
                showOptionPicker(10, item);
                break;
            case 11:
                showOptionPicker(11, item);
                break;
            case 12:
                showOptionPicker(12, item);
                break;
            case 13:
                showOptionPicker(13, item);
                break;
            case 14:
                showOptionPicker(14, item);
                break;
            case 15:
                showOptionPicker(15, item);
                break;
            case 16:
                showOptionPicker(16, item);
                break;
            // Same path as the type 17 binder click: the signature editor with request code 5.
            case 17://个人签名
                Intent intent2 = new Intent(this, setInternalActivity.class);
                intent2.putExtra("interest", userInfo.getSigntext());
                startMyActivityForResult(intent2, 5);

                break;
            case 20:
                showOptionPicker(20, item);
                break;
            case 21:
                showOptionPicker(21, item);
                break;
            case 22:
                showOptionPicker(22, item);
                break;
            // The hometown picker starts at the stored province and city.
            // UserBaseInfoHometownPickListener receives the choice.
            case 24:
                SearchOptionsPicker.getInstance().showHometownPicker(this,"家乡",getWindow(),
                        userInfo.getHometown_p(), userInfo.getHometown_c(),
                        new UserBaseInfoHometownPickListener(this));
                break;
            // Only a UniversityBean chosen in the search dialog is applied. applyUniversity sends
            // the id and the name in one update.
            case 25:
                if (userInfo != null) {
                    EditInfoSearchDialog.Builder builder = new EditInfoSearchDialog.Builder(this);
                    builder.setDataType(new UniversityBean(userInfo.getExt_university()));
                    builder.setTitle("毕业院校");
                    builder.setInitialText(userInfo.getExt_university());
                    builder.setListener(new EditInfoSearchDialog.OnEditItemClickListener() {
                        @Override
                        public void onEditUserinfoItemClick(EditInfoSearchListBean item) {
                            if (item instanceof UniversityBean) {
                                applyUniversity((UniversityBean) item);
                            }
                        }
                    });
                    builder.create();
                }
                break;
            // The stored requirement has the form min|max. Both parts get a cm suffix so they
            // match heightOptions: 160|175 preselects 160cm and 175cm. A value without a pipe
            // opens the picker with nothing preselected.
            case 26://身高要求
                String marriage_height_min = "";
                String marriage_height_max = "";
                if (userInfo.getMarriage_conditions() != null && userInfo.getMarriage_conditions().getMarriage_height() != null && !StringUtils2.isNullOrEmpty(userInfo.getMarriage_conditions().getMarriage_height().getValue())) {
                    String value = userInfo.getMarriage_conditions().getMarriage_height().getValue();
                    if (value.contains("|")) {
                        String[] items = value.split("\\|");
                        if (CommonUtils.isNotEmpty(items) && items.length >= 2) {
                            marriage_height_min = AppUtils.appendTwoStrings(new StringBuilder(), items[0], "cm");
                            marriage_height_max = AppUtils.appendTwoStrings(new StringBuilder(), items[1], "cm");
                        }
                    }
                }
                SearchOptionsPicker.getInstance().showLinkedPickerWithItems(this, getWindow(),marriage_height_min, marriage_height_max, heightOptions, new MarriageHeightSelectListener(this));
                break;
            // With a pipe, both levels are preselected. A value without a pipe is taken as the
            // first level only.
            case 27://地区要求
                String marriage_location1 = "";
                String marriage_location2 = "";
                if (userInfo.getMarriage_conditions() != null && userInfo.getMarriage_conditions().getMarriage_location() != null && !StringUtils2.isNullOrEmpty(userInfo.getMarriage_conditions().getMarriage_location().getValue())) {
                    String value = userInfo.getMarriage_conditions().getMarriage_location().getValue();
                    if (value.contains("|")) {
                        String[] items = value.split("\\|");
                        if (CommonUtils.isNotEmpty(items) && items.length >= 2) {
                            marriage_location1 = StringUtils2.emptyToDefault(items[0]);
                            marriage_location2 = StringUtils2.emptyToDefault(items[1]);
                        }
                    } else {
                        marriage_location1 = value;
                    }
                }
                SearchOptionsPicker.getInstance().showLinkedPickerWithUnlimited(this, getWindow(),marriage_location1, marriage_location2, new MarriageLocationSelectListener(this));
                break;
            // Age bounds use the same min|max form as height, but without a unit suffix.
            case 28://年龄要求
                String marriage_age_min = "";
                String marriage_age_max = "";
                if (userInfo.getMarriage_conditions() != null && userInfo.getMarriage_conditions().getMarriage_age() != null && !StringUtils2.isNullOrEmpty(userInfo.getMarriage_conditions().getMarriage_age().getValue())) {
                    String value = userInfo.getMarriage_conditions().getMarriage_age().getValue();
                    if (value.contains("|")) {
                        String[] items = value.split("\\|");
                        if (CommonUtils.isNotEmpty(items) && items.length >= 2) {
                            marriage_age_min = items[0];
                            marriage_age_max = items[1];
                        }
                    }
                }
                SearchOptionsPicker.getInstance().showLinkedPickerWithUnlimitedAge(this, getWindow(),marriage_age_min, marriage_age_max, new MarriageAgeSelectListener(this));
                break;
            // The picker's shared option list is filled from userExtConf only while it is empty.
            // Once filled, it is not reloaded here even if the config changes.
            case 29://学历要求
                if (userExtConf == null || userExtConf.getData() == null) {
                    return;
                }
                String marriage_education = "";
                if (userInfo.getMarriage_conditions() != null && userInfo.getMarriage_conditions().getMarriage_education() != null && !StringUtils2.isNullOrEmpty(userInfo.getMarriage_conditions().getMarriage_education().getValue())){
                    marriage_education = userInfo.getMarriage_conditions().getMarriage_education().getValue();
                }
                if (SearchOptionsPicker.getInstance().getOptionList().size() <= 0 && CommonUtils.isNotEmpty(userExtConf.getData().getMarriage_education())) {
                    SearchOptionsPicker.getInstance().getOptionList().addAll(userExtConf.getData().getMarriage_education());
                }
                SearchOptionsPicker.getInstance().showOptionListPicker(this, getWindow(), marriage_education, new MarriageEducationSelectListener(this));
                break;
            // Same fill-once rule as education, applied to the picker's string option list.
            case 30://收入要求
                if (userExtConf == null || userExtConf.getData() == null) {
                    return;
                }
                String marriage_income = "";
                if (userInfo.getMarriage_conditions() != null && userInfo.getMarriage_conditions().getMarriage_income() != null && !StringUtils2.isNullOrEmpty(userInfo.getMarriage_conditions().getMarriage_income().getValue())) {
                    marriage_income = userInfo.getMarriage_conditions().getMarriage_income().getValue();
                }
                if (SearchOptionsPicker.getInstance().getStringOptions().size() <= 0 && CommonUtils.isNotEmpty(userExtConf.getData().getMarriage_income())) {
                    SearchOptionsPicker.getInstance().getStringOptions().addAll(userExtConf.getData().getMarriage_income());
                }

                SearchOptionsPicker.getInstance().showStringOptionPicker(this, getWindow(), marriage_income, new UserBaseInfoMarriageIncomePickListener(this));
                break;
            // Opens the web URL from UserManager full screen. A blank URL makes the tap do
            // nothing.
            case 32:
                if (CommonUtils.isBlank(UserManager.getInstance().getWebUrl())) {
                    return;
                }
                Intent intent = new Intent(UserBaseInfoActivity.this, SetHelpActivity.class);
                intent.putExtra("url", UserManager.getInstance().getWebUrl());
                intent.putExtra("common_key_full_screen_web", true);
                startActivity(intent);
                break;
            case 34:
                showOptionPicker(34, item);
                break;
            // Job-industry search dialog. Only a JobBean choice goes to applyJob, which sends
            // job_industry.
            case 35:
                if (userInfo != null) {
                    EditInfoSearchDialog.Builder builder = new EditInfoSearchDialog.Builder(this);
                    builder.setDataType(new JobBean(userInfo.getJob_industry()));
                    builder.setTitle("职业");
                    builder.setInitialText(userInfo.getJob_industry());
                    builder.setListener(new EditInfoSearchDialog.OnEditItemClickListener() {
                        @Override
                        public void onEditUserinfoItemClick(EditInfoSearchListBean item) {
                            if (item instanceof JobBean) {
                                applyJob((JobBean) item);
                            }
                        }
                    });
                    builder.create();
                }
                break;
            // WeChat ID through RemarkDialog mode 3. On a String result it follows the same local
            // save, broadcast and next-empty-row steps as the nickname, on row 36.
            case 36:
                if (!NetworkUtil.isNetworkAvailable()) {
                    showMessage("网络异常，请检查网络");
                } else {
                    RemarkDialog remarkDialog = new RemarkDialog(this);
                    remarkDialog.setTargetUserId(userInfo.getUserid());
                    remarkDialog.setPhone(userInfo.getWechat());
                    remarkDialog.setMode(3);
                    remarkDialog.setResultListener(new BaseDialog.ResultListener() {
                        @Override
                        public void onResult(int resultCode, Object data) {
                            if (data instanceof String) {
                                userInfo.setWechat((String) data);
                                updateItemValue(36, userInfo.getWechat());
                                AppUtils.logPrefValue(ApplicationBase.appContext, "userid", AppUtils.newStringBuilder("=insertUserInfo="), Log.WARN, "Milo");
                                AppUtils.saveUserInfo(ApplicationBase.appContext, "userid", userInfo);
                                ApplicationBase.userInfo = userInfo;
                                isInfoUpdated = true;
                                CommonUtils.sendUserInfoBroadcast(UserBaseInfoActivity.this, userInfo);
                                openNextEmptyItem(item.getType());
                            }
                        }

                        @Override
                        public void onCancel(int resultCode) {
                        }
                    });
                    remarkDialog.show();
                }
                break;
        }
    }


    /**
     * Results are matched first by result code (1000 labels, 1 nickname, 5 signature, then 18004
     * to 18006) and afterwards by request code for the avatar flow (18001 camera, 18002 gallery,
     * 18003 crop). A null userInfo stops all handling with a network toast.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (userInfo == null) {
            showMessage("网络异常，请检查网络");
            return;
        }
        // Label editors answer with result code 1000, and the request code is the label type that
        // OnBaseInfoItemClick used.
        if (resultCode == 1000) {// 标签编辑
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case 0:
                    @SuppressWarnings("unchecked")
                    ArrayList<String> selectedData = (ArrayList<String>) data.getSerializableExtra("selectItems");
                    if (selectedData == null) {
                        return;
                    }
                    // The tag list and the label row change only on a real difference, so
                    // returning with the same tags causes no redraw.
                    if (isListChanged(userInfo.getExt_tags(), selectedData)) {
                        userInfo.setExt_tags(selectedData);
                        labelItem.setLabels(new Items(selectedData));
                        refreshAdapter();
                    }
                    return;
                case 1:
                case 2:
                case 3:
                case 4:
                case 5:
                case 6:
                    String selectedLabels = data.getStringExtra("KEY_SELECTEDLABELS");
                    if (!StringUtils2.isNullOrEmpty(selectedLabels)) {
                        @SuppressWarnings("unchecked")
                        List<LabelTitleBinder.LabelTitleBean> labelBeanList = (List<LabelTitleBinder.LabelTitleBean>) new GsonParser().parseType(selectedLabels, new TypeToken<List<LabelTitleBinder.LabelTitleBean>>(){}.getType());
                        if (CommonUtils.isNotEmpty(labelBeanList)) {
                            boolean isChanged = false;
                            for (int i=0;i<labelBeanList.size();i++) {
                                LabelTitleBinder.LabelTitleBean labelBean = labelBeanList.get(i);
                                ArrayList<String> itemDatas = labelBean.getItemDatas();
                                if (itemDatas != null) {
                                    switch (labelBean.getType()) {
                                        case 1:
                                            if (isListChanged(userInfo.getExt_sport(), itemDatas)) {
                                                userInfo.setExt_sport(itemDatas);
                                                addLabelItem(itemDatas, 1, removeLabelItem(1));
                                                isChanged = true;
                                            }
                                            break;
                                        case 2:
                                            if (isListChanged(userInfo.getExt_music(), itemDatas)) {
                                                userInfo.setExt_music(itemDatas);
                                                addLabelItem(itemDatas, 2, removeLabelItem(2));
                                                isChanged = true;
                                            }
                                            break;
                                        case 3:
                                            if (isListChanged(userInfo.getExt_food(), itemDatas)) {
                                                userInfo.setExt_food(itemDatas);
                                                addLabelItem(itemDatas, 3, removeLabelItem(3));
                                                isChanged = true;
                                            }
                                            break;
                                        case 4:
                                            if (isListChanged(userInfo.getExt_movie(), itemDatas)) {
                                                userInfo.setExt_movie(itemDatas);
                                                addLabelItem(itemDatas, 4, removeLabelItem(4));
                                                isChanged = true;
                                            }
                                            break;
                                        case 5:
                                            if (isListChanged(userInfo.getExt_book(), itemDatas)) {
                                                userInfo.setExt_book(itemDatas);
                                                addLabelItem(itemDatas, 5, removeLabelItem(5));
                                                isChanged = true;
                                            }
                                            break;
                                        case 6:
                                            if (isListChanged(userInfo.getExt_tour(), itemDatas)) {
                                                userInfo.setExt_tour(itemDatas);
                                                addLabelItem(itemDatas, 6, removeLabelItem(6));
                                                isChanged = true;
                                            }
                                            break;
                                    }
                                }
                            }
                            // One redraw covers all changed categories.
                            if (isChanged) {
                                refreshAdapter();
                            }
                        }
                    }
                    return;
            }

        }
        // Nickname from another editor: updated locally and on row 1 only, without a save to
        // preferences or a broadcast.
        if (resultCode == 1) {
            if (data != null) {
                String name = data.getStringExtra("nickName");
                userInfo.setNickname(name);
                updateItemValue(1, userInfo.getNickname());
            }
            return;
        }
        // The text waits in pendingSignature until the server confirms. An empty result becomes ""
        // so clearing the signature is sent too. The second argument is "1" when the editor asked
        // to sync to the blog. Offline, the pending value stays set but nothing is sent.
        if (resultCode == 5) {//个人签名
            if (data != null) {
                String signText = data.getStringExtra("interest");
                boolean syncToBlog = data.getBooleanExtra("interest_sync_to_blog", false);
                pendingSignature = TextUtils.isEmpty(signText) ? "" : signText;
                if (NetworkUtil.isNetworkAvailable()) {
                    if (userInfo != null) {
                        SetUserFieldTask setUserFieldTask = new SetUserFieldTask(this);
                        setUserFieldTask.execute(pendingSignature, syncToBlog ? "1" : "0");
                    }
                } else {
                    showMessage("网络异常，请稍后再试");
                }
            }
            return;
        }
        switch (resultCode) {
            // Custom job text from SetCommonValueActivity. userInfo.job is set even when the text
            // is empty, but row 4 and the setjob event change only for non-empty text.
            case 18004:
                if (data != null) {
                    String jobName = data.getStringExtra("job");
                    userInfo.setJob(jobName);
                    if (!TextUtils.isEmpty(jobName)) {
                        updateItemValue(4, userInfo.getJob());
                        AppUtils.sendEventText("nearby_EVENT_CODE_002", "obdario://setjob", EventPublisher.getInstance());
                    }
                }
                return;
            // 18005 and 18006 use break, not return, so handling continues into the request-code
            // switch; neither value is a request code handled there.
            case 18005:
                if (data != null) {
                    applyUniversity((UniversityBean) data.getSerializableExtra("KEY_UNIVERSITY"));
                }
                break;
            case 18006:
                if (data != null) {
                    String industryName = data.getStringExtra("JobIndustry");
                    userInfo.setJob_industry(industryName);
                    updateItemValue(35, userInfo.getJob_industry());
                }
                break;
        }
        // Avatar steps, matched by request code: camera and gallery results go to startCrop, and
        // the crop result starts the upload.
        switch (requestCode) {
            case 18001:
                // Crops the file at cameraPath. Any exception, including a missing path, ends this
                // step silently.
                try {
                    startCrop(Uri.fromFile(new File(cameraPath)));
                } catch (Exception e) {

                }
                break;
            // Each selected image is sent to startCrop. Every crop writes to the same
            // tempImagePath and uses request code 18003.
            case 18002:
                if (data != null) {
                    try {
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            Log.i("Milo_", media.getPath());
                            startCrop(Uri.parse("file://" + media.getPath()));
                        }
                    } catch (Exception e) {

                    }
                }
                break;
            // The crop output in tempImagePath becomes a URI and is uploaded asynchronously. A
            // null URI or any exception ends the flow silently, and a failed upload changes
            // nothing.
            case 18003:
                AppUtils.logIntWithTag("requestCode==", requestCode, Log.WARN, "Milo");
                if (data != null) {
                    try {
                        Uri uri = UriUtil.getUriFromFilePath(AppContext.context, tempImagePath, 1);
                        if (uri == null) {
                            return;
                        }

                        //阿里云上传
                        String objectKey = AliOssHelper.getInstance().buildObjectKey("avatar_194/l", tempImagePath);
                        AliOssHelper.getInstance().uploadAsync("type_avatar", objectKey, uri, new AliOssHelper.UploadCallback() {
                            @Override
                            public void onUploadSuccess(String localPath, Uri fileUri, String url) {
                                // The dispatcher that completes the avatar update is started on
                                // the UI thread. Its first event carries the uploaded URL, which
                                // uploadCallback handles before chaining the next event.
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        EventDispatcher dispatcher = new EventDispatcher();
                                        ActivityEvent event = new ActivityEvent(url);
                                        dispatcher.addEvent(event);
                                        dispatcher.setListener(uploadCallback, uploadCallback);
                                        dispatcher.start();
                                    }
                                });
                            }

                            @Override
                            public void onUploadFailure(Uri fileUri, String errorMessage) {
                            }
                        });
                    } catch (Exception e) {

                    }
                }
                break;
        }
    }

    /**
     * Never calls super. Leaving goes through checkRetainPopup, which can keep the screen open for
     * missing fields, an accepted career change or the stay dialog.
     */
    @Override
    public void onBackPressed() {
        checkRetainPopup();
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.baseinfo_layout);
        // KEY_TYPE 31 and 33 replace the intent's anchor with a fixed section name. 33 uses
        // moreInfoTitle's name, which in initBaseInfoItems also highlights a set of rows.
        type = getIntent().getIntExtra("KEY_TYPE", -1);
        anchorIndex = getIntent().getStringExtra("anchorIndex");
        if (type == 31) {
            anchorIndex = "交友条件";
        } else if (type == 33) {
            anchorIndex = "更多资料";
        }
        // The new presenter is not stored here, yet presenter is read on the next line. This file
        // assigns the field only in setPresenter, so that callback must have run during
        // construction.
        new UserInfoPresenter(this);
        presenter.start();

        // Both lists cover 150 to 220 cm. heightOptions already holds its unlimited entry, so the
        // two lists differ by one position.
        sizeOptions = new ArrayList<>();
        heightOptions = new ArrayList<>();
        heightOptions.add("不限");
        for (int i=150;i<221;i++) {
            sizeOptions.add(i+"cm");
            heightOptions.add(i+"cm");
        }
        titleView = findViewById(R.id.commonTitleView);
        // The right text becomes the save button, and the left icon and right text each get their
        // own listener class.
        titleView.getRightTv().setText("保存");
        titleView.setLeftIvClickListener(new UserBaseInfoActionListener(this));
        titleView.setRightTvClickListener(new UserBaseInfoBackClickListener(this));
        // userInfo must be set before init and initBaseInfoItems, which read it to build rows and
        // decide whether this is the user's own profile.
        userInfo = getUserInfoFromIntent();

        init();
        initBaseInfoItems();


        // Near the sensor the speaker is turned off. Away from it, the speaker is turned back on
        // only when no audio is playing.
        ProximityWakeLockManager.getInstance().setDistanceListener(new ProximityWakeLockManager.DistanceListener() {
            @Override
            public void onNear() {
                setSpeakOn(false);
            }

            @Override
            public void onFar() {
                if (!AudioPlayControl.getInstance().isPlaying()) {
                    setSpeakOn(true);
                } else {
                    setSpeakOn(false);
                }
            }
        });

        formTag = getIntent().getBooleanExtra("formTag", false);
        if (formTag) {
            fetchUserInfo();
        }

        // The receiver is registered as not exported, so only this app's broadcasts reach it.
        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_OPEN_CAMERA);
        filter.addAction(BroadcastActions.ACTION_PHOTO_PATH);
        ContextCompat.registerReceiver(this, receiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // The config arrives later in doAfterAscTask, which adds tips, edit permissions and
        // default texts to rows that already exist.
        new UserExtConfTask(this).execute();

        ((UserInfoPresenter)presenter).loadCityList();

        loadAboutMe();
    }

    /**
     * Updates the model and row 25, then sends id and name together: the inner putMapEntry builds
     * a map with ext_university_name, and the outer call adds ext_university to it. A null choice
     * is ignored.
     */
    private void applyUniversity(UniversityBean item) {
        if (item != null) {
            userInfo.setUniversityBean(item);
            userInfo.setExt_university(item.getName());
            updateItemValue(25, userInfo.getExt_university());
            submitUserFields(putMapEntry("ext_university", item.getId(), putMapEntry("ext_university_name", item.getName(), null)));
        }
    }

    /**
     * Sets the industry locally, refreshes row 35 and sends job_industry. A null choice is
     * ignored.
     */
    private void applyJob(JobBean item) {
        if (item != null) {
            userInfo.setJob_industry(item.getName());
            updateItemValue(35, userInfo.getJob_industry());
            submitUserFields(putMapEntry("job_industry", userInfo.getJob_industry(), null));
        }
    }

    /**
     * Copies the career verification from the config to row 35. OnItemClick then blocks the row
     * while its status is "0", and openNextEmptyItem skips it while it has text. It does nothing
     * if the row or the config is missing.
     */
    private void applyCareerVerify() {
        BaseInfoBean itemBean = findItem(35);
        if (itemBean != null && userExtConf != null && userExtConf.getData() != null && userExtConf.getData().getUser_career_verify() != null) {
            itemBean.setUser_career_verify(userExtConf.getData().getUser_career_verify());
        }
    }

    /**
     * 婚恋条件为空时先创建
     */
    void ensureMarriageConditions() {
        if (userInfo.getMarriage_conditions() == null) {
            userInfo.setMarriage_conditions(new UserInfo.MarriageCondition());
        }
    }

    /**
     * 设置婚恋状态并提交
     */
    void applyMaritalStatus(String maritalStatus) {
        // Same steps as the type 11 branch of the option picker, without the alert dialog: sets
        // ext_marital, refreshes row 11 and sends the field.
        userInfo.setExt_marital(maritalStatus);
        HashMap<String, String> updatedFields = putMapEntry("ext_marital", userInfo.getExt_marital(), null);
        updateItemValue(11, userInfo.getExt_marital());
        submitUserFields(updatedFields);
    }

    /**
     * Loads the about-me list for the shown user into aboutMeTitle. checkRetainPopup reads its
     * verify states. Errors are ignored.
     */
    private void loadAboutMe() {
        if (userInfo != null) {
            new AboutMeListTask(new AsyncTaskCallback() {
                @Override
                public void doAfterAscTaskSuccess(Object result) {
                    AboutMeListBean aboutMeListBean = (AboutMeListBean) result;
                    aboutMeTitle.setAboutMeListBean(aboutMeListBean);
                    refreshAdapter();
                }

                @Override
                public void doAfterAscTaskError(NetError result) {

                }
            }, userInfo.getUserid())
            .execute();
        }
    }

    /**
     * Rebuilds items from userInfo. It runs in onCreate and again in onResult when fresh user data
     * arrives. It clears all rows, so any change not yet written into userInfo is lost from the
     * list.
     */
    public void initBaseInfoItems() {
        if (userInfo == null) {
            return;
        }
        String birthday = "";
        // A missing or malformed birthday falls back to the split of 1995-1-1, so birthdayParts
        // always has three parts for the pickers.
        if (TextUtils.isEmpty(userInfo.getBirthday())) {
            birthdayParts = "1995-1-1".split("-");
        } else {
            birthday = userInfo.getBirthday();
            birthdayParts = birthday.split("-");
        }
        if(birthdayParts != null){
            if (birthdayParts.length < 3) {
                birthdayParts = "1995-1-1".split("-");
            }
        }else{
            birthdayParts = "1995-1-1".split("-");
        }
        AppUtils.logAppendInt(AppUtils.newStringBuilder("birthdays=="), birthdayParts.length, Log.WARN, "Milo");
        if (userInfo != null) {
            items.clear();
            // For another user's profile, the title shows their nickname and the save button is
            // hidden; addBaseInfoItem also leaves out their empty rows.
            if (!isSelfUser()) {
                titleView.getTitleTv().setText(userInfo.getNickname());
                titleView.getRightTv().setVisibility(View.GONE);
            }

            // One spacer bean is shared by both gaps in the list.
            SpaceBean spaceBean = new SpaceBean(DensityUtil.dpToPx(ApplicationBase.appContext, 6.0F));
            spaceBean.setBgColor(getResources().getColor(R.color.pl_color_f7f7f9));

            items.add(basicInfoTitle);
            addBaseInfoItem("昵称", 1, TextUtils.isEmpty(userInfo.getNickname()) ? "" : userInfo.getNickname(), items);
            // Gender 1 shows the first literal; any other value shows the second.
            addBaseInfoItem("性别", 2, StringUtil2.parseInt(userInfo.getGender()) == 1 ? "男" : "女", items);
            if (isSelfUser()) {
                // The age row exists only on the user's own profile, so updates to type 3 are
                // ignored when viewing someone else.
                addBaseInfoItem("年龄", 3, getAgeText(), items);
            }
            addBaseInfoItem("身高", 5, userInfo.getHeight(), items);
            addBaseInfoItem("所在城市", 19, userInfo.getReal_position(), items);
            String hometown_p = userInfo.getHometown_p();
            String hometown_c = userInfo.getHometown_c();
            String hometown = hometown_p;
            // Province and city are shown once when they are equal, otherwise joined: A and A give
            // A, A and B give AB.
            if (!StringUtils2.emptyToDefault(hometown_p).equals(hometown_c)) {
                hometown = hometown_p + hometown_c;
            }
            addBaseInfoItem("家乡", 24, StringUtils2.emptyToDefault(hometown), items);
            addBaseInfoItem("婚恋状态", 11, userInfo.getExt_marital(), items);
            addBaseInfoItem("脱单目标", 34, userInfo.getLove_goal(), items);
            items.add(spaceBean);

            items.add(moreInfoTitle);
            addBaseInfoItem("学历", 10, userInfo.getEducation(), items);
            addBaseInfoItem("毕业院校", 25, userInfo.getExt_university(), items);
            // Verified detail rows for education, job, house and car appear only when
            // certification_info has an entry with that name and status "1". Each matching entry
            // adds its rows once.
            VerifyInfoBean verifyInfo = userInfo.getVerify_info();
            if (verifyInfo != null && verifyInfo.getEducation() != null && CommonUtils.isNotEmpty(userInfo.getCertification_info())) {
                VerifyInfoBean.EducationBean educationBean = verifyInfo.getEducation();
                for (UserInfo.CertificationInfo certificationInfo : userInfo.getCertification_info()) {
                    if ("education".equals(certificationInfo.getName()) && "1".equals(certificationInfo.getStatus())) {
                        if (CommonUtils.isNotBlank(educationBean.getForm())) {
                            addBaseInfoItem("教育形式", 37, educationBean.getForm(), items);
                        }
                    }
                }
            }
            addBaseInfoItem("职业", 35, userInfo.getJob_industry(), items);
            if (verifyInfo != null && verifyInfo.getJob() != null && CommonUtils.isNotEmpty(userInfo.getCertification_info())) {
               VerifyInfoBean.JobBean jobBean = verifyInfo.getJob();
                for (UserInfo.CertificationInfo certificationInfo : userInfo.getCertification_info()) {
                    if ("job".equals(certificationInfo.getName()) && "1".equals(certificationInfo.getStatus())) {
                        addBaseInfoItem("公司全称", 38, jobBean.getName(), items);
                        if (CommonUtils.isNotBlank(jobBean.getAbbr())) {
                            addBaseInfoItem("公司简称/别称", 39, jobBean.getAbbr(), items);
                        }
                    }
                }
            }
            addBaseInfoItem("年收入", 9, userInfo.getExt_income(), items);
            addBaseInfoItem("购房情况", 12, userInfo.getExt_house(), items);
            if (CommonUtils.isNotEmpty(userInfo.getCertification_info()) && verifyInfo != null) {
                VerifyInfoBean.HouseBean houseBean = verifyInfo.getHouse();
                for (UserInfo.CertificationInfo certificationInfo : userInfo.getCertification_info()) {
                    if (houseBean != null && "house".equals(certificationInfo.getName()) && "1".equals(certificationInfo.getStatus())) {
                        addBaseInfoItem("房产所在城市", 40, houseBean.getCity(), items);
                        addBaseInfoItem("建筑面积", 41, houseBean.getFloorage(), items);
                        addBaseInfoItem("户型", 42, houseBean.getHouse_type(), items);
                    }
                }
            }
            addBaseInfoItem("购车情况", 13, userInfo.getExt_car(), items);
            if (CommonUtils.isNotEmpty(userInfo.getCertification_info()) && verifyInfo != null) {
                VerifyInfoBean.CarBean car = verifyInfo.getCar();
                for (UserInfo.CertificationInfo certificationInfo : userInfo.getCertification_info()) {
                    if (car != null && "car".equals(certificationInfo.getName()) && "1".equals(certificationInfo.getStatus())) {
                        // Brand and model are joined with a dash. The car logo goes on the bean so
                        // the row can show it.
                        String car_info = car.getBrand() + "-" + car.getModel();
                        String car_logo = car.getLogo();
                        if (isSelfUser() || !TextUtils.isEmpty(car_info)) {
                            BaseInfoBean baseInfoBean = new BaseInfoBean();
                            baseInfoBean.setName("车辆信息");
                            baseInfoBean.setType(43);
                            baseInfoBean.setValue(car_info);
                            baseInfoBean.setSelf(isSelfUser());
                            baseInfoBean.setCar_logo(car_logo);

                            items.add(baseInfoBean);
                        }
                    }
                }
            }
            // The WeChat row, after its own spacer, appears only when the after-config flag is
            // "1".
            if ("1".equals(ApplicationBase.getAfterBean().getEdit_wx_show())) {
                items.add(spaceBean);
                addBaseInfoItem("微信号", 36, userInfo.getWechat(), items);
            }
            // Finds the anchor position: a title row with the anchor's name, or the type 0 label
            // row for one particular anchor literal. If nothing matches, position 0 is used.
            refreshAdapter();
            int anchorIndexPosition = 0;
            if (!TextUtils.isEmpty(anchorIndex)) {
                for (int i=0;i<items.size();i++) {
                    Object item = items.get(i);
                    if (item instanceof BaseInfoTitleBean) {
                        BaseInfoTitleBean title = (BaseInfoTitleBean) item;
                        if (anchorIndex.equals(title.getName())) {
                            anchorIndexPosition = i;
                            break;
                        }
                    } else if (item instanceof BaseInfoLabelBean) {
                        BaseInfoLabelBean title = (BaseInfoLabelBean) item;
                        if ("我的标签".equals(anchorIndex) && title.getType() == 0) {
                            anchorIndexPosition = i;
                            break;
                        }
                    }
                }
            }
            // Positions past introduceSelfItem's index scroll after 400 ms. indexOf gives -1 when
            // that bean is not in items, and then every position takes the delayed path.
            if (anchorIndexPosition > items.indexOf(introduceSelfItem)) {//位置靠后时延迟滚动
                recyclerView.postDelayed(new ScrollToPositionRunnable(UserBaseInfoActivity.this, anchorIndexPosition), 400);
            } else {
                recyclerView.getLayoutManager().scrollToPosition(anchorIndexPosition);
            }
            // For the moreInfoTitle anchor, the title and rows of types 25, 6, 24, 20, 12 and 13
            // are marked to flash.
            if ("更多资料".equals(anchorIndex)) {
                for (int i=0;i<items.size();i++) {
                    Object item = items.get(i);
                    if (item instanceof BaseInfoTitleBean) {
                        BaseInfoTitleBean title = (BaseInfoTitleBean) item;
                        if ("更多资料".equals(title.getName())) {
                            title.setBgTwinkle(true);
                        }
                    } else if (item instanceof BaseInfoBean) {
                        BaseInfoBean itemBean = (BaseInfoBean) item;
                        if (25 == itemBean.getType() || 6 == itemBean.getType() || 24 == itemBean.getType() || 20 == itemBean.getType() || 12 == itemBean.getType() || 13 == itemBean.getType()) {
                            itemBean.setBgTwinkle(true);
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Removes the last label row of the given type, scanning from the end, and returns its former
     * index, or -1 if there is none.
     */
    private int removeLabelItem(int type) {
        int result = -1;
        for (int i=items.size()-1;i>=0;i--) {
            Object item = items.get(i);
            if (item instanceof BaseInfoLabelBean && type == ((BaseInfoLabelBean) item).getType()) {
                items.remove(item);
                result = i;
                break;
            }
        }
        return result;
    }

    /**
     * Builds a label row for the given type and inserts it at position. With -1 the row is
     * dropped, so this only replaces rows that existed before.
     */
    private void addLabelItem(ArrayList<String> itemDatas, int type, int position) {
        BaseInfoLabelBean labelBean = new BaseInfoLabelBean();
        labelBean.setSelf(isSelfUser());
        labelBean.setLabels(new Items(itemDatas));
        labelBean.setType(type);
        if (position != -1) {
            items.add(position, labelBean);
        }
    }

    /**
     * Compares the logged-in user's id with the shown user's id. A null userInfo counts as another
     * user.
     */
    private boolean isSelfUser() {
        if (userInfo == null) {
            return false;
        }
        return ApplicationBase.getUserInfo().getUserid().equals(userInfo.getUserid());
    }

    /**
     * Appends one row. For another user, empty values are left out. Type 3 also carries
     * is_edit_birthday.
     */
    private void addBaseInfoItem(String name, int type, String value, Items items) {
        boolean isSelfUser = isSelfUser();
        if (!isSelfUser && TextUtils.isEmpty(value)) {
            return;
        }
        BaseInfoBean itemBean = new BaseInfoBean();
        itemBean.setName(name);
        itemBean.setType(type);
        itemBean.setValue(value);
        itemBean.setSelf(isSelfUser);
        if (3 == type) {
            itemBean.setIs_edit_birthday(userInfo.getIs_edit_birthday());
        }
        // The university row is always kept in universityItem, but it is not added when education
        // is below junior college. handleSetUserInfo can insert it later.
        if (25 == type) {
            universityItem = itemBean;
            if (BaseInfoBean.BELOW_JUNIOR_COLLEGE.equals(userInfo.getEducation())) {
                return;
            }
        }
        items.add(itemBean);
    }

    //查询用户信息
    public void fetchUserInfo() {
        // Requires a logged-in user id. The task reports to onResult with what 881 and receives
        // the id, then the second and the first element of getLatLng.
        if (StringUtils2.isNullOrEmpty(ApplicationBase.getUserInfo().getUserid())) {
            return;
        }

        Double[] locationInfo = ApplicationBase.getLatLng();
        NearbyUserInfoTask asyncTask = new NearbyUserInfoTask(this, 881);
        asyncTask.execute(ApplicationBase.getUserInfo().getUserid(), String.valueOf(locationInfo[1]), String.valueOf(locationInfo[0]));
    }

    //刷新UI
    public void sendUiMessage(int type, Object value) {
        // Posts to mainHandler so results from the upload chain update the list and show toasts on
        // its looper.
        Message message = new Message();
        message.what = type;
        message.obj = value;
        mainHandler.sendMessage(message);
    }

    /**
     * Built with the no-argument constructor while the activity is being initialized, so it uses
     * that thread's looper. what 3 shows an error text, and what 4 finishes an avatar update.
     */
    private Handler mainHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    String errMsg = (String) msg.obj;
                    showMessage(errMsg);
                    break;
                case 4:
                    // Saves the user with the new avatar, updates the type 0 row if there is one,
                    // then broadcasts and sends both the 0041 event and the setinfo event.
                    AppUtils.logPrefValue(ApplicationBase.appContext, "userid", AppUtils.newStringBuilder("=insertUserInfo="), Log.WARN, "Milo");
                    AppUtils.saveUserInfo(ApplicationBase.appContext, "userid", userInfo);
                    BaseInfoBean item = findItem(0);
                    if (item != null) {
                        item.setAvatar(userInfo.getAvatar());
                        item.setAvatar_large(userInfo.getAvatar_large());
                        adapter.notifyDataSetChanged();
                    }
                    CommonUtils.sendUserInfoBroadcast(UserBaseInfoActivity.this, userInfo);
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0041", userInfo));
                    sendInfoUpdateEvent();
                    // The object is the uploaded key, which may be empty. A screen opened for a
                    // specific KEY_TYPE closes after the upload, and showMessage skips an empty
                    // text.
                    if (msg.obj instanceof String && type != -1) {
                        errMsg = (String) msg.obj;
                        showMessage(errMsg);
                        finish();
                    }
                    break;
            }
        }
    };

    /**
     * Returns the first BaseInfoBean of this type, or null. Other bean classes are skipped even
     * when their type matches.
     */
    private BaseInfoBean findItem(int type) {
        BaseInfoBean item = null;
        if (items.size() <= 0) {
            return item;
        }
        for (int i=0;i<items.size();i++) {
            Object itemObj = items.get(i);
            if (itemObj instanceof BaseInfoBean) {
                item = (BaseInfoBean) itemObj;
                if (item.getType() == type) {
                    return item;
                }
            }
        }
        return null;
    }

    /**
     * adapter is null until init runs, so async answers that arrive earlier only update beans.
     */
    private void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Uses the same age rule as dateSetListener, but row 3 shows getAgeText and the birthday is
     * sent. handleSetUserInfo then replaces the age with the server's value for type 3.
     */
    TimePickerView.OnTimeSelectListener birthdayPickListener = new TimePickerView.OnTimeSelectListener() {
        @Override
        public void onTimeSelect(Date date, View v) {
            int year = date.getYear() + 1900;
            int month = date.getMonth();
            int day = date.getDate();
            String bDate = year + "-" + (month + 1) + "-" + day;
            userInfo.setBirthday(bDate);
            birthdayParts[0] = year + "";
            birthdayParts[1] = (month + 1) + "";
            birthdayParts[2] = day + "";
            Date currentDate = new Date();
            int currentYear = currentDate.getYear() + 1900;
            age = currentYear - year;
            if(currentDate.getMonth() + 1 > month + 1){
                age = currentYear - year;
            }else if(currentDate.getMonth() + 1 < month + 1){
                age = currentYear - year - 1;
            }else if(currentDate.getMonth() + 1 == month + 1){
                if(currentDate.getDate() >= day){
                    age = currentYear - year;
                }else {
                    age = currentYear - year - 1;
                }
            }
            userInfo.setAge(age + "");
            updateItemValue(3, getAgeText());
            submitUserFields(putMapEntry("birthday", userInfo.getBirthday(), null));
        }
    };


    /**
     * 更新列表Item展示的值
     */
    void updateItemValue(int type, String value) {
        // The old value is kept as preValue so onNetResult can put it back. Only one step
        // of history is kept.
        BaseInfoBean item = findItem(type);
        // Types not in items, such as the age row on another user's profile, are ignored and get
        // no preValue.
        if (item != null) {
            item.setPreValue(item.getValue());
            item.setValue(value);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The event carries the setinfo path followed by type= and selectedType, so the receiver
     * learns which row changed.
     */
    void sendInfoUpdateEvent() {
        EventPublisher.getInstance().sendEvent(new EventMessage<String>(
                "nearby_EVENT_CODE_002", "obdario://" + "setinfo?type=" + selectedType));
    }

    /**
     * An age of 30 gives 30 followed by the age unit. When avatar_verify is "1", the birthday is
     * added in full-width parentheses.
     */
    private String getAgeText() {
        if (userInfo == null) {
            return "";
        }
        if ("1".equals(userInfo.getAvatar_verify())) {
            return userInfo.getAge() + "岁（" +  userInfo.getBirthday() + "）";
        } else {
            return userInfo.getAge() + "岁";
        }
    }

    /**
     * Returns false only when the old list exists and either both lists are empty, or they are the
     * same size and every String in the old list is found in the new one. Order does not count:
     * [a, b] against [b, a] is unchanged. A null old list or a size difference counts as changed.
     */
    private boolean isListChanged(List oldList, ArrayList<String> newList) {
        boolean result = true;
        if (oldList != null) {
            if (oldList.size() == 0 && newList.size() == 0) {
                result = false;
                return result;
            }
            if (oldList.size() == newList.size()) {
                for (int i=0;i<oldList.size();i++) {
                    Object oldItem = oldList.get(i);
                    if (oldItem instanceof String) {
                        String oldValue = (String) oldItem;
                        result = true;
                        for (int j=0;j<newList.size();j++) {
                            String newValue = newList.get(j);
                            newValue = StringUtils2.emptyToDefault(newValue);
                            if (newValue.equals(oldValue)) {
                                result = false;
                                break;
                            }
                        }
                        if (result) {
                            break;
                        }
                    }
                }
            }
       }
        return result;
    }

    /**
     * Finds the last row of the given type, or position 0 if there is none. It opens the first
     * blank row after it, then wraps to the start and stops before that row; rows with career
     * verify text are skipped. OnItemClick's save paths end in another call here, so successive
     * saves lead the user through each empty row.
     */
    private void openNextEmptyItem(int type) {
        int openTypePosition = 0;
        for (int i=0;i<items.size();i++) {
            Object item = items.get(i);
            if (item instanceof BaseInfoBean) {
                if (type == ((BaseInfoBean) item).getType()) {
                    openTypePosition = i;
                }
            }
        }

        for (int i = openTypePosition+1;i<items.size();i++) {
            Object item = items.get(i);
            if (item instanceof BaseInfoBean) {
                BaseInfoBean itemBean = (BaseInfoBean) item;
                if (CommonUtils.isBlank(itemBean.getValue()) && !hasCareerVerifyText(itemBean)) {
                    OnItemClick(itemBean);
                    return;
                }
            }
        }

        for (int i = 0;i<openTypePosition;i++) {
            Object item = items.get(i);
            if (item instanceof BaseInfoBean) {
                BaseInfoBean itemBean = (BaseInfoBean) item;
                if (CommonUtils.isBlank(itemBean.getValue()) && !hasCareerVerifyText(itemBean)) {
                    OnItemClick(itemBean);
                    return;
                }
            }
        }
    }

    /**
     * Opens the voice-signature recorder only when the intent asked for it, the sign-sound status
     * is set and not "1", and the binder already has a bound view holder.
     */
    public void checkOpenRecord() {
        if (getIntent().getBooleanExtra("openRecord", false) && ApplicationBase.getUserInfo() != null &&
                StringUtil2.isNotEmpty(ApplicationBase.getUserInfo().getSignsoundstatus()) && !"1".equals(ApplicationBase.getUserInfo().getSignsoundstatus())) {
            if (signSoundBinder.getViewHolder() != null) {
                signSoundBinder.getViewHolder().checkToShowDialogForRecord();
            }
        }
    }

    /** The user whose base info the screen shows. */
    public UserInfo getUserInfo() {
        return userInfo;
    }

    /**
     * Prefers the UserInfo passed in the intent and falls back to the logged-in user. Which one is
     * used decides isSelfUser for the whole screen.
     */
    public UserInfo getUserInfoFromIntent() {
        UserInfo userInfo = (UserInfo) getIntent().getSerializableExtra("UserInfo");
        if(userInfo == null){
            userInfo = ApplicationBase.getUserInfo();
        }
        return userInfo;
    }

    /**
     * Id 0 builds the DatePickerDialog that uses dateSetListener. getYear here stays relative to
     * 1900 and goes back into the deprecated Date constructor, which uses the same base, so the
     * range is 80 to 18 years before today.
     */
    @Override
    @SuppressLint("NewApi")
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case 0:
                Date currentDate = new Date();
                int currentYear = currentDate.getYear();
                int currentMonth = currentDate.getMonth();
                int currentDay = currentDate.getDate();


                DatePickerDialog dialog;
                int year = StringUtil2.isEmpty(birthdayParts[0]) ? 0 : Integer
                        .parseInt(birthdayParts[0]);
                // Stored months are 1-based, so 1 is taken off for DatePickerDialog. An empty part
                // gives -1.
                int month = (StringUtil2.isEmpty(birthdayParts[1]) ? 0 : Integer
                        .parseInt(birthdayParts[1])) - 1;
                int day = StringUtil2.isEmpty(birthdayParts[2]) ? 0 : Integer
                        .parseInt(birthdayParts[2]);
                dialog = new DatePickerDialog(this,
                        DatePickerDialog.THEME_HOLO_LIGHT, dateSetListener,
                        year, month, day);
                DatePicker datePicker = dialog.getDatePicker();
                Date minDate = new Date(currentYear - 80, currentMonth, currentDay);
                Date maxDate = new Date(currentYear - 18, currentMonth, currentDay);
                datePicker.setMinDate(minDate.getTime());
                datePicker.setMaxDate(maxDate.getTime());
                dialog.setCanceledOnTouchOutside(false);
                return dialog;
        }
        return super.onCreateDialog(id);
    }

    /**
     * Picks the list for the row type, works out the starting selection and shows the wheel. It
     * needs userExtConf data and a non-null row, and an empty or missing list returns without a
     * picker.
     */
    private void showOptionPicker(final int type, BaseInfoBean item) {
        if (userExtConf == null || userExtConf.getData() == null) {
            return;
        }
        if (item == null) {
            return;
        }
        switch (type) {
            case 4:
                List<String> job = userExtConf.getData().getJob();
                // The custom entry is appended once to the config's own list, so it stays the last
                // option, and the callback treats the last index as custom.
                if (job != null && job.size() > 0) {
                    if (!job.contains("自定义")) {
                        job.add("自定义");
                    }
                    optionValues = job;
                }
                break;
            case 5:
                optionValues = sizeOptions;
                break;
            case 6:
                optionValues = userExtConf.getData().getExt_weight();
                break;
            case 7:
                // Both branches use the same shape list.
                if(PrefsStore.getBoolean("isGirl", false)){
                    optionValues = userExtConf.getData().getExt_shape();
                }else{
                    optionValues = userExtConf.getData().getExt_shape();
                }

                break;
            case 9:
                optionValues = userExtConf.getData().getExt_income();
                break;
            case 34:
                optionValues = userExtConf.getData().getLove_goal();
                break;
            case 8:
                optionValues = userExtConf.getData().getExt_charm_part();
                break;
            case 10:
                optionValues = userExtConf.getData().getExt_education();
                break;
            case 11:
                optionValues = userExtConf.getData().getExt_marital();
                break;
            case 12:
                optionValues = userExtConf.getData().getExt_house();
                break;
            case 13:
                optionValues = userExtConf.getData().getExt_car();
                break;
            case 14:
                optionValues = userExtConf.getData().getExt_drink();
                break;
            case 15:
                optionValues = userExtConf.getData().getExt_smoke();
                break;
            case 16:
                optionValues = userExtConf.getData().getExt_cookie();
                break;
            case 20:
                optionValues = userExtConf.getData().getExt_living();
                break;
            case 21:
                optionValues = userExtConf.getData().getExt_premarital_cohabitation();
                break;
            case 22:
                optionValues = userExtConf.getData().getExt_appointment();
                break;
        }
        if (optionValues == null || optionValues.size() <= 0) {
            return;
        }
        // Called with the chosen index. Most types write the value into userInfo and the row; only
        // some also build updatedFields for the server.
        OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                // Some marital choices show the server's alert 250 ms later on the main looper
                // instead of being applied now. The alert text and buttons come from
                // marital_alert.
                if (type == 11) {//婚恋状态
                    String selectItem = optionValues.get(options1);
                    if (("离异".equals(selectItem) || "丧偶".equals(selectItem)
                            || "离异单身".equals(selectItem) || "丧偶单身".equals(selectItem))
                            && userExtConf != null && userExtConf.getData() != null
                            && userExtConf.getData().getMarital_alert() != null) {

                        //创建一个主线程的 Handler Looper, 让对话框显示的慢一点
                        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                JinzuanCommonDialogButton dataContent = userExtConf.getData().getMarital_alert();
                                CenterCommonDialog centerCommonDialog = new CenterCommonDialog(UserBaseInfoActivity.this);
                                centerCommonDialog.setBackDismissEnabled(false);

                                centerCommonDialog.setTitleText(CommonUtils.emptyIfNull(dataContent.getTitle()));
                                centerCommonDialog.setContent(CommonUtils.emptyIfNull(dataContent.getText()));
                                // Server button texts are used only when exactly two buttons are
                                // given: the first cancels and the second confirms. Otherwise
                                // fixed texts are used.
                                if (dataContent.getButton() != null && dataContent.getButton().size() == 2) {
                                    List<JinzuanCommonDialogButton.CommonDialogDataButton> buttons = dataContent.getButton();
                                    centerCommonDialog.setCancelText(CommonUtils.emptyIfNull(buttons.get(0).getText()));
                                    centerCommonDialog.setOkButton(CommonUtils.emptyIfNull(buttons.get(1).getText()), new MaritalAlertOkListener(UserBaseInfoActivity.this, selectItem));
                                } else {
                                    centerCommonDialog.setCancelText("取消");
                                    centerCommonDialog.setOkButton("确认", new MaritalAlertOkListener(UserBaseInfoActivity.this, selectItem));
                                }
                                centerCommonDialog.show();
                            }
                        }, 250);
                        // The choice is not written here; what happens when the alert is confirmed
                        // is up to MaritalAlertOkListener.
                        return;
                    }
                }

                // Only types that fill updatedFields are sent: height, income, education, love
                // goal, marital, house and car. For the others submitUserFields(null) only marks
                // the screen as updated, and the change stays local.
                HashMap<String, String> updatedFields = null;
                switch (type) {
                    case 4:
                        // The last index is the custom entry. It opens a text editor whose answer
                        // comes back as result code 18004, and nothing is sent here.
                        if (options1 == optionValues.size() - 1) {//自定义
                            Intent intent = new Intent(UserBaseInfoActivity.this, SetCommonValueActivity.class);
                            if (userInfo != null) {
                                if (StringUtil2.isBlank(userInfo.getJob())) {
                                    intent.putExtra("edit_text", "");
                                } else {
                                    intent.putExtra("edit_text", userInfo.getJob());
                                }
                                intent.putExtra("index", 1);
                                startMyActivityForResult(intent, 18004);
                            }
                            break;
                        } else {
                            userInfo.setJob(optionValues.get(options1));
                            updateItemValue(4, userInfo.getJob());
                        }
                        break;
                    case 5://身高
                        // The index maps straight to the height: index 23 gives 173cm. This
                        // matches sizeOptions, which starts at 150.
                        userInfo.setHeight((options1 + 150) + "cm");
                        updatedFields = putMapEntry("height", userInfo.getHeight(), null);
                        updateItemValue(5, userInfo.getHeight());
                        break;
                    case 6://体重
                        userInfo.setExt_weight(optionValues.get(options1));
                        updateItemValue(6, userInfo.getExt_weight());
                        break;
                    case 7:
                        userInfo.setExt_shape(optionValues.get(options1));
                        updateItemValue(7, userInfo.getExt_shape());
                        break;
                    case 9://年收入
                        userInfo.setExt_income(optionValues.get(options1));
                        updatedFields = putMapEntry("ext_income", userInfo.getExt_income(), null);
                        updateItemValue(9, userInfo.getExt_income());
                        break;
                    case 10://学历
                        userInfo.setEducation(optionValues.get(options1));
                        updatedFields = putMapEntry("education", userInfo.getEducation(), null);
                        updateItemValue(10, userInfo.getEducation());
                        break;
                    case 34://脱单目标
                        userInfo.setLove_goal(optionValues.get(options1));
                        updatedFields = putMapEntry("love_goal", userInfo.getLove_goal(), null);
                        updateItemValue(34, userInfo.getLove_goal());
                        break;
                    case 8:
                        userInfo.setExt_charm_part(optionValues.get(options1));
                        updateItemValue(8, userInfo.getExt_charm_part());
                        break;
                    case 11:
                        userInfo.setExt_marital(optionValues.get(options1));
                        updatedFields = putMapEntry("ext_marital", userInfo.getExt_marital(), null);
                        updateItemValue(11, userInfo.getExt_marital());
                        break;
                    case 12:
                        userInfo.setExt_house(optionValues.get(options1));
                        updatedFields = putMapEntry("ext_house", userInfo.getExt_house(), null);
                        updateItemValue(12, userInfo.getExt_house());
                        break;
                    case 13:
                        userInfo.setExt_car(optionValues.get(options1));
                        updatedFields = putMapEntry("ext_car", userInfo.getExt_car(), null);
                        updateItemValue(13, userInfo.getExt_car());
                        break;
                    case 14://喝酒
                        userInfo.setExt_drink(optionValues.get(options1));
                        updateItemValue(14, userInfo.getExt_drink());
                        break;
                    case 15://吸烟
                        userInfo.setExt_smoke(optionValues.get(options1));
                        updateItemValue(15, userInfo.getExt_smoke());
                        break;
                    case 16:
                        userInfo.setExt_cook(optionValues.get(options1));
                        updateItemValue(16, userInfo.getExt_cook());
                        break;
                    case 20:
                        userInfo.setExt_living(optionValues.get(options1));
                        updateItemValue(20, userInfo.getExt_living());
                        break;
                    case 21://同居
                        userInfo.setExt_premarital_cohabitation(optionValues.get(options1));
                        updateItemValue(21, userInfo.getExt_premarital_cohabitation());
                        break;
                    case 22://约会
                        userInfo.setExt_appointment(optionValues.get(options1));
                        updateItemValue(22, userInfo.getExt_appointment());
                        break;
                    case 26:
                        String maritiral_height = (options1 + 150)+"cm";
                        updateItemValue(26, maritiral_height);
                        break;
                }
                submitUserFields(updatedFields);
            }
        }, getWindow());
        // The start index is the current value's position in the list. If that fails, it falls
        // back to the configured default for height, weight, income and education, and otherwise
        // to 0.
        String typeValue = item.getValue();
        int currentSelection = -1;
        if (!TextUtils.isEmpty(typeValue)) {
            currentSelection = optionValues.indexOf(typeValue);
        }
        if (currentSelection < 0) {
            switch (type) {
                case 5:
                    // With no configured height, one third of the list is used: 71 / 3 = 23, which
                    // is 173cm.
                    currentSelection = optionValues.indexOf(getEditUserinfoConf().getConf_height());
                    if (currentSelection < 0) {
                        currentSelection = optionValues.size() / 3;
                    }
                    break;
                case 6://体重
                    // Weight uses the same one-third fallback on its own list.
                    currentSelection = optionValues.indexOf(getEditUserinfoConf().getConf_weight());
                    if (currentSelection < 0) {
                        currentSelection = optionValues.size() / 3;
                    }
                    break;
                case 9://年收入
                    currentSelection = optionValues.indexOf(getEditUserinfoConf().getConf_marriage_income());
                    break;
                case 10://学历
                    currentSelection = optionValues.indexOf(getEditUserinfoConf().getConf_education());
                    break;
            }
            if (currentSelection < 0) {
                currentSelection = 0;
            }
        }

        builder.setTitleText(item.getName());
        builder.setTextColors(currentSelection, 1, 0);
        builder.setLineVisible(false);
        OptionsPickerView pvOptions = new OptionsPickerView(builder);

        pvOptions.setOptions(optionValues);

        pvOptions.show();
    }

    /**
     * Marks the screen as updated even when offline or when nothing is sent. With a network and a
     * map, the fields go to the presenter tagged with selectedType.
     */
    void submitUserFields(HashMap<String, String> updatedFields) {
        isInfoUpdated = true;
        if (!NetworkUtil.isNetworkAvailable()) {
            showMessage("网络异常，请稍后再试");
        } else {
            if (updatedFields != null) {
                ((UserInfoPresenter)presenter).updateUserInfo(updatedFields, selectedType);
            }
        }
    }


    /**
     * Creates the edit config on the shared AfterBean when it is missing, so the picker defaults
     * never read a null config.
     */
    private AfterBean.EditUserinfoConf getEditUserinfoConf() {
        if (ApplicationBase.getAfterBean().getEdit_userinfo_conf() == null) {
            ApplicationBase.getAfterBean().setEdit_userinfo_conf(new AfterBean.EditUserinfoConf());
        }
        return ApplicationBase.getAfterBean().getEdit_userinfo_conf();
    }

    /**
     * Shared callback for async tasks. A UserExtConfBean adds the config to the existing rows; a
     * SetUserInfoBean is handled like a presenter answer.
     */
    @Override
    public void doAfterAscTask(BaseBean result) {
        if (result instanceof UserExtConfBean) {
            userExtConf = (UserExtConfBean) result;
            boolean reach = userExtConf != null && userExtConf.getData() != null;
            if (!reach) {
                return;
            }
            // Reward tips, edit permissions and the career state apply only on the user's own
            // profile. The QR code and default text are set in every case.
            if (userExtConf.getData().getReward_list() != null && isSelfUser()) {
                basicInfoTitle.setBasicInfoTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getBasic_info()));
                moreInfoTitle.setMoreInfoTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getMore_info()));
                labelItem.setLabelTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getLabel()));
                signSoundItem.setSignsoundTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getSignsound()));
                avatarItem.setAvatarTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getAvatar()));
                introduceSelfItem.setIntroduceMyselfTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getIntroduce_myself()));
                aboutMeTitle.setAboutMeTips(StringUtils2.emptyToDefault(userExtConf.getData().getReward_list().getIntroduce_myself()));
                applyEditConf();
                if (userExtConf.getData().getEdit_conf() != null) {
                    applyCareerVerify();
                }
            }
            UserManager.getInstance().setQrCode(userExtConf.getData().getQr_code());
            if (baseInfoBinder != null) {
                baseInfoBinder.setDefaultText(userExtConf.getData().getDefault_text());
            }
            refreshAdapter();
        } else if (result instanceof SetUserInfoBean) {
            handleSetUserInfo((SetUserInfoBean) result);
        }
    }

    /**
     * Adds to the given map, or to a new one when it is null, and returns it, so calls can be
     * nested to build multi-field updates.
     */
    HashMap<String, String> putMapEntry(String key, String value, HashMap<String, String> map) {
        if (map == null) {
            map = new HashMap<>();
        }
        map.put(key, value);
        return map;
    }

    /**
     * Copies the server's per-field edit permissions onto rows 25, 10, 12, 13, 11 and 9, where
     * present. It needs userExtConf data to be set.
     */
    private void applyEditConf() {
        if (userExtConf.getData().getEdit_conf() != null) {
            BaseInfoBean universityItem = findItem(25);
            if (universityItem != null) {
                universityItem.setBtnEnable(userExtConf.getData().getEdit_conf().getExt_university());
            }

            BaseInfoBean eduactionItem = findItem(10);
            if (eduactionItem != null) {
                eduactionItem.setBtnEnable(userExtConf.getData().getEdit_conf().getEducation());
            }

            BaseInfoBean houseItem = findItem(12);
            if (houseItem != null) {
                houseItem.setBtnEnable(userExtConf.getData().getEdit_conf().getExt_house());
            }

            BaseInfoBean carItem = findItem(13);
            if (carItem != null) {
                carItem.setBtnEnable(userExtConf.getData().getEdit_conf().getExt_car());
            }

            BaseInfoBean maritalItem = findItem(11);
            if (maritalItem != null) {
                maritalItem.setBtnEnable(userExtConf.getData().getEdit_conf().getExt_marital());
            }

            BaseInfoBean incomeItem = findItem(9);
            if (incomeItem != null) {
                incomeItem.setBtnEnable(userExtConf.getData().getEdit_conf().getExt_income());
            }
        }
    }

    /**
     * Presenter constructor callback; onCreate reads the field right after creating the presenter.
     */
    @Override
    public void setPresenter(ProfilePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Loads provinces and cities into the shared picker for hometown and location choices, then
     * removes its unlimited entry.
     */
    @Override
    public void onOptionsLoaded(List<String> provinceOptions, List<List<String>> cityOptions) {
        SearchOptionsPicker.getInstance().setFirstLevelItems(provinceOptions);
        SearchOptionsPicker.getInstance().setSecondLevelItems(cityOptions);
        SearchOptionsPicker.getInstance().removeUnlimited();
    }

    @Override
    public void onSetUserInfo(SetUserInfoBean infoBean) {
        handleSetUserInfo(infoBean);
    }

    /**
     * Handles the server's answer to a field update. The row type comes from the bean, or
     * selectedType if that is negative. Success persists and broadcasts userInfo and applies
     * changes for the type; failure only shows the message. Either way it sends the setinfo event
     * and opens the next empty row.
     */
    private void handleSetUserInfo(SetUserInfoBean infoBean) {
        int infoType = -1;
        if (infoBean == null) {
            infoType = -1;
        } else {
            infoType = infoBean.getCurrentTypeUpdate();
            if (infoType < 0 ) {
                infoType = selectedType;
            }
        }
        if (infoBean.getErrno() == 0) {
            // A pending signature is applied only on success, then cleared. This is the only place
            // where signtext is written after an edit.
            if (pendingSignature != null) {
                userInfo.setSigntext(CommonUtils.emptyIfNull(pendingSignature));
                updateItemValue(17, TextUtils.isEmpty(userInfo.getSigntext()) ? "" : userInfo.getSigntext());
                AppUtils.sendEventText("nearby_EVENT_CODE_002", "obdario://text_signature", EventPublisher.getInstance());
                isInfoUpdated = true;
                pendingSignature = null;
            }
            // Every successful answer saves the whole userInfo and publishes it, including earlier
            // local-only edits.
            AppUtils.logPrefValue(ApplicationBase.appContext, "userid", AppUtils.newStringBuilder("=insertUserInfo="), Log.WARN, "Milo");
            AppUtils.saveUserInfo(ApplicationBase.appContext, "userid", userInfo);
            ApplicationBase.userInfo = userInfo;
            CommonUtils.sendUserInfoBroadcast(UserBaseInfoActivity.this, userInfo);
            if (infoType == 17) {//个人签名设置成功
                showMessage(infoBean.getContent());
            } else if (infoType == 3) {//生日
                if (infoBean.getData() != null) {
                    userInfo.setAge(infoBean.getData().getAge());
                }
                updateItemValue(infoType, getAgeText());
            } else if (infoType == 10) {//学历
                BaseInfoBean educationItem = findItem(infoType);
                if (educationItem != null) {
                    if (universityItem != null) {
                        if (BaseInfoBean.BELOW_JUNIOR_COLLEGE.equals(educationItem.getValue())) {//大专以下没有院校
                            items.remove(universityItem);
                        } else {//大专以上(包括大专)有院校
                            if (!items.contains(universityItem)) {
                                int index = items.indexOf(educationItem);
                                int nextIndex = index + 1;
                                if (nextIndex >= 0 && nextIndex < items.size()) {
                                    items.add(nextIndex, universityItem);
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            } else if (infoType == 35) {//职业
                verifiedTypes.put(infoType, infoType);
                if (infoBean.getData() != null && infoBean.getData().getUser_career_verify() != null) {
                    BaseInfoBean careerItem = findItem(35);
                    if (careerItem != null) {
                        careerItem.setUser_career_verify(infoBean.getData().getUser_career_verify());
                    }
                    if (userExtConf != null && userExtConf.getData() != null) {
                        userExtConf.getData().setUser_career_verify(infoBean.getData().getUser_career_verify());
                    }
                }
                adapter.notifyDataSetChanged();
            }

        } else {
            if (!TextUtils.isEmpty(infoBean.getContent())) {
                showMessage(infoBean.getContent());
            }
        }

        // Partner-condition types mark needsSync so onStop sends one nearby event.
        if (infoType == 26 || infoType == 28 || infoType == 29 || infoType == 30 || infoType == 27 || infoType == 31) {
            needsSync = true;
        }
        sendInfoUpdateEvent();
        openNextEmptyItem(infoType);
    }

    /**
     * Row types whose update was accepted and may need verification; this file only adds 35. Any
     * entry makes checkRequiredFields show InfoVerifyDialog when the user tries to leave.
     */
    private HashMap<Integer, Integer> verifiedTypes = new HashMap<>();

    /**
     * True when the row has career verification text; openNextEmptyItem skips such rows even
     * though their value is blank.
     */
    private boolean hasCareerVerifyText(BaseInfoBean itemBean) {
        return itemBean.getUser_career_verify() != null && CommonUtils.isNotBlank(itemBean.getUser_career_verify().getText());
    }

    /**
     * Exit path from back: stop if checkRequiredFields handled it, else show the stay dialog for
     * one's own profile while reward tips remain, else finish.
     */
    final void checkRetainPopup() {
        if (checkRequiredFields()) {
            return;
        }
        boolean reach = false;
        if (isSelfUser()) {
            boolean isVerifyingCareer = false;
            // A career verification in status "0" stops the self-introduction tip from keeping the
            // user.
            if (aboutMeInfoTask != null && aboutMeInfoTask.getData() != null && aboutMeInfoTask.getData().getVerify() != null) {
                isVerifyingCareer = "0".equals(aboutMeInfoTask.getData().getVerify().getStatus());
            }

            boolean hasVerifyingOrResult = false;
            // Any about-me entry with verify status "0" or "1" stops the about-me tip from keeping
            // the user.
            if (aboutMeTitle.getAboutMeListBean() != null && aboutMeTitle.getAboutMeListBean().getData() != null) {
                for (AboutMeListBean.AboutMeBean aboutMeBean : aboutMeTitle.getAboutMeListBean().getData()) {
                    if (aboutMeBean.getVerify() != null && ("1".equals(aboutMeBean.getVerify().getStatus()) || "0".equals(aboutMeBean.getVerify().getStatus()))) {
                        hasVerifyingOrResult = true;
                        break;
                    }
                }
            }


            // The voice-signature tip counts only while the logged-in user's sign-sound status is
            // not "1".
            if (StringUtils2.isNotNullOrEmpty(labelItem.getLabelTips())
                    || StringUtils2.isNotNullOrEmpty(basicInfoTitle.getBasicInfoTips())
                    || StringUtils2.isNotNullOrEmpty(moreInfoTitle.getMoreInfoTips())
                    || (StringUtils2.isNotNullOrEmpty(signSoundItem.getSignsoundTips()) && ApplicationBase.getUserInfo() != null && !"1".equals(ApplicationBase.getUserInfo().getSignsoundstatus()))
                    || StringUtils2.isNotNullOrEmpty(avatarItem.getAvatarTips())
                    || (StringUtils2.isNotNullOrEmpty(introduceSelfItem.getIntroduceMyselfTips()) && !isVerifyingCareer)
                    || (StringUtils2.isNotNullOrEmpty(aboutMeTitle.getAboutMeTips()) && !hasVerifyingOrResult)) {

                // The dialog needs retain-popup info from the config. Without it the screen
                // finishes even when tips remain.
                if (userExtConf != null && userExtConf.getData() != null && userExtConf.getData().getRetain_popup_info() != null) {
                    StayDialog stayDialog = new StayDialog(UserBaseInfoActivity.this);
                    stayDialog.setRetainInfo(userExtConf.getData().getRetain_popup_info());
                    stayDialog.setClickListener(new RetainPopupClickListener(this, stayDialog));
                    stayDialog.show();
                    reach = true;
                }
            }
            if (reach) {
                return;
            }
        }
       finish();
    }

    /**
     * Returns true when leaving must stop: an empty nickname or birthday on one's own profile
     * (with a toast), or any accepted career change, where the dialog's item click finishes the
     * screen.
     */
    final boolean checkRequiredFields() {
        if (CommonUtils2.isSelf(userInfo.getUserid())) {
            //检查昵称是否为空
            if (TextUtils.isEmpty(userInfo.getNickname())) {
                showMessage("昵称不能为空");
                return true;
            }
        }
        if (CommonUtils2.isSelf(userInfo.getUserid())) {
            //检查生日是否为空
            if (TextUtils.isEmpty(userInfo.getBirthday())) {
                showMessage("生日不能为空");
                return true;
            }
        }
        if (verifiedTypes.size() > 0) {
            InfoVerifyDialog dialog = new InfoVerifyDialog(this);
            dialog.setItemClickListener(new InfoVerifyDialog.ItemClickCallback() {
                @Override
                public void OnItemClick(View view, Object data) {
                    finish();
                }
            });
            dialog.show();
            return true;
        }
        return false;
    }

    /**
     * Empty or null texts are skipped, so callers can pass server messages without checking them.
     */
    final void showMessage(String message) {
        if (!StringUtils2.isNullOrEmpty(message)){
            ToastUtils.showToast(StringUtils2.emptyToDefault(message));
        }
    }

    /**
     * Bus events handled on the main thread. 0067 clears reward tips by module, 006 redraws, 0069
     * reloads the user and 0068 reloads about-me.
     */
    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0067":
                if (event.getValue() instanceof String) {
                    String module = (String) event.getValue();
                    switch (module) {
                        // "all" clears every tip, so checkRetainPopup no longer shows the stay
                        // dialog.
                        case "all":
                            avatarItem.setAvatarTips("");
                            signSoundItem.setSignsoundTips("");
                            basicInfoTitle.setBasicInfoTips("");
                            moreInfoTitle.setMoreInfoTips("");
                            introduceSelfItem.setIntroduceMyselfTips("");
                            aboutMeTitle.setAboutMeTips("");
                            labelItem.setLabelTips("");
                            break;
                        case "avatar":
                            avatarItem.setAvatarTips("");
                            break;
                        case "signsound":
                            signSoundItem.setSignsoundTips("");
                            break;
                        case "basic_info":
                            basicInfoTitle.setBasicInfoTips("");
                            break;
                        case "more_info":
                            moreInfoTitle.setMoreInfoTips("");
                            break;
                        // The self-introduction module clears both the introduction and about-me
                        // tips and reloads about-me, because both rows show the same reward.
                        case "introduce_myself":
                            introduceSelfItem.setIntroduceMyselfTips("");
                            aboutMeTitle.setAboutMeTips("");
                            loadAboutMe();
                            break;
                        case "label":
                            labelItem.setLabelTips("");
                            break;
                    }
                    refreshAdapter();
                }
                break;
            case "me_EVENT_CODE_006":
                refreshAdapter();
                break;
            case "EVENT_CODE_0069":
                fetchUserInfo();
                break;
            case "EVENT_CODE_0068":
                loadAboutMe();
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (timerHelper != null) {
            timerHelper.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (timerHelper != null) {
            timerHelper.resume();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // One nearby event per stop, however many partner conditions changed.
        if (needsSync) {
            AppUtils.sendEventText("nearby_EVENT_CODE_005", "5", EventPublisher.getInstance());
            needsSync = false;
        }
    }

    /**
     * Unregisters the receiver once and sets it to null, releases the proximity lock and its
     * listener, tells the sign-sound holder it is destroyed, then detaches the presenter and
     * releases timerHelper.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            unregisterReceiver(receiver);
            receiver = null;
        }
        ProximityWakeLockManager.getInstance().release();
        ProximityWakeLockManager.getInstance().setDistanceListener(null);
        if (signSoundBinder != null && signSoundBinder.getViewHolder() != null) {
            signSoundBinder.getViewHolder().destroyed();
        }
        presenter.detach();
        if (timerHelper != null) {
            timerHelper.release();
        }
    }

    /**
     * Failure path for field updates: it shows the error and puts back the row's preValue that
     * updateItemValue saved. userInfo keeps the new value, so a later successful save can still
     * persist it.
     */
    @Override
    public void onNetResult(NetError result) {
        if (result.getData() instanceof SetUserInfoBean) {
            ToastUtils.showToast(result.getMessage());

            int infoType = -1;
            SetUserInfoBean infoBean = (SetUserInfoBean) result.getData();
            if (infoBean == null) {
                infoType = -1;
            } else {
                infoType = infoBean.getCurrentTypeUpdate();
                if (infoType < 0 ) {
                    infoType = selectedType;
                }
            }
            BaseInfoBean item = findItem(infoType);
            if (item != null) {
                item.setValue(item.getPreValue());
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Two-stage handler for the dispatcher. The first event (not done) carries the uploaded URL
     * and chains the avatar-update event. The done event carries success and the new avatar URLs,
     * which reach the UI through mainHandler.
     */
    ActivityEventListener uploadCallback = new ActivityEventListener() {
        @Override
        public void onEvent(ActivityEvent event) {
            if (!event.isDone) {
                try {
                    // The avatar folder is created only when storage permission is granted; any
                    // error here is printed and the chain goes on.
                    if (PermissionUtils.hasPermissions(AppContext.context, "android.permission.WRITE_EXTERNAL_STORAGE")) {
                        File dirFile = new File(MediaManager.getDir(MediaManager.MediaModel.UserHead, MediaManager.FileType.None));
                        if (!dirFile.exists()) {
                            dirFile.mkdirs();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // The follow-up event gets the uploaded URL and the local crop path, and runNext
                // starts it at once.
                ActivityEvent subEvent = com.google.android.gms.internal.AppHelper.setUploadedAvatar(event.getResult().toString(), tempImagePath, true, "0");
                event.getDispatcher().addNextEvent(subEvent);
                event.getDispatcher().runNext();
            } else {
                // On success, data holds at least three strings: index 1 is the large avatar,
                // index 2 the normal avatar, and index 3, when present, the key passed to what 4.
                if (event.getResult().equals(true)) {
                    avatarBitmap = (Bitmap) event.getBitmap();
                    String[] result = (String[]) event.getData();
                    userInfo.setAvatar_large(result[1]);
                    userInfo.setAvatar(result[2]);
                    ApplicationBase.userInfo = userInfo;
                    String objKey = "";
                    if (result.length >= 4) {
                        objKey = result[3];
                    }
                    sendUiMessage(4, objKey);
                } else {
                    // On failure the data's text is shown through what 3; with no data, nothing is
                    // shown.
                    if (event.getData() != null) {
                        sendUiMessage(3, event.getData().toString());
                    }
                }

            }
        }
    };

    /**
     * 打开头像选择框
     */
    private void openAvatarPicker() {
        // A new temp JPEG path is created before the gallery opens because the crop writes into it
        // and the upload reads it. The gallery result comes back with request code 18002, the last
        // argument.
        tempImagePath = MediaManager.newTempJpgPath();
        CommonUtils.createFile(tempImagePath);
        PictureSelectionModel model = AppUtils.openImageGallery(PictureSelector.create(this),R.style.picture_default_style, 9, 1, 4);
        model = AppUtils.configureSelection(model, 1, true, true, false);
        model = AppUtils.configureCompression(model, false, true, 160, 160);
        AppUtils.configureForResult(model, 1, 1, 100, 18002);
    }

    /**
     * 裁剪头像图片
     */
    public void startCrop(Uri source) {
        // Asks CropPhoto for a 4:5 crop scaled to getImageMaxSize on both axes and written to
        // tempImagePath instead of returned as data. The result comes back as request code 18003.
        // If no crop activity is found, nothing happens.
        int imageSize = ApplicationBase.getImageMaxSize();

        try {
            Intent intent = new Intent(this, CropPhoto.class);
            intent.setDataAndType(source, "image/*");
            intent.putExtra("crop", true);
            intent.putExtra("quality", 95);
            intent.putExtra("aspectX", 4);
            intent.putExtra("aspectY", 5);
            intent.putExtra("outputX", imageSize);
            intent.putExtra("outputY", imageSize);
            intent.putExtra("scale", true);
            intent.putExtra("return-data", false);
            intent.putExtra("size-limit", true);
            intent.putExtra("isAvatarPic", true);
            intent.putExtra("output", Uri.fromFile(new File(tempImagePath)));
            startActivityForResult(intent, 18003);
        } catch (ActivityNotFoundException localActivityNotFoundException) {
        }
    }

    @Override
    public void onResult(int what, Map<String, Object> params) {
        // Only what 881, from fetchUserInfo, is handled. The fetched user replaces both the global
        // and the local userInfo, and the list is rebuilt before the record check and the jump.
        if (what == 881) {
            UserInfo userInfobean = (UserInfo) params.get("userInfo");
            if (userInfobean != null) {
                ApplicationBase.userInfo = userInfobean;
                userInfo = userInfobean;
                initBaseInfoItems();
                checkOpenRecord();
                BaseInfoBean jumpItem = null;
                if (DisplayUtils.isNotEmpty(items)) {
                    // Looks for the first row whose type equals KEY_TYPE; with -1 no row matches
                    // and nothing opens.
                    for (Object itemObj : items) {
                        if (itemObj instanceof BaseInfoBean) {
                            BaseInfoBean item = (BaseInfoBean) itemObj;
                            if (item.getType() == type) {
                                jumpItem = item;
                                break;
                            }
                        }
                    }

                    // Every branch opens the found row, so any KEY_TYPE in the rebuilt list is
                    // opened once.
                    if (jumpItem != null) {
                        if (type == 0) {//头像
                            OnItemClick(jumpItem);
                        } else if (9 == type) {
                            OnItemClick(jumpItem);
                        } else if (24 == type) {
                            OnItemClick(jumpItem);
                        } else if (5 == type) {
                            OnItemClick(jumpItem);
                        } else if (11 == type) {
                            OnItemClick(jumpItem);
                        } else {
                            OnItemClick(jumpItem);
                        }
                    }
                }

                // The rebuilt rows are new beans, so edit permissions and the career state are
                // applied to them again.
                if (userExtConf != null && userExtConf.getData() != null) {
                    applyEditConf();
                }
                applyCareerVerify();
            }
        }
    }
}
