package com.obdario.chat.adapter;

/**
 * Listens to the rows of the chat list (ChatMessageAdapter2.itemListener). The rows report their
 * actions through the adapter's ChatActionListener2; nothing is sent here yet.
 */
public interface ChatItemListener {
}
