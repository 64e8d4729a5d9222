/*
 * Binds an "about me" section into a single row that hosts an AboutMeListView. The list is shown
 * only when the bean carries non-empty data and is collapsed otherwise. The binder's read-only
 * flag and the item's self flag decide whether the list offers an entry point, buttons and clicks.
 * The lifecycle given to the constructor is handed to each list view when its holder is created.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.view.view.AboutMeListView;

import java.io.Serializable;

public class UserinfoAboutMeBinder extends me.drakeet.multitype.ItemViewBinder<UserinfoAboutMeBinder.UserinfoAboutMeBean, UserinfoAboutMeBinder.ViewHolder> implements View.OnClickListener {

    private boolean readOnly;
    private Lifecycle lifecycle;
    /**
     * readOnly applies to every row this binder binds; lifecycle is kept only to pass to holders
     * created later.
     */
    public UserinfoAboutMeBinder(boolean readOnly, Lifecycle lifecycle){
        this.readOnly = readOnly;
        this.lifecycle = lifecycle;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoAboutMeBean item) {
        // A null bean, null data and an empty list all hide the view, so a recycled row never
        // shows stale entries.
        if(item.aboutMeListBean != null && item.aboutMeListBean.getData()!=null && item.aboutMeListBean.getData().size()>0){
            holder.aboutMeListView.setVisibility(View.VISIBLE);
            holder.aboutMeListView.setIsFriend(item.getIsFriend());
            holder.aboutMeListView.setGender(item.getGender());
            // The entry point and clicks need both the viewer's own profile and an editable
            // binder, while the button needs only an editable binder. For example, one's own
            // profile when read-only shows none of them, and someone else's profile when editable
            // shows only the button.
            holder.aboutMeListView.setShowEnter(item.isSelf()&& !readOnly);
            holder.aboutMeListView.setShowButton(!readOnly);
            holder.aboutMeListView.setCanClick(item.isSelf()&& !readOnly);
            holder.aboutMeListView.setUserId(item.getUserId());
            holder.aboutMeListView.setShowLine(item.isShowBottomLine());
            holder.aboutMeListView.setData(item.aboutMeListBean.getData());
        }else{
            holder.aboutMeListView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        if(readOnly) {

        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_userinfo_about_me, parent, false);
        return new ViewHolder(root, lifecycle);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private AboutMeListView aboutMeListView;
        /**
         * The lifecycle is set once per holder, not per bind, so every row shares the binder's
         * lifecycle.
         */
        public ViewHolder(@NonNull View itemView, Lifecycle lifecycle) {
            super(itemView);
            aboutMeListView = itemView.findViewById(R.id.about_me_list_view);
            aboutMeListView.setLifecycle(lifecycle);
        }
    }

    /**
     * Item for the about-me row; the binder reads aboutMeListBean directly, and a null value hides
     * the row's list.
     */
    public static class UserinfoAboutMeBean extends UserinfoBase implements Serializable {
        private String userId;
        private String gender;
        private String isFriend;
        private boolean isSelf;
        private AboutMeListBean aboutMeListBean;

        public AboutMeListBean getAboutMeListBean() {
            return aboutMeListBean;
        }

        public String getGender() {
            return gender;
        }

        public String getIsFriend() {
            return isFriend;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setAboutMeListBean(AboutMeListBean aboutMeListBean) {
            this.aboutMeListBean = aboutMeListBean;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIsFriend(String isFriend) {
            this.isFriend = isFriend;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }


}
