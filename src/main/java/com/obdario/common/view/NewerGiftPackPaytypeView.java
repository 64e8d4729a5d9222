/*
 * Shows the pay-method step of the new-user gift pack: a two-column grid of pay modes built from a
 * PaymodInfoBean, a confirm button with an optional corner badge, and a close icon. bindPaymodInfo
 * fills the grid and keeps the chosen mode in both the item binder and the bean. The confirm
 * button sends the product id and the chosen mode to the order presenter, and its result comes
 * back through showOrderCommit, which starts a WeChat or Alipay payment. PayDismissListener is
 * called on close, on an agreement-based Alipay result and on a matching EventBus message, which
 * the view receives only while attached.
 */
package com.obdario.common.view;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.binder.NewerGiftPayTypeItemBinder;
import com.obdario.common.dialog.NewerGiftPackPaytypeDialog;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.ButtonBean;
import com.obdario.common.entity.OrderCommitBean;
import com.obdario.common.entity.PayListDataBean;
import com.obdario.common.entity.PaymodInfoBean;
import com.obdario.common.entity.RechargePayTypeItemBean;
import com.obdario.common.entity.WxpayArgsBean;
import com.obdario.common.model.bean.SecondPopup;
import com.obdario.common.presenter.OrderPresenter;
import com.obdario.common.presenter.OrderPresenterImpl;
import com.obdario.common.presenter.OrderView;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.util.base64.Base64Codec;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weihua.http.NetState;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation is checked reflectively in onAttachedToWindow and in onDetachedFromWindow, so both
 * EventBus registration and unregistration depend on it. Removing it silently stops
 * onMessageEvent.
 */
@EventMarker
public class NewerGiftPackPaytypeView extends FrameLayout implements View.OnClickListener, OrderView{

    /**
     * Last bean passed to bindPaymodInfo. Item taps write the chosen pay mode into it, and both
     * the order request and showOrderCommit read that choice back.
     */
    private PaymodInfoBean paymodInfo;
    /**
     * Same list instance the adapter was built on, so it is cleared and refilled in place and then
     * the adapter is notified. Assigning a new list here would leave the adapter showing the old
     * one.
     */
    private List payTypeList = new ArrayList();
    /**
     * Draws each pay-mode cell; its selectedPayType field decides which cell is drawn as selected.
     */
    private NewerGiftPayTypeItemBinder payTypeBinder = new NewerGiftPayTypeItemBinder();
    private MultiTypeAdapter payTypeAdapter;

    /**
     * Stays null until setPresenter is called, and while it is null the confirm button sends no
     * order.
     */
    private OrderPresenter paymentPresenter;
    /**
     * Holds at most one wait dialog, because showSecretPayLoading closes the previous one before
     * creating another.
     */
    private WaitDialog loadingDialog;

    private ImageView closeIcon;
    private TextView cornerText;
    private TextView ensureText;
    private RecyclerView payTypeRecycler;
    /**
     * Supplies the product id for the order. It must be set together with paymodInfo, or the
     * confirm button sends nothing.
     */
    private ButtonBean buttonBean;
    private PayDismissListener payDismissListener;
    /**
     * When set, the close icon first shows an exit dialog built from it.
     */
    private SecondPopup secondPopup;
    private RensaVioSVGAImageView cornerSvga;

    public NewerGiftPackPaytypeView(@NonNull Context context) {
        this(context, null);
    }

    public NewerGiftPackPaytypeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewerGiftPackPaytypeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_newer_giftpack_paytype, this);
        // The presenter object is not stored here; paymentPresenter is filled only through
        // setPresenter.
        new OrderPresenterImpl(this);

        payTypeRecycler = findViewById(R.id.recyclerView);
        cornerText = findViewById(R.id.tv_corner);
        cornerSvga = findViewById(R.id.iv_corner);
        ensureText = findViewById(R.id.tv_ensure);
        ensureText.setOnClickListener(this);

        closeIcon = findViewById(R.id.iv_close);
        closeIcon.setOnClickListener(this);

        // The decoration is given the same two columns as the grid manager below, with 12 dp
        // spacing, so the two column counts must change together.
        payTypeRecycler.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dip2px(ApplicationBase.instance, 12.0f), 0, false, false));
        LinearLayoutManager layoutManager = new GridLayoutManager(getContext(), 2);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        payTypeRecycler.setLayoutManager(layoutManager);
        // The adapter is bound to payTypeList and has a binder only for RechargePayTypeItemBean,
        // so every entry added to the list must be of that type.
        payTypeAdapter = new MultiTypeAdapter(payTypeList);
        payTypeAdapter.register(RechargePayTypeItemBean.class, payTypeBinder);
        payTypeRecycler.setAdapter(payTypeAdapter);

    }

    /**
     * Rebuilds the grid and the button from the given bean. A null bean is stored, but the grid,
     * button text and corner badge keep what they showed before.
     */
    public void bindPaymodInfo(PaymodInfoBean paymodInfo) {
        this.paymodInfo = paymodInfo;

        if (paymodInfo != null) {

            // Each tap stores the mode in the binder for drawing, redraws the whole grid and
            // records the mode on the bean, so the confirm button pays with the last tapped mode.
            payTypeBinder.setOnItemClickListener(new BaseItemBinder.OnItemClickListener<RechargePayTypeItemBean>() {
                @Override
                public void OnItemClick(View view, RechargePayTypeItemBean bean) {
                    payTypeBinder.selectedPayType = bean.getPay_mode();
                    payTypeAdapter.notifyDataSetChanged();
                    paymodInfo.setSelected_pay(bean.getPay_mode());
                }
            });
            // Starts the highlight on the mode the bean already marks as selected.
            payTypeBinder.selectedPayType = paymodInfo.getSelected_pay();

            payTypeList.clear();
            // 初始化支付方式，混合充值支付方式数据
            if (CommonUtils.isNotBlank(paymodInfo.getPay_modes())) {
                // pay_modes is a comma-separated list, so "alipay,wxpay" gives two cells in that
                // order. The pieces are not trimmed, so " wxpay" matches neither branch below.
                String[] payModeArray = paymodInfo.getPay_modes().split(",");
                if (DisplayUtils.isNotEmpty(payModeArray)) {
                    List<String> paymodes = Arrays.asList(payModeArray);
                    for (String payMode : paymodes) {
                        // A mode other than alipay or wxpay still gets a cell, holding only the
                        // mode string with no icon or label.
                        RechargePayTypeItemBean bean = new RechargePayTypeItemBean(CommonUtils.emptyIfNull(payMode));
                        if ("alipay".equals(payMode)) {
                            // The built-in icon and label are defaults. A non-blank icon URL or
                            // name from pay_list replaces them, while the corner mark and
                            // reduction text are always copied, empty when absent.
                            bean.setResId(R.drawable.recharge_icon_zhi);
                            bean.setText("支付宝");
                            if (paymodInfo.getPay_list() != null && paymodInfo.getPay_list().getAlipay() != null) {
                                PayListDataBean payListDataBean = paymodInfo.getPay_list().getAlipay();
                                if (!CommonUtils.isBlank(payListDataBean.getIcon())) {
                                    bean.setResUrl(payListDataBean.getIcon());
                                }
                                if (!CommonUtils.isBlank(payListDataBean.getName())) {
                                    bean.setText(payListDataBean.getName());
                                }
                                bean.setCorner_mark(CommonUtils.emptyIfNull(payListDataBean.getCorner_mark()));
                                bean.setImmediate_reduction(CommonUtils.emptyIfNull(payListDataBean.getImmediate_reduction()));
                            }
                        } else if ("wxpay".equals(payMode)) {
                            // Follows the same default-then-override rule as the alipay branch,
                            // reading the wxpay entry of pay_list.
                            bean.setResId(R.drawable.recharge_icon_wechat);
                            bean.setText("微信支付");
                            if (paymodInfo.getPay_list() != null && paymodInfo.getPay_list().getWxpay() != null) {
                                PayListDataBean payListDataBean = paymodInfo.getPay_list().getWxpay();
                                if (!CommonUtils.isBlank(payListDataBean.getIcon())) {
                                    bean.setResUrl(payListDataBean.getIcon());
                                }
                                if (!CommonUtils.isBlank(payListDataBean.getName())) {
                                    bean.setText(payListDataBean.getName());
                                }
                                bean.setCorner_mark(CommonUtils.emptyIfNull(payListDataBean.getCorner_mark()));
                                bean.setImmediate_reduction(CommonUtils.emptyIfNull(payListDataBean.getImmediate_reduction()));
                            }
                        }
                        payTypeList.add(bean);
                    }
                }
            }
            // Notified after the list is rebuilt, including when pay_modes is blank.
            payTypeAdapter.notifyDataSetChanged();

            // With no button data, the confirm text and corner badge keep their earlier state.
            if (paymodInfo.getButton() != null) {
                ensureText.setText(CommonUtils.emptyIfNull(paymodInfo.getButton().getText()));

                // An animated corner takes priority over plain corner text. When neither is given,
                // both badge views are hidden.
                if (CommonUtils.isNotBlank(paymodInfo.getButton().getCorner_svga())) {
                    cornerText.setVisibility(View.GONE);
                    cornerSvga.setVisibility(View.VISIBLE);
                    cornerSvga.setInterceptDetachedFromWindow(true);
                    SvgaCacheManager.getInstance().loadGlideImage(cornerSvga.getContext(), paymodInfo.getButton().getCorner_svga(), cornerSvga, null);
                } else {
                    if (!CommonUtils.isBlank(paymodInfo.getButton().getCorner())) {
                        cornerText.setVisibility(View.VISIBLE);
                        cornerSvga.setVisibility(View.GONE);
                        cornerText.setText(paymodInfo.getButton().getCorner());
                    } else {
                        cornerText.setVisibility(View.GONE);
                        cornerSvga.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    public void setButtonBean(ButtonBean bean) {
        this.buttonBean = bean;
    }

    public void setSecondPopup(SecondPopup secondPopup) {
        this.secondPopup = secondPopup;
    }

    public void setOnNewerGiftPackPaytypeListener(PayDismissListener payDismissListener) {
        this.payDismissListener = payDismissListener;
    }

    @Override
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.iv_close: {
                // Without a second popup the exit dialog is skipped, and only the delayed dismiss
                // below runs.
                if (secondPopup != null) {
                    RechargeExitDialog newerGiftPackExitDialog = new RechargeExitDialog(getContext(), true);
                    // It cannot be closed with back or an outside touch, so it closes only through
                    // its cancel or ok buttons.
                    newerGiftPackExitDialog.setCancelable(false);
                    newerGiftPackExitDialog.setCanceledOnTouchOutside(false);
                    newerGiftPackExitDialog.setPopup(secondPopup);
                    newerGiftPackExitDialog.setItemClickListener(new RechargeExitDialog.ItemClickListener() {
                        @Override
                        public void OnItemClick(View v, Object o) {
                            switch (v.getId()) {
                                case R.id.tv_cancel: {
                                    newerGiftPackExitDialog.dismiss();
                                    break;
                                }
                                case R.id.tv_ok: {
                                    // The ok button reopens the pay-type step as a dialog carrying
                                    // the same button, second popup and pay-mode data, then closes
                                    // the exit dialog 100 ms later.
                                    NewerGiftPackPaytypeDialog newerGiftPackPaytypeDialog = new NewerGiftPackPaytypeDialog(view.getContext());
                                    newerGiftPackPaytypeDialog.setButtonBean(buttonBean);
                                    newerGiftPackPaytypeDialog.setSecondPopup(secondPopup);
                                    newerGiftPackPaytypeDialog.setPaymodInfo(paymodInfo);
                                    newerGiftPackPaytypeDialog.show();
                                    v.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            newerGiftPackExitDialog.dismiss();
                                        }
                                    }, 100);
                                    break;
                                }
                            }
                        }
                    });
                    newerGiftPackExitDialog.show();
                }
                // Runs whether or not the exit dialog was shown: onDismiss is called 100 ms after
                // the tap.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (payDismissListener != null) {
                            payDismissListener.onDismiss();
                        }
                    }
                }, 100);
                break;
            }

            case R.id.tv_ensure: {
                // This only shows a warning; the order below is still attempted when the required
                // data is present.
                if (!NetState.checkNetConnection()) {
                    ToastUtils.showShort("网络异常，请检查网络");
                }
                // All three must be non-null, or the tap does nothing more. The call below casts
                // the presenter, so it must be an OrderPresenterImpl, and a null product id or pay
                // mode is sent as an empty string.
                if (paymentPresenter != null && buttonBean != null && paymodInfo != null) {
                    try {
                        // The stored flag is read per user id, and a missing entry reads as "0".
                        // The loading dialog appears only when the value is "1" and alipay is
                        // selected. Any exception here is caught, so the order is still sent.
                        if ("1".equals(PreferenceHelper.getInstance().getStringOr("me_SETTING_AILI_SAFE_PAY_" + UserManager.getInstance().getUserId(), "0")) && "alipay".equals(paymodInfo.getSelected_pay())) {
                            // 免密支付开关
                            showSecretPayLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    ((OrderPresenterImpl) paymentPresenter).payOrder(CommonUtils.emptyIfNull(buttonBean.getProduct_id()), CommonUtils.emptyIfNull(paymodInfo.getSelected_pay()));
                }
                break;
            }
        }
    }

    /**
     * Returns early when the context is null or its Activity is finishing; otherwise it closes the
     * held dialog and drops the reference so a new one can be created. Exceptions are swallowed.
     */
    protected void dismissLoading() {
        try {
            if (getContext() == null) {
                return;
            } else if (getContext() instanceof Activity && ((Activity) getContext()).isFinishing()) {
                return;
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * Within this class it is called only from the confirm button, on the Alipay path gated by the
     * stored flag.
     */
    public void showSecretPayLoading() {
        try {
            dismissLoading();
            if (getContext() != null) {
                loadingDialog = new WaitDialog(getContext());
                loadingDialog.hideMessage();
                loadingDialog.setMessageCancelable("免密支付中…", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (NewerGiftPackPaytypeView.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // The presenter is detached each time the view leaves the window.
        if (paymentPresenter != null) {
            paymentPresenter.detach();
        }
        if (NewerGiftPackPaytypeView.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    public void setPresenter(OrderPresenter presenter) {
        paymentPresenter = presenter;
    }

    @Override
    public void showOrderCommit(OrderCommitBean orderCommitBean) {
        if (orderCommitBean == null) {
            return;
        }
        // Branches on the mode that is selected when the result arrives, read from paymodInfo,
        // which the confirm path required to be non-null. A mode other than wxpay or alipay starts
        // no payment but still reaches the loading dismissal below.
        if ("wxpay".equals(paymodInfo.getSelected_pay())) {
            //微信支付
            if (orderCommitBean.getData() != null) {
                if (orderCommitBean.getData().getWxpay_args() != null) {
                    WxpayArgsBean wxpayArgsBean = orderCommitBean.getData().getWxpay_args();
                    UserManager.getInstance().setPayType(3);
                    // Each PayReq field is copied one-to-one from the server's wxpay args; nothing
                    // is signed or computed on the device.
                    IWXAPI api = WXAPIFactory.createWXAPI(getContext(), null);
                    api.registerApp("YOUR_WECHAT_APP_ID");
                    PayReq request = new PayReq();
                    request.appId = wxpayArgsBean.getAppid();
                    request.partnerId = wxpayArgsBean.getPartnerid();
                    request.prepayId = wxpayArgsBean.getPrepayid();
                    request.packageValue = wxpayArgsBean.getPackageX();
                    request.nonceStr = wxpayArgsBean.getNoncestr();
                    request.timeStamp = wxpayArgsBean.getTimestamp();
                    request.sign = wxpayArgsBean.getSign();
                    api.sendReq(request);
                }
            }
        } else if ("alipay".equals(paymodInfo.getSelected_pay())) {
            // 支付宝支付
            if (orderCommitBean.getData() != null) {
                if (orderCommitBean.getData().getAlipay_sign() != null) {
                    // When ali_agreement_pay is "1", no client payment call is made and only the
                    // dismiss listener runs. Otherwise alipay_sign is Base64 text that decodes to
                    // the order string.
                    if ("1".equals(orderCommitBean.getData().getAli_agreement_pay())) {
                        if (payDismissListener != null) {
                            payDismissListener.onDismiss();
                        }
                    } else {
                        // new String(bytes) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        byte decode[] = Base64Codec.decode(CommonUtils.emptyIfNull(orderCommitBean.getData().getAlipay_sign()));
                        final String orderInfo = new String(decode);
                        final Runnable payRunnable = new AlipayRunnable(this, orderInfo);
                        // AlipayRunnable receives this view and the decoded order string and runs
                        // on a new thread, off the main thread.
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }
            }
        }
        // Reached for every non-null result in any branch, so the loading dialog opened by the
        // confirm button is closed.
        try {
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onNetResult(NetError error) {
        try {
            dismissLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Called from the close icon, from agreement-based Alipay results and from the matching
     * EventBus message.
     */
    public interface PayDismissListener {
        void onDismiss();
    }

    /**
     * Delivered on the main thread while the view is registered. Only the listed key with an
     * Integer value of 0 calls the dismiss listener; other keys and values are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        switch (event.getKey()) {
            case "EVENT_CODE_0081": {
                if (event.getValue() instanceof Integer) {
                    int type = (int) event.getValue();
                    switch (type) {
                        case 0: {
                            if (payDismissListener != null) {
                                payDismissListener.onDismiss();
                            }
                            break;
                        }

                    }
                }
                break;
            }
        }
    }
}
