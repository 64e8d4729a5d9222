/*
 * Models a reply holding a list of music entries, each with a text id, a url, a name and a switch
 * duration kept as a string.
 */
package com.obdario.nearby.entity;

import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.io.Serializable;
import java.util.List;

public class RemoteMusicBean extends BaseBean {

    private List<RemoteMusic> data;

    public List<RemoteMusic> getData() {
        return data;
    }

    public void setData(List<RemoteMusic> data) {
        this.data = data;
    }

    public static class RemoteMusic implements Serializable{
        /**
         * id : 7
         * url :
         * switch_duration : 60
         * name : 维密与约那么有关系
         */

        private String id;
        /**
         * May be empty, as in the sample, so check it before use.
         */
        private String url;
        /**
         * A number sent as text ("60" in the sample); Integer.parseInt("60") yields 60, while null
         * or non-numeric text throws, so parse with a fallback. The unit is not fixed here.
         */
        private String switch_duration;
        private String name;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getSwitch_duration() {
            return switch_duration;
        }

        public void setSwitch_duration(String switch_duration) {
            this.switch_duration = switch_duration;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}
