package com.rensavio.obdario.commonlibrary.view.emoji.category;

import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmoji;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The emojis that have a text tag: codeMap from the code point (lower-case hex) to the tag, and
 * ALL_EMOJIS from the emoji's content (its code points as hex text, the form the panel decodes)
 * to its name, in the categories' order. Filled by init() when the app starts.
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
            if (emoji.getName() == null || emoji.getName().isEmpty()) {
                continue;
            }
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
            if (hex.indexOf(",") < 0) {
                codeMap.put(hex.toString(), emoji.getName());
            }
            ALL_EMOJIS.put(hex.toString(), emoji.getName());
        }
    }
}
