/*
 * A floating air-drop status ball that plays one of three SVGA animations and shows a time text
 * and a count. playState picks the asset for a state, skips a repeat of the current state except
 * state 3, sets looping and decodes the asset. When decoding completes, the view becomes visible,
 * plays the asset and reports each finish to SuspendAnimationListener with the state that started
 * it. updateCount and hide take the ball off screen, while setTime and a completed decode bring it
 * back.
 */
package com.obdario.airdrop.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.airdroplogic.listener.SuspendAnimationListener;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

/**
 * description ：空投状态悬浮球
 */
public class AirDropSuspendView extends RelativeLayout {

    private SVGAImageView svgaView;
    private TextView timeText;
    private TextView numText;
    private Context context;
    /**
     * The last state passed to playState. It starts at 0 (none yet), so the first call with state
     * 1 or 2 always plays.
     */
    private int currentState = 0;
    private SuspendAnimationListener suspendListener;


    public AirDropSuspendView(Context context) {
        this(context,null);
    }

    public void setSuspendAnimationListener(SuspendAnimationListener suspendAnimationListener){
        this.suspendListener = suspendAnimationListener;
    }
    public AirDropSuspendView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * 状态切换
     */
    public void playState(int state){
        String svg = "";
        switch (state){
            case 1:
                svg = "airdrop/airship_small_light.svga";
                break;
            case 2:
                svg = "airdrop/airship_small_fly.svga";
                break;
            case 3:
                svg = "airdrop/gift_box.svga";
                break;
        }

        // Any state other than 1, 2 or 3 leaves the view and currentState untouched.
        if(CommonUtils.isBlank(svg)){
            return;
        }

        // Calling playState(2) twice decodes only once, while state 3 restarts on every call.
        if(state != 3 && currentState == state){
            return;
        }
        currentState = state;
        svgaView.stopAnimation();

        // A loop count of -1 keeps states 2 and 3 repeating, and state 1 plays once.
        if(state == 2 || state == 3){
            svgaView.setLoops(-1);
        }else {
            svgaView.setLoops(1);
        }


        // The shared parser is initialised with this view's context before each decode.
        SVGAParser.Companion.shareParser().init(context);
        SVGAParser.Companion.shareParser().decodeFromAssets(svg, new SVGAParser.ParseCompletion() {



            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoEntity) {
                setVisibility(VISIBLE);
                SVGADrawable drawable = new SVGADrawable(videoEntity);
                svgaView.setImageDrawable(drawable);
                svgaView.startAnimation();
                svgaView.setCallback(new SVGACallback() {
                    @Override
                    public void onPause() {

                    }

                    @Override
                    public void onStep(int p0, double p1) {

                    }

                    @Override
                    public void onFinished() {
                        if(suspendListener!=null){
                            // state is the value captured when this decode began, not currentState
                            // at finish time.
                            suspendListener.onAnimationFinished(state);
                        }
                    }

                    @Override
                    public void onRepeat() {

                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    /**
     * 更新数量，数量为0时隐藏
     */
    public void updateCount(int num){
        // The number is written even when hidden. A count of 0 or less, e.g. updateCount(0), hides
        // the whole ball and stops its animation.
        numText.setText(""+num);
        if(num>0){
            numText.setVisibility(VISIBLE);
        }else {
            numText.setVisibility(GONE);
            hide();
        }

    }


    public AirDropSuspendView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        View contentView = View.inflate(context, R.layout.view_airdrop_suspend, this);
        svgaView = contentView.findViewById(R.id.iv_airdrop);
        timeText = contentView.findViewById(R.id.tv_time);
        numText = contentView.findViewById(R.id.tv_num);

        this.context = context;
    }

    /**
     * 显示时间
     */
    public void setTime(String displayTime){
        // Showing a time also makes the ball visible, without starting any animation.
        setVisibility(VISIBLE);
        timeText.setText(displayTime);
    }

    /**
     * 隐藏悬浮球
     */
    public void hide(){
        setVisibility(GONE);
        svgaView.stopAnimation();
    }

}
