/*
 * Plays a dimmed full-screen crystal flower sequence. show() darkens the layout, adds a centred
 * 375dp SVGA view and decodes the flower asset with a callback that receives this layout, that
 * view and the shared parser. The static showPetal() and dismiss() take the layout as an argument,
 * so code outside the instance can add a 150dp petal animation or hide the layout; both write the
 * package-visible showing flag. handleTransferAnim() moves a view towards a heart whose window Y
 * and height must be set first through the two setters.
 */
package com.obdario.chat.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;

public class CrystalFlowerFrameLayout extends RelativeLayout {


    /**
     * Window Y of the heart target, in pixels. It stays 0 until setBigHeartY is called, and
     * handleTransferAnim reads it as it is.
     */
    private int bigHeartY = 0;

    private int bigHeartHeight = 0;

    /**
     * Pixel sizes are converted from dp at construction with the view's context; frameWidth is
     * both the width and the height of the flower view.
     */
    private int frameWidth = DisplayUtils.dp2px(getContext(), 375);

    int petalSize = DisplayUtils.dp2px(getContext(), 150);

    /**
     * petalOffset and bottomGap shift the start and end points of the fly animation in
     * handleTransferAnim.
     */
    private int petalOffset = DisplayUtils.dp2px(getContext(), 35);

    private int bottomGap = DisplayUtils.dp2px(getContext(), 20);

    public CrystalFlowerFrameLayout(@NonNull Context context) {
        this(context, null);
    }

    public CrystalFlowerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }


    public CrystalFlowerFrameLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 当前水晶娟花流程是否在展示中
     */
    boolean showing;

    public boolean isShowing() {
        return showing;
    }

    AnimationFrameLayout.IntimacyAnimationListener listener;

    /**
     * 显示水晶娟花动画
     */
    public void show(AnimationFrameLayout.IntimacyAnimationListener listener) {
        this.listener = listener;
        setBackgroundColor(0x80000000);
        showing = true;
        setVisibility(VISIBLE);
        SVGAImageView flowerImage = new SVGAImageView(getContext());
        flowerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        LayoutParams layoutParams = new LayoutParams(frameWidth, frameWidth);
        layoutParams.addRule(CENTER_IN_PARENT);
        flowerImage.setLayoutParams(layoutParams);
        flowerImage.setLoops(1);
        addView(flowerImage);
        // The shared parser is initialised with this context before use, and the same instance is
        // passed to the callback so that showPetal can decode the petal with it.
        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser parser = SVGAParser.Companion.shareParser();
        parser.decodeFromAssets("crystal/crystal_flower.svga", new CrystalFlowerSvgaCallback(CrystalFlowerFrameLayout.this, flowerImage, parser));
    }

    /**
     * 加载并播放花瓣动画
     */
    static void showPetal(CrystalFlowerFrameLayout layout, SVGAParser parser) {
        layout.showing = true;
        SVGAImageView petalImage = new SVGAImageView(layout.getContext());
        petalImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // The petal view is square, petalSize on each side, and centred in the layout like the
        // flower.
        LayoutParams layoutParams = new LayoutParams(layout.petalSize, layout.petalSize);
        layoutParams.addRule(CENTER_IN_PARENT);
        petalImage.setLayoutParams(layoutParams);
        petalImage.setLoops(1);
        layout.addView(petalImage);
        parser.decodeFromAssets("crystal/petal.svga", new SvgaLoadCallback(layout, petalImage));
    }

    /**
     * 结束展示并隐藏
     */
    static void dismiss(CrystalFlowerFrameLayout layout) {
        // Clears the half-transparent black background set in show() before hiding the layout.
        layout.setBackgroundColor(Color.TRANSPARENT);
        layout.setVisibility(GONE);
        layout.showing = false;
    }

    public void setBigHeartY(int bigHeartY) {
        this.bigHeartY = bigHeartY;
    }


    public void setBigHeartHeight(int bigHeartHeight) {
        this.bigHeartHeight = bigHeartHeight;
    }

    /**
     * 视图先飞到大心上方，再落入大心中的平移动画
     */
    final void handleTransferAnim(View view) {
        int[] loc = new int[2];
        view.getLocationInWindow(loc);
        int vY = loc[1];
        // Example with petalSize 300, petalOffset 70 and bottomGap 40 px, vY 800, bigHeartY 200
        // and bigHeartHeight 100: startFlyY = 800 + 150 - 70 = 880 and endFlyY = 200 + 50 - 40 =
        // 210. The view rises by -670, then falls to 250 - 880 = -630, which drops it by exactly
        // bottomGap.
        int startFlyY = vY + petalSize / 2 - petalOffset;
        int endFlyY = bigHeartY + bigHeartHeight / 2 - bottomGap;
        AnimatorSet animatorSet = new AnimatorSet();
        ObjectAnimator flyUp = ObjectAnimator.ofFloat(view, "translationY", 0, endFlyY - startFlyY);
        flyUp.setDuration(1000);
        ObjectAnimator fallIntoHeart = ObjectAnimator.ofFloat(view, "translationY", endFlyY - startFlyY, bigHeartY + bigHeartHeight / 2 - startFlyY );
        fallIntoHeart.setDuration(300);
        // flyUp runs for 1000 ms, then fallIntoHeart runs for 300 ms. The second animation starts
        // from the first one's end value, so the view does not jump between them.
        animatorSet.play(flyUp).before(fallIntoHeart);
        animatorSet.start();

    }

}
