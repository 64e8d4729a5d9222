/*
 * Binds each invite detail row by rendering its content, with default faces, through the shared
 * FaceGifHelper. It then sets a click listener built from this binder and the row's item.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.view.model.bean.InviteFriendInviteBean;

import me.drakeet.multitype.ItemViewBinder;

/**
 * One invite explanation row of the invite-friends screen: its text (with faces) and, on a tap,
 * the detail's tag opened through InviteMiddleClickListener. The face helper is the screen's.
 */
public class InviteMiddleBinder extends ItemViewBinder<InviteFriendInviteBean.DataBean.DetailBean, InviteMiddleBinder.ViewHolder> {
    /**
     * Given by the caller and used for every row, so it must be non-null before the first bind.
     */
    private FaceGifHelper faceHelper;
    /**
     * Created on the first bind and reused for all rows afterwards.
     */
    private FaceUtil.FaceConfig defaultFaceConfig;

    public InviteMiddleBinder(FaceGifHelper faceGifHelper) {
        this.faceHelper = faceGifHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteFriendInviteBean.DataBean.DetailBean item) {
        if (defaultFaceConfig == null) {
            defaultFaceConfig = new FaceUtil.FaceConfig(false);
        }
        // Type and size are set on every bind because one config object serves every row; faces
        // render at 25 by 25.
        defaultFaceConfig.setFaceType(FaceUtil.FaceType.DefaultFace, true);
        defaultFaceConfig.setSize(25, 25);
        faceHelper.showGifFaces(item.getContent(), holder.contentText, item.getContent(), defaultFaceConfig, true);
        // A new listener on each bind, so a recycled row clicks through to the item it now shows
        // rather than an earlier one.
        holder.itemView.setOnClickListener(new InviteMiddleClickListener(this, item));
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.middle_invite_item_binder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        RensaVioEmojiTextView contentText;

        ViewHolder(View view) {
            super(view);
            // Looked up once per holder and reused on every rebind.
            contentText = view.findViewById(R.id.content_tv);
        }
    }
}
