// Stand-in for PictureSelector (com.luck.picture.lib): the Uri of a local file, from the media store where it is listed there.
package com.luck.picture.lib.tools;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;

public final class UriUtil {
    private UriUtil() {
    }

    /** type 2 looks among videos, any other among images; a web address is parsed as it is. */
    public static Uri getUriFromFilePath(Context context, String path, int type) {
        if (path == null) {
            return null;
        }
        if (path.startsWith("http://") || path.startsWith("https://") || path.startsWith("content://")) {
            return Uri.parse(path);
        }
        Uri table = type == 2 ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        if (context != null) {
            try (Cursor cursor = context.getContentResolver().query(table, new String[]{MediaStore.MediaColumns._ID},
                    MediaStore.MediaColumns.DATA + "=?", new String[]{path}, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    return ContentUris.withAppendedId(table, cursor.getLong(0));
                }
            } catch (RuntimeException e) {
                // not readable from the media store: the file's own Uri below
            }
        }
        return Uri.fromFile(new File(path));
    }
}
