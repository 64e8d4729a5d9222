/*
 * A clickable greeting button view that reads its display style, "1" or "2", from preferences and
 * inflates the matching layout. Clicks check the network and the target user, then start an
 * AccostTask with this view as its ParamsCallback. onResult receives the task's outcome and either
 * opens the payment list or plays the click animation and notifies the listener. The animation
 * places an extra image in the parent, so it needs a RelativeLayout parent; in any other parent it
 * is skipped.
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

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.AccostInfo;
import com.obdario.network.api.NetworkUtil;
import app.log.AppUtils;

import java.util.Map;

public class AccostAnimView extends FrameLayout implements View.OnClickListener, ParamsCallback {
    private TextView accostText;
    private ImageView accostImage;
    private ImageView type2Image;
    private ImageView animImage;
    private RelativeLayout accostContainer;
    private RelativeLayout animContainer;
    private View bgView;
    private ImageView dynamicImage;
    /**
     * Passed as the fourth argument of every AccostTask this view starts; setAccost_type changes
     * it.
     */
    private String accostType = "nearlist";
    /*搭讪展示类型 1 或 2*/
    private String accostShowType = "1";
    /**
     * When true, a style-1 click goes to the listener and starts no task, and the style-1
     * animation does not run.
     */
    private boolean listenerMode;
    /*搭讪的用户ID*/
    private String userId;
    /*搭讪接受回调监听*/
    private OnAccostClickListener onAccostClickListener;
    /**
     * Kept only for callers through setCurPosition and getCurPosition; -1 until set.
     */
    private int curPosition = -1;
    /**
     * Parent coordinates of the floating style-1 image, recomputed on each style-1 animation.
     */
    private int accostTop;
    private int accostLeft;

    public AccostAnimView(@NonNull Context context) {
        this(context, null);
    }

    public AccostAnimView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccostAnimView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.accost_anim_view, this);
        // 搭讪管理类初始化
        AccostManager.getInstance();
        // Built in code instead of the layout because the style-2 animation adds it to the parent
        // view.
        dynamicImage = new ImageView(getContext());
        dynamicImage.setVisibility(GONE);
        accostText = findViewById(R.id.tv_accost);
        accostImage = (ImageView) this.findViewById(R.id.iv_accost);
        type2Image = (ImageView) this.findViewById(R.id.iv_accost_type2);
        animImage = (ImageView) this.findViewById(R.id.iv_accost_anim);
        accostContainer = (RelativeLayout) this.findViewById(R.id.rel_accost);
        animContainer = (RelativeLayout) this.findViewById(R.id.rel_accost_anim);
        bgView = this.findViewById(R.id.view_bg);
        animContainer.setOnClickListener(this);
        // For any value other than "1" or "2", neither branch below runs, so both views keep their
        // layout visibility and type2Image gets no click listener.
        accostShowType = PrefsStore.getString("accost_show_type", "1");
        if ("1".equals(accostShowType)) {
            animContainer.setVisibility(VISIBLE);
            type2Image.setVisibility(View.GONE);
        } else if ("2".equals(accostShowType)) {
            animContainer.setVisibility(View.GONE);
            type2Image.setVisibility(View.VISIBLE);
            type2Image.setOnClickListener(this);
        }
    }

    /**
     * 搭讪动画执行
     */
    private void playAccostAnimation() {
        if ("1".equals(accostShowType)) {
            // getParent() is null while the view is detached, so instanceof is false and nothing
            // plays.
            if (getParent() instanceof RelativeLayout && !listenerMode) {
                AppUtils.setTextColorRes(ApplicationBase.instance, R.color.white, accostText);//改变搭讪文字颜色
                bgView.setBackgroundResource(R.drawable.shape_accost_type1_bg);//改变搭讪背景颜色
                // 实例化集合类
                AnimatorSet animatorSet = new AnimatorSet();
                // 为每个变量设置动画
                ObjectAnimator animator_x = ObjectAnimator.ofFloat(this, "scaleX", 1f, 0.85f, 1.1f, 1f).setDuration(600);
                ObjectAnimator animator_y = ObjectAnimator.ofFloat(this, "scaleY", 1f, 0.85f, 1.1f, 1f).setDuration(600);
                ObjectAnimator animator_bg = ObjectAnimator.ofFloat(bgView, "alpha", 1f, 0f).setDuration(1200);
                // 添加到动画集
                animatorSet.play(animator_x).with(animator_y);
                // The 1200 ms background fade starts only after the scale pulse ends, so the whole
                // effect lasts 1800 ms.
                animatorSet.play(animator_bg).after(animator_y);
                // 为动画添加监听
                animatorSet.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // Restores alpha, background, text colour, icon and overlay so the next click
                        // starts from the normal look.
                        bgView.setAlpha(1f);
                        bgView.setBackgroundResource(R.drawable.shape_accost_layerlist);
                        AppUtils.setTextColorRes(ApplicationBase.instance, R.color.skinColorDefault, accostText);
                        accostImage.setVisibility(View.VISIBLE);
                        if (animImage.getParent() != null) {
                            ((ViewGroup) animImage.getParent()).removeView(animImage);
                        }
                    }
                });
                animatorSet.start();

                //搭讪动画 开始
                int left = accostContainer.getLeft();
                int top = getTop();

                //父布局的坐标加上其控件内边距坐标，即位于父布局中的坐标
                accostLeft = getLeft() + left;
                // Places the 23×47 dp image 27 dp above this view's top edge.
                accostTop = top - DensityUtil.dp2px(ApplicationBase.instance, 27f);

                // addView throws if the child already has a parent, so an image left by an earlier
                // click is detached first.
                if (animImage.getParent() != null) {
                    ((ViewGroup) animImage.getParent()).removeView(animImage);
                }
                RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(ApplicationBase.instance, 23f), DensityUtil.dp2px(ApplicationBase.instance, 47f));
                img_params.leftMargin = this.accostLeft;
                img_params.topMargin = this.accostTop;
                animImage.setLayoutParams(img_params);
                ((ViewGroup) getParent()).addView(animImage);

                accostImage.setVisibility(View.INVISIBLE);//将中间的小人儿设置为不可见
            }
        } else if ("2".equals(accostShowType)) {
            //获取动画的起始坐标
            if (getParent() instanceof RelativeLayout) {
                // Same coordinate sum as style 1, but the top also adds type2Image's own offset,
                // so the 32×57 dp image starts exactly over the icon.
                int left = type2Image.getLeft();

                int top = getTop();

                //父布局的坐标加上其控件内边距坐标，即位于父布局中的坐标
                int x = getLeft() + left;
                int y = top + type2Image.getTop();


                if (dynamicImage.getParent() != null) {
                    ((ViewGroup) dynamicImage.getParent()).removeView(dynamicImage);
                }
                RelativeLayout.LayoutParams img_params = new RelativeLayout.LayoutParams(DensityUtil.dp2px(ApplicationBase.instance, 32F), DensityUtil.dp2px(ApplicationBase.instance, 57F));
                img_params.leftMargin = x;
                img_params.topMargin = y;
                dynamicImage.setLayoutParams(img_params);
                ((ViewGroup) getParent()).addView(dynamicImage);

                dynamicImage.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the icon's space, so the layout does not shift
                // while the copy shows.
                type2Image.setVisibility(View.INVISIBLE);


            }


        }
    }

    public String getAccost_show_type() {
        return accostShowType;
    }

    public int getCurPosition() {
        return curPosition;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        Logger.log("AccostAnimView", "onAttachedToWindow");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_accost_type2: //类型2点击
                accost();
                break;
            case R.id.rel_accost_anim: //类型1点击
                // A style-1 click needs the network and a non-empty userId; without a userId the
                // click does nothing.
                if (!NetworkUtil.isNetworkAvailable()) {
                    AppHelper.showToast("网络异常，请检查网络");
                    return;
                }
                if (!TextUtils.isEmpty(userId)) {
                    // A click on one's own entry plays the animation and shows a toast, but starts
                    // no task.
                    if (isSelfAccost()) return;
                    if (listenerMode) {
                        if (onAccostClickListener != null) {
                            onAccostClickListener.onAccostClick(this, null);
                        }
                    } else {
                        // The two empty strings fill positional task arguments; the result comes
                        // back through onResult.
                        new AccostTask(this).executeTask(new String[]{userId, "", "", accostType});
                    }
                }
                break;

        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Logger.log("AccostAnimView", "onDetachedFromWindow");
    }

    public void setAccost_type(String accost_type) {
        this.accostType = accost_type;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setOnAccostClickListener(OnAccostClickListener onAccostClickListener) {
        this.onAccostClickListener = onAccostClickListener;
    }

    public void setOnWindowListener(OnWindowListener onWindowListener) {
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public interface OnAccostClickListener {
        void onAccostClick(AccostAnimView aav, AccostInfo info);
    }

    public interface OnWindowListener {

    }

    private boolean isSelfAccost() {
        // The animation still runs for the current user so the click gets feedback; the toast
        // wording depends on the button style from AccostManager.
        if (AppUtils.isCurrentUser(userId)) {
            playAccostAnimation();
            if (AccostManager.getInstance().isAccostButtonStyleAlt()) {
                ToastUtils.showToast("亲，不能给自己打招呼喔");
            } else {
                ToastUtils.showToast("亲，不能搭讪自己喔");
            }
            return true;
        }
        return false;
    }

    /**
     * 搭讪点击事件
     */
    public void accost() {
        if (!NetworkUtil.isNetworkAvailable()) {
            AppHelper.showToast("网络异常，请检查网络");
            return;
        }
        if (!TextUtils.isEmpty(userId)) {
            if (isSelfAccost()) {

                // When the after-bean's change status is anything but "1", the current user's
                // greeting flag is cleared after a self-click.
                if (!"1".equals(ApplicationBase.getAfterBean().getAccost_change_status())) {
                    AccostManager.getInstance().setAccostFlag(UserManager.getInstance().getUserId(), false);
                }
                return;
            }
            new AccostTask(this).executeTask(new String[]{userId, "", "", accostType});
        }
    }

    @Override
    public void onResult(int status, Map<String, Object> param) {
        // Only status 1 is handled; any other status leaves the view unchanged.
        if (status == 1) {
            AccostInfo accostInfo = (AccostInfo) param.get("accostInfo");
            // The context must be a FragmentActivity because the payment list is shown through it.
            if (accostInfo != null && getContext() instanceof FragmentActivity) {
                //金币不足
                if (StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin", "0")) < StringUtils2.parseIntSafe(accostInfo.getGift_info().getPrice()) * 1) {
                    CommonUtils2.showPaymentList((FragmentActivity) getContext());
                } else {
                    // With enough coins the animation plays first, then the listener gets the
                    // AccostInfo.
                    playAccostAnimation();
                    if (onAccostClickListener != null) {
                        onAccostClickListener.onAccostClick(this, accostInfo);
                    }
                }

            }

        }
    }
}
