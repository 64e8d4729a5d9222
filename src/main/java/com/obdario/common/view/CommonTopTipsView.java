/*
 * Shows a dismissible banner whose title, body and button label come from a
 * NearlistDialogBean.DataBean. Tapping the banner body or its button passes the first button's tag
 * to DeepLinkHandler.handleUrl, and tapping the close icon hides the view. bindData must run
 * before clicks can do anything, since onClick reads the data it stores.
 */
package com.obdario.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.model.bean.NearlistDialogBean;

/**
 * function: 顶部提示tips
 */
public class CommonTopTipsView extends FrameLayout implements View.OnClickListener {

    private ConstraintLayout container;
    private TextView tvOk;
    private TextView tvTitle;
    private ImageView ivClose;
    private TextView tvContent;

    private NearlistDialogBean.DataBean data;

    public CommonTopTipsView(@NonNull Context context) {
        this(context, null);
    }

    public CommonTopTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CommonTopTipsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.common_top_tips_view, this);
        // The outer frame's own clicks also reach onClick, but they match no case unless its id
        // happens to equal one of the handled ids.
        this.setOnClickListener(this);

        container = findViewById(R.id.cl_top_tips);
        container.setOnClickListener(this);

        ivClose = findViewById(R.id.iv_top_tips_close);
        ivClose.setOnClickListener(this);

        tvOk = findViewById(R.id.tv_ok);
        tvOk.setOnClickListener(this);

        tvTitle = findViewById(R.id.tv_top_tips_title);

        tvContent = findViewById(R.id.tv_top_tips_content);
    }

    public void bindData(NearlistDialogBean.DataBean data) {
        // The view is shown even when data is null; in that case the texts keep whatever they
        // showed before.
        this.setVisibility(VISIBLE);
        this.data = data;
        if (this.data != null) {
            // Only the first button is used. With an empty or missing button list, the button text
            // is left unchanged.
            if (CommonUtils.isNotEmpty(this.data.getButton())) {
                tvOk.setText(StringUtils2.emptyToDefault(this.data.getButton().get(0).getText()));
            }

            tvTitle.setText(StringUtils2.emptyToDefault(this.data.getTitle()));

            tvContent.setText(StringUtils2.emptyToDefault(this.data.getBody()));
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // A tap on the banner body and a tap on the button fall into the same branch.
            case R.id.cl_top_tips:
            case R.id.tv_ok:
                // With null data or no buttons, a tap is ignored rather than opening anything.
                if (data != null && CommonUtils.isNotEmpty(data.getButton())) {
                    DeepLinkHandler.handleUrl(data.getButton().get(0).getTag(), getContext());
                }
                break;
            case R.id.iv_top_tips_close:
                this.setVisibility(GONE);
                break;
            default:
                break;
        }
    }
}
