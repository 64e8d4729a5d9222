/*
 * Renders a profile row headed by a title (personal album or newest posts) above a horizontal list
 * of image items. For the newest-posts row it also fetches further pages as the user scrolls
 * sideways. onBindViewHolder fills a holder from the bean and stores the view context. For the
 * newest-posts title it also points the binder's items and adapter at that holder and attaches the
 * shared scroll listener. When that listener sees the list settle on its last item, it starts a
 * UserBlogListAsyncTask with id 13, and onResult appends the returned list to the remembered
 * items; tapping the header opens the album screen or the post list.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.more.asynctask.UserBlogListAsyncTask;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.callback.ParamsCallback;
import com.obdario.user.model.UserInfo;
import com.obdario.view.EventActivityLauncher;
import com.obdario.view.ViewEventTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 相册、动态
 */
public class UserinfoAlbumBlogBinder3 extends ItemViewBinder<UserinfoAlbumBlogBinder3.UserinfoAlbumBlogBean, UserinfoAlbumBlogBinder3.ViewHolder> implements View.OnClickListener, ParamsCallback {
    /**
     * When true, header taps are ignored, the "编辑" text is blank and the enter arrow is hidden.
     */
    private boolean readOnly;
    /**
     * Paging state for the newest-posts list, created lazily on the first end-of-list scroll and
     * shared by every holder this binder binds.
     */
    private UserBlogListAsyncTask.PageInfo paging;
    /**
     * Items and adapter of the newest-posts holder bound most recently; onResult appends to these,
     * so only that holder's list grows.
     */
    private Items   items;
    private MultiTypeAdapter adapter;
    /**
     * Context of the last bound holder; onClick casts it to Activity, and the scroll listener
     * creates no paging while it is null.
     */
    private Context context;
    private UserinfoAlbumBlogBean bean;
    /**
     * One listener instance serves all holders, and each bind overwrites its user info with the
     * bound item's, so paging uses the user from the most recent bind.
     */
    private UserInfoScrollListener scrollListener = new UserInfoScrollListener() {
        @Override public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
            LinearLayoutManager layoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            // Fires only once scrolling stops with the final item fully visible; for example, with
            // 5 items the last completely visible position must be 4.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.getItemCount() - 1) {
                // reached the end of the list: load the next page
                UserInfo userInfo = getUserInfo2();
                // Paging is built only when none exists, taking the user id from the listener at
                // that moment; after that the stored id is reused.
                if (paging == null && context != null && userInfo != null) {
                    paging = new UserBlogListAsyncTask.PageInfo(StringUtils2.emptyToDefault(userInfo.getUserid()),
                            5,
                            5,
                            false);
                }
                // The loading flag blocks a second request while one is in flight. Only
                // onResult with id 13 clears it.
                if (paging !=  null && !paging.isLoading()) {
                    paging.setLoading(true);
                    // Task id 13 must match the id checked in onResult. The arguments go as
                    // strings in this order: user id, page size, offset.
                    new UserBlogListAsyncTask(UserinfoAlbumBlogBinder3.this, 13).execute(StringUtils2.emptyToDefault(paging.getUserId()),
                            String.valueOf(paging.getPageSize()),
                            String.valueOf(paging.getOffset()));
                }
            }
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
        }
    };

    /**
     * The bean is handed to the image binder that each holder creates, and readOnly stays fixed
     * for the binder's life.
     */
    public UserinfoAlbumBlogBinder3(boolean readOnly, UserinfoAlbumBlogBean bean) {
        this.readOnly = readOnly;
        this.bean = bean;
    }

    @Override
    public void onClick(View v) {
        // Only the header container has this binder as its click listener (set in ViewHolder), and
        // its tag is the bean stored at bind time.
        int id = v.getId();
        if (id == R.id.rel_userinfoheader_album_blog) {
            if (this.readOnly) {
                return;
            }
            Object tag = v.getTag();
            if (tag == null || !(tag instanceof UserinfoAlbumBlogBean) || !(v.getContext() instanceof Activity)) {
                return;
            }
            UserinfoAlbumBlogBean bean = (UserinfoAlbumBlogBean) tag;
            Activity activityParent = ((Activity) context);
            UserInfo userInfo = bean.getUserInfo();
            if (userInfo == null || StringUtils2.isNullOrEmpty(userInfo.getUserid())) {
                return;
            }
            // The bean's title picks the target screen; a title that matches neither constant does
            // nothing.
            if (UserinfoAlbumBlogBean.PERSONAL_ALBUM.equals(bean.getTitle())) {
                // The viewer's own album is opened for a result with request code 1002 on the
                // saved Activity; another user's album is opened without expecting a result.
                if (CommonUtils2.isSelf(userInfo.getUserid())) {
                    EventActivityLauncher.startContainerActivityForResult(ViewEventTag.View_UserPhoto, AppHelper.userAlbumIntent(userInfo.getUserid(), false, userInfo.getNickname()), activityParent, 1002);
                } else {
                    EventActivityLauncher.startContainerActivity(ViewEventTag.View_UserPhoto, v.getContext(), AppHelper.userAlbumIntent(userInfo.getUserid(), false, userInfo.getNickname()));
                }
            } else if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(bean.getTitle())) {
                Intent intent = new Intent(context, DynamicListActivity.class);
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("userName", userInfo.getNickname());
                intent.putExtra("isFromDetail", true);
                // indexFrom is 2 when the shown user id equals the signed-in user's id and 1
                // otherwise; only the other-user case also carries the follow state.
                if (UserManager.getInstance().getUserId().equals(userInfo.getUserid())) {
                    //自己
                    intent.putExtra("indexFrom", 2);
                } else {
                    //他人
                    intent.putExtra("indexFrom", 1);
                    intent.putExtra("isfollowed", userInfo.getIsfollowed());
                }
                intent.putExtra("userid", userInfo.getUserid());
                intent.putExtra("userName", userInfo.getNickname());
                activityParent.startActivity(intent);
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAlbumBlogBean item) {
        context = holder.itemView.getContext();
        holder.container.setTag(item);
        String title = item.getTitle();
        if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(item.getTitle())) {
            // The count appears in brackets only when it is non-blank and parses above zero: value
            // "12" gives "(12)", and value "0" gives an empty string.
            String rightValue = CommonUtils.isNotBlank(item.getValue()) &&
                    StringUtils2.parseIntSafe(item.getValue()) > 0 ?
                    "(" + item.getValue() + ")" : "";
            holder.titleView.setTitleAndValue(title, rightValue);
        } else {
            holder.titleView.setData(title);
        }
        // "编辑" appears only on the viewer's own row, and only when editing is allowed.
        if (item.isSelf() && !this.readOnly) {
            holder.titleView.setRightText("编辑");
        } else {
            holder.titleView.setRightText("");
        }
        if (readOnly) {
            holder.titleView.setShowEnter(false);
        } else {
            holder.titleView.setShowEnter(true);
        }

        // Updates the shared listener and the holder's image binder with this item's user before
        // the list is refilled.
        scrollListener.setUserInfo2(item.getUserInfo());
        holder.imageBinder.setUserInfo(item.getUserInfo());
        // Holder items are replaced with the elements of the bean's image list; the bean keeps its
        // own list, so later appends in onResult leave it untouched.
        holder.items.clear();
        holder.adapter.notifyDataSetChanged();
        holder.items.addAll(item.getUserinfoImageBeans());
        // All scroll listeners are removed first, so a recycled holder that once showed the
        // newest-posts row stops paging when it now shows the album row.
        holder.recyclerView.clearOnScrollListeners();
        if (UserinfoAlbumBlogBean.NEWEST_BLOG.equals(item.getTitle())) {
            // A later bind of another newest-posts holder redirects onResult to that holder
            // instead.
            this.adapter = holder.adapter;
            items = holder.items;
            // Each rebind sets the offset back to 5, just after the holder list was refilled from
            // the bean, so the next page request starts from offset 5 again.
            if (this.paging != null) {
                paging.setOffset(5);
            }
            holder.recyclerView.addOnScrollListener(scrollListener);
        }
        // The bottom divider is shown or hidden per item.
        if (item.isShowBottomLine()) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Because ViewHolder is an inner class, each holder wires its header clicks to this binder
        // and builds its image binder from this binder's bean.
        View view = inflater.inflate(R.layout.item_userinfoheader_album3, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onResult(int id, Map<String, Object> params) {
        // Only results from the paging task (id 13) are handled, and the rows come from the "list"
        // key.
        if (id == 13) {
            ArrayList list = (ArrayList) params.get("list");
            if (this.paging != null) {
                // The offset advances by the page size only when rows arrived: page size 5 and
                // offset 5 give 10 for the next request.
                if (items != null && adapter != null && DisplayUtils.isNotEmpty(list)) {
                    paging.setOffset(paging.getPageSize() + paging.getOffset());
                    items.addAll(list);
                    adapter.notifyDataSetChanged();
                }
                // The loading flag is cleared even when nothing was appended, so the next idle
                // scroll at the end can request again.
                this.paging.setLoading(false);
            }
        }
    }

    /**
     * Bean for one row; comparing its title with the two constants selects the header action and
     * whether the count and paging apply.
     */
    public static class UserinfoAlbumBlogBean extends UserinfoBase implements Serializable {
        public static final String PERSONAL_ALBUM = "个人相册";
        public static final String NEWEST_BLOG = "最新动态";
        private String title;
        private String value;
        private boolean isSelf;
        private UserInfo userInfo;
        private List userinfoImageBeans = new ArrayList<>();

        @Override
        public String getTitle() {
            return title;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public List getUserinfoImageBeans() {
            return userinfoImageBeans;
        }

        public String getValue() {
            return value;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        /**
         * Copies temp into the existing list instead of replacing it, so the list returned by the
         * getter stays the same object; a null temp throws NullPointerException from addAll.
         */
        public void setUserinfoImageBeans(List temp) {
            this.userinfoImageBeans.clear();
            this.userinfoImageBeans.addAll(temp);
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
    /**
     * Inner class so it can register the binder as click listener and read the binder's bean.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        View lineView;

        UserinfoItemTitleView3 titleView;
        RecyclerView recyclerView;
        RelativeLayout container;
        MultiTypeAdapter adapter;
        Items items = new Items();
        UserinfoImageBinder3 imageBinder;

        ViewHolder(View itemView) {
            super(itemView);

            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            container = itemView.findViewById(R.id.rel_userinfoheader_album_blog);
            container.setOnClickListener(UserinfoAlbumBlogBinder3.this);

            recyclerView = itemView.findViewById(R.id.recyclerView);
            lineView = itemView.findViewById(R.id.lineView);

            adapter = new MultiTypeAdapter(items);
            // Each holder gets its own image binder built from the constructor bean; bind then
            // sets its user info per item.
            imageBinder = new UserinfoImageBinder3(bean);
            // Registered for Object, so every element of items, whatever its type, is rendered by
            // the image binder.
            adapter.register(Object.class, imageBinder);

            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(itemView.getContext());
            linearLayoutManager.setOrientation(RecyclerView.HORIZONTAL);

            recyclerView.setLayoutManager(linearLayoutManager);
            // Puts 6dp of spacing between the horizontal items.
            RecyclerView.ItemDecoration itemDecoration = CommItemDecoration.createHorizontal(itemView.getContext(), RecyclerView.HORIZONTAL, DensityUtil.dip2px(itemView.getContext(), 6.0F), false);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Static holder for the user whose posts are paged; the anonymous subclass in the binder reads
     * it through getUserInfo2.
     */
    private static class UserInfoScrollListener extends RecyclerView.OnScrollListener {
        private UserInfo userInfo;

        public void setUserInfo2(UserInfo userInfo) {
            this.userInfo = userInfo;
        }

        public UserInfo getUserInfo2() {
            return userInfo;
        }
    }
}
