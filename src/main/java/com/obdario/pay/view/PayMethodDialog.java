/*
 * Shows a bottom-anchored dialog with a transparent background that lists the payment methods from
 * a RechargePayTypeVerBean in a vertical RecyclerView. Call setPayTypeBean before showing.
 * onCreate then installs the pre-inflated layout, builds the adapter over the shared payItems list
 * and calls buildPayItems, which refills that list from the comma-separated pay modes and marks
 * the selected mode. Item clicks go to a PayTypeItemListener holding this dialog, and the cancel
 * button dismisses it.
 */
package com.obdario.pay.view;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.pay.adapter.PayMethodVerAdapter;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.obdario.x.callback.PayCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PayMethodDialog extends BaseDialog {

    /**
     * Holds the pay modes, the per-mode display overrides and the preselected mode; while it is
     * null, buildPayItems does nothing.
     */
    private RechargePayTypeVerBean payTypeBean;

    /**
     * The adapter receives this list in onCreate. The list is cleared and refilled in place, never
     * replaced, so the adapter keeps seeing the same instance.
     */
    ArrayList<RechargePayTypeItemBean> payItems = new ArrayList<>();
    private PayMethodVerAdapter payAdapter;
    private RecyclerView payRecycler;
    private View contentView42;

    PayCallback payCallback;

    public PayMethodDialog(@NonNull Context context) {
        super(context);
        this.context = context;
        // window comes from BaseDialog and may be null, in which case the styling is skipped.
        if (null != window) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }
        // Inflated here so it already exists when onCreate attaches it.
        contentView42 = LayoutInflater.from(context).inflate(R.layout.dialog_choose_pay, null);
    }


    /**
     * Uses payAdapter, which is created in onCreate, so call it only after the dialog is created.
     * Calling it again after setting a new bean rebuilds the list.
     */
    public void buildPayItems() {
        if (payTypeBean == null) {
            return;
        }

        payItems.clear();

        if (CommonUtils.isNotBlank(payTypeBean.getPay_modes())) {

            // For example, "alipay,wxpay,unionpay" gives three items in that order; only the first
            // two get a built-in icon and label.
            String[] pays = payTypeBean.getPay_modes().split(",");

            if (DisplayUtils.isNotEmpty(pays)) {

                List<String> split = Arrays.asList(pays);

                for (String tag : split) {

                    RechargePayTypeItemBean item = new RechargePayTypeItemBean(CommonUtils.emptyIfNull(tag));

                    // The built-in icon and label are set first; a non-blank icon URL or name from
                    // pay_list then overrides them.
                    if ("alipay".equals(tag)) {
                        item.setResId(R.drawable.recharge_icon_zhi);
                        item.setText("支付宝");

                        if (payTypeBean.getPay_list() != null &&
                                payTypeBean.getPay_list().getAlipay() != null) {
                            PayListDataBean data = payTypeBean.getPay_list().getAlipay();

                            if (!CommonUtils.isBlank(data.getIcon())) {
                                item.setResUrl(data.getIcon());
                            }

                            if (!CommonUtils.isBlank(data.getName())) {
                                item.setText(data.getName());
                            }
                            // Corner mark and reduction text become empty strings when absent.
                            item.setCorner_mark(CommonUtils.emptyIfNull(data.getCorner_mark()));
                            item.setImmediate_reduction(CommonUtils.emptyIfNull(data.getImmediate_reduction()));

                        }

                    } else if ("wxpay".equals(tag)) {
                        item.setResId(R.drawable.recharge_icon_wechat);
                        item.setText("微信支付");

                        if (payTypeBean.getPay_list() != null &&
                                payTypeBean.getPay_list().getWxpay() != null) {
                            PayListDataBean data = payTypeBean.getPay_list().getWxpay();

                            if (!CommonUtils.isBlank(data.getIcon())) {
                                item.setResUrl(data.getIcon());
                            }

                            if (!CommonUtils.isBlank(data.getName())) {
                                item.setText(data.getName());
                            }
                            item.setCorner_mark(CommonUtils.emptyIfNull(data.getCorner_mark()));
                            item.setImmediate_reduction(CommonUtils.emptyIfNull(data.getImmediate_reduction()));
                        }
                    }

                    payItems.add(item);
                }
            }
        }

        // This step runs even when pay_modes is blank, so an emptied list is still refreshed.
        payAdapter.setSelectedPayMode(payTypeBean.getSelected_pay());

        payAdapter.notifyDataSetChanged();
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sizing the root to the app-wide screen width makes the content span the screen
        // horizontally.
        super.setContentView(contentView42, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));

        payRecycler = (RecyclerView) contentView42.findViewById(R.id.rv_pay);

        payAdapter = new PayMethodVerAdapter(payItems);

        payRecycler.setLayoutManager(new LinearLayoutManager(context));

        payRecycler.setAdapter(payAdapter);

        payAdapter.setOnItemClickListener(new PayTypeItemListener(this));


        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            dismiss();
        });

        // The list is filled only now, because the adapter it needs exists from this point on.
        buildPayItems();
    }

    public void setPayTypeBean(RechargePayTypeVerBean payTypeBean) {
        this.payTypeBean = payTypeBean;
    }

    public void setPayCallback(PayCallback payCallback) {
        this.payCallback = payCallback;
    }
}
