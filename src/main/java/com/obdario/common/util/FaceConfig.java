package com.obdario.common.util;

import android.content.Context;
import android.text.Editable;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.UnderlineSpan;

import org.xml.sax.XMLReader;

/**
 * How faces and links of a message are shown: the face size, whether links are live, and the
 * colour and underline of the text of the app's tag markup (which this handles as HtmlTagHandler
 * does; a colour given in the tag itself wins).
 */
public class FaceConfig extends HtmlTagHandler {

    private final Context context;
    private int faceSize;
    private boolean linkEnabled = true;
    /** Colour resource of the tagged text; 0 keeps the text colour. */
    private int linkColor;
    private boolean underline = true;
    private int tagStart;
    private int padding;
    private boolean compact;

    public FaceConfig(Context context) {
        this.context = context;
    }

    public void setFaceSize(int faceSize) {
        this.faceSize = faceSize;
    }

    public int getFaceSize() {
        return faceSize;
    }

    public void setLinkEnabled(boolean linkEnabled) {
        this.linkEnabled = linkEnabled;
    }

    public boolean isLinkEnabled() {
        return linkEnabled;
    }

    public void setLinkColor(int linkColor) {
        this.linkColor = linkColor;
    }

    public Context getContext() {
        return context;
    }

    /** Space on each side of a face. */
    public void setPadding(int padding) {
        this.padding = padding;
    }

    public int getPadding() {
        return padding;
    }

    /** Faces drawn without their padding. */
    public void setCompact(boolean compact) {
        this.compact = compact;
    }

    public boolean isCompact() {
        return compact;
    }

    public void setUnderline(boolean underline) {
        this.underline = underline;
    }

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("tag".equalsIgnoreCase(tag)) {
            if (opening) {
                tagStart = output.length();
            } else if (output.length() > tagStart) {
                if (linkColor != 0) {
                    output.setSpan(new ForegroundColorSpan(context.getResources().getColor(linkColor)),
                            tagStart, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (underline) {
                    output.setSpan(new UnderlineSpan(), tagStart, output.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        super.handleTag(opening, tag, output, xmlReader);
    }
}
