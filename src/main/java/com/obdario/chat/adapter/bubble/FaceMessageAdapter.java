/*
 * Extends the bubble adapter base with state shared by face-capable adapters: a GIF face helper
 * and two face configs passed in for click and long-click handling. It adds no behaviour of its
 * own; subclasses still create and bind holders.
 */
package com.obdario.chat.adapter.bubble;

import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.common.interfaces.ChatActionListener2;

/**
 * 包含 face 表情的消息适配器
 * @param <VH> viewHolder
 */
public abstract class FaceMessageAdapter<VH extends BaseHolder> extends BaseMessageAdapter<VH> {

    protected FaceUtil.FaceConfig faceClickListener;
    protected FaceUtil.FaceConfig faceLongClickListener;
    protected FaceGifHelper faceView;

    public FaceMessageAdapter(ChatActionListener2 listener, FaceGifHelper faceView,
                              FaceUtil.FaceConfig faceClickListener, FaceUtil.FaceConfig faceLongClickListener) {
        super(listener);
        this.faceView = faceView;
        this.faceClickListener = faceClickListener;
        this.faceLongClickListener = faceLongClickListener;
    }


}
