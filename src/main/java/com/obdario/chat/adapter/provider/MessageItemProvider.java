package com.obdario.chat.adapter.provider;

/**
 * Gives the chat list the row of one kind of message; ChatMessageAdapter2 keeps one per view type
 * (itemProviders). No provider is registered yet: the rows come from the bubble adapters.
 */
public interface MessageItemProvider {
}
