/*
 * Binds invite-profit detail rows into a timeline list: a date header shown only where the date
 * changes, a connector line hidden on the last row, amounts, time, and a description with faces.
 * The binder owns its FaceGifHelper and ties that helper's animation to how many of its rows are
 * attached to a window. Each created row view gets a listener that raises or lowers the count,
 * stops the animation when none remain and restarts it when one returns. The header and line logic
 * read neighbouring items from the adapter's item list, so that list must be in display order.
 */
package com.obdario.view.adapter.binder;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiTextView;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;
import com.obdario.model.net.entry.FaceUtil;
import com.obdario.view.model.bean.InviteFriendProfitBean;

import me.drakeet.multitype.ItemViewBinder;

public class InviteLeftBinder extends ItemViewBinder<InviteFriendProfitBean.DataBean.DetailBean, InviteLeftBinder.ViewHolder> {
    private FaceGifHelper faceHelper;
    private FaceUtil.FaceConfig defaultFaceConfig;
    private FaceUtil.FaceConfig gifFaceConfig;
    /**
     * Rows of this binder currently attached to a window; shared by every row's listener and never
     * allowed below zero.
     */
    private int attachedCount;
    /**
     * Starts true because the constructor already starts the animation before any row is attached.
     */
    private boolean animating;

    public InviteLeftBinder(Context context) {
        // The helper is built here with links off and tag parsing on, and its animation starts at
        // once.
        faceHelper = new FaceGifHelper(context);
        faceHelper.setFaceSize(R.color.invite_empty_color);
        faceHelper.setLinkEnabled(false);
        faceHelper.setParseTags(true);
        faceHelper.startAnimation();
        animating = true;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteFriendProfitBean.DataBean.DetailBean item) {
        // Header rule, traced for dates A, A, B: row 0 shows A because its date is non-blank, row
        // 1 hides because its date equals row 0's, and row 2 shows B. A blank date always hides
        // the header.
        int position = getPosition(holder);
        holder.timeTitleText.setVisibility(View.GONE);
        if (position == 0) {
            if (CommonUtils.isNotBlank(item.getDate())) {
                holder.timeTitleText.setVisibility(View.VISIBLE);
            } else {
                holder.timeTitleText.setVisibility(View.GONE);
            }
        } else if (position > 0) {
            if (CommonUtils.isNotBlank(item.getDate())) {
                if (position - 1 < getAdapter().getItems().size() - 1) {
                    Object o = getAdapter().getItems().get(position - 1);
                    // When the previous row is some other item type, the header shows whenever
                    // this row's date is non-blank.
                    if (o != null && o instanceof InviteFriendProfitBean.DataBean.DetailBean) {
                        InviteFriendProfitBean.DataBean.DetailBean previousItem = (InviteFriendProfitBean.DataBean.DetailBean) o;
                        if (item.getDate().equals(previousItem.getDate())) {
                            holder.timeTitleText.setVisibility(View.GONE);
                        } else {
                            holder.timeTitleText.setVisibility(View.VISIBLE);
                        }
                    } else if (CommonUtils.isNotBlank(item.getDate())) {
                        holder.timeTitleText.setVisibility(View.VISIBLE);
                    } else {
                        holder.timeTitleText.setVisibility(View.GONE);
                    }
                } else {
                    holder.timeTitleText.setVisibility(View.GONE);
                }
            } else {
                holder.timeTitleText.setVisibility(View.GONE);
            }
        }

        // Reset to visible first because holders are recycled; only the last entry of the items
        // list hides it, with INVISIBLE so its space is kept.
        holder.linesView.setVisibility(View.VISIBLE);
        if (position == getAdapter().getItems().size() - 1) {
            holder.linesView.setVisibility(View.INVISIBLE);
        }
        // Row text comes straight from the bean: the count goes to the last-money view and the
        // number to the money view.
        holder.lastMoneyText.setText(item.getCount());
        holder.moneyText.setText(item.getNumber());
        holder.timeText.setText(item.getDatetime());
        // Header text is always set, even while the header is hidden.
        holder.timeTitleText.setText(item.getDate());

        FaceGifHelper faceGifHelper = faceHelper;
        String description = item.getDescription();
        RensaVioEmojiTextView emojiTextView = holder.contentText;
        String description1 = item.getDescription();
        FaceUtil.FaceType faceType = FaceUtil.FaceType.DefaultFace;
        if (defaultFaceConfig == null) {
            defaultFaceConfig = new FaceUtil.FaceConfig(false);
        }
        // Lazily created and then reused; each bind resets it to the default face at 25x25.
        defaultFaceConfig.setFaceType(faceType, true);
        if (faceType == FaceUtil.FaceType.DefaultFace) {
            defaultFaceConfig.setSize(25, 25);
        }
        FaceUtil.FaceConfig defaultFaceConfig1 = defaultFaceConfig;
        FaceUtil.FaceType faceType1 = FaceUtil.FaceType.DefaultGifFace;
        if (gifFaceConfig == null) {
            gifFaceConfig = new FaceUtil.FaceConfig(false);
        }
        gifFaceConfig.setFaceType(faceType1, true);
        if (faceType1 == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceConfig.setSize(27, 27);
        }
        // Only the default-face config is passed along with the description.
        faceGifHelper.showGifFaces(description, emojiTextView, description1, defaultFaceConfig1, true);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.left_invite_item_binder, parent, false);
        // A row's own window detach also comes when the screen is left, which the adapter's
        // detach callback does not report.
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Example: three rows on screen give a count of 3; leaving the screen detaches all
                // three, the count reaches 0 and the animation stops; the first row to reattach
                // brings the count to 1 and restarts it.
                attachedCount++;
                if (!animating) {
                    faceHelper.startAnimation();
                    animating = true;
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                if (attachedCount > 0) {
                    attachedCount--;
                }
                if (attachedCount == 0 && animating) {
                    faceHelper.stopAnimation();
                    animating = false;
                }
            }
        });
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView linesView;
        TextView lastMoneyText;
        RensaVioEmojiTextView contentText;
        TextView moneyText;
        TextView timeText;
        TextView timeTitleText;

        ViewHolder(View view) {
            super(view);
            linesView = view.findViewById(R.id.lines);
            lastMoneyText = view.findViewById(R.id.last_money_tv);
            contentText = view.findViewById(R.id.content_tv);
            moneyText = view.findViewById(R.id.money_tv);
            timeText = view.findViewById(R.id.time_tv);
            timeTitleText = view.findViewById(R.id.time_title);
        }
    }
}
