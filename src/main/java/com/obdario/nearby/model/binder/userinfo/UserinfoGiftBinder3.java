/*
 * Binds a gift section of a user profile: a title that shows an enter indicator when the gift wall
 * flag is "1", above a four-column grid of MyGift cells. Each ViewHolder owns its own Items list,
 * MultiTypeAdapter and UserinfoGiftListBinder3, so binding refills that holder's list and passes
 * the profile's UserInfo to its own cell binder. Clicking the title opens GiftWallActivity for
 * that user when the flag is "1" and the user id is not blank.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.entity.MyGift;
import com.obdario.nearby.view.GiftWallActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.UserInfo;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoGiftBinder3 extends ItemViewBinder< UserinfoGiftBinder3.UserinfoGiftBean,
    UserinfoGiftBinder3.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, UserinfoGiftBinder3.UserinfoGiftBean info) {
        // The bean is kept as the title's tag for onClick to read back.
        holder.titleView.setData(StringUtils2.emptyToDefault(info.getTitle()));
        holder.titleView.setTag(info);
        if ("1".equals(info.getShow_giftwall())) {
            holder.titleView.setShowEnter(true);
        } else {
            holder.titleView.setShowEnter(false);
        }
        // The cell binder belongs to this holder only, so setting the UserInfo here lets its gift
        // cells open details for this profile as receiver.
        holder.giftListBinder.setUserInfo(info.getUserInfo());
        // Clearing first keeps a recycled holder from showing the previous profile's gifts;
        // notifyDataSetChanged then redraws the whole grid.
        holder.items.clear();
        if(DisplayUtils.isNotEmpty(info.getMyGifts())){
            holder.items.addAll(info.getMyGifts());
        }
        holder.adapter.notifyDataSetChanged();
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.userinfoItemTitleView){
            // The tag is the bean set during binding; the cast relies on the title having been
            // bound before it is clicked.
            UserinfoGiftBean info= (UserinfoGiftBean) view.getTag();
            if ("1".equals(info.getShow_giftwall())) {
                // No activity starts when user info is missing or its id is blank.
                if (info.getUserInfo() != null && CommonUtils.isNotBlank(info.getUserInfo().getUserid())) {
                    Intent it = new Intent(view.getContext(), GiftWallActivity.class);
                    it.putExtra("KEY_USERID", info.getUserInfo().getUserid());
                    view.getContext().startActivity(it);
                }
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_userinfo_gift3, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Inner rather than static so it can register the enclosing binder as the title's click
     * listener.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            titleView.setOnClickListener(UserinfoGiftBinder3.this);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            // Nested scrolling is off so the grid moves with the outer list instead of scrolling
            // on its own.
            recyclerView.setNestedScrollingEnabled(false);
            // Four columns filled row by row; for example, six gifts give one full row of four and
            // a second row of two.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(itemView.getContext(), 4);
            gridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);
            items = new Items();
            adapter = new MultiTypeAdapter(items);
            giftListBinder = new UserinfoGiftListBinder3();
            adapter.register(MyGift.class, giftListBinder);
            recyclerView.setAdapter(adapter);
        }
        UserinfoItemTitleView3 titleView;
        RecyclerView recyclerView;
        private MultiTypeAdapter adapter;
        UserinfoGiftListBinder3 giftListBinder;//礼物
        private Items items;
    }



    public static class UserinfoGiftBean extends UserinfoBase {
        private String show_giftwall;
        private String title;
        private UserInfo userInfo;

        /**
         * Never null: setMyGifts copies into this list instead of replacing it, and getMyGifts
         * returns this live list.
         */
        List<MyGift> myGifts=new ArrayList<>();

        public List<MyGift> getMyGifts() {
            return myGifts;
        }

        /**
         * Clears then copies, so input that isNotEmpty rejects leaves an empty list, and later
         * changes to the caller's list do not reach the bean.
         */
        public void setMyGifts(List<MyGift> myGifts) {
            this.myGifts.clear();
            if(DisplayUtils.isNotEmpty(myGifts)){
                this.myGifts.addAll(myGifts);
            }
        }

        public String getShow_giftwall() {
            return show_giftwall;
        }

        public void setShow_giftwall(String show_giftwall) {
            this.show_giftwall = show_giftwall;
        }

        /**
         * Overrides the base title accessors so they use this class's own field.
         */
        @Override
        public String getTitle() {
            return title;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
