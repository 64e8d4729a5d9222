/*
 * Shows the new-user gift pack popup: a purchase button that pulses in a loop, three promo images
 * and a sub-button line drawn through FaceGifHelper. bindNewerbag fills these from a NewerbagBean.
 * Tapping the button or any image opens NewerGiftPackPaytypeDialog with the bean's button, second
 * popup and pay-mode data, and then calls GiftPackDismissListener. The pulse restarts 3 s after
 * each run until the view is detached, and detaching also releases the helper.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.dialog.NewerGiftPackPaytypeDialog;
import com.obdario.common.entity.NewerbagBean;

public class NewerGiftPackView extends FrameLayout implements View.OnClickListener {

    private TextView purchaseText;
    private TextView otherMoneyText;
    private RelativeLayout purchaseLayout;
    private ImageView leftImage;
    private ImageView rightOneImage;
    private ImageView rightTwoImage;

    private GiftPackDismissListener dismissListener;
    private NewerbagBean newerbagBean;
    private FaceGifHelper textAnimator;
    /**
     * Built once by playClickAnimation and restarted by its own end listener.
     */
    AnimatorSet clickAnimatorSet = new AnimatorSet();

    /**
     * Set on detach and never cleared, so the pulse loop stays stopped once the view has left the
     * window.
     */
    boolean detached = false;


    public NewerGiftPackView(@NonNull Context context) {
        this(context, null);
    }

    public NewerGiftPackView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewerGiftPackView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.view_newer_giftpack, this);

        textAnimator = new FaceGifHelper(getContext());
        // Inline images are sized to the sub-button text size. The view is looked up directly
        // because otherMoneyText has not been assigned yet.
        textAnimator.setFaceSize((int) ((TextView) findViewById(R.id.tv_other_money)).getTextSize());
        textAnimator.setLinkEnabled(false);
        textAnimator.startAnimation();

        purchaseText = findViewById(R.id.tv_purchase);
        otherMoneyText = findViewById(R.id.tv_other_money);
        // Pressing spans in this text draws no highlight.
        otherMoneyText.setHighlightColor(Color.TRANSPARENT);
        leftImage = findViewById(R.id.iv_left);
        leftImage.setOnClickListener(this);
        rightOneImage = findViewById(R.id.iv_right_one);
        rightOneImage.setOnClickListener(this);
        rightTwoImage = findViewById(R.id.iv_right_two);
        rightTwoImage.setOnClickListener(this);
        purchaseLayout = findViewById(R.id.rel_purchase);
        purchaseLayout.setOnClickListener(this);

        // Builds and starts the pulse at once, before the restart listener below is attached.
        playClickAnimation();

        clickAnimatorSet.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Checked here and again inside the delayed run, because the view can be detached
                // during the 3000 ms wait. Each end schedules one restart, so a cycle is 880 ms of
                // pulse followed by a 3 s pause.
                if (!detached&&purchaseLayout!=null) {
                    purchaseLayout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (!detached&&purchaseLayout!=null){
                                clickAnimatorSet.start();
                            }
                        }
                    }, 3000);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    /**
     * Stores the bean even when it is null. Without popup_info, the texts and images keep their
     * earlier content, and null image URLs are passed to the loader as empty strings.
     */
    public void bindNewerbag(NewerbagBean newerbag) {
        this.newerbagBean = newerbag;

        if (newerbag != null && newerbag.getPopup_info() != null) {

            if (newerbag.getPopup_info().getButton() != null) {
                purchaseText.setText(CommonUtils.emptyIfNull(newerbag.getPopup_info().getButton().getText()));
            }

            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) CommonUtils.emptyIfNull(newerbag.getPopup_info().getImage_left()), leftImage,
                    RensaVioImageLoader.placeholderRes);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) CommonUtils.emptyIfNull(newerbag.getPopup_info().getImage_right_1()), rightOneImage,
                    RensaVioImageLoader.placeholderRes);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) CommonUtils.emptyIfNull(newerbag.getPopup_info().getImage_right_2()), rightTwoImage,
                    RensaVioImageLoader.placeholderRes);

            textAnimator.showGifFaces(null, otherMoneyText, CommonUtils.emptyIfNull(newerbag.getPopup_info().getSub_button()), null, true);
        }
    }

    public void setOnNewerGiftPackListener(GiftPackDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_purchase:
            case R.id.iv_left:
            case R.id.iv_right_one:
            // Any of the four targets opens the pay dialog only when popup_info exists, but the
            // dismiss listener runs either way.
            case R.id.iv_right_two: {
                if (newerbagBean != null&&newerbagBean.getPopup_info()!=null) {
                    NewerGiftPackPaytypeDialog newerGiftPackPaytypeDialog = new NewerGiftPackPaytypeDialog(v.getContext());
                    newerGiftPackPaytypeDialog.setButtonBean(newerbagBean.getPopup_info().getButton());
                    newerGiftPackPaytypeDialog.setSecondPopup(newerbagBean.getSecond_popup());
                    newerGiftPackPaytypeDialog.setPaymodInfo(newerbagBean.getPaymod_info());
                    newerGiftPackPaytypeDialog.show();
                }
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
                break;
            }
        }
    }

    /**
     * The animator set is not cancelled here; the detached flag blocks its next restart instead.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        detached = true;

        if(textAnimator!=null) {
            textAnimator.release();
            textAnimator.stopAnimation();
        }
    }

    /**
     * Five steps on purchaseLayout, each scaling X and Y together: shrink to 0.94 in 80 ms, back
     * to 1 in 120 ms, to 0.95 in 120 ms, back to 1 in 280 ms, then hold at 1 for 280 ms, 880 ms in
     * all.
     */
    final void playClickAnimation() {
        // 强调
        ObjectAnimator startAnim = ObjectAnimator.ofFloat(purchaseLayout, "scaleX", 1f, 0.94f);
        startAnim.setDuration(80);
        ObjectAnimator startAnimY = ObjectAnimator.ofFloat(purchaseLayout, "scaleY", 1f, 0.94f);
        startAnimY.setDuration(80);

        ObjectAnimator normalAnim = ObjectAnimator.ofFloat(purchaseLayout, "scaleX", 0.94f, 1f);
        normalAnim.setDuration(120);
        ObjectAnimator normalAnimY = ObjectAnimator.ofFloat(purchaseLayout, "scaleY", 0.94f, 1f);
        normalAnimY.setDuration(120);

        ObjectAnimator springAnim = ObjectAnimator.ofFloat(purchaseLayout, "scaleX", 1f, 0.95f);
        springAnim.setDuration(120);
        ObjectAnimator springAnimY = ObjectAnimator.ofFloat(purchaseLayout, "scaleY", 1f, 0.95f);
        springAnimY.setDuration(120);

        ObjectAnimator slowNormalAnim = ObjectAnimator.ofFloat(purchaseLayout, "scaleX", 0.95f, 1f);
        slowNormalAnim.setDuration(280);
        ObjectAnimator slowNormalAnimY = ObjectAnimator.ofFloat(purchaseLayout, "scaleY", 0.95f, 1f);
        slowNormalAnimY.setDuration(280);

        // Scaling from 1 to 1 changes nothing; it only adds a 280 ms rest before the set ends and
        // the 3 s restart delay begins.
        ObjectAnimator endAnim = ObjectAnimator.ofFloat(purchaseLayout, "scaleX", 1f, 1f);
        endAnim.setDuration(280);
        ObjectAnimator endAnimY = ObjectAnimator.ofFloat(purchaseLayout, "scaleY", 1f, 1f);
        endAnimY.setDuration(280);


        clickAnimatorSet.play(startAnim).with(startAnimY);

        // Each after() chains a step behind the previous X animator, and each with() makes the Y
        // animator start together with that step.
        clickAnimatorSet.play(normalAnim).after(startAnim);
        clickAnimatorSet.play(normalAnim).with(normalAnimY);

        clickAnimatorSet.play(springAnim).after(normalAnim);
        clickAnimatorSet.play(springAnim).with(springAnimY);

        clickAnimatorSet.play(slowNormalAnim).after(springAnim);
        clickAnimatorSet.play(slowNormalAnim).with(slowNormalAnimY);

        clickAnimatorSet.play(endAnim).after(slowNormalAnim);
        clickAnimatorSet.play(endAnim).with(endAnimY);
        clickAnimatorSet.start();
    }

    /**
     * Called right after each tap in onClick, whether or not the pay dialog was opened.
     */
    public interface GiftPackDismissListener {
        void onDismiss();
    }
}
