/*
 * Bottom-sheet dialog that lets the user pick one payment method for an already chosen recharge
 * item and reports the pick's tag to a listener. The constructor copies the options and inflates
 * the layout. onCreate wires a MultiTypeAdapter whose PayModeBinder holds the current choice in
 * selectedTag. Row taps change that tag through PayModeItemClickListener, and the confirm button
 * passes it on. When a product is given, its selected_pay preselects a row and its bottom text is
 * shown through a FaceGifHelper, which dismiss releases.
 */
package com.obdario.more.view.v2;

import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.entity.BottomOption;
import com.obdario.common.entity.ProductListBean;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.more.adapter.binder.PayModeBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 类描述：选择充值方式
 */
public class PayModeDialog extends BaseDialog implements View.OnClickListener {

    /** 标题 */
    private TextView titleView, descView, tipsView;
    /** 支付方式列表 */
    private RecyclerView payWayList;
    /** 确认按钮 */
    private TextView ensureButton;

    MultiTypeAdapter adapter;
    PayModeBinder payModeBinder;

    private Context hostContext;
    private ProductListBean product;
    private View contentView;
    private ProductListDataBean productData;
    /**
     * The dialog's own list, filled from the caller's options in the constructor, so later changes
     * to the caller's list do not reach the adapter built in onCreate.
     */
    private List<BottomOption> payOptions = new ArrayList<>();

    private FaceGifHelper tipsHelper;
    /**
     * Set only when this dialog built tipsHelper, so dismiss releases only a helper it started.
     */
    private boolean helperCreated = false;

    public PayModeDialog(@NonNull Context context, ProductListDataBean selectedRecharge, List<BottomOption> options, ProductListBean product) {
        super(context, R.style.commonMyDialog2);
        this.hostContext = context;
        this.productData = selectedRecharge;
        this.product = product;
        payOptions.clear();
        payOptions.addAll(options);
        contentView = LayoutInflater.from(hostContext).inflate(R.layout.dialog_pay_mode_type, null);
        // Runs in the constructor, before show, so the window is already bottom-aligned and
        // full-width when onCreate sets the content.
        configureWindow();
    }

    @Override
    public void dismiss() {
        // The helper is cleaned up after the window closes; both calls are skipped when no product
        // was given, since the helper is then never built.
        super.dismiss();
        if (helperCreated && tipsHelper != null) {
            tipsHelper.release();
            tipsHelper.stopAnimation();
        }
    }

    public void configureWindow() {
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        window.setBackgroundDrawableResource(android.R.color.transparent);
        applyAttributes(params);
    }

    /** 支付方式选择回调 */
    private OnPayModeSelectedListener listener;

    @Override
    public void onClick(View v) {
        super.onClick(v);
        int id = v.getId();
        if (id == R.id.iv_close) {
            dismiss();
        } else if (id == R.id.tv_ensure) {
            if (listener != null && payModeBinder != null) {
                // A blank selection is not reported, but the dialog still closes below, so
                // confirming with nothing selected just dismisses it.
                if (CommonUtils.isNotBlank(payModeBinder.selectedTag)) {
                    listener.onPayModeSelected(payModeBinder.selectedTag);
                }
            }
            dismiss();
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The inflated view is given screen width here, matching the MATCH_PARENT width set in
        // configureWindow.
        super.setContentView(contentView, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        ImageView imageView = (ImageView) findViewById(R.id.iv_coin);
        titleView = (TextView) findViewById(R.id.tv_coin);
        descView = (TextView) findViewById(R.id.tv_describe);
        payWayList = (RecyclerView) findViewById(R.id.rv_pay_way);
        tipsView = findViewById(R.id.tv_button_tips);
        LinearLayoutManager layoutManager = new LinearLayoutManager(hostContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        payWayList.setLayoutManager(layoutManager);
        adapter = new MultiTypeAdapter(payOptions);
        payModeBinder = new PayModeBinder();
        // PayModeItemClickListener reads payModeBinder and adapter directly, so both must be
        // assigned before any row can be tapped.
        payModeBinder.setOnItemClickListener(new PayModeItemClickListener(this));
        adapter.register(BottomOption.class, payModeBinder);
        payWayList.setAdapter(adapter);
        ensureButton = (TextView) findViewById(R.id.tv_ensure);
        findViewById(R.id.iv_close).setOnClickListener(this);
        ensureButton.setOnClickListener(this);
        // 加载内容
        if (productData != null) {
            titleView.setText(Html.fromHtml(CommonUtils.emptyIfNull(productData.getPopup_title())));
            descView.setText(Html.fromHtml(CommonUtils.emptyIfNull(productData.getPopup_subtitle())));

            if (product != null) {
                // Example: button text "Buy" and price text "6.00" give "Buy(6.00)"; without a
                // product a fixed label gets the same price suffix, and if productData is null the
                // button keeps its layout text.
                ensureButton.setText(product.getBtn_txt() + "(" +  productData.getPrice_text() + ")");
            } else {
                ensureButton.setText("立即购买(" +  productData.getPrice_text() + ")");
            }
        }
        if (product != null) {
            // Preselects the product's pay mode; the notifyDataSetChanged at the end of onCreate
            // makes the rows bind with it.
            payModeBinder.selectedTag = product.getSelected_pay();
            // The null check keeps a repeated onCreate from building a second helper; the tips
            // text size is passed as the face size so faces match the text.
            if (tipsHelper == null) {
                helperCreated = true;
                tipsHelper = new FaceGifHelper(hostContext);
                tipsHelper.setFaceSize((int) tipsView.getTextSize());
                tipsHelper.setLinkEnabled(false);
                tipsHelper.setParseTags(true);
                tipsHelper.startAnimation();
            }
            if (tipsHelper != null) tipsHelper.showFaces(tipsView, product.getPopup_bottom_text());
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * 类描述：支付方式选择回调监听器
     */
    public interface OnPayModeSelectedListener {
        void onPayModeSelected(String type);
    }

    /**
     * 设置支付方式选择回调
     */
    public void setOnPayModeSelectedListener(OnPayModeSelectedListener listener) {
        this.listener = listener;
    }


}
