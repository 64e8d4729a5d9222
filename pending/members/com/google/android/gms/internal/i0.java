package com.google.android.gms.internal;

// Members of com.google.android.gms.internal.i0 that cannot compile yet: they use the chat entities,
// RecentMsgManager, the video call gift panel and the live fragments (ContentFragment, LiveMenuFragment, LiveBeautyConfigFragment),
// which are not in the build yet.

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.RecyclerView;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.fragment.VideoGiftFragment;
import com.obdario.common.activity.CommonVideoPlayActivity;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.RecentMsgManager;
import com.obdario.control.event.ActivityEvent;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.MediaManager;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.BlogImageEntity;
import com.obdario.dynamic.view.Multipic_LookBigImage;
import com.obdario.family.activity.ObdarioFriendActivity;
import com.obdario.live.Fragment.LiveBeautyConfigFragment;
import com.obdario.live.Fragment.LiveMenuFragment;
import com.obdario.live.player.activity.PLVideoTextureViewActivity;
import com.obdario.live.player.activity.VideoPreviewActivity;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.more.view.PhotosActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.user.model.UserInfo;
import com.obdario.user.model.UserPhotos;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.seldalia.jinzuan.R;
import com.obdario.nearby.entity.UserBaseInfo;
import com.obdario.nearby.view.UserInfoDetailActivity;
import java.util.ArrayList;
import java.util.List;
import org.json.JSONObject;

public final class i0 {
    /** A recent entry just saved (or still stored) becomes its conversation's entry in RecentMsgManager. */
    public static void a(RecentMessage recentMessage) {
        RecentMsgManager.getInstance().updateConversation(recentMessage);
    }

    /** The recent entry of the chat with userId takes the state and text of its last message. */
    public static void a(String userId, int state, String message) {
        RecentMsgManager.getInstance().updateConversation(userId, state, message);
    }

    /** The recent entry of the chat with userId shows the new text of its last message. */
    public static void b(String userId, String message) {
        RecentMsgManager.getInstance().updateConversation(userId, message);
    }

    /** The recent entry of the chat with userId takes a state and an unread count. */
    public static void b(String userId, int state, int newNum) {
        RecentMsgManager.getInstance().updateConversation(userId, state, newNum);
    }


    // ---- live room panels ------------------------------------------------------------------

    /**
     * Opens the beauty settings panel in the given container, its changes going to the beauty
     * listener; host is the room overlay the panel opens over (null on the screen before the live).
     */
    public static void a(FragmentManager fragmentManager, Fragment host, int containerId, ChatActionListener beautyListener) {
        LiveBeautyConfigFragment fragment = new LiveBeautyConfigFragment();
        fragment.setListener(beautyListener);
        fragment.setFragmentManager(fragmentManager);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        transaction.replace(containerId, fragment, "LiveBeautyConfigFragment").addToBackStack("LiveBeautyConfigFragment");
        transaction.commitAllowingStateLoss();
    }

    /** Closes the beauty settings panel when it is open. */
    public static void a(FragmentManager fragmentManager, Fragment host) {
        Fragment fragment = fragmentManager.findFragmentByTag("LiveBeautyConfigFragment");
        if (fragment != null) {
            fragmentManager.popBackStack("LiveBeautyConfigFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().remove(fragment).commitAllowingStateLoss();
        }
    }

    /** Opens the room's more-menu (the anchor's) in the given container over the room overlay. */
    public static void a(FragmentManager fragmentManager, ContentFragment host, LiveMenuFragment menuFragment, int containerId) {
        if (menuFragment == null) {
            return;
        }
        menuFragment.setContentFragment(host);
        host.setLiveOverlayVisibility(1);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        transaction.replace(containerId, menuFragment, "LiveMenuFragment").addToBackStack("LiveMenuFragment");
        transaction.commitAllowingStateLoss();
    }

    /** Closes the room's more-menu when it is open, and gives the room overlay its layers back. */
    public static void b(FragmentManager fragmentManager, ContentFragment host) {
        Fragment menu = fragmentManager.findFragmentByTag("LiveMenuFragment");
        if (menu != null) {
            fragmentManager.popBackStack("LiveMenuFragment", FragmentManager.POP_BACK_STACK_INCLUSIVE);
            fragmentManager.beginTransaction().remove(menu).commitAllowingStateLoss();
            host.setLiveOverlayVisibility(0);
        }
    }


    /** Logs the order of the picked pictures, e.g. after one was dragged to another place of the publish grid. */
    public static void a(UserPhotos userPhotos) {
        StringBuilder order = new StringBuilder("ORDER:");
        for (com.obdario.model.entity.DragUserAlbumInfo info : userPhotos.getAlbumInfos()) {
            order.append(info.m_saveName).append(',');
        }
        com.rensavio.android.sdk.utils.log.Logger.debug("Dynamic_PublicActivity", order.toString());
    }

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
     * Whether the server config marks this Android build as under review ("android_review" "1");
     * the message list then shows every conversation unfiltered.
     */
    public static boolean j() {
        com.obdario.common.entity.CDEBean config = ApplicationBase.getServerConfig();
        return config != null && config.getConfig() != null && "1".equals(config.getConfig().getAndroid_review());
    }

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

    /**
     * Saves the picked avatar as a JPEG in the avatar folder, under a name made of the user id and
     * the time; returns that file's path, or null when there is no bitmap or it cannot be written.
     */
    public static String a(Bitmap bitmap, String userId) {
        if (bitmap == null) {
            return null;
        }
        String path = MediaManager.getUserHeadPath(userId + "_" + System.currentTimeMillis() + ".jpg", false);
        CommonUtils.prepareFilePath(path);
        return CommonUtils.saveBitmap(bitmap, path, 0) ? path : null;
    }

    /**
     * Saves the avatar in the avatar folder under the server's file name (small: the "b_" copy);
     * true when it was written.
     */
    public static boolean a(Bitmap bitmap, String fileName, boolean small) {
        if (bitmap == null) {
            return false;
        }
        String path = MediaManager.getUserHeadPath(fileName, small);
        CommonUtils.prepareFilePath(path);
        return CommonUtils.saveBitmap(bitmap, path, 0);
    }

    /**
     * The row of share platforms: hidden when there is nothing to share, otherwise shown with its
     * visible items sharing the row's width equally.
     */
    public static void a(ViewGroup parent, List<ShareEntity> items) {
        if (parent == null) {
            return;
        }
        if (items == null || items.isEmpty()) {
            parent.setVisibility(View.GONE);
            return;
        }
        parent.setVisibility(View.VISIBLE);
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child.getVisibility() == View.VISIBLE && child.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) child.getLayoutParams();
                params.width = 0;
                params.weight = 1;
                child.setLayoutParams(params);
            }
        }
    }

    /**
     * Opens the gift panel of a video call in the given container: gifts go out in the call's
     * room (roomId) from the user (userId, own info anchorUser) to the peer (viceUser) — a gift
     * aimed at oneself goes to the vice user — and the panel reports to listener. animate slides
     * the panel up.
     */
    public static void a(boolean animate, FragmentManager fragmentManager, int containerId, String roomId, String messageTag, String userId, UserInfo anchorUser, UserInfo viceUser, String sourceTag, ChatActionListener listener) {
        VideoGiftFragment fragment = new VideoGiftFragment();
        fragment.setLiveRoomId(roomId);
        fragment.setMessageTag(messageTag);
        fragment.setTargetUserId(userId);
        fragment.setAnchorUser(anchorUser);
        fragment.setViceUser(viceUser);
        fragment.setSourceTag(sourceTag);
        fragment.setFragmentManager(fragmentManager);
        fragment.setActionListener(listener);
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        if (animate) {
            transaction.setCustomAnimations(R.anim.activity_down_to_up, R.anim.activity_up_to_down);
        }
        transaction.replace(containerId, fragment, "VideoGiftFragment").addToBackStack("VideoGiftFragment");
        transaction.commitAllowingStateLoss();
    }

    // ---- avatar and album ----------------------------------------------------------------------

    /**
     * Makes the uploaded picture (imageUrl) the user's avatar on the server, with the avatar
     * verification flag verifyType ("1" in the dynamic version, else "0"); on the calling thread.
     * The event's key is whether the server took it (errno 0 with both avatars); its data the
     * strings [errno, avatar_large, avatar, content]; with loadBitmap, its bitmap is the local
     * picture at localPath.
     */
    public static ActivityEvent a(String imageUrl, String localPath, boolean loadBitmap, String verifyType) {
        String[] data = new String[4];
        data[0] = "-1";
        HttpNet.HttpResult result = ApiRequests.uploadAvatar(imageUrl, verifyType);
        if (result.success && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            JSONObject json = a(result.body, false);
            data[0] = String.valueOf(a(json, "errno", -1));
            data[1] = c(json, "avatar_large");
            data[2] = c(json, "avatar");
            data[3] = c(json, "content");
        }
        boolean saved = "0".equals(data[0]) && data[1] != null && !TextUtils.isEmpty(data[2]);
        ActivityEvent event = new ActivityEvent(saved, data);
        if (loadBitmap && !TextUtils.isEmpty(localPath)) {
            event.setExtra(BitmapFactory.decodeFile(localPath));
        }
        return event;
    }

    /**
     * Gives a flower (isFlower) or an egg to the photo of userId's album, on the calling thread.
     * flowerCount and eggCount are the photo's counts after this praise. The event's third value
     * is whether the server took it (errno 0), its first the server's message.
     */
    public static ActivityEvent a(long photoId, long flowerCount, long eggCount, boolean isFlower, String userId) {
        boolean praised = false;
        String message = "";
        HttpNet.HttpResult result = ApiRequests.praisePhoto(photoId, userId, isFlower);
        if (result.success && result.code == 200 && !TextUtils.isEmpty(result.body)) {
            JSONObject json = a(result.body, false);
            praised = a(json, "errno", -1) == 0;
            message = c(json, "content");
        }
        return new ActivityEvent(praised, praised, message, null);
    }

    /** Sends the picture at imageUrl to a friend: the friend list opens with it as the share body. */
    public static void a(Activity activity, String imageUrl) {
        Intent intent = new Intent(activity, ObdarioFriendActivity.class);
        intent.putExtra("shareBody", imageUrl);
        activity.startActivity(intent);
    }

    /** Whether a story is still being published; a new publish waits until it is done. */
    public static boolean c() {
        return com.rensavio.obdario.commonlibrary.font.UserManager.getInstance().isPublishing();
    }

    /** Opens the posts' videos in the vertical video pager at position. */
    public static void a(Context context, ArrayList<BlogEntity> blogList, int position) {
        Intent intent = new Intent(context, PLVideoTextureViewActivity.class);
        intent.putExtra("blogList", blogList);
        intent.putExtra("position", position);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Plays a post's video (path: the cached file or its address) full screen at once, its cover
     * shown until the first frame. The player needs neither the post's id nor the file type (1 a
     * video) the callers give.
     */
    public static void a(Context context, String path, String blogId, int fileType, String cover) {
        Intent intent = new Intent(context, CommonVideoPlayActivity.class);
        intent.putExtra("videoUrl", path);
        intent.putExtra("videoCoverUrl", cover);
        intent.putExtra("autoPlay", true);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the profile of userid; user gives what is known of it already (its avatar shows at once). */
    public static void a(Context context, String userid, UserBaseInfo user) {
        Intent intent = new Intent(context, UserInfoDetailActivity.class);
        intent.putExtra("userid", userid);
        if (user != null) {
            intent.putExtra("KEY_USERINFODETAIL_AVATAR", user.getAvatar());
        }
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the recorded video at videoPath in VideoPreviewActivity (its only starter), with the given background. */
    public static void a(Activity activity, String videoPath, String background) {
        activity.startActivity(new Intent(activity, VideoPreviewActivity.class).putExtra("videoPath", videoPath).putExtra("background", background));
    }
}
