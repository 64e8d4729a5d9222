/*
 * Binds a BaseInfoIntroduceSelfBean into the row where the user introduces themselves. When the
 * about-me data has both a description and a non-empty picture, AboutMeDataView shows them;
 * otherwise a plain text view shows the default content. The title's value text and color follow
 * the verification status, and tips show only when present. ViewHolder extends BaseVideoPlayHolder
 * and hands over the video container, cover, play icon and URL of AboutMeDataView to whatever
 * drives playback. Clicks forward the row view and the bean stored in its tag to the inherited
 * onItemClickListener.
 */
package com.obdario.me.model.binder;

import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.BaseVideoPlayHolder;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.BaseInfoIntroduceSelfBean;
import com.obdario.me.view.view.AboutMeDataView;
import com.obdario.me.view.view.BaseinfoTitleView;

import app.log.AppUtils;

/*
 * 个人基本信息  介绍自己
 * */
public class BaseInfoIntroduceSelfBinder extends BaseItemBinder<BaseInfoIntroduceSelfBean, BaseInfoIntroduceSelfBinder.ViewHolder>
        implements View.OnClickListener {

    @Override
    @NonNull
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_baseinfo_introduce_self, viewGroup, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoIntroduceSelfBean item) {
        // The click listener is attached only once in the ViewHolder constructor, so the tag is
        // refreshed on every bind for onClick to report the bean that is currently shown.
        holder.rel_baseinfo_intro_self.setTag(item);
        holder.baseinfoTitleView.nameText.setText(StringUtils2.emptyToDefault(item.getName()));
        // Both the about-me info and its data must be non-null before any field is read. Otherwise
        // the description views and the value text are left untouched.
        if (item.getUserAboutMeInfo() != null && item.getUserAboutMeInfo().getData() != null) {
            // The rich view needs a non-empty description and a non-empty picture. For example, a
            // description with an empty picture falls back to default_content in the plain text
            // view.
            if (StringUtils2.isNotNullOrEmpty(item.getUserAboutMeInfo().getData().getDescription()) && CommonUtils.isNotEmpty(item.getUserAboutMeInfo().getData().getPic())) {
                holder.tv_introduce_desc.setVisibility(View.GONE);
                holder.aboutMeDataView.setVisibility(View.VISIBLE);
                holder.aboutMeDataView.setData(item.getUserAboutMeInfo().getData().getDescription(),
                        item.getUserAboutMeInfo().getData().getPic(), item.getUserAboutMeInfo().getData().getVideo_url()
                        , item.getUserAboutMeInfo().getData().getAuto_play(), UserManager.getInstance().getUserId(), "1", "");
            } else {
                holder.aboutMeDataView.setVisibility(View.GONE);
                holder.tv_introduce_desc.setVisibility(View.VISIBLE);
                holder.tv_introduce_desc.setText(StringUtils2.emptyToDefault(item.getUserAboutMeInfo().getData().getDefault_content()));
            }

            // With no verify object, the title's value text and color are not set in this bind.
            if (item.getUserAboutMeInfo().getData().getVerify() != null) {
                // The server's desc is shown first. Status "-1" replaces it with "待完善". Statuses
                // "0" and "2" only recolor it, and any other status restores the layout's color.
                holder.baseinfoTitleView.valueText.setText(StringUtils2.emptyToDefault(item.getUserAboutMeInfo().getData().getVerify().getDesc()));

                if ("-1".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())) {
                    holder.baseinfoTitleView.valueText.setText("待完善");
                    AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_FFD99C, holder.baseinfoTitleView.valueText);
                } else if ("0".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())) {
                    AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_FFD99C, holder.baseinfoTitleView.valueText);
                } else if ("2".equals(item.getUserAboutMeInfo().getData().getVerify().getStatus())) {
                    AppUtils.setTextColorRes(ApplicationBase.instance, R.color.common_c_FF6262, holder.baseinfoTitleView.valueText);
                } else {
                    // Restores the colors captured in the constructor, because an earlier bind may
                    // have recolored this recycled text view.
                    holder.baseinfoTitleView.valueText.setTextColor(holder.defaultValueColors);
                }
            }
        }

        // Tips are shown only when the text is non-empty, and hidden otherwise.
        if (StringUtils2.isNotNullOrEmpty(item.getIntroduceMyselfTips())) {
            holder.baseinfoTitleView.tipsText.setVisibility(View.VISIBLE);
            holder.baseinfoTitleView.tipsText.setText(item.getIntroduceMyselfTips());
        } else {
            holder.baseinfoTitleView.tipsText.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the intro row is handled. The row view is forwarded together with the bean so the
        // listener can tell where the click came from.
        switch (v.getId()) {
            case R.id.rel_baseinfo_intro_self:
                BaseInfoIntroduceSelfBean baseInfoBean = (BaseInfoIntroduceSelfBean) v.getTag();
                if (null != onItemClickListener) {
                    onItemClickListener.OnItemClick(v, baseInfoBean);
                }
                break;
        }
    }

    public class ViewHolder extends BaseVideoPlayHolder {

        RelativeLayout rel_baseinfo_intro_self;
        BaseinfoTitleView baseinfoTitleView;
        TextView tv_introduce_desc;
        AboutMeDataView aboutMeDataView;
        /**
         * Taken from the layout before any bind changes the text color, and used to reset the
         * value text for statuses other than "-1", "0" and "2".
         */
        ColorStateList defaultValueColors;

        ViewHolder(View itemView) {
            super(itemView);
            rel_baseinfo_intro_self = itemView.findViewById(R.id.rel_baseinfo_intro_self);
            // Registered once per holder rather than once per bind. This is why the bean travels
            // through the view's tag.
            rel_baseinfo_intro_self.setOnClickListener(BaseInfoIntroduceSelfBinder.this);
            baseinfoTitleView = itemView.findViewById(R.id.baseinfoTitleView);
            defaultValueColors = baseinfoTitleView.valueText.getTextColors();
            tv_introduce_desc = itemView.findViewById(R.id.tv_introduce_desc);
            aboutMeDataView = itemView.findViewById(R.id.aboutMeDataView);
        }

        /**
         * These overrides fulfill the BaseVideoPlayHolder contract by delegating to
         * AboutMeDataView. They return its views even while AboutMeDataView is hidden.
         */
        @Override
        public ViewGroup getContainerView() {
            return aboutMeDataView.getVideoParent();
        }

        @Override
        public ImageView getCoverView() {
            return aboutMeDataView.getVideoCover();
        }

        @Override
        public ImageView getPlayIcon() {
            return aboutMeDataView.getVideoIcon();
        }

        @Override
        public String getPlayUrl() {
            return aboutMeDataView.getVideoUrl();
        }
    }
}
