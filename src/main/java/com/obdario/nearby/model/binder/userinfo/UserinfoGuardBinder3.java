/*
 * Binds the guard section of a user profile: a title with the guard count appended, a nested list
 * of UserGuardInfo entries and an optional bottom divider. Each ViewHolder owns its Items and
 * MultiTypeAdapter, and binding refills them from the bean's GuardBean. The clickable section
 * layout carries the bean as its tag, and a click opens GuardListActivity with the profile's
 * UserInfo when that profile has a user id.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.user.model.UserInfo;
import com.obdario.view.activity.GuardListActivity;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoGuardBinder3 extends ItemViewBinder<UserinfoGuardBinder3.UserinfoGuardBean,
    UserinfoGuardBinder3.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull UserinfoGuardBinder3.ViewHolder holder, @NonNull UserinfoGuardBinder3.UserinfoGuardBean info) {
        // The tag is set before the null check, so the section stays clickable even without guard
        // data.
        holder.guardLayout.setTag(info);
        // Title, list and divider are bound only when a guard bean is present.
        if(info.getGuardBean()!=null) {
            String title= StringUtils2.emptyToDefault(info.getTitle());
            // The count is appended only when data_num parses above zero: title "Guards" with
            // data_num "3" becomes "Guards(3)", while "0" leaves the title unchanged.
            if(CommonUtils.isNotBlank(info.getGuardBean().getData_num())&&  StringUtils2.parseIntSafe(info.getGuardBean().getData_num())>0) {
                title= AppUtils.newBuilderJoin(title,"(").append(info.getGuardBean().getData_num()).append(")").toString();
            }
            holder.titleView.setData(title);
            // Clearing before adding keeps a recycled holder from showing another profile's
            // guards.
            holder.items.clear();
            if(DisplayUtils.isNotEmpty(info.getGuardBean().getData())){
                holder.items.addAll(info.getGuardBean().getData());
            }
            holder.adapter.notifyDataSetChanged();
            holder.divider.setVisibility(info.isShowBottomLine() ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        if(view.getId()==R.id.rel_guard){
            // The tag type is checked before the cast.
            if (view.getTag() instanceof UserinfoGuardBean) {
                UserinfoGuardBean info = (UserinfoGuardBean) view.getTag();
                if (info.getUserInfo()!=null&&!StringUtils2.isNullOrEmpty(info.getUserInfo().getUserid())) {
                    Intent it = new Intent(view.getContext(), GuardListActivity.class);
                    // This putExtra overload needs UserInfo to be Parcelable or Serializable.
                    it.putExtra("UserInfo", info.getUserInfo());
                    view.getContext().startActivity(it);
                }
            }
        }
    }

    @NonNull
    @Override
    protected UserinfoGuardBinder3.ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup parent) {
        View view = layoutInflater.inflate(R.layout.item_userinfoheader_guard3, parent, false);
        return new UserinfoGuardBinder3.ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        ViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.userinfoItemTitleView);
            recyclerView=itemView.findViewById(R.id.recyclerView);
            divider=itemView.findViewById(R.id.view_divider);
            guardLayout=itemView.findViewById(R.id.rel_guard);
            guardLayout.setOnClickListener(UserinfoGuardBinder3.this);
            // The spacing decoration is built from the application context, with 15dp converted to
            // pixels.
            recyclerView.addItemDecoration(CommItemDecoration.create(ApplicationBase.instance, 0, DensityUtil.dp2px(ApplicationBase.instance, 15.0F)));
            // items is already non-null here because field initializers run after super() and
            // before the rest of this constructor.
            adapter= new MultiTypeAdapter(items);
            adapter.register(UserGuardInfo.class, new UserinfoGuardListBinder3());
            recyclerView.setAdapter(adapter);
            // Nested scrolling is off so the list moves with the outer page.
            recyclerView.setNestedScrollingEnabled(false);
        }
        UserinfoItemTitleView3 titleView;
        RecyclerView recyclerView;
        View divider;

        RelativeLayout guardLayout;

        private Items items = new Items();
        private MultiTypeAdapter adapter;
    }

    public static class UserinfoGuardBean extends UserinfoBase {
        public static final String GUARD = "守护者";

        private GuardBean guardBean;
        private UserInfo userInfo;

        public GuardBean getGuardBean() {
            return guardBean;
        }

        public void setGuardBean(GuardBean guardBean) {
            this.guardBean = guardBean;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }
}
