/*
 * Binds one gift cell in the profile gift grid: image, an "x" count and the name, with empty
 * values bound as empty text so recycled cells are cleared. Clicking a cell opens
 * GiftDetailActivity for that gift, with the receiver taken from the UserInfo that the parent
 * section binder sets on this binder before its cells are bound.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftDetailActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.util.StringUtil2;
import com.obdario.nearby.entity.MyGift;
import com.obdario.user.model.UserInfo;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoGiftListBinder3 extends ItemViewBinder<MyGift, UserinfoGiftListBinder3.ViewHolder> implements View.OnClickListener {

    /**
     * One instance serves every cell in a grid, so all cells share this profile; it stays null
     * until setUserInfo is called.
     */
    private UserInfo userInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ll_gift_list) {
            // Without a profile or with an empty user id the click does nothing.
            if (null == userInfo || StringUtils2.isNullOrEmpty(userInfo.getUserid())) {
                return;
            }
            MyGift userGift = (MyGift) view.getTag();
            Intent intent = new Intent(view.getContext(), GiftDetailActivity.class);
            // Extras: type 4, the profile's id as receiver, the gift converted by Gift.getGift,
            // and a total of 1.
            intent.putExtra("type", 4);
            intent.putExtra("receiver_id", userInfo.getUserid());
            intent.putExtra("gift", Gift.getGift(userGift));
            intent.putExtra("gift_total", 1);
            view.getContext().startActivity(intent);
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull MyGift myGift) {
        // The gift is carried on the clickable layout's tag for onClick.
        holder.giftLayout.setTag(myGift);
        RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(),
                StringUtils2.emptyToDefault(myGift.getImage()), holder.giftImage,
                RensaVioImageLoader.placeholderRes);


        if (!StringUtil2.isEmpty(myGift.getNum())) {
            // A count of "12" shows as "x12"; an empty count is set to "" rather than left over
            // from a previous cell.
            holder.countText.setText(AppUtils.newStringBuilder("x").append(myGift.getNum()).toString());
        } else {
            holder.countText.setText("");
        }
        if (!StringUtil2.isEmpty(myGift.getName())) {
            holder.nameText.setText(myGift.getName());
        } else {
            holder.nameText.setText("");
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.adapter_my_gift_item3, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            giftImage = itemView.findViewById(R.id.iv_small_gift);
            countText = itemView.findViewById(R.id.tv_count);
            nameText = itemView.findViewById(R.id.tv_gift_name);
            giftLayout = itemView.findViewById(R.id.ll_gift_list);
            // Every cell uses this binder as its listener; onClick tells cells apart by their tag.
            giftLayout.setOnClickListener(UserinfoGiftListBinder3.this);
        }
        ImageView giftImage;
        TextView countText;
        TextView nameText;
        LinearLayout giftLayout;
    }
}
