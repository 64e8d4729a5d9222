/*
 * Shows one way to verify education as a row with a title and an icon chosen by the bean's type
 * code, and reports taps together with the bean. Every bind sets the root layout's click listener
 * and tag. onClick reads the tag back and passes it to the inherited onItemClickListener.
 * EduVerifyTypeBean is built with chained setters and supplies the title and the type.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

import java.io.Serializable;

/**
 * 描述：学历认证方式
 */
public class EduVerifyTypeBinder extends BaseItemBinder<EduVerifyTypeBinder.EduVerifyTypeBean, EduVerifyTypeBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull EduVerifyTypeBean item) {
        // The listener and the tag are set on every bind, so a rebound row always reports the bean
        // it currently shows.
        holder.rootLayout.setOnClickListener(this);
        holder.rootLayout.setTag(item);
        holder.titleText.setText(CommonUtils.emptyIfNull(item.getTitle()));

        // Types 1 to 4 each map to one drawable. Any other value falls through without setting an
        // icon; for example, 0 (the int default when setType is never called) does this. In that
        // case the ImageView keeps whatever it showed before, from the layout or from an earlier
        // bean on a recycled row.
        switch (item.getType()) {
            case 1:
                holder.icon.setImageResource(R.drawable.select_edu_verify_online_icon);
                break;
            case 2:
                holder.icon.setImageResource(R.drawable.select_edu_verify_cer_icon);
                break;
            case 3:
                holder.icon.setImageResource(R.drawable.select_edu_verify_overseas_icon);
                break;
            case 4:
                holder.icon.setImageResource(R.drawable.select_edu_verify_student_icon);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Only clicks on the root layout are forwarded. That is the only view given this
            // listener during bind.
            case R.id.cl_root:
                if (onItemClickListener != null){
                    // The cast relies on bind having stored an EduVerifyTypeBean as this view's
                    // tag.
                    onItemClickListener.OnItemClick(v, (EduVerifyTypeBean) v.getTag());
                }
                break;
            default:
                break;
        }
    }

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.binder_edu_verify_type,parent,false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        ConstraintLayout rootLayout;
        ImageView icon;
        TextView titleText;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.cl_root);
            icon = itemView.findViewById(R.id.iv_icon);
            titleText = itemView.findViewById(R.id.tv_title);
        }

    }

    public static class EduVerifyTypeBean implements Serializable {
        private boolean isSelectes;
        private String title;
        private int type; // 1:在线认证 2:证书认证 3:留学认证 4:学生认证

        public String getTitle() {
            return title;
        }

        public int getType() {
            return type;
        }

        public boolean isSelectes() {
            return isSelectes;
        }

        /**
         * Each setter returns this, so a bean can be built in one expression, for example new
         * EduVerifyTypeBean().setTitle(t).setType(2).
         */
        public EduVerifyTypeBean setSelectes(boolean selectes) {
            isSelectes = selectes;
            return this;
        }

        public EduVerifyTypeBean setTitle(String title) {
            this.title = title;
            return this;
        }

        public EduVerifyTypeBean setType(int type) {
            this.type = type;
            return this;
        }
    }
}
