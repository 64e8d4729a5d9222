/*
 * Builds the overlay on a blog image viewer that holds the praise, gift (accost) and share buttons
 * for a post by another user. bindPraise fills in the counts from a BlogEntity and sends praise
 * and accost clicks to the host context, so that context must be a Multipic_LookBigImage. Share
 * clicks come from the one-time tip, from the share layout or from shareClick, and all of them go
 * through requestShare. requestShare asks the host to share, then runs ShareCountTask in the
 * background. A non-empty count returned by the task updates the entity, refreshes the share text
 * and icon, and is published as an event.
 */
package com.obdario.dynamic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.more.view.widget.PhotoPraiseView;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.opensource.svgaplayer.SVGAImageView;

import app.log.AppUtils;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AccostView extends FrameLayout {
    private PhotoPraiseView  praiseView;
    private LinearLayout     giftLayout;

    private SVGAImageView    heartView;
    private TextView         shareTip;
    private TextView         priceText;
    private CircleImageView  shareIcon;
    private RelativeLayout   shareLayout;
    private TextView         shareNumText;

    public AccostView(Context context) {
        this(context, null);
    }

    public AccostView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Inflates the layout with this view as parent, so the findViewById lookups below can find
        // the child views.
        LayoutInflater.from(getContext()).inflate(R.layout.accost_view, this);
        shareTip = (TextView) findViewById(R.id.share_tip);
        praiseView = (PhotoPraiseView) findViewById(R.id.photo_praise2);
        giftLayout = (LinearLayout) findViewById(R.id.ll_gift);
        heartView = (SVGAImageView) findViewById(R.id.iv_heart);
        priceText = (TextView) findViewById(R.id.accost_price);
        shareLayout = (RelativeLayout) findViewById(R.id.rel_share);
        shareIcon = (CircleImageView) findViewById(R.id.iv_share);
        shareNumText = (TextView) findViewById(R.id.iv_share_num);

        TextView tvAccostName = (TextView) findViewById(R.id.tv_accost_name);
        // The button label comes from AccostManager once, at construction; later binds do not
        // refresh it.
        tvAccostName.setText(AccostManager.getInstance().getAccostButtonText());
    }


    /**
     * Does nothing when entity is null or belongs to the current user, so the child views keep
     * their layout-default state. The praise view is tagged "praise" plus the position, for
     * example "praise3" for position 3. A praise click always targets albumList.get(0), so
     * albumList must hold at least one item by then.
     */
    public void bindPraise(final ArrayList<DragUserAlbumInfo> albumList, final DragUserAlbumInfo info, final BlogEntity entity, int position) {
        if (entity != null && !AppUtils.isCurrentUserId(entity.getUserid())) {
            praiseView.setTag("praise" + position);
            praiseView.setVisibility(View.VISIBLE);
            // The cast throws ClassCastException unless the view lives inside a
            // Multipic_LookBigImage.
            final Multipic_LookBigImage  lookBigImage = (Multipic_LookBigImage) getContext();
            praiseView.getTv_praise_num().setText(AppUtils.newStringBuilder("").append(entity.getPraises()).toString());
            // A count that parses above zero shows the filled icon. Otherwise the number text is
            // cleared, so a zero count shows only the empty icon.
            if (StringUtils2.parseIntSafe(entity.getPraises()) > 0) {
                praiseView.getIv_praise().setImageResource(R.drawable.video_praise_icon_2);
            } else {
                praiseView.getIv_praise().setImageResource(R.drawable.video_praise_icon_1);
                praiseView.getTv_praise_num().setText("");
            }
            praiseView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The animation starts at the horizontal centre of the screen and half of 50dp
                    // below the vertical centre. For example, on a 1080x1920 screen at density 3
                    // it starts at (540, 960 + 75).
                    lookBigImage.showPraiseAnimation(DensityUtil.screenWidth() / 2 , DensityUtil.screenHeight() / 2 + DensityUtil.dpToPx(ApplicationBase.instance, 50.0f) / 2 );
                    // Clears the host's praiseSent flag before the praise request is issued.
                    lookBigImage.praiseSent = false;
                    lookBigImage.praiseBlog(albumList.get(0).blog_id);
                }
            });
            giftLayout.setVisibility(View.VISIBLE);
            shareLayout.setVisibility(View.VISIBLE);
            // The share count is shown as received, but the icon changes only when that count
            // parses above zero.
            shareNumText.setText(entity.getShares());
            if (StringUtils2.parseIntSafe(entity.getShares()) > 0) {
                shareIcon.setImageResource(R.drawable.video_share_icon_1);
            }
            // Uses the same preference key as shareClick and the tip's own click handler. The tip
            // keeps appearing on each bind until one of them stores true.
            boolean popedLiveShareTip = PrefsStore.getBoolean("popedLiveShareTip_MultiImagePagerAdapter", false);
            if (!popedLiveShareTip) {
                shareTip.setVisibility(View.VISIBLE);
                shareTip.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        shareTip.setVisibility(View.GONE);
                        PrefsStore.saveBoolean("popedLiveShareTip_MultiImagePagerAdapter", true);
                        // Tapping the tip hides it for good and also performs the share.
                        requestShare(entity, shareNumText, shareIcon, info.m_imageNetWorkUrl);
                    }
                });
            }

            // Price text is set only when the host has accostInfo and its gold value is neither
            // empty nor "0". For example, a gold value of "20" becomes "(20" followed by the
            // suffix and ")". Without accostInfo the text is cleared.
            if (lookBigImage.accostInfo != null) {
                if (!StringUtils2.isNullOrEmpty(lookBigImage.accostInfo.getDialog().getGold())
                        && !lookBigImage.accostInfo.getDialog().getGold().equals("0")) {
                    priceText.setText(AppUtils.newStringBuilder("(").append(lookBigImage.accostInfo.getDialog().getGold()).append("金币)").toString());
                }
            } else {
                priceText.setText("");
            }

            giftLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventTracker.onEvent("DTZP_ds");
                    heartView.setImageResource(R.drawable.heartbeat);
                    // A press pulse: both axes scale 1 to 0.95 to 1 over 500 ms, played together.
                    ObjectAnimator animX = ObjectAnimator.ofFloat(giftLayout, "scaleX", 1f, 0.95f, 1f);
                    animX.setDuration(500);
                    ObjectAnimator animY = ObjectAnimator.ofFloat(giftLayout, "scaleY", 1f, 0.95f, 1f);
                    animY.setDuration(500);
                    AnimatorSet animSet = new AnimatorSet();
                    animSet.play(animX).with(animY);
                    animSet.start();

                    // When playAccostAnimation returns false, the heartbeat is stopped at once.
                    // Either way, sendAccost runs afterwards.
                    if (!AccostManager.getInstance().playAccostAnimation(getContext(), heartView, new AccostViewFinishListener(AccostView.this))) {
                        stopHeartAnimation();
                    }

                    lookBigImage.sendAccost();
                }
            });

            shareLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    shareClick(entity, info.m_imageNetWorkUrl);
                }
            });
        }
    }

    /**
     * Marks the share tip as seen and hides it, then shares, the same as tapping the tip.
     */
    public void shareClick(BlogEntity entity, String m_imageNetWorkUrl){
        PrefsStore.saveBoolean("popedLiveShareTip_MultiImagePagerAdapter", true);
        shareTip.setVisibility(View.GONE);
        requestShare(entity, shareNumText, shareIcon, m_imageNetWorkUrl);
    }


    /**
     * 停止心跳动画
     */
    final void stopHeartAnimation() {
        // Returns without touching the heart view when the host Activity is finishing or already
        // destroyed.
        if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            return;
        }
        AccostManager.getInstance().playHeartbeat(heartView, false);
    }

    /**
     * 分享信息
     * @param entity 数据信息
     * @param shareNumText 分享数文本框
     * @param shareIcon 分享图标
     * @param shareUrl 分享的图片地址
     */
    private void requestShare(final BlogEntity entity, final TextView shareNumText, final CircleImageView shareIcon, String shareUrl) {
        ((Multipic_LookBigImage) getContext()).shareBlog(entity, shareUrl);
        // The host's shareBlog runs first, then the task fetches the updated share count.
        ShareCountTask task = new ShareCountTask();
        task.setListener(new CallbackAsyncTask.ProgressCallback() {
            @Override
            protected void onPostExecute(Object result) {
                String share = (String) result;
                // An empty result leaves the entity and the displayed count unchanged.
                if (!StringUtil2.isEmpty(share)) {
                    entity.setShares(share);
                    EventPublisher.getInstance().sendEvent(new EventMessage<BlogEntity>("EVENT_CODE_0020", entity));
                    shareNumText.setText(share);
                    if (StringUtils2.parseIntSafe(share) > 0) {
                        shareIcon.setImageResource(R.drawable.video_share_icon_1);
                    }
                }
            }
        });
        // Parameters are the blog id as text, the user id and the literal "2". doInBackground
        // parses the first one back with Long.parseLong, so a non-numeric id throws.
        task.execute(new String[]{entity.getId() + "", entity.getUserid(), "2"});
    }

    /**
     * Returns the "share" string from a response with errno 0, or "" in every other case.
     */
    private class ShareCountTask extends CallbackAsyncTask {
        private String share = "";

        @Override
        protected Object doInBackground(Object[] params) throws JSONException {
            String[] paramstring = (String[])params;
            HttpNet.HttpResult httpResult = ApiRequests.getBlogShare(Long.parseLong(paramstring[0]), paramstring[1], paramstring[2]);
            // Both the success flag and HTTP code 200 are required before the body is parsed.
            if (httpResult.success && httpResult.code == 200) {
                try {
                    JSONObject jsonObject = new JSONObject(httpResult.body);
                    int errno = (int) jsonObject.get("errno");
                    if (errno == 0) {
                        share = (String) jsonObject.get("share");
                    }
                } catch (JSONException e) {
                }
            }
            return share;
        }
    }
}
