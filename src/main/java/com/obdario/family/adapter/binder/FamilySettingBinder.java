package com.obdario.family.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

/**
 * 家族设置Binder：一行设置项，带箭头或开关
 */
public class FamilySettingBinder extends BaseItemBinder<FamilySettingBinder.FamilySetBean, FamilySettingBinder.ViewHolder>
        implements View.OnClickListener {

    /**
     * One row of the family settings. The activity and its listeners pick the action by the
     * displayed name.
     */
    public static class FamilySetBean {
        private String name;
        private boolean showNext;
        private boolean showCheckBox;
        private int textColor = R.color.common_c_333333;
        private boolean showDivider = true;
        private boolean checked;

        /** A row with the name and, when showNext, the arrow. */
        public FamilySetBean(String name, boolean showNext) {
            this.name = name;
            this.showNext = showNext;
        }

        public FamilySetBean(String name, boolean showNext, boolean showCheckBox, int textColor, boolean showDivider) {
            this.name = name;
            this.showNext = showNext;
            this.showCheckBox = showCheckBox;
            this.textColor = textColor;
            this.showDivider = showDivider;
        }

        public String getName() {
            return name;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout rootLayout;
        TextView nameText;
        ImageView redDot;
        CheckBox checkBox;
        ImageView nextIcon;
        View dividerView;

        ViewHolder(View itemView) {
            super(itemView);
            rootLayout = itemView.findViewById(R.id.rel_root);
            nameText = itemView.findViewById(R.id.tv_name);
            redDot = itemView.findViewById(R.id.iv_red_dot);
            checkBox = itemView.findViewById(R.id.checkBox);
            nextIcon = itemView.findViewById(R.id.iv_next);
            dividerView = itemView.findViewById(R.id.view_divider);
        }
    }

    private View.OnTouchListener onCheckBoxTouchListener;

    /** Set on every row's switch; the activity decides there whether the switch may toggle. */
    public void setOnCheckBoxTouchListener(View.OnTouchListener onCheckBoxTouchListener) {
        this.onCheckBoxTouchListener = onCheckBoxTouchListener;
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_family_setting, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull FamilySetBean item) {
        holder.nameText.setText(item.getName());
        holder.nameText.setTextColor(ContextCompat.getColor(holder.itemView.getContext(), item.textColor));
        holder.nextIcon.setVisibility(item.showNext ? View.VISIBLE : View.GONE);
        holder.dividerView.setVisibility(item.showDivider ? View.VISIBLE : View.GONE);
        // The new-dot stays on a row until the activity stores that the row has been opened.
        String dotKey = newDotKey(item.getName());
        holder.redDot.setVisibility(dotKey != null && !PreferenceHelper.getInstance().getBoolean(dotKey, false) ? View.VISIBLE : View.GONE);
        holder.rootLayout.setTag(item);
        holder.rootLayout.setOnClickListener(this);
        if (item.showCheckBox) {
            holder.checkBox.setVisibility(View.VISIBLE);
            holder.checkBox.setTag(item);
            holder.checkBox.setChecked(item.isChecked());
            holder.checkBox.setOnTouchListener(onCheckBoxTouchListener);
            holder.checkBox.setOnClickListener(this);
        } else {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setOnTouchListener(null);
            holder.checkBox.setOnClickListener(null);
        }
    }

    /** The preference key that marks a row as seen, for the rows that show a new-dot. */
    private static String newDotKey(String name) {
        if ("家族加入条件".equals(name)) {
            return "login_key_user_join_family_limit";
        } else if ("禁止游客发言".equals(name)) {
            return "login_key_user_family_forbidden";
        } else if ("公开家族".equals(name)) {
            return "login_key_user_open_family";
        }
        return null;
    }

    /**
     * Forwards the view and its row. A switch's row takes the switch's new state first, so the
     * listener reads the state the user chose.
     */
    @Override
    public void onClick(View view) {
        FamilySetBean item = (FamilySetBean) view.getTag();
        if (view instanceof CheckBox) {
            item.setChecked(((CheckBox) view).isChecked());
        }
        if (onItemClickListener != null) {
            onItemClickListener.OnItemClick(view, item);
        }
    }
}
