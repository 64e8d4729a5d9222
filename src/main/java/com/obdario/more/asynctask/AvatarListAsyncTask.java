/*
 * Fetches a user's avatar photos on a background thread and converts each returned photo entry
 * into a UserAlbumInfo. The converted list is stored as JSON through UserAlbumDao under the user
 * id, then attached to the parsed AvatarListBean, which is returned. A reply counts only when the
 * HTTP result is marked successful with code 200. Any other reply, or an empty body, makes the
 * task return null. AlbumBean mirrors one raw photo entry as Gson reads it, while the albums list
 * on AvatarListBean is filled in here rather than by parsing.
 */
package com.obdario.more.asynctask;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.data.db.dao.helper.UserAlbumDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.CommonAsyncTask;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.google.gson.Gson;
import com.obdario.common.entity.CheckRule;
import com.obdario.control.util.StringUtil2;
import com.obdario.model.entity.UserAlbumInfo;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class AvatarListAsyncTask extends CommonAsyncTask {

    /**
     * The user whose photos are requested; it is also written into every converted entry and used
     * as the key for the stored list.
     */
    private String userId;

    /**
     * The user id is fixed at construction, so the params given when the task runs are never read.
     */
    public AvatarListAsyncTask(String userId, AsyncTaskCallback<AvatarListBean> callback) {
        super(callback);
        this.userId = userId;
    }


    @Override
    protected Object doInBackground(Object[] params) throws JSONException {
        HttpNet.HttpResult result = ApiRequests.getAvatarList(userId);
        // Stays null for a failed or non-200 reply, so the emptiness check below skips parsing and
        // the method returns null.
        String body = null;
        if (result.success && result.code == 200) {
            body = result.body;
        }
        AvatarListBean bean = null;
        if (!StringUtil2.isEmpty(body)) {
            // Uses the inherited gson instance; the local Gson declared further down exists only
            // inside the errno block.
            bean = gson.fromJson(body, AvatarListBean.class);
            ArrayList<UserAlbumInfo> albumInfos = new ArrayList<>();
            // Only an errno of 0 leads to conversion and storage; a bean with another errno is
            // still returned, but its albums list is left unset.
            if (bean != null && bean.getErrno() == 0) {
                // With no photos the loop is skipped, yet an empty list is still stored and
                // attached, so callers get an empty list rather than null.
                if (CommonUtils.isNotEmpty(bean.getPhotos())) {
                    for (int i = 0; i < bean.getPhotos().size(); i++) {
                        AvatarListBean.AlbumBean albumBean = bean.getPhotos().get(i);
                        UserAlbumInfo userAlbumInfo = new UserAlbumInfo();
                        // Id and counts arrive from the server as strings and are turned into
                        // numbers through StringUtil2 before being stored on the entry.
                        userAlbumInfo.m_id = StringUtil2.parseInteger(albumBean.getId());
                        userAlbumInfo.m_rensavioName = userId;
                        userAlbumInfo.m_icoNetWorkUrl = albumBean.getThumb();
                        userAlbumInfo.m_imageNetWorkUrl = albumBean.getLarge();
                        userAlbumInfo.m_desc = albumBean.getDescription();
                        userAlbumInfo.m_treadCount = StringUtil2.parseInteger(albumBean.getEgg());
                        userAlbumInfo.m_praiseCount = StringUtil2.parseInteger(albumBean.getPraise());
                        // The order is the position in the server's photos array, so three photos
                        // get 0, 1 and 2.
                        userAlbumInfo.m_ord = i;
                        userAlbumInfo.price = DisplayUtils.safeString(albumBean.getPrice());
                        userAlbumInfo.is_praise = DisplayUtils.safeString(albumBean.getIs_praise());
                        userAlbumInfo.unlock_times = DisplayUtils.safeString(albumBean.getUnlock_times());
                        userAlbumInfo.status = DisplayUtils.safeString(albumBean.getStatus());
                        userAlbumInfo.share = DisplayUtils.safeString(albumBean.getShare());
                        // Width and height also arrive as strings and are converted with
                        // StringUtil2.parseDimension.
                        userAlbumInfo.width = StringUtil2.parseDimension(albumBean.getWidth());
                        userAlbumInfo.height = StringUtil2.parseDimension(albumBean.getHeight());
                        userAlbumInfo.image_rule = albumBean.getImage_rule();
                        albumInfos.add(userAlbumInfo);
                    }
                }
                // A fresh Gson serves only to serialize the converted list; an empty list becomes
                // "[]".
                Gson gson = new Gson();
                String userAlbums = gson.toJson(albumInfos);
                // The store is written on the background thread before the bean is returned, so it
                // is updated before any caller sees this result.
                UserAlbumDao.getInstance().save(DisplayUtils.safeString(userId), DisplayUtils.safeString(userAlbums));
                // Only here does albums get a value; photos keeps the raw server entries alongside
                // it.
                bean.setAlbums(albumInfos);
            }
        }
        return bean;
    }

    /**
     * Gson target for the reply: photos holds raw entries from the JSON, albums is set by
     * doInBackground after conversion, and album_switch is carried from the reply but not read in
     * this class.
     */
    public static class AvatarListBean extends BaseBean {
        private List<UserAlbumInfo> albums;
        private List<AlbumBean> photos;
        private String album_switch;

        /**
         * One raw photo entry, with every value kept as the string the server sent except
         * image_rule, which is parsed into a CheckRule. Several fields (userid, src, weight,
         * face_num, album_id, create_date) are not copied into UserAlbumInfo.
         */
        public static class AlbumBean implements Serializable{
            private CheckRule image_rule;
            private String description;
            private String thumb;
            private String price;
            private String id;
            private String userid;
            private String src;
            private String weight;
            private String face_num;
            private String album_id;
            private String status;
            private String large;
            private String create_date;
            private String praise;
            private String egg;
            private String width;
            private String height;
            private String unlock_times;
            private String is_praise;
            private String share;

            public CheckRule getImage_rule() {
                return image_rule;
            }

            public void setImage_rule(CheckRule image_rule) {
                this.image_rule = image_rule;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getThumb() {
                return thumb;
            }

            public void setThumb(String thumb) {
                this.thumb = thumb;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getUserid() {
                return userid;
            }

            public void setUserid(String userid) {
                this.userid = userid;
            }

            public String getSrc() {
                return src;
            }

            public void setSrc(String src) {
                this.src = src;
            }

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getFace_num() {
                return face_num;
            }

            public void setFace_num(String face_num) {
                this.face_num = face_num;
            }

            public String getAlbum_id() {
                return album_id;
            }

            public void setAlbum_id(String album_id) {
                this.album_id = album_id;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getLarge() {
                return large;
            }

            public void setLarge(String large) {
                this.large = large;
            }

            public String getCreate_date() {
                return create_date;
            }

            public void setCreate_date(String create_date) {
                this.create_date = create_date;
            }

            public String getPraise() {
                return praise;
            }

            public void setPraise(String praise) {
                this.praise = praise;
            }

            public String getEgg() {
                return egg;
            }

            public void setEgg(String egg) {
                this.egg = egg;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getUnlock_times() {
                return unlock_times;
            }

            public void setUnlock_times(String unlock_times) {
                this.unlock_times = unlock_times;
            }

            public String getIs_praise() {
                return is_praise;
            }

            public void setIs_praise(String is_praise) {
                this.is_praise = is_praise;
            }

            public String getShare() {
                return share;
            }

            public void setShare(String share) {
                this.share = share;
            }
        }

        public String getAlbum_switch() {
            return album_switch;
        }

        public void setAlbum_switch(String album_switch) {
            this.album_switch = album_switch;
        }

        public List<UserAlbumInfo> getAlbums() {
            return albums;
        }

        public void setAlbums(List<UserAlbumInfo> albums) {
            this.albums = albums;
        }

        public List<AlbumBean> getPhotos() {
            return photos;
        }

        public void setPhotos(List<AlbumBean> photos) {
            this.photos = photos;
        }

    }
}
