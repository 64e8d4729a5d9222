/*
 * Binds the footer tip of the authentication-center list. onBindViewHolder sends the bean's text
 * through an optional FaceGifHelper, which writes it into the row's TextView. setFaceHelper must
 * be called before rows bind; without a helper, bind leaves the TextView as it was inflated or
 * last bound. onClick has no cases, so clicks do nothing.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;

import java.io.Serializable;

/**
 * 描述：认证中心-底部提示
 */
public class AuthenticationCenterTipsBinder extends BaseItemBinder<AuthenticationCenterTipsBinder.AuthenticationCenterTipsBean, AuthenticationCenterTipsBinder.ViewHolder> implements View.OnClickListener {

    /**
     * This stays null until setFaceHelper is called. While it is null, onBindViewHolder writes
     * nothing.
     */
    private FaceGifHelper faceHelper = null;

    public void setFaceHelper(FaceGifHelper faceHelper) {
        this.faceHelper = faceHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuthenticationCenterTipsBean bean) {
        // When no helper is set, nothing is written, so a recycled row keeps the text it showed
        // before.
        if (faceHelper != null){
            // A null bottomContent is turned into an empty string before it reaches the helper.
            faceHelper.showText(holder.bottomText, CommonUtils.emptyIfNull(bean.getBottomContent()),true);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * A Serializable bean that carries only the footer text, which is filled in through its
     * setter.
     */
    public static class AuthenticationCenterTipsBean implements Serializable {
        private String bottomContent;

        public String getBottomContent() {
            return bottomContent;
        }

        public void setBottomContent(String bottomContent) {
            this.bottomContent = bottomContent;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_authentication_center_tips,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView bottomText;

        ViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout clRoot = itemView.findViewById(R.id.cl_root);
            bottomText = itemView.findViewById(R.id.tv_bottom);

        }
    }
}
