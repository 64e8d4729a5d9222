/*
 * Binds a user profile row that shows a titled strip of up to four medals and opens the full medal
 * list when the row is tapped. Binding stores the bean in the row's tag and builds the title,
 * adding the count only when it is positive. It then copies the first four medal entities into a
 * per-holder list that feeds a horizontal nested list of UserinfoMedalListBinder3 cells. The
 * binder is the click listener for every holder, so onClick reads the bean back from that tag and
 * picks one of two medal list screens from a global page-style setting.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.more.entity.MedalEntity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.GetMedalListActivity;
import com.obdario.view.activity.GetMedalListNewActivity;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoMedalBinder3 extends ItemViewBinder<UserinfoMedalBinder3.UserinfoMedalBean, UserinfoMedalBinder3.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(ViewHolder holder, UserinfoMedalBean item) {
        // Stores the bean on the clickable layout so the shared onClick can tell which user's row
        // was tapped; a recycled holder gets the new bean on every bind.
        holder.medalLayout.setTag(item);
        String title = StringUtils2.emptyToDefault(item.getTitle());
        if (CommonUtils.isNotBlank(item.getCount())) {
            int count;
            // Only a count that parses to a positive number is appended, and the raw string is
            // what gets shown: title "Medals" with count "12" becomes "Medals(12)", while "0"
            // leaves the title unchanged.
            if ((count = StringUtils2.parseIntSafe(item.getCount())) > 0) {
                title = new StringBuilder().append(title).append("(").append(item.getCount()).append(")").toString();
            }
        }
        holder.titleView.setData(title);
        // The holder is recycled, so without clearing first the previous user's medals would stay
        // in the strip.
        holder.items.clear();
        if (DisplayUtils.isNotEmpty(item.getMedalEntities())) {
            // Show at most four medals
            List<MedalEntity> medalEntityList;
            if (item.getMedalEntities().size() > 4) {
                // subList is only a view of the bean's list; the addAll below copies the first
                // four elements into the holder's own list.
                medalEntityList = item.getMedalEntities().subList(0, 4);
            } else {
                medalEntityList = item.getMedalEntities();
            }
            holder.items.addAll(medalEntityList);
        }
        holder.adapter.notifyDataSetChanged();
        holder.dividerView.setVisibility(item.isShowBottomLine() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View view) {
        // Only the medal layout is registered with this listener, and its tag must be the bean set
        // during binding; anything else is ignored.
        if (view.getId() == R.id.rel_medal && view.getTag() instanceof UserinfoMedalBean) {
            UserinfoMedalBean bean = (UserinfoMedalBean) view.getTag();
            if (bean.getUserInfo() != null && !StringUtils2.isNullOrEmpty(bean.getUserInfo().getUserid())) {
                // A page style of "2" selects GetMedalListNewActivity, while a missing global bean
                // or any other value falls back to GetMedalListActivity; both receive the same
                // user id, nickname and avatar extras.
                if (ApplicationBase.getAfterBean() != null && "2".equals(ApplicationBase.getAfterBean().getMedal_page_style())) {
                    Intent intent = new Intent(view.getContext(), GetMedalListNewActivity.class);
                    intent.putExtra("userid", bean.getUserInfo().getUserid());
                    intent.putExtra("KEY_SHOWNAME", bean.getUserInfo().getNickname());
                    intent.putExtra("KEY_SHOWHEADER", bean.getUserInfo().getAvatar());
                    view.getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent(view.getContext(), GetMedalListActivity.class);
                    intent.putExtra("userid", bean.getUserInfo().getUserid());
                    intent.putExtra("KEY_SHOWNAME", bean.getUserInfo().getNickname());
                    intent.putExtra("KEY_SHOWHEADER", bean.getUserInfo().getAvatar());
                    view.getContext().startActivity(intent);
                }
            }
        }
    }

    /**
     * Non-static so it can register the enclosing binder as the click listener; each holder owns
     * its own Items list and MultiTypeAdapter, so strips in different rows never share data.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        UserinfoItemTitleView3 titleView;
        View dividerView;
        RelativeLayout medalLayout;
        NestedBaseRecyclerView recyclerView;
        private Items items = new Items();
        private MultiTypeAdapter adapter;

        ViewHolder(View view) {
            super(view);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            dividerView = itemView.findViewById(R.id.view_divider);
            medalLayout = itemView.findViewById(R.id.rel_medal);
            medalLayout.setOnClickListener(UserinfoMedalBinder3.this);
            recyclerView = itemView.findViewById(R.id.nestedBaseRecyclerView);
            // Turning nested scrolling off keeps the horizontal strip from taking part in nested
            // scrolling with the enclosing scrolling parent.
            recyclerView.setNestedScrollingEnabled(false);
            LinearLayoutManager manager = new LinearLayoutManager(view.getContext());
            manager.setOrientation(OrientationHelper.HORIZONTAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.addItemDecoration(CommItemDecoration.create(ApplicationBase.instance, 0, 1));
            // The adapter wraps the same items instance that onBindViewHolder clears and refills,
            // so that list must never be replaced by a new object.
            adapter = new MultiTypeAdapter(items);
            adapter.register(MedalEntity.class, new UserinfoMedalListBinder3());
            recyclerView.setAdapter(adapter);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_userinfoheader_medal3, viewGroup, false);
        return new ViewHolder(view);
    }

    public static class UserinfoMedalBean extends UserinfoBase {
        private ArrayList<MedalEntity> medalEntities = new ArrayList<>();
        private String count;
        private UserInfo userInfo;

        public String getCount() {
            return count;
        }

        public ArrayList<MedalEntity> getMedalEntities() {
            return medalEntities;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setCount(String count) {
            this.count = count;
        }

        public void setMedalEntities(ArrayList<MedalEntity> medalEntities) {
            // Copies into the existing list instead of replacing it, so a reference returned by
            // getMedalEntities stays valid; passing null makes addAll throw NullPointerException.
            this.medalEntities.clear();
            this.medalEntities.addAll(medalEntities);
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
