package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogBaseEntity;

import java.util.ArrayList;

/**
 * Captures ArrayList<BlogBaseEntity> for Gson: the cached blog list of a profile.
 */
class UserAlbumTypeToken extends TypeToken<ArrayList<BlogBaseEntity>> {
    UserAlbumTypeToken(UserInfoDetailFragmentJZ fragment) {}
}
