package com.obdario.dynamic.entity;

import java.io.Serializable;
import java.util.List;

/**
 * A blog on the poster wall: its id, author (nickname, avatar), text, pictures with the size of the
 * first, video, like count and whether it is still being checked (in_audit "1").
 */
public class BlogPosterEntity implements Serializable {
    private String id;
    private String nickname;
    private String avatar;
    private String description;
    private List<BlogImageEntity> pictures;
    private Pic_Size picture_size;
    private String video_url;
    private String praises;
    private String in_audit;

    private static final long serialVersionUID = 1L;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getDescription() {
        return description;
    }

    public List<BlogImageEntity> getPictures() {
        return pictures;
    }

    public Pic_Size getPicture_size() {
        return picture_size;
    }

    public String getVideo_url() {
        return video_url;
    }

    public String getPraises() {
        return praises;
    }

    public String getIn_audit() {
        return in_audit;
    }
}
