/*
 * Turns raw touches on this view into click and long-press callbacks for a recording control. On
 * press it reports onClick type 1 and schedules a task that reports onLongClick type 1 after 301
 * ms if the finger is still down. A release under 300 ms reports onClick type 2; a later release
 * reports onLongClick type 2. That long-press end is also reported when the finger leaves the
 * view's screen bounds, or when the gesture is cancelled after 301 ms. inRect and longPressFired
 * are reset on each press, while released marks whether the last event was a release and is read
 * by the delayed task.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.utils.log.Logger;

public class RecordTouchView extends View {

    private int rawX;                  //手指所在位置
    private int rawY;
    long downTime                = 0;             // 记录按下时间
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the view.
     */
    private Handler handler                   = new Handler();
    private LongPressTask           longPressTask;
    private OnRecordTouchListener   viewListener;
    /**
     * Set to false at the top of every event and to true only on ACTION_UP; the delayed task reads
     * it to tell whether the finger is still down.
     */
    private boolean                 released                  = false; // 是否弹起
    private boolean                 inRect                    = true;  // 是否在View内
    /**
     * Set once a move out of bounds or a cancel has reported onLongClick type 2, so that the
     * release does not report it again.
     */
    private boolean                 longPressFired            = false; // 是否已经触发长按回调
    public class LongPressTask implements Runnable{
        @Override
        public void run() {
            // The task is not removed on release, so after a quick tap it still runs and ends up
            // here.
            if(!released){
                Logger.log("RecordTouchView", "长按事件触发生效");
                if(viewListener != null){
                    viewListener.onLongClick(1);
                }
            }else{
                Logger.log("RecordTouchView", "长按事件触发不生效");
            }
        }
    }

    public RecordTouchView(Context context) {
        this(context, null);
    }

    public RecordTouchView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RecordTouchView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Being clickable makes View.onTouchEvent claim ACTION_DOWN, which keeps the MOVE and UP
        // events of the same gesture coming to this view.
        setClickable(true);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        return super.dispatchTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        released = false;
        // getAction is compared without masking, so a second finger's pointer-down and pointer-up
        // events match none of the branches.
        if(event.getAction() == MotionEvent.ACTION_DOWN){
            downTime = System.currentTimeMillis();
            inRect = true;
            longPressFired = false;

            if(longPressTask != null){
                // Removes a task left over from an earlier press so it cannot fire during this
                // one.
                handler.removeCallbacks(longPressTask);
            }
            longPressTask = new LongPressTask();
            // 301 ms is one more than the 300 ms click threshold used on release.
            handler.postDelayed(longPressTask, 301);

            if(viewListener != null){
                viewListener.onClick(this, 1);
            }

            Logger.log("RecordTouchView", AppUtils.newStringBuilder("onTouchEvent MotionEvent.ACTION_DOWN,currentTime:").append(downTime).toString());
        }else if (MotionEvent.ACTION_UP == event.getAction()) {
            released = true;
            long currentTime =  System.currentTimeMillis();
            AppUtils.logLongPair("onTouchEvent MotionEvent.ACTION_DOWN,upTime:", currentTime, "RecordTouchView");
            long distanceTime = currentTime - downTime;
            AppUtils.logLongPair("distanceTime:", distanceTime, "RecordTouchView");
            // A release at exactly 300 ms takes the long-press branch, and the 301 ms task then
            // finds released set and stays silent, so that press gets type 2 without type 1.
            if(distanceTime < 300){
                Logger.log("RecordTouchView", "onTouchEvent MotionEvent.ACTION_DOWN 点击事件");
                if(viewListener != null){
                    viewListener.onClick(this, 2);
                }
            }else{
                Logger.log("RecordTouchView", "onTouchEvent MotionEvent.ACTION_DOWN 长按事件");
                if(viewListener != null && !longPressFired){
                    viewListener.onLongClick(2);
                }
            }
            Logger.log("RecordTouchView", "onTouchEvent MotionEvent.ACTION_UP");
        }else if(MotionEvent.ACTION_MOVE == event.getAction()){
            event.getX();
            rawX = (int)event.getRawX();
            event.getY();
            rawY = (int)event.getRawY();
            released = false;
            // Bounds are checked only until the finger first leaves; coming back inside does not
            // clear inRect before the next press.
            if(inRect){
                int[] l = new int[2];
                getLocationOnScreen(l); //获取控件的绝对位置
                int left = l[0];
                int top = l[1];
                inRect = new Rect(left, top, left + getWidth(), top + getHeight()).contains(rawX, rawY);
            }

            if(!inRect && !longPressFired){
                if(longPressTask != null){
                    handler.removeCallbacks(longPressTask);
                }
                if(viewListener != null){
                    viewListener.onLongClick(2);
                    longPressFired = true;
                }
            }
        }else if(MotionEvent.ACTION_CANCEL == event.getAction()){
            if(longPressTask != null){
                handler.removeCallbacks(longPressTask);
            }
            // A cancel before 301 ms reports nothing; a later cancel closes the long press the way
            // a release would.
            if(viewListener != null && !longPressFired && System.currentTimeMillis() - downTime >= 301){
                viewListener.onLongClick(2);
                longPressFired = true;
            }
        }

        return super.onTouchEvent(event);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnViewListener(OnRecordTouchListener onViewListener) {
        this.viewListener = onViewListener;
    }

    public interface OnRecordTouchListener {
        void onClick(View view, int type);
        void onLongClick(int type);
    }

}
