/*
 * View contract for a blog comment screen that a DynamicView presenter drives with generic action
 * results, more comments, comment likes, greeting results, blog actions and deletions.
 */
package com.obdario.dynamic.view2;

import com.rensavio.obdario.commonlibrary.mvp.BaseView2;
import com.obdario.dynamic.bean.LoadMoreCommentsBean;
import com.obdario.dynamic.bean.PraiseComment;
import com.obdario.dynamic.bean.PraiseCommentBean;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.CommentsInfo;
import com.obdario.live.entity.AccostInfo;

public interface DynamicCommentView extends BaseView2<DynamicView> {

	/**
	 * Generic result callback keyed by the view tag and method name that started the action.
	 */
	void onActionResult(int viewTag, String method, Object msg);

	void showMoreComments(LoadMoreCommentsBean result, CommentsInfo commentsInfo);

	void showPraiseComment(PraiseCommentBean result, PraiseComment data);

	/**
	 * Also carries the greeting entry point and an id alongside the result.
	 */
	void showAccostResult(AccostInfo accostInfo, String sayhi_enter, String id);

	void onBlogAction(String action, BlogEntity data, int position);

	void showAccostFollowUp(AccostInfo accostInfo, String sayhi_enter, String id);

	void onBlogDeleted(String blogId);
}
