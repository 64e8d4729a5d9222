package com.rensavio.obdario.commonlibrary.view.emoji;

/**
 * One cell of the emoji panel: a title row (view type 0) or an emoji (its code points as hex text
 * separated by commas in content; type 0 a system emoji, 1 the app's own). formatContent holds
 * the emoji as characters once it has been shown.
 */
public class RensaVioEmojiData {
    private String content;
    private String name;
    private int type;
    private int viewType = 1;
    private String title;
    private transient String formatContent;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getFormatContent() {
        return formatContent;
    }

    public void setFormatContent(String formatContent) {
        this.formatContent = formatContent;
    }

    /** The same emoji (content and type), so a recent list holds each emoji once. */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof RensaVioEmojiData)) {
            return false;
        }
        RensaVioEmojiData other = (RensaVioEmojiData) o;
        return type == other.type && viewType == other.viewType
                && (content == null ? other.content == null : content.equals(other.content));
    }

    @Override
    public int hashCode() {
        return 31 * (31 * type + viewType) + (content == null ? 0 : content.hashCode());
    }
}
