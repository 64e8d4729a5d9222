/*
 * Binds selectable text options to list items, giving selected and unselected ones different
 * backgrounds and text colors. The base SimpleRecyclerAdapter holds the data and calls
 * bindItemView for each position. This class supplies one view type, whose layout defaults to
 * item_register_option. OptionBean carries an option's id, text, selection state and an optional
 * text size in pixels.
 */
package com.obdario.login.view.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.SimpleRecyclerAdapter;

import java.io.Serializable;
import java.util.List;

/**
 * @功能 注册选项适配器
 */
public class RegisterOptionAdapter extends SimpleRecyclerAdapter<RegisterOptionAdapter.OptionBean, RecyclerView.ViewHolder> {

    /**
     * A replacement layout must contain ll_option as a FrameLayout and tv_option as a TextView,
     * because ViewHolder looks both up.
     */
    private int layoutRes = R.layout.item_register_option;

    /**
     * Takes an untyped list, but every element must still be an OptionBean when it is bound.
     */
    public RegisterOptionAdapter(Context mCtx, List data) {
        super(mCtx, data);
    }

    public RegisterOptionAdapter(Context mCtx, List<OptionBean> data, int layoutRes) {
        super(mCtx, data);
        this.layoutRes = layoutRes;
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View itemView = getItemView(layoutRes, parent);
        return new ViewHolder(itemView);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every position uses the same holder type, so viewType is ignored.
        return createViewHolder(parent);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder holder, OptionBean data, int position) {
        // The holder always comes from createViewHolder, so the cast holds.
        bindOption((ViewHolder) holder, data);
    }

    protected void bindOption(@NonNull ViewHolder holder, OptionBean optionBean) {
        holder.optionText.setText(optionBean.getText());
        // Selection is read from the bean; to change it on screen, call setSelected and then
        // refresh the item.
        if (optionBean.isSelected()) {
            holder.optionContainer.setBackgroundResource(R.drawable.common_shape_stroke_fd5a6d_25);
            holder.optionText.setTextColor(holder.itemView.getResources().getColor(R.color.pl_color_fd5a6d));
        } else {
            holder.optionContainer.setBackgroundResource(R.drawable.common_shape_f7f7f9_25_bg);
            holder.optionText.setTextColor(holder.itemView.getResources().getColor(R.color.pl_color_999eaa));
        }

        // A non-zero textSize is taken as pixels, so 42 gives 42px; 0, the default, falls back to
        // 16dp, which also resets a recycled holder that had a custom size.
        if (optionBean.getTextSize() != 0) {
            holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, optionBean.getTextSize());
        } else {
            holder.optionText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 16);
        }
    }

    /**
     * ViewHolder
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private FrameLayout optionContainer;
        private TextView optionText;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            optionContainer = itemView.findViewById(R.id.ll_option);
            optionText = itemView.findViewById(R.id.tv_option);
        }
    }

    public static class OptionBean implements Serializable {
        /**
         * Not used when binding; it is kept so the caller can identify the option.
         */
        private int id;
        private String text;
        /**
         * In pixels; 0 means the 16dp default.
         */
        private int textSize;
        private boolean selected;

        public OptionBean() {
        }

        public OptionBean(String text) {
            this.text = text;
        }

        public OptionBean(int id, String text) {
            this.id = id;
            this.text = text;
        }

        public OptionBean(String text, boolean selected) {
            this.text = text;
            this.selected = selected;
        }

        public OptionBean(int id, String text, boolean selected) {
            this.id = id;
            this.text = text;
            this.selected = selected;
        }

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public int getTextSize() {
            return textSize;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }

        public void setText(String text) {
            this.text = text;
        }

        public void setTextSize(int textSize) {
            this.textSize = textSize;
        }
    }
}
