/*
 * Shows the user's privacy settings screen and sends each change to a server through a presenter
 * whose callbacks update both the views and a shared setting entity. The entity comes from
 * CommonUtils2 at start, and its flags drive the check boxes and the list rows. Toggle rows send
 * the opposite of the current "1" flag as a one-key config map, show a progress dialog, and leave
 * it to showConfig or onNetResult to close it. The two picker rows take their options from
 * callChargeBean, which is filled first from a cached JSON copy and then from the server reply.
 * The edited entity is passed to saveSettingEntity when the screen finishes.
 */
package com.obdario.more.view;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.bean.JinzuanCommonDialogButton;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.cache.db.ParamCache;
import com.obdario.presenter.CallchargeConfigView;
import com.obdario.presenter.CallchargePresenter;
import com.obdario.presenter.CallchargePresenterImpl;
import com.obdario.common.asynctask.SetConfigAsyncTask;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.adapter.binder.PrivacySettingBinder;
import com.obdario.more.asynctask.SetcallchargeAsyncTask;
import com.obdario.more.entity.CallChargeSet;
import com.obdario.more.entity.CallchargeBean;
import com.obdario.more.view.kt.MoreSettingItemView;
import com.obdario.more.view.kt.activity.SettingAddFriendActivity;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.pickerview.pick2.OptionsPickerView;
import com.obdario.view.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 隐私设置
 */
public class SetPrivacyActivity extends BaseActivity implements View.OnClickListener, CallchargeConfigView {

    private NewCommonTitleView titleView;

    /**
     * 加好友设置
     */
    private MoreSettingItemView addFriendItem;

    /**
     * 隐藏资料
     */
    private MoreSettingItemView hideMeterailItem;

    /**
     * 匿名访问
     */
    private MoreSettingItemView anonymousVisitItem;

    /**
     * 隐身访问
     */
    private MoreSettingItemView hideSelfItem;

    /**
     * 隐藏在线状态
     */
    private MoreSettingItemView hideOnlineItem;

    /**
     * 搭讪条件
     */
    private MoreSettingItemView accostConditionItem;

    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Backing list for the adapter, which is built on this same instance, so the addAll and remove
     * calls in onCreate show up after notifyDataSetChanged.
     */
    private ArrayList<AfterBean.PrivacySettingBean> privacySettingList = new ArrayList<>();
    private SettingEntity settingEntity;

    /**
     * Assigned only in setPresenter, and every use casts it to CallchargePresenterImpl.
     */
    CallchargePresenter presenter;


    /**
     * The back key and the leftButton click both route here, so the entity, which showConfig
     * changes in place, is handed to saveSettingEntity on these exits.
     */
    @Override
    public void finish() {
        super.finish();
        CommonUtils2.saveSettingEntity(settingEntity);
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.leftButton) {
            finish();

        } else if (i == R.id.ms_add_friend) {
            // With gold style "1" the row opens a price picker built from callChargeBean. Any
            // other value, null included, opens SettingAddFriendActivity instead.
            if ("1".equals(getAddFriendConf().getSetting_gold_style())) {
                if (callChargeBean != null && callChargeBean.getData() != null) {
                    // Preselects the option whose name equals the text on the right of the row. If
                    // no name matches, index stays 0 and the first option is used.
                    int index = 0;
                    for (CallChargeSet callChargeSet : callChargeBean.getData()) {
                        if (CommonUtils.nullToEmpty(callChargeSet.getName()).equals(addFriendItem.getTv_setting_right().getText().toString())) {
                            index = callChargeBean.getData().indexOf(callChargeSet);
                            break;
                        }
                    }
                    // options1 is the picked position in getData(), so that option's cid is sent
                    // with type "friend". The "friend" case in showSetResult then sets the row
                    // text.
                    OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int option2, int option3, View view) {
                            //返回的分别是三个级别的选中位置
                            String cid = callChargeBean.getData().get(options1).getCid();
                            ((CallchargePresenterImpl) presenter).setCallcharge(cid, "friend");
                        }
                    }, getWindow());
                    builder.setTextColors(index, 0, 0);
                    OptionsPickerView pvOptions = new OptionsPickerView<>(builder);
                    pvOptions.setAllOptions(callChargeBean.getData(), null, null);
                    pvOptions.show();
                }
            } else {
                startActivity(new Intent(this, SettingAddFriendActivity.class));
            }
        } else if (i == R.id.ms_hide_meterail) {
            // For a system account the row click does nothing.
            if (AppHelper.isSystemAccount(ApplicationBase.getUserInfo().getUserid()))
                return;
            // Opens the user's own detail page in preview mode, identified by the current userid.
            Intent intent = new Intent(this, UserInfoDetailActivity.class);
            intent.putExtra("comefrom", "nearlist");
            intent.putExtra("userid", ApplicationBase.getUserInfo().getUserid());
            intent.putExtra("userinfo_detail_preview", true);
            startActivity(intent);
        } else if (i == R.id.ms_anonymous_visit) {
            // Sends the opposite state: a current "1" sends "" and anything else, including null,
            // sends "1". This handler does not touch the check box; showConfig sets it from the
            // returned map.
            HashMap map;
            if ("1".equals(settingEntity.getAnonymous())) {
                map = AppUtils.mapOfStrings("anonymous", "");
            } else {
                map = AppUtils.mapOfStrings("anonymous", "1");
            }
            ((CallchargePresenterImpl) presenter).setConfig(map);
            // The progress dialog stays up until showConfig or onNetResult dismisses it.
            showCustomizeDialog();
        } else if (i == R.id.ms_hide_self) {
            // Same toggle pattern as the anonymous row, keyed by incognito_mode.
            HashMap map;
            if ("1".equals(settingEntity.getIncognito_mode())) {
                map = AppUtils.mapOfStrings("incognito_mode", "");
            } else {
                map = AppUtils.mapOfStrings("incognito_mode", "1");
            }
            ((CallchargePresenterImpl) presenter).setConfig(map);
            showCustomizeDialog();
        } else if (i == R.id.ms_hide_online) {
            // Same toggle pattern, keyed by hide_online.
            HashMap map;
            if ("1".equals(settingEntity.getHide_online())) {
                map = AppUtils.mapOfStrings("hide_online", "");
            } else {
                map = AppUtils.mapOfStrings("hide_online", "1");
            }
            ((CallchargePresenterImpl) presenter).setConfig(map);
            showCustomizeDialog();
        } else if (i == R.id.accost_condition) {
            // Same preselect-by-current-text picker as the add friend row, but over
            // getMember_conf_list and sent with type "member". For example, if the right text
            // equals the name at position 2, the picker opens on 2.
            if (callChargeBean != null && callChargeBean.getMember_conf_list() != null) {
                int index = 0;
                for (int i1 = 0; i1 < callChargeBean.getMember_conf_list().size(); i1++) {
                    if (TextUtils.equals(callChargeBean.getMember_conf_list().get(i1).getName(),
                            accostConditionItem.getTv_setting_right().getText())) {
                        index = i1;
                        break;
                    }
                }
                OptionsPickerView.Builder builder = OptionsPickerView.Builder.create(this, new OptionsPickerView.OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int option3, View view) {
                        //返回的分别是三个级别的选中位置
                        String cid = callChargeBean.getMember_conf_list().get(options1).getCid();
                        ((CallchargePresenterImpl) presenter).setCallcharge(cid, "member");
                    }
                }, getWindow());
                builder.setTextColors(index, 0, 0);
                OptionsPickerView pvOptions = new OptionsPickerView<>(builder);
                pvOptions.setAllOptions(callChargeBean.getMember_conf_list(), null, null);
                pvOptions.show();
            }
        }
    }

    /**
     * The presenter and settingEntity are set up first because the binder, the check boxes and the
     * block_colleagues filter all read the entity later in this method.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rights_settings);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.pl_color_f5f6f9));
        }
        // The created instance is not stored here. The presenter field is filled only through
        // setPresenter, and the later casts depend on that.
        new CallchargePresenterImpl(this);
        settingEntity = CommonUtils2.getSettingEntity();
        titleView = findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getTitleTv().setText("");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new SetPrivacyCloseListener(this));

        addFriendItem = findViewById(R.id.ms_add_friend);
        addFriendItem.setOnClickListener(this);

        hideMeterailItem = findViewById(R.id.ms_hide_meterail);
        hideMeterailItem.setOnClickListener(this);

        anonymousVisitItem = findViewById(R.id.ms_anonymous_visit);
        anonymousVisitItem.setOnClickListener(this);

        hideSelfItem = findViewById(R.id.ms_hide_self);
        hideSelfItem.setOnClickListener(this);

        hideOnlineItem = findViewById(R.id.ms_hide_online);
        hideOnlineItem.setOnClickListener(this);

        accostConditionItem = findViewById(R.id.accost_condition);
        accostConditionItem.setOnClickListener(this);

        recyclerView = findViewById(R.id.recyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new MultiTypeAdapter(privacySettingList);
        PrivacySettingBinder settingBinder = new PrivacySettingBinder();
        // The binder gets the same entity object that showConfig changes, so rebinding after
        // notifyDataSetChanged shows the new values.
        settingBinder.setSettingEntity(settingEntity);
        settingBinder.setOnItemClickListener(new PrivacySettingItemClickListener(this));
        adapter.register(AfterBean.PrivacySettingBean.class, settingBinder);
        recyclerView.setAdapter(adapter);

        // A box shows checked only when the flag is exactly "1"; null or "" show unchecked.
        anonymousVisitItem.getCheckBox().setChecked("1".equals(settingEntity.getAnonymous()));
        hideSelfItem.getCheckBox().setChecked("1".equals(settingEntity.getIncognito_mode()));
        hideOnlineItem.getCheckBox().setChecked("1".equals(settingEntity.getHide_online()));

        // The hide material row is visible only when this server flag is "1".
        if("1".equals(ApplicationBase.getCdeBean().getUserinfo_hide_settings())){
            hideMeterailItem.setVisibility(View.VISIBLE);
        }else {
            hideMeterailItem.setVisibility(View.GONE);
        }

        if (CommonUtils.isNotEmpty(getAddFriendConf().getAdd_friend_setting_text())) {
            addFriendItem.getTv_setting_name().setText(getAddFriendConf().getAdd_friend_setting_text());
        }

        // Call charge data is used only in gold style. A non-empty cached JSON copy fills the rows
        // at once, and loadCallcharge("friend") then asks for fresh data, which arrives in
        // showCallcharge.
        if ("1".equals(getAddFriendConf().getSetting_gold_style())) {
            String cache_addfriend = ParamCache.getInstance().getString("KEY_SETTING_ADD_FRIEND_PARMEAR");
            if (CommonUtils.isNotEmpty(cache_addfriend)) {
                updateCallChargeDisplay(AppUtils.parseJsonObject(cache_addfriend, CallchargeBean.class));
            }
            ((CallchargePresenterImpl) presenter).loadCallcharge("friend");
        }
        // The accost condition row is shown only when membership_switch is "1".
        if (TextUtils.equals("1", getAddFriendConf().getMembership_switch())) {
            accostConditionItem.setVisibility(View.VISIBLE);
        } else {
            accostConditionItem.setVisibility(View.GONE);
        }
        if (CommonUtils.isNotEmpty(getAddFriendConf().getAdd_friend_text())) {
            accostConditionItem.getTv_setting_name().setText(getAddFriendConf().getAdd_friend_text());
        }


        //隐藏在线状态
        if ("1".equals(getHideOnlineConf().getIs_show())) {
            hideOnlineItem.setVisibility(View.VISIBLE);
            // Title and subtitle replace the layout text only when they are non-empty.
            if (CommonUtils.isNotEmpty(getHideOnlineConf().getHide_online_title())) {
                hideOnlineItem.getTv_setting_name().setText(getHideOnlineConf().getHide_online_title());
            }
            if (CommonUtils.isNotEmpty(getHideOnlineConf().getHide_online_subtitle())) {
                hideOnlineItem.getTv_setting_tips().setText(getHideOnlineConf().getHide_online_subtitle());
            }
        } else {
            hideOnlineItem.setVisibility(View.GONE);
        }

        // Copies the server's privacy_setting items and drops the block_colleagues entry unless
        // show_block_colleagues is "1". The loop stops after the first removal, so at most one
        // entry is removed.
        if (DisplayUtils.isNotEmpty(ApplicationBase.getAfterBean().getPrivacy_setting())) {
            privacySettingList.addAll(ApplicationBase.getAfterBean().getPrivacy_setting());
            Iterator<AfterBean.PrivacySettingBean> iterator = privacySettingList.iterator();
            while (iterator.hasNext()) {
                //屏蔽同事 处理
                AfterBean.PrivacySettingBean privacySettingBean = iterator.next();
                if ("block_colleagues".equals(privacySettingBean.getKey())) {
                    if (!"1".equals(settingEntity.getShow_block_colleagues())) {
                        iterator.remove();
                        break;
                    }
                }
            }
        }
        // Needed because items were added to the list after the adapter was attached.
        adapter.notifyDataSetChanged();

    }

    /**
     * original true sends "0" and false sends "1". When original is false, a dialog config exists
     * and the stored flag is not "1", a confirm dialog is shown instead of sending at once.
     */
    final void handleBlockColleagues(boolean original) {
        String isBlockColleagues = PreferenceHelper.getInstance().getString("common_KEY_BLOCK_COLLEAGUES_DIALOG");
        JinzuanCommonDialogButton block_colleagues_dialog = ApplicationBase.getAfterBean().getBlock_colleagues_dialog();

        // For example, a stored flag of null, a non-null dialog config and original false give
        // true. Once the flag is "1", the request is sent directly.
        boolean needDialog = !"1".equals(isBlockColleagues) && block_colleagues_dialog != null && !original;

        if (needDialog) {
            CenterCommonDialog mDialog = new CenterCommonDialog(this);
            mDialog.setCancelEnabled(false);
            mDialog.setTitleText(CommonUtils.nullToEmpty(block_colleagues_dialog.getTitle()));
            mDialog.setContent(CommonUtils.nullToEmpty(block_colleagues_dialog.getText()));
            // The server's button texts are used only when exactly two buttons are given.
            // Otherwise both buttons get empty text and the right one uses PrivacySwitchListener.
            if (block_colleagues_dialog.getButton() != null && block_colleagues_dialog.getButton().size() == 2) {
                List<JinzuanCommonDialogButton.CommonDialogDataButton> buttons = block_colleagues_dialog.getButton();
                mDialog.setLeftButtonText(CommonUtils.nullToEmpty(buttons.get(0).getText()));
                mDialog.setRightButton(CommonUtils.nullToEmpty(buttons.get(1).getText()), new PrivacyCheckClickListener(this, original));
            } else {
                mDialog.setLeftButtonText("");
                mDialog.setRightButton("", new PrivacySwitchListener(this, original));
            }
            mDialog.show();
            // Written right after the dialog is shown, so the dialog is skipped while this
            // preference stays "1".
            PreferenceHelper.getInstance().putStringAsync("common_KEY_BLOCK_COLLEAGUES_DIALOG", "1");

        } else {
            // Direct path: the progress dialog is shown, then the request is sent. showConfig
            // stores select_block_colleagues from the reply.
            showCustomizeDialog();
            HashMap<String, String> configMap = new HashMap<>();
            configMap.put("select_block_colleagues", original ? "0" : "1");
            ((CallchargePresenterImpl) presenter).setConfig(configMap);
        }

    }


    /**
     * Creates and stores an empty conf when none is present, so callers here can read its fields
     * without a null check. Each call reads it again from ApplicationBase.
     */
    private AfterBean.AddFriendConf getAddFriendConf() {
        if (ApplicationBase.getAfterBean().getAdd_friend_conf() == null) {
            ApplicationBase.getAfterBean().setAdd_friend_conf(new AfterBean.AddFriendConf());
        }
        return ApplicationBase.getAfterBean().getAdd_friend_conf();
    }

    /**
     * Same fill-on-null step for the hide online conf.
     */
    private AfterBean.HideOnlineConf getHideOnlineConf() {
        if (ApplicationBase.getAfterBean().getHide_online_conf() == null) {
            ApplicationBase.getAfterBean().setHide_online_conf(new AfterBean.HideOnlineConf());
        }
        return ApplicationBase.getAfterBean().getHide_online_conf();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        presenter.detach();
    }

    /**
     * Applies to settingEntity only the first non-null key, checked in the order listed. This
     * matches the one-key maps this class sends. A null map skips the update but still dismisses
     * the progress dialog.
     */
    @Override
    public void showConfig(SetConfigAsyncTask.SetConfigBean setConfigBean) {
        if (setConfigBean.getMap() != null) {
            if (setConfigBean.getMap().get("anonymous") != null) {
                settingEntity.setAnonymous(setConfigBean.getMap().get("anonymous"));
                anonymousVisitItem.getCheckBox().setChecked("1".equals(settingEntity.getAnonymous()));
            } else if (setConfigBean.getMap().get("incognito_mode") != null) {
                settingEntity.setIncognito_mode(setConfigBean.getMap().get("incognito_mode"));
                hideSelfItem.getCheckBox().setChecked("1".equals(settingEntity.getIncognito_mode()));
            } else if (setConfigBean.getMap().get("hide_online") != null) {
                settingEntity.setHide_online(setConfigBean.getMap().get("hide_online"));
                hideOnlineItem.getCheckBox().setChecked("1".equals(settingEntity.getHide_online()));
            } else if (setConfigBean.getMap().get("only_like_diff_gender") != null) {
                settingEntity.setOnly_like_diff_gender(setConfigBean.getMap().get("only_like_diff_gender"));
            } else if (setConfigBean.getMap().get("only_recommend_be_my_like") != null) {
                settingEntity.setOnly_recommend_be_my_like(setConfigBean.getMap().get("only_recommend_be_my_like"));
            } else if (setConfigBean.getMap().get("select_block_colleagues") != null) {
                settingEntity.setSelect_block_colleagues(setConfigBean.getMap().get("select_block_colleagues"));
            }
            // Rebinds the list so binder rows that read the shared entity show the new value.
            adapter.notifyDataSetChanged();
        }
        dismissCustomizeDialog();

    }

    /**
     * Stores the reply as JSON under the key onCreate reads, so the next start can show it before
     * the network load.
     */
    @Override
    public void showCallcharge(CallchargeBean bean) {
        ParamCache.getInstance().putString("KEY_SETTING_ADD_FRIEND_PARMEAR", new GsonParser().toJson(bean));
        updateCallChargeDisplay(bean);
    }

    @Override
    public void showSetResult(SetcallchargeAsyncTask.SetcallchargeResultBean resultBean) {
        if (resultBean == null) {
            return;
        }
        // The reply's type picks the row that shows price_desc. Unknown types change nothing.
        switch (resultBean.getType()) {
            case "friend":
                addFriendItem.getTv_setting_right().setText(CommonUtils.nullToEmpty(resultBean.getPrice_desc()));
                break;
            case "member":
                accostConditionItem.getTv_setting_right().setText(CommonUtils.nullToEmpty(resultBean.getPrice_desc()));
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(CallchargePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The failure path also closes the progress dialog opened before the request.
     */
    @Override
    public void onNetResult(NetError error) {
        dismissCustomizeDialog();
        ToastUtils.showToast(error.getErrorMessage());
    }


    /**
     * Holds the options for both pickers. It stays null until cached or server data arrives, and
     * the click handlers skip the picker while it is null.
     */
    private CallchargeBean callChargeBean = null;

    /**
     * A null bean sets callChargeBean to null but leaves both row texts unchanged.
     */
    private void updateCallChargeDisplay(CallchargeBean bean) {
        this.callChargeBean = bean;
        if (this.callChargeBean != null) {
            addFriendItem.getTv_setting_right().setText(CommonUtils.nullToEmpty(this.callChargeBean.getFriend_price()));
            accostConditionItem.getTv_setting_right().setText(this.callChargeBean.getMember_limit());
        }
    }

}
