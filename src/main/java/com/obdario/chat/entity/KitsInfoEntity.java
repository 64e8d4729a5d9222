/*
 * One mutable bean serves every kit kind, so which fields matter depends on type; type, content,
 * the question entity and the image id and md5 can be set, while the rest are read only through
 * getters.
 */
package com.obdario.chat.entity;

import com.obdario.model.entity.QuestionMessageEntity;
import java.io.Serializable;
import java.util.List;

/** A chat kit: its type, a question with answers, a riddle (question, hint, answer) or a joke (content, picture). */
public class KitsInfoEntity implements Serializable {
    private String type;
    private QuestionMessageEntity questionMessageEntity;
    private String title;
    private String icon_title;
    private String question;
    private String hint;
    private String answer;
    /**
     * Returned as stored, not copied, and null when nothing filled it.
     */
    private List<String> anlist;
    private String content;
    private String image_id;
    private String image_md5;
    /**
     * Primitive boolean, so it reads false on every new kit.
     */
    private boolean tacitAnswerClick;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setQuestionMessageEntity(QuestionMessageEntity questionMessageEntity) {
        this.questionMessageEntity = questionMessageEntity;
    }

    public String getTitle() {
        return title;
    }

    public String getIcon_title() {
        return icon_title;
    }

    public String getQuestion() {
        return question;
    }

    public String getHint() {
        return hint;
    }

    public String getAnswer() {
        return answer;
    }

    public List<String> getAnlist() {
        return anlist;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * The picture's id and its md5 have separate setters, so one can be set without the other.
     */
    public void setImage_id(String image_id) {
        this.image_id = image_id;
    }

    public void setImage_md5(String image_md5) {
        this.image_md5 = image_md5;
    }

    public boolean isTacitAnswerClick() {
        return tacitAnswerClick;
    }
}
