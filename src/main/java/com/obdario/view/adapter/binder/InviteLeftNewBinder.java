/*
 * Binds invite-profit detail rows like the older timeline binder, but uses a FaceGifHelper
 * supplied by the caller, who therefore owns its animation. The date header shows on the first row
 * and wherever the date differs from the row before. The connector line links rows of the same
 * date: it goes invisible under a row whose next row starts a new date. It stays visible on the
 * last row and wherever no comparison can be made. Both rules read neighbours from the adapter's
 * item list, so that list must be in display order.
 */
package com.obdario.view.adapter.binder;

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

public class InviteLeftNewBinder extends ItemViewBinder<InviteFriendProfitBean.DataBean.DetailBean, InviteLeftNewBinder.ViewHolder> {
    /**
     * Shared with the caller; this binder never starts or stops its animation.
     */
    private FaceGifHelper faceHelper;
    private FaceUtil.FaceConfig defaultFaceConfig;
    private FaceUtil.FaceConfig gifFaceConfig;

    public InviteLeftNewBinder(FaceGifHelper faceGifHelper) {
        this.faceHelper = faceGifHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull InviteFriendProfitBean.DataBean.DetailBean item) {
        // The holder's adapter position, used to look up the rows before and after it.
        int position = getPosition(holder);
        holder.timeTitleText.setVisibility(View.GONE);
        // Traced for dates A, A, B, headers show on rows 0 and 2 only; a blank date always hides
        // the header.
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
                    // When the previous row is another item type, a non-blank date is enough to
                    // show the header.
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

        // Line trace for dates A, A, B: row 0's next row is A, so its line shows; row 1's next row
        // is B, so its line goes INVISIBLE and keeps its space; row 2 is last and shows its line.
        holder.linesView.setVisibility(View.VISIBLE);
        // The last row is judged by getItemCount here, while the next-row lookup below uses the
        // size of the items list.
        if (position == getAdapter().getItemCount() - 1) {
            holder.linesView.setVisibility(View.VISIBLE);
        } else if (CommonUtils.isNotBlank(item.getDate())) {
            // Only rows with a row after them compare against the next row.
            if (position + 1 < getAdapter().getItems().size()) {
                Object o = getAdapter().getItems().get(position + 1);

                if (o != null && o instanceof InviteFriendProfitBean.DataBean.DetailBean) {
                    InviteFriendProfitBean.DataBean.DetailBean previousItem = (InviteFriendProfitBean.DataBean.DetailBean) o;
                    if (item.getDate().equals(previousItem.getDate())) {
                        holder.linesView.setVisibility(View.VISIBLE);
                    } else {
                        holder.linesView.setVisibility(View.INVISIBLE);
                    }
                } else {
                    holder.linesView.setVisibility(View.VISIBLE);
                }
            } else {
                holder.linesView.setVisibility(View.VISIBLE);
            }
        } else {
            holder.linesView.setVisibility(View.VISIBLE);
        }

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
        // Lazily created config, reset on each bind to the default face at 25x25.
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
        // Inflated without attaching so the parent's layout params apply.
        View view = inflater.inflate(R.layout.left_invite_new_item_binder, parent, false);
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
