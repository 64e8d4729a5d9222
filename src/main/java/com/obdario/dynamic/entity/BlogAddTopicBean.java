package com.obdario.dynamic.entity;

/**
 * The last chip of the publish screen's topic row, which opens the topic list to pick more.
 */
public class BlogAddTopicBean extends BlogTopicBaseBean {
}
