/*
 * Custom RelativeLayout that inflates a three-layer heart view (heart, connecting line, wings) and
 * either plays frame-by-frame animations on those layers or shows a still pose. playAnimation
 * builds fresh AnimationDrawables on each call. addHeartFrames and addWingFrames turn frame
 * indices into drawable resource names, resolve them through getDrawableId, and append each frame
 * that exists with a fixed duration, skipping any that are missing. showStaticImage instead sets
 * the last wing frame and a line image from resources, then loads the heart image asynchronously
 * from a URL. Both methods only assign backgrounds on the three ImageViews found once in the
 * constructor, so either can be called again to replace what is shown.
 */
package com.rensavio.obdario.module.match.view.animation;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import app.log.AppUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageDownloadCallback;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.module.match.R;

/**
 * 描述:心动动画
 */

public class FriendlyChatAnimation extends RelativeLayout {
    /**
     * Kept for getDrawableId, which needs the package name to resolve frame names into resource
     * ids.
     */
    private Context context;
    private View rootView;
    private ImageView heartImage;
    private ImageView lineImage;
    private ImageView wingsImage;
    /**
     * Line background chosen by playAnimation; it stays null for type "1" or unknown types, and
     * setting that null background clears the line.
     */
    private Drawable lineDrawable;
    /**
     * Both frame drawables are rebuilt on every playAnimation call and filled by the add methods
     * below, which write straight into these fields, so they must exist before those methods run.
     */
    private AnimationDrawable wingFrames;
    private AnimationDrawable heartFrames;
    /**
     * Frames per second behind every frame duration: at 25 each frame lasts about 1000 / 25 = 40
     * ms.
     */
    private int frameRate = 25;

    public FriendlyChatAnimation(Context context) {
        this(context, null);
    }

    public FriendlyChatAnimation(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FriendlyChatAnimation(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        // Attaching to this view makes the layout's children direct children of this
        // RelativeLayout, and inflate then returns this view itself, so rootView is this.
        rootView = LayoutInflater.from(context).inflate(R.layout.match_view_animation_heart, //
                this, true);

        heartImage = rootView.findViewById(R.id.imageHeart);
        lineImage = rootView.findViewById(R.id.imageHeartLine);
        wingsImage = rootView.findViewById(R.id.imageHeartWings);

    }

    /** The heart image (R.id.imageHeart), e.g. to place an effect over the heart. */
    public ImageView getImageHeart() {
        return heartImage;
    }

    /**
     * 播放动态界面心动动画
     * @param type              播放动画类型:1~9
     * @param mWingsAnimationType  播放翅膀动画类型:1~3
     */
    public void playAnimation(String type, int mWingsAnimationType) {
        // New drawables each time, so a second call does not append to the frames of the first.
        heartFrames = new AnimationDrawable();
        lineDrawable = null;
        wingFrames = new AnimationDrawable();

        // type is a string code and must not be null, because a Java string switch throws
        // NullPointerException on null. Repeated calls replay part of a sequence: for "4", frames
        // 0–34 play, then 14–34 twice, 77 frames if all exist, so the heart repeats its tail
        // instead of restarting from frame 0.
        switch (type) {
            case "2":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_02 type=1，动画");
                // For "2", frames 0–20 of set 1 are appended twice, so the sequence plays two
                // times in a row (42 frames).
                addHeartFrames(0, 21, 1);
                addHeartFrames(0, 21, 1);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_01_line);
                break;
            case "3":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画=========", "TYPE_03 type=2，动画");
                addHeartFrames(0, 39, 2);
                addHeartFrames(0, 39, 2);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_02_line);
                break;
            case "4":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_04 type=3，动画");
                addHeartFrames(0, 35, 3);
                addHeartFrames(14, 35, 3);
                addHeartFrames(14, 35, 3);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_03_line);
                break;
            case "5":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_05 type=4，动画");
                addHeartFrames(0, 32, 4);
                addHeartFrames(11, 32, 4);
                addHeartFrames(11, 32, 4);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_04_line);
                break;
            case "6":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_06 type=5，动画");
                addHeartFrames(0, 69, 5);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_05_line);
                break;
            case "7":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_07 type=6，动画");
                addHeartFrames(0, 69, 6);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_06_line);
                break;
            case "8":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_08 type=7，动画");
                addHeartFrames(0, 99, 7);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_07_line);
                break;
            // "9" reuses frame set 7 and its line exactly as "8" does.
            case "9":
                Logger.logWithLevel(0, "FriendlyChatAnimation", "动画", "TYPE_09 type=7，动画");
                addHeartFrames(0, 99, 7);
                lineDrawable = getResources().getDrawable(R.drawable.match_chat_07_line);
                break;
            // Type "1" and unknown codes add no heart frames, so the heart shows an empty drawable
            // and the line is cleared.
            case "1":
            default:
                break;
        }

        // Wing types outside 1–3 leave wingFrames with no frames; each valid type plays frames
        // 0–71 of its own set.
        switch (mWingsAnimationType) {
            case 1:
                addWingFrames(0, 72, 1);
                break;
            case 2:
                addWingFrames(0, 72, 2);
                break;
            case 3:
                addWingFrames(0, 72, 3);
                break;
            default:
                break;
        }


        // One-shot drawables stop on their last frame instead of looping; showStaticImage
        // reproduces that final wing pose with frame 00071.
        heartFrames.setOneShot(true);
        wingFrames.setOneShot(true);

        heartImage.setBackground(heartFrames);
        lineImage.setBackground(lineDrawable);
        wingsImage.setBackground(wingFrames);

        // Heart and wings start together and run independently; with equal frame durations, a
        // 42-frame heart finishes well before a 72-frame wing sequence.
        heartFrames.start();
        if (wingFrames != null)
            wingFrames.start();
        Logger.logWithLevel(0, "FriendlyChatAnimation", "动画=========", "播放完毕");
    }

    /**
     * 根据图片名称得到drawable
     */
    private int getDrawableId(String resName) {
        Logger.log("FriendlyChatAnimation", "name:" + resName);
        // getIdentifier returns 0 when no drawable has that name; the add methods rely on
        // getDrawable(0) throwing, so such a frame is skipped.
        return getResources().getIdentifier(resName, "drawable", context.getPackageName());
    }

    /**
     * 添加心动动画至帧动画类
     *
     * @param startIndex    开始位置
     * @param endIndex      结束位置
     * @param drawableIndex 图片名称索引
     */
    private void addHeartFrames(int startIndex, int endIndex, int drawableIndex) {
        // endIndex is exclusive: (0, 21) yields frames 0 to 20.
        for (int i = startIndex; i < endIndex; i++) {
            String index = String.valueOf(i);
            String res;
            int resId;
            // The string pieces pad the index to five digits: 5 becomes 00005, 15 becomes 00015,
            // 100 becomes 00100.
            if (i >= 100) {
                res = AppUtils.concatIntStrings("match_chat_0", drawableIndex, "_00", index);
                resId = getDrawableId(res);
            } else if (i >= 10) {
                res = AppUtils.concatIntStrings("match_chat_0", drawableIndex, "_000", index);
                resId = getDrawableId(res);
            } else {
                res = AppUtils.concatIntStrings("match_chat_0", drawableIndex, "_0000", index);
                resId = getDrawableId(res);
            }
            // A missing frame (resId 0) makes getDrawable throw; the catch drops that frame and
            // the loop continues, so a sequence can come out shorter than endIndex - startIndex.
            try {
                Drawable drawable = getResources().getDrawable(resId);
                if (drawable != null) {
                    // endIndex cancels out, so every frame lasts about 1000 / frameRate ms
                    // whatever the range: for (0, 21), 21 / 25 * 1000 = 840 and 840 / 21 = 40. The
                    // int cast truncates, so float rounding can shave off a millisecond.
                    int duration = (int) ((endIndex / (float) frameRate * 1000) / endIndex);
                    heartFrames.addFrame(drawable, duration);
                }
            } catch (Exception e) {
                // 缺少的帧图片直接跳过
            }
        }
    }

    /**
     * 添加翅膀动画至图片帧动画类
     * @param startIndex    开始位置
     * @param endIndex      结束位置
     * @param winIndex      图片名称索引
     */
    private void addWingFrames(int startIndex, int endIndex, int winIndex){
        // Same steps as addHeartFrames, but with the wings name prefix and wingFrames as the
        // target; winIndex 2 with (0, 72) looks up wing set 02, frames 00000 to 00071.
        for (int i = startIndex; i < endIndex; i++) {
            String index = String.valueOf(i);
            String res;
            int resId;
            if (i >= 100) {
                res = AppUtils.concatIntStrings("match_chat_wings_0", winIndex, "_00", index);
                resId = getDrawableId(res);
            } else if (i >= 10) {
                res = AppUtils.concatIntStrings("match_chat_wings_0", winIndex, "_000", index);
                resId = getDrawableId(res);
            } else {
                res = AppUtils.concatIntStrings("match_chat_wings_0", winIndex, "_0000", index);
                resId = getDrawableId(res);
            }
            try {
                Drawable drawable = getResources().getDrawable(resId);
                if (drawable != null) {
                    int duration = (int) ((endIndex / (float) frameRate * 1000) / endIndex);
                    wingFrames.addFrame(drawable, duration);
                }
            } catch (Exception e) {
                // 缺少的帧图片直接跳过
            }
        }
    }

    /**
     * 显示或隐藏连线
     *
     * @param isVisible 是否显示
     */
    public void setLineVisible(boolean isVisible) {
        // Only visibility changes here; the line drawable set by playAnimation or showStaticImage
        // is kept, so hiding and then showing brings back the same line.
        if (lineImage != null) {
            lineImage.setVisibility(View.VISIBLE);
            if (isVisible) {
                lineImage.setVisibility(View.VISIBLE);
            } else {
                lineImage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 显示静止的动作
     *
     * @param imageUrl    动作图片
     * @param mAnimstionType 动画类型
     */
    public void showStaticImage(String imageUrl, String mAnimstionType, int mWingAnimationType) {
        // Shows frame 00071, the last frame playAnimation's wing sequence reaches (it builds
        // frames 0–71), so the still pose matches where the animation ends; other types clear the
        // wings.
        switch (mWingAnimationType) {
            case 1:
                wingsImage.setBackgroundResource(R.drawable.match_chat_wings_01_00071);
                break;
            case 2:
                wingsImage.setBackgroundResource(R.drawable.match_chat_wings_02_00071);
                break;
            case 3:
                wingsImage.setBackgroundResource(R.drawable.match_chat_wings_03_00071);
                break;
            default:
                wingsImage.setBackground(null);
        }

        int index;
        switch (mAnimstionType) {
            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
            case "4":
                index = 3;
                break;
            case "5":
                index = 4;
                break;
            case "6":
                index = 5;
                break;
            case "7":
                index = 6;
                break;
            case "8":
                index = 7;
                break;
            case "9":
                index = 8;
                break;
            default:
                index = -1;
                break;
        }
        switch (index) {
            case 1:
                lineImage.setBackgroundResource(R.drawable.match_chat_01_line);
                break;
            case 2:
                lineImage.setBackgroundResource(R.drawable.match_chat_02_line);
                break;
            case 3:
                lineImage.setBackgroundResource(R.drawable.match_chat_03_line);
                break;
            case 4:
                lineImage.setBackgroundResource(R.drawable.match_chat_04_line);
                break;
            case 5:
                lineImage.setBackgroundResource(R.drawable.match_chat_05_line);
                break;
            case 6:
                lineImage.setBackgroundResource(R.drawable.match_chat_06_line);
                break;
            case 7:
                lineImage.setBackgroundResource(R.drawable.match_chat_07_line);
                break;
            case 8:
                lineImage.setBackgroundResource(R.drawable.match_chat_07_line);
                break;
            case 0:
                break;
            default:
                lineImage.setBackground(null);
                break;
        }

        Logger.log("FriendlyChatAnimation", "显示静态的图片：" + imageUrl);
        // The heart is filled only when a callback runs; until then it keeps whatever background
        // it already had.
        RensaVioImageLoader.getInstance().downloadOnlyImageToBitmap2(imageUrl, new ImageDownloadCallback() {
            @Override
            public void onLoadingComplete(String imageUri, Object loadedImage, View view) {
                // loadedImage is cast to Bitmap, so anything else passed here throws
                // ClassCastException.
                Bitmap b = (Bitmap) loadedImage;
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), b);
                heartImage.setBackground(bitmapDrawable);
            }

            @Override
            public void onLoadingFailed(String imageUri, View view) {
                Logger.log("FriendlyChatAnimation", "图片下载失败,imageUri:" + imageUri);
                // On failure the heart falls back to frame 00000 of set 1, the first frame of the
                // type "2" animation.
                BitmapDrawable bitmapDrawable = new BitmapDrawable(getResources(), //
                        BitmapFactory.decodeResource(getResources(),
                                R.drawable.match_chat_01_00000));
                heartImage.setBackground(bitmapDrawable);
            }
        });
    }

}
