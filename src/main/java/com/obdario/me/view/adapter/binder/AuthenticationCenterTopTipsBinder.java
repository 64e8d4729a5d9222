/*
 * Binds the header tip line of the authentication-center list. onCreateViewHolder inflates the
 * layout, the ViewHolder finds the tip TextView, and onBindViewHolder writes the bean's tips text
 * after passing it through StringUtils2.emptyToDefault. onClick has no cases, so clicks do
 * nothing.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;

import java.io.Serializable;

/**
 * 描述：认证中心-顶部提示
 */
public class AuthenticationCenterTopTipsBinder extends BaseItemBinder<AuthenticationCenterTopTipsBinder.AuthenticationCenterTopTipsBean, AuthenticationCenterTopTipsBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AuthenticationCenterTopTipsBean bean) {
        // The text is set on every bind, so a recycled row never keeps the previous tip.
        holder.tipsText.setText(StringUtils2.emptyToDefault(bean.getTips()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * A Serializable bean that holds the single tips string shown in the header row.
     */
    public static class AuthenticationCenterTopTipsBean implements Serializable {
        private String tips;

        public String getTips() {
            return tips;
        }

        public void setTips(String tips) {
            this.tips = tips;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_authentication_center_top_tips,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        /**
         * tipsText is the only view this binder writes to.
         */
        TextView tipsText;
        ViewHolder(View itemView) {
            super(itemView);
            ConstraintLayout rootLayout = itemView.findViewById(R.id.cl_root);
            tipsText = itemView.findViewById(R.id.tv_tips);
        }
    }
}
