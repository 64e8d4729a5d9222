/*
 * Shows a bean's hot_tags as a TagsLayout of tappable pill-shaped words. Each ViewHolder owns one
 * HotWordTagAdapter and one word list, and every bind refills that list in place. A tap travels
 * from the TextView's HotWordClickListener to the adapter's itemClickListener, which each bind
 * sets to a HotWordItemClickForwarder, and from there to this binder's onItemClickListener.
 */
package com.obdario.common.view.binder;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.TagsLayout;
import com.seldalia.jinzuan.R;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ShanmengHotWordBinder extends BaseItemBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @NonNull Object item) {
        ViewHolder holder = (ViewHolder) viewHolder;
        ShanmengHotWordBean bean = (ShanmengHotWordBean) item;
        // When this check fails, the words stay as they were, so a recycled holder keeps showing
        // its previous item's tags.
        if (CommonUtils.isNotEmpty(bean.getHot_tags())) {
            // Clearing and refilling the same list the adapter already holds avoids building a new
            // adapter; notifyDataSetChanged then tells the TagsLayout the contents changed.
            holder.adapter.words.clear();
            holder.adapter.words.addAll(bean.getHot_tags());
            holder.tagsLayout.notifyDataSetChanged();
        }
        holder.adapter.setOnItemClickListener(new HotWordItemClickForwarder(this));
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View root = layoutInflater.inflate(R.layout.common_shanmeng_hot_word_binder, viewGroup, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TagsLayout tagsLayout;
        HotWordTagAdapter adapter;

        ViewHolder(@NonNull View root) {
            super(root);
            tagsLayout = root.findViewById(R.id.tagsLayout);
            // A blank 1×1 pixel view is handed to the layout as its expand view.
            View expandView = new View(root.getContext());
            expandView.setLayoutParams(new ViewGroup.LayoutParams(1, 1));
            tagsLayout.setExpandView(expandView);
            tagsLayout.setShowLine(2);
            // This is the list onBindViewHolder later clears and refills, so it must stay the one
            // the adapter holds.
            List<String> words = new ArrayList<>();
            adapter = new HotWordTagAdapter(root.getContext(), words);
            tagsLayout.setAdapter(adapter);
        }

    }

    public static class HotWordTagAdapter implements TagsLayout.TagAdapter {

        private List<String> words;
        private Context context;

        public HotWordTagAdapter(Context context, List<String> words) {
            this.context = context;
            this.words = words;
        }

        HotWordItemClickListener itemClickListener;

        public void setOnItemClickListener(HotWordItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public interface HotWordItemClickListener<T> {
            void OnItemClick(View view, T item);
        }

        @Override
        public int getCount() {
            return words.size();
        }

        @Override
        public Object getItem(int position) {
            // position must be below getCount(), or the list throws.
            return words.get(position);
        }

        @Override
        public View getView(int index, Object wordItem, View hitView) {
            final String word = (String) wordItem;
            TextView textView;
            // A reused TextView can carry an earlier word's state, so every property and both
            // listeners are set again below.
            if (hitView instanceof TextView) {
                textView = (TextView) hitView;
            } else {
                textView = new TextView(context);
            }
            textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, DisplayUtils.dp2px(context, 25)));
            int padding = DisplayUtils.dp2px(context, 12);
            textView.setPadding(padding, 0, padding, 0);
            textView.setGravity(Gravity.CENTER);
            textView.setIncludeFontPadding(false);
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
            // If the color selector resource cannot be found, the exception is swallowed and the
            // text keeps its current color.
            try {
                textView.setTextColor(context.getResources().getColorStateList(R.drawable.common_selector_hot_word_text_color));
            } catch (Resources.NotFoundException e) {
            }
            textView.setText(CommonUtils.emptyIfNull(word));
            textView.setOnLongClickListener(new ConsumeLongClickListener(this));
            // A new listener on each call ties this TextView to its current word, so a reused view
            // reports the right word.
            textView.setOnClickListener(new HotWordClickListener(this, textView, word));
            textView.setBackgroundResource(R.drawable.common_shape_alpha_40_white_radius_90_bg);
            return textView;
        }
    }

    public static class ShanmengHotWordBean implements Serializable {

        /**
         * This stays null when never set; onBindViewHolder passes it straight to isNotEmpty.
         */
        private List<String> hot_tags;

        public List<String> getHot_tags() {
            return hot_tags;
        }

        public void setHot_tags(List<String> hot_tags) {
            this.hot_tags = hot_tags;
        }

    }
}
