package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * Captures List<UserInfo.CertificationInfo> for Gson: the cached certification entries.
 */
class CertificationInfoTypeToken extends TypeToken<List<UserInfo.CertificationInfo>> {
    CertificationInfoTypeToken(UserInfoDetailFragmentJZ fragment) {}
}
