package com.rensavio.obdario.commonlibrary.bean.parse;

import com.rensavio.android.sdk.utils.log.Logger;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.log.AppUtils;

public class GsonParser {
    private Gson gson = new Gson();

    /**
     * Keeps the object as JSON in the preferences under "gson_save_" + its class name (read back
     * by the screens that show it later).
     */
    public void save(Object object) {
        if (object == null) {
            return;
        }
        com.rensavio.obdario.commonlibrary.manager.PreferenceHelper.getInstance()
                .putString("gson_save_" + object.getClass().getName(), gson.toJson(object));
    }

    /**
     * 默认方式,GSON解析
     */
    public  <T> T parse(String json, Class<T> type) {
        try {
            Object t = gson.fromJson(json, (Type) type);
            Class<T> c = AppHelper.rawClass(type);
            return c.cast(t);
        } catch (Exception e) {
            Logger.info("GsonParse", "" + e.getMessage());
            AppUtils.logErrorMessage(e, new StringBuilder().append(""), "");
        }
        return null;
    }

    /**
     * 类型解析
     */
    public Object parseType(String json, Type type){
        try {
            return gson.fromJson(json,type);
        } catch (Exception e){
            Logger.info("GsonParse", "" + e.getMessage());
            AppUtils.logErrorMessage(e, new StringBuilder().append(""), "");
        }
        return null;
    }

    /**
     * 对象转JSON not null
     */
    public String toJson(Object object){
        return gson.toJson(object);
    }

    /** The same as {@link #parse}. */
    public <T> T parseJson(String json, Class<T> type) {
        return parse(json, type);
    }

    public <T> T parseJsonObject(String json, Class<T> type) {
        return parse(json, type);
    }

    public <T> T parseObject(String json, Class<T> type) {
        return parse(json, type);
    }

    public <T> T parseJsonBean(String json, Class<T> type) {
        return parse(json, type);
    }

    public <T> T fromJson(String json, Class<T> type) {
        return parse(json, type);
    }

    /** Parses into the given type, such as a list type of a TypeToken; null when it fails. */
    @SuppressWarnings("unchecked")
    public <T> T fromJson(String json, Type type) {
        return (T) parseType(json, type);
    }

    /** Parses a JSON array into a list of the given list type; null when it fails. */
    public java.util.List<?> parseList(String json, Type type) {
        Object list = parseType(json, type);
        return list instanceof java.util.List ? (java.util.List<?>) list : null;
    }
}
