/*
 * Serializable recommendation page with type, description, custom message and button text, all
 * starting as empty strings. It also holds the list of recommended users, which
 * getSelectedRecommendEntities narrows to those still marked selected.
 */
package com.obdario.model.entity;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 推荐列表：推荐的用户，以及推荐页的说明、默认招呼语、按钮文字和类型
 */
public class RecommendList implements Serializable {

	private static final long serialVersionUID = 1L;

	private String type = "";
	private String description = "";
	private String custom_msg = "";
	private String button_text = "";
	private ArrayList<RecommendEntity> recommendEntities = new ArrayList<RecommendEntity>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getCustom_msg() {
		return custom_msg;
	}

	public void setCustom_msg(String custom_msg) {
		this.custom_msg = custom_msg;
	}

	public String getButton_text() {
		return button_text;
	}

	public void setButton_text(String button_text) {
		this.button_text = button_text;
	}

	public ArrayList<RecommendEntity> getRecommendEntities() {
		return recommendEntities;
	}

	public void setRecommendEntities(ArrayList<RecommendEntity> recommendEntities) {
		// Stores the list as given; a null list makes getSelectedRecommendEntities throw when it
		// loops.
		this.recommendEntities = recommendEntities;
	}

	/** 列表上选中的推荐用户 */
	public ArrayList<RecommendEntity> getSelectedRecommendEntities() {
		// Builds a new list on each call and keeps the original order. For example, entries A
		// (selected), B (not) and C (selected) give [A, C]. The entries are the same objects, but
		// adding to or removing from the result leaves recommendEntities unchanged.
		ArrayList<RecommendEntity> selected = new ArrayList<RecommendEntity>();
		for (RecommendEntity entity : recommendEntities) {
			if (entity.isSelected()) {
				selected.add(entity);
			}
		}
		return selected;
	}
}
