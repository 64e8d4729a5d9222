package com.obdario.dynamic.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogEntity;

/**
 * 动态实体类Token
 */
class BlogEntityTypeToken extends TypeToken<BlogEntity> {

    /**
     * 构造函数
     *
     */
    BlogEntityTypeToken(Dynamic_Details_Activity activity) {
    }
}
