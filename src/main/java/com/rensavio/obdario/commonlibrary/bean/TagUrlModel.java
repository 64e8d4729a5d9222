package com.rensavio.obdario.commonlibrary.bean;

/**
 * A link found in a text's tag markup (e.g. {@code <tag url="...">text</tag>}): the text shown,
 * the address it opens, the whole markup and where it stands in the text.
 */
public class TagUrlModel {
    private String content;
    private String url;
    private String html;
    private int index;

    public TagUrlModel(String content, String url) {
        this.content = content;
        this.url = url;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
