/*
 * Turns AdInfo objects into adinfo rows and back through BaseDao's query, insert, update and
 * delete helpers. toValues and read are the two directions of that mapping and must name the same
 * columns. failtime is in neither, so it is never stored. Single-row operations find their row by
 * _id, and listing filters by style.
 */
package com.obdario.advert.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.obdario.ad.entity.AdInfo;
import com.obdario.common.dao.BaseDao;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告表（adinfo）的读写。The table is made by the database's open helper; the row's _id is the
 * server's ad id.
 */
public class AdInfoDao extends BaseDao {

    private static final String TABLE = "adinfo";

    public AdInfoDao(SQLiteDatabase database, Context context) {
        super(database, context);
    }

    /** 某一类型的全部广告 */
    public List<AdInfo> queryAdsByType(String type) {
        List<AdInfo> list = new ArrayList<AdInfo>();
        // A null projection selects every column. read looks up each column by name, so column
        // order does not matter, but getColumnIndexOrThrow throws if a column is missing.
        Cursor cursor = query(TABLE, null, "style=?", new String[]{type}, null, null, null, null);
        // A null cursor yields an empty list rather than null.
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    list.add(read(cursor));
                }
            } finally {
                cursor.close();
            }
        }
        return list;
    }

    /** 没有这条广告时返回 null */
    public AdInfo findById(String id) {
        AdInfo info = null;
        Cursor cursor = query(TABLE, null, "_id=?", new String[]{id}, null, null, null, null);
        if (cursor != null) {
            try {
                // Only the first match is read; _id is the ad id, so at most one row is expected.
                if (cursor.moveToFirst()) {
                    info = read(cursor);
                }
            } finally {
                cursor.close();
            }
        }
        return info;
    }

    public void insert(AdInfo info) {
        insert(TABLE, toValues(info));
    }

    public void update(AdInfo info) {
        // The row is matched by the object's id. The values also carry _id, which is rewritten
        // with the same value.
        update(TABLE, toValues(info), "_id=?", new String[]{info.getId()});
    }

    public void deleteById(String id) {
        delete(TABLE, "_id=?", new String[]{id});
    }

    public void deleteAll() {
        // With no selection and no arguments, every row in the table is removed.
        delete(TABLE, null, null);
    }

    private ContentValues toValues(AdInfo info) {
        ContentValues values = new ContentValues();
        values.put("_id", info.getId());
        values.put("style", info.getStyle());
        values.put("src", info.getSrc());
        values.put("show_front", info.getShow_front());
        values.put("href", info.getHref());
        // The times and timestamp are stored as longs, the same seconds the entity holds.
        values.put("end_time", info.getEnd_time());
        values.put("start_time", info.getStart_time());
        values.put("ad_tag", info.getAd_tag());
        values.put("timestamp", info.getTimestamp());
        return values;
    }

    private AdInfo read(Cursor cursor) {
        AdInfo info = new AdInfo();
        info.setId(cursor.getString(cursor.getColumnIndexOrThrow("_id")));
        info.setStyle(cursor.getString(cursor.getColumnIndexOrThrow("style")));
        info.setSrc(cursor.getString(cursor.getColumnIndexOrThrow("src")));
        info.setShow_front(cursor.getString(cursor.getColumnIndexOrThrow("show_front")));
        info.setHref(cursor.getString(cursor.getColumnIndexOrThrow("href")));
        info.setEnd_time(cursor.getLong(cursor.getColumnIndexOrThrow("end_time")));
        info.setStart_time(cursor.getLong(cursor.getColumnIndexOrThrow("start_time")));
        info.setAd_tag(cursor.getInt(cursor.getColumnIndexOrThrow("ad_tag")));
        info.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        return info;
    }
}
