/*
 * Keeps two small helpers for dialogs and menus: enums naming dialog icons, button layouts and
 * button picks, and a store of "new" flags for menu entries. `setNewTip` and `isNewTip` share one
 * lazily created `SharedPreferences` file named "_new", keyed by the `AppNewTipType` constant
 * name. Whichever of the two runs first creates that shared instance, and later calls reuse it.
 */
package com.obdario.common.dialog;

import android.content.Context;
import android.content.SharedPreferences;

import com.rensavio.obdario.commonlibrary.font.PrefsFile;
import com.obdario.control.init.ApplicationBase;

public class CustomzieHelp {


    /**
     * Stays null until the first `setNewTip` or `isNewTip` call and is then reused by both.
     */
    private static SharedPreferences prefs;


    public enum DialogsIco {
        Error(),
        General(),
        Warning(),
        LoadIng(),
        Logo(),
        None(),
        BigLoadIng(),
        ;
    }

    public enum DialogType {
        ok,
        cancel,
        ok_cancel,
        ok_cancel_retry,
        None,;
    }

    public enum DialogPick {
        ok,
        cancel,
        retry,
        set,;

        /**
         * Maps any object to a pick through its `toString()`, which must match a constant name
         * exactly: "ok" gives `ok`, while "OK" or "x" makes `valueOf` throw, and that throw is
         * turned into null. A null value also gives null.
         */
        public static DialogPick valueOfObject(Object value) {
            if (value == null) {
                return null;
            }
            try {
                return DialogPick.valueOf(value.toString());
            } catch (Exception e) {
                return null;
            }
        }
    }


    public enum AppNewTipType {
        NONE,
        Set_Tab_More,
        Set_Tab_Contact,
        Set_Tab_Call,
        Setting_More_Skill,
        Setting_More_KeyBoard,
        Setting_More_CallSet,
        Setting_More_Shared,
        Setting_More_Default_Set, //默认设置
        Setting_More_Match_Set, //缘分配置
        Setting_More_About,
        Setting_More_Video,//视频会话
    }


    /**
     * Stores the flag under the enum constant's name, so renaming a constant orphans its stored
     * value. `commit()` writes synchronously before returning.
     */
    public static void setNewTip(AppNewTipType appNewTipType, boolean isNew) {
        if (prefs == null) {
            PrefsFile builder = new PrefsFile(ApplicationBase.instance, 1);
            builder.setName("_new");
            builder.setMode(Context.MODE_PRIVATE);
            prefs = builder.getPreferences();
        }
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(appNewTipType.name(), isNew);
        editor.commit();
    }


    /**
     * Returns false for any type never stored, so entries count as not new until `setNewTip(type,
     * true)` runs.
     */
    public static boolean isNewTip(AppNewTipType appNewTipType) {
        if (prefs == null) {
            PrefsFile builder = new PrefsFile(ApplicationBase.instance, 1);
            builder.setName("_new");
            prefs = builder.getPreferences();
        }
        return prefs.getBoolean(appNewTipType.name(), false);
    }

}
