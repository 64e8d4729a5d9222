package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiData;

import java.util.List;

/** The system emojis used last, as stored in the preferences (JSON). */
public class AppleEmojiRecentData {
    public List<RensaVioEmojiData> data;
}
