/*
 * Header block of a mall screen, built by inflating layout_mall_top into a RelativeLayout. The
 * constructor moves the title below the status bar and caches every child view. bindData fills
 * four areas from the bean's top info: the total title, value and image; a details link; a left
 * cell from credit_today; and a right cell from credit_yesterday. Each area is filled only when
 * its part of the data is present. Only the details link is hidden when its data is missing; the
 * other areas keep what they showed before. getRl_top hands the rl_top view to callers.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.me.model.bean.MallBean;

public class MallTopView extends RelativeLayout {

    /**
     * Exposed through getRl_top.
     */
    private View rl_top;
    private TextView tv_top_title;
    private TextView tv_top_value;
    private TextView tv_top_list;
    private ImageView iv_mall_top_image;
    private ImageView iv_top_arrow;
    private TextView tv_left_tips;
    private TextView tv_left_value;
    private ImageView iv_left_icon;
    private ImageView iv_left_level;
    private TextView tv_right_tips;
    private TextView tv_right_value;
    private ImageView iv_right_icon;
    private ImageView iv_right_level;

    public MallTopView(Context context) {
        this(context,null);
    }

    public MallTopView(Context context, AttributeSet attrs){
        this(context,attrs,0);
    }

    public MallTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context,attrs,defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_mall_top,this);
        rl_top = findViewById(R.id.rl_top);
        tv_top_title = findViewById(R.id.tv_top_title);
        // The cast needs the title's parent to give MarginLayoutParams.
        ViewGroup.MarginLayoutParams lp = (MarginLayoutParams) tv_top_title.getLayoutParams();
        // Top margin is the status bar height plus 54dp, e.g. 72px + 162px at density 3 = 234px;
        // left, right and bottom margins are forced to zero.
        lp.setMargins(0, BarUtils.getStatusBarHeight()+ DisplayUtils.dp2px(getContext()
                ,54),0,0);
        tv_top_title.setLayoutParams(lp);
        tv_top_value = findViewById(R.id.tv_top_value);
        tv_top_list = findViewById(R.id.tv_top_list);
        iv_mall_top_image = findViewById(R.id.iv_mall_top_image);
        iv_top_arrow = findViewById(R.id.iv_top_arrow);
        tv_left_tips = findViewById(R.id.tv_left_tips);
        tv_left_value = findViewById(R.id.tv_left_value);
        tv_right_tips = findViewById(R.id.tv_right_tips);
        tv_right_value = findViewById(R.id.tv_right_value);
        iv_left_icon = findViewById(R.id.iv_left_icon);
        iv_left_level = findViewById(R.id.iv_left_level);
        iv_right_icon = findViewById(R.id.iv_right_icon);
        iv_left_icon = findViewById(R.id.iv_left_icon);
        iv_right_level = findViewById(R.id.iv_right_level);
    }

    /**
     * A null bean or null top info returns without touching any view.
     */
    public void bindData(MallBean.DataBean dataBean){
        if(dataBean!=null){
            if(dataBean.getTop_info()!=null){
                if(dataBean.getTop_info().getCredit_total()!=null){
                    tv_top_title.setText(dataBean.getTop_info().getCredit_total().getTitle());
                    tv_top_value.setText(dataBean.getTop_info().getCredit_total().getValue());
                    // integral_icon_big is passed as the placeholder for the total image.
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) dataBean.getTop_info().getCredit_total().getImg(), iv_mall_top_image, R.drawable.integral_icon_big);
                }
                if (dataBean.getTop_info().getCredit_detail() != null) {
                    tv_top_list.setText(dataBean.getTop_info().getCredit_detail().getTitle());
                    // The lambda reads dataBean's top info again when clicked, so it uses the
                    // bean's state at click time.
                    tv_top_list.setOnClickListener(v -> DeepLinkHandler.handleUrl(dataBean.getTop_info().getCredit_detail().getTag(),getContext()));
                    iv_top_arrow.setImageResource(R.drawable.list_icon_arrow);
                    iv_top_arrow.setVisibility(View.VISIBLE);
                    tv_top_list.setVisibility(View.VISIBLE);
                }else{
                    // With no details data, both the link text and its arrow are hidden.
                    iv_top_arrow.setVisibility(View.GONE);
                    tv_top_list.setVisibility(View.GONE);
                }

                // credit_today fills the left cell; credit_yesterday below fills the right cell
                // the same way.
                if(dataBean.getTop_info().getCredit_today()!=null){
                    tv_left_tips.setText(dataBean.getTop_info().getCredit_today().getTitle());
                    tv_left_value.setText(dataBean.getTop_info().getCredit_today().getValue());
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) dataBean.getTop_info().getCredit_today().getImg(), iv_left_icon, R.drawable.integral_icon_small);
                    // The level image is loaded only for a non-blank URL; otherwise iv_left_level
                    // keeps its previous image.
                    if(CommonUtils.isNotBlank(dataBean.getTop_info().getCredit_today().getImg_right())){
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) dataBean.getTop_info().getCredit_today().getImg_right(), iv_left_level, 0);
                    }
                }
                if(dataBean.getTop_info().getCredit_yesterday()!=null){
                    tv_right_tips.setText(dataBean.getTop_info().getCredit_yesterday().getTitle());
                    tv_right_value.setText(dataBean.getTop_info().getCredit_yesterday().getValue());
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) dataBean.getTop_info().getCredit_yesterday().getImg(), iv_right_icon, R.drawable.integral_icon_small);
                    // Same blank check as the left cell, applied to iv_right_level.
                    if(CommonUtils.isNotBlank(dataBean.getTop_info().getCredit_yesterday().getImg_right())){
                        RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) dataBean.getTop_info().getCredit_yesterday().getImg_right(), iv_right_level, 0);
                    }
                }
            }
        }
    }

    public View getRl_top() {
        return rl_top;
    }
}
