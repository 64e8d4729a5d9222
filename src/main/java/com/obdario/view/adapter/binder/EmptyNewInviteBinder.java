/*
 * Binds a String item into an emoji text view from the empty_invite_item_new_binder layout,
 * passing it through a caller-supplied FaceGifHelper so face codes render as faces. The two face
 * configs are created on the first bind and reused afterwards. Only the 25x25 default-face config
 * reaches showGifFaces.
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

import me.drakeet.multitype.ItemViewBinder;

public class EmptyNewInviteBinder extends ItemViewBinder {
    /**
     * Shared with the caller, who owns its animation state.
     */
    private FaceGifHelper faceHelper;
    private FaceUtil.FaceConfig defaultFaceConfig;
    private FaceUtil.FaceConfig gifFaceConfig;

    public EmptyNewInviteBinder(FaceGifHelper faceGifHelper) {
        this.faceHelper = faceGifHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items for this binder must be Strings; other types fail this cast.
        String content = (String) item;
        FaceGifHelper faceGifHelper = faceHelper;
        RensaVioEmojiTextView emojiTextView = viewHolder.textView;
        FaceUtil.FaceType faceType = FaceUtil.FaceType.DefaultFace;
        if (defaultFaceConfig == null) {
            // Lazily created and then reused, so each bind only resets type and size on the same
            // object.
            defaultFaceConfig = new FaceUtil.FaceConfig(false);
        }
        defaultFaceConfig.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            defaultFaceConfig.setSize(25, 25);
        }
        FaceUtil.FaceConfig defaultFaceConfig1 = defaultFaceConfig;
        FaceUtil.FaceType faceType1 = FaceUtil.FaceType.DefaultGifFace;
        if (gifFaceConfig == null) {
            // Built and sized to 27x27 in the same lazy way.
            gifFaceConfig = new FaceUtil.FaceConfig(false);
        }
        gifFaceConfig.setFaceType(faceType1, true);
        if (faceType1 == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceConfig.setSize(27, 27);
        }
        // The text is passed both as content and as the third argument, with the default-face
        // config.
        faceGifHelper.showGifFaces(content, emojiTextView, content, defaultFaceConfig1, true);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching so the parent's layout params apply; the RecyclerView
        // attaches the row itself.
        View view = inflater.inflate(R.layout.empty_invite_item_new_binder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        RensaVioEmojiTextView textView;

        ViewHolder(View view) {
            super(view);
            textView = view.findViewById(R.id.empty_tv);
        }
    }
}
