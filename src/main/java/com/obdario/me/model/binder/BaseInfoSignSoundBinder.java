/*
 * Binds the voice-signature row of the user profile list: it shows whether a signature recording
 * exists, is under review (status "1"), was rejected (status "3") or still needs recording, and
 * lets the user play it or go record a new one. Clicks in ViewHolder read the shared user object
 * from ApplicationBase. For playback, DownMusic either posts a local path to mHandler as message
 * 2023 or starts a download task that is given the same handler. Message 2023 installs a
 * sound-manager listener that drives the progress bar and elapsed time (message 27) and resets the
 * row when the track ends. Upload results arrive in onFinished, which updates the shared user
 * object and posts message 20 to save it and reveal the playback controls.
 */
package com.obdario.me.model.binder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.audio.SoundManager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.luck.picture.lib.permissions.RxPermissions;
import com.obdario.cache.db.UserDao;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.view.CustonRecordView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.ConfigXmlHandler;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.EventTracker;
import com.obdario.control.tools.MediaManager;
import com.obdario.control.util.TimeFormatUtil;
import com.obdario.control.util.StringUtil2;
import com.obdario.me.model.bean.BaseInfoSignSoundBean;
import com.obdario.network.api.DownloadTask;
import com.obdario.network.api.NetworkUtil;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.UserBaseInfoActivity;
import com.weihua.tools.SharePreferenceHelp;

import me.drakeet.multitype.ItemViewBinder;

import org.json.JSONObject;

/**
 * Only the most recently created holder is kept in viewHolder, because onCreateViewHolder
 * overwrites it each time; getViewHolder therefore returns the last row inflated, or null before
 * any row exists.
 */
public class BaseInfoSignSoundBinder extends ItemViewBinder<BaseInfoSignSoundBean, BaseInfoSignSoundBinder.ViewHolder> {

    private Context mContext;
    ViewHolder viewHolder;

    /**
     * Each holder owns one CustonRecordView and receives that view's upload results through
     * onFinished.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements CustonRecordView.OnUploadListener {

        ViewHolder(View view) {
            super(view);
            // The cast requires the row to be inflated inside a UserBaseInfoActivity; any other
            // host context throws ClassCastException here.
            activity = (UserBaseInfoActivity) view.getContext();
            rxPermission = new RxPermissions(activity);
            voice_layout = view.findViewById(R.id.voice_layout);
            // The record view is built in code and is not part of the row's layout. The holder
            // uses it for its sound manager, its play-state flags and its upload callback.
            custonRecordView = new CustonRecordView(activity);
            custonRecordView.setOnUploadListener(this);
            play_voice_recorder_pbar = view.findViewById(R.id.play_voice_recorder_pbar);
            play = view.findViewById(R.id.play);
            img_retaped_record = view.findViewById(R.id.img_retaped_record);
            record_time = view.findViewById(R.id.record_time);
            tx_noreord = view.findViewById(R.id.tx_noreord);
            tv_tips = view.findViewById(R.id.tv_tips);
            iv_go_next = view.findViewById(R.id.iv_go_next);

            play.setOnClickListener(clickListener);
            img_retaped_record.setOnClickListener(clickListener);
            voice_layout.setOnClickListener(clickListener);
            // Sound output starts on the record view's own speaker preference until a headset
            // event changes it.
            custonRecordView.soundManager.setSpeakerOn(custonRecordView.speakerOn);
            // The bar only displays playback position and takes no user input.
            play_voice_recorder_pbar.setEnabled(false);
        }

        LinearLayout voice_layout;
        CustonRecordView custonRecordView;
        ProgressBar play_voice_recorder_pbar;
        public Button play;
        Button img_retaped_record;
        TextView record_time;
        TextView tx_noreord;
        TextView tv_tips;
        ImageView iv_go_next;
        /**
         * Set by HeadsetPlugReceiver when a headset is plugged in or removed.
         */
        boolean m_soundHeadsets = false;

        private RxPermissions rxPermission;
        private UserBaseInfoActivity activity;

        /**
         * Every click first needs the shared user object; when it is null, a network-error toast
         * is shown and nothing else runs.
         */
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (ApplicationBase.getUserInfo() == null) {
                    AppHelper.showToast("网络异常，请检查网络");
                    return;
                }
                switch (v.getId()) {

                    case R.id.voice_layout:
                        UserInfo userInfo = ApplicationBase.getUserInfo();
                        // Tapping the whole row opens recording only when there is no sound yet
                        // and the status is not "1". While the sound is under review, the row
                        // shows the server's checking notice if one is set. With an existing sound
                        // and any other status, the tap does nothing.
                        if (null != userInfo && CommonUtils.isBlank(userInfo.getSignsound()) && !"1".equals(userInfo.getSignsoundstatus())) {
                            if (!NetworkUtil.isNetworkAvailable()) {
                                AppHelper.showToast("网络异常，请检查网络");
                                return;
                            }

                            // Any playback in progress is stopped before moving to the recording
                            // screen.
                            if (custonRecordView.playing) {
                                stopSound();
                                custonRecordView.playing = false;
                            }
                            checkToShowDialogForRecord();
                        } else if (null != userInfo && "1".equals(userInfo.getSignsoundstatus()) && CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                            ToastUtils.showToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                        }
                        break;
                    case R.id.reord:{
                        // The tracking event is logged before the network check, so it is recorded
                        // even when offline.
                        EventTracker.onEvent(56);
                        if (!NetworkUtil.isNetworkAvailable()) {
                            AppHelper.showToast("网络异常，请检查网络");
                            return;
                        }
                        checkToShowDialogForRecord();
                        break;
                    }
                    case R.id.play:
                        if (!NetworkUtil.isNetworkAvailable()) {
                            AppHelper.showToast("网络异常，请检查网络");
                            return;
                        }

                        // A tap while playing stops playback. stopSound queues a stop message
                        // whose reset runs 100 ms after it is handled, and this 150 ms runnable
                        // follows it and restores the stored total duration in record_time.
                        if (custonRecordView.playing) {
                            custonRecordView.playing = false;
                            stopSound();
                            play_voice_recorder_pbar.setProgress(0);
                            play.setBackgroundResource(R.drawable.ms_play_icon_small);
                            mHandler.postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    play_voice_recorder_pbar.setProgress(0);
                                    if (ApplicationBase.userInfo != null) {
                                        record_time.setText(TimeFormatUtil.formatTime(StringUtil2.parseLong(ApplicationBase.userInfo.getSignsoundtime())));
                                    }
                                }
                            }, 150l);
                            custonRecordView.playing = false;
                        } else {
                            // The playing flag is set before any audio is available. A download
                            // failure (message 2024) clears it and restores the play icon.
                            custonRecordView.playing = true;
                            custonRecordView.paused = false;
                            play.setBackgroundResource(R.drawable.ms_suspended_icon_small);
                            DownMusic(ApplicationBase.getUserInfo().getSignsound(), mHandler);
                        }
                        break;
                    case R.id.img_retaped_record:
                        if (!NetworkUtil.isNetworkAvailable()) {
                            AppHelper.showToast("网络异常，请检查网络");
                            return;
                        }
                        if (custonRecordView.playing) {
                            stopSound();
                            custonRecordView.playing = false;
                        }

                        checkToShowDialogForRecord();
                        break;
                    default:
                        break;
                }
            }
        };

        /**
         * A non-blank value that does not start with "http" is treated as a local path and posted
         * directly as message 2023. A URL is downloaded into the audio directory under a file name
         * derived from it, and the task is given the same handler for its results. A null or empty
         * sound does nothing.
         */
        public void DownMusic(String sound, final Handler handler) {
            if (!StringUtils2.isNullOrEmpty(sound)) {
                String filename = MediaManager.getFileName(sound);
                String path = StorageManager.audioDir + "/" + filename;
                if (!sound.startsWith("http")) {
                    Message message = Message.obtain();
                    message.what = 2023;
                    message.obj = sound;
                    handler.sendMessage(message);
                    return;
                }
                DownloadTask downloadFileTask = new DownloadTask(ConfigXmlHandler.tagName, handler);
                downloadFileTask.setUrl(sound);
                downloadFileTask.setFilePath(path);
                downloadFileTask.start();
            }

        }

        private void showRecordDialog() {
            custonRecordView.showRecordDialog();
        }

        /**
         * Stopping goes through mHandler, so the release and the UI reset run on the handler's
         * thread, in order with the other playback messages.
         */
        private void stopSound() {
            Message message = new Message();
            message.what = CLICK_OTHER_STOP_SOUND;
            mHandler.sendMessage(message);
        }

        /**
         * Returns early while the status is "1" (showing the checking notice when one is set) or
         * when checkInterceptCallAllowed returns true. Otherwise it navigates by route path to the
         * signature-audio recording screen.
         */
        public void checkToShowDialogForRecord() {
            UserInfo info = ApplicationBase.getUserInfo();
            if (null != info && "1".equals(info.getSignsoundstatus())) {
                if (CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getSignsound_checking_notice())) {
                    ToastUtils.showToast(ApplicationBase.getAfterBean().getSignsound_checking_notice());
                }
                return;
            }
            boolean intercepted = CommonUtils2.checkInterceptCallAllowed();
            if (intercepted) {
                return;
            }
            ARouter.getInstance().build("/app/UserSignatureAudioActivity").navigation();
        }

        /**
         * An errno of 0 is success; a missing errno defaults to -1 and counts as failure. On
         * success the shared user object takes the new sound, the recorded seconds and the status.
         * record_time shows the review label for status "1" and the formatted length otherwise.
         * The activity then refetches the user, and message 20 carries the server content to the
         * handler. On failure the server content is toasted, or a generic upload-failed text when
         * json is null.
         */
        @Override
        public void onFinished(JSONObject json) {
            if (null != json && json.optInt("errno", -1) == 0) {
                String signsound = AppHelper.jsonString(json, "signsound");
                String content = AppHelper.jsonString(json, "content");
                String signsoundStatus = AppHelper.jsonString(json, "signsoundstatus");
                ApplicationBase.getUserInfo().setSignsound(signsound);
                // The stored duration is the decimal string of recordSeconds; playback later
                // parses it and multiplies it by 1000 to get milliseconds.
                ApplicationBase.getUserInfo().setSignsoundtime(String.valueOf(custonRecordView.recordSeconds));
                ApplicationBase.getUserInfo().setSignsoundstatus(signsoundStatus);
                ApplicationBase.getUserInfo().setSignsoundstatus(signsoundStatus);
                if (StringUtil2.isNotEmpty(signsoundStatus) && "1".equals(signsoundStatus)) {
                    record_time.setText("审核中");
                } else {
                    record_time.setText(TimeFormatUtil.formatTime(custonRecordView.recordSeconds));
                }
                activity.fetchUserInfo();
                Message message = new Message();
                message.what = 20;
                message.obj = content;
                mHandler.sendMessage(message);
            } else {
                if (null != json) {
                    AppHelper.showToast(AppHelper.jsonString(json, "content"));
                } else {
                    AppHelper.showToast("上传失败");
                }
            }
        }

        /**
         * This message code differs from every other code this handler switches on (3, 20, 27,
         * 2023, 2024).
         */
        private static final int CLICK_OTHER_STOP_SOUND = 123;

        /**
         * Public teardown hook that releases the record view if it was created.
         */
        public void destroyed() {
            if (null != custonRecordView) {
                custonRecordView.release();
            }
        }

        /**
         * The handler is built without a Looper argument, so it binds to the looper of the thread
         * that creates the holder (the main thread during onCreateViewHolder). Every case here
         * touches views.
         */
        private Handler mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                String values = null;
                switch (msg.what) {
                    // Handles a successful upload: shows the playback controls, hides the prompt,
                    // saves the updated user object to the local user store keyed by the saved
                    // user id, then toasts the server content.
                    case 20:
                        values = (String) msg.obj;
                        play.setVisibility(View.VISIBLE);
                        record_time.setVisibility(View.VISIBLE);
                        img_retaped_record.setVisibility(View.VISIBLE);
                        tx_noreord.setVisibility(View.GONE);
                        UserInfo info = ApplicationBase.getUserInfo();
                        AppLogs.log(5, "Alex", "=insertUserInfo=" + SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid"));
                        UserDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.appContext).getStringValue("userid")).saveUser(info);
                        AppHelper.showToast(values);
                        break;
                    case 3:
                        // Toasts the string carried by the message.
                        values = (String) msg.obj;
                        AppHelper.showToast(values);
                        break;
                    case 2023://播放签名语音
                        // Playback starts only when the stored duration is positive. For example,
                        // a signsoundtime of "12" gives 12000 ms, while a value that parses to 0
                        // or less skips playback with no feedback.
                        String sign_sound = (String) msg.obj;
                        if (!StringUtil2.isEmpty(sign_sound)) {
                            long duration = StringUtils2.parseLongSafe(ApplicationBase.getUserInfo().getSignsoundtime()) * 1000;
                            if (duration > 0l) {
                                custonRecordView.soundManager.setSpeakerOn(true);
                                // The sound manager's listener is replaced for this playback only
                                // and is set back to defaultListener when the track ends.
                                custonRecordView.soundManager.listener = new SoundManager.SoundListener() {
                                    @Override
                                    public void RecordEventActivated(SoundManager.RecordThread thread, boolean isRecording) {

                                    }

                                    @Override
                                    public void RecordTimerChange(SoundManager.RecordThread thread, long timer, float displayTimer) {

                                    }

                                    @Override
                                    public void TrackEventActivated(SoundManager.PlayThread thread, int state) {
                                        // States -1 and 2 both count as end of playback. The bar
                                        // fills to 100 and the icon resets, then 150 ms later the
                                        // bar clears and the total duration is restored. The work
                                        // is wrapped in runOnUiThread because it touches views.
                                        if (-1 == state || 2 == state) {

                                            activity.runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    play_voice_recorder_pbar.setProgress(100);
                                                    play.setBackgroundResource(R.drawable.ms_play_icon_small);
                                                    mHandler.postDelayed(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            play_voice_recorder_pbar.setProgress(0);
                                                            if (ApplicationBase.userInfo != null) {
                                                                record_time.setText(TimeFormatUtil.formatTime(StringUtil2.parseLong(ApplicationBase.userInfo.getSignsoundtime())));
                                                            }
                                                        }
                                                    }, 150l);
                                                    custonRecordView.playing = false;
                                                    custonRecordView.soundManager.listener = custonRecordView.defaultListener;
                                                }
                                            });
                                        }
                                    }

                                    @Override
                                    public void TrackTimerChange(SoundManager.PlayThread thread, long timer, float displayTimer) {
                                        AppLogs.logWarn("timer: " + timer);
                                        // Progress is the elapsed time as a percentage of the
                                        // duration in milliseconds. For example, 3000 ms into a
                                        // 12000 ms clip gives 25.
                                        play_voice_recorder_pbar.setProgress((int) (100 * (timer / (duration * 1.0f))));
                                        // Adding 200 ms before truncating to whole seconds means
                                        // 2850 ms shows as 3 seconds instead of 2.
                                        timer = timer + 200;

                                        int currentCount = (int) (timer / 1000);

                                        // The label is sent as message 27 rather than set here, so
                                        // record_time is updated on the handler's thread.
                                        mHandler.sendMessage(mHandler.obtainMessage(27, TimeFormatUtil.formatTime(currentCount)));

                                    }
                                };

                                custonRecordView.soundManager.playFile(sign_sound);
                            }
                        }
                        break;
                    case 2024:
                        // Handles a download failure: warns the user, clears the playing flag and
                        // restores the play icon.
                        AppHelper.showToast("下载失败,请确保网络连接正常");
                        custonRecordView.playing = false;
                        play.setBackgroundResource(R.drawable.ms_play_icon_small);
                        break;
                    case 27:
                        values = (String) msg.obj;
                        if (values != null) {
                            record_time.setText(values);
                        }
                        break;
                    // Releases the player at once, then 100 ms later resets the bar, the flag and
                    // the icons, including the record view's own play icon when it exists.
                    case CLICK_OTHER_STOP_SOUND:
                        if (null != custonRecordView.soundManager) {
                            custonRecordView.release();
                        }
                        mHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                play_voice_recorder_pbar.setProgress(0);
                                custonRecordView.playing = false;
                                play.setBackgroundResource(R.drawable.ms_play_icon_small);
                                if (null != custonRecordView.playIcon) {
                                    custonRecordView.playIcon.setBackgroundResource(R.drawable.ms_recording_play_icon);
                                }
                                if (ApplicationBase.userInfo != null) {
                                    record_time.setText(TimeFormatUtil.formatTime(StringUtil2.parseLong(ApplicationBase.userInfo.getSignsoundtime())));
                                }
                            }
                        }, 100l);
                        break;
                }
            }
        };

        /**
         * 耳机插拔监听
         */
        public class HeadsetPlugReceiver extends BroadcastReceiver {
            public HeadsetPlugReceiver() {

            }

            /**
             * Reads the broadcast's "state" extra: 0 (unplugged) restores the record view's
             * speaker preference, and 1 (plugged) turns the speaker off. Intents without the
             * extra, or with any other value, change nothing.
             */
            @Override
            public void onReceive(Context context, Intent intent) {
                if (intent.hasExtra("state")) {
                    if (intent.getIntExtra("state", 0) == 0) {
                        m_soundHeadsets = false;
                        custonRecordView.soundManager.setSpeakerOn(custonRecordView.speakerOn);
                    } else if (intent.getIntExtra("state", 0) == 1) {
                        m_soundHeadsets = true;
                        custonRecordView.soundManager.setSpeakerOn(false);
                    }
                }
            }
        }
    }

    /**
     * Shows the "go record" prompt in the highlight colour and hides the playback controls. It is
     * used for status "0", and for any unlisted status when there is no sound.
     */
    private void showRecord(ViewHolder viewHolder) {
        viewHolder.play_voice_recorder_pbar.setVisibility(View.INVISIBLE);
        viewHolder.record_time.setVisibility(View.GONE);
        viewHolder.play.setVisibility(View.GONE);
        viewHolder.img_retaped_record.setVisibility(View.GONE);
        viewHolder.tx_noreord.setVisibility(View.VISIBLE);
        viewHolder.iv_go_next.setVisibility(View.VISIBLE);
        viewHolder.tx_noreord.setText("去录制");
        viewHolder.tx_noreord.setTextColor(ResourceUtils.getColorFromApp(R.color.common_c_FFD99C));
    }

    /**
     * Order matters: the sound check first shows the controls, the tips block then sets the
     * progress bar, and the status chain last overrides both for statuses "0", "1" and "3". With a
     * null user only the time label is reset, and the rest of the row keeps whatever an earlier
     * bind left.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoSignSoundBean item) {
        mContext = holder.itemView.getContext();
        UserInfo userInfo = ApplicationBase.getUserInfo();
        if (userInfo == null) {
            holder.record_time.setText("00:00");
            return;
        }
        //有声音
        if (!StringUtil2.isEmpty(userInfo.getSignsound())) {
            holder.play.setVisibility(View.VISIBLE);
            holder.img_retaped_record.setVisibility(View.VISIBLE);
            holder.record_time.setVisibility(View.VISIBLE);
            holder.tx_noreord.setVisibility(View.GONE);
            holder.iv_go_next.setVisibility(View.GONE);

        }
        // A non-empty tip from the item takes the progress bar's place in the row.
        if (StringUtils2.isNotNullOrEmpty(item.getSignsoundTips())) {
            holder.play_voice_recorder_pbar.setVisibility(View.INVISIBLE);
            holder.tv_tips.setVisibility(View.VISIBLE);
            holder.tv_tips.setText(item.getSignsoundTips());
        } else {
            holder.tv_tips.setVisibility(View.GONE);
            holder.play_voice_recorder_pbar.setVisibility(View.VISIBLE);
        }

        //审核状态：0 显示去录制，1 审核中，3 审核不通过，其它按是否有声音显示时长或去录制
        if ("0".equals(userInfo.getSignsoundstatus())) {
            showRecord(holder);
        } else if ("1".equals(userInfo.getSignsoundstatus())) {
            //审核中
            holder.play_voice_recorder_pbar.setVisibility(View.INVISIBLE);
            holder.record_time.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.img_retaped_record.setVisibility(View.GONE);
            holder.tx_noreord.setVisibility(View.VISIBLE);
            holder.iv_go_next.setVisibility(View.VISIBLE);
            // Under review: the controls are hidden and the prompt shows the review label in the
            // highlight colour.
            holder.tx_noreord.setText("审核中");
            holder.tx_noreord.setTextColor(ResourceUtils.getColorFromApp(R.color.common_c_FFD99C));
        } else if ("3".equals(userInfo.getSignsoundstatus())) {
            //审核不通过
            holder.play_voice_recorder_pbar.setVisibility(View.INVISIBLE);
            holder.record_time.setVisibility(View.GONE);
            holder.play.setVisibility(View.GONE);
            holder.img_retaped_record.setVisibility(View.GONE);
            holder.tx_noreord.setVisibility(View.VISIBLE);
            holder.iv_go_next.setVisibility(View.VISIBLE);
            // Rejected: same layout as under review, but with the rejection label in red.
            holder.tx_noreord.setText("审核不通过");
            holder.tx_noreord.setTextColor(ResourceUtils.getColorFromApp(R.color.common_c_FF6262));
        } else {
            // Statuses other than "0", "1" and "3" depend on whether a sound exists: with one,
            // record_time shows the stored seconds formatted; without one, the record prompt is
            // shown.
            if (!StringUtil2.isEmpty(userInfo.getSignsound())) {
                holder.record_time.setText(TimeFormatUtil.formatTime(StringUtil2.parseLong(userInfo.getSignsoundtime())));
            } else {
                showRecord(holder);
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_sign_sound, parent, false);
        viewHolder = new ViewHolder(root);
        return viewHolder;
    }

    public ViewHolder getViewHolder() {
        return viewHolder;
    }
}
