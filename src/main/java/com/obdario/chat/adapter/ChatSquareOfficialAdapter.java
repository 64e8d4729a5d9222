/*
 * Binds official chat-square room cards. Each row gets an optional airdrop icon, the room avatar,
 * its name and occupancy text, and a background drawn from the room's start and end colors. The
 * width changes only when the adapter holds exactly three rooms, so that the cards split the
 * screen evenly.
 */
package com.obdario.chat.adapter;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.seldalia.jinzuan.R;
import com.obdario.chat.data.bean.ChatSquareListBean;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;

import java.util.List;

public class ChatSquareOfficialAdapter  extends BaseQuickAdapter<ChatSquareListBean.RoomListBean, BaseViewHolder> {
    public ChatSquareOfficialAdapter(int layoutResId, @Nullable List<ChatSquareListBean.RoomListBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ChatSquareListBean.RoomListBean item) {
        int size = mData.size();
        RelativeLayout item_layout = helper.getView(R.id.item_layout);
        if (size == 3){ //当只有三组数据时,让布局平分
            ViewGroup.LayoutParams params = item_layout.getLayoutParams();
            // Example: a 1080 px screen at density 3 gives dp2px(48) = 144, so each card is (1080
            // - 144) / 3 = 312 px. With any other count, the layout's own width stays.
            params.width  = (DisplayUtils.getScreenWidth(mContext) - DisplayUtils.dp2px(mContext,16*3))/3;
            item_layout.setLayoutParams(params);
        }

        ImageView iv_air_or_red_pack_icon = helper.getView(R.id.iv_air_or_red_pack_icon);
        iv_air_or_red_pack_icon.setVisibility(View.GONE);
        // Any non-zero show_airdrop_icon shows the airship drawable; zero keeps the icon hidden.
        if (item.getShow_airdrop_icon() == 0){
            iv_air_or_red_pack_icon.setVisibility(View.GONE);
        }else {
            iv_air_or_red_pack_icon.setVisibility(View.VISIBLE);
            iv_air_or_red_pack_icon.setBackgroundResource(R.drawable.family_airship_icon);
        }

        // 加载房间头像
        ImageView room_logo_iv = helper.getView(R.id.room_logo_iv);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(mContext, item.getAvatar(), room_logo_iv, RensaVioImageLoader.placeholderRes);

        // 加载房间信息, 名称和人数
        helper.setText(R.id.room_title_tv, item.getName());
        int maxUsers = StringUtils2.parseIntSafe(item.getMax_users());
        int count = StringUtils2.parseIntSafe(item.getCount());
        TextView room_num_tv = helper.getView(R.id.room_num_tv);
        // Both values pass through parseIntSafe before the comparison. With max_users 10 and count
        // 7, the text reads "7人" in grey. With count 10 or more, the text reads "爆满" in red.
        if (maxUsers > count) {
            room_num_tv.setText(item.getCount() + "人");
            room_num_tv.setTextColor(Color.parseColor("#929292"));
        } else {
            room_num_tv.setText("爆满");
            room_num_tv.setTextColor(Color.parseColor("#f53838"));
        }

        String start_color_str = item.getStart_color();
        String end_color_str = item.getEnd_color();
        // 渐变色没有取到或格式不规范时, 使用默认背景
        if (CommonUtils.isNotBlank(start_color_str) && CommonUtils.isNotBlank(end_color_str)) {
            // Color.parseColor throws IllegalArgumentException for strings it cannot read, such as
            // one missing its '#'. The catch then applies the default background instead of
            // leaving a recycled row's old one.
            try {
                int start_color = Color.parseColor(start_color_str);
                int end_color = Color.parseColor(end_color_str);
                // The gradient runs top to bottom, from the start color to the end color, with
                // corners rounded by 10 dp.
                GradientDrawable bgGradient = new GradientDrawable();            //创建drawable
                bgGradient.setGradientType(GradientDrawable.LINEAR_GRADIENT);
                bgGradient.setCornerRadius(DensityUtil.dp2px(mContext, 10f));
                bgGradient.setOrientation(GradientDrawable.Orientation.TOP_BOTTOM);
                bgGradient.setColors(new int[]{
                        start_color,
                        end_color});
                item_layout.setBackground(bgGradient);
            }catch (Exception e){
                item_layout.setBackgroundResource(R.drawable.shape_chat_square_official_bg);
            }
        }else {
            item_layout.setBackgroundResource(R.drawable.shape_chat_square_official_bg);
        }
    }
}
