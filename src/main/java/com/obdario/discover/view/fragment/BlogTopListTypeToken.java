/*
 * Gson type token that carries the generic List<BlogTopEntity> type, which a plain class literal
 * cannot express.
 */
package com.obdario.discover.view.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogTopEntity;

import java.util.List;

class BlogTopListTypeToken extends TypeToken<List<BlogTopEntity>> {

    BlogTopListTypeToken(DiscoverFragment discoverFragment) {
    }
}
