/*
 * Shows a full-screen match dialog: two circular avatars slide in from opposite sides over a
 * blurred snapshot of a given view, the second user's nickname is coloured in the message, and a
 * heart animation plays once. Readiness is tracked by four flags. setBgView blurs the background
 * through a task, setUserPair loads both avatars through Glide, and loadHeartAnimation decodes the
 * heart and starts a one-second timeout. The prepared listener fires once, either when all four
 * flags are set or when the timeout runs first, and dismissing clears both. show then plays the
 * entry animations and the heart.
 */
package com.obdario.nearby.view.v3;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.SimpleBaseDialog;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.BitmapUtil;
import com.obdario.common.util.DensityUtil;
import com.obdario.user.model.UserInfo;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

import java.lang.ref.WeakReference;

import org.json.JSONException;

/**
 * 互相喜欢弹窗
 */
public class LikeEachOtherDialog extends SimpleBaseDialog implements View.OnClickListener {

    private View rootView;
    private TextView titleView;
    private TextView contentView;
    private ImageView leftHeadView;
    private ImageView rightHeadView;
    private TextView okButton;
    private TextView bottomView;
    private ImageView blurBgView;
    /**
     * Receives the decoded heart drawable in loadHeartAnimation; show starts it.
     */
    private SVGAImageView heartView;

    /**
     * Set by setUserPair. userOne fills the left avatar; userTwo fills the right avatar, the
     * nickname in the message and the chat target of the OK button.
     */
    private UserPair userPair;

    public LikeEachOtherDialog(@NonNull Context context) {
        super(context, R.style.fullNoAnimationDialog);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        rootView = inflater.inflate(R.layout.dialog_like_each_other, null);
        initView(rootView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Removing the pending timeout and the listener on dismiss stops onPrepared from reaching
        // a dialog that is already gone, whether the timeout or a late avatar, blur or heart
        // callback would have triggered it.
        setOnDismissListener(dialog -> {
            handler.removeCallbacks(prepareRunnable);
            readyListener = null;
        });
    }

    private void initView(View contentView) {
        blurBgView = contentView.findViewById(R.id.iv_blur_bg);
        titleView = contentView.findViewById(R.id.tv_title);
        this.contentView = contentView.findViewById(R.id.tv_content);
        leftHeadView = contentView.findViewById(R.id.iv_left_head);
        rightHeadView = contentView.findViewById(R.id.iv_right_head);
        okButton = contentView.findViewById(R.id.btn_ok);
        okButton.setOnClickListener(this);
        bottomView = contentView.findViewById(R.id.tv_bottom);
        bottomView.setOnClickListener(this);

        heartView = contentView.findViewById(R.id.iv_heart);
    }

    @Override
    public void onClick(View view) {
        // Both buttons dismiss. Only OK, and only with a non-blank userTwo id and a context, first
        // opens the chat screen for that user.
        switch (view.getId()) {
            case R.id.btn_ok:
                if (userPair != null && userPair.getUserTwo() != null && CommonUtils.isNotBlank(userPair.getUserTwo().getUserid())
                    && getContext() != null) {
                    Intent intent = new Intent(getContext(), NewChatActivity.class);
                    intent.putExtra("userid", userPair.getUserTwo().getUserid());
                    intent.putExtra("KEY_USERINFO_BASE", 1);
                    getContext().startActivity(intent);
                }
                // Dismiss runs even when no chat was opened, so a missing user still closes the
                // dialog.
                dismiss();
                break;
            case R.id.tv_bottom:
                dismiss();
                break;
        }
    }

    /**
     * A null view marks the background ready at once, with no blur. Only the flag is set here, so
     * checkAllReady runs on the next avatar or heart callback. Otherwise the blur task sets the
     * flag when it finishes.
     */
    public void setBgView(View view) {
        if (view == null) {
            bgReady = true;
            return;
        }
        new BlurBitmapTask(view, this).execute();
    }

    /**
     * Weak references let the dialog and the source view be collected if they go away while the
     * blur is pending, and every step checks them before use.
     */
    private static class BlurBitmapTask extends AsyncTask<Void, Void, Bitmap> {

        private WeakReference<View> viewRef;
        private WeakReference<LikeEachOtherDialog> dialogRef;
        /**
         * Copy of the view's drawing cache made in onPreExecute. It is null when the view was gone
         * or had no cache.
         */
        private Bitmap cacheBitmap;

        public BlurBitmapTask(View view, LikeEachOtherDialog dialog) {
            this.viewRef = new WeakReference<>(view);
            this.dialogRef = new WeakReference<>(dialog);
        }

        @Override
        protected void onPreExecute() {
            // The drawing cache is built and copied on the main thread here, so doInBackground
            // only reads the copy.
            View view = viewRef.get();
            if (view != null) {
                view.setDrawingCacheEnabled(true);
                Bitmap cache = view.getDrawingCache();
                if (cache != null) {
                    cacheBitmap = Bitmap.createBitmap(cache);
                }
            }
        }

        @Override
        protected Bitmap doInBackground(Void... voids) throws JSONException {
            Bitmap bitmap = null;
            // If the view was collected after onPreExecute, no blur is attempted and null is
            // returned, which leaves the background image unset.
            if (viewRef.get() != null) {
                bitmap = cacheBitmap;
                bitmap = BitmapUtil.blur(bitmap, 25);
            }

            return bitmap;
        }

        @Override
        protected void onPostExecute(Bitmap aBitmap) {
            // bgReady is set even when the result is null, so a failed snapshot never holds back
            // the prepared callback; only the image is skipped.
            if (dialogRef.get() != null) {
                if (aBitmap != null) {
                    dialogRef.get().blurBgView.setImageBitmap(aBitmap);
                }
                dialogRef.get().bgReady = true;
                LikeEachOtherDialog.onReadyCheck(dialogRef.get());
            }
        }
    }


    /**
     * Vibrates for 250 ms, hides every animated view, then plays all entry animators together. The
     * stagger comes from each animator's own start delay, not from sequencing. Example: the
     * avatars start at 67 ms and settle at 568 ms, while the title and content start at 467 ms and
     * finish at 1334 ms.
     */
    @Override
    public void show() {
        super.show();

        if (getContext() != null) {
            Vibrator vibratorService = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
            vibratorService.vibrate(250);
        }

        // 用于bg渐变显示
        blurBgView.setAlpha(0f);
        // Alpha was zeroed just above, so the blurred background fades in over 167 ms without
        // first showing at full opacity.
        final ObjectAnimator blurBgAnimator = ObjectAnimator.ofFloat(blurBgView, "alpha", 0, 1);
        blurBgAnimator.setDuration(167);

        // 用于头像运动动画
        int avatar_Start_X = dpToPx(169);
        int avatar_Exceed_X = dpToPx(25);
        // right
        rightHeadView.setTranslationX(avatar_Start_X);
        rightHeadView.setAlpha(0f);
        // The right avatar travels from 169 dp, past its resting place to -25 dp, then back to 0,
        // which gives an overshoot. The left avatar mirrors this with the signs flipped.
        ObjectAnimator right_animator1 = ObjectAnimator.ofFloat(rightHeadView, "translationX", avatar_Start_X, -avatar_Exceed_X, 0);
        right_animator1.setDuration(501);
        right_animator1.setStartDelay(67);
        final ObjectAnimator right_animator2 = ObjectAnimator.ofFloat(rightHeadView, "alpha", 0, 1);
        right_animator2.setDuration(400);
        right_animator2.setStartDelay(67);
        // left
        leftHeadView.setTranslationX(-avatar_Start_X);
        leftHeadView.setAlpha(0f);
        ObjectAnimator left_animator1 = ObjectAnimator.ofFloat(leftHeadView, "translationX", -avatar_Start_X, avatar_Exceed_X, 0);
        left_animator1.setDuration(501);
        left_animator1.setStartDelay(67);
        final ObjectAnimator left_animator2 = ObjectAnimator.ofFloat(leftHeadView, "alpha", 0, 1);
        left_animator2.setDuration(400);
        left_animator2.setStartDelay(67);

        // 用于底部文字渐变显示
        bottomView.setAlpha(0f);
        final ObjectAnimator bottomViewAnimator = ObjectAnimator.ofFloat(bottomView, "alpha", 0, 1);
        bottomViewAnimator.setDuration(534);
        bottomViewAnimator.setStartDelay(267);

        // 用于OK按钮动画
        int okButtonMove = dpToPx(24);
        okButton.setAlpha(0f);
        // The OK button starts 24 dp low and rises into place while fading in, both from 300 ms.
        okButton.setTranslationY(okButtonMove);
        ObjectAnimator okButtonAlphaAnimator = ObjectAnimator.ofFloat(okButton, "alpha", 0, 1);
        okButtonAlphaAnimator.setDuration(567);
        okButtonAlphaAnimator.setStartDelay(300);
        // ObjectAnimator capitalises the property name to find setTranslationY, so "TranslationY"
        // animates the same property as "translationY".
        ObjectAnimator okButtonTransAnimator = ObjectAnimator.ofFloat(okButton, "TranslationY", okButtonMove, 0);
        okButtonTransAnimator.setDuration(533);
        okButtonTransAnimator.setStartDelay(300);

        // 用于标题和内容滑动和渐变显示
        int translation = dpToPx(14);
        titleView.setTranslationY(translation);
        titleView.setAlpha(0f);

        contentView.setTranslationY(translation);
        contentView.setAlpha(0f);

        // One ValueAnimator moves the title and content in lockstep, and a second one does the
        // same for alpha with identical timing.
        final ValueAnimator tvMoveAnimator = ValueAnimator.ofFloat(translation, 0f);
        tvMoveAnimator.addUpdateListener(valueAnimator -> {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            titleView.setTranslationY(animatedValue);
            contentView.setTranslationY(animatedValue);
        });
        tvMoveAnimator.setDuration(867);
        tvMoveAnimator.setStartDelay(467);

        final ValueAnimator tvAlphaAnimator = ValueAnimator.ofFloat(0f, 1f);
        tvAlphaAnimator.addUpdateListener(valueAnimator -> {
            float animatedValue = (float) valueAnimator.getAnimatedValue();
            titleView.setAlpha(animatedValue);
            contentView.setAlpha(animatedValue);
        });
        tvAlphaAnimator.setDuration(867);
        tvAlphaAnimator.setStartDelay(467);


        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                blurBgAnimator,
                right_animator1,
                right_animator2,
                left_animator1,
                left_animator2,
                bottomViewAnimator,
                okButtonAlphaAnimator,
                okButtonTransAnimator,
                tvAlphaAnimator,
                tvMoveAnimator
        );

        animatorSet.start();

        // Plays the heart drawable set in loadHeartAnimation, which was set to one loop there.
        heartView.startAnimation();
    }

    /**
     * Readiness flags: background blurred or skipped, left avatar loaded or failed, right avatar
     * likewise, heart decoded or failed. A blank avatar URL or an incomplete pair never sets that
     * side's flag, so then only the timeout can deliver onPrepared.
     */
    private boolean bgReady;
    private boolean leftReady;
    private boolean rightReady;
    private boolean animReady;

    /**
     * Non-null only from loadHeartAnimation until the first notification or dismiss. Nulling it
     * after use makes each stored listener fire at most once.
     */
    private OnPreparedListener readyListener;
    /**
     * Static entry point that the static blur task and the parser callback use to run
     * checkAllReady on a given dialog.
     */
    private static void onReadyCheck(LikeEachOtherDialog dialog) {
        dialog.checkAllReady();
    }

    // 背景、两个头像和心形动画都准备好后才通知
    private void checkAllReady() {
        if (bgReady && leftReady && rightReady && animReady) {
            if (readyListener != null) {
                readyListener.onPrepared();
                readyListener = null;
                // Cancels the one-second timeout, since the listener has already been told.
                handler.removeCallbacks(prepareRunnable);
            }
        }
    }

    private int dpToPx(int dp) {
        return DensityUtil.dp2px(getContext(), dp);
    }

    /**
     * Only stores the pair unless both users are present. With both, it builds the message and
     * starts the avatar loads, each of which reports to onAvatarLoaded on success or failure.
     */
    public void setUserPair(UserPair userPair) {
        this.userPair = userPair;
        if (this.userPair != null && this.userPair.getUserOne() != null && this.userPair.getUserTwo() != null) {
            String nickname = CommonUtils.emptyIfNull(this.userPair.getUserTwo().getNickname());
            String content = AppUtils.concatThree("你和", nickname, "互相喜欢了对方");
            SpannableString spannableString = new SpannableString(content);
            ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FD5A6D"));
            // The span starts at index 2, after the two-character prefix, and covers the nickname.
            // A five-character nickname is coloured from index 2 up to 7 (exclusive); an empty
            // nickname gives an empty span.
            spannableString.setSpan(span, 2, 2 + nickname.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            contentView.setText(spannableString);

            if (CommonUtils.isNotBlank(this.userPair.getUserOne().getAvatar())) {
                Glide.with(getContext())
                        .load(this.userPair.getUserOne().getAvatar())
                        .transform(new CircleCrop())
                        .addListener(new AvatarLoadListener(this, R.id.iv_left_head))
                        .into(leftHeadView);
            }
            if (CommonUtils.isNotBlank(this.userPair.getUserTwo().getAvatar())) {
                Glide.with(getContext())
                        .load(this.userPair.getUserTwo().getAvatar())
                        .transform(new CircleCrop())
                        .addListener(new AvatarLoadListener(this, R.id.iv_right_head))
                        .into(rightHeadView);
            }
        }
    }

    /**
     * Called by AvatarLoadListener with the target view's id to set the matching side's flag. An
     * unknown id sets nothing but still runs the check.
     */
    public void onAvatarLoaded(int id) {
        if (id == R.id.iv_left_head) {
            leftReady = true;
        } else if (id == R.id.iv_right_head) {
            rightReady = true;
        }
        checkAllReady();
    }

    /**
     * Success and failure are reported the same way, so a broken avatar URL counts as loaded
     * rather than blocking readiness. The weak reference keeps a pending request from holding the
     * dialog.
     */
    private static class AvatarLoadListener implements RequestListener<Drawable> {

        private WeakReference<LikeEachOtherDialog> ownerRef;
        private int viewId;

        public AvatarLoadListener(LikeEachOtherDialog dialog, int viewId) {
            this.ownerRef = new WeakReference<>(dialog);
            this.viewId = viewId;
        }

        @Override
        public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
            if (ownerRef.get() != null) {
                ownerRef.get().onAvatarLoaded(viewId);
            }
            // Returning false leaves Glide to handle the failure as usual.
            return false;
        }

        @Override
        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
            if (ownerRef.get() != null) {
                ownerRef.get().onAvatarLoaded(viewId);
            }
            // Returning false lets Glide place the drawable into the target itself.
            return false;
        }
    }

    /**
     * The same instance is posted and removed through the main-looper handler, so removeCallbacks
     * can find it.
     */
    private TimeOutRunnable prepareRunnable = new TimeOutRunnable();
    private Handler handler = new Handler(Looper.getMainLooper());

    // 超时后不再等待，直接通知准备完成
    private class TimeOutRunnable implements Runnable {
        @Override
        public void run() {
            if (readyListener != null ) {
                readyListener.onPrepared();
                // Clearing the listener here means a later checkAllReady finds it null and stays
                // silent.
                readyListener = null;
            }
        }
    }

    /**
     * Stores the listener and arms the one-second timeout before decoding, so onPrepared arrives
     * within about a second even if loads stall. animReady is only ever set here, so checkAllReady
     * cannot fire before the listener is stored. It is set on error as well, so a missing asset
     * does not block readiness; only success gives heartView a drawable.
     */
    public void loadHeartAnimation(OnPreparedListener prepareListener) {

        readyListener = prepareListener;
        handler.postDelayed(prepareRunnable, 1000);

        SVGAParser.Companion.shareParser().init(getContext());
        SVGAParser.Companion.shareParser().decodeFromAssets("like_each_other_heart.svga", new SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(@NonNull SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                heartView.setImageDrawable(drawable);
                heartView.setLoops(1);
                animReady = true;
                LikeEachOtherDialog.onReadyCheck(LikeEachOtherDialog.this);
            }

            @Override
            public void onError() {
                animReady = true;
                LikeEachOtherDialog.onReadyCheck(LikeEachOtherDialog.this);
            }
        });
    }

    /**
     * Invoked at most once per stored listener, on the first of full readiness or the timeout.
     */
    public interface OnPreparedListener {
        void onPrepared();
    }

    /**
     * Holder for the two matched users. userOne is shown on the left; userTwo is shown on the
     * right, is named in the message and is opened in chat.
     */
    public static class UserPair {
        private UserInfo userOne;
        private UserInfo userTwo;

        public UserInfo getUserTwo() {
            return userTwo;
        }

        public UserInfo getUserOne() {
            return userOne;
        }

        public void setUserTwo(UserInfo userTwo) {
            this.userTwo = userTwo;
        }

        public void setUserOne(UserInfo userOne) {
            this.userOne = userOne;
        }
    }


}
