/*
 * Shows a recharge popup that lists products and payment modes from a RechargeBean and places an
 * order for the chosen pair. onCreateView fills a price grid and a pay-mode grid once. The confirm
 * button reads the package-private selectedProduct and payMode, which this class reads but never
 * assigns. OrderTask reports back through doAfterAscTask, which either runs an alipay call on an
 * io thread via RxJava or sends a PayReq through the wxpay SDK. Closing can first show a second
 * exit popup, and dismiss then ends or resets state in whichever host activity holds the dialog.
 */
package com.obdario.common.fragment;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.AscTaskCallback;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.OrderTask;
import com.obdario.common.asynctask.PaylistLunboAsyncTask;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.model.bean.OrderBean;
import com.obdario.common.model.bean.RechargeBean;
import com.obdario.common.model.binder.PayModeBinder;
import com.obdario.common.model.binder.PriceBinder;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.DiffCallback;
import com.obdario.common.util.PayEventTracker;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.image.options.ImageOptions2;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;
import com.obdario.view.notice.GlobalMessageManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.disposables.Disposable;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

import app.log.AppUtils;
import com.obdario.util.base64.Base64Codec;

/**
 * Serves as its own click listener and as the AscTaskCallback that OrderTask reports its result
 * to.
 */
public class RechargeFragmentDialog extends DialogFragment implements View.OnClickListener,AscTaskCallback {
    /**
     * Only read in this class, never assigned; when null, onCreateView only inflates and wires
     * views, leaving both grids empty and skipping the entry report and the carousel task.
     */
    private RechargeBean rechargeData;
    private FrameLayout rechargeFrame;
    private RelativeLayout rootLayout;
    private ImageView topImage;
    private TextView ensureText;
    private ImageView closeImage;
    FrameLayout marqueeFrame;
    private RecyclerView priceRecyclerView;
    private RecyclerView payModeRecyclerView;
    private MultiTypeAdapter priceAdapter;
    private Items priceItems = new Items();
    private MultiTypeAdapter payModeAdapter;
    private Items payModeItems = new Items();

    /**
     * Read once in onCreateDialog, so changing it after the dialog exists has no effect.
     */
    private boolean canceledOnTouchOutside = true;
    /**
     * The key listener returns the negation of this flag; with the default true it returns false,
     * so the back key is not consumed and the dialog handles it as usual.
     */
    private boolean backKeyLocked = true;

    /**
     * At most one instance is kept: showLoadingDialog dismisses the previous one first, and
     * dismissLoadingDialog nulls the field.
     */
    private WaitDialog loadingDialog;

    /**
     * Confirm places an order only when this is non-null and has a non-empty product id.
     */
    RechargeBean.RechargeDataBean selectedProduct;
    /**
     * Only "alipay" and "wxpay" lead to an order; any other value, including null, makes confirm
     * do nothing.
     */
    String payMode;
    /**
     * Kept so onDestroy can dispose a pending alipay chain.
     */
    Disposable paymentSubscription;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Returning true from a key listener consumes the event; only the back key consults
        // backKeyLocked, and every other key passes through.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !backKeyLocked;
            } else {
                return false;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_dialog_recharge,container,false);
        initView(view);
        if (rechargeData != null) {
            ImageLoader.getInstance().displayImage(rechargeData.getUrl(),topImage, ImageOptions2.defaultImageOptions);
            // The price grid has four columns, with per-item spans supplied by
            // RechargeFragmentSpanSizeLookup.
            priceAdapter = new MultiTypeAdapter(priceItems);
            PriceBinder priceBinder = new PriceBinder();
            priceBinder.setOnPriceSelectedListener(new RechargeFragmentPriceSelectListener(this));
            priceAdapter.register(RechargeBean.RechargeDataBean.class,priceBinder);
            GridLayoutManager priceLayoutManager = new GridLayoutManager(getActivity(),4);
            priceLayoutManager.setSpanSizeLookup(new RechargeFragmentSpanSizeLookup(this));
            priceRecyclerView.addItemDecoration(CommItemDecoration.create(getActivity(),getResources().getColor(R.color.translucent_background),DensityUtil.dip2px(ApplicationBase.instance,10f)));
            priceRecyclerView.setLayoutManager(priceLayoutManager);
            priceRecyclerView.setAdapter(priceAdapter);
            // The diff is computed from the current priceItems against renewItems, and then the
            // contents are copied into the same list object the adapter was built with, because
            // the adapter keeps that reference.
            if (rechargeData.getData() != null && rechargeData.getData().size() > 0) {
                Items renewItems = new Items();
                renewItems.addAll(rechargeData.getData());
                DiffCallback.dispatchDiff(priceItems,renewItems,priceAdapter);
                priceItems.clear();
                priceItems.addAll(renewItems);
            }

            payModeAdapter = new MultiTypeAdapter(payModeItems);
            PayModeBinder payModeBinder = new PayModeBinder();
            payModeBinder.setOnPayModeSelectedListener(new RechargeFragmentPayModeSelectListener(this));
            payModeAdapter.register(String.class,payModeBinder);
            GridLayoutManager payModelayoutManager = new GridLayoutManager(getActivity(),4);
            payModelayoutManager.setSpanSizeLookup(new RechargeFragmentGridSpanLookup(this));
            payModeRecyclerView.setLayoutManager(payModelayoutManager);
            payModeRecyclerView.setAdapter(payModeAdapter);
            // pay_modes is a comma-separated string; for example "alipay,wxpay" becomes two String
            // items, each bound by PayModeBinder.
            if (!TextUtils.isEmpty(rechargeData.getPay_modes())) {
                String[] payModeString = rechargeData.getPay_modes().split(",");
                if (payModeString != null && payModeString.length > 0) {
                    Items renewItems = new Items();
                    for (int i = 0; i < payModeString.length; i++) {
                        renewItems.add(payModeString[i]);
                    }
                    DiffCallback.dispatchDiff(payModeItems,renewItems,payModeAdapter);
                    payModeItems.clear();
                    payModeItems.addAll(renewItems);
                }
            }

            // Entry event 4352 is reported only when recharge data is present.
            PayEventTracker.reportPayEntry(getContext(), 4352);
            // Runs with an empty argument array; its result goes to
            // RechargeFragmentPayListCallback.
            PaylistLunboAsyncTask paylistLunboAsyncTask = new PaylistLunboAsyncTask(new RechargeFragmentPayListCallback(this));
            paylistLunboAsyncTask.executeTask(new String[0]);
        }

        return view;
    }

    /**
     * Only the recharge frame, the close icon and the confirm text get click listeners, and all
     * three route to onClick.
     */
    private void initView(View view) {
        marqueeFrame = view.findViewById(R.id.frameLayoutMarQuee);
        rootLayout = view.findViewById(R.id.rel_recharge_root);
        rechargeFrame = view.findViewById(R.id.fl_recharge);
        rechargeFrame.setOnClickListener(this);
        topImage = view.findViewById(R.id.iv_top);
        closeImage = view.findViewById(R.id.iv_close);
        closeImage.setOnClickListener(this);
        ensureText = view.findViewById(R.id.tv_ensure);
        ensureText.setOnClickListener(this);
        priceRecyclerView = view.findViewById(R.id.recyclerView_price);
        payModeRecyclerView = view.findViewById(R.id.recyclerView_paymode);
    }

    /**
     * Does nothing when the activity is gone or finishing; any exception is printed and swallowed.
     * It is called only on the alipay path when the user's preference is "1".
     */
    public void showLoadingDialog() {
        try {
            dismissLoadingDialog();
            if (getActivity() == null || getActivity().isFinishing()) {
                // 空处理
            } else {
                loadingDialog = new WaitDialog(getActivity());
                loadingDialog.hideMessage();
                loadingDialog.setMessageCancelable("免密支付中…", true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Reports event 4864 and opens the wallet or coins screen; the recharge dialog itself
            // stays open.
            case R.id.fl_recharge:
                if (getActivity() != null) {
                    PayEventTracker.reportPayEntry(getContext(), 4864);
                    CommonUtils2.openWalletOrCoins(getActivity());
                }
                break;
            case R.id.iv_close:
                // When second_popup exists, the exit dialog is shown and this dialog's root is
                // only hidden, so the fragment stays attached until an item click in the exit
                // dialog dismisses both.
                boolean hasSecondPopun = false;
                if (rechargeData != null && rechargeData.getSecond_popup() != null && getActivity() != null) {
                    RechargeExitDialog exitDialog = new RechargeExitDialog(getActivity(),true);
                    exitDialog.setCancelable(false);
                    exitDialog.setCanceledOnTouchOutside(false);
                    exitDialog.setPopup(rechargeData.getSecond_popup());
                    exitDialog.setCloseOnClick(true);
                    exitDialog.setItemClickListener((view, object) -> {
                        exitDialog.dismiss();
                        dismiss();
                    });
                    exitDialog.show();
                    hasSecondPopun = true;
                }
                if (hasSecondPopun) {
                    rootLayout.setVisibility(View.GONE);
                }else {
                    dismiss();
                }

                break;
            case R.id.tv_ensure:
                // Nothing happens unless a product with a non-empty id has been selected.
                if (selectedProduct != null && !TextUtils.isEmpty(selectedProduct.getProduct_id())) {
                    if ("alipay".equals(payMode)) {
                        PayEventTracker.reportPayEntry(getContext(), 4608);
                        try {
                            // The key is built per user id and defaults to "0", so only an
                            // explicit "1" shows the waiting dialog; a failure while reading it is
                            // swallowed and the order is still placed.
                            String isOpenAliPay = PreferenceHelper.getInstance().getStringOr("me_SETTING_AILI_SAFE_PAY_" + UserManager.getInstance().getUserId(), "0");
                            if ("1".equals(isOpenAliPay)) {
                                showLoadingDialog();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // OrderTask receives the product id and the pay mode, in that order, and
                        // reports back through doAfterAscTask.
                        new OrderTask(RechargeFragmentDialog.this).executeTask(new String[]{selectedProduct.getProduct_id(), "alipay"});
                    } else if ("wxpay".equals(payMode)) {
                        PayEventTracker.reportPayEntry(getContext(), 4608);
                        // The wxpay path never shows the loading dialog.
                        new OrderTask(RechargeFragmentDialog.this).executeTask(new String[]{selectedProduct.getProduct_id(), "wxpay"});
                    }
                }

                break;
        }
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Only OrderBean results are handled. Errno 0 is the success path; any other value passes
        // getContent() to AppHelper.showToast.
        if (baseBean instanceof OrderBean) {
            OrderBean bean = (OrderBean) baseBean;
            if (bean.getErrno() == 0) {
                // On success with null data or an empty paymode, only the loading dialog is
                // dismissed.
                if (bean.getData() != null && !TextUtils.isEmpty(bean.getData().getPaymode())) {
                    switch(bean.getData().getPaymode()) {
                        case "alipay":
                            // When ali_agreement_pay is "1", a success toast is shown and
                            // EVENT_CODE_0106 is published without launching any payment UI.
                            if ("1".equals(bean.getData().getAli_agreement_pay())) {
                                AppHelper.showToast("充值成功");
                                AppUtils.sendEventString("EVENT_CODE_0106", EventPublisher.getInstance());
                                break;
                            }
                            // alipay_sign is Base64; an empty value or a null decode result ends
                            // this branch silently.
                            if (TextUtils.isEmpty(bean.getData().getAlipay_sign())) {
                                break;
                            }
                            byte[] alipaySign = Base64Codec.decode(bean.getData().getAlipay_sign());

                            if (alipaySign == null) {
                                break;
                            }
                            // Decodes the bytes with the platform default charset.
                            String alipayInfo = new String(alipaySign);
                            // The pay call from RechargeFragmentPayObservable runs on the io
                            // scheduler, and its result reaches
                            // RechargeFragmentPayResultSubscriber on the main thread; the
                            // Disposable is kept for onDestroy.
                            paymentSubscription = io.reactivex.Observable.create(new RechargeFragmentPayObservable(this, alipayInfo)).subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread()).subscribe(new RechargeFragmentPayResultSubscriber(this));
                            break;
                        case "wxpay":
                            // Requires non-null wxpay_args with a non-empty appid; the other
                            // fields are copied without checks.
                            if (bean.getData().getWxpay_args() == null || TextUtils.isEmpty(bean.getData().getWxpay_args().getAppid())) {
                                break;
                            }
                            String appid = bean.getData().getWxpay_args().getAppid();
                            String partnerid = bean.getData().getWxpay_args().getPartnerid();
                            String prepayid = bean.getData().getWxpay_args().getPrepayid();
                            String packageValue = bean.getData().getWxpay_args().getPackageX();
                            String nonceStr = bean.getData().getWxpay_args().getNoncestr();
                            String timestamp = bean.getData().getWxpay_args().getTimestamp();
                            String sign = bean.getData().getWxpay_args().getSign();

                            // The API object is created without an app id and then registered with
                            // a fixed id before the request is sent.
                            IWXAPI api = WXAPIFactory.createWXAPI(ApplicationBase.instance, null);
                            api.registerApp("YOUR_WECHAT_APP_ID");
                            PayReq request = new PayReq();
                            request.appId = appid;
                            request.partnerId = partnerid;
                            request.prepayId= prepayid;
                            request.packageValue= packageValue;
                            request.nonceStr= nonceStr;
                            request.timeStamp= timestamp;
                            request.sign= sign;
                            // sendReq only hands the request off, and the dialog is dismissed
                            // immediately without waiting for the payment result.
                            api.sendReq(request);
                            dismiss();
                            break;
                        // unionpay is accepted but does nothing.
                        case "unionpay":

                            break;
                    }
                }
            } else {
                AppHelper.showToast(bean.getContent());
            }
            // Runs for every OrderBean result, success or failure, so an alipay waiting dialog
            // never outlives the order response.
            try {
                dismissLoadingDialog();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // Global message suppression is switched on here and off in onDetach, covering the whole
        // time the dialog is attached.
        GlobalMessageManager.getInstance().setSuppressed(true);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposing stops a pending alipay result from reaching its subscriber after the fragment
        // is destroyed.
        if (paymentSubscription != null && !paymentSubscription.isDisposed()) {
            paymentSubscription.dispose();
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        GlobalMessageManager.getInstance().setSuppressed(false);
    }

    /**
     * When the activity is gone or finishing, the reference is left in place; any exception is
     * ignored.
     */
    protected void dismissLoadingDialog() {
        try {
            if (getActivity() == null || getActivity().isFinishing()) {
                // 空处理
            } else {
                if (loadingDialog != null) {
                    loadingDialog.dismiss();
                    loadingDialog = null;
                }
            }
        } catch (Exception e) {
            // 空处理
        }
    }

    /**
     * After the dialog closes, the host activity decides what happens next. CommonDialogActivity
     * is finished and both searching activities quit matching. The call and chat hosts end only
     * when their flag is 0; a non-zero flag is reset to 0 instead.
     */
    @Override
    public void dismiss() {
        super.dismiss();

        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                ((CommonDialogActivity) getActivity()).finish();
            }
            //直播
            else if (getActivity() instanceof RTCStreamingActivity) {
                // A non-zero callStage skips this one hang-up and is reset to 0, so only
                // the next dismiss hangs up.
                if (((RTCStreamingActivity) getActivity()).callStage == 0) {
                    ((RTCStreamingActivity) getActivity()).hangUp();
                } else {
                    ((RTCStreamingActivity) getActivity()).callStage = 0;
                }
            }
            //视频聊天
            else if (getActivity() instanceof VideoChatActivity) {
                // A non-zero callResult skips this one end-call and is reset to 0, so only a later
                // dismiss ends the call.
                if (((VideoChatActivity) getActivity()).callResult == 0) {
                    ((VideoChatActivity) getActivity()).endCallAndFinish();
                } else {
                    ((VideoChatActivity) getActivity()).callResult = 0;
                }
            }
            else if (getActivity() instanceof BoySearchingActivity) {
                ((BoySearchingActivity) getActivity()).quitMatch();
            }
            else if (getActivity() instanceof BoyVideoTalkSearchingActivity) {
                ((BoyVideoTalkSearchingActivity) getActivity()).quitMatch();
            } else if (getActivity() instanceof AudioChatActivity) {
                // A status of 0 finishes the audio chat; any other value is reset to 0, so only
                // the next dismiss finishes it.
                if (((AudioChatActivity) getActivity()).status == 0) {
                    ((AudioChatActivity) getActivity()).finish();
                } else {
                    ((AudioChatActivity) getActivity()).status = 0;
                }
            }
        }
    }
}
