/*
 * Drives an endlessly scrolling ticker of task list entries. The item count is effectively
 * unbounded for a non-empty list, and positions wrap into the list by modulo. Each row shows the
 * entry's content through a FaceGifHelper, plus an optional icon loaded from a URL. The adapter
 * builds its own helper in the constructor, sets its link color, disables links, enables tag
 * parsing and starts its animation, so its owner calls release() to stop it. The face configs are
 * single objects created on first use and reconfigured on each bind.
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
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.me.model.bean.TaskListBean;

import java.util.List;

/**
 * 轮播适配器
 */
public class TaskLooperAdapter extends RecyclerView.Adapter {

    private List<TaskListBean.DataBean.TopListStringBean> texts;

    private LayoutInflater inflater;

    private FaceGifHelper faceHelper;

    /**
     * Empty by default, so no icon loads until setIconUrl supplies a non-blank URL.
     */
    private String iconUrl = "";

    /**
     * Created on first use and reused for every row.
     */
    private FaceUtil.FaceConfig defaultFace;
    private FaceUtil.FaceConfig gifFace;

    public TaskLooperAdapter(Context context, List<TaskListBean.DataBean.TopListStringBean> texts) {
        this.texts = texts;
        this.inflater = LayoutInflater.from(context);
        this.faceHelper = new FaceGifHelper(context);
        this.faceHelper.setLinkColor(R.color.task_top_looper);
        this.faceHelper.setLinkEnabled(false);
        this.faceHelper.setParseTags(true);
        this.faceHelper.startAnimation();
    }

    public void setIconUrl(String url) {
        iconUrl = url;
    }

    /**
     * Stops and releases the face animation; the screen holding this adapter calls it when it is
     * destroyed.
     */
    public void release() {
        faceHelper.release();
        faceHelper.stopAnimation();
    }

    @Override
    public int getItemCount() {
        // Zero rows for a null or empty list keeps the modulo in onBindViewHolder from dividing by
        // zero. Otherwise Integer.MAX_VALUE positions make the ticker loop almost without end.
        return (texts == null || texts.size() == 0) ? 0 : Integer.MAX_VALUE;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns TaskLoopViewHolder.
        onBindViewHolder((TaskLoopViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public TaskLoopViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new TaskLoopViewHolder(inflater.inflate(R.layout.item_task_loop, parent, false));
    }

    public void onBindViewHolder(@NonNull TaskLoopViewHolder holder, int position) {
        // With 4 entries, position 10 maps to texts.get(2).
        TaskListBean.DataBean.TopListStringBean bean = texts.get(position % texts.size());
        FaceUtil.FaceConfig faceConfig = obtainDefaultFace(FaceUtil.FaceType.DefaultFace);
        obtainGifFace(FaceUtil.FaceType.DefaultGifFace);
        faceHelper.showGifFaces(bean.getContent(), holder.loopText, bean.getContent(), faceConfig, true);
        // A blank URL skips loading and leaves the icon view untouched. setIconUrl does not
        // refresh rows already bound, so a new URL shows on the next bind.
        if (!CommonUtils.isBlank(iconUrl)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.iconView.getContext(), (Object) iconUrl, holder.iconView, -1);
        }
    }

    /**
     * 获取Face配置对象
     */
    FaceUtil.FaceConfig obtainDefaultFace(FaceUtil.FaceType type) {
        // Returns the same object on each call, retyped every time; the 25x25 size is applied only
        // for DefaultFace.
        if (defaultFace == null) {
            defaultFace = new FaceUtil.FaceConfig(false);
        }
        defaultFace.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFace.setSize(25, 25);
        }
        return defaultFace;
    }

    /**
     * 获取Face配置对象
     */
    FaceUtil.FaceConfig obtainGifFace(FaceUtil.FaceType type) {
        // Same reuse as obtainDefaultFace, sized 27x27 only for DefaultGifFace.
        if (gifFace == null) {
            gifFace = new FaceUtil.FaceConfig(false);
        }
        gifFace.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFace.setSize(27, 27);
        }
        return gifFace;
    }


    /**
     * Holds the text and icon views found once per inflated row, so binding avoids repeated
     * lookups.
     */
    static class TaskLoopViewHolder extends RecyclerView.ViewHolder {

        private RensaVioEmojiTextView loopText;
        private ImageView iconView;

        TaskLoopViewHolder(@NonNull View itemView) {
            super(itemView);
            loopText = itemView.findViewById(R.id.loopText);
            iconView = itemView.findViewById(R.id.iconLoop);
        }
    }

}
