/*
 * Shows one ring's detail as a dialog-styled screen and lets the user buy it, send it to a friend,
 * wear or unwear it, or jump to a ring list. Data comes in two ways: a RingInfoBean passed in the
 * launching Intent, and an optional reload through the presenter that returns in showRingInfo.
 * Both paths end in bindRingInfo, which fills the views and, for network-origin data only, sets
 * ringInfo; every purchase, send and wear action is ignored until ringInfo is set. Operation
 * results come back through the RingOperationView callbacks, which show toasts or dialogs,
 * broadcast events through EventPublisher and usually finish the screen.
 */
package com.obdario.ring.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.NetworkUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.view.RensaVioSVGAImageView;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.ring.contract.RingOperationView;
import com.obdario.ring.contract.RingPresenter;
import com.obdario.ring.contract.RingPresenterImpl;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.view.NoTouchRecyclerView;
import com.obdario.ring.adapter.RingDialogBinder;
import com.obdario.ring.cache.BitmapCache;
import com.obdario.ring.entity.OperationBean;
import com.obdario.ring.entity.PopupInfo;
import com.obdario.ring.entity.RingBuilderBean;
import com.obdario.ring.entity.RingInfoBean;
import com.obdario.ring.entity.RingInfoDataBean;
import com.obdario.ring.entity.ShowListBean;
import com.obdario.ring.task.RingInfoTask;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 戒指详情
 */
public class RingInfoActivity extends BaseObdaRioActivity implements RingOperationView, View.OnClickListener {
    /**
     * 背景
     */
    private ImageView contentImage;
    /**
     * 戒指名称
     */
    private TextView ringName;
    /**
     * 戒指价格图标
     */
    private ImageView ringMoneyIcon;
    /**
     * 戒指价格文本
     */
    private TextView ringMoney;
    /**
     * 戒指类型
     */
    private ImageView ringTypeIcon;
    /**
     * 戒指简介
     */
    private TextView ringIntroduce;
    /**
     * Lists the rows of showList through adapter, which is attached at the end of onCreate.
     */
    private NoTouchRecyclerView infoRecycleView;
    /**
     * 购买
     */
    private TextView buyRingButton;
    /**
     * 送戒指
     */
    private TextView sendRingButton;
    /**
     * 佩戴
     */
    private TextView adornRingButton;
    /**
     * 戒指商城
     */
    private ImageView ringStoreIcon;
    /**
     * Text, icon and arrow of the ring-list entry; setStoreVisible shows or hides all three
     * together and onClick routes them to the same case.
     */
    private TextView ringStoreText;
    private ImageView ringRightIcon;
    /**
     * 戒指图标
     */
    private ImageView ringIcon;
    /**
     * Animated ring image; when it loads, the static ringIcon is hidden so the two are not shown
     * at once.
     */
    private RensaVioSVGAImageView ringSvga;
    private ConstraintLayout layoutConstrain;
    /**
     * Bean passed in the Intent; it is bound at once so the screen has content before any reload
     * finishes.
     */
    private RingInfoBean intentBean;
    /**
     * Request parameters read from the Intent and passed unchanged to the presenter reload;
     * objectId is also the target of the send and wear operations.
     */
    private String pageType;
    private String objectId;
    private String ringId;
    private String objectIdA;
    private String objectIdB;
    /**
     * Ring data that came from the network, either from a finished RingInfoTask or from
     * showRingInfo; null until then, and onClick drops buy, send and wear taps while it is null.
     */
    private RingInfoBean ringInfo;
    /**
     * Backing list for adapter; bindRingInfo refills this same instance in place, so the adapter
     * never needs a new list.
     */
    private List<ShowListBean> showList = new ArrayList<>();
    /**
     * Wear status to request on the next wear tap, not the current one; updateWearButton flips it.
     * The Intent value read in onCreate replaces this default, and can be null when the extra is
     * absent.
     */
    private String wearStatus = "-1";
    private RingPresenter presenter;
    private MultiTypeAdapter adapter = new MultiTypeAdapter();
    /**
     * Whether the buy button was requested; bindRingInfo still hides it for limited rings.
     */
    private boolean showBuy = false;
    /**
     * Used only to turn a failed follow response's data into JSON for CommonDialogActivity.
     */
    private GsonParser resBodyHelper = new GsonParser();
    /**
     * True when the Intent bean came from a completed RingInfoTask; such a bean is trusted as
     * ringInfo and the presenter reload is skipped.
     */
    private boolean fromNetData = false;
    /**
     * Suffix of every EVENT_CODE_0118 lifecycle event and passed on to the detail request.
     */
    private String fromType = "";
    /**
     * Owner information used to label and route the ring-list entry: sex "0" with userId equal to
     * the logged-in user means the user's own rings, "1" and "2" pick the him or her label.
     */
    private String sex = "";
    private String userId = "";
    private String niceName = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_ring_info);
        // the presenter registers itself through setPresenter
        new RingPresenterImpl(this);
        // Works only because the RingPresenterImpl constructor has already stored itself in
        // presenter; calling start before that would meet a null field.
        presenter.start();
        contentImage = requireView(R.id.content_image);
        ringName = requireView(R.id.ringName);
        ringMoneyIcon = requireView(R.id.ringMoneyIcon);
        ringMoney = requireView(R.id.ringMoney);
        ringTypeIcon = requireView(R.id.ringTypeIcon);
        ImageView ringLine = requireView(R.id.ringLine);
        ringIntroduce = requireView(R.id.ringIntroduce);
        infoRecycleView = requireView(R.id.infoRecycleView);
        buyRingButton = requireView(R.id.buyRing);
        sendRingButton = requireView(R.id.sendRing);
        adornRingButton = requireView(R.id.adornRing);
        ringStoreIcon = requireView(R.id.ringStoreIn);
        ringStoreText = requireView(R.id.ringStoreText);
        ringRightIcon = requireView(R.id.ringRightIcon);
        ringIcon = requireView(R.id.ringIcon);
        ringSvga = requireView(R.id.ringSVGA);
        // The card gets this listener but onClick has no case for its id, so tapping the card does
        // nothing, while layout_constrain and close both finish the screen.
        findViewById(R.id.content_cardview).setOnClickListener(this);
        layoutConstrain = requireView(R.id.layout_constrain);
        layoutConstrain.setOnClickListener(this);
        pageType = getIntent().getStringExtra("type");
        objectId = getIntent().getStringExtra("oid");
        ringId = getIntent().getStringExtra("rid");
        objectIdA = getIntent().getStringExtra("oid_a");
        objectIdB = getIntent().getStringExtra("oid_b");
        fromType = getIntent().getStringExtra("fromType");
        sex = getIntent().getStringExtra("sex");
        niceName = getIntent().getStringExtra("niceName");
        userId = getIntent().getStringExtra("userId");
        // Neither launch helper below puts isShowBuy, isShowWear or wearStatus, so when started
        // through them the buy button is hidden and the wear block depends on wearStatus being
        // empty or null.
        showBuy = getIntent().getBooleanExtra("isShowBuy", false);
        boolean showAd = getIntent().getBooleanExtra("isShowWear", false);
        boolean isStore = getIntent().getBooleanExtra("isRingStore", false);
        fromNetData = getIntent().getBooleanExtra("isNetData", false);
        intentBean = (RingInfoBean) getIntent().getSerializableExtra("bean");
        wearStatus = getIntent().getStringExtra("wearStatus");
        // Buy and store visibility are applied before any data is bound, so bindRingInfo can later
        // only hide the buy button.
        setBuyRingVisible(showBuy);
        setStoreVisible(isStore);
        // Send and wear buttons are only touched when a wear status was passed; otherwise they
        // keep their layout state with no listener. Example: wearStatus "1" shows the label for
        // taking the ring off and stores "0" for the next request.
        if (CommonUtils.isNotEmpty(wearStatus)) {
            setViewVisible(showAd, sendRingButton);
            setViewVisible(showAd, adornRingButton);
            enableClick(showAd, sendRingButton);
            enableClick(showAd, adornRingButton);
            updateWearButton(wearStatus.equals("1"));
        }

        // A network-origin bean (fromNetData true) is bound as ringInfo and enables the actions; a
        // local bean is bound for display only and waits for the reload at the next step to set
        // ringInfo.
        if (intentBean != null) {
            if (fromNetData) {
                bindRingInfo(intentBean,false);
            }else {
                bindRingInfo(intentBean,true);
            }

        }
        // The reload result arrives in showRingInfo, which binds again with network data.
        if (!fromNetData) {
            ((RingPresenterImpl) presenter).loadRingInfoDetail(pageType,objectId,ringId,objectIdA,objectIdB,fromType);
        }
        // The earlier bind may already have filled showList and called notifyDataSetChanged before
        // the adapter was attached; attaching here with the same list shows those rows.
        adapter.setItems(showList);
        RingDialogBinder ringDialogBinder = new RingDialogBinder();
        adapter.register(ShowListBean.class, ringDialogBinder);

        infoRecycleView.setAdapter(adapter);
        enableClick(true, requireView(R.id.close));

    }

    /**
     * GONE rather than INVISIBLE, so hidden buttons take no space in the layout.
     */
    private void setViewVisible(boolean visible, View view) {
        if (visible) {
            view.setVisibility(View.VISIBLE);
        } else {
            view.setVisibility(View.GONE);
        }
    }

    /**
     * Removing the listener keeps hidden or disabled controls from ever reaching onClick.
     */
    private void enableClick(boolean enable, View view) {
        if (enable) {
            view.setOnClickListener(this);
        } else {
            view.setOnClickListener(null);
        }
    }

    public void setStoreVisible(boolean visible) {
        setViewVisible(visible, ringStoreIcon);
        setViewVisible(visible, ringStoreText);
        setViewVisible(visible, ringRightIcon);
        enableClick(visible, ringStoreIcon);
        enableClick(visible, ringStoreText);
        enableClick(visible, ringRightIcon);
    }

    /**
     * Stores the opposite of the current state as the value for the next request: isUse true means
     * the ring is worn, so the next tap asks for "0" and the label offers to cancel wearing; isUse
     * false stores "1" and offers to wear.
     */
    public void updateWearButton(boolean isUse) {
        if (isUse) {
            wearStatus = "0";
            adornRingButton.setText("取消佩戴");
        } else {
            wearStatus = "1";
            adornRingButton.setText("佩戴");
        }
    }

    public void setBuyRingVisible(boolean visible) {
        setViewVisible(visible, buyRingButton);
        enableClick(visible, buyRingButton);
    }

    /**
     * Generic lookup that fails fast with IllegalArgumentException when the layout lacks the id,
     * so a missing view breaks onCreate instead of a later click or bind.
     */
    public <T extends View> T requireView(int viewId) {
        T view = findViewById(viewId);
        if (view == null) {
            throw new IllegalArgumentException("view 0x" +
                    viewId + " doesn't exist");
        } else {
            return view;
        }
    }

    @Override
    public void showOperationResult(OperationBean operationBean) {

    }

    @Override
    public void setPresenter(RingPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClick(View v) {
        // Buy, send and wear each need a network connection, which shows a toast when absent, and
        // a non-null ringInfo, which silently drops the tap; only the buy request uses ringInfo's
        // rid, the other two use objectId from the Intent.
        switch (v.getId()) {
            case R.id.buyRing:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                if (ringInfo == null) {
                    return;
                }
                ((RingPresenterImpl) presenter).sendOperation(ringInfo.getRid());
                break;
            case R.id.sendRing:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                if (ringInfo == null) {
                    return;
                }
                ((RingPresenterImpl) presenter).followOperation(objectId, "");
                break;
            case R.id.adornRing:
                if (!NetworkUtils.isNetworkAvailable(this)) {
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                if (ringInfo == null) {
                    return;
                }
                ((RingPresenterImpl) presenter).collectOperation(objectId, wearStatus);
                break;
            case R.id.close:
            case R.id.layout_constrain:
                finish();
                break;
            case R.id.ringStoreIn:
            case R.id.ringStoreText:
            case R.id.ringRightIcon:
                // Routing: empty sex opens the store; sex "0" with the logged-in user's id equal
                // to userId opens the user's own rings; otherwise a non-empty userId opens that
                // user's rings with the nickname, else the store. Example: sex "1", userId "42"
                // opens OtherRingActivity for "42".
                if (CommonUtils.isEmpty(sex)) {
                    startActivity(new Intent(this, RingStoreActivity.class));
                }else {
                    if ("0".equals(sex) && ApplicationBase.getUserInfo() != null
                            && !CommonUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && !CommonUtils.isEmpty(userId)
                            && ApplicationBase.getUserInfo().getUserid().equals(userId)) {
                        Intent intent = new Intent(this, MyRingActivity.class);
                        startActivity(intent);
                    }else {
                        if (!CommonUtils.isEmpty(userId) && !CommonUtils.isEmpty(sex)) {
                            Intent intent = new Intent(this, OtherRingActivity.class);
                            intent.putExtra("userId",userId);
                            intent.putExtra("nickName",niceName);
                            startActivity(intent);
                        }else {
                            startActivity(new Intent(this, RingStoreActivity.class));
                        }
                    }

                }
                break;
        }
    }

    /**
     * Starts the screen without owner data, so the ring-list entry routes to the store and is
     * labelled for the store.
     */
    public static void launch(String type, String ringId, String objectId, String objectA, String objectB, Context context, boolean showStore, RingInfoBean bean, String fromType,boolean fromNetData) {
        Intent intent = new Intent(context, RingInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("rid", ringId);
        intent.putExtra("oid", objectId);
        intent.putExtra("oid_a", objectA);
        intent.putExtra("oid_b", objectB);
        intent.putExtra("isRingStore", showStore);
        intent.putExtra("bean", bean);
        intent.putExtra("fromType", fromType);
        intent.putExtra("isNetData", fromNetData);
        context.startActivity(intent);
    }
    /**
     * Same as launch plus nickname, userId and sex, which drive the ring-list label and routing.
     */
    public static void launchWithUser(String type, String ringId, String objectId, String objectA, String objectB, Context context, boolean showStore, RingInfoBean bean, String fromType,String niceName, String userId,String sex,boolean fromNetData) {
        Intent intent = new Intent(context, RingInfoActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("rid", ringId);
        intent.putExtra("oid", objectId);
        intent.putExtra("oid_a", objectA);
        intent.putExtra("oid_b", objectB);
        intent.putExtra("isRingStore", showStore);
        intent.putExtra("bean", bean);
        intent.putExtra("fromType", fromType);
        intent.putExtra("niceName", niceName);
        intent.putExtra("userId", userId);
        intent.putExtra("sex", sex);
        intent.putExtra("isNetData", fromNetData);

        context.startActivity(intent);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detach is skipped if the presenter never registered itself.
        if (presenter != null) {
            presenter.detach();
        }
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0118","onDestroy_"+fromType));
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Separate event values let listeners tell a pause caused by finishing apart from one
        // where the screen stays in the back stack.
        if (!isFinishing()) {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0118","onPause_"+fromType));
        }else {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0118","onPause_finish"));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0118","onResume_"+fromType));
    }

    @Override
    public void showCollectResult(OperationBean operationBean) {
        // Posts the refresh events first, then an image event carrying the ring image only when
        // the request just sent was "1" (wear), and an empty string otherwise; the screen always
        // closes afterwards.
        ToastUtils.show(operationBean.content);
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0100"));
        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0011"));
        if (wearStatus.equals("1")) {
            if (ringInfo != null) {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_012",ringInfo.getImage()));
            }else {
                EventPublisher.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_012",""));
            }
        }else {
            EventPublisher.getInstance().sendEvent(new EventMessage<>("me_EVENT_CODE_012",""));
        }
        finish();
    }

    @Override
    public void showSendResult(OperationBean operationBean) {
        // Without network ring data nothing happens and the screen stays open; otherwise it closes
        // and broadcasts the ring through EVENT_CODE_0099.
        if (ringInfo != null) {
            finish();
            EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0099",ringInfo));
        }
    }

    @Override
    public void showFollowResult(OperationBean operationBean) {
        // errno 0 opens a one-button dialog from popup_info, and does nothing when there is no
        // popup or no button; another errno with data opens CommonDialogActivity with the data as
        // JSON and closes; a response without data only shows its content as a toast.
        if (operationBean != null) {
            if (operationBean.getData() != null) {
                if(operationBean.errno==0) {
                    PopupInfo.PopupInfoBean popupInfo = operationBean.getData().getPopup_info();
                    if (popupInfo == null) {
                        return;
                    }
                    if (popupInfo.getButton() == null || popupInfo.getButton().size() == 0) {
                        return;
                    }
                    CustomDialog dialog = new CustomDialog(this);
                    dialog.setTitle(popupInfo.getTitle());
                    dialog.setSubTitle(popupInfo.getTitle_sub());
                    dialog.setCancelable(true);
                    // Only the first button's text is used; confirming opens the friend picker
                    // with the ring and objectId, then closes this screen.
                    dialog.setButtonText(popupInfo.getButton().get(0).getText(), null, null);
                    dialog.setDialogListener(DialogEnum.DialogType.ok, (s,dialog2, position, Object) -> {
                        if (DialogEnum.DialogPick.ok.equals(s)) {
                            dialog.dismiss();
                            /*跳转到用户选择列表*/
                            Intent intent = new Intent(this, FriendsActivity.class);
                            intent.putExtra("name", "friend");
                            intent.putExtra("fromPage", MyRingActivity.class.getName());
                            intent.putExtra("bean", ringInfo);
                            intent.putExtra("oid", objectId);
                            this.startActivity(intent);
                            finish();
                        }
                    });
                    dialog.show();
                }else{
                    if (operationBean.getData() != null) {
                        // Started from the application context, which has no task of its own, so
                        // FLAG_ACTIVITY_NEW_TASK is required.
                        Intent intent2 = new Intent(ApplicationBase.appContext, CommonDialogActivity.class);
                        intent2.putExtra("KEY_COMMONDIALOG_INDEXFROM", 1);
                        intent2.putExtra("KEY_COMMONDIALOG_RESBODY", resBodyHelper.toJson(operationBean.getData()));
                        intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        ApplicationBase.appContext.startActivity(intent2);
                        finish();
                    }
                }
            }else{
                ToastUtils.show(operationBean.content);
            }
        }
    }

    @Override
    public void showSendError(OperationBean operationBean) {
        // Only responses with popup_info show anything, and only for errno 112 or 111; other codes
        // are ignored.
        if (operationBean != null && operationBean.getData() != null && operationBean.getData().getPopup_info() != null) {
            PopupInfo info = operationBean.getData();
            CustomDialog dialog = new CustomDialog(this);
            if (CommonUtils.isNotEmpty(info.getPopup_info().getTitle())) {
                dialog.setTitle(info.getPopup_info().getTitle());
            }
            if (CommonUtils.isNotEmpty(info.getPopup_info().getTitle_sub())) {
                dialog.setSubTitle(info.getPopup_info().getTitle_sub());
            }
            dialog.setCancelable(true);
            // errno 112 with at least two buttons: button 1 is the confirm side and button 0 the
            // cancel side; confirming follows button 1's tag through DeepLinkHandler and either
            // pick dismisses. With fewer buttons the dialog is still shown, with only title and
            // subtitle set.
            if (operationBean.getErrno() == 112) {
                if (info.getPopup_info().getButton() != null && info.getPopup_info().getButton().size() >= 2) {
                    dialog.setButtonText(info.getPopup_info().getButton().get(1).getText(), info.getPopup_info().getButton().get(0).getText(), null);
                    dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, (pick, dialog1, pos, object) -> {
                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                            DeepLinkHandler.handleUrl(info.getPopup_info().getButton().get(1).getTag(),
                                    this);
                        }
                        dialog.dismiss();
                    });
                }
                dialog.show();
            } else if (operationBean.getErrno() == 111) {
                if (info.getPopup_info().getButton() == null || info.getPopup_info().getButton().size() < 1) {
                    return;
                }
                dialog.setButtonText(null, info.getPopup_info().getButton().get(0).getText(), null);
                dialog.setDialogListener(DialogEnum.DialogType.cancel, (pick, dialog1, pos, object) -> {
                    dialog.dismiss();
                });
                dialog.show();
            }


        }
    }

    @Override
    public void showFollowError(OperationBean operationBean) {
        // Follows the same errno 112 and 111 dialog rules as showSendError.
        if (operationBean != null && operationBean.getData() != null && operationBean.getData().getPopup_info() != null) {
            PopupInfo info = operationBean.getData();
            CustomDialog dialog = new CustomDialog(this);
            if (CommonUtils.isNotEmpty(info.getPopup_info().getTitle())) {
                dialog.setTitle(info.getPopup_info().getTitle());
            }
            if (CommonUtils.isNotEmpty(info.getPopup_info().getTitle_sub())) {
                dialog.setSubTitle(info.getPopup_info().getTitle_sub());
            }
            dialog.setCancelable(true);
            if (operationBean.getErrno() == 112) {
                if (info.getPopup_info().getButton() != null && info.getPopup_info().getButton().size() >= 2) {
                    dialog.setButtonText(info.getPopup_info().getButton().get(1).getText(), info.getPopup_info().getButton().get(0).getText(), null);
                    dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, (pick, dialog1, pos, object) -> {
                        if (DialogEnum.DialogPick.ok.equals(pick)) {
                            DeepLinkHandler.handleUrl(info.getPopup_info().getButton().get(1).getTag(),
                                    this);
                        }
                        dialog.dismiss();
                    });
                }
                dialog.show();
            } else if (operationBean.getErrno() == 111) {
                if (info.getPopup_info().getButton() == null || info.getPopup_info().getButton().size() < 1) {
                    return;
                }
                dialog.setButtonText(null, info.getPopup_info().getButton().get(0).getText(), null);
                dialog.setDialogListener(DialogEnum.DialogType.cancel, (pick, dialog1, pos, object) -> {
                    dialog.dismiss();
                });
                dialog.show();
            }
        }
    }

    @Override
    public void onNetResult(NetError error) {

    }

    /**
     * Fetches the detail first and only then starts the screen with the result and fromNetData
     * true, so it opens with ringInfo already set and skips its own reload. Note the task takes
     * objectId before ringId, the reverse of this method's parameters.
     */
    public static void loadAndLaunch(String type, String ringId, String objectId, String objectA, String objectB, Context context, boolean showStore, String fromType) {
        RingInfoTask ringInfoTask = new RingInfoTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                // The error event is posted even when netError is null, but the toast is not.
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0118","error_"+fromType));
                if (netError != null) {
                    ToastUtils.show(netError.getErrorMessage());
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                RingInfoDataBean data = (RingInfoDataBean) object;
                // A response without data neither launches nor posts any event.
                if (data != null && data.getData() != null){
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0118","start_"+fromType));
                    RingInfoActivity.launch(type, ringId, objectId, objectA, objectB, context, showStore, data.getData(), fromType,true);
                }
            }
        },type, objectId, ringId, objectA, objectB, fromType);
        ringInfoTask.executeTask(new Void[0]);
    }

    /**
     * Same fetch-then-launch flow as loadAndLaunch, taking every parameter from the builder and
     * passing owner data through launchWithUser; it posts no lifecycle events.
     */
    public static void launchFromBuilder(Context context, RingBuilderBean builder) {
        RingInfoTask ringInfoTask = new RingInfoTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (netError != null) {
                    ToastUtils.show(netError.getErrorMessage());
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object object) {
                RingInfoDataBean data = (RingInfoDataBean) object;
                if (data != null && data.getData() != null){
                    RingInfoActivity.launchWithUser(builder.getType(), builder.getRid(), builder.getOid(), builder.getOid_a(), builder.getOid_b(), context, builder.isRingStore(),data.getData(), builder.getFromType(),builder.getNiceName(), builder.getUserId(), builder.getSex(),true);
                }
            }
        },builder.getType(), builder.getOid(), builder.getRid(), builder.getOid_a(), builder.getOid_b(), builder.getFromType());
        ringInfoTask.executeTask(new Void[0]);
    }


    /**
     * fromLocal true means display only: ringInfo stays untouched, so actions remain disabled
     * until a network bind.
     */
    private void bindRingInfo(RingInfoBean data,boolean fromLocal) {
        if (data == null) {
            return;
        }
        if (!fromLocal) {
            ringInfo = data;
        }

        // A background already in BitmapCache, keyed by its URL, is shown directly; otherwise the
        // loader fetches it with a placeholder.
        if (BitmapCache.getInstance().getBitmaps() != null && BitmapCache.getInstance().getBitmaps().get(data.getImage_bg_detail()) != null) {
            contentImage.setImageBitmap(BitmapCache.getInstance().getBitmaps().get(data.getImage_bg_detail()));
        } else {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getImage_bg_detail(), contentImage, RensaVioImageLoader.placeholderRes);
        }

        RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getImage_type(), ringTypeIcon, RensaVioImageLoader.placeholderRes);
        // The static ring image uses -1 instead of the shared placeholder resource.
        RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getImage(), ringIcon, -1);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getRing_icon(), ringStoreIcon, RensaVioImageLoader.placeholderRes);
        // An empty price icon URL hides the icon instead of loading it.
        if (CommonUtils.isEmpty(data.getPrice_icon())) {
            ringMoneyIcon.setVisibility(View.GONE);
        } else {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this, data.getPrice_icon(), ringMoneyIcon, RensaVioImageLoader.placeholderRes);
            ringMoneyIcon.setVisibility(View.VISIBLE);
        }


        SvgaCacheManager.getInstance().loadImage(this, data.getImage_dynamic(), ringSvga, new SvgaCacheManager.SvgaLoadCallback() {
            @Override
            public void onSuccess() {
                // The callback may arrive after views are gone, hence the null check; on error the
                // static image simply stays visible.
                if (ringIcon == null) {
                    return;
                }
                ringIcon.setVisibility(View.GONE);
            }

            @Override
            public void onError() {

            }
        });

        // Name and tale are only overwritten when non-empty, so an empty later bind keeps the
        // earlier text, while price text is always reset.
        if (CommonUtils.isNotEmpty(data.getName())) {
            ringName.setText(data.getName());
        }

        if (CommonUtils.isEmpty(data.getPrice_text())) {
            ringMoney.setText("");
        }else {
            ringMoney.setText(data.getPrice_text());
        }
        if (CommonUtils.isNotEmpty(data.getTale())) {
            ringIntroduce.setText(data.getTale());
        }
        // Refills the shared list in place and notifies; a null show_list leaves the list empty.
        showList.clear();
        if (data.getShow_list() != null)
            showList.addAll(data.getShow_list());
        adapter.notifyDataSetChanged();
        // Same sex and userId rules as the routing in onClick, so the label matches the screen a
        // tap will open.
        if (CommonUtils.isEmpty(sex)) {
            ringStoreText.setText("戒指商城");
        }else if ("0".equals(sex) && ApplicationBase.getUserInfo() != null
                && !CommonUtils.isEmpty(ApplicationBase.getUserInfo().getUserid()) && !CommonUtils.isEmpty(userId)
                && ApplicationBase.getUserInfo().getUserid().equals(userId)) {//个人戒指列表
            ringStoreText.setText("我拥有的戒指");
        } else if ("1".equals(sex)) {//男，"他"
            ringStoreText.setText("他拥有的戒指");
        }else if ("2".equals(sex)) {
            ringStoreText.setText("她拥有的戒指");
        }else {
            ringStoreText.setText("TA拥有的戒指");
        }
        // Only hides: a limited ring ("1") hides a buy button that was requested, and nothing here
        // ever shows it again.
        if (CommonUtils.isNotEmpty(data.getIs_limited()) && data.getIs_limited().equals("1") && showBuy) {
            setBuyRingVisible(false);
        }
    }

    @Override
    public void showRingInfo(RingInfoDataBean ringInfoBean) {
        if (ringInfoBean == null) {
            return;
        }
        // Binding as network data sets ringInfo, which is what enables the buy, send and wear taps
        // after a reload.
        bindRingInfo(ringInfoBean.getData(),false);
    }
}
