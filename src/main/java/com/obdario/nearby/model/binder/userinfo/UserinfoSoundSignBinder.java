/*
 * Binds the voice-signature row of a profile list. A bean with a non-blank url shows a playback
 * block with play/pause state, an SVGA animation and remaining seconds; without one it shows a
 * record entry, and a CheckRule overlay may cover either. The full bind stores the bean or rule as
 * the tag of each clickable view. The payload bind redraws only the state (payload 1) or the time
 * text (payload 2), so playback updates do not rebind the whole row. onClick reads those tags back
 * and then opens the recording screen, pauses, resumes or starts the shared MusicPlayerController,
 * or first runs a server check through SoundSignCheckCallback before playing another user's voice.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.utils.ClickUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.callback.ParamsCallback;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.nearby.asynctask.WeakStringCallbackTask;
import com.obdario.nearby.util.CheckRuleManager;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.EditProgress;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGAImageView;
import com.weihua.http.NetState;
import com.weihua.tools.SharePreferenceHelp;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONObject;

public class UserinfoSoundSignBinder extends ItemViewBinder<UserinfoSoundSignBinder.SoundSignBean, UserinfoSoundSignBinder.ViewHolder> implements View.OnClickListener{

    /**
     * When true, the row never navigates to recording and shows no guide text or enter arrow, even
     * on the user's own profile.
     */
    private boolean isReadOnly;//只读标识

    /**
     * Shared player passed in by the owner. When it is null, taps on the playback block do
     * nothing.
     */
    private MusicPlayerController audioPlayer;
    /** WeakStringCallbackTask holds its callback weakly, so the binder keeps the last check's. */
    private SoundSignCheckCallback soundSignCheckCallback;

    public UserinfoSoundSignBinder(boolean isReadOnly, MusicPlayerController controller) {
        this.isReadOnly = isReadOnly;
        this.audioPlayer = controller;
    }

    /**
     * An empty payload list falls back to super, which leads to the full two-argument bind. Each
     * Integer payload is applied in order, and payloads of other types are ignored.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull SoundSignBean item, @NonNull List<Object> payloads) {
        if(payloads == null || payloads.size() <= 0) {
            super.onBindViewHolder(holder, item, payloads);
        } else {
            for (int i = 0; i < payloads.size(); i++) {
                Object object = payloads.get(i);
                if(object instanceof Integer) {
                    switch ((Integer)object) {
                        case 1://状态变化
                            // Outside states 3 (playing) and 4 (paused), playTime is reset to 0 so
                            // the full length is shown. For example, totalTime 15000 and playTime
                            // 6400 while paused give (15000-6400)/1000 = 8 (integer division);
                            // after a stop the text shows 15.
                            if(item.getState() != 3 && item.getState() != 4) {
                                item.setPlayTime(0);
                            }
                            if (item.getState() == 3) {
                                // The SVGA view is started only when it is gone, so repeated state
                                // payloads while playing do not restart it; otherwise only the
                                // static icon is hidden.
                                if (holder.animationSvga.getVisibility() == View.GONE) {
                                    holder.animationSvga.setVisibility(View.VISIBLE);
                                    startAnimation(item, holder.animationIcon, holder.animationSvga);
                                } else {
                                    holder.animationIcon.setVisibility(View.INVISIBLE);
                                }
                                holder.statusIcon.setImageResource(R.drawable.userinfo_detail_sound_sign_stop);
                            } else {//暂停或停止放音
                                holder.animationIcon.setVisibility(View.VISIBLE);
                                if (holder.animationSvga.getVisibility() == View.VISIBLE) {
                                    holder.animationSvga.setVisibility(View.GONE);
                                    holder.animationSvga.stopAnimation();
                                }
                                holder.statusIcon.setImageResource(R.drawable.userinfo_detail_sound_sign_start);
                            }
                            //时间
                            holder.timeText.setText(String.format("%d \'\'", (item.totalTime - item.playTime) / 1000));
                            break;
                        case 2://进度变化
                            //播放时间
                            holder.timeText.setText(String.format("%d \'\'", (item.totalTime - item.playTime) / 1000));
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    @Override
    public void onClick(View v) {

        // The title view and the record layout share one branch; both carry the bean as their tag.
        switch (v.getId()) {
            case R.id.userinfoItemTitleView://点击头视图
            case R.id.soundSignRecordLayout://点击录制
                //防止快速重复点击
                if (ClickUtils.isFastClick()) {
                    return;
                }
                if(v.getTag() instanceof SoundSignBean){//判断tag是否是自定义数据类型
                    SoundSignBean soundSignBean = (SoundSignBean) v.getTag();//转换成自定义数据类型
                    // Only the owner of an editable row may record. Status "1" means the upload is
                    // under review: the configured notice is shown if it is non-blank, and no
                    // navigation follows.
                    if(CommonUtils2.isSelf(soundSignBean.getUserid()) && !isReadOnly) {
                        if("1".equals(soundSignBean.getStatus())) {
                            if (CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {//审核中
                                ToastUtils.showToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                            }
                            break;
                        }
                        // Opens the recording screen by its ARouter path.
                        ARouter.getInstance().build("/app/UserSignatureAudioActivity").navigation();//跳转
                    }
                }
                break;
            case R.id.soundSignPlayLayout://点击播放
                // Play taps use a different debounce helper from the title and record taps.
                if (CommonUtils2.isFastDoubleClick()) {
                    return;
                }
                if (v.getTag() instanceof SoundSignBean && audioPlayer != null) {
                    SoundSignBean soundSignBean = (SoundSignBean) v.getTag();//转换成自定义数据类型
                    //播放中则暂停
                    if (soundSignBean.getState() == 3) {
                        audioPlayer.pause();
                        break;
                    } else if (soundSignBean.getState() == 4) {//暂停中则继续播放
                        audioPlayer.resume();
                        break;
                    }
                    // Only a fresh start needs the network, so without a connection a toast is
                    // shown and nothing plays.
                    if (!NetState.checkNetConnection()) {
                        ToastUtils.showToast("语音下载失败，再试试呢~");
                        break;
                    }
                    if (CommonUtils.isNotBlank(soundSignBean.getUserid()) && CommonUtils.isNotBlank(soundSignBean.getUrl())) {
                        String key = "check_signsound";
                        String check_signsound = PrefsStore.getString(key, "0");
                        // When the stored "check_signsound" flag is "1" and the voice belongs to
                        // someone else, playback waits for a server check keyed by the user id.
                        // The user's own voice, or a flag of "0" (also the default when unset),
                        // plays at once.
                        if (StringUtils2.isNotNullOrEmpty(check_signsound) && check_signsound.equals("1") && !CommonUtils2.isSelf(soundSignBean.getUserid())) {//限制播放语音
                            soundSignCheckCallback = new SoundSignCheckCallback(soundSignBean, v.getContext(), audioPlayer);
                            // The tag 8601 given here is the one SoundSignCheckCallback.onResult
                            // matches before it acts.
                            WeakStringCallbackTask task = new WeakStringCallbackTask(soundSignCheckCallback, 8601);
                            task.startTask(new String[]{soundSignBean.getUserid()});
                            break;
                        }
                        audioPlayer.play(soundSignBean.getUserid(), soundSignBean.getUrl());//播放
                    }
                }
                break;
            case R.id.coverLayout://遮罩层
                if (ClickUtils.isFastClick()) {
                    break;
                }

                // This tag is the bean's CheckRule set during binding. When the bean has no rule
                // it is null and the tap is ignored.
                CheckRule checkRule = null;
                if(v.getTag() instanceof CheckRule) {
                    checkRule = (CheckRule) v.getTag();
                }

                if(checkRule == null) {
                    break;
                }

                // With no loaded user info the tap goes straight to CheckRuleManager. Otherwise a
                // voice signature under review (status "1") shows the notice instead of running
                // the rule's action.
                UserInfo userInfo = ApplicationBase.getUserInfo();
                if (userInfo == null) {
                    CheckRuleManager.getInstance().handleGoClick(v, checkRule, new CheckRuleManager.ClickCallback());
                    break;
                }
                if ("1".equals(userInfo.getSignsoundstatus())) {
                    if (CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {//审核中
                        ToastUtils.showToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                    }
                    break;
                }
                CheckRuleManager.getInstance().handleGoClick(v, checkRule, new CheckRuleManager.ClickCallback());
                break;
            default:
                break;

        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
       //初始化布局
        View root = layoutInflater.inflate(R.layout.item_userinfo_sound_sign, viewGroup, false);
        return new UserinfoSoundSignBinder.ViewHolder(root);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull SoundSignBean item) {
        //设置item数据对象
        viewHolder.titleView.setTag(item);
        //设置点击监听
        viewHolder.titleView.setOnClickListener(this);
        //设置标题和图标
        viewHolder.titleView.setIconAndTitle(R.drawable.icon_userinfo_title_sound_sign, item.getTitle());

        // The guide text appears only on the user's own editable row whose progress has both a
        // non-blank text and a non-blank color; the color must be a string Color.parseColor
        // accepts.
        if(!CommonUtils2.isSelf(item.getUserid()) || isReadOnly || item.getProgress() == null ||(!CommonUtils.isNotBlank(item.getProgress().getGuide_text()) || !CommonUtils.isNotBlank(item.getProgress().getGuide_color()))) {
            viewHolder.titleView.setRightText("");
            viewHolder.titleView.setRightIcon("");
        } else {
            EditProgress progress = item.getProgress();
            String text = progress.getGuide_text();
            String color = progress.getGuide_color();
            //右边文字
            viewHolder.titleView.setRightTextWithColor(text, Color.parseColor(color));
            if(CommonUtils.isNotBlank(progress.getGuide_icon())) {
                viewHolder.titleView.setRightIcon(progress.getGuide_icon());
            } else {
                viewHolder.titleView.setRightIcon("");
            }
        }
        //是否显示进入图标
        if (isReadOnly) {
            viewHolder.titleView.setShowEnter(false);
        } else {
            viewHolder.titleView.setShowEnter(CommonUtils2.isSelf(item.getUserid()));
        }
        //显示录音模块还是回放模块
        if (CommonUtils.isNotBlank(item.url)) {//播放
            viewHolder.recordLayout.setVisibility(View.GONE);
            viewHolder.playLayout.setVisibility(View.VISIBLE);
            viewHolder.playLayout.setTag(item);
            viewHolder.playLayout.setOnClickListener(this);
            //语音状态
            if(item.getState() != 3 && item.getState() != 4) {
                item.setPlayTime(0);
            }
            if (item.getState() == 3) {
                if (viewHolder.animationSvga.getVisibility() == View.GONE) {
                    viewHolder.animationSvga.setVisibility(View.VISIBLE);
                    startAnimation(item, viewHolder.animationIcon, viewHolder.animationSvga);
                } else {
                    viewHolder.animationIcon.setVisibility(View.INVISIBLE);
                }
                viewHolder.statusIcon.setImageResource(R.drawable.userinfo_detail_sound_sign_stop);
            } else {//暂停或停止放音
                viewHolder.animationIcon.setVisibility(View.VISIBLE);
                if (viewHolder.animationSvga.getVisibility() == View.VISIBLE) {
                    viewHolder.animationSvga.setVisibility(View.GONE);
                    viewHolder.animationSvga.stopAnimation();
                }
                viewHolder.statusIcon.setImageResource(R.drawable.userinfo_detail_sound_sign_start);
            }
            //时间布局的宽度 = 文字+边距
            float width = viewHolder.timeText.getPaint().measureText(String.format("%d \'\'", item.totalTime / 1000)) + 10;
            ViewGroup.LayoutParams lp = viewHolder.timeText.getLayoutParams();
            lp.width = (int) width;
            viewHolder.timeText.setLayoutParams(lp);
            viewHolder.timeText.setGravity(Gravity.RIGHT);
            //时间
            viewHolder.timeText.setText(String.format("%d \'\'", (item.totalTime - item.playTime) / 1000));
        } else {//录制
            viewHolder.recordLayout.setVisibility(View.VISIBLE);
            viewHolder.recordLayout.setTag(item);
            viewHolder.recordLayout.setOnClickListener(this);
            viewHolder.playLayout.setVisibility(View.GONE);
        }

        //遮罩层内容(文字+按钮)
        if (item.getCheckRule() != null) {
            CheckRule checkRule = item.getCheckRule();
            viewHolder.coverText.setText(CommonUtils.emptyIfNull(checkRule.getTip()));
            viewHolder.coverButton.setText(CommonUtils.emptyIfNull(checkRule.getButton()));
        }
        //遮罩层监听
        viewHolder.coverLayout.setOnClickListener(this);

        //遮罩层数据
        viewHolder.coverLayout.setTag(item.getCheckRule());

        //规则不满足且遮罩未关闭时显示遮罩
        if(CheckRuleManager.getInstance().checkRule(item.getCheckRule(), item.userid) || CheckRuleManager.getInstance().isCoverDisabled()) {
            viewHolder.coverLayout.setVisibility(View.GONE);
        } else {
            viewHolder.coverLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Finishes a deferred play once the server check returns. The context and player are held
     * weakly, so a pending check does not keep them alive, while the bean is held strongly to
     * supply the user id and url.
     */
    public static class SoundSignCheckCallback implements ParamsCallback {

        private SoundSignBean soundSignBean;
        private WeakReference<Context> contextRef;
        private WeakReference<MusicPlayerController> playerRef;

        public SoundSignCheckCallback(SoundSignBean bean, Context context, MusicPlayerController controller) {
            soundSignBean = bean;
            contextRef = new WeakReference<>(context);
            playerRef = new WeakReference<>(controller);
        }

        @Override
        public void onResult(int tag, Map<String, Object> params) {

            if (tag == 8601) {
                String jsonString = (String) params.get("result");
                try {
                    if(!StringUtils2.isNullOrEmpty(jsonString)) {
                        JSONObject jsonObject = CommonUtils.parseJsonObject(jsonString, false);
                        if(jsonObject != null) {
                            // optInt returns 0 for a missing key, so a response without "errno" is
                            // treated as success and plays.
                            int errno = jsonObject.optInt("errno");
                            if(errno == 0) {
                                if (playerRef.get() != null) {
                                    playerRef.get().play(soundSignBean.getUserid(), soundSignBean.getUrl());//播放
                                }
                            } else {
                                if(contextRef.get() != null) {
                                    String dialog = jsonObject.optString("dialog");
                                    // A non-null dialog parsed from the response sets the
                                    // "playUserVoice" preference to false and is handed to
                                    // DialogButtonHelper with index 0. Any exception during
                                    // parsing or playback is caught, and the callback then ends
                                    // without playing.
                                    DialogButton dialogButton = new Gson().fromJson(dialog, DialogButton.class);
                                    if (dialogButton != null) {
                                        SharePreferenceHelp.getInstance(ApplicationBase.instance).setBooleanValue("playUserVoice", false);
                                        new DialogButtonHelper().handleButtonClick(contextRef.get(), 0, "", dialogButton);
                                    }
                                }
                            }
                        }
                    }
                } catch (Exception e) { }
            }
        }
    }

    /**
     * Static holder that looks each child view up once; the views are reached through the binder
     * only.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder{

        //头视图
        private UserinfoItemTitleView3 titleView;
        //录音布局
        private LinearLayout recordLayout;
        //回放布局
        private ConstraintLayout playLayout;
        //播放状态图片
        private ImageView statusIcon;
        //播放背景图片
        private ImageView animationIcon;
        private SVGAImageView animationSvga;
        //播放时间文字
        private TextView timeText;
        //遮罩层布局
        private ConstraintLayout coverLayout;
        //遮罩层文字
        private TextView coverText;
        //遮罩层按钮
        private TextView coverButton;

        public ViewHolder(@NonNull View root) {
            super(root);
            //初始化控件
            this.titleView = root.findViewById(R.id.userinfoItemTitleView);
            FrameLayout layout = root.findViewById(R.id.soundSignLayout);
            this.recordLayout = root.findViewById(R.id.soundSignRecordLayout);
            this.playLayout = root.findViewById(R.id.soundSignPlayLayout);
            //状态
            this.statusIcon = root.findViewById(R.id.iv_status);
            //时间
            this.timeText = root.findViewById(R.id.tv_time);
            this.animationIcon = root.findViewById(R.id.iv_animation);
            this.animationSvga =  root.findViewById(R.id.iv_animation_svga);

            //初始化遮罩层
            this.coverLayout = root.findViewById(R.id.coverLayout);
            this.coverText = root.findViewById(R.id.coverTextView);
            this.coverButton = root.findViewById(R.id.coverButtonView);
            // setFlags replaces all paint flags with the underline alone, so anti-aliasing is
            // switched back on in the next step.
            this.coverButton.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            this.coverButton.getPaint().setAntiAlias(true);
        }
    }

    /**
     * Row data. A blank url selects record mode. playTime and totalTime are divided by 1000 for
     * the seconds display, state 3 and 4 mark playing and paused, status "1" blocks recording, and
     * checkRule drives the overlay.
     */
    public static class SoundSignBean extends UserinfoBase implements Serializable {

        //播放地址
        private String url;

        private String time;
        //userid
        private String userid;
        //已播放时间
        private long playTime;
        //总共时间
        private long totalTime;
        //播放状态
        private int state;

        private String status;

        private CheckRule checkRule;

        public CheckRule getCheckRule() {
            return checkRule;
        }

        public long getPlayTime() {
            return playTime;
        }

        public int getState() {
            return state;
        }

        public String getStatus() {
            return status;
        }

        public String getTime() {
            return time;
        }

        public long getTotalTime() {
            return totalTime;
        }

        public String getUrl() {
            return url;
        }

        public String getUserid() {
            return userid;
        }

        public void setCheckRule(CheckRule checkRule) {
            this.checkRule = checkRule;
        }

        public void setPlayTime(long playTime) {
            this.playTime = playTime;
        }

        public void setState(int state) {
            this.state = state;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setTotalTime(long totalTime) {
            this.totalTime = totalTime;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }
    }

    /**
     * The bundled asset is parsed asynchronously through the shared SVGA parser, which is
     * initialised with the view's context on each call. A parse error leaves both views as they
     * were.
     */
    private void startAnimation(SoundSignBean bean, ImageView animationIcon, SVGAImageView animationSvga1) {

        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().init(animationIcon.getContext());
        //动画名称
        com.opensource.svgaplayer.SVGAParser.Companion.shareParser().decodeFromAssets("userinfo_detail_sound_sign.svga", new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onError() { }

            @Override
            public void onComplete(@NonNull com.opensource.svgaplayer.SVGAVideoEntity videoItem) {

                // Playback may have stopped while parsing ran, so the bean's state is checked
                // again: the animation runs only while it is still 3, and otherwise the static
                // icon is restored.
                if (bean.getState() == 3) {
                    animationIcon.setVisibility(View.INVISIBLE);
                    animationSvga1.setVisibility(View.VISIBLE);
                    com.opensource.svgaplayer.SVGADynamicEntity dynamicItem = new com.opensource.svgaplayer.SVGADynamicEntity();
                    com.opensource.svgaplayer.SVGADrawable svgaDrawable = new com.opensource.svgaplayer.SVGADrawable(videoItem, dynamicItem);
                    animationSvga1.setImageDrawable(svgaDrawable);
                    animationSvga1.startAnimation();
                } else {
                    animationIcon.setVisibility(View.VISIBLE);
                    animationSvga1.setVisibility(View.GONE);
                }
            }
        });
    }
}
