/*
 * Adapter for a looping ticker of lottery winners. With more than one entry it reports
 * Integer.MAX_VALUE items and wraps positions with a modulo, so the entries cycle without end. A
 * single entry is shown once, and a null or empty list shows nothing. Each row shows the level,
 * the prize name, a text from getMaxLength and the user list. The user list is rendered with emoji
 * faces through a FaceGifHelper that is configured and started in the constructor and released by
 * release.
 */
package com.obdario.view.adapter;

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
import com.obdario.view.model.bean.LuckyDrawHomeBean;

import java.util.List;

public class LotteryLooperAdapter extends RecyclerView.Adapter {

    /**
     * The list is kept as passed in. It must stay non-empty while rows are bound, because binding
     * takes the position modulo its size.
     */
    private List<LuckyDrawHomeBean.DataBean.OnPrizeResBean> prizes;

    private LayoutInflater inflater;

    private FaceGifHelper emojiRenderer;

    private FaceUtil.FaceConfig defaultFaceConfig;
    private FaceUtil.FaceConfig gifFaceConfig;


    /**
     * Sets up the shared face renderer once: links off, tag parsing on, animation running until
     * release is called.
     */
    public LotteryLooperAdapter(Context context, List<LuckyDrawHomeBean.DataBean.OnPrizeResBean> prizes) {
        this.prizes = prizes;
        this.inflater = LayoutInflater.from(context);
        emojiRenderer = new FaceGifHelper(context);
        emojiRenderer.setFaceSize(R.color.lottery_looper_color);
        emojiRenderer.setLinkEnabled(false);
        emojiRenderer.setParseTags(true);
        emojiRenderer.startAnimation();
    }

    /**
     * Reuses a single lazily created config. The face type is reset on each call, and the size
     * becomes 27 by 27 only for DefaultGifFace.
     */
    FaceUtil.FaceConfig getGifFaceConfig(FaceUtil.FaceType type) {
        if (null == gifFaceConfig) {
            gifFaceConfig = new FaceUtil.FaceConfig(false);
        }
        gifFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultGifFace) {
            gifFaceConfig.setSize(27, 27);
        }
        return gifFaceConfig;
    }

    /**
     * Same reuse pattern, with a 25 by 25 size applied only for DefaultFace.
     */
    FaceUtil.FaceConfig getDefaultFaceConfig(FaceUtil.FaceType type) {
        if (null == defaultFaceConfig) {
            defaultFaceConfig = new FaceUtil.FaceConfig(false);
        }
        defaultFaceConfig.setFaceType(type, true);
        if (type == FaceUtil.FaceType.DefaultFace) {
            defaultFaceConfig.setSize(25, 25);
        }
        return defaultFaceConfig;
    }

    /**
     * Stops and releases the face animation; the screen holding this adapter calls it when it is
     * destroyed.
     */
    public void release() {
        emojiRenderer.release();
        emojiRenderer.stopAnimation();
    }


    @Override
    public int getItemCount() {
        // For example, 0 entries give 0 items, 1 entry gives 1 item, and 3 entries give
        // Integer.MAX_VALUE items. A single winner therefore appears once instead of repeating.
        return null == prizes || prizes.size() == 0 ? 0 : prizes.size() > 1 ? Integer.MAX_VALUE : prizes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder((LotteryViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public LotteryViewHolder createViewHolder(@NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.middle_lottery_item_binder, parent, false);
        return new LotteryViewHolder(view);
    }

    public void onBindViewHolder(@NonNull LotteryViewHolder holder, int p) {
        // With 3 entries, position 7 maps to entry 7 % 3 = 1.
        int position = p % prizes.size();
        LuckyDrawHomeBean.DataBean.OnPrizeResBean item = prizes.get(position);
        holder.prizeView.setVisibility(View.VISIBLE);
        holder.maxLengthView.setVisibility(View.INVISIBLE);
        // A blank prize name hides both the prize view and the maxLength view with GONE, so they
        // take no space. Otherwise the prize shows and the maxLength view stays INVISIBLE, which
        // keeps its space without drawing it.
        if (CommonUtils.isBlank(item.getPrize_name())) {
            holder.prizeView.setVisibility(View.GONE);
            holder.maxLengthView.setVisibility(View.GONE);
        } else {
            holder.prizeView.setVisibility(View.VISIBLE);
            holder.maxLengthView.setVisibility(View.INVISIBLE);
        }
        holder.levelView.setText(item.getLevel_name());
        holder.prizeView.setText(item.getPrize_name());
        holder.maxLengthView.setText(item.getMaxLength());
        // The user list is set as plain text first, then handed to showGifFaces with the same text
        // so faces are rendered into that view.
        holder.userView.setText(item.getUser_list());
        FaceUtil.FaceConfig defaultConfig = getDefaultFaceConfig(FaceUtil.FaceType.DefaultFace);
        getGifFaceConfig(FaceUtil.FaceType.DefaultGifFace);
        emojiRenderer.showGifFaces(item.getUser_list(), holder.userView, item.getUser_list(),
                defaultConfig, true);
    }

    /**
     * Caches the four text views of a winner row, looked up once when the row is inflated.
     */
    static class LotteryViewHolder extends RecyclerView.ViewHolder {
        TextView levelView;
        RensaVioEmojiTextView userView;
        TextView prizeView;
        TextView maxLengthView;


        LotteryViewHolder(View view) {
            super(view);
            levelView = view.findViewById(R.id.praise_tv);
            userView = view.findViewById(R.id.praise_man);
            prizeView = view.findViewById(R.id.praise_content);
            maxLengthView = view.findViewById(R.id.maxLength_tv);
        }
    }
}
