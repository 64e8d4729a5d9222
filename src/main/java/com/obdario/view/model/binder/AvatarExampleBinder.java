/*
 * Binds AvatarExampleBean items to rows of a multitype RecyclerView list: onCreateViewHolder
 * inflates the row layout and keeps its three views in ViewHolder, and onBindViewHolder fills them
 * from the bean each time a row is shown or reused.
 */
package com.obdario.view.model.binder;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdario.view.model.bean.AvatarExampleBean;
import com.seldalia.jinzuan.R;

import me.drakeet.multitype.ItemViewBinder;

/**
 * 头像示例图：图片，showMark 时在角上标出对（type 1）或错（type 0），下面是说明文字（有时才显示）
 */
public class AvatarExampleBinder extends ItemViewBinder<AvatarExampleBean, AvatarExampleBinder.ViewHolder> {

    static class ViewHolder extends RecyclerView.ViewHolder {
        final ImageView imageView;
        final TextView markText;
        final TextView captionText;

        ViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_avatar_example);
            markText = itemView.findViewById(R.id.tv_avatar_example_mark);
            captionText = itemView.findViewById(R.id.tv_avatar_example_text);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ViewHolder(inflater.inflate(R.layout.item_avatar_example, parent, false));
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull AvatarExampleBean item) {
        holder.imageView.setImageResource(item.getResId());
        // Both branches set the mark's visibility, because a recycled row may still show the mark
        // from a previous item.
        if (item.isShowMark()) {
            // Only type 1 gets the green tick; type 0 and any other value get the red cross, so
            // type 2, for example, shows ✗.
            boolean correct = item.getType() == 1;
            holder.markText.setText(correct ? "✓" : "✗");
            holder.markText.setTextColor(correct ? Color.parseColor("#2DBE60") : Color.parseColor("#FF6262"));
            holder.markText.setVisibility(View.VISIBLE);
        } else {
            holder.markText.setVisibility(View.GONE);
        }
        holder.captionText.setText(item.getText());
        // Hiding the caption for null or empty text removes its blank space; TextUtils.isEmpty
        // treats null as empty.
        holder.captionText.setVisibility(TextUtils.isEmpty(item.getText()) ? View.GONE : View.VISIBLE);
    }
}
