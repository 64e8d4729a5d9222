package com.obdario.more.view;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;

import com.rensavio.android.data.db.table.entity.SettingEntity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.view.NewCommonTitleView;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.more.view.kt.MoreSettingItemView;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.view.BaseActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * VIP权益设置: the switches only VIP members may turn on (匿名访问, 隐身访问, 隐藏在线状态).
 * Opened from MoreSettingActivity (extra "from" = 1).
 * <p>
 * A tap on a switch flips its box at once and sends the new value with setconfig.php. When the
 * server refuses (errno != 0), its content is expected as "level#message" (the level the right
 * needs, and the text to show); VipRightsCheckCallback then sets the box back and offers
 * PrivilegeActivity at that level. The states kept go into the saved SettingEntity on finish.
 */
public class VipRightsSettingsActivity extends BaseActivity {

    /** True while a switch change is being sent; VipRightsCheckCallback clears it. */
    boolean requesting;

    private SettingEntity settingEntity;

    /** 匿名访问 */
    private MoreSettingItemView anonymousVisitItem;

    /** 隐身访问 */
    private MoreSettingItemView hideSelfItem;

    /** 隐藏在线状态 */
    private MoreSettingItemView hideOnlineItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_rights_settings);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().setStatusBarColor(getResources().getColor(R.color.pl_color_f5f6f9));
        }
        settingEntity = CommonUtils2.getSettingEntity();

        NewCommonTitleView titleView = findViewById(R.id.commonTitleView);
        titleView.getTitleTv().setVisibility(View.VISIBLE);
        titleView.getTitleTv().setText("VIP权益设置");
        titleView.getLeftIv().setVisibility(View.VISIBLE);
        titleView.getLeftIv().setOnClickListener(new VipRightsSettingsFinishListener(this));

        // The layout is shared with the privacy screen; only the rights rows are used here.
        findViewById(R.id.ms_add_friend).setVisibility(View.GONE);
        findViewById(R.id.ms_hide_meterail).setVisibility(View.GONE);
        findViewById(R.id.accost_condition).setVisibility(View.GONE);
        findViewById(R.id.recyclerView).setVisibility(View.GONE);

        anonymousVisitItem = bindRightsItem(R.id.ms_anonymous_visit, "匿名访问", "anonymous",
                settingEntity.getAnonymous());
        hideSelfItem = bindRightsItem(R.id.ms_hide_self, "隐身访问", "incognito_mode",
                settingEntity.getIncognito_mode());
        hideOnlineItem = bindRightsItem(R.id.ms_hide_online, "隐藏在线状态", "hide_online",
                settingEntity.getHide_online());
    }

    private MoreSettingItemView bindRightsItem(int id, String name, String key, String value) {
        MoreSettingItemView item = findViewById(id);
        item.setSetting_name(name);
        item.setShow_check(true);
        item.setShow_next(false);
        item.refresh();
        CheckBox checkBox = item.getCheckBox();
        checkBox.setChecked("1".equals(value));
        checkBox.setOnClickListener(new RightsSwitchListener(this, key, checkBox));
        return item;
    }

    @Override
    public void finish() {
        super.finish();
        if (settingEntity != null && anonymousVisitItem != null) {
            settingEntity.setAnonymous(anonymousVisitItem.getCheckBox().isChecked() ? "1" : "");
            settingEntity.setIncognito_mode(hideSelfItem.getCheckBox().isChecked() ? "1" : "");
            settingEntity.setHide_online(hideOnlineItem.getCheckBox().isChecked() ? "1" : "");
            CommonUtils2.saveSettingEntity(settingEntity);
        }
    }

    /**
     * Sends the new state of one rights box; the box has already flipped on the tap.
     */
    static class RightsSwitchListener implements View.OnClickListener {
        final VipRightsSettingsActivity parentActivity;
        final String key;
        final CheckBox checkBox;

        RightsSwitchListener(VipRightsSettingsActivity parentActivity, String key, CheckBox checkBox) {
            this.parentActivity = parentActivity;
            this.key = key;
            this.checkBox = checkBox;
        }

        @Override
        public void onClick(View view) {
            if (parentActivity.requesting) {
                // One change at a time: undo this tap.
                checkBox.setChecked(!checkBox.isChecked());
                return;
            }
            parentActivity.requesting = true;
            Map<String, String> map = new HashMap<>();
            map.put(key, checkBox.isChecked() ? "1" : "");
            RightsCheckTask task = new RightsCheckTask(map);
            task.setListener(new VipRightsCheckCallback(this, checkBox));
            task.executeTask(new Object[0]);
        }
    }

    /**
     * Sends one setting; yields "" when it was taken, or the server's "level#message" content when
     * it was refused.
     */
    private static class RightsCheckTask extends CallbackAsyncTask {
        private final Map<String, String> map;

        RightsCheckTask(Map<String, String> map) {
            this.map = map;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            HttpNet.HttpResult result = ApiRequests.setConfigMap(map);
            if (result.success && result.code == 200 && !StringUtils2.isNullOrEmpty(result.body)) {
                BaseBean bean = new GsonParser().parse(result.body, BaseBean.class);
                if (bean != null && !bean.isOk() && bean.getContent() != null
                        && bean.getContent().contains("#")) {
                    return bean.getContent();
                }
            }
            return "";
        }
    }
}
