/*
 * Shows a settings list built from server config groups and keeps each switch in sync with either
 * local preferences or the server. onCreate sets up a MultiTypeAdapter over the shared items list
 * and starts CommonSettingAsyncTask. Its result lands in doAfterAscTaskSuccess, where rows are
 * filtered, given their checked state and laid out between spacer beans. Locally stored switches
 * are written in onCheckedChanged after they toggle. accept_today_luck and accept_sys_accost are
 * instead caught in onTouch, confirmed in a dialog when being switched off, and sent through
 * SetConfigAsyncTask; their checked state changes only after the server replies with errno 0.
 */
package com.obdario.more.view;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.model.bean.CommonSettingBean;
import com.obdario.common.view.CommonTitleView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.adapter.binder.MoreSettingBinder;
import com.obdario.more.asynctask.CommonSettingAsyncTask;
import com.obdario.view.BaseFragmentActivity;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 通用设置页面
 */
public class CommonSettingActivity extends BaseFragmentActivity implements CompoundButton.OnCheckedChangeListener, AsyncTaskCallback<CommonSettingBean>, View.OnTouchListener {

    private CommonTitleView      titleView;
    private RecyclerView         recyclerView;
    private MultiTypeAdapter     adapter;
    /**
     * Backing list of the adapter, holding ConfigData rows and SpaceBean spacers.
     * doAfterAscTaskSuccess rebuilds it and both set methods scan it for their row, so it must
     * stay the same instance the adapter was built with.
     */
    private Items                items = new Items();
    /**
     * One shared instance added at the head of every group that shows at least one row; it is 10dp
     * tall in gray_1.
     */
    private SpaceBean            topSpace;
    /**
     * One shared instance placed between rows of a group. Its height of 1 is passed without dip
     * conversion, unlike the 10dp top space, and it is inset 14dp on both sides.
     */
    private SpaceBean            dividerSpace;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Calls the base class's two-argument onCreate with false in place of super.onCreate,
        // before any view is looked up.
        onCreate(savedInstanceState, false);
        setContentView(R.layout.activity_common_setting_new);

        titleView = findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("通用设置");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setImageResource(R.drawable.selector_return_icon);
        titleView.getIv_left().setOnClickListener(new CommonSettingFinishListener(this));

        recyclerView = findViewById(R.id.rv);
        adapter      = new MultiTypeAdapter(items);
        MoreSettingBinder moreSettingBinder = new MoreSettingBinder();
        // Both listeners point back at this activity. onTouch and onCheckedChanged read the row's
        // ConfigData from the view tag and ignore views whose tag is anything else.
        moreSettingBinder.setTouchListener(this);
        moreSettingBinder.setCheckedListener(this);
        // Only these two types are registered, which matches what doAfterAscTaskSuccess puts into
        // items.
        adapter.register(CommonSettingBean.ConfigData.class, moreSettingBinder);
        adapter.register(SpaceBean.class, new CommonSpaceBinder());
        topSpace = new SpaceBean(DisplayUtils.dip2px(this, 10), R.color.gray_1);
        dividerSpace = new SpaceBean(1, R.color.gray_2);
        dividerSpace.setMarginLeft(DisplayUtils.dip2px(this, 14));
        dividerSpace.setMarginRight(DisplayUtils.dip2px(this, 14));
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);

        // Loads the config groups with this activity as the callback, so the result arrives in
        // doAfterAscTaskSuccess or doAfterAscTaskError; until then the list is empty.
        new CommonSettingAsyncTask(this).startTask(new String[0]);
    }

    @Override
    public void doAfterAscTaskError(NetError netError) {
        // Only a toast: items is left as it was, which on the first load means an empty list.
        ToastUtils.show(netError.getErrorMessage());
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Runs after the CheckBox has toggled, so isChecked is the new state. Only four keys are
        // stored here; accept_today_luck and accept_sys_accost have their press consumed in
        // onTouch and are saved on the server instead.
        Object tag = compoundButton.getTag();
        if (tag instanceof CommonSettingBean.ConfigData) {
            switch (((CommonSettingBean.ConfigData) tag).getKey()) {
                case "mobileweb_video_autoplay":
                    // Boolean preference that doAfterAscTaskSuccess reads back with a default of
                    // true.
                    PrefsStore.saveBoolean("play_on_mobile_network", isChecked);
                    break;
                case "praises_send_message":
                    // Saved as the string "1" or "0" under this key prefix. doAfterAscTaskSuccess
                    // reads the prefix followed by the user id and treats anything but "1" as off.
                    AppUtils.saveStringWithKey(AppUtils.newStringBuilder("common_key_blog_send_msg_"), com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance(), isChecked ? "1" : "0");
                    break;
                case "chatpage_jifen_earnings":
                    // Same string form. When nothing has been saved, the loader defaults this
                    // switch and the red heart switch to "1", meaning on.
                    AppUtils.saveStringWithKey(AppUtils.newStringBuilder("common_key_jifen_earnings_"), com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance(), isChecked ? "1" : "0");
                    break;
                case "chatpage_redheart_icon":
                    AppUtils.saveStringWithKey(AppUtils.newStringBuilder("common_key_redheart_icon_"), com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance(), isChecked ? "1" : "0");
                    break;
            }
        }
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // Only ACTION_DOWN is examined; every other action returns false and goes on to the view's
        // own handling.
        switch (motionEvent.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Object tag = view.getTag();
                // Rows that are not CheckBoxes, or that carry no ConfigData, get normal touch
                // handling.
                if (!(view instanceof CheckBox) || !(tag instanceof CommonSettingBean.ConfigData)) {
                    return false;
                }
                String key = ((CommonSettingBean.ConfigData) tag).getKey();
                // Returning true for the two server-backed keys consumes the press, so the
                // CheckBox does not toggle itself. Its checked state changes only when a later set
                // call succeeds and the list is refreshed. Any other key returns false, toggles
                // normally and reaches onCheckedChanged.
                switch (key) {
                    case "accept_today_luck":
                        // A rapid repeat is swallowed with no action, so it neither toggles the
                        // box nor sends a request.
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        // isChecked is still the state before this press. Checked means the user
                        // is switching the option off, which asks for confirmation using the row's
                        // notice_msg (empty when null); unchecked switches it on at once.
                        if (((CheckBox) view).isChecked()) {
                            CustomDialog dialog = new CustomDialog(this);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage(CommonUtils.emptyIfNull(((CommonSettingBean.ConfigData) tag).getNotice_msg()));
                            // This dialog cannot be dismissed by back or by an outside touch, so a
                            // button must be picked.
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.setCancelable(false);
                            dialog.setButtonTexts("取消", "确定", null);
                            dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog custDialog, Object firstArg, Object secondArg) {
                                    // Only the cancel pick sends the off request; any other pick
                                    // leaves the option on.
                                    if (DialogEnum.DialogPick.cancel.equals(dialogPick)) {
                                        setAcceptTodayLuck(false);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            setAcceptTodayLuck(true);
                        }
                        return true;
                    // Same flow as accept_today_luck, except that this dialog is cancelable.
                    // Dismissing it without a pick sends nothing and leaves the option on.
                    case "accept_sys_accost":
                        if (ClickUtils.isFastClick()) {
                            return true;
                        }
                        if (((CheckBox) view).isChecked()) {
                            CustomDialog dialog = new CustomDialog(this);
                            dialog.setTitle("温馨提示");
                            dialog.setMessage(CommonUtils.emptyIfNull(((CommonSettingBean.ConfigData) tag).getNotice_msg()));
                            dialog.setCancelable(true);
                            dialog.setButtonTexts("取消", "确定", null);
                            dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
                                @Override
                                public void EventActivated(DialogEnum.DialogPick dialogPick, CustomDialog custDialog, Object firstArg, Object secondArg) {
                                    if (DialogEnum.DialogPick.cancel.equals(dialogPick)) {
                                        setAcceptSysAccost(false);
                                    }
                                }
                            });
                            dialog.show();
                        } else {
                            setAcceptSysAccost(true);
                        }
                        return true;
                    // Other CheckBox rows are not intercepted.
                    default:
                        return false;
                }
            default:
                break;
        }
        return false;
    }

    @Override
    public void doAfterAscTaskSuccess(CommonSettingBean commonSettingBean) {
        // A null bean, a null config or a non-zero errno leaves the current list untouched.
        if (commonSettingBean != null && commonSettingBean.getConfig() != null) {
            if (commonSettingBean.errno == 0) {
                // The list is rebuilt from scratch on each successful load.
                items.clear();
                // Each inner list is one group. firstAdd makes the top space appear once per
                // group, and only if at least one of its rows is shown, so a group with every row
                // hidden adds nothing.
                for (List<CommonSettingBean.ConfigData> configDataList : commonSettingBean.getConfig()) {
                    boolean firstAdd = false;
                    for (int index = 0; index < configDataList.size(); index++) {
                        CommonSettingBean.ConfigData configData = configDataList.get(index);
                        // isAdd decides whether the row is shown, and each case also sets the
                        // row's checked state from wherever that switch is stored.
                        boolean isAdd = false;
                        switch (configData.getKey()) {
                            case "mobileweb_video_autoplay":
                                // Shown only when the app config's video_auto_play is "1". The
                                // checked state follows the local preference and is on when
                                // nothing has been saved.
                                if ("1".equals(ApplicationBase.getAppConfig().getVideo_auto_play())) {
                                    configData.setChecked(PrefsStore.getBoolean("play_on_mobile_network", true));
                                    isAdd = true;
                                } else {
                                    isAdd = false;
                                }
                                break;
                            case "praises_send_message":
                                // Shown only when the blog guide config exists, is enabled with
                                // "1", has a popup config, and the per-user flag for the popup
                                // type is "1". Type "1" and type "2" read different flags. Any
                                // other type, or a flag never set (default "0"), hides the row.
                                if (ApplicationBase.getAppConfig().getBlog_guide_message_conf() != null
                                        && "1".equals(ApplicationBase.getAppConfig().getBlog_guide_message_conf().getBlog_guide_message_enable())
                                        && ApplicationBase.getAppConfig().getBlog_guide_message_conf().getBlog_guide_message_popup_conf() != null) {
                                    if ("1".equals(ApplicationBase.getAppConfig().getBlog_guide_message_conf().getBlog_guide_message_popup_conf().getType())) {
                                        isAdd = "1".equals(com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance().getString(AppUtils.newStringBuilder("common_key_show_blog_message_type1_").append(UserManager.getInstance().getUserId()).toString(), "0"));
                                    } else if ("2".equals(ApplicationBase.getAppConfig().getBlog_guide_message_conf().getBlog_guide_message_popup_conf().getType())) {
                                        isAdd = "1".equals(com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance().getString(AppUtils.newStringBuilder("common_key_show_blog_message_notips_type2_").append(UserManager.getInstance().getUserId()).toString(), "0"));
                                    }
                                }
                                if (isAdd) {
                                    com.rensavio.obdario.commonlibrary.manager.PreferenceHelper mPreferences = com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance();
                                    // The checked state comes from the value onCheckedChanged
                                    // writes; the default "0" means off.
                                    boolean checked = "1".equals(mPreferences.getString(AppUtils.newStringBuilder("common_key_blog_send_msg_").append(UserManager.getInstance().getUserId()).toString(), "0"));
                                    configData.setChecked(checked);
                                }
                                break;
                            case "chatpage_jifen_earnings":
                                com.rensavio.obdario.commonlibrary.manager.PreferenceHelper mPreferences2 = com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance();
                                // Always shown; the default "1" means on until the user switches
                                // it off.
                                boolean checked2 = "1".equals(mPreferences2.getString(AppUtils.newStringBuilder("common_key_jifen_earnings_").append(UserManager.getInstance().getUserId()).toString(), "1"));
                                configData.setChecked(checked2);
                                isAdd = true;
                                break;
                            case "chatpage_redheart_icon":
                                com.rensavio.obdario.commonlibrary.manager.PreferenceHelper mPreferences3 = com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance();
                                boolean checked3 = "1".equals(mPreferences3.getString(AppUtils.newStringBuilder("common_key_redheart_icon_").append(UserManager.getInstance().getUserId()).toString(), "1"));
                                configData.setChecked(checked3);
                                isAdd = true;
                                break;
                            case "accept_sys_accost":
                                // Server-side switches take their state from the row's own status.
                                // A null status becomes "" and reads as off.
                                boolean status = "1".equals(CommonUtils.emptyIfNull(configData.getStatus()));
                                configData.setChecked(status);
                                isAdd = true;
                                break;
                            case "accept_today_luck":
                                boolean onOff = "1".equals(CommonUtils.emptyIfNull(configData.getStatus()));
                                configData.setChecked(onOff);
                                isAdd = true;
                                break;
                            default:
                                // other keys are listed as they came
                                isAdd = true;
                                break;
                        }
                        if (isAdd) {
                            if (!firstAdd) {
                                items.add(topSpace);
                                firstAdd = true;
                            }
                            items.add(configData);
                            // The divider test uses the position in the raw group, not among shown
                            // rows. For a group A, B, C with C hidden, the result is top space, A,
                            // divider, B, divider.
                            if (index < configDataList.size() - 1) {
                                items.add(dividerSpace);
                            }
                        }
                    }
                }
                // A single full refresh after the rebuild.
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 接受系统招呼
     */
    private void setAcceptSysAccost(boolean accept) {
        Map<String, Object> params = new HashMap<>(2);
        // Sends the inverse of accept: accept true posts "0" and false posts "1", unlike
        // setAcceptTodayLuck. On success the row's checked state still becomes accept.
        params.put("accept_sys_accost", !accept ? "1" : "0");

        new SetConfigAsyncTask(params, new AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void doAfterAscTaskSuccess(SetConfigAsyncTask.SetConfigBean setConfigBean) {
                // Only errno 0 updates the row. Any other code leaves the CheckBox as it was,
                // since onTouch kept it from toggling.
                if (setConfigBean.getErrno() == 0) {
                    com.obdario.common.model.bean.CommonSettingBean.ConfigData tmp = null;
                    // Scans every item without stopping, so if several rows share this key they
                    // are all updated and tmp ends as the last one.
                    for (Object configData : items) {
                        if (configData instanceof CommonSettingBean.ConfigData) {
                            CommonSettingBean.ConfigData target = (CommonSettingBean.ConfigData) configData;
                            if ("accept_sys_accost".equals(target.getKey())) {
                                target.setChecked(accept);
                                tmp = target;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    //设置提示框
                    if (tmp != null) {
                        // After switching on, the row's open tip is shown; after switching off,
                        // its close tip. A missing tip shows nothing. Each tip is an ok-type
                        // dialog built from the tip's title, subtitle and button text.
                        if (accept) {
                            CommonSettingBean.ConfigData.OpenCloseTips openCloseTips = tmp.getOpen();
                            if (openCloseTips != null) {
                                CustomDialog dialog = new CustomDialog(CommonSettingActivity.this);
                                dialog.setTitle(openCloseTips.getTitle());
                                dialog.setMessage(openCloseTips.getTitle_sub());
                                dialog.setCancelable(true);
                                dialog.setButtonTexts(openCloseTips.getButton(), null, null);
                                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CommonSettingPickListener(CommonSettingActivity.this));
                                dialog.show();
                            }
                        } else {
                            CommonSettingBean.ConfigData.OpenCloseTips closeTips = tmp.getClose();
                            if (closeTips != null) {
                                CustomDialog dialog = new CustomDialog(CommonSettingActivity.this);
                                dialog.setTitle(closeTips.getTitle());
                                dialog.setMessage(closeTips.getTitle_sub());
                                dialog.setCancelable(true);
                                dialog.setButtonTexts(closeTips.getButton(), null, null);
                                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CommonSettingPickListenerB(CommonSettingActivity.this));
                                dialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                // A network failure only toasts; the CheckBox keeps its old state.
                ToastUtils.show(netError.getErrorMessage());
            }
        }).startTask(new String[0]);
    }

    /**
     * 接受今日运势
     */
    private void setAcceptTodayLuck(boolean accept) {
        Map<String, Object> params = new HashMap<>(2);
        // Posts "1" for on and "0" for off. For example, setAcceptTodayLuck(false) after a cancel
        // pick sends accept_today_luck=0.
        params.put("accept_today_luck", accept ? "1" : "0");

        new SetConfigAsyncTask(params, new AsyncTaskCallback<SetConfigAsyncTask.SetConfigBean>() {
            @Override
            public void doAfterAscTaskSuccess(SetConfigAsyncTask.SetConfigBean setConfigBean) {
                // Same update flow as setAcceptSysAccost, except that this loop stops at the first
                // matching row and null tip texts are shown as empty strings.
                if (setConfigBean.getErrno() == 0) {
                    CommonSettingBean.ConfigData tmp = null;
                    for (Object configData : items) {
                        if (configData instanceof CommonSettingBean.ConfigData) {
                            CommonSettingBean.ConfigData target = (CommonSettingBean.ConfigData) configData;
                            if ("accept_today_luck".equals(target.getKey())) {
                                target.setChecked(accept);
                                tmp = target;
                                break;
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    if (tmp != null) {
                        if (accept) {
                            CommonSettingBean.ConfigData.OpenCloseTips openCloseTips = tmp.getOpen();
                            if (openCloseTips != null) {
                                CustomDialog dialog = new CustomDialog(CommonSettingActivity.this);
                                dialog.setTitle(CommonUtils.emptyIfNull(openCloseTips.getTitle()));
                                dialog.setMessage(CommonUtils.emptyIfNull(openCloseTips.getTitle_sub()));
                                dialog.setCancelable(true);
                                dialog.setButtonTexts(CommonUtils.emptyIfNull(openCloseTips.getButton()), null, null);
                                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CommonSettingPickListenerC(CommonSettingActivity.this));
                                dialog.show();
                            }
                        } else {
                            CommonSettingBean.ConfigData.OpenCloseTips closeTips = tmp.getClose();
                            if (closeTips != null) {
                                CustomDialog dialog = new CustomDialog(CommonSettingActivity.this);
                                dialog.setTitle(CommonUtils.emptyIfNull(closeTips.getTitle()));
                                dialog.setMessage(CommonUtils.emptyIfNull(closeTips.getTitle_sub()));
                                dialog.setCancelable(true);
                                dialog.setButtonTexts(CommonUtils.emptyIfNull(closeTips.getButton()), null, null);
                                dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok, new CommonSettingPickListenerD(CommonSettingActivity.this));
                                dialog.show();
                            }
                        }
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                // Only a toast; the row is unchanged.
                ToastUtils.show(netError.getErrorMessage());
            }
        }).startTask(new String[0]);
    }
}
