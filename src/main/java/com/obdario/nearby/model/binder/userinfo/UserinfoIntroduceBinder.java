/*
 * Binds a profile's self-introduction card: a title row, and a content view fed with text,
 * pictures and video taken from the bean's about-me info. The private getters read info.getData()
 * and fall back to an empty string or list when the data, or its verify part, is null. In editable
 * mode the owner's card shows an enter arrow and verify text. A tap on it, inside
 * UserInfoDetailActivity, starts an about-me check task unless an intro upload is running. The
 * view holder exposes the content view's video parts to the shared video-play holder base.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.adapter.BaseVideoPlayHolder;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.UserAboutMeInfoAsyncTask;
import com.obdario.me.asynctask.SelfIntroUploadTask;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.view.view.AboutMeDataView;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewBinder;

/**
 * readOnly is fixed at construction and turns off both the owner's edit controls and the tap
 * handling.
 */
public class UserinfoIntroduceBinder extends ItemViewBinder<UserinfoIntroduceBinder.UserinfoIntroduceBean, UserinfoIntroduceBinder.ViewHolder> implements View.OnClickListener {

    Context context;
    /**
     * 只读模式（只能查看，不能编辑）
     */
    private boolean readOnly;

    public UserinfoIntroduceBinder(boolean readOnly) {
        this.readOnly = readOnly;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rel_introduce:
                Context context = v.getContext();
                // Taps do nothing in read-only mode or outside the profile detail activity, and
                // only the owner's card, read from the container tag set in bind, reacts.
                if (!readOnly && context instanceof UserInfoDetailActivity) {
                    Object object = v.getTag();
                    if (object instanceof UserinfoIntroduceBean && ((UserinfoIntroduceBean) object).isSelf()) {
                        // No check task starts while SelfIntroUploadTask reports an upload in
                        // progress; the task's result goes to an IntroduceTaskCallback that holds
                        // this binder.
                        if (!SelfIntroUploadTask.isUploading("")) {
                            new CheckSetAboutMeAsyncTask(new IntroduceTaskCallback(this)).executeTask(new String[0]);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_userinfo_introduce, parent, false);
        if (view != null) {
            context = view.getContext();
        }
        return new ViewHolder(view, this);
    }

    @Override
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull UserinfoIntroduceBean item) {
        // Beans without about-me info are skipped entirely, so neither the click tag nor any view
        // is set for them.
        if (item.getUserAboutMeInfo() == null) {
            return;
        }
        holder.introduceLayout.setTag(item);
        holder.titleView.setData(item.getTitle());
        if (item.isSelf() && !readOnly) {
            holder.titleView.setShowEnter(true);
            holder.titleView.setRightText(getVerifyDesc(item.getUserAboutMeInfo()));
            // With neither verify text nor description, the owner sees the fill-in prompt and the
            // content view is hidden; if either is present, the full content is shown.
            if (CommonUtils.isBlank(getVerifyDesc(item.getUserAboutMeInfo())) && CommonUtils.isBlank(getDescription2(item.getUserAboutMeInfo()))) {
                holder.titleView.setRightText("去完善");
                holder.dataView.setVisibility(View.GONE);
            } else {
                // The title row wraps its content only when content is shown below it.
                holder.titleView.setTitleHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                holder.dataView.setDataWithTitle(getDefaultContent(item.getUserAboutMeInfo()),
                        getDescription2(item.getUserAboutMeInfo()), getPics(item.getUserAboutMeInfo()),
                        getVideoUrl(item.getUserAboutMeInfo()), getAutoPlay(item.getUserAboutMeInfo()),
                        item.userId, item.isFriend, item.gender);
                holder.dataView.setVisibility(View.VISIBLE);
            }
        } else {
            // For visitors or in read-only mode the content is bound without the arrow or right
            // text.
            holder.titleView.setShowEnter(false);
            holder.titleView.setRightText("");
            holder.dataView.setDataWithTitle(getDefaultContent(item.getUserAboutMeInfo()),
                    getDescription2(item.getUserAboutMeInfo()), getPics(item.getUserAboutMeInfo()),
                    getVideoUrl(item.getUserAboutMeInfo()), getAutoPlay(item.getUserAboutMeInfo()),
                    item.userId, item.isFriend, item.gender);
        }

        // The divider follows the bean's flag on every bind, so a recycled card does not keep the
        // old state.
        if (item.isShowBottomLine()) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onViewAttachedToWindow(@NonNull ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
    }

    /**
     * Each getter here returns an empty value when the response data is null, and otherwise passes
     * the field through emptyIfNull.
     */
    private String getDefaultContent(UserAboutMeInfoAsyncTask.UserAboutMeInfo info) {
        if (info.getData() == null) {
            return "";
        }

        return CommonUtils.emptyIfNull(info.getData().getDefault_content());
    }

    private String getDescription2(UserAboutMeInfoAsyncTask.UserAboutMeInfo info) {
        if (info.getData() == null) {
            return "";
        }

        return CommonUtils.emptyIfNull(info.getData().getDescription());
    }

    /**
     * Falls back to a new empty list only when data is null; otherwise getPic() is returned as it
     * is.
     */
    private List<UserAboutMeDataBean.DataBean.PicData> getPics(UserAboutMeInfoAsyncTask.UserAboutMeInfo info) {
        if(info.getData()==null){
            return new ArrayList<>();
        }

        return info.getData().getPic();
    }

    /**
     * Needs both data and its verify object; if either is missing, the result is an empty string.
     */
    private String getVerifyDesc(UserAboutMeInfoAsyncTask.UserAboutMeInfo info) {
        if (info.getData() == null) {
            return "";
        }

        if (info.getData().getVerify() == null) {
            return "";
        }

        return CommonUtils.emptyIfNull(info.getData().getVerify().getDesc());
    }

    private String getVideoUrl(UserAboutMeInfoAsyncTask.UserAboutMeInfo info) {
        if (info.getData() == null) {
            return "";
        }

        return CommonUtils.emptyIfNull(info.getData().getVideo_url());
    }

    private String getAutoPlay(UserAboutMeInfoAsyncTask.UserAboutMeInfo info) {
        if (info.getData() == null) {
            return "";
        }
        return CommonUtils.emptyIfNull(info.getData().getAuto_play());
    }


    private void playVideo(String url) {
        if (CommonUtils.isNotBlank(url)) {
            ToastUtils.show(StringUtils2.emptyToDefault(url));
        }
    }

    /**
     * Carries what one introduction card needs: isSelf gates editing, and userId, isFriend and
     * gender are passed through to the content view.
     */
    public static class UserinfoIntroduceBean extends UserinfoBase implements Serializable {

        private UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo;

        private boolean isSelf;//是否是本人信息
        private String userId;//用户id
        private String isFriend;//是否好友
        private String gender;//性别

        public String getGender() {
            return gender;
        }

        public String getIsFriend() {
            return isFriend;
        }

        public UserAboutMeInfoAsyncTask.UserAboutMeInfo getUserAboutMeInfo() {
            return userAboutMeInfo;
        }

        public String getUserId() {
            return userId;
        }

        public boolean isSelf() {
            return isSelf;
        }

        public void setGender(String gender) {
            this.gender = gender;
        }

        public void setIsFriend(String isFriend) {
            this.isFriend = isFriend;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public void setUserAboutMeInfo(UserAboutMeInfoAsyncTask.UserAboutMeInfo userAboutMeInfo) {
            this.userAboutMeInfo = userAboutMeInfo;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }

    /**
     * Sets the binder as the container's click listener, and answers the video-play base with the
     * content view's cover, container, icon and URL.
     */
    public static class ViewHolder extends BaseVideoPlayHolder {

        private RelativeLayout introduceLayout;
        private UserinfoItemTitleView3 titleView;
        private AboutMeDataView dataView;
        private View lineView;

        public ViewHolder(@NonNull View itemView, View.OnClickListener listener) {
            super(itemView);
            introduceLayout = itemView.findViewById(R.id.rel_introduce);
            introduceLayout.setOnClickListener(listener);
            titleView = itemView.findViewById(R.id.userinfoItemTitleView);
            dataView = itemView.findViewById(R.id.tv_introduce);
            lineView = itemView.findViewById(R.id.line_view);
        }

        @Override
        public ImageView getCoverView() {
            return dataView.getVideoCover();
        }

        @Override
        public ViewGroup getContainerView() {
            return dataView.getVideoParent();
        }

        @Override
        public ImageView getPlayIcon() {
            return dataView.getVideoIcon();
        }

        @Override
        public String getPlayUrl() {
            return dataView.getVideoUrl();
        }
    }
}
