/*
 * Sends a report in the background and returns the raw answer to a ParamsCallback. The
 * ReportParams given at construction carry all the values, so the execute arguments are not read.
 * doInBackground keeps the body only for a non-null, successful 200 answer. onPostExecute wraps
 * that body, or null, in a one-entry map on the main thread.
 */
package com.obdario.nearby.asynctask;

import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import java.util.HashMap;
import java.util.Map;

/**
 * 举报: sends the ReportParams to the report endpoint and hands the answer's body to the callback
 * under "result" (null when there was no answer).
 */
public class ReportAsynctask extends AsyncTask<String, Void, String> {
    private final ParamsCallback callback;
    private final ReportParams params;

    public ReportAsynctask(ParamsCallback callback, ReportParams params) {
        this.callback = callback;
        this.params = params;
    }

    @Override
    protected String doInBackground(String... strings) {
        // The strings passed to execute are ignored. Everything the request needs comes from
        // params, which is set once in the constructor.
        HttpNet.HttpResult result = ApiRequests.report(params);
        // A null result, a failed call and any status other than 200 all give null, so the
        // callback cannot tell them apart.
        return (result != null && result.success && result.code == 200) ? result.body : null;
    }

    @Override
    protected void onPostExecute(String body) {
        // With no callback the answer is dropped, and nothing else is done with it.
        if (callback != null) {
            Map<String, Object> map = new HashMap<>();
            map.put("result", body);
            // The first argument is always 0 whatever the outcome, so receivers should test
            // map.get("result") for null instead.
            callback.onResult(0, map);
        }
    }

    /** The report's form fields. */
    public static class ReportParams {
        /**
         * Each field stays null until its setter is called. The object goes as a whole to
         * ApiRequests.report, which decides which fields the request uses.
         */
        private String userid;
        private String blog_id;
        private String photo_id;
        private String img_url;
        private String type;
        private String content;
        private String mid;
        private String room_id;
        private String family_id;
        private String comefrom;
        private String pic;
        private String comment_id;

        public String getUserid() {
            return userid;
        }

        public void setUserid(String userid) {
            this.userid = userid;
        }

        public String getBlog_id() {
            return blog_id;
        }

        public void setBlog_id(String blog_id) {
            this.blog_id = blog_id;
        }

        public String getPhoto_id() {
            return photo_id;
        }

        public void setPhoto_id(String photo_id) {
            this.photo_id = photo_id;
        }

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getMid() {
            return mid;
        }

        public void setMid(String mid) {
            this.mid = mid;
        }

        public String getRoom_id() {
            return room_id;
        }

        public void setRoom_id(String room_id) {
            this.room_id = room_id;
        }

        public String getFamily_id() {
            return family_id;
        }

        public void setFamily_id(String family_id) {
            this.family_id = family_id;
        }

        public String getComefrom() {
            return comefrom;
        }

        public void setComefrom(String comefrom) {
            this.comefrom = comefrom;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public String getComment_id() {
            return comment_id;
        }

        public void setComment_id(String comment_id) {
            this.comment_id = comment_id;
        }
    }
}
