/*
 * Shows comment rows in a RecyclerView and turns taps on them into numbered actions for a
 * ChatActionListener. Each row comes from one layout; bindComment tags the clickable views with
 * the row's CommentsInfo and makes the adapter their click and long-click handler, then hands
 * content binding to a DynamicCommentBinder. onClick and onLongClick read those tags back to
 * choose the action code and payload. Events from other views fall through to
 * SimpleRecyclerAdapter.
 */
package com.obdario.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.blog.DynamicCommentBinder;
import com.obdario.common.adapter.SimpleRecyclerAdapter;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.dynamic.bean.PraiseComment;
import com.obdario.dynamic.entity.CommentsInfo;

import java.util.ArrayList;

/**
 * 功能说明: 动态评论适配器
 */

public class DynamicCommentListChildAdapter extends SimpleRecyclerAdapter {

    /**
     * Created once in the constructor and reused for every row; it sees each row through a
     * CommentViewHolder wrapper.
     */
    private DynamicCommentBinder commentLoader;
    private ChatActionListener listener;

    public DynamicCommentListChildAdapter(Context context) {
        // The adapter starts with its own empty list; items are cast to CommentsInfo at bind time,
        // so any other item type fails there with a ClassCastException.
        super(context, new ArrayList());
        commentLoader = new DynamicCommentBinder(context);
    }

    @Override
    protected void bindItemView(@NonNull RecyclerView.ViewHolder viewHolder, Object item, int position) {
        this.bindComment((ViewHolder) viewHolder, (CommentsInfo) item);
    }

    @Override
    public void onClick(View view) {
        // The row background and the content text share action 0. A tag that is not a
        // CommentsInfo, or a null listener, makes the tap do nothing.
        if (view.getId() == R.id.comments_ll || view.getId() == R.id.comments_content) {
            if (view.getTag() instanceof CommentsInfo) {
                CommentsInfo examine_result = (CommentsInfo) view.getTag();
                if (listener != null) {
                    listener.onAction(0, examine_result);
                }
            }
        } else if (view.getId() == R.id.comments_praise_icon || view.getId() == R.id.comments_praise_number) { // 点赞
            // Praise taps need both tags from bindComment: the comment as the plain tag and the
            // row's ViewHolder under R.id.item_view, which gives the handler that row's icon and
            // count views.
            if (view.getTag() instanceof CommentsInfo && view.getTag(R.id.item_view) instanceof ViewHolder) {
                CommentsInfo commentsInfo = (CommentsInfo) view.getTag();
                ViewHolder holder = (ViewHolder) view.getTag(R.id.item_view);
                // The icon and count views travel with the comment so the receiver of action 5 can
                // update this row directly.
                PraiseComment praiseComment = new PraiseComment(commentsInfo, holder.praiseIcon, holder.praiseNumberText);
                if (listener != null) {
                    listener.onAction(5, praiseComment);
                }
            }
        } else if (view.getId() == R.id.comments_head) {
            // Avatar taps send action 1.
            if (view.getTag() instanceof CommentsInfo) {
                CommentsInfo examine_result = (CommentsInfo) view.getTag();
                if (listener != null) {
                    listener.onAction(1, examine_result);
                }
            }
        } else {
            super.onClick(view);
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, so every row uses the one layout from createViewHolder.
        return createViewHolder(parent);
    }

    @Override
    public boolean onLongClick(View view) {
        // Long presses on the row or its text send action 4. The method returns true even when no
        // listener is set or the tag is missing, which consumes the event so no click follows the
        // release.
        if (view.getId() == R.id.comments_ll || view.getId() == R.id.comments_content) {
            if (view.getTag() instanceof CommentsInfo) {
                CommentsInfo examine_result = (CommentsInfo) view.getTag();
                if (listener != null) {
                    listener.onAction(4, examine_result);
                }
            }
            return true;
        } else {
            return super.onLongClick(view);
        }
    }

    /**
     * Views are looked up once per inflated row; the fields are public so the binder and the click
     * handlers can reach them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView headImage;
        public TextView nameText;
        public ImageView genderImage;
        public ImageView vipImage;
        public ImageView vipBadgeImage;
        public TextView hostFloorText;
        public RensaVioEmojiTextView contentText;
        public TextView expandsText;
        public TextView timeText;
        public TextView hostPraiseText;
        public ImageView praiseIcon;
        public TextView praiseNumberText;
        public RelativeLayout container;
        public ImageView decorImage;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            rootLayout = itemView.findViewById(R.id.comments_ll);
            headImage = itemView.findViewById(R.id.comments_head);
            nameText = itemView.findViewById(R.id.comments_name);
            genderImage = itemView.findViewById(R.id.comments_gender);
            vipImage = itemView.findViewById(R.id.comments_vip);
            vipBadgeImage = itemView.findViewById(R.id.iv_comments_vip);
            hostFloorText = itemView.findViewById(R.id.comments_floor_host);
            contentText = itemView.findViewById(R.id.comments_content);
            expandsText = itemView.findViewById(R.id.comments_expands);
            timeText = itemView.findViewById(R.id.comments_time);
            hostPraiseText = itemView.findViewById(R.id.comments_floor_host_praise);
            praiseIcon = itemView.findViewById(R.id.comments_praise_icon);
            praiseNumberText = itemView.findViewById(R.id.comments_praise_number);
        }
    }

    /**
     * Replaces any earlier listener; with none set, every action is dropped.
     */
    public void setOnItemClickListener(ChatActionListener listener) {
        this.listener = listener;
    }

    protected void bindComment(@NonNull ViewHolder viewHolder, CommentsInfo comment) {
        // Tags and listeners are reset on every bind because a recycled holder must point at its
        // new comment; otherwise a tap would report the comment the row showed before.
        viewHolder.rootLayout.setTag(comment);
        viewHolder.rootLayout.setOnClickListener(this);
        viewHolder.rootLayout.setOnLongClickListener(this);

        viewHolder.contentText.setTag(comment);
        viewHolder.contentText.setOnClickListener(this);
        viewHolder.contentText.setOnLongClickListener(this);

        viewHolder.headImage.setTag(comment);
        viewHolder.headImage.setOnClickListener(this);

        // Both praise views get the same pair of tags, so a tap on the icon or on the number
        // yields the same PraiseComment.
        viewHolder.praiseIcon.setTag(comment);// 点赞
        viewHolder.praiseIcon.setTag(R.id.item_view, viewHolder);
        viewHolder.praiseIcon.setOnClickListener(this);
        viewHolder.praiseNumberText.setTag(comment);// 点赞
        viewHolder.praiseNumberText.setTag(R.id.item_view, viewHolder);
        viewHolder.praiseNumberText.setOnClickListener(this);
        this.commentLoader.bindView(new DynamicCommentBinder.CommentViewHolder(viewHolder), comment);
    }

    @NonNull
    public ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return new ViewHolder(this.getItemView(R.layout.layout_comments_list_child_item_detail, parent));
    }
}
