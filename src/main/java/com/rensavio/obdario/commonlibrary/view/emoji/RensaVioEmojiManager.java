/*
 * Process-wide singleton that converts between emoji characters and text tags using
 * EmojiCodeMap.codeMap, whose keys are lowercase hex code points and whose values are tags. It
 * also resolves tags to drawable ids or URLs through AppleEmojiCategory.emojis. It keeps two
 * recent-emoji lists in memory. The load methods fill these lists lazily from preferences, and the
 * save methods write them back as JSON. The getters return the live list objects, so every caller
 * shares and can change the same lists.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.emoji.category.RensaVioEmojiRecentData;
import com.rensavio.obdario.commonlibrary.view.emoji.category.AppleEmojiCategory;
import com.rensavio.obdario.commonlibrary.view.emoji.category.AppleEmojiRecentData;
import com.rensavio.obdario.commonlibrary.view.emoji.category.EmojiCodeMap;

import outline.support.common.util.ALog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RensaVioEmojiManager {
    /**
     * Both lists start empty; the load methods replace them with the parsed lists from
     * preferences.
     */
    private List<RensaVioEmojiData> recentRensaVioEmojis = new ArrayList<>();
    private List<RensaVioEmojiData> recentAppleEmojis = new ArrayList<>();
    /**
     * Starts at 1; only read and written through its getter and setter here.
     */
    private int pageIndex = 1;

    /**
     * volatile makes the double-checked locking below work: no thread can see a reference to a
     * half-built instance.
     */
    private static volatile RensaVioEmojiManager instance = null;

    /**
     * The outer check skips locking once the instance exists, and the inner check stops two
     * threads that both passed it from each creating one.
     */
    public static RensaVioEmojiManager getInstance() {
        if (instance == null) {
            synchronized (RensaVioEmojiManager.class) {
                if (instance == null) {
                    instance = new RensaVioEmojiManager();
                }
            }
        }
        return instance;
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public List<RensaVioEmojiData> getRecentAppleEmojis() {
        return recentAppleEmojis;
    }

    public List<RensaVioEmojiData> getRecentRensaVioEmojis() {
        return recentRensaVioEmojis;
    }

    /** Tab 0 of the panel shows the system emojis, tab 1 the app's own. */
    public List<RensaVioEmojiData> getTabZeroRecentList() {
        return recentAppleEmojis;
    }

    /**
     * Returns the same list object as getTabZeroRecentList, so changes through either getter show
     * in both.
     */
    public List<RensaVioEmojiData> getTabZeroUsedList() {
        return recentAppleEmojis;
    }

    public List<RensaVioEmojiData> getTabOneRecentList() {
        return recentRensaVioEmojis;
    }

    /**
     * Returns the same list object as getTabOneRecentList.
     */
    public List<RensaVioEmojiData> getTabOneUsedList() {
        return recentRensaVioEmojis;
    }

    /**
     * Returns 0 for a blank tag, a tag that is not a codeMap value, an exception during that
     * check, or no category entry with that name; otherwise it returns the resId of the first
     * matching entry.
     */
    public int getEmojiResId(String emojiTag){
        if (CommonUtils.isBlank(emojiTag)){
            return 0;
        }
        try {
            if (!EmojiCodeMap.codeMap.containsValue(emojiTag)) {
                return 0;
            }
        }catch (Exception e){
            ALog.logException(e, ALog.builderOf(""), "");
            return 0;
        }
        for (RensaVioEmoji category : AppleEmojiCategory.emojis) {
            if (emojiTag.equals(category.getName())) {
                return category.getResId();
            }
        }
        return 0;
    }

    /**
     * The URL is the stored prefix preference followed by the entry's resource name, e.g. prefix P
     * and resName "smile" give P + "smile". Blank or unmatched tags give ""; unlike getEmojiResId,
     * codeMap is not consulted.
     */
    public String getEmojiUrl(String emojiTag){
        if (CommonUtils.isBlank(emojiTag)){
            return "";
        }
        for (RensaVioEmoji category : AppleEmojiCategory.emojis) {
            if (emojiTag.equals(category.getName())) {
                return PreferenceHelper.getInstance().getString("common_key_emoji_url_prefix") + category.getResName() + "";
            }
        }
        return "";
    }

    // Replaces every code point found in the code map with its text tag
    public String emojiToText(String input){
        // null and empty input both yield "".
        if (input == null || input.length() <= 0) return "";
        StringBuilder builder = new StringBuilder();
        try {
            char[] chars = input.toCharArray();
            // Sized by code points, not chars: a letter followed by an emoji outside the BMP is
            // three chars but two code points.
            int[] intList = new int[Character.codePointCount(chars, 0, chars.length)];
            int count = 0, len = chars.length;
            // Advancing by charCount reads a surrogate pair as one code point rather than two
            // halves.
            for (int i = 0; i < len;) {
                int cp = Character.codePointAt(chars, i);
                intList[count] = cp;
                i += Character.charCount(cp);
                count++;
            }

            for (int i = 0; i < intList.length; i++) {
                // Turns the code point into the lowercase hex form used as a codeMap key, e.g.
                // 0x2764 becomes "2764".
                String unicode = Integer.toHexString(Integer.parseInt(String.valueOf(intList[i])));
                // Each code point is looked up on its own, so a multi-code-point sequence is
                // converted piece by piece.
                if (EmojiCodeMap.codeMap.containsKey(unicode)) {
                    String tag = EmojiCodeMap.codeMap.get(unicode);
                    builder.append(tag);
                } else {
                    // toChars rebuilds the surrogate pair for code points above 0xFFFF, so
                    // unmatched characters come out unchanged.
                    builder.append(new String(Character.toChars(intList[i])));
                }
            }
        }catch (Exception e){
            e.printStackTrace();
            Logger.info("RensaVioEmojiManager", e.getMessage());
            ALog.logException(e, new StringBuilder().append(""), "");
        }
        // If an exception occurs partway, the text converted up to that point is returned.
        return builder.toString();
    }

    /** The text to send: its emojis as text tags; see {@link #emojiToText}. */
    public String formatText(String input) {
        return emojiToText(input);
    }

    /**
     * Returns the text unchanged unless containsEmojiText finds a known tag. Otherwise each match
     * of the pattern that is a codeMap value is replaced by the character for its key.
     */
    public String textToEmoji(String text){
        if (!containsEmojiText(text)){//先判断是否包含，不包含不执行替换过程
            return text;
        }
        String regex = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            try {
                String itemFaceText = matcher.group();
                if (AppContext.isDebug) {
                    Logger.debug("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                }
                if (EmojiCodeMap.codeMap.containsValue(itemFaceText)) {
                    String unicode = "";
                    // There is no break, so if several keys share a tag the last one in iteration
                    // order is used.
                    for (Map.Entry<String,String> entry : EmojiCodeMap.codeMap.entrySet()){
                        if (itemFaceText.equals(entry.getValue())){
                            unicode = entry.getKey();
                        }
                    }
                    // The key is parsed as a base-16 code point; values above 0xFFFF become a
                    // surrogate pair.
                    char[] taghex = Character.toChars(Integer.parseInt(unicode, 16));
                    String tagUnicode = String.valueOf(taghex);
                    // replace swaps every occurrence of the tag at once. The matcher still scans
                    // the original string, so later matches of the same tag find nothing left to
                    // replace.
                    text = text.replace(matcher.group(), tagUnicode);
                }
            }catch (Exception e){
                // A failing match is logged and the loop moves on to the next match.
                ALog.logException(e, ALog.builderOf(""), "");
            }
        }
        if (AppContext.isDebug) {
            ALog.logJoined("INPUT:", text, "RensaVioEmojiManager");
        }
        return text;
    }

    /**
     * True at the first pattern match that is a codeMap value; blank text is false.
     */
    public boolean containsEmojiText(String text){
        if (CommonUtils.isBlank(text)){
            return false;
        }
        boolean isContained = false;
        String regex = "";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(text);
        while (matcher.find()) {
            try {
                String itemFaceText = matcher.group();
                if (AppContext.isDebug) {
                    Logger.debug("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                }
                if (EmojiCodeMap.codeMap.containsValue(itemFaceText)) {
                    isContained = true;
                    break;
                }
            }catch (Exception e){
                ALog.logException(e, ALog.builderOf(""), "");
            }
        }
        return isContained;
    }

    /**
     * Only text that starts with "[" and ends with "]" is matched; it is a tag if any match is a
     * codeMap value.
     */
    public boolean isEmojiTag(String text){
        if (CommonUtils.isBlank(text)){
            return false;
        }
        boolean isEmoji = false;
        if (text.startsWith("[") && text.endsWith("]")){
            if (AppContext.isDebug) {
                Logger.info("RensaVioEmojiManager", "正则开始处理");
            }
            String regex = "";
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(text);
            while (matcher.find()) {
                try {
                    String itemFaceText = matcher.group();
                    if (AppContext.isDebug) {
                        Logger.debug("RensaVioEmojiManager", "itemFaceText:" + itemFaceText);
                        Logger.info("RensaVioEmojiManager", "");
                    }
                    if (EmojiCodeMap.codeMap.containsValue(itemFaceText)) {
                        isEmoji = true;
                        break;
                    }else {
                        if (AppContext.isDebug) {
                            Logger.info("RensaVioEmojiManager", "");
                        }
                    }
                }catch (Exception e){
                    ALog.logException(e, ALog.builderOf(""), "");
                }
            }
        }
        return isEmoji;
    }

    /**
     * Preferences are read only while the in-memory list is empty, so later calls return the
     * cached list. A stored JSON string is parsed and its data field replaces the list.
     */
    public List<RensaVioEmojiData> loadRecentRensaVioEmojis(){
        if (DisplayUtils.isEmpty(recentRensaVioEmojis)){
            PreferenceHelper prefs = PreferenceHelper.getInstance();
            String recentJson = ALog.getPrefString(ALog.builderOf("common_key_emoji_recent_list"), prefs, "");
            if (CommonUtils.isNotBlank(recentJson)) {
                RensaVioEmojiRecentData recentData = (RensaVioEmojiRecentData) ALog.fromJson(recentJson, RensaVioEmojiRecentData.class);
                recentRensaVioEmojis = recentData.data;
            }
        }
        return recentRensaVioEmojis;
    }

    /**
     * Same lazy load as loadRecentRensaVioEmojis, for the Apple list and its own preference key.
     */
    public List<RensaVioEmojiData> loadRecentAppleEmojis(){
        if (DisplayUtils.isEmpty(recentAppleEmojis)){
            PreferenceHelper prefs = PreferenceHelper.getInstance();
            String recentJson = ALog.getPrefString(ALog.builderOf("common_key_apple_emoji_recent_list"), prefs, "");
            if (CommonUtils.isNotBlank(recentJson)) {
                AppleEmojiRecentData recentData = (AppleEmojiRecentData) ALog.fromJson(recentJson, AppleEmojiRecentData.class);
                recentAppleEmojis = recentData.data;
            }
        }
        return recentAppleEmojis;
    }

    /**
     * The preference key is the base key plus the current user id, so each user has a separate
     * entry. Serialization errors are printed and swallowed, and the in-memory list is not updated
     * here.
     */
    public void saveRecentRensaVioEmojis(RensaVioEmojiRecentData data) {
        try {
            GsonParser parser = new GsonParser();
            String recentListString = parser.toJson(data);
            PreferenceHelper.getInstance().setString("common_key_emoji_recent_list" + UserManager.getInstance().getUserId(), recentListString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores under a per-user key like saveRecentRensaVioEmojis, using putString instead of
     * setString.
     */
    public void saveRecentAppleEmojis(AppleEmojiRecentData data) {
        try {
            GsonParser parser = new GsonParser();
            String recentListString = parser.toJson(data);
            PreferenceHelper.getInstance().putString("common_key_apple_emoji_recent_list" + UserManager.getInstance().getUserId(), recentListString);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /** The custom (RensaVio) emojis used last; see {@link #loadRecentRensaVioEmojis}. */
    public List<RensaVioEmojiData> loadRecentCustomEmojis() {
        return loadRecentRensaVioEmojis();
    }

    /**
     * Delegates to saveRecentRensaVioEmojis, which writes the same preference entry.
     */
    public void saveRecentCustomEmojis(RensaVioEmojiRecentData data) {
        saveRecentRensaVioEmojis(data);
    }

    /** The text with its emoji tags as emoji characters; see {@link #textToEmoji}. */
    public String replaceEmoji(String text) {
        return textToEmoji(text);
    }
}
