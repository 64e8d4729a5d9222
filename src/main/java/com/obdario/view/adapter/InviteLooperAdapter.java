/*
 * Adapter for an endlessly scrolling ticker of invite messages. It reports Integer.MAX_VALUE items
 * whenever the list is non-empty and maps each adapter position back onto the list with a modulo,
 * so the messages repeat without end. Each row renders the message text with emoji faces through
 * one FaceGifHelper, set up and started in the constructor. When an icon URL has been set, the row
 * also loads that icon.
 */
package com.obdario.view.adapter;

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
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.view.model.bean.InviteFriendBean;

import java.util.List;

public class InviteLooperAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept as passed in. Null or empty gives zero items, and the list must not become
     * empty while rows are bound, since binding takes the position modulo its size.
     */
    private List<InviteFriendBean.DataBean.FeelContent> items;

    private LayoutInflater inflater;

    private FaceGifHelper emojiRenderer;

    private FaceUtil.FaceConfig defaultFaceConfig;
    private FaceUtil.FaceConfig gifFaceConfig;

    /**
     * Empty by default, which skips icon loading. setIconUrl does not notify the adapter, so only
     * rows bound afterwards use the new URL.
     */
    private String iconUrl = "";


    /**
     * Configures the shared renderer once: links off, tag parsing on, animation started.
     */
    public InviteLooperAdapter(Context context, List<InviteFriendBean.DataBean.FeelContent> items) {
        this.items = items;
        this.inflater = LayoutInflater.from(context);
        emojiRenderer = new FaceGifHelper(context);
        emojiRenderer.setFaceSize(R.color.invite_top_looper);
        emojiRenderer.setLinkEnabled(false);
        emojiRenderer.setParseTags(true);
        emojiRenderer.startAnimation();
    }

    /**
     * Creates one config on first use and reuses it afterwards. Each call resets the face type,
     * and only DefaultGifFace sets the size to 27 by 27, so other types keep whatever size was set
     * last.
     */
    FaceUtil.FaceConfig getGifFaceConfig(FaceUtil.FaceType type) {
        if (null == gifFaceConfig) {
            gifFaceConfig = new FaceUtil.FaceConfig(false);
        }
        gifFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceConfig.setSize(27, 27);
        }
        return gifFaceConfig;
    }

    /**
     * Same lazy reuse as the GIF config, but sized 25 by 25 only for DefaultFace.
     */
    FaceUtil.FaceConfig getDefaultFaceConfig(FaceUtil.FaceType type) {
        if (null == defaultFaceConfig) {
            defaultFaceConfig = new FaceUtil.FaceConfig(false);
        }
        defaultFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFaceConfig.setSize(25, 25);
        }
        return defaultFaceConfig;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    @Override
    public int getItemCount() {
        // With 4 messages, the ticker can scroll almost without limit: position 10 shows message
        // 10 % 4 = 2.
        return null == items || items.size() == 0 ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((LoopViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public LoopViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_invite_loop, parent, false);
        return new LoopViewHolder(view);
    }

    public void onBindViewHolder(@NonNull LoopViewHolder holder, int p) {
        // Requires a non-empty list; the modulo keeps the index in range for any position up to
        // Integer.MAX_VALUE.
        int position = p % items.size();
        InviteFriendBean.DataBean.FeelContent feelContent = items.get(position);
        FaceUtil.FaceConfig defaultConfig = getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
        getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
        emojiRenderer.showGifFaces(feelContent.getContent(), holder.loopText, feelContent.getContent(),
                defaultConfig, true);
        // With a blank URL the icon view is left untouched.
        if (!CommonUtils.isBlank(iconUrl)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.icon.getContext(), (Object) iconUrl, holder.icon, -1);
        }
    }

    /**
     * Holds the emoji text view and icon view looked up once per inflated row.
     */
    static class LoopViewHolder extends RecyclerView.ViewHolder {
        private RensaVioEmojiTextView loopText;
        private ImageView icon;


        LoopViewHolder(@NonNull View itemView) {
            super(itemView);
            loopText = itemView.findViewById(R.id.loopText);
            icon = itemView.findViewById(R.id.iconLoop);
        }
    }
}
