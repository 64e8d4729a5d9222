/*
 * Adapter for an endlessly scrolling banner: each LoopItemBean shows its content text through
 * FaceGifHelper, plus its image. getItemCount reports Integer.MAX_VALUE whenever items exist, and
 * the bind maps any position back onto the list with a modulo, so scrolling never reaches an end.
 * There is one view type: onCreateViewHolder always inflates the loop layout through
 * createLoopHolder, and the raw onBindViewHolder forwards to a typed overload. FaceGifHelper is
 * set up once in the constructor, and the face configs are built lazily and reused across binds.
 */
package com.obdario.ring.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.ring.entity.LoopItemBean;

import java.util.List;

public class RingStoreTopAdapter extends RecyclerView.Adapter {

    /**
     * loopItems
     */
    private List<LoopItemBean> loopItems;
    /**
     * inflater
     */
    private LayoutInflater inflater;
    private FaceGifHelper faceUtil;
    private FaceUtil.FaceConfig gifFaceHelper;
    private FaceUtil.FaceConfig defaultFaceHelper;

    /**
     * RingStoreTopAdapter
     *
     * @param context  context
     * @param loopList loopList
     */
    public RingStoreTopAdapter(Context context, List<LoopItemBean> loopList) {
        super();
        // Kept by reference, so later changes to the caller's list appear after a notify.
        this.loopItems = loopList;
        this.inflater = LayoutInflater.from(context);
        faceUtil = new FaceGifHelper(context);
        faceUtil.setLinkColor(R.color.ring_top_banner);
        faceUtil.setLinkEnabled(false);
        ChatModuleManager.getInstance().isEnabled();
        faceUtil.setParseTags(false);
        faceUtil.startAnimation();
    }


    /**
     * setBannerText
     *
     * @param text text
     */
    public void setBannerText(String text) {

    }

    /**
     * createLoopHolder
     *
     * @param parent parent
     * @return RingStoreTopViewHolder
     */
    @NonNull
    public RingStoreTopViewHolder createLoopHolder(@NonNull ViewGroup parent) {
        return new RingStoreTopViewHolder(inflater.inflate(R.layout.item_ring_stroe_loop, parent, false));
    }

    /**
     * buildGifFace
     *
     * @param type
     * @return
     */
    FaceUtil.FaceConfig buildGifFace(FaceUtil.FaceType type) {
        // Created on first use and then changed on each call. Only DefaultGifFace sets the size to
        // 27x27.
        if (gifFaceHelper == null) {
            gifFaceHelper = new FaceUtil.FaceConfig(false);
        }
        gifFaceHelper.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setSize(27, 27);
        }
        return gifFaceHelper;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, which also keeps the modulo in the bind from
        // dividing by zero.
        if (loopItems == null || loopItems.size() == 0) {
            return 0;
        }
        return Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast gives the argument the static type RingStoreTopViewHolder, so overload
        // resolution picks the typed method below. Without it, this call would resolve to itself
        // and recurse.
        onBindViewHolder((RingStoreTopViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createLoopHolder(parent);
    }

    public void onBindViewHolder(@NonNull RingStoreTopViewHolder holder, int position) {
        // With three items, position 7 maps to index 7 % 3 = 1, so the items repeat in order.
        LoopItemBean loopItemBean = loopItems.get(position % loopItems.size());
        // The default face config, sized 25x25, is the one passed to showGifFaces, and all rows
        // share it.
        FaceUtil.FaceConfig defaultFace = buildDefaultFace(FaceUtil.FaceType.DefaultFace);
        buildGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceUtil.showGifFaces(loopItemBean.getContent(), holder.loopText, loopItemBean.getContent(), defaultFace, true);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.loopIcon.getContext(), loopItemBean.getImage(), holder.loopIcon, 0);
    }

    /**
     * buildDefaultFace
     *
     * @param type
     * @return
     */
    FaceUtil.FaceConfig buildDefaultFace(FaceUtil.FaceType type) {
        // Same lazy, shared pattern as buildGifFace, sized 25x25 for DefaultFace.
        if (defaultFaceHelper == null) {
            defaultFaceHelper = new FaceUtil.FaceConfig(false);
        }
        defaultFaceHelper.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFaceHelper.setSize(25, 25);
        }
        return defaultFaceHelper;
    }

    /**
     * RingStoreTopViewHolder
     */
    static class RingStoreTopViewHolder extends RecyclerView.ViewHolder {
        /**
         * 名称
         */
        private TextView loopText;
        /**
         * 图标
         */
        private ImageView loopIcon;

        /**
         * RingStoreTopViewHolder
         *
         * @param itemView itemView
         */
        RingStoreTopViewHolder(@NonNull View itemView) {
            super(itemView);
            loopText = itemView.findViewById(R.id.loopText);
            loopIcon = itemView.findViewById(R.id.loopIcon);
            // This lookup replaces the one above, so loop images load into the view with id
            // ringIconLoop.
            loopIcon = itemView.findViewById(R.id.ringIconLoop);
        }
    }

}
