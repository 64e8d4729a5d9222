/*
 * Binds blog text into views: the location line, emoji-converted content, and an expand toggle for
 * long content. bindTextWithExpand sets the text, hides the toggle, then waits for the main tab
 * host's next pre-draw pass, when the content has been laid out. At that point updateExpandToggle
 * picks the toggle label and attaches an ExpandToggleListener, which afterwards switches the
 * content between six lines and unlimited.
 */
package com.obdario.blog;

import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.emoji.RensaVioEmojiManager;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.view.activity.MainTabActivity;

public class BlogTextHelper {

    public static void bindLocation(BlogEntity blogEntity, LinearLayout locationContainer, TextView locationView) {
        if (blogEntity == null) {
            return;
        }

        if (locationContainer == null || locationView == null) {
            return;
        }

        // The location shows only when both parts are non-blank, joined by a hyphen; e.g. city "A"
        // and district "B" give "A-B".
        if (CommonUtils.isNotBlank(blogEntity.getCity())
                && CommonUtils.isNotBlank(blogEntity.getDistrict())) {
            locationContainer.setVisibility(View.VISIBLE);
            locationView.setText(CommonUtils.emptyIfNull(blogEntity.getCity()) + "-"
                    + CommonUtils.emptyIfNull(blogEntity.getDistrict()));
        } else {
            locationContainer.setVisibility(View.GONE);
        }
    }

    public static void bindEmojiText(TextView contentView, String content) {
        if (contentView == null) {
            return;
        }
        contentView.setText(CommonUtils.emptyIfNull(RensaVioEmojiManager.getInstance().textToEmoji(content)));
    }

    public static void bindTextWithExpand(String content, final TextView contentView, final TextView expandView) {
        if (contentView == null) {
            return;
        }

        contentView.setText(CommonUtils.emptyIfNull(RensaVioEmojiManager.getInstance().textToEmoji(content)));

        if (expandView == null) {
            return;
        }

        // Hidden until the pre-draw check decides, so the toggle never shows before the text is
        // measured.
        expandView.setVisibility(View.GONE);

        MainTabActivity parentActivity = MainTabActivity.instance;

        if (parentActivity == null) {
            return;
        }

        final TabHost parentTabs = parentActivity.tabHost;
        if (parentTabs == null) {
            return;
        }

        // Decide on the expand toggle once the tab host is about to draw and the text has a layout.
        final ViewTreeObserver.OnPreDrawListener listener = new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                MainTabActivity parent = MainTabActivity.instance;
                // Returning without removing keeps the listener registered, so the check is
                // retried on a later draw.
                if (parent == null) {
                    return true;
                }

                TabHost tabHost = parent.tabHost;
                if (tabHost == null) {
                    return true;
                }

                // Removed first so the decision runs only once per bind.
                tabHost.getViewTreeObserver().removeOnPreDrawListener(this);

                if (contentView.getLayout() == null) {
                    // No layout yet means the text has not been measured; posting defers the check
                    // to a later turn of the UI thread, and updateExpandToggle still returns
                    // quietly if the layout is missing then.
                    contentView.post(() -> updateExpandToggle(contentView, expandView));
                } else {
                    updateExpandToggle(contentView, expandView);
                }

                return true;
            }
        };
        parentTabs.getViewTreeObserver().addOnPreDrawListener(listener);
    }

    static void updateExpandToggle(TextView contentView, TextView expandView) {
        if (contentView == null
                || expandView == null
                || contentView.getLayout() == null) {
            return;
        }

        int lineCount = contentView.getLineCount();
        // An ellipsis on the last laid-out line means the text is cut short at the current line
        // limit.
        int ellipsisCount = contentView.getLayout().getEllipsisCount(lineCount - 1);

        // An ellipsized last line offers expanding. Otherwise, more than six lines means the text
        // is already fully shown, so the label offers collapsing, e.g. eight unellipsized lines.
        // Anything else fits and the toggle is hidden.
        if (ellipsisCount > 0 || lineCount > 6) {
            if (ellipsisCount > 0) {
                expandView.setText("展开");
            } else {
                expandView.setText("收起");
            }
            expandView.setVisibility(View.VISIBLE);

            expandView.setOnClickListener(new ExpandToggleListener(contentView, expandView));
        } else {
            expandView.setVisibility(View.GONE);
        }
    }
}
