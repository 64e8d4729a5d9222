package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

import java.util.List;

/** The app's own emojis used last, as stored in the preferences (JSON). */
public class RensaVioEmojiRecentData {
    public List<RensaVioEmojiData> data;
}
