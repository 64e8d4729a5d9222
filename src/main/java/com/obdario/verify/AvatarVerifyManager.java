/*
 * A lazily created singleton keeps the type in a field backed by preferences. setVerifyType writes
 * both the field and preferences. isDynamicVersion reads preferences only while the field is still
 * null.
 */
package com.obdario.verify;

import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

/**
 * 头像认证的方式：服务端配置 avatar_verify_type 下发，"1" 为动态版（动态头像认证），其它为普通版。
 * 配置随登录下发并保存，下次启动仍按上次的方式。
 */
public class AvatarVerifyManager {

    private static final String KEY_VERIFY_TYPE = "login_KEY_AVATAR_VERIFY_TYPE";

    /**
     * volatile, together with the second null check inside the lock, makes concurrent first calls
     * share a single instance.
     */
    private static volatile AvatarVerifyManager instance;

    private String verifyType;

    public static AvatarVerifyManager getInstance() {
        if (instance == null) {
            synchronized (AvatarVerifyManager.class) {
                if (instance == null) {
                    instance = new AvatarVerifyManager();
                }
            }
        }
        return instance;
    }

    public void setVerifyType(String verifyType) {
        this.verifyType = verifyType;
        PreferenceHelper.getInstance().putString(KEY_VERIFY_TYPE, verifyType);
    }

    /** 动态版头像认证 */
    public boolean isDynamicVersion() {
        if (verifyType == null) {
            verifyType = PreferenceHelper.getInstance().getString(KEY_VERIFY_TYPE);
        }
        // Comparing from the "1" literal gives false for a null value instead of throwing.
        return "1".equals(verifyType);
    }
}
