/*
 * Shows a recharge sheet anchored to the bottom of the screen, built from a RechargeData that
 * setRechargeData must supply before the view is created. onCreateView finds the views first.
 * bindRechargeData then fills the header images, a product block followed by one pay-type item in
 * a MultiTypeAdapter, and the action buttons. The ensure button either follows its button's deep
 * link or starts an OrderTask for the default-selected product and the chosen pay mode, and
 * onOrderResult launches the alipay or wxpay flow from the order response. Closing may first show
 * a retention popup, and dismiss also tells the host activity to hang up, quit matching or finish.
 */
package com.obdario.pay.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;
import com.rensavio.obdario.commonlibrary.binder.CommonSpaceBinder;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.OrderTask;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.ProductListDataBean;
import com.obdario.common.entity.RechargePayTypeBean;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.view.decoration.ItemDecorationAlbumColumns;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.pay.adapter.CommonRechargePayTypeBinder;
import com.obdario.pay.adapter.PayDataBinder;
import com.obdario.pay.adapter.RechargePayTypeVerBinder;
import com.obdario.pay.adapter.RechargeTopTipsAdapter;
import com.obdario.pay.model.PayDataBean;
import com.obdario.pay.model.RechargeData;
import com.obdario.pay.model.RechargePayTypeVerBean;
import com.obdario.x.callback.StringCallback;
import com.obdario.x.callback.ValueClickListener;
import com.obdario.x.recharge.RechargeManager;
import com.obdario.pay.task.RechargePopupTask;
import com.obdario.util.base64.Base64Codec;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.weihua.http.NetState;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.List;

import app.log.AppUtils;
import com.obdario.common.util.DensityUtil;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值通用弹窗
 */
@EventMarker
public class RechargeFragmentDialogCommon extends DialogFragment {

    /**
     * Read only in onCreateDialog, so it must hold its final value before the Dialog is built.
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * When false, the key listener consumes BACK so the dialog stays open; when true, BACK falls
     * through to the default cancel handling.
     */
    private boolean backKeyDismisses = true;
    private BaseDialog.ResultListener dismissListener;
    private ImageView topBgImage;
    private ImageView topTipsImage;
    private ImageView topTextImage;
    private ImageView topTips2Image;
    private RecyclerView topTipsRecycler;
    private RecyclerView dataRecycler;
    private TextView ensureView;
    private TextView cornerView;
    private ImageView closeView;
    private TextView getButtonView;
    private WaitDialog loadingDialog;
    private RelativeLayout rootLayout;
    /**
     * Set by the close handler once the retention popup has been shown. After that, a close tap
     * hides or dismisses depending on the host activity instead of always dismissing.
     */
    private boolean secondPopupShown;
    private RensaVioSVGAImageView cornerSvgaView;
    /**
     * Backing list handed to topTipsAdapter; bindRechargeData clears and refills it in place so
     * the adapter keeps the same list reference.
     */
    private List<RechargeData.TopImgBean> topImgList = new ArrayList<>();
    private RechargeTopTipsAdapter topTipsAdapter;
    private MultiTypeAdapter multiAdapter;
    /**
     * When true and the data carries a second_popup, tapping close shows that popup before
     * deciding whether to dismiss.
     */
    private boolean secondPopupEnabled = true;
    /**
     * When not blank, onCreateView starts a RechargePopupTask for this URL after the first bind,
     * passing a PopupDataCallback built on this fragment.
     */
    private String requestUrl;

    /**
     * Items for multiAdapter in display order: the PayDataBean product block first, then exactly
     * one pay-type bean. The ensure click scans this list to find the product to order.
     */
    private List<Object> adapterItems = new ArrayList<>();
    /**
     * Pay-type item for every case except the new popup type with style "1". Its selected_pay
     * decides the order's pay mode in that default layout.
     */
    private RechargePayTypeBean payTypeBean = new RechargePayTypeBean();

    /**
     * Pay-type item for the new popup type with style "1". The vertical binder's listener writes
     * the user's choice into its selected_pay.
     */
    private RechargePayTypeVerBean payTypeVerBean = new RechargePayTypeVerBean();

    /**
     * Must be set through setRechargeData before onCreateView; when it is null, onCreateView
     * dismisses at once.
     */
    private RechargeData rechargeData;
    /**
     * Only consulted in the new popup type layout, where it swaps the fallback title drawable.
     */
    private boolean showAltTitle;
    /**
     * True when new_charge_popup_type is 1. It picks the header images and, together with style
     * "1", the vertical pay-type item.
     */
    private boolean isNewPopupType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The class literal carries @EventMarker, so this test passes and every instance
        // registers. onDestroy repeats the same check, which keeps register and unregister paired.
        if (RechargeFragmentDialogCommon.class.isAnnotationPresent(EventMarker.class)) {//当前类需要EventBus，则注册
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // getActivity is null when the fragment is not attached, so the Dialog falls back to the
        // activity returned by AppUtils.currentValue as its context.
        Activity currentActivity = getActivity();
        //替换null为the top Activity
        if (currentActivity == null) {
            currentActivity = AppUtils.currentValue();
        }
        Dialog dialog = new Dialog(currentActivity, R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int keyCode, KeyEvent keyEvent) {
                // Returning true consumes BACK, so with backKeyDismisses false the key does
                // nothing. Other keys return false and keep their default handling.
                if (keyCode == android.view.KeyEvent.KEYCODE_BACK) {
                    return !backKeyDismisses;//back键不可关闭时消费该事件
                }
                return false;
            }
        });
        // requestFeature must run before any content is set on the window, which is why it happens
        // here while the dialog is still empty.
        if (dialog.getWindow() != null)
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    /**
     * Inflated layout, returned by onCreateView even on the early-dismiss path.
     */
    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_dialog_first_recharge_new, container, false);
        // With no data there is nothing to bind. The inflated view is still returned, but the
        // sheet is dismissed, and dismiss also runs the host-activity cleanup.
        if (rechargeData == null) {
            dismiss();
            return rootView;
        }
        // initView must run before bindRechargeData, which writes into the views and adapters that
        // initView creates.
        initView(rootView);
        //设置数据
        bindRechargeData();
        if (CommonUtils.isNotBlank(requestUrl)) {
            // Runs after the first bind, so the sheet already shows the passed-in data while this
            // request is pending.
            new RechargePopupTask(new PopupDataCallback(this), requestUrl).executeTask(new String[0]);
        }
        return rootView;
    }

    /**
     * Can be called more than once: both backing lists are cleared before refilling and their
     * adapters notified, and the pay-type beans are reused rather than recreated. It needs
     * initView to have run, because it dereferences the header views and both adapters.
     */
    final void bindRechargeData() {
        if (isNewPopupType) {
            topTipsImage.setImageResource(R.drawable.img_zxtq);
            topBgImage.setImageResource(R.drawable.img_card_banner1);
            topTextImage.setImageResource(R.drawable.text_shouchong);

            // Example: in the new popup type with showAltTitle false, text_jbyebz serves as both
            // the placeholder while a remote text_img loads and the image when text_img is blank.
            int textRes = R.drawable.text_jbyebz;
            if (showAltTitle) {
                textRes = R.drawable.text_jrmfx;
            }
            // A non-blank text_img is loaded remotely with textRes as the placeholder; otherwise
            // the local drawable is shown directly.
            if (rechargeData != null && CommonUtils.isNotBlank(rechargeData.getText_img())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) rechargeData.getText_img(), topTips2Image, textRes);
            } else {
                topTips2Image.setImageResource(textRes);
            }
        } else {
            topTipsImage.setImageResource(R.drawable.img_qinnv);
            topBgImage.setImageResource(R.drawable.img_card_banner2);
            topTextImage.setImageResource(R.drawable.text_yebz1);

            if (rechargeData != null && CommonUtils.isNotBlank(rechargeData.getText_img())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) rechargeData.getText_img(), topTips2Image, R.drawable.text_yebz2);
            } else {
                topTips2Image.setImageResource(R.drawable.text_yebz2);
            }

            //重新设置图片边距
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) topTextImage.getLayoutParams();
            // The old layout moves the title to an 8dp top margin and the second tip to a 39dp
            // left margin, converted to pixels for the device density, with bottom margins zeroed.
            // The casts require both parents to supply MarginLayoutParams.
            layoutParams.setMargins(layoutParams.leftMargin, DensityUtil.dp2px(topTextImage.getContext(), 8.0F), layoutParams.rightMargin, 0);
            topTextImage.setLayoutParams(layoutParams);

            ViewGroup.MarginLayoutParams layoutParams1 = (ViewGroup.MarginLayoutParams) topTips2Image.getLayoutParams();
            layoutParams1.setMargins(DensityUtil.dp2px(topTips2Image.getContext(), 39.0F), layoutParams1.topMargin, layoutParams1.rightMargin, 0);
            topTips2Image.setLayoutParams(layoutParams1);
        }

        if (rechargeData != null) {
            // A null top_img list leaves the previous tips in place rather than clearing them.
            if (rechargeData.getTop_img() != null) {
                topImgList.clear();
                topImgList.addAll(rechargeData.getTop_img());
                topTipsAdapter.notifyDataSetChanged();
            }

            // When data is null, neither the product block nor the pay-type item is rebuilt, and
            // adapterItems keeps whatever it held before.
            if (rechargeData.getData() != null) {
                adapterItems.clear();

                PayDataBean payDataBean = new PayDataBean();
                payDataBean.setArrow_tag(rechargeData.getArrow_tag());
                payDataBean.setShow_arrow(rechargeData.getShow_arrow());
                payDataBean.setDataBeans(rechargeData.getData());
                // Added first so the product block renders above the pay-type item.
                adapterItems.add(payDataBean);

                // Only the new popup type with style "1" uses the vertical pay-type item. Every
                // other combination uses RechargePayTypeBean marked as shown in a dialog.
                if (isNewPopupType && "1".equals(rechargeData.getStyle())) {
                    payTypeVerBean.setSelected_pay(rechargeData.getSelected_pay());
                    payTypeVerBean.setPay_modes(rechargeData.getPay_modes());
                    // Copies the alipay and wxpay reduction texts of each product whose
                    // default_selected is "1" onto the shared pay_list entries, so if several are
                    // marked, the last one wins. getPay_list is dereferenced unguarded, so
                    // pay_list must be present whenever data is.
                    for (ProductListDataBean dataBean : rechargeData.getData()) {
                        if ("1".equals(dataBean.getDefault_selected())) {
                            if (rechargeData.getPay_list().getAlipay() != null) {
                                rechargeData.getPay_list().getAlipay().setImmediate_reduction(dataBean.getAli_reduce_text());
                            }
                            if (rechargeData.getPay_list().getWxpay() != null) {
                                rechargeData.getPay_list().getWxpay().setImmediate_reduction(dataBean.getWxReduceText());
                            }
                        }
                    }
                    // The pay-type bean holds rechargeData's own pay_list object, so later
                    // reduction updates from product taps appear after a redraw without rebuilding
                    // the item.
                    payTypeVerBean.setPay_list(rechargeData.getPay_list());
                    payTypeVerBean.setTitle("支付方式");
                    adapterItems.add(payTypeVerBean);
                } else {
                    payTypeBean.setSelected_pay(rechargeData.getSelected_pay());
                    payTypeBean.setPay_modes(rechargeData.getPay_modes());
                    for (ProductListDataBean dataBean : rechargeData.getData()) {
                        if ("1".equals(dataBean.getDefault_selected())) {
                            if (rechargeData.getPay_list().getAlipay() != null) {
                                rechargeData.getPay_list().getAlipay().setImmediate_reduction(dataBean.getAli_reduce_text());
                            }
                            if (rechargeData.getPay_list().getWxpay() != null) {
                                rechargeData.getPay_list().getWxpay().setImmediate_reduction(dataBean.getWxReduceText());
                            }
                        }
                    }
                    payTypeBean.setPay_list(rechargeData.getPay_list());
                    payTypeBean.setTitle("支付方式");
                    payTypeBean.setDialog(true);
                    adapterItems.add(payTypeBean);
                }
                multiAdapter.notifyDataSetChanged();
            }

            // With two or more buttons, index 1 becomes the main ensure button and index 0 the
            // secondary get button. With one, it becomes the ensure button and the get button is
            // hidden. Entries past index 1 are ignored.
            if (CommonUtils.isNotEmpty(rechargeData.getButton())) {
                if (rechargeData.getButton().size() > 1) {
                    bindButton(rechargeData.getButton().get(1));
                    RechargeData.ButtonBeanX firstButton = rechargeData.getButton().get(0);
                    if (firstButton != null) {
                        getButtonView.setVisibility(View.VISIBLE);
                        getButtonView.setText(rechargeData.getButton().get(0).getText());
                        getButtonView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (firstButton != null) {
                                    // The secondary button only follows its tag as a deep link; it
                                    // never places an order.
                                    DeepLinkHandler.handleUrl(firstButton.getTag(), view.getContext());
                                }
                            }
                        });
                    }
                } else {
                    bindButton(rechargeData.getButton().get(0));
                    getButtonView.setVisibility(View.GONE);
                }
            }
        }
    }

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.rel_recharge_root);
        closeView = view.findViewById(R.id.iv_close);

        topBgImage = view.findViewById(R.id.iv_top_bg);
        topTipsImage = view.findViewById(R.id.iv_top_tips);
        topTextImage = view.findViewById(R.id.iv_top_text_1);
        topTips2Image = view.findViewById(R.id.iv_top_tips_2);
        topTipsRecycler = view.findViewById(R.id.rv_top_tips);
        dataRecycler = view.findViewById(R.id.rv_data);

        ensureView = view.findViewById(R.id.tv_ensure);
        cornerView = view.findViewById(R.id.tv_corner);
        cornerSvgaView = view.findViewById(R.id.iv_corner);
        getButtonView = view.findViewById(R.id.tv_get);

        // Tips render in a 3-column grid, with 7dp spacing from the album-column decoration.
        topTipsAdapter = new RechargeTopTipsAdapter(topImgList);
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        ItemDecorationAlbumColumns itemDecoration = new ItemDecorationAlbumColumns(DensityUtil.dp2px(ApplicationBase.appContext, 7.0F), 3);
        topTipsRecycler.addItemDecoration(itemDecoration);
        topTipsRecycler.setLayoutManager(manager);
        topTipsRecycler.setAdapter(topTipsAdapter);

        // Each bean class maps to its own binder. bindRechargeData only adds classes registered
        // here.
        multiAdapter = new MultiTypeAdapter(adapterItems);
        PayDataBinder payDataBinder = new PayDataBinder();
        // Arrow taps pass back a deep link string, which is opened against the host activity.
        payDataBinder.setArrowClickListener(new StringCallback() {
            @Override
            public void onResult(String result) {
                DeepLinkHandler.handleUrl(result, getActivity());
            }
        });
        // Selecting a product rewrites the alipay and wxpay reduction texts on the shared
        // pay_list, then redraws every item so the pay-type row shows the new amounts. A null
        // product skips the rewrite but still redraws.
        payDataBinder.setProductSelectListener(new ValueClickListener<ProductListDataBean>() {
            @Override
            public void onClick(ProductListDataBean result) {
                if (result != null) {
                    if (rechargeData.getPay_list().getAlipay() != null) {
                        rechargeData.getPay_list().getAlipay().setImmediate_reduction(result.getAli_reduce_text());
                    }
                    if (rechargeData.getPay_list().getWxpay() != null) {
                        rechargeData.getPay_list().getWxpay().setImmediate_reduction(result.getWxReduceText());
                    }
                }
                if (multiAdapter != null) {
                    multiAdapter.notifyDataSetChanged();
                }
            }
        });
        multiAdapter.register(PayDataBean.class, payDataBinder);
        multiAdapter.register(RechargePayTypeBean.class, new CommonRechargePayTypeBinder());
        multiAdapter.register(SpaceBean.class, new CommonSpaceBinder());
        RechargePayTypeVerBinder payTypeVerBinder = new RechargePayTypeVerBinder();
        // The vertical binder reports the chosen pay mode string. Storing it in payTypeVerBean is
        // what the ensure click later reads as the pay mode.
        payTypeVerBinder.setPayTypeListener(result -> {
            payTypeVerBean.setSelected_pay(result);
            multiAdapter.notifyDataSetChanged();
        });
        multiAdapter.register(RechargePayTypeVerBean.class, payTypeVerBinder);
        // Spacing for the one-column list, using two 8dp values converted to pixels.
        GridSpacingItemDecoration gridSpacingItemDecoration = new GridSpacingItemDecoration(1,
                DensityUtil.dp2px(ApplicationBase.appContext, 8.0F),
                DensityUtil.dp2px(ApplicationBase.appContext, 8.0F),
                false, false);
        dataRecycler.addItemDecoration(gridSpacingItemDecoration);//设置RecyclerView的ItemDecoration
        // A one-span GridLayoutManager lays items out as a vertical list. It fits the
        // LinearLayoutManager variable because GridLayoutManager extends it.
        LinearLayoutManager mLayoutManager = new GridLayoutManager(getContext(), 1);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        dataRecycler.setLayoutManager(mLayoutManager);
        dataRecycler.setAdapter(multiAdapter);

        // If second_popup is present and the fragment has an activity, the retention dialog opens
        // and secondPopupShown becomes true. Otherwise the sheet is dismissed immediately below.
        closeView.setOnClickListener(view1 -> {
            if (secondPopupEnabled && rechargeData.getSecond_popup() != null) {
                if (rechargeData.getSecond_popup() != null && getActivity() != null) {
                    secondPopupShown = true;
                    RechargeExitDialog dialog = new RechargeExitDialog(getActivity(), true);
                    dialog.setCancelable(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setPopup(rechargeData.getSecond_popup());
                    dialog.setCloseOnClick(true);
                    // Tapping an item in the retention dialog only closes it; its dismissal is
                    // routed to a DialogDismissListener built on this fragment.
                    dialog.setItemClickListener((view2, result) -> dialog.dismiss());
                    dialog.setOnDismissListener(new DialogDismissListener(this));
                    dialog.show();
                }
            }
            // Checked after the popup may have opened in this same tap, so the first close with a
            // second_popup already takes the else branch.
            if (!secondPopupShown) {
                dismiss();
            } else {
                // 宿主页面需保留时只隐藏弹窗内容，否则关闭弹窗
                boolean hideOnly = false;
                // Example: in a VideoChatActivity with callResult 0, hideOnly is true, so only the
                // root layout is hidden and the call continues. With callResult 1, the sheet is
                // dismissed, and dismiss resets callResult to 0.
                if (getActivity() instanceof CommonDialogActivity) {
                    hideOnly = true;
                } else if (getActivity() instanceof RTCStreamingActivity) {
                    hideOnly = ((RTCStreamingActivity) getActivity()).callStage == 0;
                } else if (getActivity() instanceof VideoChatActivity) {
                    hideOnly = ((VideoChatActivity) getActivity()).callResult == 0;
                } else if (getActivity() instanceof BoySearchingActivity) {
                    hideOnly = true;
                } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                    hideOnly = true;
                } else if (getActivity() instanceof AudioChatActivity) {
                    hideOnly = ((AudioChatActivity) getActivity()).status == 0;
                }
                if (!hideOnly) {
                    dismiss();
                } else {
                    // Hides the sheet's content while the fragment stays added; it remains until
                    // something calls dismiss.
                    rootLayout.setVisibility(View.GONE);
                }
            }
        });
        // A button with a non-blank tag acts purely as a deep link. Otherwise the tap places an
        // order, which first requires a network connection and shows a toast when there is none.
        ensureView.setOnClickListener(view1 -> {
            Object tag = ensureView.getTag();
            if (tag instanceof RechargeData.ButtonBeanX) {
                RechargeData.ButtonBeanX button = (RechargeData.ButtonBeanX) tag;
                if (CommonUtils.isNotBlank(button.getTag())) {
                    DeepLinkHandler.handleUrl(button.getTag(),getContext());
                } else {
                    if (!NetState.checkNetConnection()) {
                        ToastUtils.showToast("网络异常，请检查网络");
                        return;
                    }
                    // Scans every PayDataBean in adapterItems and keeps the last product marked
                    // default_selected "1". If none is marked, no order is placed and no message
                    // is shown.
                    ProductListDataBean productListDataBean = null;
                    if (CommonUtils.isNotEmpty(adapterItems)) {
                        for (Object object : adapterItems) {
                            if (object instanceof PayDataBean) {
                                List<ProductListDataBean> list = ((PayDataBean) object).getDataBeans();
                                if (CommonUtils.isNotEmpty(list)) {
                                    for (ProductListDataBean item : list) {
                                        if ("1".equals(item.getDefault_selected())) {
                                            productListDataBean = item;
                                        }
                                    }
                                }
                            }
                        }
                    }
                    String selectedPay;
                    // Uses the same style test as bindRechargeData, so it reads selected_pay from
                    // whichever pay-type bean is actually in the list.
                    if (isNewPopupType && "1".equals(rechargeData.getStyle())) {
                        selectedPay = payTypeVerBean.getSelected_pay();
                    } else {
                        selectedPay = payTypeBean.getSelected_pay();
                    }
                    // Only "alipay" and "wxpay" start an order; any other pay mode, or a product
                    // without an id, makes the tap do nothing.
                    if (productListDataBean != null && CommonUtils.isNotBlank(productListDataBean.getId())) {
                        if ("alipay".equals(selectedPay)) {
                            try {
                                // The preference key is per user, suffixed with the user id. A
                                // stored "1" shows the paying progress dialog before the order
                                // request; any other value, or a failed read, skips it.
                                String ali_safe_pay = PreferenceHelper.getInstance().getStringOr("me_SETTING_AILI_SAFE_PAY_" + UserManager.getInstance().getUserId(), "0");//是否开启支付宝免密支付，1是0否
                                if ("1".equals(ali_safe_pay)) {
                                    showPayingDialog();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Both branches send the product id and pay mode as the task
                            // arguments. Alipay uses ProductPayCallback and wxpay uses
                            // ProductBuyCallback, each given this fragment and the product.
                            new OrderTask(new ProductPayCallback(this, productListDataBean)).executeTask(
                                    new String[]{productListDataBean.getId(), "alipay"});
                        } else if ("wxpay".equals(selectedPay)) {
                            new OrderTask(new ProductBuyCallback(this, productListDataBean)).executeTask(
                                    new String[]{productListDataBean.getId(), "wxpay"});
                        }
                    }
                }
            }
        });

    }

    /**
     * Closes any previous loading dialog first so only one is tracked in loadingDialog. It then
     * creates a new WaitDialog only while the host activity is not finishing. Exceptions are
     * logged rather than thrown.
     */
    public void showPayingDialog() {
        try {
            dismissLoadingDialog();
            if (getActivity() != null && !getActivity().isFinishing()) {
                loadingDialog = new WaitDialog(getActivity());
                loadingDialog.hideMessage();
                loadingDialog.setMessageCancelable("免密支付中…", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss throws after state
     * is saved. Any other failure is only logged, so the listener and host cleanup still run.
     */
    @Override
    public void dismiss() {
        try {
            super.dismissAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
        BaseDialog.ResultListener tempListener = dismissListener;
        if (tempListener != null) {
            tempListener.onCancel(0);
        }
        // CommonDialogActivity is finished, and the two searching activities quit matching. The
        // call activities end the call or finish only when their stage field is 0.
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                getActivity().finish();
            } else if (getActivity() instanceof RTCStreamingActivity) {
                // A nonzero stage is reset instead of acted on. Example: with callStage 1, the
                // first dismiss sets it to 0, and a later dismiss in the same host hangs up.
                if (((RTCStreamingActivity) getActivity()).callStage == 0) {
                    ((RTCStreamingActivity) getActivity()).hangUp();
                } else {
                    ((RTCStreamingActivity) getActivity()).callStage = 0;
                }
            } else if (getActivity() instanceof VideoChatActivity) {
                if (((VideoChatActivity) getActivity()).callResult == 0) {
                    ((VideoChatActivity) getActivity()).endCallAndFinish();
                } else {
                    ((VideoChatActivity) getActivity()).callResult = 0;
                }
            } else if (getActivity() instanceof BoySearchingActivity) {
                ((BoySearchingActivity) getActivity()).quitMatch();
            } else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                ((BoyVideoTalkSearchingActivity) getActivity()).quitMatch();
            } else if (getActivity() instanceof AudioChatActivity) {
                if (((AudioChatActivity) getActivity()).status == 0) {
                    getActivity().finish();
                } else {
                    ((AudioChatActivity) getActivity()).status = 0;
                }
            }
        }
    }

    /**
     * Assigned in onOrderResult when a decoded alipay sign starts the payment observable.
     */
    private Disposable disposable;

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing here stops PayResultConsumer from receiving a payment result after the
        // fragment is destroyed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (RechargeFragmentDialogCommon.class.isAnnotationPresent(EventMarker.class)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * event消息处理
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> event) {
        // Any event with this key closes the sheet on the main thread, and exceptions from dismiss
        // are swallowed.
        if ("EVENT_CODE_0109".equals(event.getKey())) {
            try {
                dismiss();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Window settings are applied in onStart, once the dialog window exists. The window gets full
     * width, content height and a transparent background so the layout draws its own shape, and it
     * is anchored at the bottom with its own animation.
     */
    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // safety check
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setWindowAnimations(R.style.half_ad_animate_dialog);
            }
        }
    }

    /**
     * 关闭加载对话框
     */
    protected void dismissLoadingDialog() {
        // Does nothing once the activity is finishing, so loadingDialog can stay non-null in that
        // case. Otherwise it dismisses the dialog and clears the reference.
        if (getActivity() != null && !getActivity().isFinishing()) {
            try {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            } catch (Exception e) {
            }
        }
    }

    /**
     * Stores the button as the ensure view's tag so the click handler can read its deep link tag.
     * Corner priority: a non-blank corner_svga shows the animated view, else non-blank corner text
     * shows the text view, else both are hidden.
     */
    private void bindButton(RechargeData.ButtonBeanX button) {
        ensureView.setText(button.getText());
        ensureView.setTag(button);
        String corner = button.getCorner();
        String svga = button.getCorner_svga();
        if (CommonUtils.isNotBlank(svga)) {
            cornerSvgaView.setInterceptDetachedFromWindow(true);
            SvgaCacheManager.getInstance().loadGlideImage(cornerSvgaView.getContext(), svga, cornerSvgaView, null);
            cornerSvgaView.setVisibility(View.VISIBLE);
            cornerView.setVisibility(View.GONE);
        } else if (CommonUtils.isNotBlank(corner)) {
            cornerView.setText(corner);
            cornerView.setVisibility(View.VISIBLE);
            cornerSvgaView.setVisibility(View.GONE);
        } else {
            cornerSvgaView.setVisibility(View.GONE);
            cornerView.setVisibility(View.GONE);
        }
    }

    /**
     * Must run before the view is created, and rechargeData must be non-null because its popup
     * type is read at once. Example: new_charge_popup_type 1 makes isNewPopupType true; any other
     * value makes it false.
     */
    public void setRechargeData(RechargeData rechargeData) {
        this.rechargeData = rechargeData;
        isNewPopupType = rechargeData.getNew_charge_popup_type() == 1;
    }

    /**
     * The product id is stored before anything else and cleared again for a non-OrderBean result.
     * The loading dialog is closed at the end of every path.
     */
    final void onOrderResult(String productId, BaseBean baseBean) {
        // 保存当前支付商品 ID
        RechargeManager.getInstance().setProductId(productId);

        if (baseBean instanceof OrderBean) {//充值结果提示
            OrderBean orderBean = (OrderBean) baseBean;
            // errno 0 lets the pay mode choose a flow; any other errno shows the response content
            // as a toast.
            if (orderBean.getErrno() == 0) {
                if (orderBean.getData() != null) {
                    if (!TextUtils.isEmpty(orderBean.getData().getPaymode())) {
                        switch (orderBean.getData().getPaymode()) {
                            case "alipay":
                                // An ali_agreement_pay of "1" is treated as already charged. The
                                // code broadcasts the success event, shows a toast when
                                // jumpToSuccess returns true, and closes the sheet.
                                if ("1".equals(orderBean.getData().getAli_agreement_pay())) {//代扣签约充值
                                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0106"));//充值成功广播
                                    if (RechargeManager.getInstance().jumpToSuccess(getContext())) {
                                        ToastUtils.showToast("充值成功");
                                    }
                                    dismiss();
                                } else {
                                    // Otherwise the Base64 alipay_sign is decoded into the order
                                    // string. AlipayEmitter runs on the io scheduler, and
                                    // PayResultConsumer gets the result on the main thread. An
                                    // empty sign or a null decode starts nothing.
                                    String data = orderBean.getData().getAlipay_sign();
                                    if (!TextUtils.isEmpty(data)) {
                                        byte[] decode_data = Base64Codec.decode(data);
                                        if (decode_data != null) {
                                            // new String without a charset decodes with the
                                            // platform default charset.
                                            String payInfo = new String(decode_data);
                                            disposable = Observable.create(new AlipayEmitter(this, payInfo))
                                                    .subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                                                    .subscribe(new PayResultConsumer(this));
                                        }
                                    }
                                }
                                break;
                            case "wxpay":
                                // Proceeds only when wxpay_args has a non-empty appid. The seven
                                // server fields are copied unchanged into the PayReq.
                                if (orderBean.getData().getWxpay_args() != null && !TextUtils.isEmpty(orderBean.getData().getWxpay_args().getAppid())) {
                                    String appId, nonceStr, prepayId, signStr, packageStr, partnerId, timeStamp;

                                    appId = orderBean.getData().getWxpay_args().getAppid();
                                    partnerId = orderBean.getData().getWxpay_args().getPartnerid();
                                    prepayId = orderBean.getData().getWxpay_args().getPrepayid();
                                    packageStr = orderBean.getData().getWxpay_args().getPackageX();
                                    nonceStr = orderBean.getData().getWxpay_args().getNoncestr();
                                    timeStamp = orderBean.getData().getWxpay_args().getTimestamp();
                                    signStr = orderBean.getData().getWxpay_args().getSign();

                                    // 将该app注册到微信
                                    UserManager.getInstance().setPayFrom(4);
                                    // The WeChat SDK API is created on the application context and
                                    // registered before sendReq. This method returns after sending
                                    // and does not wait for the payment result.
                                    IWXAPI wxapi = WXAPIFactory.createWXAPI(ApplicationBase.appContext, null);
                                    wxapi.registerApp("YOUR_WX_APP_ID");

                                    PayReq request = new PayReq();
                                    request.appId = appId;
                                    request.partnerId = partnerId;
                                    request.prepayId = prepayId;
                                    request.packageValue = packageStr;
                                    request.nonceStr = nonceStr;
                                    request.timeStamp = timeStamp;
                                    request.sign = signStr;
                                    wxapi.sendReq(request);
                                }
                                break;
                            // unionpay matches a case but starts no payment.
                            case "unionpay":

                                break;
                        }
                    }
                }
            } else {
                ToastUtils.showToast(orderBean.getContent());
            }
        } else {
            // A response that is not an OrderBean clears the product id stored at the top of this
            // method.
            RechargeManager.getInstance().setProductId("");
        }
        // Runs for every outcome, including the alipay path, whose payment result arrives later
        // through the subscription.
        try {
            dismissLoadingDialog();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
