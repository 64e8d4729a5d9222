/*
 * Binds FamilyInfo rows in a RecyclerView list, filling each row's name, logo, level icon,
 * prestige, introduction, member count and action label from the item. The bindType given at
 * construction picks the mode: "type_chat_square_binder" shows a member count that turns red when
 * the room is full, an enter-chat label and an optional airdrop icon. Any other value, including
 * null from the no-arg constructor, shows a plain count and a join/applied label. The row and the
 * action label both carry the item as their view tag and share one click listener. That listener
 * either hands the item to the inherited onItemClickListener or opens FamilyInfoDetailActivity,
 * which lacksLocationPermission can block using sortType and the context saved by the view holder.
 * A "LOADING" payload rebinds only the action label.
 */
package com.obdario.chatroom.entity.binder;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.utils.PermissionUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class FamilyListForRoomListBinder extends BaseItemBinder {
    /**
     * Set from each new view holder's item view and null until the first holder exists; the click
     * listener uses it to start the detail screen and to run the permission check.
     */
    private Context context;
    /**
     * Read only by lacksLocationPermission; the default empty string makes that check return
     * false.
     */
    private String sortType="";
    /**
     * Stays null with the no-arg constructor, so every "type_chat_square_binder" check below fails
     * and the join/applied mode is used.
     */
    private String bindType;

    public FamilyListForRoomListBinder() {
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder holder2 = (ViewHolder) holder;
        FamilyInfo familyInfo = (FamilyInfo) item;
        // Both views keep the item as their tag because the shared click listener reads it back
        // with getTag instead of looking it up by adapter position.
        holder2.a.setTag(familyInfo);
        holder2.j.setTag(familyInfo);
        holder2.f.setText(AppUtils.newStringBuilder("").append(familyInfo.getPrestige()).toString());
        if (StringUtils2.isNotNullOrEmpty(familyInfo.getName())) {
            try {
                // Line breaks are removed so the name stays on one line; if this throws, the name
                // is shown unchanged.
                holder2.e.setText("" + familyInfo.getName().replace("\n",""));
            } catch (Exception e) {
                holder2.e.setText(AppUtils.newStringBuilder("").append(familyInfo.getName()).toString());
            }
        } else {
            holder2.e.setText("");
        }
        holder2.h.setText(AppUtils.newStringBuilder("").append(familyInfo.getIntroduce()).toString());
        if (!StringUtils2.isNullOrEmpty(familyInfo.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), holder2.c, ImageOptions2.displayOptions);
        } else {
            // Cancelling first stops a load started for this recycled view's previous item from
            // later filling the icon that is cleared here.
            ImageLoader.getInstance().cancelDisplayTask(holder2.c);
            holder2.c.setImageDrawable(null);
        }
        if (!StringUtils2.isNullOrEmpty(familyInfo.getLogo())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), holder2.b, ImageOptions2.logoOptions);
        } else {
            // As with the level icon, any pending logo load is cancelled before the image is
            // cleared.
            ImageLoader.getInstance().cancelDisplayTask(holder2.b);
            holder2.b.setImageDrawable(null);
        }
        holder2.g.setText(familyInfo.getPrestige_desc());
        if ("type_chat_square_binder".equals(bindType)) {
            if (TextUtils.isEmpty(familyInfo.getMembercount())) {
                holder2.i.setText("0人");
            } else {
                String memberCount = familyInfo.getMembercount();
                // A count below max_users is shown in grey, otherwise the red 爆满 label is shown:
                // "12" with max_users 20 gives 12人, and "20" with max_users 20 gives 20 < 20,
                // false, so 爆满.
                if (StringUtils2.parseIntSafe(memberCount) < familyInfo.getMax_users()) {
                    holder2.i.setText(memberCount + "人");
                    holder2.i.setTextColor(Color.parseColor("#888888"));

                } else {
                    //爆满
                    holder2.i.setText("爆满");
                    holder2.i.setTextColor(Color.parseColor("#f53838"));

                }
            }

            bindActionButton(holder2, familyInfo);

            // In this mode the level icon always ends hidden. The airdrop icon is hidden too and
            // is shown again with the airship drawable only when show_airdrop_icon is nonzero.
            holder2.c.setVisibility(View.GONE);
            holder2.d.setVisibility(View.GONE);

            if (familyInfo.getShow_airdrop_icon()==0){
                holder2.d.setVisibility(View.GONE);
            } else {
                holder2.d.setVisibility(View.VISIBLE);
                holder2.d.setBackgroundResource(R.drawable.family_airship_icon);
            }
        } else {
            // Outside square mode the count is shown as given, with no full check and no colour
            // change.
            holder2.i.setText(!TextUtils.isEmpty(familyInfo.getMembercount()) ? familyInfo.getMembercount() + "人" : "0人");
            bindActionButton(holder2, familyInfo);
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches the row itself.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_family_list_for_roomlist, viewGroup, false));
    }

    /**
     * Non-static so its constructor can write the binder's context field and attach the binder's
     * shared clickListener to the row and the action label.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout a;
        ImageView b; // 家族图标
        ImageView c, d;
        TextView e; // 家族名称
        TextView f, g;// 家族威望值和标签
        TextView h; // 家族宣言
        TextView i; // 成员人数，爆满
        TextView j; // 加入


        ViewHolder(View itemView) {
            super(itemView);
            // Each new holder overwrites the binder-wide context field that the click listener
            // later uses.
            context = itemView.getContext();
            a = itemView.findViewById(R.id.rel_family_list);
            a.setOnClickListener(clickListener);
            b = itemView.findViewById(R.id.iv_family_avatar);
            f = itemView.findViewById(R.id.tv_prestige_value);
            g = itemView.findViewById(R.id.tv_prestige_value_tag);
            h = itemView.findViewById(R.id.tv_family_introduce);
            e = itemView.findViewById(R.id.tv_family_name);
            c = itemView.findViewById(R.id.iv_level_icon);
            d = itemView.findViewById(R.id.iv_air_or_red_pack_icon);
            itemView.findViewById(R.id.view_divider);

            i = itemView.findViewById(R.id.tv_room_num);
            j = itemView.findViewById(R.id.chat_room_into_tv);//进入聊天，
            j.setOnClickListener(clickListener);
        }
    }

    /**
     * The label depends only on bindType and, outside square mode, on applyState, where 0 shows
     * +加入 and any other value shows 已申请. The LOADING payload path also calls this on its own, so
     * the label can change without rebinding the whole row.
     */
    private void bindActionButton(@NonNull ViewHolder viewHolder, @NonNull FamilyInfo familyInfo) {
        if (familyInfo == null) {
            return;
        }
        if ("type_chat_square_binder".equals(bindType)) {
            viewHolder.j.setText("进入聊天");
        } else {
            viewHolder.j.setText(familyInfo.getApplyState() == 0 ? "+加入" : "已申请");
        }
    }

    /**
     * One listener serves the row and the action label of every holder; it tells them apart by
     * view id and reads the item from the view tag set in onBindViewHolder.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            int id = view.getId();
            // In both modes a tap on the action label forwards the item to onItemClickListener
            // when one is set.
            if (id == R.id.chat_room_into_tv) {
                FamilyInfo familyInfo = (FamilyInfo) view.getTag();

                if (onItemClickListener != null) {
                    onItemClickListener.OnItemClick(view, familyInfo);
                }

            } else if (id == R.id.rel_family_list) {
                FamilyInfo familyInfo = (FamilyInfo) view.getTag();
                if (familyInfo != null) {
                    // In square mode a row tap forwards the item just like the action label. In
                    // the other mode it opens the detail screen for the family id, unless the
                    // location check returns true.
                    if ("type_chat_square_binder".equals(bindType)) {
                        if (onItemClickListener != null) {
                            onItemClickListener.OnItemClick(view, familyInfo);
                        }
                    } else {
                        if (lacksLocationPermission()) {
                            return;
                        }
                        Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                        intent.putExtra("familyId", familyInfo.getId());
                        context.startActivity(intent);
                    }
                }
            }
        }
    };

    /**
     * Affects only lacksLocationPermission on later row taps.
     */
    public void setSortType(String sortType) {
        this.sortType = sortType;
    }

    public FamilyListForRoomListBinder(String bindType) {
        this.bindType = bindType;
    }

    /**
     * Returns true only when every condition holds: sortType is non-blank and is "new" or "sum",
     * shouldShowLocationPopup is true, the device runs API 23 or later, context is set, and coarse
     * location is not granted. For example, sortType "hot" always gives false, so the detail
     * screen opens.
     */
    public boolean lacksLocationPermission() {
        if (CommonUtils.isBlank(sortType))
            return false;
        if(CommonUtils2.shouldShowLocationPopup() && ("new".equals(sortType) || "sum".equals(sortType)) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && context != null && !PermissionUtils.hasPermissions(context, Manifest.permission.ACCESS_COARSE_LOCATION)){
            return true;
        }
        return false;
    }


    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payLoads) {
        ViewHolder holder2 = (ViewHolder) holder;
        FamilyInfo familyInfo = (FamilyInfo) item;
        // A non-empty payload list means a partial update, and only a String first payload equal
        // to LOADING is acted on, by refreshing the action label; any other payload leaves the row
        // as it is. An empty list goes to the base class.
        if (DisplayUtils.isListNotEmpty(payLoads)) {
            Object object = payLoads.get(0);
            if (object instanceof String) {
                String payLoad = StringUtils2.emptyToDefault((String) object);
                switch (payLoad) {
                    case "LOADING":
                        bindActionButton(holder2, familyInfo);
                        break;
                }
            }
        } else {
            super.onBindViewHolder((RecyclerView.ViewHolder) holder2, item, payLoads);
        }
    }
}
