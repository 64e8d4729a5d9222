/*
 * Renders one top-match card from a FitDegreeMeasureBean.BestMatchBean and a rank. The rank picks
 * the frame image, the score color and glow, the score text size, and the sizes of the frame,
 * avatar and lock icon. The score text is the item's fenzhi string followed by a "分" suffix with
 * its own size span. The lock flag decides whether the lock icon and price text appear and which
 * argument the avatar load uses.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.FitDegreeMeasureBean;

public class FitDegreeBestResultView extends RelativeLayout {

    private TextView scoreText;
    private TextView lockText;
    private ImageView avatarView;
    private ImageView frameView;
    private ImageView lockIcon;

    public FitDegreeBestResultView(Context context) {
        this(context, null);
    }

    public FitDegreeBestResultView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FitDegreeBestResultView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        View view = inflate(context, R.layout.view_fit_degree_best_result, this);
        scoreText = view.findViewById(R.id.tv_best_score);
        lockText = view.findViewById(R.id.tv_best_lock);
        avatarView = view.findViewById(R.id.iv_best_avatar);
        frameView = view.findViewById(R.id.iv_best_bg);
        lockIcon = view.findViewById(R.id.iv_best_lock);
    }

    /**
     * Returns without changing anything if the item, its result or its userinfo is null. Ranks
     * other than 0–2 get no frame, color or size change, keeping the layout's or an earlier bind's
     * values.
     */
    public void bindResult(FitDegreeMeasureBean.BestMatchBean item, int rank) {
        if (item == null) {
            return;
        }

        if (item.getResult() == null || item.getUserinfo() == null) {
            return;
        }
        // The span ranges below use the length of fenzhi, so the number part and the "分" suffix
        // are sized separately.
        SpannableStringBuilder ssb = new SpannableStringBuilder(item.getResult().getFenzhi());
        lockText.setText(item.getResult().getPrice_text());
        // The text shadow uses the same color as the text with a 6dp radius and no offset,
        // producing a glow.
        switch (rank) {
            case 0:
                frameView.setImageResource(R.drawable.img_pippei_frame2);
                scoreText.setTextColor(Color.parseColor("#FFFFFF"));
                scoreText.setShadowLayer(DisplayUtils.dp2px(getContext(), 6), 0, 0, Color.parseColor("#FFFFFF"));
                break;
            case 1:
                frameView.setImageResource(R.drawable.img_pipei_frame1);
                scoreText.setTextColor(Color.parseColor("#FFFEB1"));
                scoreText.setShadowLayer(DisplayUtils.dp2px(getContext(), 6), 0, 0, Color.parseColor("#FFFEB1"));
                break;
            case 2:
                frameView.setImageResource(R.drawable.img_pipei_frame3);
                scoreText.setTextColor(Color.parseColor("#FFE8E8"));
                scoreText.setShadowLayer(DisplayUtils.dp2px(getContext(), 6), 0, 0, Color.parseColor("#FFE8E8"));
                break;
        }

        // Ranks 0 and 2 share one set of sizes: 20 score, 108×127dp frame, 81×108dp avatar, 47dp
        // lock margin. Rank 1 uses 28, 117×146dp, 87×116dp and 52dp.
        switch (rank) {
            case 0:
            case 2:
                // The true flag makes AbsoluteSizeSpan treat 20 as dip, not pixels.
                ssb.setSpan(new AbsoluteSizeSpan(20, true), 0, item.getResult().getFenzhi().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ViewGroup.LayoutParams frameLayoutParams = frameView.getLayoutParams();
                frameLayoutParams.width = DisplayUtils.dp2px(getContext(), 108);
                frameLayoutParams.height = DisplayUtils.dp2px(getContext(), 127);
                frameView.setLayoutParams(frameLayoutParams);
                // These casts require the children's layout params to be MarginLayoutParams, which
                // RelativeLayout's params are.
                ViewGroup.MarginLayoutParams avatarLayoutParams = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
                avatarLayoutParams.width = DisplayUtils.dp2px(getContext(), 81);
                avatarLayoutParams.height = DisplayUtils.dp2px(getContext(), 108);
                avatarView.setLayoutParams(avatarLayoutParams);
                ViewGroup.MarginLayoutParams lockLayoutParams = (ViewGroup.MarginLayoutParams) lockIcon.getLayoutParams();
                lockLayoutParams.topMargin = DisplayUtils.dp2px(getContext(), 47);
                lockIcon.setLayoutParams(lockLayoutParams);
                break;
            case 1:
                ssb.setSpan(new AbsoluteSizeSpan(28, true), 0, item.getResult().getFenzhi().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                ViewGroup.LayoutParams frameLayoutParams1 = frameView.getLayoutParams();
                frameLayoutParams1.width = DisplayUtils.dp2px(getContext(), 117);
                frameLayoutParams1.height = DisplayUtils.dp2px(getContext(), 146);
                frameView.setLayoutParams(frameLayoutParams1);
                ViewGroup.MarginLayoutParams avatarLayoutParams1 = (ViewGroup.MarginLayoutParams) avatarView.getLayoutParams();
                avatarLayoutParams1.width = DisplayUtils.dp2px(getContext(), 87);
                avatarLayoutParams1.height = DisplayUtils.dp2px(getContext(), 116);
                avatarView.setLayoutParams(avatarLayoutParams1);
                ViewGroup.MarginLayoutParams lockLayoutParams1 = (ViewGroup.MarginLayoutParams) lockIcon.getLayoutParams();
                lockLayoutParams1.topMargin = DisplayUtils.dp2px(getContext(), 52);
                lockIcon.setLayoutParams(lockLayoutParams1);
                break;
            default:
                break;
        }

        // The suffix is 20dip for every rank. Example: fenzhi "95" becomes "95分", with the first
        // span over 0–2 and this one over 2–3.
        ssb.append("分");
        ssb.setSpan(new AbsoluteSizeSpan(20, true), item.getResult().getFenzhi().length(), ssb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        scoreText.setText(ssb);
        // Only the exact string "0" counts as unlocked. Null or any other value shows the lock
        // icon and text and loads the avatar with 50 as the extra loader argument instead of 0.
        if ("0".equals(item.getResult().getIs_locked())) {
            RensaVioImageLoader.getInstance().displayWithTransformAndCallback(getContext(), item.getUserinfo()
                    .getAvatar(), avatarView, 0, 0, "", 0, null);
            lockIcon.setVisibility(GONE);
            lockText.setVisibility(GONE);
        } else {
            RensaVioImageLoader.getInstance().displayWithTransformAndCallback(getContext(), item.getUserinfo()
                    .getAvatar(), avatarView, 50, 0, "", 0, null);
            lockIcon.setVisibility(VISIBLE);
            lockText.setVisibility(VISIBLE);
        }

    }

    /**
     * Returns the avatar ImageView inflated in the constructor.
     */
    public ImageView getIv_best_avatar() {
        return avatarView;
    }
}
