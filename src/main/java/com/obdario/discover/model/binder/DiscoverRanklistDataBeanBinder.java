/*
 * Binds a "ranks" discover entry into a row whose flipper holds one page per ranking set given to
 * setRankList. Each page shows a title, a red dot and avatars of the top users. setRankList must
 * run before binding, because onBindViewHolder reads the stored list, and that one list fills
 * every row bound afterwards. Tapping a page marks its red dot as seen in preferences and opens
 * the entry's deep link through one shared click listener, which reads both beans back from view
 * tags. The row icon comes from the entry's icon URL, or else from a fixed drawable picked by
 * type.
 */
package com.obdario.discover.model.binder;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.view.CustomViewFlipper;
import com.obdario.control.init.PrefsStore;
import com.obdario.discover.model.bean.DiscoverBean;
import com.obdario.discover.model.bean.RanklistTop3Bean;
import com.obdario.discover.view.view.DiscoverSubView;

import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

public class DiscoverRanklistDataBeanBinder extends ItemViewBinder<DiscoverBean.DiscoverDataBean, DiscoverRanklistDataBeanBinder.ViewHolder> {

    /**
     * Ranking sets shown as flipper pages. When this is null or empty the flipper's existing
     * children are left as they are.
     */
    private List<RanklistTop3Bean.RankDataBean> rankList;
    private boolean transparentBackground = true;//背景是否透明，透明时点击无效果 白色时有点击效果。
    /**
     * Set on every bind and read later by the click listener to launch the link, so it holds the
     * context of the most recently bound row.
     */
    private Context context;

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull DiscoverBean.DiscoverDataBean item) {
        context = holder.itemView.getContext();

        if (rankList != null && rankList.size() > 0){
            // Clearing first keeps a rebind of a recycled holder from stacking duplicate pages.
            holder.viewFlipper.removeAllViews();
            for (int i = 0; i < rankList.size(); i++) {
                final RanklistTop3Bean.RankDataBean rankPeopleBean = rankList.get(i);
                View convertView = CustomViewFlipper.inflate(context, R.layout.item_discover_ranklist_item, null);
                ImageView ivRedPoint = convertView.findViewById(R.id.iv_red_point);
                TextView tvText = convertView.findViewById(R.id.tv_text);
                DiscoverSubView discoverSubView = convertView.findViewById(R.id.discoverSubView);
                View view_divider = convertView.findViewById(R.id.view_divider);
                LinearLayout ll_discover = convertView.findViewById(R.id.ll_discover);
                TextView tv_new_count = convertView.findViewById(R.id.tv_new_count);

                tvText.setText(TextUtils.isEmpty(rankPeopleBean.getTitle())?"":rankPeopleBean.getTitle());
                // The dot shows only for entries flagged "new" whose per-type key has never been
                // set above 0. The click listener stores 1 under the same key, so type "ranks"
                // uses "red_point_ranks" and loses its dot after the first tap.
                if ("new".equals(item.getFlag())) {
                    if (PrefsStore.getInt("red_point_" + item.getType(), 0) > 0) {
                        ivRedPoint.setVisibility(View.GONE);
                    } else {
                        ivRedPoint.setVisibility(View.VISIBLE);
                    }
                } else {
                    ivRedPoint.setVisibility(View.GONE);
                }
                // Each page starts with the count and every sub-view section hidden, so only the
                // section filled below becomes visible.
                tv_new_count.setVisibility(View.GONE);
                discoverSubView.hideAllViews();

                String itemType = item.getType();
                // Only the "ranks" type fills the avatar strip; any other type leaves the sub view
                // blank.
                switch (itemType){
                    case "ranks":
                        discoverSubView.setRankList(rankPeopleBean.getData());
                        break;
                    default:
                        break;
                }

                view_divider.setVisibility(item.isLastItem()?View.GONE:View.VISIBLE);
                // One listener serves every page. The page's rank bean goes in the default tag and
                // the whole entry under the ll_discover key, and onClick reads both back.
                ll_discover.setOnClickListener(itemClickListener);
                ll_discover.setTag(rankPeopleBean);
                ll_discover.setTag(R.id.ll_discover,item);
                if (transparentBackground){
                    convertView.setBackgroundResource(R.drawable.transparent);
                }else {
                    convertView.setBackgroundResource(R.drawable.more_item_selector);
                }
                holder.viewFlipper.addView(convertView);
            }
        }

        // A server icon URL wins. Otherwise the type picks a bundled drawable, and an empty or
        // unlisted type leaves the view's current image unchanged.
        if (!TextUtils.isEmpty(item.getIcon())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.icon.getContext(), (Object) item.getIcon(), holder.icon, RensaVioImageLoader.placeholderRes);
        } else {
            ImageView iv = holder.icon;
            if (!TextUtils.isEmpty(item.getType())) {
                switch (item.getType()) {
                    case "settings":
                        iv.setImageResource(R.drawable.my_list_set_icon);
                        break;
                    case "visit":
                        iv.setImageResource(R.drawable.my_list_records_icon);
                        break;
                    case "car":
                        iv.setImageResource(R.drawable.my_list_car_icon);
                        break;
                    case "nobility":
                        iv.setImageResource(R.drawable.my_list_vip_icon);
                        break;
                    case "share":
                        iv.setImageResource(R.drawable.my_list_invitation_icon);
                        break;
                    case "task":
                        iv.setImageResource(R.drawable.my_list_task_icon);
                        break;
                    case "feedback":
                        iv.setImageResource(R.drawable.my_list_feedback_icon);
                        break;
                }
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflating with attachToRoot false lets the RecyclerView attach the row itself.
        View view = inflater.inflate(R.layout.item_discover_ranklist, parent, false);
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {


        ImageView icon;
        CustomViewFlipper viewFlipper;

        ViewHolder(View itemView) {
            super(itemView);
            // The icon and flipper are looked up once here, so each bind reuses them.
            icon = itemView.findViewById(R.id.iv_icon);
            viewFlipper = itemView.findViewById(R.id.viewFlipper);
            RelativeLayout ll_discover_ranklist = itemView.findViewById(R.id.ll_discover_ranklist);
        }
    }


    /**
     * 列表点击
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            // Only taps on an ll_discover page are handled, and the code inside acts only when
            // both tags are present.
            switch (view.getId()) {

                case R.id.ll_discover:
                    DiscoverBean.DiscoverDataBean discoverDataBean = (DiscoverBean.DiscoverDataBean) view.getTag(R.id.ll_discover);
                    RanklistTop3Bean.RankDataBean rankPeopleBean = (RanklistTop3Bean.RankDataBean) view.getTag();
                    if (rankPeopleBean != null && discoverDataBean != null) {
                        // Writing 1 here is what makes the bind step hide this type's dot from now
                        // on. The change shows only after the row is rebound.
                        PrefsStore.saveInt("red_point_" + discoverDataBean.getType(), 1);
                        String link = discoverDataBean.getTag();
                        if ("obdario://ranks".equals(link)){
                            link = link+"?curShowName="+Uri.encode(rankPeopleBean.getName());
                        }
                        DeepLinkHandler.handleUrl(link, context
                        );
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Stores the reference as given. Call this before the adapter binds the row.
     */
    public void setRankList(List<RanklistTop3Bean.RankDataBean> rankList) {
        this.rankList = rankList;
    }

}
