package com.obdario.dynamic.entity;

import java.io.Serializable;

/**
 * What the user may do in the blog section: whether they may publish (blog_publish perm "0" for
 * not yet) and the help page that says how to get there.
 */
public class PermEntity implements Serializable {
    private Perm blog_publish;

    private static final long serialVersionUID = 1L;

    public Perm getBlog_publish() {
        return blog_publish;
    }

    /**
     * One permission: "1" granted, "0" not, and the page explaining it.
     */
    public static class Perm implements Serializable {
        private String perm;
        private String url;

        private static final long serialVersionUID = 1L;

        public String getPerm() {
            return perm;
        }

        public String getUrl() {
            return url;
        }
    }
}
