/*
 * Gson type token for List<BlogEntity>, used to parse a JSON array into blog entities.
 */
package com.obdario.dynamic.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

import java.util.List;

class BlogListTypeToken extends TypeToken<List<BlogEntity>> {

    /**
     * The fragment argument is ignored.
     */
    BlogListTypeToken(DynamicListFragment dynamiclistfragment) {
    }
}
