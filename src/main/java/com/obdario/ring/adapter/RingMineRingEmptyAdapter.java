/*
 * Adapter for the placeholder rows shown when the user's ring list is empty. Each String item is
 * an empty-state message, rendered with FaceGifHelper.showGifFaces and a default face config. The
 * row height comes from outside: OtherRingLayoutRunnable computes it, calls setItemHeight, then
 * notifyDataSetChanged, after which convert stretches the row and adds a top margin. FaceGifHelper
 * is set up once in the constructor, and the face configs are created lazily and reused.
 */
package com.obdario.ring.adapter;

import android.content.Context;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.util.DensityUtil;

import java.util.List;

public class RingMineRingEmptyAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    /**
     * 缺省的高度
     */
    private int itemHeight = 0;
    private FaceGifHelper faceUtil;
    private FaceUtil.FaceConfig gifFaceHelper;
    private FaceUtil.FaceConfig defaultFaceHelper;

    /**
     * RingMineRingEmptyAdapter
     *
     * @param layoutResId layoutResId
     * @param data        data
     */
    public RingMineRingEmptyAdapter(int layoutResId, @Nullable List<String> data, Context context) {
        super(layoutResId, data);
        faceUtil = new FaceGifHelper(context);
        faceUtil.setFaceSize(R.color.my_ring_not_list_empty);
        faceUtil.setLinkEnabled(false);
        ChatModuleManager.getInstance().isEnabled();
        faceUtil.setParseTags(false);
        faceUtil.startAnimation();
    }

    @Override
    protected void convert(@NonNull BaseViewHolder baseViewHolder, String emptyDesc) {
        TextView emptyContent = baseViewHolder.getView(R.id.empty_content);
        // A null message becomes an empty string before it is passed to showGifFaces.
        emptyDesc = emptyDesc == null ? "" : emptyDesc;

        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) baseViewHolder.itemView.getLayoutParams();
        // Zero, the initial value, means no height is known yet: the top margin is cleared and the
        // inflated height is left as it is. Once a height is set, say 1107, the row is 1107 tall
        // and gets a 32.0F top margin converted by DensityUtil.
        if (itemHeight > 0) {
            layoutParams.topMargin = DensityUtil.dp2px(baseViewHolder.itemView.getContext(), 32.0F);
            layoutParams.height = itemHeight;
        } else {
            layoutParams.topMargin = 0;
        }
        // Setting the params back makes the view request a new layout with the changed margin and
        // height.
        baseViewHolder.itemView.setLayoutParams(layoutParams);
        FaceUtil.FaceConfig defaultFace = buildDefaultFace(FaceUtil.FaceType.DefaultFace);
        buildGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceUtil.showGifFaces(emptyDesc, emptyContent, emptyDesc, defaultFace, true);
    }

    /**
     * Only stores the value. Rows pick it up on their next bind, so the caller must notify the
     * adapter afterwards.
     */
    public void setItemHeight(int height) {
        itemHeight = height;
    }

    /**
     * buildGifFace
     *
     * @param type
     * @return
     */
    FaceUtil.FaceConfig buildGifFace(FaceUtil.FaceType type) {
        // The config is created once and then changed in place, so every call returns the same
        // object with the latest type. The 27x27 size is set only for DefaultGifFace; other types
        // keep whatever size the object had before.
        if (gifFaceHelper == null) {
            gifFaceHelper = new FaceUtil.FaceConfig(false);
        }
        gifFaceHelper.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceHelper.setSize(27, 27);
        }
        return gifFaceHelper;
    }

    /**
     * buildDefaultFace
     *
     * @param type
     * @return
     */
    FaceUtil.FaceConfig buildDefaultFace(FaceUtil.FaceType type) {
        // Same lazy, reused pattern as buildGifFace. DefaultFace gets 25x25, and convert passes
        // this config to showGifFaces.
        if (defaultFaceHelper == null) {
            defaultFaceHelper = new FaceUtil.FaceConfig(false);
        }
        defaultFaceHelper.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFaceHelper.setSize(25, 25);
        }
        return defaultFaceHelper;
    }

}
