/*
 * Binds text-only dialog rows from ListDialogBean values, with an optional text color and size.
 * Bind stores the bean as the row's tag, and each holder registers the binder as the click
 * listener, so onClick reports the bean last bound to the clicked row. bottomLayout picks between
 * two row layouts when holders are created.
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

public class ListDialogBinder extends BaseItemBinder<ListDialogBinder.ListDialogBean, ListDialogBinder.ViewHolder>
        implements View.OnClickListener {

    /**
     * Read only in onCreateViewHolder, so it must be set before holders are created; holders
     * created earlier keep their layout.
     */
    private boolean bottomLayout;

    public void setBottomLayout(boolean bottomLayout) {
        this.bottomLayout = bottomLayout;
    }

    @Override
    public void onClick(View v) {
        // Only the root row with a listener and a bound tag triggers the callback.
        if (v.getId() == R.id.rel_root
                && null != onItemClickListener
                && v.getTag() != null) {
            onItemClickListener.OnItemClick(v, (ListDialogBean) v.getTag());
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull ListDialogBean item) {
        holder.root.setTag(item);

        holder.nameView.setText(DisplayUtils.formatText(item.getName()));
        // A color resource id of 0 falls back to the default color resource.
        if (item.getTextColor() != 0) {
            holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(item.getTextColor()));
        } else {
            holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(R.color.common_c_333333));
        }

        // Sizes are in dip, and 0 falls back to 16.
        if (item.getTextSize() != 0) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTextSize());
        } else {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root;

        if (bottomLayout) {
            root = inflater.inflate(R.layout.common_item_listdialog_bottom, parent, false);
        } else {
            root = inflater.inflate(R.layout.common_item_listdialog, parent, false);
        }
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        TextView       nameView;

        ViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.rel_root);
            // The binder itself is the listener, shared by every holder.
            root.setOnClickListener(ListDialogBinder.this);
            nameView = view.findViewById(R.id.tv_name);
        }
    }

    /**
     * Serializable row model; menuId is -1 and text color and size are 0, meaning default, unless
     * a constructor or setter supplies them.
     */
    public static class ListDialogBean implements Serializable {

        public static final String DELETE = "删除";
        public static final String REPORT = "举报";
        public static final String COPY   = "复制";
        public static final String REPLY  = "回复";

        private int menuId    = -1;
        private int textColor = 0;
        private int textSize  = 0;

        public int getMenuId() {
            return menuId;
        }

        public String getName() {
            return name;
        }

        private String name;

        public int getTextColor() {
            return textColor;
        }

        public int getTextSize() {
            return textSize;
        }

        public ListDialogBean(int menuId, String name) {
            this.menuId = menuId;
            this.name = name;
        }

        public ListDialogBean(int menuId, String name, int textColor) {
            this.menuId = menuId;
            this.name = name;
            this.textColor = textColor;
        }

        public ListDialogBean(int menuId, String name, int textColor, int textSize) {
            this.name = name;
            this.menuId = menuId;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public ListDialogBean(String name) {
            this.name = name;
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
    }
}
