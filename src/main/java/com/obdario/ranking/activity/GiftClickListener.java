/*
 * Routes clicks on love-home list items. A tap on the row itself hands the item's tag to
 * DeepLinkHandler. A tap on the gift area builds a Gift from the item and opens GiftDetailActivity
 * with it. Both paths act only when the bound object is a LoveHomeListBean.DataBean.ListBean. The
 * receiver id, comeFrom and loveUserId are read from the owning LoveHomeActivity at click time, so
 * they must be set before clicks arrive.
 */
package com.obdario.ranking.activity;

import android.content.Intent;
import android.view.View;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.StringUtils2;
import com.obdario.ranking.bean.LoveHomeListBean;

class GiftClickListener implements BaseItemBinder.OnItemClickListener {


    private final LoveHomeActivity activity;

    GiftClickListener(LoveHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnItemClick(View view, Object bean) {
        if (view.getId() == R.id.item) {
            if (bean instanceof LoveHomeListBean.DataBean.ListBean) {
                // The tag string is passed as-is; DeepLinkHandler decides where it leads, with the
                // activity as context.
                DeepLinkHandler.handleUrl(((LoveHomeListBean.DataBean.ListBean) bean).getTag(), activity);
            }
        } else if (view.getId() == R.id.gift_ll) {
            if (bean instanceof LoveHomeListBean.DataBean.ListBean) {
                LoveHomeListBean.DataBean.ListBean loveGiftBean = (LoveHomeListBean.DataBean.ListBean) bean;
                Intent intent = new Intent(activity, GiftDetailActivity.class);
                // The literal 4 goes out unchanged as the type extra next to the receiver id read
                // from the activity.
                intent.putExtra("type", 4);
                intent.putExtra("receiver_id", activity.receiverId);
                Gift gift = new Gift();
                // Full gift_info is preferred. Without it only the row's gift_id and gift_image
                // are copied, so the name, price and the other fields keep Gift's defaults.
                if (loveGiftBean.getGift_info() != null) {
                    Gift giftInfo = loveGiftBean.getGift_info();
                    gift.setAnim_type(giftInfo.getAnim_type());
                    gift.setId(giftInfo.getId());//礼物id
                    gift.setName(giftInfo.getName());//名字
                    gift.setImage(giftInfo.getImage());//图片
                    gift.setMulti(giftInfo.getMulti());
                    gift.setPrice(giftInfo.getPrice());//价格
                    gift.setJifen(giftInfo.getJifen());
                    gift.setType(giftInfo.getCategory());//类别
                    gift.setDesc(giftInfo.getDesc());//描述
                    gift.setFriendly(giftInfo.getFriendly());
                } else {
                    gift.setId(loveGiftBean.getGift_id());//礼物id
                    gift.setImage(loveGiftBean.getGift_image());//礼物图片
                }

                // Blind-box data is applied after the gift fields. When both are present,
                // anim_type and multi from bindbox_info overwrite the values taken from gift_info,
                // while id and price go to separate blind-box fields.
                if (loveGiftBean.getBindbox_info() != null) {
                    Gift bindboxInfo = loveGiftBean.getBindbox_info();
                    gift.setAnim_type(bindboxInfo.getAnim_type());
                    gift.setBlind_box_id(bindboxInfo.getId());//盲盒id
                    gift.setMulti(bindboxInfo.getMulti());
                    gift.setBlind_box_price(bindboxInfo.getPrice());//盲盒价格
                }
                gift.setComefrom(activity.comeFrom);
                gift.setLove_userid(activity.loveUserId);
                intent.putExtra("gift", gift);
                // gift_num arrives as text and is sent as an int extra after conversion through
                // StringUtils2.parseIntSafe.
                intent.putExtra("gift_total", StringUtils2.parseIntSafe(loveGiftBean.getGift_num()));
                activity.startActivity(intent);
            }
        }
    }
}
