/*
 * Gathers one user's data into a single bean extending BaseBean: avatar list, photo list, core
 * user info, blog summary and list, watchlist, gift data, medal list, a top-tip string and an
 * about-me list. It adds no logic. Each getter returns the stored reference unchanged. No field
 * has an initializer, so each stays null until its setter runs. Two field types are nested classes
 * declared inside async-task classes, so the shape of this bean depends on those classes.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.chat.entity.MyGiftBean;
import com.obdario.dynamic.entity.BlogBaseBean;
import com.obdario.dynamic.entity.BlogListBean;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.more.asynctask.AvatarListAsyncTask;
import com.obdario.more.asynctask.GetMedalListUserAsyncTask;
import com.obdario.user.model.GuardBean;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * 用户信息
 */

public class UserInfoDetail extends BaseBean {

    /**
     * The type is nested in AvatarListAsyncTask, so moving or renaming that nested class breaks
     * this field and its accessors.
     */
    private AvatarListAsyncTask.AvatarListBean avatar_list;

    /**
     * The setter stores the list by reference, not as a copy. A caller that later changes the list
     * it passed in also changes what getPhoto_list returns.
     */
    private List<UserAlbumInfo> photo_list;

    /**
     * Null until setUserinfo runs. Code that reads nested values through getUserinfo must check
     * for null first.
     */
    private UserInfo userinfo;

    private BlogBaseBean blog_general;

    private BlogListBean blog_list;

    private GuardBean watchlist;

    private MyGiftBean my_gift;

    private GetMedalListUserAsyncTask.MedalListBean medal_list_user;

    /**
     * A plain String with no default. Readers must handle null as well as any text value.
     */
    private String show_top_tips;

    /**
     * Null until set. An absent list and an empty list are different states, and callers must
     * handle both.
     */
    private List<AboutMeListBean.AboutMeBean> user_about_me_list;

    public AvatarListAsyncTask.AvatarListBean getAvatar_list() {
        return avatar_list;
    }

    public void setAvatar_list(AvatarListAsyncTask.AvatarListBean avatar_list) {
        this.avatar_list = avatar_list;
    }

    public List<UserAlbumInfo> getPhoto_list() {
        return photo_list;
    }

    public void setPhoto_list(List<UserAlbumInfo> photo_list) {
        this.photo_list = photo_list;
    }

    public UserInfo getUserinfo() {
        return userinfo;
    }

    public void setUserinfo(UserInfo userinfo) {
        this.userinfo = userinfo;
    }

    public BlogBaseBean getBlog_general() {
        return blog_general;
    }

    public void setBlog_general(BlogBaseBean blog_general) {
        this.blog_general = blog_general;
    }

    public BlogListBean getBlog_list() {
        return blog_list;
    }

    public void setBlog_list(BlogListBean blog_list) {
        this.blog_list = blog_list;
    }

    public GuardBean getWatchlist() {
        return watchlist;
    }

    public void setWatchlist(GuardBean watchlist) {
        this.watchlist = watchlist;
    }

    public MyGiftBean getMy_gift() {
        return my_gift;
    }

    public void setMy_gift(MyGiftBean my_gift) {
        this.my_gift = my_gift;
    }

    public GetMedalListUserAsyncTask.MedalListBean getMedal_list_user() {
        return medal_list_user;
    }

    public void setMedal_list_user(GetMedalListUserAsyncTask.MedalListBean medal_list_user) {
        this.medal_list_user = medal_list_user;
    }

    public String getShow_top_tips() {
        return show_top_tips;
    }

    public void setShow_top_tips(String show_top_tips) {
        this.show_top_tips = show_top_tips;
    }

    public List<AboutMeListBean.AboutMeBean> getUser_about_me_list() {
        return user_about_me_list;
    }

    public void setUser_about_me_list(List<AboutMeListBean.AboutMeBean> user_about_me_list) {
        this.user_about_me_list = user_about_me_list;
    }
}
