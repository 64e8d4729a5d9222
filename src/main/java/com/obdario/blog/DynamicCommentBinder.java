/*
 * Binds one comment row, from either of two adapters' holders, into avatar, nickname, badges,
 * reply-prefixed content, an expand toggle, date and praise views. The binder is itself the click
 * listener of each toggle and the touch listener of each content view. It passes data to those
 * handlers through view tags: the content view and CommentsInfo sit on the toggle, and the reply
 * link and the text being measured sit on the content view. Whether a comment can expand is
 * measured once, before its first draw, and stored with the expanded state on the CommentsInfo, so
 * a rebind restores both without measuring again.
 */
package com.obdario.blog;

import android.content.Context;
import android.graphics.Color;
import android.text.Layout;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.adapter.CommentsAdapter;
import com.obdario.dynamic.adapter.DynamicCommentListChildAdapter;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;

public class DynamicCommentBinder implements View.OnClickListener, View.OnTouchListener {

    /**
     * A common view set filled from either adapter's holder, so bindView works with both layouts.
     */
    public static class CommentViewHolder {
        public ImageView avatarView;
        public TextView nicknameView;
        public ImageView genderView;
        public ImageView nobilityView;
        public ImageView vipIconView;
        public TextView bloggerTagView;
        public RensaVioEmojiTextView contentView;
        public TextView expandToggleView;
        public TextView dateView;
        public TextView praiseContainer;
        public ImageView praiseIconView;
        public TextView praiseCountView;

        /**
         * Built from the comments-list holder; avatarView stays null here, so bindView skips
         * avatar loading for these rows.
         */
        public CommentViewHolder(CommentsAdapter.CommentViewHolder viewHolder) {
            this.nicknameView = viewHolder.nameText;
            this.genderView = viewHolder.genderImage;
            this.nobilityView = viewHolder.vipImage;
            this.vipIconView = viewHolder.commentsVipIcon;
            this.bloggerTagView = viewHolder.floorHostText;
            RelativeLayout sofaLayout = viewHolder.sofaLayout;
            ImageView commentsSofaIcon = viewHolder.commentsSofaImage;
            this.contentView = viewHolder.contentText;
            this.expandToggleView = viewHolder.expandsText;
            this.dateView = viewHolder.timeText;
            this.praiseContainer = viewHolder.floorHostPraiseText;
            this.praiseIconView = viewHolder.praiseIcon;
            this.praiseCountView = viewHolder.praiseNumberText;
        }

        public CommentViewHolder(DynamicCommentListChildAdapter.ViewHolder holder) {
            this.avatarView = holder.headImage;
            this.nicknameView = holder.nameText;
            this.genderView = holder.genderImage;
            this.nobilityView = holder.vipImage;
            this.vipIconView = holder.vipBadgeImage;
            this.bloggerTagView = holder.hostFloorText;
            RelativeLayout container = holder.container;
            ImageView decorImage = holder.decorImage;
            this.contentView = holder.contentText;
            this.expandToggleView = holder.expandsText;
            this.dateView = holder.timeText;
            this.praiseContainer = holder.hostPraiseText;
            this.praiseIconView = holder.praiseIcon;
            this.praiseCountView = holder.praiseNumberText;
        }
    }

    private Context context;
    private FaceGifHelper faceView;
    /**
     * Base spacing of 4 dp in pixels, used to size the date row; e.g. at density 3 it is 12 px.
     */
    private int itemSpacing = DisplayUtils.dpToPx(ApplicationBase.instance, 4);

    /**
     * Sets up the face helper with link and tag parsing switched off and starts its animation.
     */
    public DynamicCommentBinder(Context context) {
        this.context = context;
        this.faceView = new FaceGifHelper(context);
        this.faceView.setLinkEnabled(false);
        ChatModuleManager.getInstance().isEnabled();
        this.faceView.setParseTags(false);
        this.faceView.setFaceSize(R.color.pl_color_999999);
        this.faceView.startAnimation();
    }

    @Override
    public void onClick(View v) {
        // Acts only on a toggle bound by bindView, which stores the CommentsInfo as the default
        // tag and the content view under item_view.
        if (v instanceof TextView && v.getTag() instanceof CommentsInfo && v.getTag(R.id.item_view) instanceof RensaVioEmojiTextView) {
            CommentsInfo commentsInfo = (CommentsInfo) v.getTag();
            TextView contentView = (RensaVioEmojiTextView) v.getTag(R.id.item_view);
            TextView expandView = (TextView) v;
            // The expanded flag lives on the CommentsInfo, so a rebind of the same comment
            // restores the line limit chosen here; collapsed means six lines.
            if (commentsInfo.isCanExpand()) {
                commentsInfo.setExpand(!commentsInfo.isExpand());
                if (commentsInfo.isExpand()) {
                    contentView.setMaxLines(Integer.MAX_VALUE);
                } else {
                    contentView.setMaxLines(6);
                }
                updateExpandToggle(commentsInfo, expandView);
            }
        }
    }

    // Consumes touches on the highlighted reply nickname and opens its link on release.
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        int x;
        int y;
        if (v instanceof RensaVioEmojiTextView) {
            TextView widget = (RensaVioEmojiTextView) v;
            if (!(widget.getText() instanceof Spanned)) {
                return false;
            }
            // Only ACTION_DOWN and ACTION_UP are handled. Other actions return false so
            // the view keeps its default handling.
            int action = event.getAction();
            Spanned buffer = (Spanned) widget.getText();
            if (action != MotionEvent.ACTION_UP && action != MotionEvent.ACTION_DOWN) {
                return false;
            }
            // Converts the touch point into text coordinates by removing the padding and adding
            // the scroll, then finds the character under it.
            x = ((int) event.getX()) - widget.getTotalPaddingLeft();
            y = ((int) event.getY()) - widget.getTotalPaddingTop();
            x += widget.getScrollX();
            y += widget.getScrollY();
            Layout layout = widget.getLayout();
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), (float) x);
            ForegroundColorSpan[] link = buffer.getSpans(off, off, ForegroundColorSpan.class);
            // A ForegroundColorSpan at that character marks the reply nickname; touches elsewhere
            // fall through to the view.
            if (link.length == 0) {
                return false;
            }
            // ACTION_DOWN is consumed too, so the view keeps receiving the gesture and the link
            // opens only on ACTION_UP.
            if (action == MotionEvent.ACTION_UP) {
                if (widget.getTag(R.id.item_tag) instanceof String) {
                    DeepLinkHandler.handleUrl((String) v.getTag(R.id.item_tag), widget.getContext());
                }
            }
            return true;
        }
        return false;
    }

    public void bindView(final CommentViewHolder holder, final CommentsInfo data) {
        // Reset before the check below, so the tag shows only when this comment's flag is "1",
        // whatever the view showed before.
        holder.bloggerTagView.setVisibility(View.GONE);
        if (holder.avatarView != null) {
            if (!StringUtils2.isNullOrEmpty(data.getAvatar())) {
                // Either flag sends the avatar through AvatarLoader; otherwise the generic image
                // loader is given its placeholder resource.
                if ("1".equals(data.album_switch) || "1".equals(data.getIs_logout_user())) {
                    AvatarLoader.loadAvatar(data.getAvatar(), holder.avatarView, null);
                } else {
                    RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, (Object) data.getAvatar(), holder.avatarView, RensaVioImageLoader.placeholderRes);
                }
            } else {
                // With no avatar URL, the drawable is cleared and the default square header is set
                // as the background.
                holder.avatarView.setImageDrawable(null);
                holder.avatarView.setBackgroundResource(R.drawable.common_def_image_header_square);
            }
        }
        holder.nicknameView.setText(data.getNickname());
        // Any gender other than the woman constant, null included, gets the male icon.
        if (TextUtils.equals(data.getGender(), UserInfo.WOMAN)) {
            holder.genderView.setImageResource(R.drawable.icon_userinfo_sex_female);
        } else {
            holder.genderView.setImageResource(R.drawable.icon_userinfo_sex_male);
        }
        if (CommonUtils.isNotBlank(data.getNobility_icon())) {
            holder.nobilityView.setVisibility(View.VISIBLE);

            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.nobilityView.getContext(), (Object) data.getNobility_icon(), holder.nobilityView, 0);
        } else {
            holder.nobilityView.setVisibility(View.GONE);
        }
        if ("1".equals(data.getIs_bloger())) {
            holder.bloggerTagView.setVisibility(View.VISIBLE);
        }
        // Reply prefix "回复@nickname:"; the "@nickname" part is highlighted and links to the user's profile.
        String replyTo = "";
        // The prefix is built only when both the reply user id and nickname are non-empty, so the
        // span and link below apply only to replies.
        if (StringUtils2.isNotNullOrEmpty(data.replyto_userid) && StringUtils2.isNotNullOrEmpty(data.replyto_nickname)) {
            replyTo = AppUtils.appendTwoStrings(AppUtils.newStringBuilder("回复@"), data.replyto_nickname, ":");
        }
        final String messageText = AppUtils.newStringBuilder(replyTo).append(DisplayUtils.formatText(StringUtils2.emptyToDefault(data.content))).toString();
        final SpannableString message = new SpannableString(messageText);

        if (CommonUtils.isNotBlank(replyTo)) {
            // The span runs from index 2, the "@" after the two-character "回复", to nickname length
            // plus 3, exclusive, covering "@nickname"; e.g. nickname "Kai" gives 2 to 6, the
            // characters "@Kai".
            message.setSpan(new ForegroundColorSpan(Color.parseColor("#999999")), 2, data.replyto_nickname.length() + 2 + 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            String action = "obdario://userinfo?userid=" + data.replyto_userid;
            // onTouch opens this link when the highlighted nickname is released.
            holder.contentView.setTag(R.id.item_tag, action);
        }

        holder.contentView.setText(message);
        holder.contentView.setOnTouchListener(this);
        final TextView contentView = holder.contentView;
        // The stored expanded flag picks the line limit, so the row matches the comment's last
        // state.
        if (data.isExpand()) {
            contentView.setMaxLines(Integer.MAX_VALUE);
        } else {
            contentView.setMaxLines(6);
        }
        // Measure once before drawing whether the content exceeds the collapsed line limit.
        if (!data.isMeasure()) {
            ViewTreeObserver vto = holder.contentView.getViewTreeObserver();
            // The parent's observer is used when the parent is a ViewGroup; otherwise the content
            // view's own observer is used.
            if (holder.contentView.getParent() instanceof ViewGroup) {
                vto = ((ViewGroup) holder.contentView.getParent()).getViewTreeObserver();
            }
            // The text is remembered on the view so the listener can tell, when it fires, whether
            // the view still shows this comment.
            holder.contentView.setTag(R.id.item_message, messageText);
            vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    // The observer is looked up again because the one registered on may no longer
                    // be alive, and removing a listener from a dead observer throws
                    // IllegalStateException, hence the isAlive check.
                    ViewTreeObserver vto = holder.contentView.getViewTreeObserver();
                    if (holder.contentView.getParent() instanceof ViewGroup) {
                        vto = ((ViewGroup) holder.contentView.getParent()).getViewTreeObserver();
                    }
                    if (vto.isAlive()) {
                        vto.removeOnPreDrawListener(this);
                    }
                    Object tag = contentView.getTag(R.id.item_message);
                    // If the view was bound to another comment before drawing, the text differs
                    // and this comment stays unmeasured until its next bind.
                    if (tag instanceof String && ((String) tag).equals(messageText)) {
                        try {
                            if (contentView.getLayout() != null) {
                                // More laid-out lines than the limit means hidden text; at exactly
                                // the limit, only an ellipsis on the last line does; e.g. limit 6
                                // and six lines with the last one ellipsized gives true.
                                if (contentView.getLayout().getLineCount() > contentView.getMaxLines()) {
                                    data.setCanExpand(true);
                                } else if (contentView.getLayout().getLineCount() == contentView.getMaxLines()) {
                                    data.setCanExpand(contentView.getLayout().getEllipsisCount(contentView.getLayout().getLineCount() - 1) > 0);
                                } else {
                                    data.setCanExpand(false);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            data.setCanExpand(false);
                        }
                        // Marked measured even when the layout was null, which leaves canExpand at
                        // its current value.
                        data.setMeasure(true);
                        updateExpandToggle(data, holder.expandToggleView);
                    }
                    return true;
                }
            });
        }
        // Comments that are already measured get their toggle now; unmeasured ones wait for the
        // pre-draw listener, and until then updateExpandToggle leaves the toggle untouched.
        if (data.isMeasure()) {
            updateExpandToggle(data, holder.expandToggleView);
        }
        // These two tags are what onClick reads to find the comment and its content view.
        holder.expandToggleView.setTag(R.id.item_view, contentView);
        holder.expandToggleView.setTag(data);
        holder.expandToggleView.setOnClickListener(this);
        android.view.ViewGroup.LayoutParams showLayoutParams = holder.dateView.getLayoutParams();
        // A blank date hides the text but keeps a view 1 px wide and four spacings (16 dp) tall,
        // with no padding.
        if (CommonUtils.isBlank(data.dateline)) {
            holder.dateView.setVisibility(View.INVISIBLE);
            showLayoutParams.width = 1;
            showLayoutParams.height = this.itemSpacing * 4;
            holder.dateView.setPadding(0, 0, 0, 0);
        } else {
            holder.dateView.setVisibility(View.VISIBLE);
            holder.dateView.setText(data.dateline);
            showLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            showLayoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            // Vertical padding is one spacing and right padding one and a half, i.e. 4 dp and 6
            // dp; integer division rounds down for odd pixel values, e.g. 9 px gives 13.
            int padding = this.itemSpacing;
            holder.dateView.setPadding(0, padding, this.itemSpacing * 3 / 2, padding);
        }
        holder.dateView.setLayoutParams(showLayoutParams);
        // The praise container shows only when bloger_praises is "1"; the icon switches on
        // my_praises.
        if ("1".equals(data.getBloger_praises())) {
            holder.praiseContainer.setVisibility(View.VISIBLE);
        } else {
            holder.praiseContainer.setVisibility(View.GONE);
        }
        if ("1".equals(data.getMy_praises())) {
            holder.praiseIconView.setImageResource(R.drawable.pl_icon_dynamic_has_zan);
        } else {
            holder.praiseIconView.setImageResource(R.drawable.pl_icon_dynamic_zan);
        }
        holder.praiseCountView.setText(StringUtils2.emptyToDefault(data.getPraises()));

        // #999999 is passed as the fallback nickname color, the same gray used for the reply
        // highlight.
        CommonUtils2.setTextColorByHex(holder.nicknameView, data.getNickname_color(), "#999999");
        CommonUtils2.loadImageIfPresent(holder.vipIconView, data.getVip_icon());
    }

    /**
     * Does nothing until the comment is measured. Expandable comments show "收起" when expanded and
     * "查看更多" when collapsed; all others hide the toggle.
     */
    private void updateExpandToggle(CommentsInfo data, TextView expandToggleView) {
        if (data.isMeasure()) {
            if (data.isCanExpand()) {
                expandToggleView.setVisibility(View.VISIBLE);

                if (data.isExpand()) {
                    expandToggleView.setText("收起");
                } else {
                    expandToggleView.setText("查看更多");
                }
            } else {
                expandToggleView.setVisibility(View.GONE);
            }
        }
    }
}
