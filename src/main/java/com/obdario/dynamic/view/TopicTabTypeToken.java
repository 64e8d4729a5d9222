/*
 * Gson TypeToken subclass whose superclass captures List<BlogTopicTab>, so JSON can be parsed into
 * that generic list type.
 */
package com.obdario.dynamic.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.dynamic.entity.BlogTopicTab;

import java.util.List;

class TopicTabTypeToken extends TypeToken<List<BlogTopicTab>> {
    TopicTabTypeToken(TopicDetailActivity topicDetailActivity) {
    }
}
