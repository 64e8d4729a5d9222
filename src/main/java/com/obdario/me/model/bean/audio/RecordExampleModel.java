/*
 * Holds one sample text for recording: a title, a body and a slogan. All three are read-only
 * strings with no setters.
 */
package com.obdario.me.model.bean.audio;

import java.io.Serializable;

/**
 * 录语音签名时可参考的一段示例：标题、正文和录音按钮下的标语
 */
public class RecordExampleModel implements Serializable {

    private static final long serialVersionUID = 1L;

    private String title;
    private String content;
    private String bottom_slogan;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getBottom_slogan() {
        return bottom_slogan;
    }
}
