/*
 * Shows one invite code and a button whose text and colours depend on whether the code has been
 * used. The ViewHolder makes this binder the button's listener once. Each bind stores the bean in
 * the button's tag and restyles both views. onClick forwards button taps, with the bean, to the
 * inherited onItemClickListener.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.InviteCodeBean;

/**
 * 描述：个人中心-邀请码列表
 */
public class InviteCodeBinder extends BaseItemBinder<InviteCodeBean, InviteCodeBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteCodeBean bean) {
        holder.inviteButton.setTag(bean);
        // Status "1" gets the used style with the label "已使用". Any other value, including null or
        // "0", gets the invite style with the label "立即邀请". Each branch sets every background,
        // colour and label, so a recycled row never keeps the other state's look.
        if ("1".equals(bean.getStatus())) {
            holder.codeText.setBackgroundResource(R.drawable.ic_invite_code_bg_1);
            // Colours are resolved through ApplicationBase.instance rather than the row's own
            // context.
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_c_826e50,holder.codeText);
            holder.inviteButton.setText("已使用");
            holder.inviteButton.setBackgroundResource(R.drawable.shape_radius_90_1d1717_312b25_stroke_826e50);
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_c_826e50,holder.inviteButton);
        } else {
            holder.codeText.setBackgroundResource(R.drawable.ic_invite_code_bg_2);
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_c_feca77,holder.codeText);
            holder.inviteButton.setText("立即邀请");
            holder.inviteButton.setBackgroundResource(R.drawable.shape_invite_friend_bt_bg);
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.common_c_5e3406,holder.inviteButton);
        }
        // The code text is set last, and a null code becomes an empty string.
        holder.codeText.setText(CommonUtils.emptyIfNull(bean.getCode()));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Taps on the button of a used code are forwarded as well. The bean's status tells the
            // listener which state the row showed.
            case R.id.tv_invite:
                if (onItemClickListener != null){
                    onItemClickListener.OnItemClick(v, (InviteCodeBean) v.getTag());
                }
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_invite_code,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView codeText;
        TextView inviteButton;
        ViewHolder(View itemView) {
            super(itemView);
            codeText = itemView.findViewById(R.id.tv_invite_code);
            inviteButton = itemView.findViewById(R.id.tv_invite);
            // The listener is set once, when the holder is created. The inner class uses
            // InviteCodeBinder.this to refer to the binder.
            inviteButton.setOnClickListener(InviteCodeBinder.this);
        }
    }
}
