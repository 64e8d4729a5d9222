/*
 * Question-and-answer message model that extends ParserBase and bundles a qaid, a type, one
 * QuestionEntity, its list of AnswerEntity options and the answered text. toString nests the
 * question's and the answers' own toString output.
 */
package com.obdario.model.entity;

import app.log.AppUtils;

import com.obdario.model.net.parser.ParserBase;

import java.io.Serializable;
import java.util.ArrayList;

public class QuestionMessageEntity extends ParserBase implements Serializable{
	private static final long serialVersionUID = 1L;
	private String qaid = "";
	private String type = "";//类别
	private String answerContent;//被回答的结果
	private QuestionEntity question = null;
	/**
	 * Starts as an empty list so getAnswer returns a list on a default-built instance; the full
	 * constructor and setAnswer store the given list itself, so the caller's later changes show up
	 * here and a null argument leaves null.
	 */
	private ArrayList<AnswerEntity> answer = new ArrayList<AnswerEntity>();
	public QuestionMessageEntity() {
		super();
	}
	
	public QuestionMessageEntity(String qaid, String type, QuestionEntity question, ArrayList<AnswerEntity> answer) {
		super();
		this.qaid = qaid;
		this.type = type;
		this.question = question;
		this.answer = answer;
	}
	
	public ArrayList<AnswerEntity> getAnswer() {
		return answer;
	}
	public String getAnswerContent() {
		return answerContent;
	}
	public String getQaid() {
		return qaid;
	}
	
	public QuestionEntity getQuestion() {
		return question;
	}
	public String getType() {
		return type;
	}
	public void setAnswer(ArrayList<AnswerEntity> answer) {
		this.answer = answer;
	}
	public void setAnswerContent(String answerContent) {
		this.answerContent = answerContent;
	}
	public void setQaid(String qaid) {
		this.qaid = qaid;
	}
	public void setQuestion(QuestionEntity question) {
		this.question = question;
	}
	public void setType(String type) {
		this.type = type;
	}
	@Override
	public String toString() {
		return AppUtils.newStringBuilder("QuestionMessageEntity [qaid=").append(qaid).append(", type=").append(type)
				.append(", question=").append(question).append(", answer=").append(answer).append("]").toString();
	}
}
