/*
 * Shows one gift banner in a live room: a ribbon with the sender and gift name, a background
 * picked by gift price, and an "x<count>" number built from digit images that bounces in. initView
 * must run first with the inflated banner, because every other method uses the views it looks up.
 * setModel stores the gift, fills the text and background, then scheduleAnimation waits for the
 * next layout pass before building animations, since createCountAnimator reads measured widths and
 * on-screen positions. A click on the banner passes the sender's id to the registered
 * ChatActionListener. The showing, animating and pending flags are exposed to subclasses and
 * package code.
 */
package com.obdario.live.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.BounceInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveGift;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;

import java.util.HashMap;
import java.util.Map;

public class BaseGiftFramelayout extends FrameLayout implements View.OnClickListener {

    /**
     * Banner area that takes clicks and whose background setBg changes with the price tier.
     */
    RelativeLayout clickableRoot;
    ChatActionListener callback = null;
    private RelativeLayout rootLayout;
    private LinearLayout numberContainer;
    private RelativeLayout ribbon2Layout;
    private RelativeLayout ribbon3Layout;
    private RelativeLayout ribbon4Layout;
    private TextView nicknameText;
    protected boolean showing = false;

    private LinearLayout numberTagContainer;

    protected LiveGift gift;
    /**
     * Screen x and y of the number tag container, filled by getLocationOnScreen in
     * createCountAnimator.
     */
    int[] locationCache;

    protected Context context;
    protected DisplayImageOptions defaultOptions = null;
    protected DisplayImageOptions roundedOptions = null;
    /**
     * Read by scheduleAnimation: while true, a repeat gift only sets pending instead of starting a
     * new count animation.
     */
    public boolean animating = false;
    boolean pending = false;

    /**
     * The count number starts at 120% size and shrinks back to 100% in createCountAnimator.
     */
    private float scaleFactor = 1.20f;
    /**
     * Maps each character of the count text, plus the 'x' prefix, to its drawable; a character
     * with no entry has no image.
     */
    private Map<Character, Integer> digitResIds = new HashMap<>();
    public BaseGiftFramelayout(@NonNull Context context) {
        this(context, null);
    }

    public BaseGiftFramelayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseGiftFramelayout(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        // RGB_565 stores 2 bytes per pixel instead of ARGB_8888's 4. The header placeholder is
        // shown while loading, on an empty URI and on failure, and results are cached in memory
        // and on disk.
        defaultOptions =  new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // Same settings as defaultOptions but drawn with rounded corners of 90dp radius.
        roundedOptions =  new DisplayImageOptions.Builder()
                .bitmapConfig(Bitmap.Config.RGB_565)
                .displayer(new RoundedBitmapDisplayer(DensityUtil.dip2px(context, 90f)))
                .showImageForEmptyUri(R.drawable.ms_common_def_header2)
                .showImageOnLoading(R.drawable.ms_common_def_header2)
                .showImageOnFail(R.drawable.ms_common_def_header2)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        digitResIds.put('x', R.drawable.ms_gift_x2_icon);
        digitResIds.put('0', R.drawable.ms_gift_number_0);
        digitResIds.put('1', R.drawable.ms_gift_number_1);
        digitResIds.put('2', R.drawable.ms_gift_number_2);
        digitResIds.put('3', R.drawable.ms_gift_number_3);
        digitResIds.put('4', R.drawable.ms_gift_number_4);
        digitResIds.put('5', R.drawable.ms_gift_number_5);
        digitResIds.put('6', R.drawable.ms_gift_number_6);
        digitResIds.put('7', R.drawable.ms_gift_number_7);
        digitResIds.put('8', R.drawable.ms_gift_number_8);
        digitResIds.put('9', R.drawable.ms_gift_number_9);
    }

    // Picks the background and ribbons by the gift's price tier.
    private void setBg(LiveGift madel){
        // A null or empty price leaves the backgrounds from the previous gift in place. A
        // non-numeric price makes Integer.parseInt throw NumberFormatException.
        if (!StringUtils2.isNullOrEmpty(madel.getPrice())){
            int price = Integer.parseInt(madel.getPrice());

            // Example: price "500" gives bg_1 and ribbon_1 and clears ribbon3 (resource 0 removes
            // the background); "1500" gives bg_2, ribbon_2 and ribbon_4. A negative price matches
            // no branch.
            if (price >= 0 && price <= 999) {
                clickableRoot.setBackgroundResource(R.drawable.shape_gift_bg_1);
                ribbon2Layout.setBackgroundResource(R.drawable.coloured_ribbon_1);
                ribbon3Layout.setBackgroundResource(0);
            } else if (price >= 1000 && price <= 9999) {
                clickableRoot.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbon2Layout.setBackgroundResource(R.drawable.coloured_ribbon_2);
                ribbon3Layout.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (price >= 10000 && price <= 29999) {
                clickableRoot.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbon2Layout.setBackgroundResource(R.drawable.coloured_ribbon_3);
                ribbon3Layout.setBackgroundResource(R.drawable.coloured_ribbon_4);
            } else if (price >= 30000 ) {
                clickableRoot.setBackgroundResource(R.drawable.shape_gift_bg_2);
                ribbon2Layout.setBackgroundResource(R.drawable.coloured_ribbon_3);
                ribbon3Layout.setBackgroundResource(R.drawable.coloured_ribbon_4);
            }
        }
    }

    public LiveGift getmGift() {
        return gift;
    }

    protected void initView(View parent) {
        rootLayout = parent.findViewById(R.id.rel_effect_gift_sender_root);
        ribbon2Layout = parent.findViewById(R.id.rel_effect_gift_sender2);
        ribbon3Layout = parent.findViewById(R.id.rel_effect_gift_sender3);
        ribbon4Layout = parent.findViewById(R.id.rel_effect_gift_sender4);
        clickableRoot = parent.findViewById(R.id.rel_effect_gift_sender);
        clickableRoot.setOnClickListener(this);

        numberContainer = parent.findViewById(R.id.ll_gift_num);
        numberTagContainer = parent.findViewById(R.id.ll_gift_num_tag);
        nicknameText = parent.findViewById(R.id.tv_effect_nickname);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_effect_gift_sender:
                // Nothing happens until setCallback and setModel have both been called.
                if (callback == null || gift == null) return;
                if (callback != null && !StringUtils2.isNullOrEmpty(gift.getGiftSenderId())) {
                    ChatMessage chatMessage = new ChatMessage();
                    chatMessage.setFromUserid(gift.getGiftSenderId());
                    // Sends action code 100 with a ChatMessage whose only field set is the
                    // sender's user id; the two trailing arguments are 0.
                    callback.onAction(100, chatMessage, 0, 0);
                }
                break;
            default:
                break;
        }
    }

    public void setCallback(ChatActionListener callback) {
        this.callback = callback;
    }



    // Builds the "x<count>" digit images and returns their bounce-in zoom animator.
    ValueAnimator createCountAnimator() {
        locationCache = null;
        // Example: count "12" yields the characters '1' and '2', so the container holds the images
        // x, 1, 2, with widths 19, 10 and 16dp.
        char[] digits = String.valueOf(gift.getGiftCount()).toCharArray();
        // Clears the digits from the previous call so a repeated gift does not stack numbers.
        numberContainer.removeAllViews();
        FrameLayout.LayoutParams textParam = new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 19f), DensityUtil.dip2px(context, 17f));
        ImageView x = new ImageView(context);
        x.setLayoutParams(textParam);
        x.setImageResource(digitResIds.get('x'));
        numberContainer.addView(x);
        numberContainer.setGravity(Gravity.CENTER);


        for (int i = 0; i < digits.length; i++) {
            // A '1' gets a 10dp-wide slot and every other digit 16dp; all digits are 21dp tall.
            FrameLayout.LayoutParams param = ('1' == digits[i])?new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 10f), DensityUtil.dip2px(context, 21f)):
                    new FrameLayout.LayoutParams(DensityUtil.dip2px(context, 16f), DensityUtil.dip2px(context, 21f));
            ImageView dig = new ImageView(context);
            dig.setLayoutParams(param);
            dig.setScaleType(ImageView.ScaleType.FIT_XY);
            Integer resId = 0;
            try {
                resId = digitResIds.get(digits[i]);
            } catch (Exception e) {
            }

            dig.setImageResource(resId);
            numberContainer.addView(dig);
        }


        RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) ribbon2Layout.getLayoutParams();
        // Ribbon width is the nickname width plus the number width plus 25dp. Example: 200px text,
        // 80px number and density 2 give 200 + 80 + 50 = 330px. This is why the method runs only
        // after layout.
        int len2 = nicknameText.getWidth() + DensityUtil.getViewWidth(numberContainer);

        layoutParams2.width = len2 + DensityUtil.dip2px(context, 25f);
        ribbon2Layout.setLayoutParams(layoutParams2);

        // locationCache is cleared at the top of this method, so the tag position is measured
        // again on every call.
        if (locationCache == null) {
            locationCache = new int[2];
            numberTagContainer.getLocationOnScreen(locationCache);
        }
        RelativeLayout.LayoutParams numLps = (RelativeLayout.LayoutParams) numberContainer.getLayoutParams();
        // The number is placed over the tag container. The left margin is the tag's screen x; the
        // top margin is the tag's screen y minus this view's screen y, so it is measured from this
        // view's top.
        numLps.leftMargin = locationCache[0];
        int[] ints = new int[2];
        this.getLocationOnScreen(ints);
        numLps.topMargin = locationCache[1] - ints[1];
        numberContainer.setLayoutParams(numLps);

        ribbon4Layout.removeView(numberContainer);
        // If the number is still attached to a RelativeLayout from an earlier call, it is detached
        // from rootLayout first, because addView throws for a view that already has a parent.
        if (numberContainer.getParent() instanceof RelativeLayout) {
            rootLayout.removeView(numberContainer);
        }
        rootLayout.addView(numberContainer);

        ValueAnimator zoom = ValueAnimator.ofFloat(scaleFactor, 1);
        zoom.setTarget(numberContainer);
        zoom.setDuration(200);
        zoom.setInterpolator(new AccelerateInterpolator());
        // This replaces the accelerate interpolator set on the line above, since only the last
        // setInterpolator call counts, so the shrink ends with a bounce.
        zoom.setInterpolator(new BounceInterpolator());
        zoom.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                numberContainer.setScaleX((Float) animation.getAnimatedValue());
                numberContainer.setScaleY((Float) animation.getAnimatedValue());
                // scheduleAnimation may hide the number during the slide-in; the first zoom frame
                // shows it again, already at 120%.
                if (numberContainer.getVisibility() != View.VISIBLE) {
                    numberContainer.setVisibility(View.VISIBLE);
                }
            }
        });
        return zoom;
    }

    public void setModel(LiveGift model) {
        // Resets ribbon2 to wrap its content, dropping the fixed width createCountAnimator gave it
        // for the previous gift. With a null model only this reset happens.
        RelativeLayout.LayoutParams root2Params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ribbon2Layout.setLayoutParams(root2Params);
        if (model != null) {
            gift = model;
            nicknameText.setText(gift.getGiftSender() + " 赠送 " + gift.getName());
            setBg(model);
            // Animations are deferred to the next layout so the new text has been measured.
            scheduleAnimation();
        }
    }

    protected void scheduleAnimation() {
        // Does nothing if initView has not set rootLayout.
        if (rootLayout != null) {
            rootLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Removing the listener makes it run once per setModel; below API 16 this
                    // removal is skipped.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        rootLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    }

                    // start the animation.
                    AnimatorSet set = null;
                    // Example: count "3" and num "5" give 3 <= 5, so the banner slides in and then
                    // the number zooms. Count "6" and num "5" take the repeat path. Either string
                    // non-numeric makes parseInt throw.
                    if (!StringUtils2.isNullOrEmpty(gift.getGiftCount()) && !StringUtils2.isNullOrEmpty(gift.getGiftNum()) &&
                            Integer.parseInt(gift.getGiftCount()) <= Integer.parseInt(gift.getGiftNum()) ) {
                        set = new AnimatorSet();
                        // The number stays hidden until the zoom's first frame, which comes after
                        // the slide.
                        numberContainer.setVisibility(INVISIBLE);
                        // The GiftTranslateListener receives values from minus one screen width to
                        // 0 over 600ms; the zoom is scheduled to run after it.
                        ValueAnimator enterAnim = ValueAnimator.ofFloat(-ApplicationBase.screenWidth, 0);
                        enterAnim.setDuration(600);
                        enterAnim.addUpdateListener(new GiftTranslateListener(BaseGiftFramelayout.this));
                        set.play(createCountAnimator()).after(enterAnim);
                        set.start();
                    } else if (!animating) {
                        // Repeat path: with no animation running, only the number is rebuilt and
                        // zoomed, with no slide.
                        pending = false;
                        set = new AnimatorSet();
                        set.play(createCountAnimator());
                        set.start();
                    } else {
                        // An animation is running, so nothing starts now and the request is only
                        // marked with pending.
                        pending = true;
                    }

                    // No end listener is attached when the request was only marked pending, since
                    // no set was built.
                    if (set != null) {
                        set.addListener(new GiftAnimEndListener(BaseGiftFramelayout.this));
                    }
                }
            });
        }
    }

    public void hide() {
        // Hides only the banner's root, not this view itself, and leaves showing unchanged.
        if (rootLayout != null) {
            rootLayout.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return showing;
    }

    public void setShowing(boolean showing) {
        this.showing = showing;
    }
}
