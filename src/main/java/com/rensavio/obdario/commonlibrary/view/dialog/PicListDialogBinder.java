/*
 * Binds picture dialog rows, each showing an image resource and an optional description taken from
 * PicListDialogBean values.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

import java.io.Serializable;

public class PicListDialogBinder extends BaseItemBinder<PicListDialogBinder.PicListDialogBean, PicListDialogBinder.ViewHolder>
        implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PicListDialogBean item) {

        // resId is used directly as a drawable resource id.
        holder.iconView.setImageResource(item.getResId());

        // The description view is hidden when CommonUtils.isNotBlank rejects the text; both
        // branches set visibility because holders are reused.
        if (CommonUtils.isNotBlank(item.getDesc())) {
            holder.descView.setVisibility(View.VISIBLE);
            holder.descView.setText(item.getDesc());
        } else {
            holder.descView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Acts only for a view with the root id, a set listener and a non-null tag.
        if (v.getId() == R.id.rel_root
                && null != onItemClickListener
                && v.getTag() != null) {
            onItemClickListener.OnItemClick(v, (PicListDialogBean) v.getTag());
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.common_item_pic_listdialog, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView iconView;
        TextView  descView;

        ViewHolder(View view) {
            super(view);
            iconView = view.findViewById(R.id.iv_pic);
            descView = view.findViewById(R.id.tv_desc);
        }
    }

    /**
     * Serializable row model: a required image resource id and a description that stays null until
     * setDesc is called.
     */
    public static class PicListDialogBean implements Serializable {

        private int resId;

        private String desc;

        public PicListDialogBean(int resId) {
            this.resId = resId;
        }

        public String getDesc() {
            return desc;
        }

        public int getResId() {
            return resId;
        }

        public void setResId(int resId) {
            this.resId = resId;
        }

        /**
         * Returns this so the call can be chained onto the constructor.
         */
        public PicListDialogBean setDesc(String desc) {
            this.desc = desc;
            return this;
        }
    }
}
