package com.rensavio.obdario.commonlibrary.bean.parse;

import com.rensavio.android.sdk.utils.log.Logger;
import com.google.android.gms.internal.i0;
import com.google.gson.Gson;

import java.lang.reflect.Type;

import app.log.AppUtils;

public class GsonParser {
    private Gson gson = new Gson();

    /**
     * 默认方式,GSON解析
     */
    public  <T> T parse(String json, Class<T> type) {
        try {
            Object t = gson.fromJson(json, (Type) type);
            Class<T> c = i0.a(type);
            return c.cast(t);
        } catch (Exception e) {
            Logger.info("GsonParse", "" + e.getMessage());
            AppUtils.appendException(e, new StringBuilder().append(""), "");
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
            AppUtils.appendException(e, new StringBuilder().append(""), "");
        }
        return null;
    }

    /**
     * 对象转JSON not null
     */
    public String toJson(Object object){
        return gson.toJson(object);
    }
}
