/*
 * Process-wide singleton that picks the recharge popup style and keeps the recharge configuration
 * current after a payment. handlePayCallback stores new popup data in preferences and in the
 * shared app config, and caches the config per user when it changed. resolveStyle later reads the
 * same values and falls back to style 1 when the data a style needs is missing. setProductId and
 * jumpToSuccess work as a pair: the id set after a purchase opens the success screen once and is
 * then cleared.
 */
package com.obdario.x.recharge;

import android.content.Context;
import android.content.Intent;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.cache.db.CacheManager;
import com.obdario.common.entity.PayCallBackDataBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.view.RechargeSuccActivity;
import com.obdario.pay.model.RechargeData;

import app.log.AppUtils;

public class RechargeManager {

    /**
     * volatile, so the double-checked locking in getInstance cannot publish a partly built
     * instance.
     */
    private static volatile RechargeManager instance;

    /**
     * Set by setProductId and consumed by jumpToSuccess; blank means no success screen is pending.
     */
    private String productId;

    private RechargeManager() {

    }

    /**
     * 解析充值弹窗样式
     *  @param isFirst 是否为首冲
     */
    private String resolveStyle(boolean isFirst) {
        // First-charge styles 2 and 3 need the first-charge popup config. Without that config, or
        // with a blank stored style, the result is 1. For example, stored 3 with no config gives
        // 1, and stored 3 with config gives 3.
        if (isFirst) {
            String style = PreferenceHelper.getInstance().getStringOr("pay_KEY_PAY_RECHARGE_FIRST_STYLE", "1");
            if (CommonUtils.isNotBlank(style)) {
                if ("2".equals(style) || "3".equals(style)) {
                    if (ApplicationBase.getAppConfig().getFirst_charge_new_popup() == null) {
                        return "1";
                    }
                }
                return style;
            } else {
                return "1";
            }
        } else {
            String style = PreferenceHelper.getInstance().getStringOr("pay_KEY_PAY_RECHARGE_NORMAL_STYLE", "1");
            // Normal style 2 needs stored popup data that parses into RechargeData; blank data, or
            // data that parses to null, falls back to 1.
            if ("2".equals(style)) {
                String data = PreferenceHelper.getInstance().getStringOr("pay_KEY_PAY_RECHARGE_NORMAL_DATA", "");
                if (CommonUtils.isNotBlank(data)) {
                    RechargeData bean = AppUtils.parseJsonObject(data, RechargeData.class);
                    if (bean == null) {
                        return "1";
                    }
                } else {
                    return "1";
                }
            }
            return style;
        }
    }

    public static RechargeManager getInstance() {
        if (instance == null) {
            synchronized (RechargeManager.class) {
                if (instance == null) {
                    instance = new RechargeManager();
                }
            }
        }
        return instance;
    }

    /**
     * 首充弹窗样式为2或3时，返回首充配置，否则返回空串
     */
    public String getFirstChargeId() {
        String style = this.resolveStyle(true);
        if (("2".equals(style) || "3".equals(style))) {
            return ApplicationBase.getAppConfig().getFirst_new_charge();
        } else {
            return "";
        }
    }

    /**
     * 处理支付回调中的信息
     */
    public void handlePayCallback(PayCallBackDataBean dataBean) {
        if (dataBean == null) {
            return;
        }

        if (dataBean.getNew_popup_conf() != null) {
            // Saved as JSON under the key that resolveStyle reads for normal style 2.
            PreferenceHelper.getInstance().putString("pay_KEY_PAY_RECHARGE_NORMAL_DATA", new GsonParser().toJson(dataBean.getNew_popup_conf()));
        }

        // Tracks whether the app config changed, so it is serialized and cached only in that case.
        boolean refresh = false;
        if (dataBean.getFirst_charge_new_popup() != null) {
            ApplicationBase.getAppConfig().setFirst_charge_new_popup(dataBean.getFirst_charge_new_popup());
            refresh = true;
        }

        if (CommonUtils.isNotBlank(dataBean.getFirst_new_charge())) {
            ApplicationBase.getAppConfig().setFirst_new_charge(dataBean.getFirst_new_charge());
            refresh = true;
        }

        if (refresh) {
            String configJson = new GsonParser().toJson(ApplicationBase.getAppConfig());
            if (CommonUtils.isNotBlank(configJson)) {
                // The cache is keyed by the current user id.
                CacheManager.getInstance(UserManager.getInstance().getUserId()).saveData(configJson);
            }
        }

        if (CommonUtils.isNotBlank(dataBean.getGold())) {
            // The gold value goes through parseIntSafe before it is stored and broadcast in the
            // event.
            PrefsStore.saveString("goldcoin", StringUtils2.parseIntSafe(dataBean.getGold()) + "");
            //通知更新金币数量
            EventPublisher.getInstance().sendEvent(new EventMessage<String>("EVENT_CODE_0107", StringUtils2.parseIntSafe(dataBean.getGold()) + ""));
        }
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    /**
     * 跳转到充值成功页面，跳转后返回false
     */
    public boolean jumpToSuccess(Context context) {
        if (CommonUtils.isBlank(productId) || context == null) {
            // true means nothing was opened, either because no product is pending or because there
            // is no context.
            return true;
        }
        Intent intent = new Intent(context, RechargeSuccActivity.class);
        intent.putExtra("KEY_PRODUCT_ID", productId);
        context.startActivity(intent);
        // Clearing the id makes the screen open once per setProductId call; a second call returns
        // true.
        productId = "";
        return false;
    }

    /**
     * 是否使用新样式的充值弹窗
     */
    public boolean isFirstChargeEnabled() {
        // A first_new_charge of 1 checks the first-charge style for 2 or 3, a value of 0 checks
        // the normal style for 2, and any other value disables the new popup.
        if ("1".equals(ApplicationBase.getAppConfig().getFirst_new_charge())) {
            String style = this.resolveStyle(true);
            return "2".equals(style) || "3".equals(style);
        } else if ("0".equals(ApplicationBase.getAppConfig().getFirst_new_charge())) {
            String style = this.resolveStyle(false);
            return "2".equals(style);
        } else {
            return false;
        }
    }

}
