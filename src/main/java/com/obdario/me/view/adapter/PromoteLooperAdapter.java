/*
 * Drives an endlessly scrolling promotion ticker over a list of strings. The item count is made
 * effectively unbounded, and each position wraps back into the list with a modulo. Each row
 * renders its text through a FaceGifHelper supplied by the caller, who therefore owns starting and
 * releasing it. A row can also show an icon loaded from a URL.
 */
package com.obdario.me.view.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;

import java.util.List;

/**
 * 轮播适配器
 */
public class PromoteLooperAdapter extends RecyclerView.Adapter {

    private List<String> texts;

    private LayoutInflater inflater;

    private FaceGifHelper faceHelper;

    /**
     * Empty by default, so no icon is loaded until setIconUrl gives a non-blank URL. Nothing
     * notifies the RecyclerView, so a new URL only takes effect on the next bind.
     */
    private String iconUrl = "";

    public PromoteLooperAdapter(Context context, List<String> texts, FaceGifHelper helper) {
        this.texts = texts;
        this.faceHelper = helper;
        this.inflater = LayoutInflater.from(context);
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    @Override
    public int getItemCount() {
        // A null or empty list yields 0 rows, which also keeps onBindViewHolder from taking a
        // modulo by zero. Otherwise Integer.MAX_VALUE positions let the ticker scroll almost
        // without end.
        return (texts == null || texts.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only builds PromoteLoopViewHolder.
        onBindViewHolder((PromoteLoopViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public PromoteLoopViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new PromoteLoopViewHolder(inflater.inflate(R.layout.promote_loop, parent, false));
    }

    public void onBindViewHolder(@NonNull PromoteLoopViewHolder holder, int position) {
        // Wraps the position: with 3 texts, position 7 shows texts.get(1).
        String content = texts.get(position % texts.size());
        faceHelper.showGifFaces(content, holder.loopText, content, null, true);
        // A blank URL leaves the icon view's visibility as it was.
        if (!CommonUtils.isBlank(iconUrl)) {
            holder.iconView.setVisibility(View.VISIBLE);

            RensaVioImageLoader.getInstance().displayWithPlaceholder(
                    holder.iconView.getContext(),
                    (Object) iconUrl,
                    holder.iconView,
                    R.drawable.ic_friends_invite_trumpet
            );
        }
    }

    /**
     * Holds the ticker text and icon views found once per inflated row, so binding does not repeat
     * the lookups.
     */
    static class PromoteLoopViewHolder extends RecyclerView.ViewHolder {

        private RensaVioEmojiTextView loopText;
        private ImageView iconView;

        PromoteLoopViewHolder(@NonNull View itemView) {
            super(itemView);
            loopText = itemView.findViewById(R.id.loopText);
            iconView = itemView.findViewById(R.id.iconLoop);
        }
    }

}
