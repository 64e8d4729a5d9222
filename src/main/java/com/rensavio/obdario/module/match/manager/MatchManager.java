package com.rensavio.obdario.module.match.manager;

import java.io.Serializable;

/**
 * Holds the match the user is in (the chat list's match row opens its link). Cleared by reset when
 * the account signs out. Nothing in the app sets a match yet, so getCurrentMatch
 * gives null until the match flow stores one.
 */
public class MatchManager {

    private static volatile MatchManager instance;

    /** A running match: the link (tag) its chat-list row opens. */
    public static class Match implements Serializable {
        private static final long serialVersionUID = 1L;
        private String tag;

        public String getTag() {
            return tag;
        }
    }

    private Match currentMatch;

    public static MatchManager getInstance() {
        if (instance == null) {
            synchronized (MatchManager.class) {
                if (instance == null) {
                    instance = new MatchManager();
                }
            }
        }
        return instance;
    }

    public synchronized Match getCurrentMatch() {
        return currentMatch;
    }

    public synchronized void reset() {
        currentMatch = null;
    }
}
