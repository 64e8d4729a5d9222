/*
 * Reads and writes album rows in table ext1_table_3 of the shared database returned by
 * AlbumDatabases.getGlobalDatabase(). The two save methods upsert: they call existsById first,
 * then either insert the row with its _id or update it by _id. The update methods each rewrite
 * only a few columns of one row, and readFromCursor maps a row back onto an album object. Column
 * ext1 ties rows to a user, and the list, bulk delete and sort-order methods filter on it. Every
 * write reports success as the database call's result being greater than zero.
 */
package com.obdario.db.album;

import android.content.ContentValues;
import android.database.Cursor;

import app.log.AppUtils;
import com.obdario.common.entity.CheckRule;
import com.obdario.common.util.CommonUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StringUtil2;
import com.obdario.model.entity.DragUserAlbumInfo;
import com.obdario.model.entity.UserAlbumInfo;

import java.util.ArrayList;

/**
 * 用户相册的本地数据库读写。
 */
public class AlbumDao extends AlbumDatabases{

    /**
     * 保存用户相册。
     *
     * @param albumInfo 用户相册
     * @return true 保存成功 false 保存失败
     */
    public static boolean saveAlbum(UserAlbumInfo albumInfo) {
        ContentValues values = new ContentValues();
        values.put("ext7", albumInfo.m_desc);
        values.put("ext1", albumInfo.m_rensavioName);
        // ext2 is reset to an empty string on every save through this method, while
        // saveAlbumWithSize leaves ext2 untouched.
        values.put("ext2", "");
        values.put("ext6", albumInfo.m_ord);
        values.put("ext5", albumInfo.m_praiseCount);
        values.put("ext8", albumInfo.m_treadCount);
        values.put("ext11", albumInfo.price);
        values.put("ext12", albumInfo.is_praise);
        values.put("ext13", albumInfo.unlock_times);
        values.put("ext14", albumInfo.status);
        values.put("ext15", albumInfo.share);
        // Counts of zero or less and empty URLs are skipped rather than written, so an update
        // keeps the stored ext10, ext9, ext4 and ext3 values and an insert simply leaves those
        // columns unset.
        if (albumInfo.m_myTreadCount > 0) values.put("ext10", albumInfo.m_myTreadCount);
        if (albumInfo.m_myPraiseCount > 0) values.put("ext9", albumInfo.m_myPraiseCount);
        if (!StringUtil2.isEmpty(albumInfo.m_imageNetWorkUrl)) values.put("ext4", albumInfo.m_imageNetWorkUrl);
        if (!StringUtil2.isEmpty(albumInfo.m_icoNetWorkUrl)) values.put("ext3", albumInfo.m_icoNetWorkUrl);
        // The rule object is stored as JSON text with an empty string as the fallback argument; a
        // null rule leaves ext18 as it was on update.
        if(albumInfo.image_rule != null) {
            values.put("ext18", CommonUtils.toJsonOrDefault(albumInfo.image_rule, ""));
        }

        // The existence check and the write are two separate database calls, and _id is put in the
        // values only for inserts, so an update never changes the key. Example: id 42 not found
        // gives an insert with _id=42; if found, the code instead updates where _id=? with the
        // argument "42".
        if (!existsById(albumInfo.m_id)) {
            values.put("_id", albumInfo.m_id);
            return AlbumDatabases.getGlobalDatabase().insert("ext1_table_3", values) > 0;
        }
        else {
            return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(albumInfo.m_id) }) > 0;
        }
    }

    /**
     * 保存用户相册（含宽高）。
     *
     * @param albumInfo 用户相册
     * @return true 保存成功 false 保存失败
     */
    public static boolean saveAlbumWithSize(UserAlbumInfo albumInfo) {
        // Same column mapping and upsert as saveAlbum, except that it also stores width and height
        // in ext16 and ext17 and does not touch ext2.
        ContentValues values = new ContentValues();
        values.put("ext7", albumInfo.m_desc);
        values.put("ext1", albumInfo.m_rensavioName);
        values.put("ext6", albumInfo.m_ord);
        values.put("ext5", albumInfo.m_praiseCount);
        values.put("ext8", albumInfo.m_treadCount);
        values.put("ext11", albumInfo.price);
        values.put("ext12", albumInfo.is_praise);
        values.put("ext13", albumInfo.unlock_times);
        values.put("ext14", albumInfo.status);
        values.put("ext15", albumInfo.share);
        if (albumInfo.m_myTreadCount > 0) {
            values.put("ext10", albumInfo.m_myTreadCount);
        }
        if (albumInfo.m_myPraiseCount > 0) {
            values.put("ext9", albumInfo.m_myPraiseCount);
        }
        if (!StringUtil2.isEmpty(albumInfo.m_imageNetWorkUrl)) {
            values.put("ext4", albumInfo.m_imageNetWorkUrl);
        }
        if (!StringUtil2.isEmpty(albumInfo.m_icoNetWorkUrl)) {
            values.put("ext3", albumInfo.m_icoNetWorkUrl);
        }
        //添加img_size
        values.put("ext16", albumInfo.width);
        // Width and height are written unconditionally, so saving an object whose size is zero
        // replaces a stored size with zero.
        values.put("ext17", albumInfo.height);

        if(albumInfo.image_rule != null) {
            values.put("ext18", CommonUtils.toJsonOrDefault(albumInfo.image_rule, ""));
        }

        if (!existsById(albumInfo.m_id)) {
            values.put("_id", albumInfo.m_id);
            return AlbumDatabases.getGlobalDatabase().insert("ext1_table_3", values) > 0;
        } else {
            return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(albumInfo.m_id) }) > 0;
        }

    }

    /**
     * 当前用户所有相册的排序号加一。
     * @return true 成功 false 失败
     */
    public static boolean incrementSortOrder() {
        // Shifts every row of the logged-in user up by one in ext6, the column listAlbumsForUser
        // sorts on; orders 0, 1, 2 become 1, 2, 3, leaving 0 free for a new first album. The user
        // id is embedded as a SQL string literal with each single quote doubled, so a'b becomes
        // 'a''b'.
        return AlbumDatabases.getGlobalDatabase().execSQL("update ext1_table_3 set ext6=ext6+1 where ext1= '"
                + String.valueOf(ApplicationBase.getUserLoginInfo().getUserid()).replace("'", "''") + "'");
    }
    /**
     * 更新相册价格和状态
     * @param albumId 相册ID
     * @param price   相册价格
     * @param status  状态
     * @return true 更新成功 false 更新失败
     */
    public static boolean updatePriceAndStatus(long albumId , String price, String status) {
        // Only price and status are replaced, and an id with no row gives false.
        ContentValues values = new ContentValues();
        values.put("ext11", price);
        values.put("ext14", status);
        return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(albumId) }) > 0;
    }

    /**
     * 检查相册是否存在。
     *
     * @param albumId 相册ID
     * @return true 存在 false 不存在
     */
    public static boolean existsById(long albumId) {
        Cursor cursor = null;
        try {
            // The null column array selects all columns; the method only needs to know whether any
            // row matches the id.
            cursor = AlbumDatabases.getGlobalDatabase().query("ext1_table_3", (String[])null, "_id=?", new String[] { String.valueOf(albumId) });
            if (cursor == null) {
                return false;
            }

            // Any exception from the query is swallowed and reported as not found, which makes the
            // save methods choose insert.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                return true;
            }
        } catch (Exception e) {
        } finally {
            // Closing is wrapped so that a null cursor cannot throw out of the finally block.
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return false;
    }

    /**
     * 更新相册分享。
     * @param fakeId 相册ID
     * @param share 分享状态
     * @return true 更新成功 false 更新失败
     */
    public static boolean updateShare(long fakeId, String share) {
        ContentValues values = new ContentValues();
        // Only the share column ext15 changes.
        values.put("ext15", share);
        return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(fakeId) }) > 0;
    }

    /**
     * 删除用户的所有相册。
     *
     * @param userId 用户ID
     * @return true 删除成功 false 删除失败
     */
    public static boolean deleteAlbumsForUser(String userId) {
        // Removes every row whose ext1 equals userId, and returns false when the user had no rows.
        return AlbumDatabases.getGlobalDatabase().delete("ext1_table_3", "ext1=?", new String[] { userId }) > 0;
    }

    /**
     * 更新相册的不喜欢数和用户是否添加过不喜欢
     * @return true 成功 false 失败
     */
    public static boolean updateTreadCounts(long albumId, long album_tread_count, long ext8) {
        ContentValues values = new ContentValues();
        values.put("ext8", album_tread_count);
        // The first count goes to ext8, and the parameter named ext8 goes to ext10, the column
        // saveAlbum fills from m_myTreadCount.
        values.put("ext10", ext8);
        return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(albumId) }) > 0;
    }

    /**
     * 删除相册。
     *
     * @param userId 用户ID
     * @param albumIds 需要保存的相册，其他的都删除
     * @return true 删除成功 false 删除失败
     */
    public static boolean deleteOtherAlbums(String userId, String albumIds) {
        // userId is the first bound argument, followed by one argument per kept id, in the same
        // order as the ? placeholders.
        ArrayList<String> args = new ArrayList<String>();
        args.add(userId);
        StringBuilder placeholders = new StringBuilder();
        if (albumIds != null) {
            // Splitting "12, ,34" trims the pieces to 12, an empty piece and 34. The empty piece
            // is skipped, which gives placeholders ?,? and arguments [userId, 12, 34], so the
            // user's rows other than 12 and 34 are deleted. A null or blank list leaves the
            // placeholders empty.
            for (String id : albumIds.split(",")) {
                String trimmed = id.trim();
                if (trimmed.length() == 0) {
                    continue;
                }
                if (placeholders.length() > 0) {
                    placeholders.append(',');
                }
                placeholders.append('?');
                args.add(trimmed);
            }
        }
        return AlbumDatabases.getGlobalDatabase().delete("ext1_table_3",
                AppUtils.concatThree("ext1=? and _id not in(", placeholders.toString(), ")"),
                args.toArray(new String[args.size()])) > 0;
    }

    /**
     * 删除相册。
     *
     * @param albumId 相册ID
     * @return true 删除成功 false 删除失败
     */
    public static boolean deleteById(long albumId) {
        return AlbumDatabases.getGlobalDatabase().delete("ext1_table_3", "_id=?", new String[] { String.valueOf(albumId) }) > 0;
    }

    /**
     * 更新相册顺序。
     *
     * @param albumId 相册ID
     * @param position 相册排序号
     * @return true 更新成功 false 更新失败
     */
    public static boolean updateOrder(long albumId, int position) {
        ContentValues values = new ContentValues();
        // Writes the sort position directly; unlike incrementSortOrder, it touches only this one
        // row.
        values.put("ext6", position);
        return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(albumId) }) > 0;
    }

    /**
     * 更新相册的喜欢数和用户是否添加过喜欢
     * @return true 成功 false 失败
     */
    public static boolean updatePraiseCounts(long albumId, long album_praise_count, long ext9) {
        ContentValues values = new ContentValues();
        values.put("ext5", album_praise_count);
        values.put("ext9", ext9);
        // Also sets ext12, read back as is_praise, to "1", whereas updateTreadCounts leaves ext12
        // alone.
        values.put("ext12", "1");
        return AlbumDatabases.getGlobalDatabase().update("ext1_table_3", values, "_id=?", new String[] { String.valueOf(albumId) }) > 0;
    }

    /**
     * 按排序号读取用户的相册列表，没有时返回 null。
     */
    public static ArrayList<DragUserAlbumInfo> listAlbumsForUser(String userId) {
        ArrayList<DragUserAlbumInfo> albumInfos = null;
        Cursor cursor = null;
        try {
            // Only this user's rows are read, ordered by ext6 ascending.
            cursor = AlbumDatabases.getGlobalDatabase().queryWithFactory(null, false, "ext1_table_3", null, "ext1=?", new String[] { userId }, null, null, "ext6 ASC", null);
            if (cursor == null) {
                return albumInfos;
            }
            // Returns null rather than an empty list when there are no rows, when the cursor is
            // null or when the query throws (the exception is logged first), so callers must check
            // for null.
            if (cursor.getCount() > 0 && cursor.moveToFirst()) {
                albumInfos = new ArrayList<DragUserAlbumInfo>();

                do {
                    DragUserAlbumInfo photoInfo = new DragUserAlbumInfo();
                    // Each row fills a fresh DragUserAlbumInfo, which readFromCursor accepts as a
                    // UserAlbumInfo.
                    readFromCursor(cursor, photoInfo);
                    albumInfos.add(photoInfo);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        } finally {
            try {
                cursor.close();
            } catch (Exception e) {
            }
        }

        return albumInfos;
    }

    static boolean readFromCursor(Cursor cursor, UserAlbumInfo albumInfo) {
        // Numeric columns are read as strings and parsed by StringUtil2 with a fallback argument
        // of 0; for example, an ext8 value that cannot be parsed gives m_treadCount the fallback
        // 0.
        albumInfo.m_id = StringUtil2.toLong(cursor.getString(cursor.getColumnIndex("_id")), 0L);
        albumInfo.m_rensavioName = cursor.getString(cursor.getColumnIndex("ext1"));
        albumInfo.m_icoNetWorkUrl = cursor.getString(cursor.getColumnIndex("ext3"));
        albumInfo.m_imageNetWorkUrl = cursor.getString(cursor.getColumnIndex("ext4"));
        albumInfo.m_desc = cursor.getString(cursor.getColumnIndex("ext7"));
        albumInfo.m_treadCount = StringUtil2.toInteger(cursor.getString(cursor.getColumnIndex("ext8")), 0).intValue();
        albumInfo.m_praiseCount = StringUtil2.toInteger(cursor.getString(cursor.getColumnIndex("ext5")), 0).intValue();
        albumInfo.m_myPraiseCount = StringUtil2.toInteger(cursor.getString(cursor.getColumnIndex("ext9")), 0).intValue();
        albumInfo.m_myTreadCount = StringUtil2.toInteger(cursor.getString(cursor.getColumnIndex("ext10")), 0).intValue();
        albumInfo.m_ord = StringUtil2.toInteger(cursor.getString(cursor.getColumnIndex("ext6")), 0);
        albumInfo.price = cursor.getString(cursor.getColumnIndex("ext11"));
        albumInfo.is_praise = cursor.getString(cursor.getColumnIndex("ext12"));
        albumInfo.unlock_times = cursor.getString(cursor.getColumnIndex("ext13"));
        albumInfo.status = cursor.getString(cursor.getColumnIndex("ext14"));
        albumInfo.share = cursor.getString(cursor.getColumnIndex("ext15"));
        // Width and height are read with getInt rather than parsed from text like the other
        // numbers.
        albumInfo.width = cursor.getInt(cursor.getColumnIndex("ext16"));
        albumInfo.height = cursor.getInt(cursor.getColumnIndex("ext17"));
        String image_rule = cursor.getString(cursor.getColumnIndex("ext18"));
        // A blank ext18 leaves image_rule as it already was on the passed object instead of
        // setting it to null; otherwise the JSON is parsed back into a CheckRule.
        if(com.rensavio.android.sdk.helper.CommonUtils.isNotBlank(image_rule)) {
            albumInfo.image_rule = CommonUtils.fromJsonOrNull(image_rule, CheckRule.class);
        }
        // Returns true unconditionally.
        return true;
    }
}
