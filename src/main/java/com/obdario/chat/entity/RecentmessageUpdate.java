package com.obdario.chat.entity;

/** A change to one recent conversation, posted to the recent message list. */
public class RecentmessageUpdate {
}
