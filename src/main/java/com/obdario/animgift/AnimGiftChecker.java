package com.obdario.animgift;

import com.obdario.chat.dao.GiftDownloadDao;
import com.obdario.common.util.StorageManager;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveAnimBean;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

/**
 * Tells which gifts play a downloaded animation and of which kind. The animated gifts are the
 * "gift" rows of the download table; the kind is read from the unpacked folder
 * giftGiftsDir/anim_gift_<id>: an .svga file plays on the SVGA layout (a fire balloon when its
 * name says so), picture frames play frame by frame. A car gift with no downloaded car picture is
 * drawn from the pictures bundled with the app.
 */
public class AnimGiftChecker {

    private static int fireBalloonPlays;

    /** Ids of the gifts whose animation is in the download table. */
    public static Set<String> getAnimGiftIds() {
        Set<String> ids = new HashSet<>();
        if (ApplicationBase.getUserLoginInfo() == null) {
            return ids;
        }
        GiftDownloadDao dao = GiftDownloadDao.getInstance(ApplicationBase.getUserLoginInfo().getUserid());
        if (dao == null) {
            return ids;
        }
        for (LiveAnimBean bean : dao.listGifts()) {
            if ("gift".equals(bean.type) && bean.id != null) {
                ids.add(bean.id);
            }
        }
        return ids;
    }

    public static boolean isSvgaGift(String giftId) {
        return findFile(giftId, ".svga", null) != null;
    }

    public static boolean isFireBalloonGift(String giftId) {
        return findFile(giftId, ".svga", "balloon") != null;
    }

    /** A gift whose folder holds picture frames and no SVGA file. */
    public static boolean isFrameAnimGift(String giftId) {
        return !isSvgaGift(giftId) && findFile(giftId, ".png", null) != null;
    }

    /** A car gift whose own car picture is not downloaded draws the bundled car. */
    public static boolean isBuiltIn(String giftId) {
        return !new File(giftDir(giftId), "car.png").exists();
    }

    /** Counts the fire balloons played since start. */
    public static synchronized void onFireBalloonPlay() {
        fireBalloonPlays++;
    }

    private static File giftDir(String giftId) {
        return new File(StorageManager.giftGiftsDir + "anim_gift_" + giftId);
    }

    private static File findFile(String giftId, String suffix, String namePart) {
        if (giftId == null) {
            return null;
        }
        File[] files = giftDir(giftId).listFiles();
        if (files == null) {
            return null;
        }
        for (File file : files) {
            String name = file.getName().toLowerCase();
            if (name.endsWith(suffix) && (namePart == null || name.contains(namePart))) {
                return file;
            }
        }
        return null;
    }
}
