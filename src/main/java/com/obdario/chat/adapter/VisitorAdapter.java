/*
 * Shows the list of visitors. Each row has an avatar, nickname, remark, visit time, gender and
 * nobility icons, and an action button whose image depends on friend mode, the last accost time
 * and friendship. The row and the button both keep their VisitorEntity in the view tag and send it
 * to one BaseItemBinder listener, which can tell them apart by the clicked view. The constructor
 * stores the given list and initialises and loads a GoldCoinJsonParser.
 */
package com.obdario.chat.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.control.init.ApplicationBase;
import com.obdario.model.entity.VisitorEntity;
import com.obdario.nearby.util.AvatarLoader;
import com.obdario.user.model.UserInfo;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.assist.ImageSize;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.weihua.tools.AppTool;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;

public class VisitorAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * Replaced by the constructor's list; getCount reads its size directly, so it must not be
     * null.
     */
    private List<VisitorEntity> visitors = new ArrayList<>();
    private Context context;

    /**
     * Set through setListener; clicks are dropped while it is null.
     */
    protected BaseItemBinder.OnItemClickListener listener;

    static {
        AppTool.dip2px(ApplicationBase.instance, 28.0F);
    }

    public VisitorAdapter(Context context, List<VisitorEntity> users, ChatActionListener friendListener) {
        Boolean.valueOf(false);
        this.context = context;
        this.visitors = users;
        AppUtils.applyDisplayer(AppUtils.buildImageOptions(R.drawable.common_def_image_header_circle,
                R.drawable.common_def_image_header_circle,
                true, true)).imageScaleType(ImageScaleType.EXACTLY).displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0F))).build();
        int width = AppHelper.dpToPx(context, 76.0F);
        int height = AppHelper.dpToPx(context, 76.0F);
        new ImageSize(width, height);
        Boolean.valueOf(false);
        // init runs before load on every adapter created, so each construction repeats the parser
        // setup.
        GoldCoinJsonParser parser = new GoldCoinJsonParser();
        parser.init();
        parser.load();
    }

    public void setListener(BaseItemBinder.OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getCount() {
        return visitors.size();
    }

    @Override
    public VisitorEntity getItem(int position) {
        return visitors.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        VisitorViewHolder holder = null;
        if (convertView == null) {
            holder = new VisitorViewHolder();
            // Inflated with a null parent, so the item's root layout attributes are not taken from
            // a parent here.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_visitor_userinfo_new, null);
            holder.rootLayout = convertView.findViewById(R.id.cl_item_root);
            holder.avatarView = convertView.findViewById(R.id.iv_avatar);
            holder.sexIconView = convertView.findViewById(R.id.iv_sex);
            holder.vipIconView = convertView.findViewById(R.id.iv_vip);
            holder.addFriendView = convertView.findViewById(R.id.tv_add_friend);
            holder.dividerView = convertView.findViewById(R.id.view_divider);
            holder.nicknameView = convertView.findViewById(R.id.tv_nickname);
            holder.remarkView = convertView.findViewById(R.id.tv_remark);
            holder.timeView = convertView.findViewById(R.id.tv_time);
            convertView.setTag(holder);
        } else {
            holder = (VisitorViewHolder) convertView.getTag();
        }
        VisitorEntity visitor = getItem(position);
        // A null entry leaves a recycled row showing whatever it held before.
        if (visitor != null) {
            holder.rootLayout.setOnClickListener(this);
            // The visitor is put on the clicked view's tag so the shared onClick can recover it
            // without a position.
            holder.rootLayout.setTag(visitor);

            holder.addFriendView.setOnClickListener(this);
            holder.addFriendView.setTag(visitor);

            // An album switch of "1" loads the avatar through AvatarLoader. Any other value,
            // including null, uses a circle-cropped load with the default head image as
            // placeholder.
            if ("1".equals(visitor.getAlbum_switch())) {
                AvatarLoader.loadAvatar(CommonUtils.emptyIfNull(visitor.getAvatar()), holder.avatarView, null);
            } else {

                RensaVioImageLoader.getInstance().displayCircleCrop(holder.avatarView.getContext(), CommonUtils.emptyIfNull(visitor.getAvatar()), holder.avatarView, R.drawable.common_def_image_header_circle);
            }
            holder.nicknameView.setText(CommonUtils.emptyIfNull(visitor.getNickname()));
            holder.remarkView.setText(CommonUtils.emptyIfNull(visitor.getRemark()));
            holder.timeView.setText(CommonUtils.emptyIfNull(visitor.getVisit_time()));
            if (AccostManager.getInstance().isFriendModeOn()) {
                long time = AppUtils.loadUserSession(ApplicationBase.instance, "userid").getAccostTimestamp(visitor.getUserid());
                // In friend mode the button depends on how long ago this user was last accosted.
                // For example, with an accost interval of 60000 ms and a stored timestamp 90000 ms
                // old, 90000 > 60000, so the visitor is flagged with setGoAccost(true) and shows
                // the accost icon. Exactly at or under the interval, it shows send-message.
                boolean aouzhou = System.currentTimeMillis() - time > AccostManager.getInstance().getAccostOriginTimeMillis();
                if (aouzhou) {
                    visitor.setGoAccost(true);
                    holder.addFriendView.setBackgroundResource(R.drawable.ic_accost);
                } else {
                    visitor.setGoAccost(false);
                    holder.addFriendView.setBackgroundResource(R.drawable.ic_send_message);
                }
            } else {
                // Outside friend mode, friends get the send-message icon and others a contact icon
                // by gender. Any gender other than UserInfo.MAN, including null, takes the woman
                // icon.
                if ("1".equals(visitor.getIs_friend())) {
                    holder.addFriendView.setBackgroundResource(R.drawable.ic_send_message);
                } else {
                    if (UserInfo.MAN.equals(visitor.getGender())) {
                        holder.addFriendView.setBackgroundResource(R.drawable.ic_contact_man);
                    } else {
                        holder.addFriendView.setBackgroundResource(R.drawable.ic_contact_woman);
                    }
                }
            }
            // emptyIfNull turns a missing nobility icon into an empty string before it reaches the
            // loader.
            String imgUrl = CommonUtils.emptyIfNull(visitor.getNobility_icon());
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.avatarView.getContext(), imgUrl, holder.vipIconView, 0);

            // As with the contact icon, every value other than UserInfo.MAN shows the female
            // symbol.
            if (UserInfo.MAN.equals(visitor.getGender())) {
                holder.sexIconView.setImageResource(R.drawable.gender_male_icon);
            } else {
                holder.sexIconView.setImageResource(R.drawable.gender_female_icon);
            }
            // Only the last row hides its divider. Other rows set it visible again because a
            // recycled row may have been last before.
            if (position == getCount() - 1) {
                holder.dividerView.setVisibility(View.GONE);
            } else {
                holder.dividerView.setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }

    /**
     * Both cases hand the clicked view and its tagged visitor to the same callback, so the
     * listener has to check the view to tell a row tap from a button tap. Views with other ids are
     * ignored.
     */
    @Override
    public void onClick(View v) {
        VisitorEntity entity;
        switch (v.getId()) {
            case R.id.cl_item_root:
                entity = (VisitorEntity) v.getTag();
                if (listener != null) {
                    listener.OnItemClick(v, entity);
                }
                break;
            case R.id.tv_add_friend:
                entity = (VisitorEntity) v.getTag();
                if (listener != null) {
                    listener.OnItemClick(v, entity);
                }
                break;
        }
    }

    /**
     * Public fields filled once per inflated row and reused through the view tag on later binds.
     */
    public class VisitorViewHolder {
        public ConstraintLayout rootLayout;
        public ImageView avatarView;
        public TextView addFriendView;
        public View dividerView;
        public TextView nicknameView;
        public TextView remarkView;
        public TextView timeView;
        public ImageView vipIconView;
        public ImageView sexIconView;
    }

}
