/*
 * Provides a full-screen overlay for a short-video player. It inflates the room layout, wires the
 * gift, praise and close controls, and shows share and praise counts for the blog passed to
 * setUserInfo. The host must call setmActivity and setmFragmentManager first: the close and praise
 * paths dereference activity, and the gift path needs the fragment manager. Server work runs on
 * async tasks that report back here: BlogPraiseAsyncTask ends in doAfterAscTask, and
 * ShareCountTask ends in its listener. The video download and the delayed share-icon effect reach
 * the UI as VideoHandler messages 1 and 0. stop and shareBlog set the stopped flag, and
 * startPulseAnimation clears it.
 */
package com.obdario.live.Fragment;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.entity.Gift;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.asynctask.CallbackAsyncTask;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CircleImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.adapter.BlogAdapter2;
import com.obdario.dynamic.asynctask.BlogPraiseAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogPraiseBean;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.live.utils.AnimUtils;
import com.obdario.live.utils.GestureListener;
import com.obdario.live.view.ChatTipsFragmentDialog;
import com.obdario.more.view.widget.PhotoSharePraiseView;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.File;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as its own click listener, as the ParamsCallback whose result code 1 carries accost info,
 * and as the AscTaskCallback that receives BlogPraiseAsyncTask results.
 */
public class SVideoRoomView extends FrameLayout implements View.OnClickListener, ParamsCallback, AscTaskCallback {

    public LinearLayout tool_bar;
    public RelativeLayout rel_room;

    private ImageView iv_close;
    public ImageView iv_pause;
    public PhotoSharePraiseView photo_share;
    public PhotoSharePraiseView photo_praise;

    LinearLayout ll_gift;
    Activity activity;
    private View tv_share_tip;
    Context context;
    private TextView accost_price;
    private FragmentManager fragmentManager;
    private BlogEntity blog;
    AccostInfo accostInfo;
    private WaitDialog loadingDialog;
    private ImageView iv_heart;
    private View rootView;


    /**
     * A no-argument Handler binds to the looper of the thread that builds this view, so download
     * results are handled on that thread.
     */
    private VideoHandler handler = new VideoHandler();


    boolean stopped;//暂停视频片段播放的标志
    public ImageView iv_bg;//背景图


    /**
     * Copied from the accost info at the start of each sendAccostGift, then passed to AccostTask.
     */
    private String giftId = "";
    private String msgId = "";

    public SVideoRoomView(@NonNull Context context) {
        this(context, null);
    }

    public SVideoRoomView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Inflates fragment_room with this view as the parent, so the layout's children are attached
     * directly to this FrameLayout.
     */
    public SVideoRoomView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.fragment_room, this);
        ll_gift = (LinearLayout) rootView.findViewById(R.id.ll_gift);
        tool_bar = (LinearLayout) rootView.findViewById(R.id.tool_bar);
        ll_gift.setOnClickListener(this);
        accost_price = (TextView) rootView.findViewById(R.id.accost_price);
        iv_pause = (ImageView) rootView.findViewById(R.id.iv_pause);
        rel_room = (RelativeLayout) rootView.findViewById(R.id.rel_room);
        // Touches on the room area go to a GestureListener that is built around a selectedType
        // holding this view.
        rel_room.setOnTouchListener(new GestureListener(new selectedType(this)));
        photo_share = (PhotoSharePraiseView) rootView.findViewById(R.id.photo_share);
        photo_praise = (PhotoSharePraiseView) rootView.findViewById(R.id.photo_praise);
        photo_praise.setOnClickListener(this);
        iv_heart = (ImageView) rootView.findViewById(R.id.iv_heart);
        iv_close = (ImageView) rootView.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(this);
        iv_bg = (ImageView) rootView.findViewById(R.id.iv_bg);
        tv_share_tip = rootView.findViewById(R.id.share_tip);
        ChatMessageDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        TextView tv_accost_name = (TextView) rootView.findViewById(R.id.tv_accost_name);
        // The accost button label comes from AccostManager rather than from the layout.
        tv_accost_name.setText(AccostManager.getInstance().getAccostButtonText());
    }

    /**
     * Does nothing until a save has created the loading dialog; both download callbacks and
     * handler message 1 call it.
     */
    public void dismissDialog() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Removes any pending message 0, so the share-icon effect queued by setDuration does not run
     * after a stop.
     */
    public void stop() {
        stopped = true;
        handler.removeMessages(0);
    }

    // Shows the download / report choices, only while the player activity is on top
    void showMoreDialog(BlogEntity entity) {
        // Any context other than the player activity shows nothing.
        if (context != null && context instanceof PLVideoTextureViewActivity && ((PLVideoTextureViewActivity) context).onTop) {
            ListDialog listDialog = new ListDialog(getContext());
            ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>();
            AppUtils.addListItem(1, "下载保存", list);
            // Item 2 appears only for a blog posted by someone else, and not when the player
            // activity reports getFromActivity of 1.
            if (entity != null && !UserManager.getInstance().getUserId().equals(entity.getUserid())) {
                if (!(activity instanceof PLVideoTextureViewActivity) || 1 != ((PLVideoTextureViewActivity) activity).getFromActivity()) {
                    AppUtils.addListItem(2, "举报", list);
                }
            }
            listDialog.setItemList(list);
            listDialog.setDialogTitle("请选择");
            listDialog.setOnItemClickListener(new MoreDialogItemListener(this, entity));
            listDialog.show();
        }
    }

    // Pulses the share icon twice
    void startPulseAnimation() {
        stopped = false;
        // Scales 1.0 to 1.1 and back twice over 2000 ms, so each rise or fall lasts about 500 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 1.1f, 1.0f, 1.1f, 1.0f);
        animator.setDuration(2000);
        animator.addUpdateListener(new PulseUpdateListener(this));
        animator.addListener(new PulseAnimatorListener(this));
        animator.start();
    }


    /**
     * Message 0 is the delayed share-icon effect queued by setDuration; message 1 comes from
     * saveVideo's download callback, with the saved path as obj.
     */
    private class VideoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // Clears the share count and swaps in the pyq icon before animating.
                    photo_share.getTv_share_num().setText("");
                    photo_share.getIv_share().setImageResource(R.drawable.ms_dynamic_share_pyq);
                    // Runs 1 → 0.5 → 0 → 0.5 → 1 over 2000 ms; the update and end listeners both
                    // receive this view.
                    ValueAnimator widthAnimator = ValueAnimator.ofFloat(1, 0.5f, 0, 0.5f, 1);
                    widthAnimator.setDuration(2000);
                    widthAnimator.addUpdateListener(new ColorUtil(SVideoRoomView.this));
                    widthAnimator.addListener(new avatarItem(SVideoRoomView.this));
                    widthAnimator.start();
                    break;
                case 1:
                    dismissDialog();
                    // A non-String obj skips the media scan, but the success toast below still
                    // shows.
                    if (msg.obj instanceof String) {
                        String path = (String) msg.obj;
                        //发送广播通知更新资源库
                        ApplicationBase.instance.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(path))));
                    }
                    AppHelper.showToast("视频保存成功");
                    break;
                default:
                    break;
            }
        }


    }


    @Override
    public void onResult(int i, Map<String, Object> map) {
        // Only result code 1 is handled. A map without an AccostInfo under that key keeps the
        // earlier value, so the else branch runs only when none is held at all.
        if (i == 1) {
            Object accostInfoValue = map.get("accostInfo");
            if (accostInfoValue instanceof AccostInfo) {
                accostInfo = (AccostInfo) accostInfoValue;
            }
            if (accostInfo != null) {
                // The price label is written only for a non-empty gold value other than "0", for
                // example gold "30" shows "(30金币)"; otherwise the earlier text stays.
                if (!StringUtils2.isNullOrEmpty(accostInfo.getDialog().getGold()) && !accostInfo.getDialog().getGold().equals("0")) {
                    accost_price.setText("(" + accostInfo.getDialog().getGold() + "金币)");
                }

                ll_gift.setEnabled(true);
            } else {
                accost_price.setText("");
                ll_gift.setEnabled(false);
            }
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_gift:
                EventTracker.onEvent("DTSP_ds");
                // The heart is tagged 0 and bounces 1.0 → 1.3 → 1.0 over 1000 ms on every tap,
                // before the checks below, so it plays even when nothing is sent.
                iv_heart.setTag(0);
                AnimUtils.startScaleAnimation(iv_heart, 1000, 0, false, new BounceInterpolator(), 1.0f, 1.3f, 1.0f);
                // Nothing is sent unless setUserInfo has supplied a blog, the host has set a
                // fragment manager, and accost info is held.
                if (blog != null && fragmentManager != null && accostInfo != null) {
                    // The tip flag is keyed per user id; AccostTipsClickListener sets it when the tip is confirmed.
                    boolean ifPopedAccostTips = PrefsStore.getBoolean("popedAccostTips" + UserManager.getInstance().getUserId(), false);
                    // The first time for this user, the tip dialog opens and cannot be dismissed
                    // by an outside touch; later taps send the gift directly.
                    if (!ifPopedAccostTips) {
                        final ChatTipsFragmentDialog dialog = new ChatTipsFragmentDialog();
                        dialog.setCancelOnTouchOutside(false);
                        dialog.setContent(accostInfo == null ? "" : accostInfo.getDialog().getContent());
                        dialog.setCallback(new AccostTipsClickListener(this, dialog));
                        FragmentTransaction mTransaction = fragmentManager.beginTransaction();
                        dialog.show(mTransaction, "ChatTipsFragmentDialog");
                    } else {
                        sendAccostGift(accostInfo);
                    }
                }
                break;
            case R.id.iv_close:
                activity.finish();
                break;
            case R.id.photo_praise:
                ((PLVideoTextureViewActivity) activity).showHeartAnimation(DensityUtil.getScreenWidth() / 2, DensityUtil.getScreenHeight() / 2 + DensityUtil.dip2px(ApplicationBase.instance, 50.0f) / 2);
                ((PLVideoTextureViewActivity) activity).showHeart = false;
                loadShareCount();
                break;
        }
    }


    //更新转发 点赞数据
    public void setUserInfo(BlogEntity blog) {
        // blog must not be null, because its counts are read right away; getAccost then refreshes
        // the accost info.
        this.blog = blog;
        getAccost();
        updateShareView(photo_share.getTv_share_num(), blog.getShares(), photo_share.getIv_share(), R.drawable.video_share_icon_1, R.drawable.video_share_icon_0);
        updateShareView(photo_praise.getTv_share_num(), blog.getPraises(), photo_praise.getIv_share(), R.drawable.video_praise_icon_2, R.drawable.video_praise_icon_1);
        // The share tip stays until shareBlog stores this flag, whose key uses the class's simple
        // name, so every instance shares it.
        if (!PrefsStore.getBoolean("popedLiveShareTip_" + SVideoRoomView.class.getSimpleName(), false)) {
            tv_share_tip.setVisibility(VISIBLE);
            tv_share_tip.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    shareBlog();
                }
            });
        }
        // The gift control is hidden when AppUtils.isGenderEqual reports true for the poster's id.
        if (this.blog != null && AppUtils.isGenderEqual(this.blog.getUserid())) {
            ll_gift.setVisibility(GONE);
        } else {
            ll_gift.setVisibility(VISIBLE);
        }
    }

    public void setDuration(long duration) {
        if (duration > 0) {
            // Queues message 0 at twice the given value, read as milliseconds, so 15000 becomes
            // 30000 ms; zero or negative queues nothing. Each call adds another message, and stop
            // clears them all.
            handler.sendMessageDelayed(handler.obtainMessage(0), duration * 2);
        }
    }

    /**
     * Saves the blog's video into the app's video folder (a loading dialog shows meanwhile); once
     * saved the handler tells the media store and the user (message 1 with the path).
     */
    void saveVideo(BlogEntity entity) {
        if (entity == null || TextUtils.isEmpty(entity.getVideo_url())) {
            return;
        }
        if (loadingDialog == null) {
            loadingDialog = new WaitDialog(context);
        }
        // A single dialog is created once and reused across saves.
        loadingDialog.restartAndShow();
        File dir = new File(com.obdario.common.util.StorageManager.videoDir);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        com.obdario.common.util.FileDownloader downloader = new com.obdario.common.util.FileDownloader(entity.getVideo_url(),
                new com.obdario.common.util.callback.ResultCallback() {
                    @Override
                    public void onResult(String path) {
                        // The path goes through the handler, so the dialog, the media scan and the
                        // toast run on the handler's thread.
                        handler.sendMessage(handler.obtainMessage(1, path));
                    }

                    @Override
                    public void onStatus(int status) {
                        // Any status report only closes the dialog; no toast is shown on this
                        // path.
                        dismissDialog();
                    }
                }, true);
        // The file is named from the blog id, so id 42 gives svideo_42.mp4, and saving the same
        // blog again writes to the same path.
        downloader.setFilePath(new File(dir, "svideo_" + entity.getId() + ".mp4").getAbsolutePath());
        downloader.startDownloadAsync();
    }

    /**
     * Does nothing without a blog or when the context is not an Activity. The image URL is the
     * first picture's thumb, or its large URL when the thumb is blank, and it stays empty when
     * there are no pictures.
     */
    public void report() {
        if (blog != null) {
            String imgUrl = "";
            if (DisplayUtils.isNotEmpty(blog.getPictures())) {
                imgUrl = blog.getPictures().get(0).getThumb();
                if (CommonUtils.isBlank(imgUrl)) {
                    imgUrl = blog.getPictures().get(0).getLarge();
                }
            }
            if (getContext() instanceof Activity) {
                ReportParamsBean entity = new ReportParamsBean((Activity) getContext());
                entity.setUserid(blog.getUserid());
                entity.setReportScene("blog");
                entity.setBlogId(StringUtils2.parseLongSafe(blog.getId()));
                entity.setImageUrl(StringUtils2.emptyToDefault(imgUrl));
                CommonUtils2.showReportDialog(entity);
            }
        }
    }

    public void setmActivity(Activity activity) {
        this.activity = activity;
    }

    public void setmFragmentManager(FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
    }

    /**
     * Shows the count with the first icon when it parses above zero; otherwise blanks the text and
     * uses the second icon. For example "3" keeps "3" with drawableId, and "0" shows nothing with
     * drawableIdTwo.
     */
    private void updateShareView(TextView tv, String count, CircleImageView iv, int drawableId, int drawableIdTwo) {
        tv.setText(count);
        if (StringUtil2.toInt(tv.getText().toString()) > 0) {
            iv.setImageResource(drawableId);
        } else {
            tv.setText("");
            iv.setImageResource(drawableIdTwo);
        }
    }

    public void loadShareCount() {
        if (this.blog == null) {
            return;
        }
        // The result returns through doAfterAscTask, because this view is the task's callback.
        new BlogPraiseAsyncTask(this).execute(blog.getId());
    }

    public void shareBlog() {
        // Hides the share tip for good and marks playback stopped before asking the server for the
        // new share count.
        PrefsStore.saveBoolean("popedLiveShareTip_" + SVideoRoomView.class.getSimpleName(), true);
        tv_share_tip.setVisibility(GONE);
        stopped = true;
        ShareCountTask shareCountTask = new ShareCountTask();
        shareCountTask.setListener(new CallbackAsyncTask.ProgressCallback() {
            @Override
            protected void onPostExecute(Object o) {
                // A non-empty count updates the blog, the matching entry in the shared
                // BlogAdapter2 list, and the share counter; an empty result changes nothing.
                String result = (String) o;
                if (!StringUtil2.isEmpty(result)) {
                    blog.setShares(result);
                    if (BlogAdapter2.instance != null) {
                        BlogEntity mBlog = BlogAdapter2.instance.getBlogById(blog.getId());
                        if (mBlog != null) {
                            mBlog.setShares(result);
                            BlogAdapter2.instance.notifyDataSetChanged();
                        }
                    }
                    updateShareView(photo_share.getTv_share_num(), result, photo_share.getIv_share(), R.drawable.video_share_icon_1, R.drawable.video_share_icon_0);
                }
            }
        });
        // Reads blog directly, so this must run after setUserInfo; action "2" is sent with the
        // blog and poster ids.
        shareCountTask.execute("" + blog.getId(), blog.getUserid(), "2");
    }

    /**
     * Returns the server's share string only for a successful HTTP 200 reply whose errno is 0;
     * every other case returns the empty string, which the listener ignores.
     */
    private class ShareCountTask extends CallbackAsyncTask {
        private String shareResult = "";

        @Override
        protected Object doInBackground(Object[] params) throws JSONException {
            // Expects three Strings: the blog id, which must parse as a long, the poster id, and
            // the action.
            String strs[] = {(String) params[0], (String) params[1], (String) params[2]};
            String blogId = strs[0];
            String blogUserId = strs[1];
            String action = strs[2];
            HttpNet.HttpResult httpResult = ApiRequests.getBlogShare(Long.parseLong(blogId), blogUserId, action);
            if (httpResult.success && httpResult.code == HttpURLConnection.HTTP_OK) {
                try {
                    JSONObject jsStr = new JSONObject(httpResult.body);
                    // errno must be an Integer and share a String; a missing key throws
                    // JSONException, which is caught below and leaves the result empty.
                    int errno = (Integer) jsStr.get("errno");
                    if (errno == 0) {
                        shareResult = (String) jsStr.get("share");
                    }
                } catch (JSONException e) {
                    // the share count stays empty
                }
            }
            return shareResult;
        }
    }

    public void getAccost() {
        // Overwrites any info stored earlier by onResult with the one from CommonUtils2.
        this.accostInfo = CommonUtils2.getAccostInfo();
    }


    public void sendAccostGift(AccostInfo accostInfo) {
        // The ids are recorded first, so they are set even when the coin check below stops the
        // send.
        giftId = accostInfo.getGift_info().getId();
        msgId = accostInfo.getMsg_info().getId();
        // When isInterInsuffDisabled is true and the stored goldcoin count is below the gift
        // price, the payment list opens instead; 20 coins against price 30 stops here. This path
        // needs context to be a FragmentActivity.
        if (CommonUtils2.isInterInsuffDisabled() && StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0")) < StringUtils2.parseIntSafe(accostInfo.getGift_info().getPrice()) * 1) {
            CommonUtils2.showPaymentList((FragmentActivity) context);
            return;
        }
        startGiftService(accostInfo.getMsg_info().getContent(), accostInfo.getGift_info());
        if (blog != null && !TextUtils.isEmpty(blog.getUserid())) {
            // With a poster id, AccostTask reports back to this view with the scene svideo and
            // count 1; event 105 is logged either way.
            new AccostTask(this).execute(blog.getUserid(), giftId, msgId, "svideo", "1");
        }
        EventTracker.logEvent(105);
    }


    /**
     * Sends only when there is a poster id: one unit of the gift, blog id extra 0, and the accost
     * text.
     */
    public void startGiftService(String actionText, Gift gift) {
        if (blog != null && !TextUtils.isEmpty(blog.getUserid())) {
            context.startService(
                    new Intent(context, SendGiftIntentService.class)
                            .putExtra("gift", gift)
                            .putExtra("userId", blog.getUserid())
                            .putExtra("mBlog_id", 0)
                            .putExtra("accostText", actionText)
                            .putExtra("gift_number", "1")
            );
        }

    }

    @Override
    public void doAfterAscTask(BaseBean bean) {
        // Any bean other than BlogPraiseBean is ignored.
        if (bean instanceof BlogPraiseBean) {
            BlogPraiseBean praiseBean = (BlogPraiseBean) bean;
            if (bean.getErrno() == 0) {
                // The praise count is raised by one locally, "7" becoming "8", and an
                // EVENT_CODE_0020 event carries the blog to subscribers.
                int a = StringUtils2.parseIntSafe(blog.getPraises()) + 1;
                blog.setPraises(a + "");
                updateShareView(photo_praise.getTv_share_num(), blog.getPraises(), photo_praise.getIv_share(), R.drawable.video_praise_icon_2, R.drawable.video_praise_icon_1);
                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0020", blog));
                if ("1".equals(praiseBean.getIs_send_message())) {
                    if (getContext() instanceof Activity) {
                        CommonUtils2.showBlogGuideDialog((Activity) getContext(), blog, "1");
                    }
                }
            } else {
                // VIP status codes go to the shared status handler, addressed to the poster when
                // known. Other errors show the server text as a toast only while showHeart is
                // false, as it is after a praise tap.
                if (CommonUtils2.isVipStatusCode(bean.getErrno())) {
                    CommonStatus commonStatus = CommonStatus.create(bean.getErrno()).setMessage(bean.getContent());
                    if (blog != null && CommonUtils.isNotBlank(blog.getUserid())) {
                        commonStatus.setToUserId(blog.getUserid());
                    }
                    CommonUtils2.handleCommonStatus(commonStatus);
                } else if (!((PLVideoTextureViewActivity) activity).showHeart && !TextUtils.isEmpty(bean.getContent())) {
                    String hintMsg = bean.getContent();
                    DensityUtil.dip2px(ApplicationBase.instance, 100.0f);
                    AppHelper.showCenterToast(hintMsg);
                }
            }
        }
    }
}
