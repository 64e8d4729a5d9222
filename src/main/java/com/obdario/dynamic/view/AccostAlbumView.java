/*
 * Overlay for an album photo with share, praise and accost (gift) controls, active only when its
 * context is a PhotosActivity. hideActions, bindData and startShare return early otherwise.
 * bindData fills the counters, icons and one-time share tip from a DragUserAlbumInfo and wires the
 * click handlers. Share goes through shareClick to startShare, which opens the share screen and
 * runs ShareCountTask. That task fetches the new share count, then updates the database, the info
 * object, the event bus and the counter. Praise is handed to the activity's requestPraise; the
 * gift control plays animations and sends an accost request.
 */
package com.obdario.dynamic.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.accost.AccostResultCallback;
import com.obdario.accost.AccostSender;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.PraiseEventData;
import com.obdario.more.util.ShareHelper;
import com.obdario.more.view.PhotosActivity;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.db.album.AlbumDao;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class AccostAlbumView extends FrameLayout {
    /**
     * Static and shared by every instance; it is shown for the placeholder photo (m_id -1) and
     * replaced when startShare gets a fresh count for that photo.
     */
    public static String defaultShareNum = "0";
    private TextView shareTipView;

    PhotoSharePraiseView praiseView;
    private PhotoSharePraiseView shareView;
    private LinearLayout giftLayout;
    private SVGAImageView heartView;
    private TextView priceView;

    /**
     * Stays null when the context is not a PhotosActivity.
     */
    private PhotosActivity activity;
    public int[] locationOnScreen = new int[2];

    public AccostAlbumView(Context context) {
        this(context, null);
    }

    public AccostAlbumView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostAlbumView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        if (context instanceof PhotosActivity) {
            this.activity = (PhotosActivity) context;
        }
        LayoutInflater.from(getContext()).inflate(R.layout.accost_album_view, this);
        shareTipView = findViewById(R.id.share_tip);
        praiseView = findViewById(R.id.photo_praise);
        shareView = findViewById(R.id.photo_share);
        giftLayout = findViewById(R.id.ll_gift);
        heartView = findViewById(R.id.iv_heart);
        priceView = findViewById(R.id.accost_price);
        // Queued on praiseView rather than run in the constructor, so it runs later on the UI
        // thread after the view is attached.
        praiseView.post(new LocationRunnable(this));

        TextView nameTxt = findViewById(R.id.tv_accost_name);
        nameTxt.setText(AccostManager.getInstance().getAccostButtonText());
    }

    public void hideActions() {
        if (activity == null) return;

        shareView.setVisibility(View.GONE);
        praiseView.setVisibility(View.GONE);
    }

    public void bindData(final DragUserAlbumInfo info, final int position) {
        if (activity == null) return;

        // Gives each page's praise control a distinct tag, e.g. "praise3" for position 3.
        praiseView.setTag("praise" + position);

        if (info.m_id == -1) {
            shareView.getTv_share_num().setText(defaultShareNum);
        } else {
            shareView.getTv_share_num().setText(info.share);
        }

        praiseView.getTv_share_num().setText(info.m_praiseCount + "");

        // The count is read back from the label: e.g. "5" shows the active share icon, while "0"
        // shows the inactive icon and blanks the label.
        if (StringUtil2.toInt(shareView.getTv_share_num().getText().toString()) > 0) {
            shareView.getIv_share().setImageResource(R.drawable.video_share_icon_1);
        } else {
            shareView.getIv_share().setImageResource(R.drawable.video_share_icon_0);
            shareView.getTv_share_num().setText("");
        }

        // Praise has three states: a positive count that the user has praised (highlighted icon,
        // purple text), a positive count not praised (plain icon, white text), and a zero count
        // (empty label). The colour is set in every branch so a colour from an earlier binding
        // never lingers.
        if (StringUtil2.toInt(praiseView.getTv_share_num().getText().toString()) > 0) {
            if (info.m_myPraiseCount != 0) {
                praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_2_h);
                praiseView.getTv_share_num().setTextColor(Color.parseColor("#bb8aff"));
            } else {
                praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_2);
                praiseView.getTv_share_num().setTextColor(Color.parseColor("#ffffff"));
            }
        } else {
            praiseView.getIv_share().setImageResource(R.drawable.video_praise_icon_1);
            praiseView.getTv_share_num().setText("");
            praiseView.getTv_share_num().setTextColor(Color.parseColor("#ffffff"));
        }

        // The tip shows until it is dismissed once; clicking it saves the flag and calls
        // startShare directly, without the ShareHelper setup that shareClick does.
        if (!PrefsStore.getBoolean("popedLiveShareTip_PhotosActivity", false)) {
            shareTipView.setVisibility(VISIBLE);
            shareTipView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareTipView.setVisibility(GONE);
                    PrefsStore.saveBoolean("popedLiveShareTip_PhotosActivity", true);
                    startShare(info, shareView.getTv_share_num(), shareView.getIv_share(), position);
                }
            });
        }

        giftLayout.setVisibility(VISIBLE);
        shareView.setVisibility(View.VISIBLE);
        praiseView.setVisibility(View.VISIBLE);

        // Assumes getDialog() is non-null whenever accostInfo is set. A gold value of e.g. "30"
        // shows "(30金币)", while an empty value or "0" leaves the label as it was.
        if (activity.accostInfo != null) {
            if (!StringUtils2.isNullOrEmpty(activity.accostInfo.getDialog().getGold()) && !activity.accostInfo.getDialog().getGold().equals("0")) {
                priceView.setText("(" + activity.accostInfo.getDialog().getGold() + "金币)");
            }
        } else {
            priceView.setText("");
        }

        giftLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventTracker.onEvent("XC_ds");
                heartView.setImageResource(R.drawable.heartbeat);
                // Scales 1 → 0.95 → 1 on both axes together over 500 ms to give a press pulse.
                ObjectAnimator objectAnimatorX = ObjectAnimator.ofFloat(giftLayout, "scaleX", new float[]{1f, 0.95f, 1.0f});
                objectAnimatorX.setDuration(500L);
                ObjectAnimator objectAnimatorY = ObjectAnimator.ofFloat(giftLayout, "scaleY", new float[]{1f, 0.95f, 1.0f});
                objectAnimatorY.setDuration(500L);
                AnimatorSet set = new AnimatorSet();
                set.play(objectAnimatorX).with(objectAnimatorY);
                set.start();

                // When the accost animation cannot play, the heartbeat is handled at once through
                // hideHeart.
                if (!AccostManager.getInstance().playAccostAnimation(getContext(), heartView, new AccostAlbumFinishListener(AccostAlbumView.this))) {
                    hideHeart();
                }

                // The request is sent whether or not the animation played, and both callbacks are
                // empty, so its result does not change this view.
                if (activity != null && activity.currentAlbumInfo != null) {
                    new AccostSender(getContext(), activity.currentAlbumInfo.userid, activity.getSceneType(activity.currentAlbumInfo)).sendAccostRequest(new AccostResultCallback() {
                        @Override
                        public void onSuccess(Object msg) {

                        }

                        @Override
                        public void onError(int result, String msg) {

                        }
                    });
                }
            }
        });

        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareClick(info, position);
            }
        });

        praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Records the clicked control and clears isPraising on the activity before
                // requestPraise(info.m_id).
                activity.praiseView = (PhotoSharePraiseView) v;
                activity.isPraising = false;
                activity.requestPraise(info.m_id);
            }
        });
    }

    /**
     * Unlike the other entry points, this does not check activity and dereferences it, so it
     * should only be called when the context is a PhotosActivity. It marks the tip as seen and
     * installs a new ShareHelper in the static BlogShareView.shareCallback, tagged with the
     * owner's userid (or "") and the photo URL.
     */
    public void shareClick(final DragUserAlbumInfo info, final int position) {
        shareTipView.setVisibility(GONE);
        PrefsStore.saveBoolean("popedLiveShareTip_PhotosActivity", true);
        BlogShareView.shareCallback = new ShareHelper();
        BlogShareView.shareCallback.setSourceTag(activity.currentAlbumInfo != null ? activity.currentAlbumInfo.userid : "");
        BlogShareView.shareCallback.setSourceName(PhotosActivity.class.getName());
        BlogShareView.shareCallback.setImageUrl(info.m_imageNetWorkUrl);
        startShare(info, shareView.getTv_share_num(), shareView.getIv_share(), position);
    }

    final void hideHeart() {
        // Leaves the heart view alone once the hosting Activity is finishing or destroyed.
        if (getContext() instanceof Activity && (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed())) {
            return;
        }

        AccostManager.getInstance().playHeartbeat(heartView, false);
    }

    public void startShare(final DragUserAlbumInfo info, final TextView textView, CircleImageView imageView, final int position) {
        if (activity == null) return;
        // Looks up the owner by the current album's userid, or by "" when there is no current
        // album.
        UserInfo userInfo = activity.userInfoCache.getUserInfo(activity.currentAlbumInfo != null ? activity.currentAlbumInfo.userid : "");

        Intent it = new Intent(activity, BlogShareView.class);
        it.putExtra("fromView", "photo");
        it.putExtra("userInfo", userInfo);
        // The share screen opens first; the count request runs alongside it and does not wait for
        // the share to finish.
        activity.startActivity(it);

        ShareCountTask task = new ShareCountTask();
        task.setListener(new CallbackAsyncTask.ProgressCallback() {
            @Override
            protected void onPostExecute(Object result) {
                String msg = (String) result;
                // An empty result, which ShareCountTask returns on any failure, leaves the
                // database, info and label untouched.
                if (!StringUtil2.isEmpty(msg)) {
                    AlbumDao.updateShare(info.m_id, msg);
                    info.share = msg;
                    // Publishes the page position with 1 so other listeners can refresh that
                    // page's share state.
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0021", new PraiseEventData(position, 1)));
                    if (info.m_id == -1) {
                        defaultShareNum = msg;
                        textView.setText(defaultShareNum);
                    } else {
                        textView.setText(msg);
                    }
                    // Uses the same rule as bindData, so a non-positive count shows the inactive
                    // icon and an empty label.
                    if (StringUtil2.toInt(textView.getText().toString()) > 0) {
                        imageView.setImageResource(R.drawable.video_share_icon_1);
                    } else {
                        imageView.setImageResource(R.drawable.video_share_icon_0);
                        textView.setText("");
                    }
                }
            }
        });
        // Arguments are the photo id ("0" for the placeholder -1), the owner's userid or "", and
        // type "1"; e.g. m_id 42 gives {"42", userid, "1"}.
        String[] params = new String[]{info.m_id == -1 ? "0" : info.m_id + "", activity.currentAlbumInfo != null ? activity.currentAlbumInfo.userid : "", "1"};
        task.execute(params);
    }

    private class ShareCountTask extends CallbackAsyncTask {
        /**
         * Starts empty, so any failed request, non-200 reply, non-zero errno or parse error
         * returns "".
         */
        private String shareResult = "";

        @Override
        protected Object doInBackground(Object[] params) throws JSONException {
            String[] strings = (String[]) params;
            Long m_id = Long.parseLong(strings[0]);
            String userid = strings[1];
            String type = strings[2];
            HttpNet.HttpResult hr = ApiRequests.getBlogShare(m_id, userid, type);
            // Only a successful HTTP 200 reply is parsed.
            if (hr.success && hr.code == 200) {
                try {
                    JSONObject result = new JSONObject(hr.body);
                    // The casts require "errno" to be an integer and "share" to be a string in the
                    // JSON; the catch below handles only JSONException.
                    if ((Integer) result.get("errno") == 0) {
                        final String share = (String) result.get("share");
                        shareResult = share;
                    }
                } catch (JSONException e) {
                    // malformed response: keep the previous share count
                }
            }

            return shareResult;
        }
    }
}
