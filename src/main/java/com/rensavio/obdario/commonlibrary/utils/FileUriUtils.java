/*
 * Turns a file path into a Uri and prefers a MediaStore content Uri. getUri first checks a static
 * cache keyed by path. Paths under the app or private directories get file Uris. Any other path is
 * looked up by absolute path in the MediaStore table that getContentUri picks by type, with a file
 * Uri as fallback. A path resolved before returns its cached Uri without querying again.
 */
package com.rensavio.obdario.commonlibrary.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.MimeTypeMap;

import androidx.core.content.FileProvider;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.PathConstant;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FileUriUtils {

    /**
     * Only getUri fills this map, and nothing in this class removes entries, so a stored Uri is
     * reused for the rest of the process.
     */
    private static Map<String, Uri> uriCache = new HashMap<>();

    public static Uri getUri(Context context, String path, int type) {
        Uri cacheUri = uriCache.get(path);
        if (cacheUri == null) {
            path = CommonUtils.emptyIfNull(path);
            //兼容
            if (path.startsWith(PathConstant.APP_PATH) || path.startsWith(CommonUtils.emptyIfNull(PathConstant.getPrivatePath()))) {
                cacheUri = Uri.fromFile(new File(path));
            } else {
                File file = new File(path);
                String absPath = file.getAbsolutePath();
                Uri uri = getContentUri(type);
                Cursor cursor = null;
                try {
                    // Finds the row whose DATA column equals the absolute path. Both _ID constants
                    // name the same "_id" column.
                    cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID},
                            MediaStore.Images.Media.DATA + "=? ", new String[]{absPath}, null);
                    if (cursor != null && cursor.moveToFirst()) {
                        int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                        Uri baseUri = uri;
                        // The row id is appended to the table Uri. For example, id 42 in the video
                        // table gives that table's Uri ending in /42.
                        cacheUri = Uri.withAppendedPath(baseUri, "" + id);
                    } else {
                        // the result is not used; the file Uri below is taken instead
                        getFileProviderUri(context, file);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (cursor != null) {
                        cursor.close();
                    }
                }
            }
            // This is reached when no row matched or the query threw, so the value cached below is
            // never null.
            if (cacheUri == null) {
                cacheUri = Uri.fromFile(new File(path));
            }
            if (cacheUri != null) {
                uriCache.put(path, cacheUri);
            }
        }


        return cacheUri;
    }

    /**
     * Type 2 selects video and 3 selects audio. Any other value, including 1, selects images.
     */
    public static Uri getContentUri(int type) {
        Uri uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        switch (type) {
            case 2:
                uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                break;
            case 3:
                uri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                break;
        }
        return uri;
    }

    /**
     * 获取媒体库的URI，没有则获取FileProvider的URI
     *
     * @param context
     * @param file
     * @return
     */
    private static Uri getFileProviderUri(Context context, File file) {
        Uri uri = null;
        String path = file.getAbsolutePath();
        String extString = MimeTypeMap.getFileExtensionFromUrl(path);
        String typeString = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extString);
        // The type comes from the extension's MIME type. "clip.mp4" maps to video/mp4 and type 2,
        // while unknown or non-media types stay 1.
        int type = 1;

        if (typeString == null) {
        } else if (typeString.startsWith("image/")) {
        } else if (typeString.startsWith("video/")) {
            type = 2;
        } else if (typeString.startsWith("audio/")) {
            type = 3;
        }

        uri = getContentUri(type);
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.Images.Media._ID},
                    MediaStore.Images.Media.DATA + "=? ", new String[]{path}, null);
            if (cursor != null && cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                Uri baseUri = uri;
                return Uri.withAppendedPath(baseUri, "" + id);
            } else {
                // With no MediaStore row, an existing file gets a FileProvider Uri under the
                // authority package name plus ".fileprovider"; a missing file yields null.
                if (file.exists()) {
                    return FileProvider.getUriForFile(AppContext.context, AppContext.context.getPackageName() + ".fileprovider", file);
                } else {
                    return null;
                }
            }
        } catch (Exception e) {
            // Any failure returns null, including FileProvider rejecting a file outside its
            // configured paths. The finally block still closes the cursor.
            e.printStackTrace();
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
