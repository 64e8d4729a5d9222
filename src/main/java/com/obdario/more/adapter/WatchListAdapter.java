/*
 * Feeds a list of WatchEntity rows to a list view. The constructor keeps the caller's list, and
 * the count and item methods read it by position. getView inflates a row or reuses a recycled one,
 * caching its child views in a WatchViewHolder stored as the view tag. It then fills the avatar,
 * name, age, gender badge, description, honor label, experience progress bar and an optional gift
 * button. Because rows are reused, getView resets several views before writing the entry's values.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.log.AppUtils;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.common.view.SpringProgressView;
import com.obdario.common.view.StrokeTextView;
import com.obdario.control.util.StringUtil2;
import com.obdario.more.entity.WatchEntity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class WatchListAdapter extends BaseAdapter {
    private List<WatchEntity> watchList = new ArrayList<WatchEntity>();
    private Context context;
    /**
     * Built once per adapter and shared by every avatar load in every row, with EXACTLY scaling
     * requested for the decoded image.
     */
    private DisplayImageOptions displayOptions = AppUtils.applyDisplayer(AppUtils.buildImageOptions(R.drawable.ms_common_def_header, R.drawable.ms_common_def_header, true, true)).imageScaleType(ImageScaleType.EXACTLY).build();
    /**
     * When false, every bound row hides its gift button; the value is fixed at construction.
     */
    private boolean giftEnabled = false;

    public WatchListAdapter(Context context, List<WatchEntity> list, boolean giftEnabled) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so the caller's later edits appear after
        // notifyDataSetChanged and getWatchList returns this same list.
        this.watchList = list;
        this.giftEnabled = giftEnabled;
    }

    public List<WatchEntity> getWatchList() {
        return this.watchList;
    }

    public int getCount() {
        return this.watchList.size();
    }

    public Object getItem(int i) {
        return this.watchList.get(i);
    }

    public long getItemId(int i) {
        // Row ids are only positions, so an id follows the slot rather than the entry when the
        // list is reordered.
        return (long) i;
    }

    public View getView(int i, View convertView, ViewGroup viewGroup) {
        WatchViewHolder watchViewHolder;
        // A null convertView means no recycled row is available: inflate one and look up its
        // children once. Otherwise reuse the holder saved in the tag.
        if (convertView == null) {
            watchViewHolder = new WatchViewHolder();
            convertView = LayoutInflater.from(this.context).inflate(R.layout.item_watch_list, null);
            watchViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.img_user_watch_head);
            watchViewHolder.giftView = (ImageView) convertView.findViewById(R.id.img_send_gift);
            watchViewHolder.nameView = (TextView) convertView.findViewById(R.id.tv_user_watch_name);
            watchViewHolder.descView = (TextView) convertView.findViewById(R.id.tv_watch_desc);
            watchViewHolder.levelView = (StrokeTextView) convertView.findViewById(R.id.tv_watch_leve);
            watchViewHolder.experienceView = (TextView) convertView.findViewById(R.id.experience_num);
            watchViewHolder.ageView = (TextView) convertView.findViewById(R.id.tv_user_age);
            watchViewHolder.sexLayout = (LinearLayout) convertView.findViewById(R.id.ll_user_sex);
            watchViewHolder.progressView = (SpringProgressView) convertView.findViewById(R.id.experience_progressBar);
            watchViewHolder.honorLayout = (RelativeLayout) convertView.findViewById(R.id.tv_watch_leve_box);
            watchViewHolder.sexIconView = (ImageView) convertView.findViewById(R.id.sex_iv);
            convertView.setTag(watchViewHolder);
        } else {
            watchViewHolder = (WatchViewHolder) convertView.getTag();
        }
        WatchViewHolder holder = watchViewHolder;
        // A recycled row still shows the previous entry's avatar and label colours, so these are
        // cleared or reset before any binding.
        holder.avatarView.setImageBitmap(null);
        holder.levelView.setTextColor(Color.parseColor("#E01941"));
        holder.levelView.setStrokColor(Color.parseColor("#00000000"));
        WatchEntity watchEntity = this.watchList.get(i);
        // A null entry leaves the row as it was, apart from the resets above.
        if (watchEntity != null) {
            // A blank avatar URL loads nothing and sets the default header drawable as the
            // background instead.
            if (!StringUtil2.isEmpty(watchEntity.getAvatar())) {
                ImageLoader.getInstance().displayImage(watchEntity.getAvatar(), holder.avatarView, this.displayOptions);
            } else {
                holder.avatarView.setBackgroundResource(R.drawable.ms_common_def_header);
            }
            if (!StringUtil2.isEmpty(watchEntity.getNickname())) {
                holder.nameView.setText(watchEntity.getNickname());
            } else {
                holder.nameView.setText("");
            }
            if (!StringUtil2.isEmpty(watchEntity.getAge())) {
                holder.ageView.setText(watchEntity.getAge());
            } else {
                holder.ageView.setText("");
            }
            // Gender badge: a blank value or "3" hides it, "1" uses the male drawables and "2" the
            // female ones.
            if (!CommonUtils.isNotBlank(watchEntity.getGender()) || watchEntity.getGender().equals("3")) {
                holder.sexLayout.setVisibility(View.GONE);
            } else {
                holder.sexLayout.setVisibility(View.VISIBLE);
                if (watchEntity.getGender().equals("1")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.userinfo_man_bg);
                    holder.sexIconView.setBackgroundResource(R.drawable.gender_male_icon);
                } else if (watchEntity.getGender().equals("2")) {
                    holder.sexLayout.setBackgroundResource(R.drawable.userinfo_women_bg);
                    holder.sexIconView.setBackgroundResource(R.drawable.gender_female_icon);
                }
            }
            if (!StringUtil2.isEmpty(watchEntity.getDescription())) {
                holder.descView.setText(watchEntity.getDescription());
            } else {
                holder.descView.setText("");
            }
            // The visibility set here can still be overridden further down: an is_angel value of
            // "0" hides the whole honor box, whatever this text is.
            if (!StringUtil2.isEmpty(watchEntity.getWatch_honor())) {
                holder.honorLayout.setVisibility(View.VISIBLE);
                holder.levelView.setText(watchEntity.getWatch_honor());
            } else {
                holder.honorLayout.setVisibility(View.GONE);
                holder.levelView.setText("");
            }
            if (!StringUtil2.isEmpty(watchEntity.getFriendly())) {
                holder.experienceView.setText(watchEntity.getFriendly());
            } else {
                holder.experienceView.setText("");
            }
            // With a percent present, is_angel "0" gets the first gradient and any other value the
            // second. With no percent, the second gradient is used and the bar is set to 0. For
            // example, is_angel "0" with a blank percent still shows the second gradient at 0.
            if (!StringUtil2.isEmpty(watchEntity.getPercent())) {
                if (watchEntity.getIs_angel().equals("0")) {
                    holder.progressView.setColors(new int[]{Color.parseColor("#ff8b9f"), Color.parseColor("#f44868"), Color.parseColor("#f44868")}, Color.parseColor("#cccbcb"));
                } else {
                    holder.progressView.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                }
                holder.progressView.setCurrentCount(StringUtil2.parseFloat(watchEntity.getPercent()));
            } else {
                holder.progressView.setColors(new int[]{Color.parseColor("#ff6e3b"), Color.parseColor("#ff3b63"), Color.parseColor("#ff3b63")}, Color.parseColor("#cccbcb"));
                holder.progressView.setCurrentCount(0.0f);
            }
            if (this.giftEnabled) {
                holder.giftView.setVisibility(View.VISIBLE);
            } else {
                holder.giftView.setVisibility(View.GONE);
            }
            // This runs after the honor text check, so a non-angel row ends with both the label
            // and the box hidden. Any other value only makes the label visible, and the box keeps
            // the visibility chosen above.
            if (watchEntity.getIs_angel().equals("0")) {
                holder.levelView.setVisibility(View.GONE);
                holder.honorLayout.setVisibility(View.GONE);
            } else {
                holder.levelView.setVisibility(View.VISIBLE);
            }
            // A new listener is set on each bind, so a tap opens the gift shop for the entry now
            // shown in this row, passing its user id as the "userId" extra.
            holder.giftView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View view) {
                    Intent intent = new Intent(WatchListAdapter.this.context, GiftShopActivity.class);
                    intent.putExtra("userId", watchEntity.getUserid());
                    WatchListAdapter.this.context.startActivity(intent);
                }
            });
        }
        return convertView;
    }

    /**
     * Holds the row's child views, looked up once at inflation and kept in the row's tag.
     */
    public class WatchViewHolder {
        public ImageView avatarView;
        public ImageView giftView;
        public TextView nameView;
        public TextView ageView;
        public ImageView sexIconView;
        public LinearLayout sexLayout;
        public RelativeLayout honorLayout;
        public StrokeTextView levelView;
        public SpringProgressView progressView;
        public TextView experienceView;
        public TextView descView;
        public WatchViewHolder() {
        }
    }
}
