/*
 * Feeds TagsLayout with one tag view per BasicInfoDetail, each showing the detail's icon and text.
 * getView reuses the view it is given or inflates item_userinfo_detail_tag, then fills only the
 * parts whose icon or text is not blank. getCount and getItem read the list passed to the
 * constructor.
 */
package com.obdario.nearby.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.TagsLayout;
import com.seldalia.jinzuan.R;
import com.obdario.user.model.UserInfo;

import java.util.List;

public class UserDetailTagAdapter implements TagsLayout.TagAdapter {

    private Context context;
    private List<UserInfo.BasicInfoDetail> details;


    public UserDetailTagAdapter(Context context, List<UserInfo.BasicInfoDetail> details) {
        this.context = context;
        this.details = details;
    }

    @Override
    public View getView(int position, Object model, View view) {
        UserInfo.BasicInfoDetail detail = (UserInfo.BasicInfoDetail) model;
        if (view == null) {
            // Inflated without a parent, so the layout_ attributes on the root of the XML are not
            // applied until TagsLayout adds the view.
            view = LayoutInflater.from(context).inflate(R.layout.item_userinfo_detail_tag, null);
        }

        View viewItem = view;
        if ( viewItem == null ) {
            viewItem = new View(context);
        } else {
            ImageView ivIcon = viewItem.findViewById(R.id.iv_icon);
            TextView tvText = viewItem.findViewById(R.id.tv_text);
            // A blank icon or blank text leaves that child view untouched.
            if (ivIcon != null && CommonUtils.isNotBlank(detail.getIcon())) {
                RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) detail.getIcon(), ivIcon, 0);
            }
            if (tvText != null && CommonUtils.isNotBlank(detail.getText())) {
                tvText.setText(detail.getText());
            }
        }
        return viewItem;
    }


    @Override
    public int getCount() {
        return details.size();
    }


    @Override
    public Object getItem(int position) {
        // position must lie between 0 and getCount() - 1.
        return details.get(position);
    }
}
