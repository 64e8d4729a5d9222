/*
 * Reads and rewrites blog-list response JSON made of errno, a data array and extra fields such as
 * blog_switch and show_more. Each method parses the string afresh and treats errno 0 as success.
 * Each method also catches every exception, so callers get an empty list, an empty string or the
 * unchanged input rather than an error. parseBlogList also records the response timestamp in
 * preferences as a side effect.
 */
package com.obdario.blog.biz;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.obdario.common.util.StringUtils2;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlogJsonParser {
    /**
     * Returns an empty list when the input is blank, is not a JSON object, lacks errno, has a
     * non-zero errno or has no data array.
     */
    public List<BlogEntity> parseBlogList(String responseJson) {
        List<BlogEntity> arrayList = new ArrayList<>();
        try {
            if (!StringUtils2.isNullOrEmpty(responseJson)) {
                JSONObject parseJsonObject = CommonUtils.parseJsonObject(responseJson, false);
                if (parseJsonObject != null && parseJsonObject.has("errno")) {
                    int errorCode = parseJsonObject.getInt("errno");
                    if (errorCode == 0 && parseJsonObject.has("data")) {
                        JSONArray optJsonArray = CommonUtils.optJsonArray(parseJsonObject, "data");
                        Gson gson = new Gson();
                        if (optJsonArray != null && !StringUtils2.isNullOrEmpty(optJsonArray.toString())) {
                            arrayList = (List) gson.fromJson(optJsonArray.toString(), new TypeToken<ArrayList<BlogEntity>>() {
                            }.getType());
                        }
                    }
                    // Stores the timestamp per type, so type "hot" writes the key
                    // dynamic_BLOG_LIST_TIME_hot; skipped unless both fields are present.
                    if (errorCode == 0 && parseJsonObject.has("timestamp") && parseJsonObject.has("type")) {
                        PreferenceHelper.getInstance().putStringAsync("dynamic_BLOG_LIST_TIME_" + parseJsonObject.optString("type"), parseJsonObject.optString("timestamp"));
                    }
                }
            }
        } catch (Exception e2) {
            // A failure after the list was decoded, such as in the timestamp step, still returns
            // the decoded list.
            e2.printStackTrace();
        }
        return arrayList;
    }

    public String getBlogSwitch(String responseJson) {
        return extractField("blog_switch", responseJson);
    }

    public String getShowMore(String responseJson) {
        return extractField("show_more", responseJson);
    }

    /**
     * fieldName is the field name and responseJson the JSON. Returns "" unless errno is 0 and the field exists.
     */
    private String extractField(String fieldName, String responseJson) {
        String value = "";
        try {
            if (!StringUtils2.isNullOrEmpty(responseJson)) {
                JSONObject parseJsonObject = CommonUtils.parseJsonObject(responseJson, false);
                // A non-integer errno makes getInt throw, which the catch turns into the empty
                // default.
                if (parseJsonObject != null && parseJsonObject.has("errno") && parseJsonObject.getInt("errno") == 0 && parseJsonObject.has(fieldName)) {
                    value = parseJsonObject.getString(fieldName);
                }
            }
            return value;
        } catch (Exception e2) {
            e2.printStackTrace();
            return value;
        }
    }

    /**
     * Only replaces an existing blog_switch key and does not check errno; otherwise the input
     * string is returned as given. The result is re-serialized, so key order and spacing can
     * differ from the input.
     */
    public String setBlogSwitch(String blogSwitch, String responseJson) {
        try {
            if (!StringUtils2.isNullOrEmpty(responseJson)) {
                JSONObject parseJsonObject = CommonUtils.parseJsonObject(responseJson, false);
                if (parseJsonObject != null && parseJsonObject.has("blog_switch")) {
                    parseJsonObject.put("blog_switch", blogSwitch);
                    responseJson = parseJsonObject.toString();
                }
            }
            return responseJson;
        } catch (Exception e2) {
            e2.printStackTrace();
            return responseJson;
        }
    }

    /**
     * Decodes data with Gson, inserts the entity at index 0 and writes the list back, so data [A,
     * B] becomes [E, A, B]. No duplicate check is made, and any failing condition or exception
     * returns the input unchanged.
     */
    public String prependBlog(BlogEntity blogEntity, String responseJson) {
        try {
            if (!StringUtils2.isNullOrEmpty(responseJson)) {
                JSONObject parseJsonObject = CommonUtils.parseJsonObject(responseJson, false);
                if (parseJsonObject != null && parseJsonObject.has("errno") && parseJsonObject.getInt("errno") == 0 && parseJsonObject.has("data")) {
                    JSONArray optJsonArray = CommonUtils.optJsonArray(parseJsonObject, "data");
                    Gson gson = new Gson();
                    List<BlogEntity> list = null;
                    if (!(optJsonArray == null || StringUtils2.isNullOrEmpty(optJsonArray.toString()))) {
                        list = (List) gson.fromJson(optJsonArray.toString(), new TypeToken<ArrayList<BlogEntity>>() {
                        }.getType());
                    }
                    if (list == null) {
                        list = new ArrayList();
                    }
                    list.add(0, blogEntity);
                    parseJsonObject.put("data", new JSONArray(gson.toJson(list)));
                    return parseJsonObject.toString();
                }
            }
        } catch (Exception e2) {
            e2.printStackTrace();
        }
        return responseJson;
    }
}
