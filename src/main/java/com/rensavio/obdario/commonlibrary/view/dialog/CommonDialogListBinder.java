/*
 * Binds dialog menu rows, each with an optional icon, a name, a text color and size, and an
 * optional divider, from CommonListDialogBean values. onBindViewHolder stores the bean as the
 * row's tag, and each ViewHolder registers the binder as the row's click listener. onClick then
 * reads the tag back, so a click always reports the bean last bound to that row. A value of 0 for
 * icon, text color or text size means "use the default".
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;

import java.io.Serializable;

public class CommonDialogListBinder extends BaseItemBinder<CommonDialogListBinder.CommonListDialogBean, CommonDialogListBinder.ViewHolder>
        implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CommonListDialogBean item) {
        holder.root.setTag(item);

        // An icon of 0 hides the image view, and any other value is taken as a drawable resource
        // id.
        if (item.getIcon() == 0) {
            holder.iconView.setVisibility(View.GONE);
        } else {
            holder.iconView.setVisibility(View.VISIBLE);
            holder.iconView.setImageResource(item.getIcon());
        }

        holder.nameView.setText(DisplayUtils.formatText(item.getName()));
        // textColor is a color resource id, not a color value, and is resolved through the
        // context's resources.
        if (item.getTextColor() != 0) {
            holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(item.getTextColor()));
        } else {
            holder.nameView.setTextColor(holder.nameView.getContext().getResources().getColor(R.color.pl_color_333333));
        }

        // Sizes are applied in dip, and 0 falls back to 16.
        if (item.getTextSize() != 0) {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, item.getTextSize());
        } else {
            holder.nameView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }

        // Both branches set visibility because holders are reused, and a row may inherit the
        // previous item's state.
        if (item.isShowDivider()){
            holder.dividerView.setVisibility(View.VISIBLE);
        }else {
            holder.dividerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the root row with a listener, inherited from BaseItemBinder, and a bound tag
        // triggers the callback.
        if (v.getId() == R.id.rel_root
                && null != onItemClickListener
                && v.getTag() != null) {
            onItemClickListener.OnItemClick(v, (CommonListDialogBean) v.getTag());
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.common_item_dialog_list, parent, false);
        return new ViewHolder(root);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout root;
        ImageView      iconView;
        TextView       nameView;
        View           dividerView;

        ViewHolder(View view) {
            super(view);
            root = view.findViewById(R.id.rel_root);
            // The binder itself is the listener, shared by every holder.
            root.setOnClickListener(CommonDialogListBinder.this);
            iconView = view.findViewById(R.id.iv_icon);
            nameView = view.findViewById(R.id.tv_name);
            dividerView = view.findViewById(R.id.view_ddivider);
        }
    }

    /**
     * Serializable row model; menuId defaults to -1 when a constructor does not set it, and
     * showDivider defaults to true.
     */
    public static class CommonListDialogBean implements Serializable {

        public static final String DELETE = "删除";
        public static final String REPORT = "举报";
        public static final String COPY   = "复制";
        public static final String REPLY  = "回复";

        private int menuId    = -1;
        private int textColor = 0;
        private int textSize  = 0;
        private boolean showDivider = true;

        private int icon;

        public int getIcon() {
            return icon;
        }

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

        public boolean isShowDivider() {
            return showDivider;
        }

        public CommonListDialogBean(int menuId, String name, int icon) {
            this.menuId = menuId;
            this.name = name;
            this.icon = icon;
        }

        public CommonListDialogBean(int menuId, String name) {
            this.menuId = menuId;
            this.name = name;
        }

        /**
         * Sets no icon, so rows built this way show no image unless setIcon is called.
         */
        public CommonListDialogBean(int menuId, String name, int textColor, int textSize) {
            this.name = name;
            this.menuId = menuId;
            this.textColor = textColor;
            this.textSize = textSize;
        }

        public CommonListDialogBean(String name) {
            this.name = name;
        }

        public void setIcon(int icon) {
            this.icon = icon;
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

        public void setShowDivider(boolean showDivider) {
            this.showDivider = showDivider;
        }
    }
}
