/*
 * Renders one lucky-draw ticket card from one of three sources: a prize entry, a code-info
 * response, or a blank state. Each setPrizeModel overload writes directly into the child views
 * captured at construction, switching the status seal, card background and child visibility. A
 * prize entry with level "1", "2" or "3" shows an image, description and colour text on the
 * ticket_1 background. Any other level shows the draw code on the plain ticket. The code-info
 * overload shows the code with the wait seal, and the String overload reduces the card to the
 * blank ticket.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.view.model.bean.LuckyDrawCodeInfoBean;
import com.obdario.view.model.bean.LuckyDrawPrizeInfoBean;

public class LuckyDrawPriceView extends RelativeLayout {
    private ImageView statusImage;
    private TextView descText;
    private TextView colorText;
    private TextView codeText;
    private ImageView priceIcon;
    private View priceView;
    private View cardView;

    public LuckyDrawPriceView(Context context) {
        this(context, null);
    }

    public LuckyDrawPriceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawPriceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with this as the root attaches the layout's children directly to this view, so
        // the findViewById lookups below search inside this card.
        LayoutInflater.from(context).inflate(R.layout.view_luckydraw_price, this);
        cardView = findViewById(R.id.rl_inner_card);
        priceView = findViewById(R.id.ll_inner_price);
        statusImage = findViewById(R.id.iv_inner_status);
        priceIcon = findViewById(R.id.iv_inner_price_icon);
        descText = findViewById(R.id.tv_inner_price_desc);
        colorText = findViewById(R.id.tv_inner_price_color);
        codeText = findViewById(R.id.tv_inner_card);
    }

    public void setPrizeModel(LuckyDrawPrizeInfoBean.PrizeList prizeModel){
        if (prizeModel == null) {
            return;
        }
        // This first switch only chooses the seal: "1", "2" and "3" get the first, second and
        // third seals, and any other string, such as "4" or "9", gets the luck seal.
        switch (prizeModel.getPrize_level()) {
            case "1":
                statusImage.setImageResource(R.drawable.popup_pic_seal_first);
                break;
            case "2":
                statusImage.setImageResource(R.drawable.popup_pic_seal_second);
                break;
            case "3":
                statusImage.setImageResource(R.drawable.popup_pic_seal_third);
                break;
            default:
                statusImage.setImageResource(R.drawable.popup_pic_seal_luck);
                break;
        }
        // This second switch chooses the card body. "2" takes the top branch, which loads the
        // image and fills the description and colour while hiding the code. "4" or "9" takes the
        // code branch, which shows the code and hides the icon and the price block.
        switch (prizeModel.getPrize_level()) {
            case "1":
            case "2":
            case "3":
                cardView.setBackgroundResource(R.drawable.popup_pic_ticket_1);
                codeText.setVisibility(GONE);
                RensaVioImageLoader.getInstance().displayWithPlaceholder(getContext(), (Object) prizeModel.getPrize_image(), priceIcon, 0);
                descText.setText(prizeModel.getPrize_desc());
                colorText.setText(prizeModel.getPrize_color());
                break;
            case "4":
            default:
                statusImage.setImageResource(R.drawable.popup_pic_seal_luck);
                cardView.setBackgroundResource(R.drawable.popup_pic_ticket);
                codeText.setVisibility(VISIBLE);
                codeText.setText(prizeModel.getCode());
                priceIcon.setVisibility(GONE);
                priceView.setVisibility(GONE);
                break;
        }
    }

    /**
     * Shows the wait seal, the plain ticket and the response's code, and hides the icon and price
     * block; it returns with no change when the response or its nested data is null.
     */
    public void setPrizeModel(LuckyDrawCodeInfoBean data) {
        if (data == null || data.getData() == null) {
            return;
        }
        statusImage.setImageResource(R.drawable.popup_pic_seal_wait);
        cardView.setBackgroundResource(R.drawable.popup_pic_ticket);
        codeText.setVisibility(VISIBLE);
        codeText.setText(data.getData().getCode());
        priceIcon.setVisibility(GONE);
        priceView.setVisibility(GONE);
    }

    /**
     * Switches the card to the blank ticket background and hides the seal, the code, the icon and
     * the price block.
     */
    public void setPrizeModel(String isReceiveSurcess) {
        cardView.setBackgroundResource(R.drawable.popup_pic_ticket_blank);
        statusImage.setVisibility(GONE);
        codeText.setVisibility(GONE);
        priceIcon.setVisibility(GONE);
        priceView.setVisibility(GONE);
    }
}
