/*
 * A tappable button that lets the user "accost" another user or, once accosted, open a direct
 * message, and plays an animation on the tap. A click checks the network first. It then rejects
 * taps on the user's own button and either hands an already-accosted tap to the listener or starts
 * an AccostTask. The task reports back through onResult. If the stored coin balance is below the
 * gift price, onResult opens the payment list. Otherwise it plays the frame animation and notifies
 * the listener. playScaleOut shrinks the view, chooses the final label and icon, then grows it
 * back.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.seldalia.jinzuan.R;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.obdario.accost.AccostManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.cache.db.UserDao;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimUtils;
import com.obdario.network.api.NetworkUtil;

import java.util.Map;

public class AccostAnimViewNew extends FrameLayout implements View.OnClickListener, ParamsCallback {

    /**
     * Starts at -1 and is only written by setCurPosition here.
     */
    int curPosition = -1;

    /**
     * Set true when the frame animation starts; while true, setAccosted stores the flag but leaves
     * the visuals alone.
     */
    boolean animating = false;
    /**
     * Position of the icon in the parent's coordinates: this view's left/top plus the icon's
     * offset in its own parent, e.g. left 100 and icon left 12 give a left margin of 112.
     */
    private int anchorX;
    private int anchorY;
    private TextView accostTextView;
    ImageView accostIcon;
    private boolean accosted;
    private String userId;
    /**
     * This default is overwritten in the constructor by the text from AccostManager.
     */
    private String accostText = "搭讪";
    /**
     * Passed as the fourth argument to AccostTask; the value "blog" also changes which label
     * playScaleOut picks.
     */
    private String accostComeFrom = "nearlist";
    private ViewGroup rootLayout;
    private ImageView animImageView;
    private ImageView bgImageView;
    private OnAccostClickListener accostListener;

    public AccostAnimViewNew(@NonNull Context context) {
        this(context, null);
    }

    public AccostAnimViewNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostAnimViewNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as root attaches the layout, so the findViewById calls below resolve
        // inside it.
        LayoutInflater.from(context).inflate(R.layout.accost_anim_view_new, this);
        accostText = AccostManager.getInstance().getAccostButtonText();
        accostTextView = findViewById(R.id.tv_accost);
        accostIcon = findViewById(R.id.iv_accost);
        rootLayout = findViewById(R.id.rl_root);
        animImageView = findViewById(R.id.iv_accost_anim);
        bgImageView = findViewById(R.id.iv_bg);
        rootLayout.setOnClickListener(this);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setOnAccostClickListener(OnAccostClickListener listener) {
        this.accostListener = listener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public boolean isAccosted() {
        return accosted;
    }

    /**
     * The viewed user's own button is forced to "not accosted", so the local and the field agree
     * before updateAccostButton reads the local.
     */
    public void setAccosted(boolean accosted) {
        this.accosted = accosted;
        // 自己的按钮始终显示为未搭讪
        if (UserManager.getInstance().getUserId().equals(this.userId)) {
            accosted = false;
            this.accosted = false;
        }
        // Resetting mid-animation would cut the frame animation short, so the visual update is
        // skipped while animating.
        if (!animating) {
            reset();
            updateAccostButton(accosted);
        }
    }

    AnimatorSet animatorSet;

    /**
     * Scale is restored to 1 only when an AnimatorSet exists; the animation image is cleared in
     * either case.
     */
    public void reset() {
        if (animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception e) {
            }
            setScaleX(1);
            setScaleY(1);
        }
        animImageView.setImageDrawable(null);
    }

    public void setAccostComeFrom(String comeFrom) {
        this.accostComeFrom = comeFrom;
    }

    @Override
    public void onClick(View v) {
        // Checks run in order: network, then a non-empty userId, then self-tap, then the accosted
        // state.
        if (v.getId() == R.id.rl_root) {
            if (!NetworkUtil.isNetworkAvailable()) {
                ToastUtils.show("网络异常，请检查网络");
                return;
            }
            if (!TextUtils.isEmpty(userId)) {
                boolean selfClick = false;
                if (UserManager.getInstance().getUserId().equals(userId)) {
                    selfClick = true;
                    // A self-tap still plays the animation, but then stops at the toast and never
                    // starts a task or calls the listener.
                    startAccostAnim();
                    boolean alt = AccostManager.getInstance().isAccostButtonStyleAlt();
                    if (alt) {
                        ToastUtils.show("亲，不能给自己打招呼喔");
                    } else {
                        ToastUtils.show("亲，不能搭讪自己喔");
                    }
                }
                if (selfClick) {
                    return;
                }
                if (accosted) {
                    // An accosted tap sends a null AccostInfo, which tells the listener no new
                    // accost was made.
                    if (accostListener != null)
                        accostListener.onAccostClick(this, null);
                } else {
                    // Result comes back through onResult because this view is the task's
                    // ParamsCallback.
                    new AccostTask(this).execute(new String[]{userId, "", "", accostComeFrom});
                }
            }
        }
    }

    @Override
    public void onResult(int resultCode, Map<String, Object> map) {
        // resultCode is ignored; only a non-null "accostInfo" entry in the map triggers anything.
        AccostInfo accostInfo = (AccostInfo) map.get("accostInfo");
        if (accostInfo != null) {
            if (!(getContext() instanceof FragmentActivity))
                return;
            // 余额不足时跳转充值页面
            if (StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0")) < StringUtils2.parseIntSafe(accostInfo.getGift_info().getPrice())) {
                CommonUtils2.showPaymentList((FragmentActivity) getContext());
            } else {
                startAccostAnim();
                if (accostListener != null)
                    accostListener.onAccostClick(this, accostInfo);
            }
        }
    }

    /**
     * Shrinks both axes from 1 to 0 over 200 ms. At the end it restores the background and text
     * colour, picks the button state, and grows back from 0 to 1 over 200 ms.
     */
    final void playScaleOut() {
        AnimatorSet scale = new AnimatorSet();
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0f).setDuration(200);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0f).setDuration(200);
        scale.play(scaleX).with(scaleY);
        scale.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                bgImageView.setImageResource(R.drawable.index_chatup_shadow);
                accostTextView.setTextColor(getResources().getColor(R.color.accost_color));
                // Unless the status is "1", every other user's button shows the direct-message
                // state and the user's own button shows the accost state.
                if (!"1".equals(ApplicationBase.getAfterBean().getAccost_change_status())) {
                    boolean accosted = !UserManager.getInstance().getUserId().equals(userId);
                    updateAccostButton(accosted);
                } else if (!UserManager.getInstance().getUserId().equals(userId)) {
                    if ("blog".equals(accostComeFrom)) {
                        updateAccostButton(accosted);
                    } else {
                        // Example: an accost stored 50,000,000 ms ago exceeds the default
                        // 43,200,000, so the accost label returns; a newer one keeps the
                        // direct-message label.
                        long time = UserDao.getInstance(UserManager.getInstance().getUserId()).getAccostTimestamp(userId);
                        // 搭讪时间超时，显示搭讪，反之显示私信
                        if (System.currentTimeMillis() - time > PrefsStore.getLong("accost_expired", 43200000L)) {
                            updateAccostButton(false);
                        } else {
                            updateAccostButton(true);
                        }
                    }
                } else {
                    updateAccostButton(false);
                }

                ObjectAnimator scaleX = ObjectAnimator.ofFloat(AccostAnimViewNew.this, "scaleX", 0f, 1f).setDuration(200);
                ObjectAnimator scaleY = ObjectAnimator.ofFloat(AccostAnimViewNew.this, "scaleY", 0f, 1f).setDuration(200);
                AnimatorSet scale = new AnimatorSet();
                scale.play(scaleX).with(scaleY);
                scale.addListener(new AccostAnimEndListener(AccostAnimViewNew.this));//添加监听器
                scale.start();
            }
        });
        scale.start();
    }

    private void startAccostAnim() {
        // The animation image is added as a sibling with RelativeLayout params, so any other
        // parent type skips the animation.
        if (!(getParent() instanceof RelativeLayout)) {
            return;
        }
        if (accosted) {
            return;
        }
        accostTextView.setTextColor(getResources().getColor(R.color.white));
        bgImageView.setImageResource(R.drawable.index_chatup_shadow_01);
        int x = accostIcon.getLeft();
        anchorX = getLeft() + x;
        int y = accostIcon.getTop();
        anchorY = getTop() + y;
        // A view can have only one parent, and addView would throw if the image were still
        // attached from an earlier run.
        if (animImageView.getParent() != null) {
            ((ViewGroup) animImageView.getParent()).removeView(animImageView);
        }
        // A 53 dp square placed at the icon's position so the animation covers the hidden icon.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(DensityUtil.dp2px(ApplicationBase.instance, 53f), DensityUtil.dp2px(ApplicationBase.instance, 53f));
        layoutParams.leftMargin = anchorX;
        layoutParams.topMargin = anchorY;
        animImageView.setLayoutParams(layoutParams);
        ((ViewGroup) getParent()).addView(animImageView);
        animating = true;
        accostIcon.setVisibility(View.INVISIBLE);
        AnimUtils.playFrameAnimation(R.drawable.anim_accost_new, animImageView, null, new AccostAnimStartListener(this));
        animImageView.setImageResource(R.drawable.anim_accost_new);
    }

    /**
     * Always makes the icon visible again, undoing the INVISIBLE set when the animation started.
     */
    public void updateAccostButton(boolean accosted) {
        if (accosted) {
            accostTextView.setText("私信");
            accostIcon.setImageResource(R.drawable.index_chatup_dm);
        } else {
            accostTextView.setText(accostText);
            accostIcon.setImageResource(R.drawable.index_chatup_00);
        }
        accostIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Clears the image and detaches it so the overlay no longer sits in the parent layout.
     */
    public void hideAnimView() {
        animImageView.setImageResource(0);
        if (animImageView.getParent() != null) {
            ((ViewGroup) animImageView.getParent()).removeView(animImageView);
        }
    }

    public void setOnWindowListener(OnWindowListener onWindowListener) {

    }


    public interface OnWindowListener {
    }

    public interface OnAccostClickListener {
        /**
         * accostinfo is null for taps on an already-accosted button and non-null after a
         * successful task with enough balance.
         */
        void onAccostClick(AccostAnimViewNew tv_accost, AccostInfo accostinfo);
    }
}
