package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * codeMap from the code point (lower-case hex) of each emoji that has a text tag to the tag, and
 * ALL_EMOJIS (the emoji panel's faces) from every emoji's content (its code points as hex text, the
 * form the panel decodes) to its name, null without one, in the categories' order. Filled by init()
 * when the app starts.
 */
public class EmojiCodeMap {

    public static final Map<String, String> codeMap = new LinkedHashMap<>();
    public static final Map<String, String> ALL_EMOJIS = new LinkedHashMap<>();

    public static void init() {
        codeMap.clear();
        ALL_EMOJIS.clear();
        add(new RensaVioEmojiCategory().getEmojis());
        add(AppleEmojiCategory.emojis);
    }

    private static void add(Object[] emojis) {
        for (Object o : emojis) {
            if (!(o instanceof RensaVioEmoji)) {
                continue;
            }
            RensaVioEmoji emoji = (RensaVioEmoji) o;
            String unicode = emoji.getUnicode();
            StringBuilder hex = new StringBuilder();
            for (int i = 0; i < unicode.length(); ) {
                int cp = unicode.codePointAt(i);
                if (hex.length() > 0) {
                    hex.append(',');
                }
                hex.append(Integer.toHexString(cp));
                i += Character.charCount(cp);
            }
            if (hex.indexOf(",") < 0 && emoji.getName() != null && !emoji.getName().isEmpty()) {
                codeMap.put(hex.toString(), emoji.getName());
            }
            ALL_EMOJIS.put(hex.toString(), emoji.getName());
        }
    }
}
