// Stand-in for PictureSelector (com.luck.picture.lib): the picker screen; hands the pick to the system's media picker, then reads each picked item from the media store, cuts and compresses images as the settings ask, and returns them as LocalMedia.
package com.luck.picture.lib;

import android.app.Activity;
import android.content.ClipData;
import android.content.ContentResolver;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.webkit.MimeTypeMap;

import com.luck.picture.lib.compress.Luban;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class PictureSelectorActivity extends BasePictureActivity {
    private static final int PICK = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            // Unlike the library, which shows its own gallery grid, this stub hands the pick to
            // the system picker through ACTION_GET_CONTENT, so settings that only shape that grid,
            // such as theme, imageSpanCount, isCamera, previewImage and showNumber, are stored but
            // never read here.
            startActivityForResult(pickIntent(PictureSelectionConfig.getInstance()), PICK);
        }
    }

    static Intent pickIntent(PictureSelectionConfig config) {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        boolean video = config.onlyVideo || config.mimeType == PictureMimeType.ofVideo();
        boolean image = !config.onlyVideo && config.mimeType == PictureMimeType.ofImage();
        if (video) {
            intent.setType("video/*");
        } else if (image) {
            intent.setType("image/*");
        } else {
            intent.setType("*/*");
            String[] both = config.defaultTab == 1 ? new String[]{"video/*", "image/*"} : new String[]{"image/*", "video/*"};
            intent.putExtra(Intent.EXTRA_MIME_TYPES, both);
        }
        intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, config.selectionMode == PictureConfig.MULTIPLE && config.maxSelectNum > 1);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK) {
            return;
        }
        ArrayList<LocalMedia> picked = resultCode == Activity.RESULT_OK && data != null
                ? read(PictureSelectionConfig.getInstance(), uris(data)) : new ArrayList<>();
        if (picked.isEmpty() || picked.size() < PictureSelectionConfig.getInstance().minSelectNum) {
            setResult(Activity.RESULT_CANCELED);
        } else {
            setResult(Activity.RESULT_OK, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, picked));
        }
        finish();
    }

    private static List<Uri> uris(Intent data) {
        List<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        if (clip != null) {
            for (int i = 0; i < clip.getItemCount(); i++) {
                if (clip.getItemAt(i).getUri() != null) {
                    uris.add(clip.getItemAt(i).getUri());
                }
            }
        } else if (data.getData() != null) {
            uris.add(data.getData());
        }
        return uris;
    }

    ArrayList<LocalMedia> read(PictureSelectionConfig config, List<Uri> uris) {
        ArrayList<LocalMedia> picked = new ArrayList<>();
        int max = config.selectionMode == PictureConfig.SINGLE ? 1 : Math.max(1, config.maxSelectNum);
        for (Uri uri : uris) {
            if (picked.size() >= max) {
                break;
            }
            LocalMedia media = describe(uri);
            if (media == null) {
                continue;
            }
            boolean video = media.getMimeType() == PictureMimeType.ofVideo();
            if (video && config.videoConfig != null && !config.videoConfig.accepts(media.getDuration())) {
                continue;
            }
            if (!video && PictureMimeType.isGif(media.getPictureType()) && !config.isGif) {
                continue;
            }
            if (!video && config.enableCrop && config.selectionMode == PictureConfig.SINGLE) {
                // The library opens a crop screen where the user moves the frame; this stub shows
                // nothing and cuts the centred part of the asked aspect, so showCropGrid and
                // hideBottomControls have no effect.
                cut(config, media);
            }
            if (!video && config.isCompress) {
                // The library uses synOrAsy to choose between compressing synchronously and
                // asynchronously; this stub ignores it and always compresses here, inside
                // onActivityResult, before finishing.
                compress(config, media);
            }
            media.setChecked(true);
            picked.add(media);
        }
        return picked;
    }

    /** Path, type, size and measures of one picked item; null when it cannot be read. */
    private LocalMedia describe(Uri uri) {
        ContentResolver resolver = getContentResolver();
        String type = resolver.getType(uri);
        String path = null;
        String name = null;
        long size = 0;
        if ("file".equals(uri.getScheme())) {
            path = uri.getPath();
        } else {
            try (Cursor cursor = resolver.query(uri, null, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int data = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    int display = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    int bytes = cursor.getColumnIndex(OpenableColumns.SIZE);
                    path = data >= 0 ? cursor.getString(data) : null;
                    name = display >= 0 ? cursor.getString(display) : null;
                    size = bytes >= 0 ? cursor.getLong(bytes) : 0;
                }
            } catch (RuntimeException e) {
                path = null;
            }
        }
        if (path == null || !new File(path).canRead()) {
            path = copy(uri, name);
        }
        if (path == null) {
            return null;
        }
        File file = new File(path);
        if (type == null) {
            String extension = MimeTypeMap.getFileExtensionFromUrl(file.getName());
            type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension == null ? "" : extension.toLowerCase());
        }
        if (type == null) {
            return null;
        }
        boolean video = type.startsWith("video/");
        if (!video && !type.startsWith("image/")) {
            return null;
        }
        LocalMedia media = new LocalMedia(path, 0, video ? PictureMimeType.ofVideo() : PictureMimeType.ofImage(), type);
        media.setSize(size > 0 ? size : file.length());
        if (video) {
            MediaMetadataRetriever retriever = new MediaMetadataRetriever();
            try {
                retriever.setDataSource(path);
                media.setDuration(parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)));
                media.setWidth((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH)));
                media.setHeight((int) parse(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT)));
            } catch (RuntimeException e) {
                // unreadable metadata: duration and measures stay 0
            } finally {
                try {
                    retriever.release();
                } catch (IOException | RuntimeException ignored) {
                }
            }
        } else {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            media.setWidth(Math.max(0, bounds.outWidth));
            media.setHeight(Math.max(0, bounds.outHeight));
        }
        return media;
    }

    private static long parse(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Copies content that has no readable file into the cache; null when it cannot be read. */
    private String copy(Uri uri, String name) {
        File dir = new File(getCacheDir(), "picture_selector");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return null;
        }
        String safe = name == null ? "media" : name.replaceAll("[^A-Za-z0-9._-]", "_");
        File out = new File(dir, System.currentTimeMillis() + "_" + safe);
        try (InputStream in = getContentResolver().openInputStream(uri); OutputStream os = new FileOutputStream(out)) {
            if (in == null) {
                return null;
            }
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                os.write(buffer, 0, n);
            }
            return out.getAbsolutePath();
        } catch (IOException | RuntimeException e) {
            out.delete();
            return null;
        }
    }

    /** Cuts the largest centred part of the asked aspect (x:y) and scales it to cropWH when that is set. */
    private void cut(PictureSelectionConfig config, LocalMedia media) {
        Bitmap source = BitmapFactory.decodeFile(media.getPath());
        if (source == null) {
            return;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int cw = w;
        int ch = h;
        if (config.aspectRatioX > 0 && config.aspectRatioY > 0) {
            if ((long) w * config.aspectRatioY > (long) h * config.aspectRatioX) {
                cw = (int) ((long) h * config.aspectRatioX / config.aspectRatioY);
            } else {
                ch = (int) ((long) w * config.aspectRatioY / config.aspectRatioX);
            }
        }
        Bitmap cut = Bitmap.createBitmap(source, (w - cw) / 2, (h - ch) / 2, Math.max(1, cw), Math.max(1, ch));
        if (config.cropWidth > 0 && config.cropHeight > 0) {
            cut = Bitmap.createScaledBitmap(cut, config.cropWidth, config.cropHeight, true);
        }
        File dir = new File(getCacheDir(), "picture_selector");
        File out = new File(dir, "cut_" + System.currentTimeMillis() + ".jpg");
        if ((dir.isDirectory() || dir.mkdirs())) {
            try (OutputStream os = new FileOutputStream(out)) {
                cut.compress(Bitmap.CompressFormat.JPEG, 90, os);
                media.setCutPath(out.getAbsolutePath());
                media.setCut(true);
                media.setWidth(cut.getWidth());
                media.setHeight(cut.getHeight());
            } catch (IOException e) {
                out.delete();
            }
        }
    }

    private void compress(PictureSelectionConfig config, LocalMedia media) {
        String source = media.isCut() ? media.getCutPath() : media.getPath();
        try {
            File out = Luban.with(this).ignoreBy(config.minimumCompressSize).handle(source);
            media.setCompressPath(out.getAbsolutePath());
            media.setCompressed(true);
        } catch (IOException e) {
            media.setCompressed(false);
        }
    }
}
