/*
 * Multitype binder for title rows: it inflates the title layout once per holder and writes each
 * item's title into it on bind.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;

import me.drakeet.multitype.ItemViewBinder;

public class EmojiTitleViewBinder extends ItemViewBinder<RensaVioEmojiData,EmojiTitleViewBinder.EmojiTitleViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull EmojiTitleViewHolder holder, @NonNull RensaVioEmojiData item) {
        // Holders are recycled, so a blank title leaves the text from the last item bound to this
        // holder.
        if (CommonUtils.isNotBlank(item.getTitle())) {
            holder.titleView.setText(item.getTitle());
        }
    }

    @Override
    protected @NonNull EmojiTitleViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // attachToRoot is false because RecyclerView attaches the row itself; attaching here would
        // throw when the holder is added.
        View root = inflater.inflate(R.layout.common_item_emoji_title, parent, false);
        return new EmojiTitleViewHolder(root);
    }

    @Override
    public void onClick(View v) {

    }

    /**
     * Looks up the title view once per inflated row, so binding does no findViewById calls.
     */
    static class EmojiTitleViewHolder extends RecyclerView.ViewHolder {
        TextView titleView;

        EmojiTitleViewHolder(View root) {
            super(root);
            titleView = root.findViewById(R.id.textViewTitle);
            LinearLayout rootView = root.findViewById(R.id.rootView);
        }
    }
}
