/*
 * An empty-state panel inflated from view_no_user into this FrameLayout, with two description
 * lines and one action button. setButtonInfo fills the texts from a ButtonInfo and keeps it. A tap
 * on the button hands the info's tag, together with the context, to DeepLinkHandler.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.view.asynctask.GetVisitorListAsynacTaskNew;

public class VisitMeNoUser extends FrameLayout implements View.OnClickListener {
    private TextView                      actionButton;
    private TextView                      descText;
    private TextView                      descText2;
    private GetVisitorListAsynacTaskNew.GetVisitorListBean.ButtonInfo buttonInfo;

    public VisitMeNoUser(@NonNull Context context) {
        this(context, null);
    }

    public VisitMeNoUser(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public VisitMeNoUser(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Passing this as the root attaches the inflated layout as a child of this view.
        LayoutInflater.from(context).inflate(R.layout.view_no_user,this);
        actionButton = findViewById(R.id.commonButton);
        actionButton.setOnClickListener(this);

        descText = findViewById(R.id.tv_desc);
        descText2 = findViewById(R.id.tv_desc2);

    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if(id == R.id.commonButton){
            // Taps do nothing until a ButtonInfo with a non-blank tag has been set.
            if(buttonInfo != null && !CommonUtils.isBlank(buttonInfo.getTag())){
                DeepLinkHandler.handleUrl(buttonInfo.getTag(), getContext());
            }
        }
    }

    public void setButtonInfo(GetVisitorListAsynacTaskNew.GetVisitorListBean.ButtonInfo info){
        // The field is replaced even for null, which turns off the button action while the
        // previous texts stay on screen.
        buttonInfo = info;
        if(buttonInfo != null){
            descText.setText(CommonUtils.emptyIfNull(info.getDesc_1()));
            descText2.setText(CommonUtils.emptyIfNull(info.getDesc_2()));
            actionButton.setText(CommonUtils.emptyIfNull(info.getButton_desc()));
        }

    }
}
