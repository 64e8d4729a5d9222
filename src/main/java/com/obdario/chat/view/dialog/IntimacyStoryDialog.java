/*
 * Shows a full-screen, non-cancelable story popup whose texts, icon and button label come from a
 * StoryInfoBean. Its button either opens a deep link or asks the presenter for love-history data
 * and then navigates with the result. bindStoryData copies storyInfo into the views; it runs from
 * setStoryInfo and again from onCreate, so data set before the views are found is applied once
 * they exist. The presenter reaches this dialog only through setPresenter and is released in
 * dismiss. setBeLovedUserId, setFaceRenderer and setTopMargin only store values, so they must be
 * called before the step that reads them.
 */
package com.obdario.chat.view.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.rensavio.obdario.history.api.data.LoveHistoryInitResult;
import com.alibaba.android.arouter.launcher.ARouter;
import com.seldalia.jinzuan.R;
import com.obdario.chat.gift.IntimacyBaseView;
import com.obdario.chat.gift.IntimacyPresenter;
import com.obdario.chat.gift.LoveHistoryView;
import com.obdario.chat.model.bean.IntimacyDetailsBean;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.control.init.ApplicationBase;

/** 亲密度故事弹框 */
public class IntimacyStoryDialog extends BaseDialog implements LoveHistoryView {

    /**
     * Stored only by setPresenter; the button handler casts it to IntimacyPresenter, so the object
     * passed in must be of that class for the tagless button path.
     */
    private IntimacyBaseView                                presenter;
    /**
     * Top margin in pixels applied to infoLayout by bindStoryData; layout params take pixels, so
     * 280 is not scaled by screen density.
     */
    private int                                    topMargin       = 280;
    private View                                   rootView;
    private View                                   infoLayout;//界面内容
    private FaceGifHelper                          faceRenderer;
    private IntimacyDetailsBean.DataBean.StoryInfoBean                  storyInfo;
    private TextView                               titleTv;//标题
    private TextView                               titleBgTv;//英文标题
    private TextView                               title;
    private TextView                               tipsTv;
    private TextView                               bodyTv;
    private TextView                               contentView;
    private ImageView                              iconView;
    /**
     * Passed as the beloved user id when navigating in showLoveHistory; null unless
     * setBeLovedUserId ran first.
     */
    private String                                 beLovedUserId;


    @SuppressLint("InflateParams")
    public IntimacyStoryDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            // Transparent window background so only the inflated layout's own drawing shows.
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Inflated with no parent; it is attached in onCreate with explicit size params.
        rootView = LayoutInflater.from(context).inflate(R.layout.dialog_intimacy_story, null);

        // The instance is not kept here; the presenter field is filled only if setPresenter is
        // called with it.
        new IntimacyPresenter(this);
    }

    /**
     * Each view is null until onCreate has looked it up, so a call from setStoryInfo before
     * creation only stores the bean and onCreate repeats the binding; once views exist, storyInfo
     * is read without a null check, so it must be set by then.
     */
    private void bindStoryData() {
        if (titleTv != null) {
            titleTv.setText(storyInfo.getPopup_title());
        }
        if (titleBgTv != null) {
            titleBgTv.setText(storyInfo.getPopup_title_english());
        }

        if (title != null) {
            // Title, tips and body text are filled only through the face renderer; with no
            // renderer set they keep whatever the layout gives them.
            if (faceRenderer != null) {
                faceRenderer.showGifFaces(storyInfo.getPopup_body_first(), title, storyInfo.getPopup_body_first(), null, true);
            }
        }

        if (tipsTv != null) {
            // Tips view is set to GONE when the tips string is blank so it takes no space, and is
            // passed to the renderer either way.
            if (CommonUtils.isNotBlank(storyInfo.getPopup_tips())) {
                tipsTv.setVisibility(View.VISIBLE);
            } else {
                tipsTv.setVisibility(View.GONE);
            }

            if (faceRenderer != null) {
                faceRenderer.showGifFaces(storyInfo.getPopup_tips(), tipsTv, storyInfo.getPopup_tips(), null, true);
            }
        }

        if (bodyTv != null) {
            if (faceRenderer != null) {
                faceRenderer.showGifFaces(storyInfo.getPopup_body(), bodyTv, storyInfo.getPopup_body(), null, true);
            }
        }

        if (contentView != null) {
            // Button label stays as in the layout when no button config is given.
            if (storyInfo.getPopup_button() != null) {
                contentView.setText(storyInfo.getPopup_button().getText());
            }
        }

        if (iconView != null) {
            if (CommonUtils.isNotBlank(storyInfo.getPopup_icon())) {
                iconView.setVisibility(View.VISIBLE);
            } else {
                iconView.setVisibility(View.GONE);
            }
            // The image load runs even when the icon is blank and hidden; the placeholder drawable
            // stands in for a missing image.
            RensaVioImageLoader.getInstance().displayWithPlaceholder(iconView.getContext(), (Object) storyInfo.getPopup_icon(), iconView, R.drawable.story_contribute_icon);
        }
        if (infoLayout != null) {
            // Cast assumes infoLayout's parent is a LinearLayout; reapplying the params is what
            // makes the new top margin take effect.
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) infoLayout.getLayoutParams();
            layoutParams.topMargin = topMargin;
            infoLayout.setLayoutParams(layoutParams);
        }
    }

    public void setStoryInfo(IntimacyDetailsBean.DataBean.StoryInfoBean storyInfo) {
        this.storyInfo = storyInfo;
        bindStoryData();
    }

    @Override
    public void dismiss() {
        // Releases the presenter before the dialog closes; skipped when setPresenter was never
        // called.
        if (presenter != null) {
            presenter.detach();
        }
        super.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sized to the full screen width and height, so the transparent window covers the screen.
        super.setContentView(rootView, new ViewGroup.LayoutParams(ApplicationBase.screenWidth, getScreenHeight()));

        // Views are looked up only now because the layout is attached by setContentView above.
        titleTv = rootView.findViewById(R.id.title_tv);
        titleBgTv = rootView.findViewById(R.id.title_bg_tv);
        title = rootView.findViewById(R.id.title_name);
        bodyTv = rootView.findViewById(R.id.title_content);
        contentView = rootView.findViewById(R.id.content_tv);
        tipsTv = rootView.findViewById(R.id.text_tips);
        iconView = rootView.findViewById(R.id.eidt_iv);
        infoLayout = rootView.findViewById(R.id.layout_live_info_total);

        // Outside taps and the back key do not close the dialog; the close_ll handler below calls
        // dismiss.
        setCanceledOnTouchOutside(false);
        setCancelable(false);

        findViewById(R.id.close_ll).setOnClickListener(v -> this.dismiss());

        findViewById(R.id.love_store_bnt).setOnClickListener(v -> {
            if (storyInfo != null && storyInfo.getPopup_button() != null) {
                // A non-blank button tag is treated as a deep link and opened directly; otherwise
                // love-history data is requested, and its result arrives in showLoveHistory.
                if (CommonUtils.isNotBlank(storyInfo.getPopup_button().getTag())) {
                    DeepLinkHandler.handleUrl(storyInfo.getPopup_button().getTag(), v.getContext());
                } else {
                    if (presenter != null) {
                        ((IntimacyPresenter) presenter).loadLoveHistory();
                    }
                }

            }
        });



        // Second binding pass, for data set before the views existed.
        bindStoryData();
    }

    @Override
    public void show() {
        super.show();
    }

    public void setBeLovedUserId(String beLovedUserId) {
        this.beLovedUserId = beLovedUserId;
    }

    @Override
    public void showLoadError() {

    }

    public void setFaceRenderer(FaceGifHelper faceRenderer) {
        this.faceRenderer = faceRenderer;
    }

    @Override
    public void onNetResult(NetError error) {

    }

    @Override
    public void showLoveHistory(LoveHistoryInitResult initResult) {
        // No navigation when the request returned nothing usable.
        if (initResult == null || initResult.data == null) {
            return;
        }

        // Opens the share-happiness step-two route, marking the source as friendly_detail and
        // passing the target user id and the returned data as extras.
        ARouter.getInstance()
                .build("/love/ShareHappinessStep2Activity")
                .withSerializable("LOVE_HISTORY_KEY_COME_FROM_INTIMACY", "friendly_detail")
                .withSerializable("LOVE_HISTORY_KEY_BE_LOVE_USER_ID", beLovedUserId)
                .withSerializable("LOVE_HISTORY_KEY_NYAMIC_INIT_CFG", initResult.data)
                .navigation();

    }

    /**
     * Read only in bindStoryData, so call it before onCreate or before setStoryInfo for it to take
     * effect.
     */
    public void setTopMargin(int topMargin) {
        this.topMargin = topMargin;
    }

    @Override
    public void setPresenter(IntimacyBaseView presenter) {
        this.presenter = presenter;
    }
}
