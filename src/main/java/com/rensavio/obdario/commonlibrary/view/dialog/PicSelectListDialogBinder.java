/*
 * Binds PicSelectListDialogBean rows for the selection list. Each row shows the bean's name in its
 * color and size, or in a default color and 16dp text when those are 0. The binder is the click
 * listener of every row root: binding stores the bean as the root's tag, and a click hands that
 * bean to the listener set through BaseItemBinder.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

import java.io.Serializable;

public class PicSelectListDialogBinder extends BaseItemBinder<PicSelectListDialogBinder.PicSelectListDialogBean, PicSelectListDialogBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PicSelectListDialogBean bean) {
        // Rebinding a recycled row replaces the tag, so a click always reports the bean currently
        // shown.
        holder.rootLayout.setTag(bean);
        holder.nameText.setText(DisplayUtils.emptyIfNull(bean.getName()));
        // textColor is a color resource id, and 0 means unset, which falls back to the default
        // resource. The else branch matters because a recycled row keeps its previous color.
        if(bean.getTextColor()!=0){
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(bean.getTextColor()));
        }else{
            holder.nameText.setTextColor(holder.nameText.getContext().getResources().getColor(R.color.common_c_333333));
        }
        // 0 falls back to 16dp, which also clears a size left over on a recycled row.
        if(bean.getTextSize()!=0){
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,bean.getTextSize());
        }else{
            holder.nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP,16);
        }
    }

    @Override
    public void onClick(View v) {
        // A click on a row that has no tag yet is ignored.
        if (v.getId() == R.id.rel_root) {
            if(null != onItemClickListener && null != v.getTag()) {
                onItemClickListener.OnItemClick(v, (PicSelectListDialogBean) v.getTag());
            }
        }
    }

    /**
     * Inner rather than static so it can register the enclosing binder as each row's click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        RelativeLayout rootLayout;
        TextView nameText;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_root);
            rootLayout.setOnClickListener(PicSelectListDialogBinder.this);
            nameText = itemView.findViewById(R.id.tv_name);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.common_item_pic_select_listdialog, parent, false);
        return new ViewHolder(root);
    }

    /**
     * Bean
     */
    public static class PicSelectListDialogBean implements Serializable {
        private String name;
        /**
         * Stays -1 when the bean is built from a name only.
         */
        private int menuId = -1;
        private int textColor = 0;

        /**
         * In dp; 0 keeps the 16dp default.
         */
        private int textSize = 0;

        public PicSelectListDialogBean(String name){
            this.name = name;
        }
        public int getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setTextColor(int textColor) {
            this.textColor = textColor;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }

        public PicSelectListDialogBean(int menuId, String name) {
            this.menuId = menuId;
            this.name = name;
        }

        public PicSelectListDialogBean(int menuId, String name,int textColor) {
            this.menuId = menuId;
            this.name = name;
            this.textColor = textColor;
        }

        public PicSelectListDialogBean(int menuId, String name,int textColor,int textSize) {
            this.name = name;
            this.menuId = menuId;
            this.textColor = textColor;
            this.textSize = textSize;
        }
    }
}
