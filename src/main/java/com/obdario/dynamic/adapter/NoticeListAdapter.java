package com.obdario.dynamic.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogNoticeEntity;

import java.util.List;

/**
 * The rows of the blog notice list: the sender's avatar (image_left), nickname, the notice text
 * (text_context, "回复@nickname:" before it when it answers someone), its time and the blog's
 * picture on the right (image_right inside fl_right). Taps on the avatar and the right side and
 * long presses on the text go to the screen's child listeners. A tap on the text sends action 1
 * (reply to this notice) to the listener, a tap on the highlighted "@nickname" sends action 2.
 */
public class NoticeListAdapter extends BaseQuickAdapter<BlogNoticeEntity, BaseViewHolder> {

    private final ChatActionListener listener;

    public NoticeListAdapter(Context context, int layoutResId, List<BlogNoticeEntity> data, ChatActionListener listener) {
        super(layoutResId, data);
        this.mContext = context;
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull final BaseViewHolder helper, final BlogNoticeEntity item) {
        ImageView avatarView = helper.getView(R.id.image_left);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getAvatar(), avatarView, RensaVioImageLoader.placeholderRes);
        helper.setText(R.id.text_name, StringUtils2.emptyToDefault(item.getNickname()));
        helper.setText(R.id.text_time, StringUtils2.emptyToDefault(item.getTime()));

        boolean hasPicture = StringUtils2.isNotNullOrEmpty(item.getPicture());
        helper.setGone(R.id.image_right, hasPicture);
        if (hasPicture) {
            ImageView pictureView = helper.getView(R.id.image_right);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, (Object) item.getPicture(), pictureView, 0);
        }

        String replyTo = "";
        if (StringUtils2.isNotNullOrEmpty(item.replyto_userid) && StringUtils2.isNotNullOrEmpty(item.replyto_nickname)) {
            replyTo = "回复@" + item.replyto_nickname + ":";
        }
        SpannableString text = new SpannableString(replyTo + DisplayUtils.formatText(StringUtils2.emptyToDefault(item.getContent())));
        if (!replyTo.isEmpty()) {
            // "@nickname" (from index 2 up to the ":") opens the replied user's profile.
            text.setSpan(new ClickableSpan() {
                @Override
                public void onClick(@NonNull View widget) {
                    // The tap belongs to the nickname: the text's own click (a reply) is dropped.
                    widget.cancelPendingInputEvents();
                    if (listener != null) {
                        listener.onAction(2, item);
                    }
                }

                @Override
                public void updateDrawState(@NonNull TextPaint ds) {
                    ds.setColor(Color.parseColor("#999999"));
                    ds.setUnderlineText(false);
                }
            }, 2, replyTo.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        TextView contentView = helper.getView(R.id.text_context);
        contentView.setText(text);
        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type 1 notices are not replied to: a tap on their text acts as a tap on the row.
                if (item.getType() == 1) {
                    helper.itemView.performClick();
                } else if (listener != null) {
                    listener.onAction(1, item);
                }
            }
        });

        helper.addOnClickListener(R.id.image_left, R.id.image_right, R.id.fl_right);
        helper.addOnLongClickListener(R.id.content_layout, R.id.text_context);
    }
}
