/*
 * Shows a bottom-anchored dialog that pages case items six per page in a ViewPager2. It pauses and
 * resumes a shared audio player around incoming calls and two event-bus messages. The builder
 * groups the cases, then creates and shows the dialog; onCreate reads builder.pages, so setData
 * has to run before show. The AudioPlayerManager singleton holds the current player and a resume
 * flag shared with the event handler. Registration with EventBus and the telephony service happens
 * in the constructor, and detaching from the window stops call listening, drops the player
 * reference and unregisters from EventBus.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.viewpager2.widget.ViewPager2;

import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.bgmusic.MusicPlayerController;
import com.obdario.common.adapter.binder.AudioOthersBinder;
import com.obdario.me.model.bean.audio.CaseBean;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AudioOthersDialog extends BaseDialog implements View.OnClickListener {

    private ImageView closeButton;
    private ViewPager2 viewPager;

    private MultiTypeAdapter adapter;

    private AudioOthersDialogBuilder builder;

    private View contentView;

    private TelephonyManager telephonyManager;

    private PhoneCallListener phoneCallListener;

    /**
     * The builder is kept so onCreate can hand its pages to the adapter.
     */
    public void setData(AudioOthersDialogBuilder builder){
        this.builder = builder;
    }

    private AudioOthersDialog(Context context) {
       super(context, R.style.commonMyDialog);
       this.context = context;
        // The slide animation and bottom gravity are only applied when the inherited window is
        // available.
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setWindowAnimations(R.style.dynamic_guide_anim);
        }
       setCancelable(true);
       setCanceledOnTouchOutside(true);
       contentView = LayoutInflater.from(context).inflate(R.layout.dialog_audio_others,null);
       EventBus.getDefault().register(this);
       // 注册监听器
       telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
       phoneCallListener = new PhoneCallListener();
       // Call listening starts here and is renewed in onAttachedToWindow, so a dialog attached
       // again after a detach resumes call monitoring.
       telephonyManager.listen(phoneCallListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.iv_close){
            dismiss();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Content spans the screen width and fills the height the bottom-anchored window allows.
        super.setContentView(contentView,new ViewGroup.LayoutParams(getScreenWidth(),ViewGroup.LayoutParams.MATCH_PARENT));
        closeButton = (ImageView) contentView.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        viewPager = (ViewPager2) contentView.findViewById(R.id.viewPager2);
        // Keeps one neighbouring page built on each side of the visible one.
        viewPager.setOffscreenPageLimit(1);
        adapter = new MultiTypeAdapter(builder.pages);
        // Each page item is a List of CaseBean, so the binder is registered against List.class
        // rather than CaseBean.
        adapter.register(List.class,new AudioOthersBinder());
        viewPager.setAdapter(adapter);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        telephonyManager.listen(phoneCallListener,PhoneStateListener.LISTEN_CALL_STATE);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // LISTEN_NONE stops further call-state callbacks for this listener.
        telephonyManager.listen(phoneCallListener,PhoneStateListener.LISTEN_NONE);
        // Only drops the shared reference; it does not pause the player, so later call or event
        // handling finds no player to act on.
        AudioPlayerManager.getInstance().clearPlayer();
        EventBus.getDefault().unregister(this);
    }

    public static class  AudioOthersDialogBuilder{

        private Context context;
        private List<List<CaseBean>> pages = new ArrayList<>();

        public AudioOthersDialogBuilder(Context context) {
            this.context = context;
        }

        /**
         * A null list leaves the existing pages unchanged. Otherwise the pages are rebuilt, with a
         * new page started whenever the index is a multiple of six: 14 cases start pages at 0, 6
         * and 12, giving sizes 6, 6 and 2, and an empty list gives no pages.
         */
        public AudioOthersDialogBuilder groupCases(List<CaseBean> cases){
            if (cases == null){
                return this;
            }
            if (pages != null){
                pages.clear();
                List<CaseBean> page = null;
                int itemCount = 6;
                for (int i = 0; i < cases.size(); i++) {
                    if (i % itemCount == 0){
                        page = new ArrayList<>();
                        pages.add(page);
                    }
                    if (page != null){
                        page.add(cases.get(i));
                    }
                }
            }
            return this;
        }

        /**
         * Shows the dialog at once; setData runs before show so onCreate already has the pages.
         */
        public AudioOthersDialog create(){
            AudioOthersDialog dialog = new AudioOthersDialog(context);
            dialog.setData(this);
            dialog.show();
            return dialog;
        }
    }

    /**
     * Process-wide holder for the current MusicPlayerController and a flag that remembers whether
     * playback should resume after an event pause.
     */
    public static class AudioPlayerManager{

        private MusicPlayerController player;

        /**
         * Set by EVENT_CODE_0018 when it pauses a player whose state is not 4; read and cleared by
         * EVENT_CODE_0166.
         */
        private boolean playing = false;

        private AudioPlayerManager() {
        }

        public static AudioPlayerManager getInstance() {
            return SingletonHolder.instance;
        }

        public void setPlaying(boolean playing) {
            this.playing = playing;
        }

        public boolean isPlaying() {
            return playing;
        }

        public void clearPlayer(){
            this.player = null;
        }

        public void setPlayer(MusicPlayerController player) {
            this.player = player;
        }

        public MusicPlayerController getPlayer() {
            return player;
        }

        /**
         * The holder class is initialized on the first getInstance call, which gives lazy,
         * thread-safe creation through JVM class loading.
         */
        private static class SingletonHolder{
            private static final AudioPlayerManager instance = new AudioPlayerManager();
        }
    }

    private class PhoneCallListener extends PhoneStateListener{
        @Override
        public void onCallStateChanged(int state, String incomingNumber) {
            // Only the ringing state acts by pausing the shared player; idle and off-hook only
            // log, so nothing resumes when the call ends.
            switch (state){
                case TelephonyManager.CALL_STATE_IDLE://手机状态:空闲状态
                    Logger.log("TAG", "手机状态：空闲状态");
                    break;
                case TelephonyManager.CALL_STATE_RINGING://手机状态：来电话状态
                    Logger.log("TAG","手机状态：来电话状态");
                    if (AudioPlayerManager.getInstance().getPlayer() != null){
                        AudioPlayerManager.getInstance().getPlayer().pause();
                    }
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK://手机状态： 接电话状态
                    Logger.log("TAG","手机状态：接电话状态");
                    break;
            }
            super.onCallStateChanged(state, incomingNumber);
        }
    }

    /**
     * Delivered on the main thread because the player is paused and resumed from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        String key = eventMessage.getKey();
        switch (key){
            case "EVENT_CODE_0018":
                if (AudioPlayerManager.getInstance().getPlayer() != null) {
                    // A player whose state is 4 is still paused but not flagged for resume.
                    if (AudioPlayerManager.getInstance().getPlayer().getState() != 4) {
                        AudioPlayerManager.getInstance().setPlaying(true);
                    }
                    AudioPlayerManager.getInstance().getPlayer().pause();
                }
                break;
            case "EVENT_CODE_0166":
                //先前播放没有停下则自动播放
                if (AudioPlayerManager.getInstance().isPlaying()) {
                    if (AudioPlayerManager.getInstance().getPlayer() != null) {
                        AudioPlayerManager.getInstance().getPlayer().resume();
                    }
                    // The flag is cleared even when no player remains, so a stale flag cannot
                    // resume a player set later.
                    AudioPlayerManager.getInstance().setPlaying(false);

                }
                break;
        }



    }

}
