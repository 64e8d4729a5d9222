package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.UserAlbumInfo;

import java.util.ArrayList;

/**
 * Captures ArrayList<UserAlbumInfo> for Gson: the cached avatar photos of a profile.
 */
class UserAlbumListTypeToken extends TypeToken<ArrayList<UserAlbumInfo>> {
    UserAlbumListTypeToken(UserInfoDetailFragmentJZ fragment) {}
}
