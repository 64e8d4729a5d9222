/*
 * Binds a user profile's blog section in a multi-type list. The section has a title bar with
 * optional guide text, a nested vertical list of blogs drawn by UserinfoBlogItemBinderPL, a tip
 * when there are none, a look-all link and an optional bottom line. BlogBean carries the section
 * data, and each holder keeps its own nested adapter and item list, refreshed on every bind. Taps
 * on the look-all link or the section open DynamicListActivity. Taps on an image or video inside a
 * blog go through the holder's ItemAction and open DynamicScrollActivity on a filtered, windowed
 * copy of the list; readOnly disables section taps, guide text and the enter arrow.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.DynamicListActivity;
import com.obdario.dynamic.view.DynamicScrollActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.user.model.EditProgress;
import com.obdario.user.model.UserInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;
import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoBlogBinderPL extends ItemViewBinder<UserinfoBlogBinderPL.BlogBean, UserinfoBlogBinderPL.ViewHolder> implements View.OnClickListener {
    /**
     * Fixed at construction and also passed to every nested item binder.
     */
    private boolean readOnly;

    public UserinfoBlogBinderPL(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The look-all link opens the blog list for any user with a non-empty id, even in
            // readOnly mode.
            case R.id.lookAllView:
                if (v.getTag() instanceof BlogBean) {
                    BlogBean bogBean = (BlogBean) v.getTag();

                    if (bogBean != null && bogBean.getUserInfo() != null && !StringUtils2.isNullOrEmpty(bogBean.getUserInfo().getUserid())) {
                        Intent intent = new Intent(v.getContext(), DynamicListActivity.class);
                        intent.putExtra("userid", bogBean.getUserInfo().getUserid());
                        intent.putExtra("userName", bogBean.getUserInfo().getNickname());
                        intent.putExtra("isFromDetail", true);
                        // indexFrom is 2 when the viewer's id equals the profile's id; otherwise
                        // it is 1 and the follow state is added. The user manager's id must be
                        // non-null for this comparison.
                        if (UserManager.getInstance().getUserId().equals(bogBean.getUserInfo().getUserid())){
                            intent.putExtra("indexFrom", 2);
                        } else {
                            intent.putExtra("indexFrom", 1);
                            intent.putExtra("isfollowed", bogBean.getUserInfo().getIsfollowed());
                        }
                        intent.putExtra("userid", bogBean.getUserInfo().getUserid());
                        intent.putExtra("userName", bogBean.getUserInfo().getNickname());

                        v.getContext().startActivity(intent);
                    }
                }
                break;
            // Tapping the section itself does nothing in readOnly mode or when the bean's own
            // userId is not the viewer's.
            case R.id.rel_userinfo_blog:
                if (readOnly) {
                    return;
                }

                if (v.getTag() instanceof BlogBean) {
                    BlogBean bogBean = (BlogBean) v.getTag();
                    if (bogBean == null || bogBean.getUserInfo()==null || StringUtils2.isNullOrEmpty(bogBean.getUserInfo().getUserid())) {
                        return;
                    }

                    // The self check uses the bean's userId field, while the intent below uses the
                    // id inside userInfo, so both must be set for this path.
                    if (!CommonUtils2.isSelf(bogBean.getUserId())) {
                        return;
                    }

                    Intent intent = new Intent(v.getContext(), DynamicListActivity.class);
                    intent.putExtra("userid", bogBean.getUserInfo().getUserid());
                    intent.putExtra("userName", bogBean.getUserInfo().getNickname());
                    intent.putExtra("isFromDetail", true);
                    if (UserManager.getInstance().getUserId().equals(bogBean.getUserInfo().getUserid())){
                        intent.putExtra("indexFrom", 2);
                    } else {
                        intent.putExtra("indexFrom", 1);
                        intent.putExtra("isfollowed", bogBean.getUserInfo().getIsfollowed());
                    }
                    intent.putExtra("userid", bogBean.getUserInfo().getUserid());
                    intent.putExtra("userName", bogBean.getUserInfo().getNickname());

                    v.getContext().startActivity(intent);
                }
                break;
        }
    }

    @Override
    protected void onBindViewHolder(UserinfoBlogBinderPL.ViewHolder holder, UserinfoBlogBinderPL.BlogBean item) {

        // The bean is tagged on the section layout here and on the look-all link below, so onClick
        // can read it from either view.
        holder.blogLayout.setTag(item);
        holder.titleView.setIconAndTitle(R.drawable.icon_userinfo_title_blog, item.getTitle());
        // Guide text shows only on the viewer's own editable profile when both text and colour are
        // present; a colour string that Color.parseColor cannot read makes it throw.
        if (CommonUtils2.isSelf(item.getUserId()) && !readOnly && item.getProgress() != null
                && CommonUtils.isNotBlank(item.getProgress().getGuide_text()) && CommonUtils.isNotBlank(item.getProgress().getGuide_color())) {
            EditProgress progress = item.getProgress();
            String guide_text = progress.getGuide_text();
            String guide_color = progress.getGuide_color();
            holder.titleView.setRightTextWithColor(guide_text, Color.parseColor(guide_color));
            if(CommonUtils.isNotBlank(progress.getGuide_icon())){
                holder.titleView.setRightIcon(progress.getGuide_icon());
            } else {
                holder.titleView.setRightIcon("");
            }
        } else {
            // Otherwise the right text and icon are cleared, since the holder may still carry
            // values from an earlier bind.
            holder.titleView.setRightText("");
            holder.titleView.setRightIcon("");
        }

        // The enter arrow appears only for the viewer's own profile, and only when it is editable.
        if (readOnly) {
            holder.titleView.setShowEnter(false);
        } else {
            holder.titleView.setShowEnter(CommonUtils2.isSelf(item.getUserId()));
        }

        // The nested binder is told which user's blogs it is drawing before the list is refreshed.
        holder.itemBinder.onBlogUpdated(item.getUserId());

        // For a null or empty list, the nested list is hidden and a tip is shown instead. The tip
        // uses the app's configured text when present and a default prompt otherwise.
        if (item.getBlogList() == null || item.getBlogList().size() == 0) {
            holder.recyclerView.setVisibility(View.GONE);
            holder.tipView.setVisibility(View.VISIBLE);
            String tip;
            if (ApplicationBase.getAfterBean()!=null && CommonUtils.isNotBlank(ApplicationBase.getAfterBean().getUserinfo_detail_blog_text())) {
                tip = ApplicationBase.getAfterBean().getUserinfo_detail_blog_text();
            } else {
                tip = "发布你的第一条动态吧";
            }
            holder.tipView.setText(tip);

            // The look-all link is re-anchored below whichever view is visible; the rule is reset
            // on each bind because holders are reused.
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lookAllView.getLayoutParams();
            lp.removeRule(RelativeLayout.BELOW);
            lp.addRule(RelativeLayout.BELOW, R.id.tipView);
            holder.lookAllView.setLayoutParams(lp);
        } else {
            holder.recyclerView.setVisibility(View.VISIBLE);
            holder.tipView.setVisibility(View.GONE);
            // setBlogs replaces the adapter's items, and the full refresh redraws them.
            holder.setBlogs(item.getBlogList());
            holder.adapter.notifyDataSetChanged();

            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lookAllView.getLayoutParams();
            lp.removeRule(RelativeLayout.BELOW);
            lp.addRule(RelativeLayout.BELOW, R.id.recyclerView);
            holder.lookAllView.setLayoutParams(lp);
        }

        holder.lookAllView.setTag(item);
        if (item.isShowMore()) {
            holder.lookAllView.setVisibility(View.VISIBLE);
        } else {
            holder.lookAllView.setVisibility(View.GONE);
        }

        // The line gets a 12dp top margin when look-all shows and 20dp when it does not. Bottom
        // padding is 8dp, except when the line is hidden and look-all shows, where it is 0.
        if (item.isShowBottomLine()) {
            RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.lineView.getLayoutParams();
            holder.lineView.setVisibility(View.VISIBLE);
            if (holder.lookAllView.getVisibility() == View.VISIBLE) {
                lp.topMargin = DensityUtil.dp2px(holder.lineView.getContext(), 12f);
            } else {
                lp.topMargin = DensityUtil.dp2px(holder.lineView.getContext(), 20f);
            }
            holder.lineView.setLayoutParams(lp);

            holder.blogLayout.setPadding(0, 0, 0, DensityUtil.dp2px(holder.blogLayout.getContext(), 8f));
        } else {
            holder.lineView.setVisibility(View.GONE);

            if (holder.lookAllView.getVisibility() == View.VISIBLE) {
                holder.blogLayout.setPadding(0, 0, 0, 0);
            } else {
                holder.blogLayout.setPadding(0, 0, 0, DensityUtil.dp2px(holder.blogLayout.getContext(), 8f));
            }
        }

    }

    @NonNull
    @Override
    protected UserinfoBlogBinderPL.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View rootView = inflater.inflate(R.layout.item_userinfo_blog_pl, parent, false);

        return new UserinfoBlogBinderPL.ViewHolder(rootView);
    }

    /**
     * Inner rather than static, so it can read readOnly and register the outer binder as click
     * listener. Each holder owns a nested adapter whose backing list is items.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        UserinfoItemTitleView3 titleView;
        TextView          tipView;
        RelativeLayout blogLayout;
        RecyclerView      recyclerView;
        TextView          lookAllView;
        View              lineView;
        Items             items   = new Items();
        MultiTypeAdapter  adapter;
        UserinfoBlogItemBinderPL itemBinder;
        /**
         * The last list passed to setBlogs, used to build the scroll page's list.
         */
        List<BlogEntity> blogs;

        /**
         * The blog list's listener: it knows its row holder, so the item binder can open the
         * holder's scroll page and refresh its list.
         */
        abstract class ItemAction implements UserinfoBlogItemBinderPL.BlogItemListener {
            /**
             * Captures the enclosing holder so the listener stays tied to this row.
             */
            final ViewHolder owner = ViewHolder.this;
        }

        ViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            tipView = itemView.findViewById(R.id.tipView);
            blogLayout = itemView.findViewById(R.id.rel_userinfo_blog);
            blogLayout.setOnClickListener(UserinfoBlogBinderPL.this);
            recyclerView = itemView.findViewById(R.id.recyclerView);
            adapter = new MultiTypeAdapter(items);
            // Both image and video taps open the scroll page on page 0, and the holder's own
            // context is used instead of the passed Activity.
            itemBinder = new UserinfoBlogItemBinderPL(new ItemAction() {
                @Override
                public void openImagePreview(BlogEntity clickedBlogBean) {
                    openBlogScrollFromEntity(clickedBlogBean);
                }

                @Override
                public void openVideoPreview(Activity activity, BlogEntity clickedBlogBean) {
                    openBlogScrollFromEntity(clickedBlogBean);
                }
            }, readOnly);

            // BlogEntity is the only type registered in the nested adapter.
            adapter.register(BlogEntity.class, itemBinder);

            LinearLayoutManager layoutManager = new LinearLayoutManager(itemView.getContext());
            layoutManager.setOrientation(RecyclerView.VERTICAL);
            recyclerView.setLayoutManager(layoutManager);

            // Adds 10dp of vertical spacing between blog rows.
            CommItemDecoration itemDecoration = CommItemDecoration.createVertical(itemView.getContext(), 0,
                    DensityUtil.dp2px(itemView.getContext(), 10), false);
            recyclerView.addItemDecoration(itemDecoration);
            recyclerView.setAdapter(adapter);

            lookAllView = itemView.findViewById(R.id.lookAllView);
            lookAllView.setOnClickListener(UserinfoBlogBinderPL.this);

            lineView = itemView.findViewById(R.id.lineView);
        }

        /**
         * A null list is ignored and the previous items stay. The caller must notify the adapter
         * afterwards, as bind does.
         */
        public void setBlogs(List<BlogEntity> blogs) {
            if (blogs == null)
                return;

            items.clear();
            items.addAll(blogs);
            this.blogs = blogs;
        }

        /**
         * 启动动态滚动页，定位到所点击的动态并指定当前页
         */
        final void openBlogScrollAt(BlogEntity blogEntity, int viewType) {
            // Keeps only blogs of type "0" that have a video URL or at least one picture, and
            // records the clicked blog's index in that filtered list. If the clicked blog is not
            // among them, the index stays 0. blogEntity.getId() must be non-null.
            List<BlogEntity> newblogList = new ArrayList<>();
            int position = 0;
            if (this.blogs != null) {
                for (BlogEntity blogEntity1 : this.blogs) {
                    if ("0".equals(blogEntity1.getBlog_type()) && (!CommonUtils.isBlank(blogEntity1.getVideo_url())
                            || (blogEntity1.getPictures() != null && blogEntity1.getPictures().size() > 0))) {
                        if (blogEntity.getId().equals(blogEntity1.getId())) {
                            position = newblogList.size();
                        }
                        newblogList.add(blogEntity1);
                    }
                }
            }
            // Lists over 20 are cut to a window of up to 10 blogs ending at the clicked one, plus
            // up to 9 after it. For 30 blogs clicked at 15, this gives indices 6..15 then 16..24:
            // 19 blogs, with the clicked one at index 9. Clicked at 3, only 0..3 fit before it, so
            // the index stays 3 and 4..12 follow.
            if (newblogList.size() > 20) {
                List<BlogEntity> tempblogList = new ArrayList<>();
                for (int i = position; i > position - 10; i--) {
                    if (i >= 0) {
                        tempblogList.add(0, newblogList.get(i));
                    }
                }
                // The clicked blog is the last one added to the front part, so its new index is
                // that part's size minus one.
                int tempPosition = tempblogList.size() - 1;
                if (tempPosition < 0) tempPosition = 0;
                for (int i = position + 1; i < position + 10; i++) {
                    if (i < newblogList.size()) {
                        tempblogList.add(newblogList.get(i));
                    }
                }
                newblogList = tempblogList;
                position = tempPosition;
            }
            // The page is opened only when the holder's context is an Activity; the list, the
            // clicked index and the start page are passed as extras.
            if (itemView.getContext() instanceof Activity) {
                Activity activity = (Activity) itemView.getContext();
                Intent intent = new Intent(activity, DynamicScrollActivity.class);
                intent.putExtra("blogList", (Serializable) newblogList);
                intent.putExtra("positions", position);
                intent.putExtra("curretPage", viewType);
                activity.startActivity(intent);
                DynamicScrollActivity.clearTransition(activity);
            }
        }

        /**
         * 由 BlogEntity 触发动态滚动页
         */
        void openBlogScrollFromEntity(BlogEntity blogEntity) {
            // Uses the same filtering and windowing as openBlogScrollAt, always starting on page
            // 0.
            List<BlogEntity> newblogList = new ArrayList<>();
            int position = 0;
            if (this.blogs != null) {
                for (BlogEntity blogEntity1 : this.blogs) {
                    if ("0".equals(blogEntity1.getBlog_type()) && (!CommonUtils.isBlank(blogEntity1.getVideo_url())
                            || (blogEntity1.getPictures() != null && blogEntity1.getPictures().size() > 0))) {
                        if (blogEntity.getId().equals(blogEntity1.getId())) {
                            position = newblogList.size();
                        }
                        newblogList.add(blogEntity1);
                    }
                }
            }
            if (newblogList.size() > 20) {
                List<BlogEntity> tempblogList = new ArrayList<>();
                for (int i = position; i > position - 10; i--) {
                    if (i >= 0) {
                        tempblogList.add(0, newblogList.get(i));
                    }
                }
                int tempPosition = tempblogList.size() - 1;
                if (tempPosition < 0) tempPosition = 0;
                for (int i = position + 1; i < position + 10; i++) {
                    if (i < newblogList.size()) {
                        tempblogList.add(newblogList.get(i));
                    }
                }
                newblogList = tempblogList;
                position = tempPosition;
            }
            if (itemView.getContext() instanceof Activity) {
                Activity activity = (Activity) itemView.getContext();
                Intent intent = new Intent(activity, DynamicScrollActivity.class);
                intent.putExtra("blogList", (Serializable) newblogList);
                intent.putExtra("positions", position);
                intent.putExtra("curretPage", 0);
                activity.startActivity(intent);
                DynamicScrollActivity.clearTransition(activity);
            }
        }

    }

    /**
     * Section data: the owner's ids, the blogs and the look-all flag. Progress and showBottomLine
     * come from UserinfoBase.
     */
    public static class BlogBean extends UserinfoBase implements Serializable {

        private UserInfo userInfo;
        /**
         * Shadows the base class title; getTitle and setTitle below use this field, so the base
         * field stays unset when the title is set through this class.
         */
        private String          title;
        private boolean         showMore;
        private boolean         isOver;

        /**
         * This is the id compared with the viewer by isSelf, while userInfo's own id is what the
         * opened pages receive.
         */
        private String       userId;
        private List<BlogEntity> blogList;


        public List<BlogEntity> getBlogList() {
            return blogList;
        }

        @Override
        public String getTitle() {
            return title;
        }

        public String getUserId() {
            return userId;
        }

        public UserInfo getUserInfo() {
            return userInfo;
        }

        public boolean isOver() {
            return isOver;
        }

        public boolean isShowMore() {
            return showMore;
        }

        public void setBlogList(List<BlogEntity> blogList) {
            this.blogList = blogList;
        }

        public void setOver(boolean over) {
            isOver = over;
        }

        public void setShowMore(boolean showMore) {
            this.showMore = showMore;
        }

        @Override
        public void setTitle(String title) {
            this.title = title;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public void setUserInfo(UserInfo userInfo) {
            this.userInfo = userInfo;
        }
    }

    /**
     * What changed in the blog section, sent with notifyItemChanged: the change's type code, the
     * position of one changed blog, or the appended range (offset, limit).
     */
    public static class PayLoad implements Serializable {
        /**
         * Set once at construction; the other fields stay 0 until their setters run.
         */
        private final int type;
        private int position;
        private int offset;
        private int limit;

        public PayLoad(int type) {
            this.type = type;
        }

        public int getType() {
            return type;
        }

        public void setPosition(int position) {
            this.position = position;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }

        public void setLimit(int limit) {
            this.limit = limit;
        }
    }
}
