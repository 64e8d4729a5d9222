package com.google.android.gms.internal;

// Members of com.google.android.gms.internal.i0 that cannot compile yet: they use classes that are
// not in the build yet (the album and big-picture screens, UserPhotos, BlogEntity, the user info
// parser, ActivityEvent). Move each member into src/main/java's i0 once what it uses is in the
// build.

import android.content.Intent;
import android.text.TextUtils;

import com.obdario.control.event.ActivityEvent;
import com.obdario.control.init.ApplicationBase;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.more.view.PhotosActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;

public final class i0 {

    // ---- screens ----------------------------------------------------------------------------

    /**
     * Opens a user's album browser at {@code page}. {@code fromIndex} tells the browser which
     * screen opened it (1 the profile header, 2 the album, 6 "about me", ...).
     */
    public static void a(UserPhotos userPhotos, int page, String nickname, int fromIndex) {
        a(userPhotos, page, nickname, fromIndex, null, null);
    }

    /**
     * As above, for a screen that also knows whether the owner is a friend and the owner's
     * gender; null values are not passed on.
     */
    public static void a(UserPhotos userPhotos, int page, String nickname, int fromIndex, String isFriend, String gender) {
        Intent intent = new Intent(ApplicationBase.instance, PhotosActivity.class);
        intent.putExtra("userPhotos", userPhotos);
        intent.putExtra("curretPage", page);
        intent.putExtra("userNickname", nickname);
        intent.putExtra("KEY_PHOTOS_FROM_INDEX", fromIndex);
        if (isFriend != null) {
            intent.putExtra("KEY_PHOTOS_IS_FRIEND", isFriend);
        }
        if (gender != null) {
            intent.putExtra("KEY_PHOTOS_GENDER", gender);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationBase.instance.startActivity(intent);
    }

    /**
     * Opens a post's pictures in the big-picture screen at {@code page}. {@code formIndex}: 0
     * choosing, 1 viewing, 2 deleting; {@code chooseSize} 0 turns on single choice.
     */
    public static void a(UserPhotos userPhotos, int page, int formIndex, int chooseSize, BlogEntity blogEntity) {
        Intent intent = new Intent(ApplicationBase.instance, Multipic_LookBigImage.class);
        intent.putExtra("userPhotos", userPhotos);
        intent.putExtra("curretPage", page);
        intent.putExtra("formIndex", formIndex);
        intent.putExtra("chooseSize", chooseSize);
        intent.putExtra("blogEntity", blogEntity);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ApplicationBase.instance.startActivity(intent);
    }

    // ---- users ------------------------------------------------------------------------------

    /**
     * Loads a user's info from the server, on the calling thread. The event's key is whether a
     * user with an id came back, its value that user (or null).
     */
    public static ActivityEvent j(String userId) {
        HttpNet.HttpResult result = ApiRequests.getUserInfo(userId);
        UserInfo userInfo = null;
        if (result.success && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            userInfo = new GoldCoinJsonParser().parseUserInfo(result.body);
        }
        boolean loaded = userInfo != null && !TextUtils.isEmpty(userInfo.getUserid());
        return new ActivityEvent(loaded, userInfo);
    }

    // ---- live -------------------------------------------------------------------------------

    /** Whether a room's live model is the plain one: none given, or "0". */
    public static boolean u(String liveModel) {
        return liveModel == null || "0".equals(liveModel);
    }

    /** Whether a room's live model is "1"; the streaming screens make their beauty manager for it. */
    public static boolean t(String liveModel) {
        return "1".equals(liveModel);
    }
}
