package com.obdario.chat.model.bean;

/** The empty row of a search without hits. */
public class SearchEmptyBean {
}
