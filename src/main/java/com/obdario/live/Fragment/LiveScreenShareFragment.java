/*
 * Shows a finished recording as a cropped first-frame preview with a paged row of share buttons,
 * and publishes the clip as a dynamic post or forwards it to external platforms. onCreateView
 * reads the arguments stored in onCreate and builds the pager. If the RecordView's raw file
 * exists, it stops recording and compresses the file on a single background executor. A share
 * click sets shareTarget and calls shareTo. The first call starts a publish task (type 101) and,
 * when videoPath is set, an upload (type 100); both report back through onResult into
 * handleResponse, which either publishes again with the uploaded url (type 102) or builds
 * shareEntity and forwards to shareByPlatform. recordView is read while the view is created, so
 * setRecordView has to be called before that for compression to start.
 */
package com.obdario.live.Fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.video.videocompress.builder.VideoCompressBuilder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.util.StringUtil2;
import com.obdario.dynamic.asynctask.PublishDynamicTask;
import com.obdario.live.activity.LiveShareActivity;
import com.obdario.live.streaming.view.RecordView;
import com.obdario.messaging.task.ResultTask;
import com.obdario.more.util.ShareUtils;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.DisplayUtil;
import com.obdario.view.adapter.ViewPagerAdapter;
import com.tencent.bugly.crashreport.BuglyLog;
import com.yqritc.scalablevideoview.ScalableVideoView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONException;
import org.json.JSONObject;

public class LiveScreenShareFragment extends BaseFragment implements AdapterView.OnItemClickListener, ParamsCallback {
    /**
     * Clip used for upload, album copy and preview; cleared while the raw recording is being
     * compressed and set back to the raw path if compression throws.
     */
    String videoPath = null;

    private LinearLayout videoTotalLayout;
    private ScalableVideoView videoView;
    private ImageView firstFrameImage;
    private RelativeLayout screenVideoLayout;
    private View rootView;
    private EditText inputText;

    private LinearLayout weixinMomentsLayout;
    private LinearLayout qzoneLayout;
    private LinearLayout weixinFriendLayout;
    private LinearLayout qqLayout;
    private LinearLayout dynamicLayout;
    private LinearLayout resetLayout;
    private LinearLayout sinaLayout;

    private ProgressDialog progressDialog;
    private RelativeLayout progressLayout;
    private ImageView waitImage;

    /**
     * Text of the input box, read only when an upload succeeds and then sent with the 102 publish.
     */
    private String commentText = "";
    private String nickName = "";
    private String anchorId = "";
    private ShareEntity shareEntity;
    private int recordTime = 0;
    /**
     * Also decides the publish mode in handleResponse: any value above 0 is an external platform,
     * 0 is the dynamic post.
     */
    private int shareTarget = -1;// 0-动态 1-微信朋友圈 2-QQ空间 3-微信好友 4-QQ 5-微博
    private int showIndex;

    /**
     * Only the value 1 makes shareTo log an analytics event for the chosen target.
     */
    private int shareFrom = 0;

    /**
     * Once 1, a later dynamic click through shareByPlatform only shows an "already shared" toast.
     */
    private int shared = 0;// 1 表示已分享到动态
    /**
     * Url returned by a successful upload (type 100), passed into the 102 publish.
     */
    private String shareUrl;
    /**
     * Taken from "blog_id" in a 101 reply and passed into the 102 publish, so it is null if the
     * 101 reply has not arrived yet.
     */
    private String blogId;

    private Bitmap thumbnail = null;

    /**
     * Static, so it is shared by every instance; when set it blocks share and reset clicks, and
     * this class only clears it.
     */
    public static boolean sharing;

    /**
     * Recomputed from shareTarget before each 102 publish (1 for platforms, 0 for the dynamic
     * post).
     */
    private int shareMode = 1;

    private ViewPager viewPager = null;
    private LinearLayout pointLayout = null;
    private int pageIndex = 0; //viewpager的点
    private ImageView[] indicators;  //viewpager的索引
    RecordView recordView;
    /**
     * Single thread, so compression jobs run one at a time in the order they are submitted.
     */
    ExecutorService executor = Executors.newSingleThreadExecutor();

    /**
     * Set when a publish starts and cleared when a 101 reply reports an error; nothing in this
     * class reads it.
     */
    boolean loading = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The keys must match what the caller puts into the bundle; mShowindex later chooses which
        // screen the reset button broadcasts to.
        Bundle arguments = getArguments();
        videoPath = arguments.getString("mVideoPath");
        recordTime = arguments.getInt("mRecordTime");
        showIndex = arguments.getInt("mShowindex");
        shareFrom = arguments.getInt("mShareFrom");
        nickName = arguments.getString("nickName");
        anchorId = arguments.getString("anchorId");
        arguments.getString("share_roomid");
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_screen_share, container, false);

        videoTotalLayout = (LinearLayout) rootView.findViewById(R.id.layout_video_total);
        screenVideoLayout = (RelativeLayout) rootView.findViewById(R.id.layout_screen_video_total);
        progressLayout = (RelativeLayout) rootView.findViewById(R.id.layout_progress_vidoe);
        firstFrameImage = (ImageView) rootView.findViewById(R.id.img_video_first);
        inputText = (EditText) rootView.findViewById(R.id.et_input);
        waitImage = (ImageView) rootView.findViewById(R.id.wait_img);

        screenVideoLayout.setOnClickListener(clickListener);
        videoTotalLayout.setOnClickListener(clickListener);

        videoView = rootView.findViewById(R.id.video_view);
        videoView.setOnClickListener(clickListener);
        try {
            videoView.setDataSource("");
        } catch (Exception e) {
        }

        // Has to run before the share-list loop below, because findShare inside it assigns the
        // platform layouts that the loop makes visible.
        initViewPager(rootView);

        // 获取视频首帧
        if (StringUtils2.isNotNullOrEmpty(videoPath)) {
            // The first frame becomes the preview image; the video view itself stays hidden in
            // both branches.
            thumbnail = AppHelper.videoFirstFrame(videoPath);
            if (thumbnail != null && thumbnail.getWidth() > 0 && thumbnail.getHeight() > 0) {
                // With a 1280x720 frame the targets are 1024x576, so the crop keeps the top-left
                // 1024x576 area; 0.8 of a positive size, truncated, never exceeds it, so the
                // clamps below leave the values unchanged.
                int targetWidth = (int) (0.8 * ((double) thumbnail.getWidth()));
                int targetHeight = (int) (0.8 * ((double) thumbnail.getHeight()));

                // 从左上角裁剪出宽高各 80% 的区域
                int realWidth = thumbnail.getWidth();
                int realHeight = thumbnail.getHeight();
                int thumbWidth = targetWidth > realWidth ? realWidth : targetWidth;
                int thumbHeight = targetHeight > realHeight ? realHeight : targetHeight;
                BuglyLog.e("ImageUtils", "怀疑这里存在OOM ImageUtils cropBitmap() ");
                // The thumbnail reference is replaced by the cropped bitmap, which is what the
                // preview image shows.
                thumbnail = Bitmap.createBitmap(thumbnail, 0, 0, thumbWidth, thumbHeight, null, false);

                firstFrameImage.setImageBitmap(thumbnail);
            }
            videoView.setVisibility(View.GONE);
        } else {
            videoView.setVisibility(View.GONE);
            firstFrameImage.setVisibility(View.VISIBLE);
        }

        rootView.findViewById(R.id.layout_video_first).setOnClickListener(clickListener);

        // initShare hid every platform layout, so only types returned by the share list are shown
        // again; unknown type strings fall through the switch and stay hidden.
        List<ShareEntity> shareEntities = ShareUtils.getShareList();
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                String type = shareEntities.get(i).getType();
                switch (type) {
                    case "weixin_moments": // 0 微信朋友圈
                        weixinMomentsLayout.setVisibility(View.VISIBLE);
                        break;
                    case "weixin":// 1 微信好友
                        weixinFriendLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qzone":// 2  QQ空间
                        qzoneLayout.setVisibility(View.VISIBLE);
                        break;
                    case "qq":// 3 QQ
                        qqLayout.setVisibility(View.VISIBLE);
                        break;
                    case "sina_weibo":// 4  微博
                        sinaLayout.setVisibility(View.VISIBLE);
                        break;
                }
            }
        }
        // Horizontal bar from 0 to 100 that neither a back press nor a touch outside can dismiss.
        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progressDialog.setMax(100);
        progressDialog.setCancelable(false);
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.setTitle("正在处理");
        try {
            // Clearing videoPath keeps uploads and album copies off the raw file while it is
            // compressed; any exception here, such as an unset recordView, skips compression
            // silently.
            if (new File(recordView.recordPath).exists()){
                recordView.stopRecord();
                videoPath = "";
                executor.execute(() -> {
                    try {
                        VideoCompressBuilder myFilter = new VideoCompressBuilder();
                        // Reads the raw recording and writes the compressed clip to the
                        // RecordView's output path; the listener gets this fragment so it can
                        // report back.
                        myFilter.setMode(3);
                        myFilter.setInputPath(recordView.recordPath);
                        myFilter.setOutputPath(recordView.outputPath);
                        myFilter.setOutputSize(720);
                        myFilter.setBitrate(1024);
                        myFilter.setListener(new VideoCompressListener(this));
                        myFilter.build().start();
                    } catch (Exception e) {
                        AppLogs.logWithLevel(5, "Morgan", "video compress error: " + e);
                        // Posting through rootView writes the fallback path on the main thread,
                        // where the click handlers read videoPath.
                        rootView.post(() -> videoPath = recordView.recordPath);
                    }
                });
            }
        }
        catch (Exception e)
        {

        }
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * Shares through shareByPlatform at once when a share entity exists and shareReady holds;
     * otherwise publishes (101) and, if a clip path exists, uploads (100), and the platform share
     * then happens in handleResponse. While compression is pending videoPath is empty, so only the
     * publish runs.
     */
    private void shareTo(int type) {
        AppLogs.logWithLevel(5, "Morgan", "------screenShare-------");
        if (shareEntity != null && shareReady) {
            shareByPlatform(type);
        } else {
            AppLogs.logWithLevel(5, "Morgan", "-------------");
            // Set back to true on every new publish; an upload error clears it, so the next click
            // publishes again even though a share entity already exists.
            shareReady = true;
            loading = true;
            new PublishDynamicTask(this, 101, "video", anchorId).execute();
            //上传视频
            if (!StringUtils2.isNullOrEmpty(videoPath)) {
                String path = videoPath;
                requestUpload(path);
            }
        }
        // Targets 0 to 5 each log their own fixed event id; other values log nothing.
        if (shareFrom == 1) {
            switch (type) {
                case 0:
                    EventTracker.onEvent(91);
                    break;
                case 1:
                    EventTracker.onEvent(96);
                    break;
                case 2:
                    EventTracker.onEvent(93);
                    break;
                case 3:
                    EventTracker.onEvent(95);
                    break;
                case 4:
                    EventTracker.onEvent(92);
                    break;
                case 5:
                    EventTracker.onEvent(97);
                    break;
                default:
                    break;

            }
        }
    }

    /**
     * 1 shows the overlay and starts the wait animation on its image; any other value only hides
     * the overlay.
     */
    private void setProgressVisible(int state) {
        if (state == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            Animation operatingAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.wait_animation);
            waitImage.startAnimation(operatingAnim);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Copies videoPath into DCIM/Camera under the storage root on a new thread, then asks the
     * media scanner to index the copy so galleries list it.
     */
    final void saveVideoToAlbum() {
        Thread saveThread = new Thread(new Runnable() {

            @Override
            public void run() {
                // A detached fragment has no activity, so the copy is abandoned before touching
                // storage.
                if (getActivity() == null) {
                    return;
                }

                // The copy runs only when this directory already exists; otherwise the method does
                // nothing.
                String myVidoeDir = UserManager.getInstance().getStorageRoot() + "/DCIM/Camera";
                if (AppUtils.fileExists(myVidoeDir)) {
                    String filename = StorageManager.getInstance().getFileName(videoPath);
                    // Keeps the source file name, or builds a time-based name ending in .mp4 when
                    // none can be taken from the path.
                    myVidoeDir = AppUtils.concatThree(myVidoeDir, "/", StringUtils2.isNullOrEmpty(filename) ? AppUtils.appendTimeAndString(new StringBuilder(), ".mp4") : filename);
                    String srcPath = videoPath;
                    String destFileName = myVidoeDir;

                    // 先创建目标目录
                    try {
                        // 文件路径 ---->>  目录路径
                        if (StringUtil2.isNotEmpty(destFileName)) {
                            // Errors creating the parent directory are swallowed; the stream
                            // opened below then fails and marks the copy as failed.
                            File targetFile = new File(destFileName);
                            File parent = targetFile.getParentFile();
                            if (parent != null) {
                                parent.mkdirs();
                            }
                        }
                    } catch (Exception e) {
                    }
                    // Stays 0 only if the whole copy ran without an exception; -1 skips the media
                    // scan.
                    int ret = 0;
                    InputStream srcFile = null;
                    OutputStream targetFile = null;
                    try {
                        // 创建文件
                        srcFile = new FileInputStream(srcPath);
                        // Opening the target creates the file or truncates an existing one with
                        // the same name.
                        targetFile = new FileOutputStream(destFileName);
                        byte[] buffer = new byte[3072];
                        int count;
                        // read returns -1 at end of file, which ends the loop; each pass writes
                        // only the bytes actually read into the 3 KB buffer.
                        while ((count = srcFile.read(buffer)) > 0) {
                            targetFile.write(buffer, 0, count);
                        }
                    } catch (Exception e) {
                        ret = -1;
                    } finally {
                        // Each stream is closed in its own try, so a failing close on the output
                        // still lets the input close.
                        try {
                            if (targetFile != null) {
                                targetFile.close();
                            }
                        } catch (Exception ioException) {
                        }
                        try {
                            if (srcFile != null) {
                                srcFile.close();
                            }
                        } catch (Exception ioException) {
                        }

                    }
                    // The scan broadcast uses the destination path, not the source, so the album
                    // copy is what gets indexed.
                    if (ret == 0) {
                        AppLogs.logWithLevel(5, "Morgan", "mVideoPath==" + myVidoeDir);
                        ApplicationBase.instance.sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.fromFile(new File(myVidoeDir))));
                    }
                }
            }
        });
        saveThread.start();
    }

    /**
     * The upload result comes back through onResult with type 100.
     */
    final void requestUpload(String path) {
        new ResultTask(this, 100).runTask(new String[]{path});
    }

    /**
     * 删除录制的视频文件
     */
    void deleteRecordFile() {
        // Removes the raw recording at recordView.recordPath if it exists; the result of delete is
        // not checked.
        if (!StringUtils2.isNullOrEmpty(recordView.recordPath)) {
            File file = new File(recordView.recordPath);
            if (file.exists()) {
                file.delete();
            }
        }
    }

    /**
     * Targets 1 to 4 read shareEntity, which shareTo or handleResponse sets before calling this.
     */
    private void shareByPlatform(int platformTag) {
        String wxAppId = "YOUR_WX_APP_ID";
        String sharetitleappv1url = "";
        String sharetitle2 = "如此之快你敢试吗？";
        String sharebody = "最真实、最即时的语音社区APP-悦声，我都被它惊呆了！";
        switch (platformTag) {
            // The dynamic post itself is made by the publish task in shareTo; this case only warns
            // when it was already shared.
            case 0:
                if (shared == 1) {
                    getActivity();
                    ToastUtils.showShort("你已分享过");
                }
                break;
            case 1:
                // An empty title falls back to the fixed slogan, an empty body to the empty string
                // and an empty app id to wxAppId.
                ShareUtils.shareUrlWithApiFallback(getActivity(), shareEntity.getImgurl(), shareEntity.getUrl(), StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? "如此之快你敢试吗？" : shareEntity.getTitle(), StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? sharetitle2 : shareEntity.getTitle(), StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? sharetitleappv1url : shareEntity.getBody(), StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? sharetitleappv1url : shareEntity.getBody(), StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? wxAppId : shareEntity.getAppid());
                break;
            case 2:
                // Qzone and QQ get the entity fields as they are, with no fallbacks.
                ShareUtils.shareToQzone2(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                break;
            case 3: {
                FragmentActivity activity = getActivity();
                String imgurl = shareEntity.getImgurl();
                String url = shareEntity.getUrl();
                // Unlike target 1, this case falls back to sharebody when the body is empty.
                String title = StringUtils2.isNullOrEmpty(shareEntity.getTitle()) ? sharetitle2 : shareEntity.getTitle();
                if (!StringUtils2.isNullOrEmpty(shareEntity.getTitle())) {
                    shareEntity.getTitle();
                }
                String body = StringUtils2.isNullOrEmpty(shareEntity.getBody()) ? sharebody : shareEntity.getBody();
                if (!StringUtils2.isNullOrEmpty(shareEntity.getBody())) {
                    shareEntity.getBody();
                }
                ShareUtils.shareLinkToWeChatFriend(activity, imgurl, url, title, body, StringUtils2.isNullOrEmpty(shareEntity.getAppid()) ? wxAppId : shareEntity.getAppid());
                break;
            }
            case 4:
                ShareUtils.shareToQQ2(getActivity(), shareEntity.getUrl(), shareEntity.getImgurl(), shareEntity.getTitle(), shareEntity.getBody());
                break;
            // Target 5 only calls hideShare, which reaches onHide, empty in this class.
            case 5:
                hideShare();
                break;
        }
    }

    /**
     * Delegates to onHide, which subclasses may override.
     */
    public void hideShare() {
        onHide();
    }

    /**
     * 初始化分享控件
     * *
     */
    private void initShare(View v) {

        // Platform buttons start hidden and are revealed later per share list; dynamic and reset
        // keep their inflated visibility. findShare must run first or these fields are null.
        weixinMomentsLayout.setVisibility(View.GONE);
        qzoneLayout.setVisibility(View.GONE);
        weixinFriendLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);

        weixinMomentsLayout.setOnClickListener(clickListener);
        qzoneLayout.setOnClickListener(clickListener);
        weixinFriendLayout.setOnClickListener(clickListener);
        qqLayout.setOnClickListener(clickListener);
        dynamicLayout.setOnClickListener(clickListener);
        resetLayout.setOnClickListener(clickListener);
        sinaLayout.setOnClickListener(clickListener);

    }

    /**
     * Looks up the buttons in the separately inflated share layout, not in rootView.
     */
    private void findShare(View v) {
        weixinMomentsLayout = (LinearLayout) v.findViewById(R.id.layout_weixin_pyq);
        qzoneLayout = (LinearLayout) v.findViewById(R.id.layout_qqzone);
        weixinFriendLayout = (LinearLayout) v.findViewById(R.id.layout_weixin_friend);
        qqLayout = (LinearLayout) v.findViewById(R.id.layout_qq);
        dynamicLayout = (LinearLayout) v.findViewById(R.id.layout_dynamic);
        resetLayout = (LinearLayout) v.findViewById(R.id.layout_reset);
        sinaLayout = (LinearLayout) v.findViewById(R.id.layout_sina);
    }

    /**
     * Builds the buttons into pages of five: dynamic first, then platforms in share-list order,
     * then reset; blank views pad the last page, and each page gets one indicator dot.
     */
    private void initViewPager(View v) {

        viewPager = v.findViewById(R.id.live_share_viewpaper);
        pointLayout = v.findViewById(R.id.layout_viewpager_point);
        LayoutInflater share_flater = (LayoutInflater) getActivity().getSystemService(getContext().LAYOUT_INFLATER_SERVICE);
        View shareView = share_flater.inflate(R.layout.fragment_live_screen_share_new, null);

        findShare(shareView);
        initShare(shareView);
        // The modulo arithmetic below uses the literal 5, so this value and those literals must
        // change together.
        int maxPerView = 5;

        List<View> viewList = new ArrayList<>();
        List<View> shareViewList = new ArrayList<>();
        // Dynamic and reset are always added, so the list has at least two entries and at least
        // one page exists.
        shareViewList.add(dynamicLayout);
        List<ShareEntity> shareEntities = ShareUtils.getShareList();
        if (shareEntities != null && shareEntities.size() > 0) {
            for (int i = 0; i < shareEntities.size(); i++) {
                String type = shareEntities.get(i).getType();
                switch (type) {
                    case "weixin_moments": // 0 微信朋友圈
                        shareViewList.add(weixinMomentsLayout);
                        break;
                    case "weixin":// 1 微信好友
                        shareViewList.add(weixinFriendLayout);
                        break;
                    case "qzone":// 2  QQ空间
                        shareViewList.add(qzoneLayout);
                        break;
                    case "qq":// 3 QQ
                        shareViewList.add(qqLayout);
                        break;
                    case "sina_weibo":// 4  微博
                        shareViewList.add(sinaLayout);
                        break;
                }
            }
        }
        shareViewList.add(resetLayout);

        // 用空白 View 补满最后一行
        int diff = (maxPerView - shareViewList.size() % 5) % 5;
        // Dynamic plus four platforms plus reset gives 6 views, (5 - 6 % 5) % 5 = 4 blanks, 10
        // views and 2 pages; with exactly 5 views the outer modulo yields 0 blanks.
        while (diff > 0) {
            View emptyView = new View(getContext());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.weight = 1;
            emptyView.setLayoutParams(params);

            shareViewList.add(emptyView);
            diff--;
        }
        // Both rows come from the inflated share layout; rootView never shows that layout itself.
        LinearLayout oneLayout = shareView.findViewById(R.id.layout_live_share_one);
        LinearLayout twoLayout = shareView.findViewById(R.id.layout_live_share_two);
        // addView throws for a view that still has a parent, so these rows are emptied before
        // their buttons are regrouped into new pages.
        oneLayout.removeAllViews();
        twoLayout.removeAllViews();
        LinearLayout tempLayout = null;
        // At every index divisible by 5 the finished row is stored and a new horizontal row
        // begins.
        for (int i = 0, c = shareViewList.size(); i < c; i++) {
            //每5个add一个LinearLayout
            if (i % 5 == 0) {
                if (null != tempLayout) {
                    viewList.add(tempLayout);
                }
                tempLayout = new LinearLayout(getContext());
                tempLayout.setOrientation(LinearLayout.HORIZONTAL);
            }
            tempLayout.addView(shareViewList.get(i));
        }
        // The last row is stored here because the loop only stores a row when the next one starts.
        if (null != tempLayout) {
            viewList.add(tempLayout);
        }

        // 7 dp converted to pixels for the dot size; the margins below are raw pixels.
        int pointSize = DensityUtil.dip2px(getActivity(), 7.0F);

        /**添加小圆点*/
        this.indicators = new ImageView[viewList.size()];

        // One dot per page, all unselected at first.
        for (int i = 0; i < viewList.size(); i++) {
            indicators[i] = new ImageView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.setMargins(6, 0, 6, 0);
            params.width = pointSize;
            params.height = pointSize;
            indicators[i].setLayoutParams(params);
            indicators[i].setImageResource(R.drawable.live_srceen_share_show_unselected);
            pointLayout.addView(indicators[i]);
        }

        // Safe to index because at least one page always exists; it marks the first page as
        // current.
        indicators[0].setImageResource(R.drawable.live_srceen_share_show_selected);

        //实例化适配器
        ViewPagerAdapter adapter = new ViewPagerAdapter(viewList, null);
        //适配器的绑定
        viewPager.setAdapter(adapter);

        //监听viewpager 设置对应点
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            // Redraws every dot so only the selected page's dot shows as selected.
            @Override
            public void onPageSelected(int i) {
                pageIndex = i;
                for (int j = 0; j < indicators.length; j++) {
                    indicators[j].setImageResource((pageIndex == j) ? R.drawable.live_srceen_share_show_selected : R.drawable.live_srceen_share_show_unselected);
                }
            }

            @Override
            public void onPageScrolled(int i, float v, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    /**
     * Empty in this class; the base fragment's visibility callback.
     */
    @Override
    public void onFragmentVisible(boolean visibility) {

    }

    /**
     * Empty in this class.
     */
    @Override
    public void onStopPlay() {

    }

    /**
     * Empty here, so hideShare and target 5 have no effect unless a subclass overrides it.
     */
    public void onHide() {
    }

    /**
     * 分享 Click
     */
    View.OnClickListener clickListener = new View.OnClickListener() {

        // Maps button ids to target codes: dynamic 0, moments 1, Qzone 2, friend 3, QQ 4, Weibo 5;
        // each share returns early while the static sharing flag is set.
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                // 朋友圈
                case R.id.layout_weixin_pyq:
                    if (sharing) return;
                    shareTarget = 1;
                    shareTo(shareTarget);
                    break;
                // QQ空间
                case R.id.layout_qqzone:
                    if (sharing) return;
                    shareTarget = 2;
                    shareTo(shareTarget);
                    break;
                // 微信好友
                case R.id.layout_weixin_friend:
                    if (sharing) return;
                    shareTarget = 3;
                    shareTo(shareTarget);
                    break;
                // QQ好友
                case R.id.layout_qq:
                    if (sharing) return;
                    shareTarget = 4;
                    shareTo(shareTarget);
                    break;

                case R.id.layout_sina:
                    if (sharing) return;
                    shareTarget = 5;
                    shareTo(shareTarget);
                    break;
                // Reset and the video area both leave this screen by broadcast, and they are
                // ignored while sharing.
                case R.id.layout_reset:
                case R.id.layout_screen_video_total:
                    if (!sharing) {
                        // A showIndex of 1 sends the live-fragment action; any other value sends
                        // the record-fragment action with from set to 1.
                        if (showIndex == 1) {
                            Intent intent = new Intent(BroadcastActions.ACTION_SHOW_LIVE_FRAGMENT);
                            intent.putExtra("index", 9);
                            ApplicationBase.instance.sendBroadcast(intent);
                        } else {
                            Intent intent = new Intent(BroadcastActions.ACTION_SHOW_RECORD_FRAGMENT);
                            intent.putExtra("index", 11);
                            intent.putExtra("from", 1);
                            ApplicationBase.instance.sendBroadcast(intent);
                        }
                    }
                    break;
                case R.id.layout_video_first:
                    // Falls back to the raw recording while videoPath is blank, for example during
                    // compression.
                    String filepath = CommonUtils.isNotBlank(videoPath) ? videoPath : recordView.recordPath;
                    AppHelper.openVideoPreview(getActivity(), filepath, "0");
                    break;
                case R.id.layout_dynamic:
                    if (sharing) return;
                    shareTarget = 0;
                    shareTo(shareTarget);
                    break;
            }
        }
    };

    /**
     * Starts true so the first click publishes; only an upload error (type 100) sets it false.
     */
    private boolean shareReady = true;



    /**
     * Has to be set before onCreateView, which reads recordPath and outputPath to start
     * compression.
     */
    public void setRecordView(RecordView recordView) {
        this.recordView = recordView;
    }
    /**
     * Parses a task reply: errno "0" is success, anything else is reported to the user. A
     * successful upload triggers the 102 publish, and a successful 101 publish prepares
     * shareEntity and shares it.
     */
    private void handleResponse(String result, int type) {
        if (StringUtils2.isNotNullOrEmpty(result)) {
            // A reply that does not parse as JSON is ignored with no message.
            JSONObject jsonObject = CommonUtils.parseJsonObject(result, false);
            if (jsonObject != null) {
                String errno = jsonObject.optString("errno");
                String content = jsonObject.optString("content");

                // A missing errno reads as an empty string and counts as an error.
                if (!StringUtils2.isNullOrEmpty(errno) && "0".equals(errno)) {
                    if (type == 100) {
                        shareUrl = jsonObject.optString("url");
                        commentText = inputText.getText().toString();
                        if (shareTarget > 0) {
                            shareMode = 1;
                        } else {
                            shareMode = 0;
                        }
                        // Sends screen size, uploaded url, duration, comment, mode, blogId and
                        // anchorId. onResult ignores type 102, so its reply never reaches this
                        // method.
                        new PublishDynamicTask(this, 102, String.valueOf(DisplayUtil.screenWidth), String.valueOf(DisplayUtil.screenHeight), shareUrl, String.valueOf(recordTime), commentText, shareMode, blogId, "video", anchorId, "").execute();
                    } else if (type == 101) {
                        // Hides the overlay first, so it is gone even when the platform share
                        // below does not run.
                        setProgressVisible(0);
                        String shareImg = "";
                        String sharelink = "";
                        // The success toast and the shared flag apply only to the dynamic target.
                        if (getActivity() != null && shareTarget == 0) {
                            getActivity();
                            ToastUtils.showShort("分享成功");
                            shared = 1;
                        }

                        if (jsonObject.has("blog_id")) {
                            try {
                                blogId = jsonObject.getString("blog_id");
                            } catch (JSONException e) {
                                blogId = "";
                            }
                        }
                        if (jsonObject.has("share")) {
                            JSONObject jsonShare = jsonObject.optJSONObject("share");
                            if (jsonShare != null) {
                                sharelink = jsonShare.optString("url");
                                shareImg = jsonShare.optString("imgurl");
                                try {
                                    // A malformed share object leaves shareEntity null, which
                                    // triggers the stored fallback below.
                                    shareEntity = ImageLoaderManager.gson.fromJson(jsonShare.toString(), ShareEntity.class);
                                } catch (Exception e) {
                                    shareEntity = null;
                                }
                            }

                        }
                        // Everything after this needs an activity; a detached fragment keeps the
                        // parsed entity but shares nothing.
                        if (getActivity() != null) {
                            AppHelper.hideKeyboard(getActivity(), inputText);
                            // The fallback entity receives the link and image from this reply,
                            // which stay empty strings if the reply had no share object.
                            if (shareEntity == null) {
                                shareEntity = LiveShareActivity.loadShareEntity(anchorId);
                                shareEntity.setUrl(sharelink);
                                shareEntity.setImgurl(shareImg);
                            }
                            // An empty app id is filled from the stored preference wx_share_key.
                            if (shareEntity != null && StringUtils2.isNullOrEmpty(shareEntity.getAppid())) {
                                shareEntity.setAppid(PrefsStore.getString("wx_share_key", ""));
                            }
                            // The {anchor_name} placeholder becomes nickName, or the app name
                            // string when nickName is empty; titles without it are left unchanged.
                            if (StringUtils2.isNotNullOrEmpty(shareEntity.getTitle()) && shareEntity.getTitle().indexOf("{anchor_name}") > -1) {
                                shareEntity.setTitle(shareEntity.getTitle().replace("{anchor_name}", StringUtils2.isNotNullOrEmpty(nickName) ? nickName : getString(io.agora.rtc.R.string.app_name)));
                            }
                            // The dynamic target (0) needs no platform call, since the publish
                            // itself was the share.
                            if (shareTarget > 0) {
                                shareByPlatform(shareTarget);
                            }
                        }
                    }
                } else {
                    // VIP-type error codes go to the common status handler; other errors show the
                    // server content, or a network-error text when it is empty.
                    if (CommonUtils2.isVipStatusCode(StringUtils2.parseIntSafe(errno))) { //对错误码进行处理，否则提示错误信息
                        CommonStatus commonStatus = CommonStatus.create(StringUtils2.parseIntSafe(errno)).setMessage(content);
                        CommonUtils2.handleCommonStatus(commonStatus);
                    } else if (getActivity() != null) {
                        getActivity();
                        ToastUtils.showShort(StringUtils2.isNullOrEmpty(content) ? "网络错误" : content);
                    }
                    // Each error path hides the overlay.
                    setProgressVisible(0);
                    // An upload error forces a fresh publish on the next click; a publish error
                    // only clears loading.
                    if (type == 100) {
                        shareReady = false;
                    } else if (type == 101) {
                        loading = false;
                    }
                }
            }
        }
    }

    /**
     * Only types 100 and 101 are handled; replies without a non-empty resultStr are dropped.
     */
    @Override
    public void onResult(int type, Map<String, Object> map) {
        String result;
        if (type == 100) {
            result = (String) map.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(result)) {
                handleResponse(result, type);
            }
            // sharing is cleared after every upload reply, whether or not it could be handled.
            sharing = false;
        } else if (type == 101) {
            result = (String) map.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(result)) {
                handleResponse(result, type);
            }
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }


    /**
     * Clears the static flag so a stale value cannot block share clicks in a later instance.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        sharing = false;
    }

}
