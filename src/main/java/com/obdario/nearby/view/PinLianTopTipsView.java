/*
 * Banner view for a nearby top tip. setData fills an optional icon, the text and the button label.
 * A tap on the root or on the button opens the tip's tag as a deep link and starts
 * BaseResultQueryTask with the tip's comefrom value. The activity hands tips to pages through
 * TopTipsProvider and tells them to re-read through TipsRefreshable.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.asynctask.BaseResultQueryTask;
import com.obdario.nearby.model.bean.NearlistDialogBean;

public class PinLianTopTipsView extends ConstraintLayout implements View.OnClickListener {
    private ConstraintLayout rootLayout;
    private ImageView icon;
    private TextView contentText;
    private TextView buttonText;
    private NearlistDialogBean.TopTips topTips;

    /**
     * Supplies the current tip; PinLianFateActivity implements it.
     */
    public interface TopTipsProvider{
        NearlistDialogBean.TopTips getTopTips();
    }

    public interface TipsRefreshable{
        void refresh();
    }

    public PinLianTopTipsView(@NonNull Context context) {
        this(context, null);
    }

    public PinLianTopTipsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_pin_lian_top_tips, this);
        rootLayout = (ConstraintLayout)findViewById(R.id.ll_top_tips_root);
        icon = (ImageView)findViewById(R.id.iv_icon);
        contentText = (TextView)findViewById(R.id.tv_content);
        buttonText = (TextView)findViewById(R.id.btn_go);
        rootLayout.setOnClickListener(this);
        buttonText.setOnClickListener(this);
    }

    /**
     * Taps do nothing when there is no tip or its tag is blank.
     */
    @Override
    public void onClick(View v){
        if(topTips == null || !CommonUtils.isNotBlank(topTips.getTag())) {
            return;
        }
        DeepLinkHandler.handleUrl(topTips.getTag(), getContext());
        new BaseResultQueryTask(topTips.getComefrom()).execute(new Void[0]);
    }

    /**
     * A null tip is stored, which disables taps, but the views keep what they showed before. A
     * blank icon hides the image, and empty text or button text goes through emptyToDefault.
     */
    public void setData(NearlistDialogBean.TopTips topTips) {
        this.topTips = topTips;
        if(topTips != null){
            if(CommonUtils.isNotBlank(topTips.getIcon())){
                icon.setVisibility(View.VISIBLE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) topTips.getIcon(), icon, 0);
            }else{
                icon.setVisibility(View.GONE);
            }
            contentText.setText(StringUtils2.emptyToDefault(topTips.getText()));
            buttonText.setText(StringUtils2.emptyToDefault(topTips.getButton_text()));
        }
    }
}
