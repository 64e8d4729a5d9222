/*
 * Keeps the publish screen's draft and counter in step with its text. After each change the text
 * is saved into the first stored draft, or a new one, and the publish button is refreshed. During
 * each change the counter shows the length over maxTextLength and switches colour at the limit.
 */
package com.obdario.dynamic.view;

import android.text.Editable;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.DynamicDraftDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.obdario.commonlibrary.utils.EmojiTextUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.SimpleTextWatcher;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

/**
 * 输入监听。用于更新文本字数，并记录草稿数据
 */
class PublicTextWatcher extends SimpleTextWatcher {
    /** 关联活动 */
    final Dynamic_PublicActivity activity;

    /**
     * 构造函数
     *
     */
    PublicTextWatcher(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String content = s.toString();

        // The first stored draft is reused and its description overwritten; a new entity is made
        // only when none exists.
        DynamicDraftEntity entity = DynamicDraftDao.getInstance().findFirst();
        if (entity == null) {
            entity = new DynamicDraftEntity();
        }

        entity.setDynamicDesc(StringUtils2.emptyToDefault(content));
        // 保存草稿
        DynamicDraftDao.getInstance().insert(entity);

        // The second save runs only while no blog is being published.
        if (!AppHelper.isStoryPublishing()) {
            DynamicDraftDao.getInstance().saveDraft(entity);
        }

        // 更新发表按钮
        activity.updatePublishButton();
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        activity.textCountView.setText(new StringBuilder().append(s.length()).append("/").append(activity.maxTextLength));
        // At or above the limit, for example 140/140 with a limit of 140, the count uses
        // pl_color_fd5a6d; below it, pl_color_bac1cb.
        if (s.length() >= activity.maxTextLength) {
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.pl_color_fd5a6d, activity.textCountView);

        } else {
            AppUtils.setTextColorFromRes(ApplicationBase.instance, R.color.pl_color_bac1cb, activity.textCountView);
        }

        // 输入内容尺寸设置
        EmojiTextUtils.setEmojiTextSize(activity.contentEdit, 0.0f);
    }
}
