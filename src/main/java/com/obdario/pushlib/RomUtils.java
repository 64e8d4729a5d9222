package com.obdario.pushlib;

import android.os.Build;

import java.util.Locale;

/**
 * Which vendor system the phone runs, for the vendor push channel and the vendor's permission
 * screens: "sys_emui" (Huawei, Honor), "sys_miui" (Xiaomi, Redmi), "sys_flyme" (Meizu),
 * "sys_oppo" (OPPO, realme, OnePlus), "sys_vivo" (vivo), else "sys_other".
 */
public final class RomUtils {

    private RomUtils() {
    }

    public static String getRomType() {
        String maker = (Build.MANUFACTURER == null ? "" : Build.MANUFACTURER).toLowerCase(Locale.ROOT);
        String brand = (Build.BRAND == null ? "" : Build.BRAND).toLowerCase(Locale.ROOT);
        if (is(maker, brand, "huawei", "honor")) {
            return "sys_emui";
        }
        if (is(maker, brand, "xiaomi", "redmi")) {
            return "sys_miui";
        }
        if (is(maker, brand, "meizu")) {
            return "sys_flyme";
        }
        if (is(maker, brand, "oppo", "realme", "oneplus")) {
            return "sys_oppo";
        }
        if (is(maker, brand, "vivo")) {
            return "sys_vivo";
        }
        return "sys_other";
    }

    private static boolean is(String maker, String brand, String... names) {
        for (String name : names) {
            if (maker.contains(name) || brand.contains(name)) {
                return true;
            }
        }
        return false;
    }
}
