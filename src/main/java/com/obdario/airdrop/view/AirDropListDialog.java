/*
 * Bottom-anchored dialog for starting an air drop: it shows three single-choice lists (gift
 * levels, gender limits and times) and on submit turns the checked items into a CallAirDropRequest
 * for the caller's AirDropCallListener. onCreate binds the views and adapters, loads the last
 * cached options, starts a network load and renders the cached copy. AirDropListCallback later
 * swaps in fresh options and re-renders if the dialog is still showing. Set room id, source and
 * listener before the user submits, since the request reads them at click time. The dialog itself
 * neither sends the request nor dismisses.
 */
package com.obdario.airdrop.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.airdrop.adapter.AirDropDialogGenderAdapter;
import com.obdario.airdrop.adapter.AirDropDialogGiftAdapter;
import com.obdario.airdrop.adapter.AirDropDialogTimeAdapter;
import com.obdario.airdrop.entity.AirDropListBean;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.airdroplogic.task.AirDropListLoader;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import java.util.ArrayList;

import app.log.AppUtils;

/**
 * description ：发起空投dialog
 */
public class AirDropListDialog extends BaseDialog {

    private RecyclerView giftRecycler;
    private RecyclerView genderRecycler;
    private RecyclerView timeRecycler;

    private TextView titleView;
    private TextView genderTipsView;
    private TextView submitButton;
    private ImageView helpIcon;

    /**
     * Inflated in the constructor with no parent, then attached in onCreate at screen width.
     */
    private View contentView8;

    private String roomId;
    private String source;

    private AirDropCallListener callListener;
    /**
     * Package-visible so AirDropListCallback can replace it. It is null until the cache or a load
     * supplies options.
     */
    AirDropListBean listBean;

    private ArrayList<AirDropListBean.AirDropListData> giftList;
    private AirDropDialogGiftAdapter giftAdapter;

    private ArrayList<AirDropListBean.GenderLimitBean> genderList;
    private AirDropDialogGenderAdapter genderAdapter;

    private ArrayList<AirDropListBean.TimeSetBean> timeList;
    private AirDropDialogTimeAdapter timeAdapter;


    public AirDropListDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;

        // Window styling is skipped when BaseDialog provides no window.
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.setWindowAnimations(R.style.half_ad_animate_dialog);
            window.setGravity(Gravity.BOTTOM);
        }

        contentView8 = LayoutInflater.from(context).inflate(R.layout.dialog_airdrop_list, null);


    }

   /**
    * Must run after onCreate, which creates the lists, adapters and views used here. A null
    * listBean leaves the current views as they are.
    */
   void refreshView(){
       if(listBean==null){
           return;
       }
       titleView.setText(listBean.getTitle());

       genderTipsView.setText("参与条件");
       submitButton.setText(listBean.getButton_text());

       giftList.clear();
       // The gift selection comes from the server: an item is checked only when is_checked is "1".
       if(CommonUtils.isNotEmpty(listBean.getAirdrop_list())){
           for (AirDropListBean.AirDropListData item : listBean.getAirdrop_list()){
               item.setChecked("1".equals(item.getIs_checked()));
               giftList.add(item);
           }
       }
       giftAdapter.setGoldIcon(listBean.getGold_icon());
       giftAdapter.notifyDataSetChanged();

       genderList.clear();
       if(CommonUtils.isNotEmpty(listBean.getGender_limit())){
           genderList.addAll(listBean.getGender_limit());
           // The gender and time lists default to their first item checked.
           genderList.get(0).setChecked(true);
       }
       genderAdapter.notifyDataSetChanged();
       // With no gender options, both the tip and the list are hidden.
       if(CommonUtils.isEmpty(genderList)){
           genderTipsView.setVisibility(View.GONE);
           genderRecycler.setVisibility(View.GONE);
       }else {
           genderTipsView.setVisibility(View.VISIBLE);
           genderRecycler.setVisibility(View.VISIBLE);
       }


       timeList.clear();
       if(CommonUtils.isNotEmpty(listBean.getTime_set())){
           timeList.addAll(listBean.getTime_set());
           timeList.get(0).setChecked(true);
       }
       timeAdapter.notifyDataSetChanged();

       if(CommonUtils.isEmpty(timeList)){
           timeRecycler.setVisibility(View.GONE);
       }else {
           timeRecycler.setVisibility(View.VISIBLE);
       }
   }

    @Override
    public void dismiss() {
        if (context == null) {
            return;
        }
        // context must be an Activity. Dismissal is skipped once that Activity is finishing or
        // destroyed.
        boolean canDismiss = (context == null
                || ((Activity)context).isFinishing()
                || ((Activity)context).isDestroyed()) ? false : true;
        if (canDismiss) {
            super.dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Content is forced to full screen width, with height following its contents.
        super.setContentView(contentView8, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
        giftRecycler = contentView8.findViewById(R.id.rv_gift);
        genderRecycler = contentView8.findViewById(R.id.rv_gender);
        timeRecycler = contentView8.findViewById(R.id.rv_time);

        titleView = contentView8.findViewById(R.id.tv_title);
        genderTipsView = contentView8.findViewById(R.id.tv_gender_tips);
        submitButton = contentView8.findViewById(R.id.btn_submit);
        helpIcon = contentView8.findViewById(R.id.iv_help);


        // isFastClick filters rapid repeat taps. The help link opens through DeepLinkHandler only
        // once options are loaded.
        helpIcon.setOnClickListener(v -> {
            if(ClickUtils.isFastClick()){
                return;
            }
            if(listBean!=null){
                DeepLinkHandler.handleUrl(listBean.getDec_url(), context);
            }
        });
        submitButton.setOnClickListener(v -> {
            if(listBean==null){
                return;
            }
            if(ClickUtils.isFastClick()){
                return;
            }
            CallAirDropRequest request = new CallAirDropRequest();

            request.setSource(source);
            request.setRoomid(roomId);
            // Each loop keeps the last checked item, so a list with nothing checked never sets its
            // field. If gift items 0 and 2 both came with is_checked "1" and the user never
            // tapped, item 2's level is sent.
            for (AirDropListBean.AirDropListData item : giftList){
                if(item.isChecked()){
                    request.setLevel(item.getLevel());
                }
            }
            for (AirDropListBean.GenderLimitBean item : genderList){
                if(item.isChecked()){
                    request.setGender_limit(item.getValue());

                }
            }
            for (AirDropListBean.TimeSetBean item : timeList){
                if(item.isChecked()){
                    request.setTime_set( item.getValue());
                }
            }
            if(callListener!=null){
                callListener.onCall(request);
            }
        });


        giftList = new ArrayList<>();
        giftAdapter = new AirDropDialogGiftAdapter(giftList);
        // Single choice: only the tapped position stays checked, e.g. tapping 1 in a three-item
        // list gives false, true, false.
        giftAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < giftList.size(); i++) {
                giftList.get(i).setChecked(i==position);
            }
            giftAdapter.notifyDataSetChanged();
        });
        giftRecycler.setLayoutManager(new LinearLayoutManager(context));
        // Gifts stack vertically with an 8dp gap, while gender and time options scroll
        // horizontally.
        giftRecycler.addItemDecoration(CommItemDecoration.createVertical(context, 0, DisplayUtils.dp2px(ApplicationBase.instance, 8)));
        giftRecycler.setAdapter(giftAdapter);


        genderList = new ArrayList<>();
        genderAdapter = new AirDropDialogGenderAdapter(genderList);
        genderAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < genderList.size(); i++) {
                genderList.get(i).setChecked(i==position);
            }
            genderAdapter.notifyDataSetChanged();
        });
        genderRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        genderRecycler.setAdapter(genderAdapter);


        timeList = new ArrayList<>();
        timeAdapter = new AirDropDialogTimeAdapter(timeList);
        timeAdapter.setOnItemClickListener((adapter, view, position) -> {
            for (int i = 0; i < timeList.size(); i++) {
                timeList.get(i).setChecked(i==position);
            }
            timeAdapter.notifyDataSetChanged();
        });
        timeRecycler.setLayoutManager(new LinearLayoutManager(context,LinearLayoutManager.HORIZONTAL,false));
        timeRecycler.setAdapter(timeAdapter);

        //先读缓存，再请求数据
        String result = CacheDatabase.getInstance().getString("KEY_GET_AIRDROP_LIST_DATA");
        // Cached JSON, when present, gives listBean a value before the load starts, so refreshView
        // can render at once.
        if(CommonUtils.isNotBlank(result)){
            listBean = AppUtils.parseJsonObject(result, AirDropListBean.class);
        }


        // Its success result later replaces listBean through AirDropListCallback, which applies it
        // only while isActiveAndShowing is true.
        new AirDropListLoader(new AirDropListCallback(this)).executeTask(new String[0]);

        refreshView();

    }

    public void setCallListener(AirDropCallListener listener) {
        this.callListener = listener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * 页面未销毁且弹窗正在显示
     */
    boolean isActiveAndShowing() {
        // AirDropListCallback uses this to drop results that arrive after dismissal or once the
        // Activity is finishing or destroyed. context must be an Activity.
        return context != null
                && !((Activity)context).isFinishing()
                && !((Activity)context).isDestroyed()
                && isShowing();
    }

    public void setSource(String source) {
        this.source = source;
    }

    /**
     * onCall receives the finished request; sending it is up to the implementer.
     */
    public interface AirDropCallListener {
        /**
         * 发起空投
         */
        void onCall(CallAirDropRequest request);

    }

}
