/*
 * Custom RelativeLayout for the friendly-match screen. It inflates its own layout, looks up the
 * views of three steps (circle backgrounds, step images, light images and line-and-text views),
 * and records where the three circle backgrounds sit in the window. Positions cannot be read in
 * the constructor because nothing is laid out yet, so getPosition posts one Runnable per circle,
 * and the stepX/stepY fields are filled only when those run on the UI thread. Until then they hold
 * 0, or for stepOneX whatever getLeft returned at construction. A HeartAnimation can be attached
 * and read back through its getter and setter; this class does not create one.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.log.AppUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.module.match.R;
import com.rensavio.obdario.module.match.view.LineAndTextView;

/**
 * 配对成功匹友界面动画
 */


public class MatchFriendlyAnimation extends RelativeLayout {
    private View rootView;
    private LineAndTextView lineTextOne;
    private LineAndTextView lineTextTwo;
    private LineAndTextView lineTextThree;
    private RelativeLayout circleBgOne;
    private RelativeLayout circleBgTwo;
    private RelativeLayout circleBgThree;

    /**
     * Window coordinates in pixels of the top-left corners of circleBgOne, circleBgTwo and
     * circleBgThree, written by getPosition's runnables; code reading them must run after those
     * runnables have executed.
     */
    private float stepOneX;
    private float stepOneY;
    private float stepTwoX;
    private float stepTwoY;
    private float stepThreeX;
    private float stepThreeY;

    private HeartAnimation heartAnimation;
    /**
     * Kept as a field, unlike the other step views, because its left edge seeds stepOneX in the
     * constructor.
     */
    private ImageView stepOneLight;


    public HeartAnimation getHeartAnimation() {
        return heartAnimation;
    }

    public void setHeartAnimation(HeartAnimation heartAnimation) {
        this.heartAnimation = heartAnimation;
    }


    public MatchFriendlyAnimation(Context context) {
        this(context, null);
    }

    public MatchFriendlyAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MatchFriendlyAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated with this as parent and attached, so the layout's views become children of this
        // view and rootView is this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.match_view_animation_friendly, this, true);
        ImageView stepOneLightMove01 = rootView.findViewById(R.id.imageStepOneLightMove01);
        ImageView stepOneLightMove02 = rootView.findViewById(R.id.imageStepOneLightMove02);
        ImageView stepOneLightMove03 = rootView.findViewById(R.id.imageStepOneLightMove03);
        ImageView stepOneLightMove04 = rootView.findViewById(R.id.imageStepOneLightMove04);
        ImageView stepTwoLightMove01 = rootView.findViewById(R.id.imageStepTwoLightMove01);
        ImageView stepTwoLightMove02 = rootView.findViewById(R.id.imageStepTwoLightMove02);
        ImageView stepTwoLightMove03 = rootView.findViewById(R.id.imageStepTwoLightMove03);
        ImageView stepTwoLightMove04 = rootView.findViewById(R.id.imageStepTwoLightMove04);
        ImageView stepThreeLightMove01 = rootView.findViewById(R.id.imageStepThreeLightMove01);
        ImageView stepThreeLightMove02 = rootView.findViewById(R.id.imageStepThreeLightMove02);
        ImageView stepThreeLightMove03 = rootView.findViewById(R.id.imageStepThreeLightMove03);
        ImageView stepThreeLightMove04 = rootView.findViewById(R.id.imageStepThreeLightMove04);

        lineTextOne = rootView.findViewById(R.id.lineTextViewOne);
        lineTextTwo = rootView.findViewById(R.id.lineTextViewTwo);
        lineTextThree = rootView.findViewById(R.id.lineTextViewThree);

        lineTextOne.getTextView();
        lineTextTwo.getTextView();
        lineTextThree.getTextView();

        circleBgOne = rootView.findViewById(R.id.layoutCirBgOne);
        circleBgTwo = rootView.findViewById(R.id.layoutCirBgTwo);
        circleBgThree = rootView.findViewById(R.id.layoutCirBgThree);

        // step one
        ImageView stepOne = rootView.findViewById(R.id.imageStepOne);
        stepOneLight = rootView.findViewById(R.id.imageStepOneLight);

        // step two
        ImageView stepTwo = rootView.findViewById(R.id.imageStepTwo);
        ImageView stepTwoLight = rootView.findViewById(R.id.imageStepTwoLight);
        // step three
        ImageView stepThree = rootView.findViewById(R.id.imageStepThree);
        ImageView stepThreeLight = rootView.findViewById(R.id.imageStepThreeLight);

        // getLeft is read before any layout pass, so this value usually is 0; getPosition's
        // runnable later replaces it with circleBgOne's window x.
        stepOneX = stepOneLight.getLeft();
        Logger.log("MatchFriendlyAnimation", AppUtils.newStringBuilder("translationXOneStep:").append(stepOneX).toString());

        // Must come after the circle backgrounds are looked up, since the posted runnables
        // dereference them.
        getPosition();
    }

    /**
     * Each runnable is queued on its own view and runs later on the UI thread once that view is
     * attached; getLocationInWindow then fills the two-element array with x at [0] and y at [1].
     */
    private void getPosition() {
        circleBgOne.post(new Runnable() {
            @Override
            public void run() {
                // 获取控件的布局位置
                int[] locLocation = new int[2];
                //获取在整个窗口中的绝对坐标/绝对位置
                circleBgOne.getLocationInWindow(locLocation);
                AppUtils.logSdkInt(new StringBuilder().append("第一个位置 ： location"), locLocation[0], "MatchFriendlyAnimation");
                // This window x replaces the constructor's getLeft value, which was measured from
                // the parent rather than the window; the int coordinates are widened to float.
                stepOneX = locLocation[0];
                stepOneY = locLocation[1];
            }
        });
        circleBgTwo.post(new Runnable() {
            @Override
            public void run() {
                // 获取控件的布局位置
                int[] locLocation = new int[2];
                //获取在整个窗口中的绝对坐标/绝对位置
                circleBgTwo.getLocationInWindow(locLocation);
                AppUtils.logSdkInt(new StringBuilder().append("第二个位置 location"), locLocation[0], "MatchFriendlyAnimation");
                // Same read for the second circle; the three runnables are independent, so the
                // fields may be filled at different moments.
                stepTwoX = locLocation[0];
                stepTwoY = locLocation[1];
            }
        });
        circleBgThree.post(new Runnable() {
            @Override
            public void run() {
                // 获取控件的布局位置
                int[] locLocation = new int[2];
                //获取在整个窗口中的绝对坐标/绝对位置
                circleBgThree.getLocationInWindow(locLocation);
                AppUtils.logSdkInt(new StringBuilder().append("location"), locLocation[0], "MatchFriendlyAnimation");
                stepThreeX = locLocation[0];
                stepThreeY = locLocation[1];
            }
        });

    }


    public MatchAnimationListener getMatchAnimationListener() {
        return null;
    }

    public void setMatchAnimationListener(MatchAnimationListener listener) {

    }

    public interface MatchAnimationListener {

    }
}
