/*
 * Builds a lucky-draw result card with a title image, avatar, nickname, texts and one or more
 * LuckyDrawPriceView tickets. bindPrizeInfo fills it from a prize response: the first prize goes
 * into the preview ticket from the layout, and each further prize gets a newly created ticket.
 * bindCodeInfo fills it from a code response and hands that response to the preview ticket. In
 * both methods the title image is requested first and the avatar last, each through the shared
 * image loader with its own listener.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.image.ImageLoadListener;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

public class LuckyDrawSaveView extends RelativeLayout {
    private ImageView bgImage;
    private ImageView avatarImage;
    private TextView titleText;
    private TextView tipsText;
    private ImageView titleImage;
    private TextView redpackTipsText;
    private TextView nameText;
    private LuckyDrawPriceView pricePreview;
    private LinearLayout prizeInfoLayout;

    public LuckyDrawSaveView(Context context) {
        this(context, null);
    }

    public LuckyDrawSaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawSaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // pricePreview and prizeInfoLayout come from this layout; bindPrizeInfo appends its extra
        // prize tickets to prizeInfoLayout.
        LayoutInflater.from(context).inflate(R.layout.layout_lucky_save_get_code, this);
        titleText = findViewById(R.id.tv_inner_title);
        tipsText = findViewById(R.id.tv_inner_tips);
        redpackTipsText = findViewById(R.id.tv_redpack_tips);
        nameText = findViewById(R.id.tv_redpack_name);
        titleImage = findViewById(R.id.iv_title);
        avatarImage = findViewById(R.id.iv_redpack_avatar);
        bgImage = findViewById(R.id.iv_save_bg);
        pricePreview = findViewById(R.id.pv_inner);
        prizeInfoLayout = findViewById(R.id.ll_inner_prize_info);
    }

    /**
     * Returns with no change when the response or its data is null. An empty prize list leaves the
     * preview ticket and the background image as inflated.
     */
    public void bindPrizeInfo(LuckyDrawPrizeInfoBean data, ImageLoadListener avatarListener, ImageLoadListener titleListener) {
        if (data == null || data.getData() == null) {
            return;
        }
        RensaVioImageLoader.getInstance().displayWithCallbackOnly(getContext(), data.getData().getTitle(), titleImage, 0, titleListener);
        nameText.setText(data.getData().getNickname());
        titleText.setText(data.getData().getPrize_name());
        tipsText.setText(data.getData().getOpen_text());
        if (DisplayUtils.isNotEmpty(data.getData().getPrize_list())) {
            // The first prize always goes to the preview ticket, so only the prizes after it
            // create new views.
            pricePreview.setPrizeModel(data.getData().getPrize_list().get(0));
            if (data.getData().getPrize_list().size() > 1) {
                // Example: three prizes put index 0 in the preview and create tickets for indexes
                // 1 and 2. Each new ticket is MATCH_PARENT wide with a 2dp top margin and is added
                // in list order.
                for (int i = 1; i < data.getData().getPrize_list().size(); i++) {
                    LuckyDrawPriceView dynamicPriceView = new LuckyDrawPriceView(getContext());
                    ViewGroup.MarginLayoutParams params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(0, DisplayUtils.dp2px(getContext(), 2), 0, 0);
                    dynamicPriceView.setLayoutParams(params);
                    dynamicPriceView.setPrizeModel(data.getData().getPrize_list().get(i));
                    prizeInfoLayout.addView(dynamicPriceView);
                }
                // The background follows the prize count: exactly two prizes use popup_img_4,
                // three or more use popup_img_3, and a single prize keeps the layout's own image.
                if (data.getData().getPrize_list().size() == 2) {
                    bgImage.setImageResource(R.drawable.popup_img_4);
                } else {
                    bgImage.setImageResource(R.drawable.popup_img_3);
                }
            }
        }
        RensaVioImageLoader.getInstance().displayWithCallbackOnly(getContext(), data.getData().getAvatar(), avatarImage, 0, avatarListener);
    }

    /**
     * Uses the same null guard as bindPrizeInfo. Here open_text goes to titleText, code_text to
     * tipsText and desc to redpackTipsText, while the preview ticket shows the response's code
     * with the wait seal.
     */
    public void bindCodeInfo(LuckyDrawCodeInfoBean data, ImageLoadListener avatarListener, ImageLoadListener titleListener) {
        if (data == null || data.getData() == null) {
            return;
        }
        RensaVioImageLoader.getInstance().displayWithCallbackOnly(getContext(), data.getData().getTitle(), titleImage, 0, titleListener);
        titleText.setText(data.getData().getOpen_text());
        tipsText.setText(data.getData().getCode_text());
        redpackTipsText.setText(data.getData().getDesc());
        pricePreview.setPrizeModel(data);
        nameText.setText(data.getData().getNickname());
        RensaVioImageLoader.getInstance().displayWithCallbackOnly(getContext(), data.getData().getAvatar(), avatarImage, 0, avatarListener);
    }
}
