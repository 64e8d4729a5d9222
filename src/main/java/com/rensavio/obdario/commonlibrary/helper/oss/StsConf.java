/*
 * Holds an OSS bucket and endpoint for each of six storage types. AliOssHelper picks one of these
 * entries by its type string when it rebuilds its client. Any entry left null, or any blank field
 * inside one, makes AliOssHelper use its built-in defaults.
 */
package com.rensavio.obdario.commonlibrary.helper.oss;

import java.io.Serializable;

public class StsConf implements Serializable {

    /**
     * Each entry stays null until its setter is called. A null entry means its storage type
     * uploads to the default endpoint and bucket.
     */
    private StsDataConf album;
    private StsDataConf avatar;
    private StsDataConf blog;
    private StsDataConf chat;
    private StsDataConf expression;
    private StsDataConf user;

    public StsDataConf getAlbum() {
        return album;
    }

    public StsDataConf getAvatar() {
        return avatar;
    }

    public StsDataConf getBlog() {
        return blog;
    }

    public StsDataConf getChat() {
        return chat;
    }

    public StsDataConf getExpression() {
        return expression;
    }

    public StsDataConf getUser() {
        return user;
    }

    public void setAlbum(StsDataConf album) {
        this.album = album;
    }

    public void setAvatar(StsDataConf avatar) {
        this.avatar = avatar;
    }

    public void setBlog(StsDataConf blog) {
        this.blog = blog;
    }

    public void setChat(StsDataConf chat) {
        this.chat = chat;
    }

    public void setExpression(StsDataConf expression) {
        this.expression = expression;
    }

    public void setUser(StsDataConf user) {
        this.user = user;
    }

    /**
     * Each field falls back to the default on its own when blank. A blank Endpoint does not
     * discard the BucketName.
     */
    public static class StsDataConf implements Serializable {
        private String BucketName;
        private String Endpoint;

        public String getBucketName() {
            return BucketName;
        }

        public String getEndpoint() {
            return Endpoint;
        }

        public void setBucketName(String bucketName) {
            BucketName = bucketName;
        }

        public void setEndpoint(String endpoint) {
            Endpoint = endpoint;
        }
    }
}
