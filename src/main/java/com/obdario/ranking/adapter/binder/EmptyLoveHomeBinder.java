/*
 * Renders a one-row placeholder in a multitype RecyclerView list: a main caption, an optional tip
 * line and an optional fixed height for the content area. The host configures the binder through
 * its setters, and onBindViewHolder reads that state on every bind. Only setContentHeight
 * refreshes the whole adapter, so it is the only setter that changes rows already on screen; the
 * text setters take effect at the next bind.
 */
package com.obdario.ranking.adapter.binder;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;

import me.drakeet.multitype.ItemViewBinder;

public class EmptyLoveHomeBinder extends ItemViewBinder {

    /**
     * -1 means no override; onBindViewHolder applies only values above zero, so 0 behaves like -1.
     */
    private int   contentHeight = -1;
    private String mainText     = "送个温暖的礼物";
    private String actionText   = "早日脱单" ;

    public EmptyLoveHomeBinder(Context context, FaceGifHelper faceGifHelper) {
    }

    public String getActionText() {
        return actionText;
    }

    public void setActionText(String actionText) {
        this.actionText = actionText;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder,
            @NonNull Object item) {
        final ViewHolder viewHolder = (ViewHolder)holder;
        String content = (String)item;
        // For zero or negative heights the layout params are left alone, so the row keeps the
        // height from the layout file or whatever an earlier bind gave this same holder.
        if(contentHeight>0){
            ViewGroup.LayoutParams contentlp = viewHolder.contentLayout.getLayoutParams();
            contentlp.height = contentHeight;
            viewHolder.contentLayout.setLayoutParams(contentlp);
        }
        viewHolder.titleText.setText(mainText);
        if(TextUtils.isEmpty(getActionText())){
            viewHolder.tipsText.setVisibility(View.GONE);
        }else {
            // Visibility is set in both branches because a recycled holder may still be GONE from
            // a previous bind.
            viewHolder.tipsText.setVisibility(View.VISIBLE);
            viewHolder.tipsText.setText(getActionText());
        }
    }

    public int getContentHeight() {
        return contentHeight;
    }

    public void setContentHeight(int contentHeight) {
        this.contentHeight = contentHeight;
        getAdapter().notifyDataSetChanged();
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // Passing parent with attachToRoot false lets the XML layout params apply, while
        // RecyclerView itself attaches the row.
        final View root = inflater.inflate(R.layout.binder_item_empty_love_home, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RensaVioEmojiTextView titleText;
        TextView      tipsText;
        LinearLayout contentLayout;

        ViewHolder(View root) {
            super(root);
            titleText = root.findViewById(R.id.empty_tv);
            ImageView emptyIv = root.findViewById(R.id.empty_iv);
            tipsText = root.findViewById(R.id.empty_tips_tv);
            contentLayout = root.findViewById(R.id.content_cl);
        }
    }

    public void setMainText(String mainText) {
        this.mainText = mainText;
    }
}
