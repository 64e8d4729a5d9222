/*
 * A list-item accost button: it inflates its own layout, listens for clicks on the root, and
 * either hands a click to the AccostClickListener (when recommended) or runs an AccostTask whose
 * result comes back through onResult. When the stored coin balance covers the gift price, it plays
 * a frame animation in an ImageView moved into the parent layout, sets accostDone, and notifies
 * the listener with the AccostInfo. setRecommended, refreshAccostItem and resetAccostAnimation
 * switch between the static icons and short frame animations. The attached flag tracks window
 * attachment so refreshAccostItem only animates while the view is on screen, and the same events
 * are forwarded to a WindowListener.
 */
package com.obdario.common.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.cache.db.UserDao;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.utils.AnimUtils;
import com.obdario.network.api.NetworkUtil;

import java.util.Map;

public class NearListRecommendedNew extends FrameLayout implements View.OnClickListener ,ParamsCallback {
    /**
     * When non-null, setRecommended cancels it and restores the scale to 1.
     */
    AnimatorSet animatorSet;
    ImageView accostIcon;
    ImageView accostAnimView;
    String userId;
    int curPosition = -1 ;
    /**
     * Set once playAccostAnimation starts, and never cleared here; from then on setRecommended
     * stores the flag but leaves the icon alone.
     */
    boolean accostDone = false ;
    /**
     * True between onAttachedToWindow and onDetachedFromWindow; refreshAccostItem shows only the
     * static icon while it is false.
     */
    private boolean attached;
    /**
     * When true, a click goes to the listener with null AccostInfo instead of running AccostTask,
     * and the animation methods return early or fall back to the static icon; setRecommended
     * forces it false for the signed-in user's own id.
     */
    private boolean recommended;
    private ViewGroup rootLayout;
    private AccostClickListener accostClickListener;
    private ImageView background;
    private WindowListener windowListener;
    /**
     * Sent as the fourth AccostTask argument; the value "blog" makes playScaleOutAnimation take
     * the icon from recommended instead of from the accost timestamp.
     */
    private String accostComeFrom = "nearlist";

    public NearListRecommendedNew(@NonNull Context context) {
        this(context, null);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        if (windowListener != null) {
            windowListener.onAttachedToWindow();
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rl_root) {
            // The checks run in order: network, a non-empty userId, then that the target is not
            // the signed-in user. A failed network check or a self click ends with a toast, while
            // an empty userId ends silently.
            if (!NetworkUtil.isNetworkAvailable()){
                ToastUtils.showShort("网络异常，请检查网络");
                return;
            }
            if (!TextUtils.isEmpty(userId)) {
                boolean selfClick = false;
                if (UserManager.getInstance().getUserId().equals(userId)) {
                    // The toast wording depends on AccostManager's button style flag; either way
                    // the self click stops below.
                    if (AccostManager.getInstance().isAccostButtonStyleAlt()) {
                        ToastUtils.showShort("亲，不能给自己打招呼喔");
                    } else {
                        ToastUtils.showShort("亲，不能搭讪自己喔");
                    }
                    selfClick = true;
                }
                if (selfClick) {
                    return;
                }
                // Recommended items delegate straight to the listener. Others run AccostTask with
                // this view as the ParamsCallback, so the outcome arrives in onResult.
                if (recommended) {
                    if (accostClickListener != null) {
                        accostClickListener.onAccostClick(this,null);
                    }
                } else {
                    AccostTask accostTask = new AccostTask(this);
                    // The arguments are, in order: the target user id, two empty strings, and the
                    // source tag.
                    accostTask.executeTask(new String[]{userId , "" , "" ,accostComeFrom});
                }
            }
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        attached = false;
        if (windowListener != null) {
            windowListener.onDetachedFromWindow();
        }
    }

    /**
     * Triggers the root layout's click listener, so it goes through the same onClick checks as a
     * tap; it does nothing if the root is null.
     */
    public void perfromClick() {
        if (rootLayout != null) {
            rootLayout.performClick();
        }
    }

    public void setAccostComeFrom(String accostComeFrom) {
        this.accostComeFrom = accostComeFrom;
    }

    public void setCurPosition(int curPosition) {
        this.curPosition = curPosition;
    }

    public void setOnAccostClickListener(AccostClickListener accostClickListener) {
        this.accostClickListener = accostClickListener;
    }

    public void setOnWindowListener(WindowListener windowListener) {
        this.windowListener = windowListener;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public NearListRecommendedNew(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * true picks the highlighted drawable and false the normal one. It always makes the icon
     * visible again, which the animation paths rely on after hiding it.
     */
    private void showAccostIcon(boolean b) {
        if (b) {
            this.accostIcon.setImageResource(R.drawable.home_hi_h);
        } else {
            this.accostIcon.setImageResource(R.drawable.home_hi_n);
        }
        this.accostIcon.setVisibility(View.VISIBLE);
    }

    private void playAccostAnimation() {
        // Only runs when the parent is a FrameLayout, because layoutAccostViews adds the animation
        // view to the parent and recommended items skip it.
        if (getParent() instanceof FrameLayout) {
            if (recommended) {
                return;
            }
            this.background.setImageResource(R.drawable.home_hi_n_bg);
            // Uses the 35x35 dp placement, without the offsets the default animation uses.
            this.layoutAccostViews(false);
            this.accostDone = true;
            this.accostIcon.setVisibility(View.INVISIBLE);
            AnimUtils.playFrameAnimation(R.drawable.anim_accost_new_recommended, this.accostAnimView, null, new AccostAnimEndListener2(this));
            this.accostAnimView.setImageResource(R.drawable.anim_accost_new_recommended);
        }
    }

    public void resetAccostAnimation() {
        if (recommended) {
            return;
        }
        layoutAccostViews(true);
        this.accostIcon.setVisibility(View.INVISIBLE);
        // When it ends, a recommended item drops the animation view and shows the highlighted icon
        // unless the id is the user's own; any other item shows the static first frame.
        AnimUtils.playFrameAnimation(R.drawable.anim_accost_new_default, this.accostAnimView, null, new Runnable() {

            @Override
            public void run() {
                // recommended is read again when the animation ends, since setRecommended may have
                // changed it while the animation ran.
                if (recommended) {
                    accostAnimView.setImageResource(0);
                    if (accostAnimView.getParent() != null) {
                        ((ViewGroup) accostAnimView.getParent()).removeView(accostAnimView);
                    }
                    boolean selfClick = false;
                    if (UserManager.getInstance().getUserId().equals(userId)) {
                        selfClick = true;
                    }
                    showAccostIcon(!selfClick);
                } else {
                    accostIcon.setImageResource(R.drawable.index_chatup_00);
                    accostIcon.setVisibility(View.VISIBLE);
                }
            }
        });
        this.accostAnimView.setImageResource(R.drawable.anim_accost_new_default);
    }

    public NearListRecommendedNew(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating into this view lets the lookups below find the layout's children. The two
        // shorter constructors reach here with defStyleAttr 0.
        LayoutInflater.from(context).inflate(R.layout.accost_anim_view_near_list_new, this);
        // AccostManager is initialised here, before any click reads isAccostButtonStyleAlt.
        AccostManager.getInstance();
        this.accostIcon = (ImageView) this.findViewById(R.id.iv_accost);
        this.rootLayout = (ViewGroup) this.findViewById(R.id.rl_root);
        this.accostAnimView = (ImageView) this.findViewById(R.id.iv_accost_anim);
        this.background = (ImageView) this.findViewById(R.id.iv_bg);
        this.rootLayout.setOnClickListener(this);
    }

    public boolean isRecommended() {
        return recommended;
    }

    public void setRecommended(boolean recommended) {
        this.recommended = recommended;
        // The signed-in user's own item is never recommended. The parameter is overwritten as
        // well, so the icon below uses the forced value.
        if (UserManager.getInstance().getUserId().equals(userId)) {
            this.recommended = recommended = false;
        }
        if (accostDone) {
            return;
        }
        // Stops any scale animation and restores full size so the view is not left shrunk; any
        // exception thrown by cancel is ignored.
        if (animatorSet != null) {
            try {
                animatorSet.cancel();
            } catch (Exception e) {
            }
            this.setScaleX(1);
            this.setScaleY(1);
        }
        // Clears any frame animation image before the static icon is shown.
        accostAnimView.setImageDrawable(null);
        showAccostIcon(recommended);
    }

    final void playScaleOutAnimation() {
        // Shrinks the view to zero over 200 ms, then swaps in the highlighted background and picks
        // the icon. After that it scales the view back to full size over 200 ms with
        // RecommendAnimListener attached.
        AnimatorSet animatorSet_o = new AnimatorSet();
        ObjectAnimator animator1 = ObjectAnimator.ofFloat(NearListRecommendedNew.this, "scaleX", 1, 0).setDuration(200);
        ObjectAnimator animator2 = ObjectAnimator.ofFloat(NearListRecommendedNew.this, "scaleY", 1, 0).setDuration(200);
        animatorSet_o.play(animator1).with(animator2);
        animatorSet_o.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                background.setImageResource(R.drawable.home_hi_h_bg);
                // Unless the config flag is "1", the icon is highlighted for anyone but the
                // signed-in user. With the flag set, a blog source follows recommended and other
                // sources check how long ago userId was accosted.
                if (!"1".equals(ApplicationBase.getAppConfig().getAccost_change_status())) {
                    showAccostIcon(!UserManager.getInstance().getUserId().equals(userId));
                } else if (!UserManager.getInstance().getUserId().equals(userId)) {
                    if ("blog".equals(accostComeFrom)) {
                        showAccostIcon(recommended);
                    } else {
                        long accostTime = UserDao.getInstance(UserManager.getInstance().getUserId()).getAccostTimestamp(userId);
                        // 43200000 ms = 12 hours
                        if (System.currentTimeMillis() - accostTime > PrefsStore.getLong("accost_expired", 43200000L)) {
                            showAccostIcon(false);
                        } else {
                            showAccostIcon(true);
                        }
                    }
                } else {
                    showAccostIcon(false);
                }
                ObjectAnimator animator1 = ObjectAnimator.ofFloat(NearListRecommendedNew.this, "scaleX", 0, 1).setDuration(200);
                ObjectAnimator animator2 = ObjectAnimator.ofFloat(NearListRecommendedNew.this, "scaleY", 0, 1).setDuration(200);
                AnimatorSet set = new AnimatorSet();
                set.play(animator1).with(animator2);
                set.addListener(new RecommendAnimListener(NearListRecommendedNew.this));
                set.start();
            }

        });
        animatorSet_o.start();
    }

    private void layoutAccostViews(boolean withAccostIcon) {
        // Moves accostAnimView into this view's parent at bottom centre. true gives 28x40 dp with
        // a 22 dp bottom margin, and false gives 35x35 dp with 15 dp.
        int left;
        if (withAccostIcon) {
            left = accostIcon.getLeft() - this.getLeft() + DensityUtil.dip2px(ApplicationBase.instance, 12.5f);
        } else {
            left = accostIcon.getLeft() - this.getLeft();
        }
        int top;
        if (withAccostIcon) {
            top = accostIcon.getTop() -this.getTop()+ DensityUtil.dip2px(ApplicationBase.instance, -3);
        } else {
            top = accostIcon.getTop() -this.getTop();
        }
        // It is detached first because ViewGroup.addView throws if the child already has a parent.
        if (accostAnimView.getParent() != null) {
            ((ViewGroup) accostAnimView.getParent()).removeView(accostAnimView);
        }
        FrameLayout.LayoutParams params;
        if (withAccostIcon) {
            params = new FrameLayout.LayoutParams(DensityUtil.dip2px(ApplicationBase.instance, 28), DensityUtil.dip2px(ApplicationBase.instance, 40));
            params.bottomMargin = DensityUtil.dip2px(ApplicationBase.instance, 22);
            params.leftMargin = 0;
        } else {
            params = new FrameLayout.LayoutParams(DensityUtil.dip2px(ApplicationBase.instance, 35), DensityUtil.dip2px(ApplicationBase.instance, 35));
            params.bottomMargin = DensityUtil.dip2px(ApplicationBase.instance, 15);
            params.leftMargin = 0;
        }
        params.topMargin = 0;
        params.rightMargin = 0;
        params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
        accostAnimView.setLayoutParams(params);
        ((ViewGroup) getParent()).addView(accostAnimView);
    }

    @Override
    public void onResult(int taskId, Map<String, Object> params) {
        AccostInfo accostInfo = (AccostInfo) params.get("accostInfo");
        // It only acts when AccostInfo came back and the context is a FragmentActivity, which the
        // no-coin dialog needs.
        if (accostInfo != null && getContext() instanceof FragmentActivity) {
            // Both the stored goldcoin preference and the gift price are parsed with parseIntSafe.
            // With a balance of 10 and a price of 20 the no-coin dialog shows, while 20 against 20
            // plays the animation and notifies the listener.
            if ((StringUtils2.parseIntSafe(PrefsStore.getString("goldcoin" , "0")) < StringUtils2.parseIntSafe(accostInfo.getGift_info().getPrice()))) {
                CommonUtils2.showNoCoinDialog((FragmentActivity)getContext());
            } else {
                playAccostAnimation();
                if (accostClickListener != null) {
                    accostClickListener.onAccostClick(this, accostInfo);
                }
            }
        }
    }

    public void refreshAccostItem(final int position, BaseViewHolder helper) {
        // Shows the static first frame when there is no holder, the item is recommended, the
        // holder now belongs to another position, or the view is detached.
        if (helper == null || this.recommended || position != helper.getAdapterPosition() || !attached) {
            this.accostIcon.setVisibility(View.VISIBLE);
            this.accostIcon.setImageResource(R.drawable.index_chatup_00);
            return;
        }
        layoutAccostViews(true);
        this.accostIcon.setVisibility(View.INVISIBLE);
        AnimUtils.playFrameAnimation(R.drawable.anim_accost_new_default, this.accostAnimView, null, new Runnable() {

            @Override
            public void run() {
                if (recommended) {
                    accostAnimView.setImageResource(0);
                    if (accostAnimView.getParent() != null) {
                        ((ViewGroup) accostAnimView.getParent()).removeView(accostAnimView);
                    }
                    boolean selfClick = false;
                    if (UserManager.getInstance().getUserId().equals(userId)) {
                        selfClick = true;
                    }
                    showAccostIcon(!selfClick);
                } else {
                    // Calls itself with the same position and holder, so the animation repeats
                    // until one of the guards above stops it.
                    refreshAccostItem(position, helper);
                }
            }
        });
        this.accostAnimView.setImageResource(R.drawable.anim_accost_new_default);
    }

    /**
     * Receives null AccostInfo for recommended clicks, and the task's AccostInfo after a
     * successful accost.
     */
    public interface AccostClickListener {
        void onAccostClick(NearListRecommendedNew view, AccostInfo accostInfo);
    }

    /**
     * Called after the attached flag has been updated for each event.
     */
    public interface WindowListener {
        void onAttachedToWindow();
        void onDetachedFromWindow();
    }
}
