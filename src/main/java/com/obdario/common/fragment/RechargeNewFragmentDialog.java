/*
 * Shows a first-charge promotion popup built from a FirstChargePopupBean: a top image, a
 * description, up to two action buttons and a one-per-row image list. The buttons and images each
 * report an event, pass a tag string to DeepLinkHandler and dismiss. Closing may first show a
 * second exit popup taken from ApplicationBase.getAfterBean(). dismiss notifies
 * popupCancelListener and then ends or resets the host activity's call or matching state.
 * onCreateView wires the views before starting PaylistLunboAsyncTask.
 */
package com.obdario.common.fragment;

import android.app.Dialog;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog.ResultListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.AudioChatActivity;
import com.obdario.chat.activity.RTCStreamingActivity;
import com.obdario.chat.activity.VideoChatActivity;
import com.obdario.common.activity.CommonDialogActivity;
import com.obdario.common.asynctask.PaylistLunboAsyncTask;
import com.obdario.common.dialog.RechargeExitDialog;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.model.bean.FirstChargePopupBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.PayEventTracker;
import com.obdario.common.view.decoration.ItemDecorationAlbumColumns;
import com.obdario.control.init.ApplicationBase;
import com.obdario.match.activity.BoySearchingActivity;
import com.obdario.match.activity.BoyVideoTalkSearchingActivity;

import java.util.ArrayList;
import java.util.List;

public class RechargeNewFragmentDialog extends DialogFragment{

    private boolean canceledOnTouchOutside = true;
    private boolean backKeyLocked = true;

    private TextView descText;
    private TextView actionLeftText;
    private TextView actionRightText;
    private ImageView topImage;
    private ImageDialogAdapter imageAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list of imageAdapter; initView appends to it, and the adapter is refreshed
     * afterwards.
     */
    private List<String> imageList = new ArrayList<>();
    /**
     * Read but never assigned in this class; when null, initView wires only the close button.
     */
    private FirstChargePopupBean firstChargePopup;
    private ImageView closeButton;
    private RelativeLayout rootLayout;
    /**
     * Starts true and is never changed in this class, so the close button always checks for a
     * second popup.
     */
    private boolean secondPopupEnabled = true;
    /**
     * Never reset once set, so from then on every close click hides rootLayout instead of
     * dismissing.
     */
    private boolean secondPopupShown;
    /**
     * Called with 0 on each dismiss when set; it is not assigned in this class.
     */
    private ResultListener popupCancelListener;

    FrameLayout marqueeFrame;

    private void initView(View view) {
        rootLayout = view.findViewById(R.id.rel_recharge_root);
        marqueeFrame = view.findViewById(R.id.frameLayoutMarQuee);
        topImage = view.findViewById(R.id.iv_top);
        closeButton = view.findViewById(R.id.iv_close);
        actionLeftText = view.findViewById(R.id.tvActionLeft);
        actionRightText = view.findViewById(R.id.tvActionRight);
        descText = view.findViewById(R.id.textViewDesc);
        recyclerView = view.findViewById(R.id.recyclerView);
        imageAdapter = new ImageDialogAdapter(R.layout.item_image,imageList);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(),3);
        // Every item spans all 3 columns, so the grid shows one image per row.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return 3;
            }
        });
        // Spacing is 10dp converted to pixels, with a column count of 3 to match the layout
        // manager.
        ItemDecorationAlbumColumns itemDecorationAlbumColumns = new ItemDecorationAlbumColumns(DensityUtil.dip2px(ApplicationBase.instance,10f), 3);
        recyclerView.addItemDecoration(itemDecorationAlbumColumns);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(imageAdapter);

        closeButton.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // The exit popup needs getAfterBean's first_charge_popup and its second_popup to
                // be non-null, plus an attached activity.
                if (secondPopupEnabled && ApplicationBase.getAfterBean().getFirst_charge_popup() != null
                        && ApplicationBase.getAfterBean().getFirst_charge_popup().getSecond_popup() != null
                        && getActivity() != null) {
                    secondPopupShown = true;
                    RechargeExitDialog exitDialog = new RechargeExitDialog(getActivity(),true);
                    exitDialog.setCancelable(false);
                    exitDialog.setCanceledOnTouchOutside(false);
                    exitDialog.setPopup(ApplicationBase.getAfterBean().getFirst_charge_popup().getSecond_popup());
                    exitDialog.setItemClickListener(new RechargeExitDialog.ItemClickListener() {
                        @Override
                        public void OnItemClick(View view, Object object) {
                            exitDialog.dismiss();
                            RechargeNewFragmentDialog.this.dismiss();
                        }
                    });
                    exitDialog.show();
                }
                // Hiding the root instead of dismissing keeps the fragment alive until the exit
                // dialog's item click dismisses both.
                if (!secondPopupShown) {
                    RechargeNewFragmentDialog.this.dismiss();
                }else {
                    rootLayout.setVisibility(View.GONE);
                }

            }
        });
        // Without popup data, the method returns before filling any content or reporting event
        // 256.
        if (firstChargePopup == null) {
            return;
        }
        RensaVioImageLoader.getInstance().loadImage(AppContext.context,(Object) firstChargePopup.getTop_img(),topImage,RensaVioImageLoader.placeholderRes);
        descText.setText(firstChargePopup.getDesc());
        // The first button drives the left action and the second, if present, drives the right
        // one; the views are only made visible here.
        if (CommonUtils.isNotEmpty(firstChargePopup.getButton())) {
            actionLeftText.setVisibility(View.VISIBLE);
            actionLeftText.setText(firstChargePopup.getButton().get(0).getText());
            actionLeftText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    PayEventTracker.reportPayEntry(getContext(), 512);
                    DeepLinkHandler.handleUrl(firstChargePopup.getButton().get(0).getTag(),getActivity());
                    dismiss();
                }
            });
            if (firstChargePopup.getButton().size() > 1) {
                actionRightText.setVisibility(View.VISIBLE);
                actionRightText.setText(firstChargePopup.getButton().get(1).getText());
                actionRightText.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PayEventTracker.reportPayEntry(getContext(), 768);
                        DeepLinkHandler.handleUrl(firstChargePopup.getButton().get(1).getTag(),getActivity());
                        dismiss();
                    }
                });
            }
            // The contentX images load only when at least one button exists, because this block
            // sits inside the button check.
            if (CommonUtils.isNotEmpty(firstChargePopup.getContentX())) {
                imageList.addAll(firstChargePopup.getContentX());
            }
            imageAdapter.notifyDataSetChanged();
        }

        // Event 256 is reported only when popup data is present.
        PayEventTracker.reportPayEntry(getContext(), 256);
    }

    @Override
    public void dismiss() {
        super.dismiss();

        // The listener is told before the host activity is handled.
        if (popupCancelListener != null) {
            popupCancelListener.onCancel(0);
        }
        if (getActivity() != null) {
            if (getActivity() instanceof CommonDialogActivity) {
                ((CommonDialogActivity) getActivity()).finish();
            }
            //直播
            else if (getActivity() instanceof RTCStreamingActivity) {
                // A non-zero callStage skips this one hang-up and is reset to 0.
                if (((RTCStreamingActivity) getActivity()).callStage == 0) {
                    ((RTCStreamingActivity) getActivity()).hangUp();
                } else {
                    ((RTCStreamingActivity) getActivity()).callStage = 0;
                }
            }
            //视频聊天
            else if (getActivity() instanceof VideoChatActivity) {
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
                if (((AudioChatActivity) getActivity()).status == 0) {
                    ((AudioChatActivity) getActivity()).finish();
                } else {
                    ((AudioChatActivity) getActivity()).status = 0;
                }
            }
        }
    }

    /**
     * Inner class so its click handler can read firstChargePopup and dismiss the enclosing dialog.
     */
    public class ImageDialogAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

        public ImageDialogAdapter(int layoutResId, @Nullable List<String> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
        ImageView imageView = helper.getView(R.id.imageView);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PayEventTracker.reportPayEntry(RechargeNewFragmentDialog.this.getContext(), 1024);
                // An image click follows the second button's tag only when two buttons exist;
                // otherwise it just reports and dismisses.
                if (firstChargePopup.getButton().size() > 1) {
                    DeepLinkHandler.handleUrl(firstChargePopup.getButton().get(1).getTag(),RechargeNewFragmentDialog.this.getActivity());
                }
                RechargeNewFragmentDialog.this.dismiss();
            }
        });
            // Images are drawn with 8dp rounded corners.
            RensaVioImageLoader.getInstance().displayRoundedCorners(RechargeNewFragmentDialog.this.getActivity(),item,imageView, RensaVioImageLoader.placeholderRes, DisplayUtils.dpToPx(AppContext.context, 8));
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            String mParam1 = getArguments().getString("param1");
            String mParam2 = getArguments().getString("param2");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ms_fragment_recharge_new_fragment_dialog,container,false);
        initView(view);
        // Started after initView, with results delivered to RechargeNewFragmentPayListCallback.
        PaylistLunboAsyncTask paylistLunboAsyncTask = new PaylistLunboAsyncTask(new RechargeNewFragmentPayListCallback(this));
        paylistLunboAsyncTask.executeTask(new String[0]);
        return view;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(),R.style.adDialog);
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside);
        // Only the back key consults backKeyLocked; with the default true the listener returns
        // false, so back is not consumed.
        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                return !backKeyLocked;
            } else {
                return false;
            }
        });
        return dialog;
    }
}
