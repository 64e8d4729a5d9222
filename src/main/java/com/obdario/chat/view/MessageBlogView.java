package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.chat.adapter.ChatMessageAdapter2;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.util.DensityUtil;
import com.obdario.live.entity.UserExt;

/**
 * The blog bubble of a chat row: the picture and text of the blog a message points at
 * (UserExt.getBlog(): a praise or a comment on a picture or video blog).
 */
public class MessageBlogView extends LinearLayout {
    private final ImageView blogImage;
    private final TextView contentText;
    private ChatMessageAdapter2 chatListAdapter;

    public MessageBlogView(Context context) {
        this(context, null);
    }

    public MessageBlogView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int size = DensityUtil.dip2px(context, 60.0f);
        blogImage = new ImageView(context);
        blogImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(blogImage, new LayoutParams(size, size));
        contentText = new TextView(context);
        LayoutParams textParams = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1.0f);
        textParams.leftMargin = DensityUtil.dip2px(context, 8.0f);
        addView(contentText, textParams);
        setVisibility(GONE);
    }

    /** The list adapter whose rows hold this view. */
    public void setNewChatListAdapter(ChatMessageAdapter2 adapter) {
        this.chatListAdapter = adapter;
    }

    /** Clears what the recycled row showed for its last message. */
    public void reset() {
        ImageLoader.getInstance().cancelDisplayTask(blogImage);
        blogImage.setImageDrawable(null);
        contentText.setText("");
    }

    public void bindMessage(ChatMessage message) {
        reset();
        if (message == null || message.getUserExt() == null) {
            return;
        }
        UserExt.Blog blog = message.getUserExt().getBlog();
        if (blog == null) {
            return;
        }
        contentText.setText(TextUtils.isEmpty(blog.getContent()) ? message.getBody() : blog.getContent());
        if (!TextUtils.isEmpty(blog.getImg())) {
            ImageLoader.getInstance().displayImage(blog.getImg(), blogImage);
        }
    }
}
