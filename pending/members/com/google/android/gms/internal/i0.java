package com.google.android.gms.internal;

// Members of com.google.android.gms.internal.i0 that cannot compile yet: they use classes that are
// not in the build yet (BlogEntity, UserPhotos, the big-picture screen). Move each member into
// src/main/java's i0 once what it uses is in the build.

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.user.model.UserPhotos;

import java.util.List;

public final class i0 {

    /**
     * Opens pictures in the big-picture screen at {@code page} for a result under
     * {@code requestCode}. {@code formIndex}: 0 choosing, 1 viewing, 2 deleting; {@code chooseSize}
     * 0 turns on single choice.
     */
    public static void a(Activity activity, int requestCode, UserPhotos userPhotos, int page, int formIndex,
                         int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(activity, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", userPhotos);
        intent.putExtra("curretPage", page);
        intent.putExtra("formIndex", formIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Keeps where the post's video cover stands on screen on its first picture, so the viewer
     * opened next can zoom from there.
     */
    public static void a(BlogEntity blog, View cover) {
        if (blog == null || blog.getPictures() == null || blog.getPictures().isEmpty()) {
            return;
        }
        blog.getPictures().get(0).setImageViewInfo(a(cover));
    }

    /**
     * Keeps on each of the post's pictures where its cell of the picture grid stands on screen,
     * so the viewer opened next can zoom from there. Pictures without a laid-out cell keep what
     * they had.
     */
    public static void a(RecyclerView grid, List<BlogImageEntity> pictures, BlogEntity blog) {
        if (grid == null || pictures == null) {
            return;
        }
        for (int i = 0; i < pictures.size(); i++) {
            RecyclerView.ViewHolder holder = grid.findViewHolderForAdapterPosition(i);
            if (holder != null) {
                pictures.get(i).setImageViewInfo(a(holder.itemView));
            }
        }
        if (blog != null && blog.getPictures() != pictures && blog.getPictures() != null) {
            for (int i = 0; i < pictures.size() && i < blog.getPictures().size(); i++) {
                blog.getPictures().get(i).setImageViewInfo(pictures.get(i).getImageViewInfo());
            }
        }
    }
}
