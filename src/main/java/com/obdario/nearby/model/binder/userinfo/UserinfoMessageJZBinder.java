/*
 * Binds the header row of a user profile: nickname, nobility level icon, summary, education badge,
 * tags, vehicle and VIP icons, and a "more" button that opens an action menu. The binder is the
 * click listener for these views and tells them apart by view id, reading back the bean or scheme
 * URL that binding stored in each view's tag. Menu choices go to a MessageItemClickListener, which
 * calls reportUser, blockUser or updateFollowState. The block and follow paths run network tasks
 * whose success is broadcast through EventPublisher. The expandTags flag belongs to the binder, so
 * expanding tags once affects every row it binds afterwards.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.FontManager;
import com.rensavio.obdario.commonlibrary.view.TagsLayout;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.ListDialogBinder;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.asynctask.BaseRequestTask.ResultCallback;
import com.obdario.common.dialog.CenterCommonDialog;
import com.obdario.common.entity.ReportParamsBean;
import com.obdario.common.model.bean.FocusStatusData;
import com.obdario.common.util.CommonUtils2;
import com.obdario.me.model.bean.DelfollowBean;
import com.obdario.nearby.asynctask.AddFollowAsyncTask;
import com.obdario.nearby.asynctask.DelfollowTask;
import com.obdario.nearby.asynctask.FollowUserTask;
import com.obdario.nearby.entity.AddFollowBean;
import com.obdario.nearby.entity.UserinfoMessageBean;
import com.obdario.nearby.view.UserDetailTagAdapter;
import com.obdario.user.model.UserInfo;
import com.weihua.http.NetState;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import me.drakeet.multitype.ItemViewBinder;

public class UserinfoMessageJZBinder extends ItemViewBinder<UserinfoMessageBean, UserinfoMessageJZBinder.ViewHolder> implements View.OnClickListener {
    /**
     * Sent as the second argument of the block request in blockUser.
     */
    private String currentUserId;
    /**
     * Set to true by a tag click and never reset in this class; while it is true, every bind
     * passes 0 to setShowLine instead of the item's own line count.
     */
    private boolean expandTags;


    public UserinfoMessageJZBinder(boolean hasVideo, String currentUserId) {
        this.currentUserId = currentUserId;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tagsLayout:
            case R.id.userinfo_tag_layout_expand:
                expandTags = true;
                // The whole adapter is refreshed because expandTags is binder-wide, so every row
                // has to rebind with the new value.
                getAdapter().notifyDataSetChanged();
                break;
            case R.id.iv_more:
                if (view.getTag() instanceof UserinfoMessageBean) {
                    UserinfoMessageBean messageBean = (UserinfoMessageBean) view.getTag();
                    Context context = view.getContext();
                    ListDialog dialog = new ListDialog(context);

                    ArrayList<ListDialogBinder.ListDialogBean> list = new ArrayList<>();
                    // Built up front but added only when the bean carries non-empty invite data.
                    ListDialogBinder.ListDialogBean friendItem = new ListDialogBinder.ListDialogBean(3, "推荐给朋友", R.color.pl_color_fd5a6d);
                    if (messageBean.getInvite_data()!=null && messageBean.getInvite_data().size()>0){
                        list.add(friendItem);
                    }
                    // The ID entry needs a non-blank id and is left out when CommonUtils2.isSelf
                    // reports the row's user id as the current user.
                    if (CommonUtils.isNotBlank(messageBean.getId()) && CommonUtils.isNotBlank(messageBean.getId()) && !CommonUtils2.isSelf(messageBean.getUserId())){
                        ListDialogBinder.ListDialogBean idItem = new ListDialogBinder.ListDialogBean(8, new StringBuilder("ID:").append(messageBean.getId()).toString());
                        list.add(idItem);
                    }
                    // A follow value of "0" or "3" offers 关注 (follow, type 5); any other value,
                    // null included, offers 取消关注 (unfollow, type 6).
                    if ("0".equals(messageBean.getFollow()) || "3".equals(messageBean.getFollow())){
                        list.add(new ListDialogBinder.ListDialogBean(5, "关注"));
                    }else {
                        list.add(new ListDialogBinder.ListDialogBean(6, "取消关注"));
                    }
                    // Report (type 1) and block (type 2) are always appended last, so the menu
                    // holds between three and five entries.
                    ListDialogBinder.ListDialogBean reportItem = new ListDialogBinder.ListDialogBean(1, "举报");
                    list.add(reportItem);
                    ListDialogBinder.ListDialogBean blockItem = new ListDialogBinder.ListDialogBean(2, "拉黑");
                    list.add(blockItem);
                    dialog.setItems(list);
                    // The listener captures this tap's bean and context, so the chosen action
                    // applies to the user whose menu was opened.
                    dialog.setItemClickListener(new MessageItemClickListener(messageBean, context));
                    dialog.show();
                }
                break;
            case R.id.ll_verify:
            case R.id.education_auth_click:
                // Both the verification layout and the education layout expect a scheme URL string
                // in their tag; a blank string is ignored.
                if (view.getTag() instanceof String) {
                    String schemeUrl = (String) view.getTag();
                    if (CommonUtils.isNotBlank(schemeUrl)) {
                        if (view.getContext() != null) {
                            DeepLinkHandler.handleUrl(schemeUrl, view.getContext());
                        }
                    }
                }
                break;
            case R.id.iv_level:
                // The level icon's tag is the nobility tag set during binding, which is passed to
                // DeepLinkHandler when it is not blank.
                if (view.getTag() instanceof String) {
                    String schemeUrl = (String) view.getTag();
                    if (CommonUtils.isNotBlank(schemeUrl)) {
                        DeepLinkHandler.handleUrl(schemeUrl, view.getContext());
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Only an Activity context can open the report dialog; any other context, or a null item,
     * makes this method do nothing.
     */
    final void reportUser(Context context, final UserinfoMessageBean item) {
        if (item == null) {
            return;
        }

        if (context instanceof Activity) {
            ReportParamsBean reportParamsBean = new ReportParamsBean((Activity) context);
            reportParamsBean.setReportScene("user");
            reportParamsBean.setUserid(item.getUserId());
            CommonUtils2.showReportDialog(reportParamsBean);
        }
    }

    // Handles the entries of the "more" menu
    private class MessageItemClickListener implements ListDialog.ItemClickListener{
        private UserinfoMessageBean item;
        private Context context;
        MessageItemClickListener(UserinfoMessageBean item,Context context){
            this.item = item;
            this.context = context;
        }

        /**
         * Types 1, 2, 5 and 6 map to reporting, blocking, following and unfollowing the row's
         * user.
         */
        @Override
        public void itemClick(int type) {
            if (type == 1){
                reportUser(context,item);

            }else if(type == 2) {
                blockUser(context,item);

            }else if(type == 5) {
                updateFollowState(true, item.getUserId());

            }else if(type == 6) {
                updateFollowState(false, item.getUserId());
            }
        }
    }

    /**
     * Static, so the click listener comes in as a constructor argument; here it is attached only
     * to the tag expand view, and the other views get the binder during binding.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private TextView nickNameView;
        private ImageView genderIcon;
        private ImageView levelIcon;
        private ImageView moreButton;
        private TextView summaryView;
        private ImageView educationIcon;
        private View educationAuthLayout;
        private TagsLayout tagsLayout;
        private UserDetailTagAdapter tagsAdapter;
        private List<UserInfo.BasicInfoDetail> tagList;
        private View bottomLine;
        private View verifyLayout;
        private ImageView vipIcon;
        private ImageView vehicleIcon;

        public ViewHolder(@NonNull View itemView,View.OnClickListener onClick) {
            super(itemView);
            nickNameView = itemView.findViewById(R.id.tv_nick_name);
            genderIcon = itemView.findViewById(R.id.iv_gender);
            levelIcon = itemView.findViewById(R.id.iv_level);
            moreButton = itemView.findViewById(R.id.iv_more);
            summaryView = itemView.findViewById(R.id.tv_summary);
            educationIcon = itemView.findViewById(R.id.iv_education_auth);
            educationAuthLayout = itemView.findViewById(R.id.education_auth_click);
            tagsLayout = itemView.findViewById(R.id.tl_tag);
            // The tag adapter reads this same list, so onBindViewHolder refills it in place and
            // calls refresh instead of building a new adapter.
            tagList = new ArrayList<>();
            tagsAdapter = new UserDetailTagAdapter(itemView.getContext(), tagList);
            tagsLayout.setAdapter(tagsAdapter);
            View expandView = AppHelper.createTagsExpandView(itemView.getContext());
            expandView.setOnClickListener(onClick);
            tagsLayout.setExpandView(expandView);
            bottomLine = itemView.findViewById(R.id.lineView);
            verifyLayout = itemView.findViewById(R.id.ll_verify);
            TextView verifyText = itemView.findViewById(R.id.tv_verify);
            vehicleIcon = itemView.findViewById(R.id.iv_vehicle);
            vipIcon = itemView.findViewById(R.id.iv_vip_icon);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater layoutInflater, @NonNull ViewGroup viewGroup) {
        View view = layoutInflater.inflate(R.layout.item_userinfo_message_jz, viewGroup, false);
        return new ViewHolder(view,this);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull UserinfoMessageBean item) {
        holder.nickNameView.setText(item.getName());
        holder.nickNameView.setTypeface(FontManager.getInstance().typeface);
        // The gender icon is hidden on every bind.
        holder.genderIcon.setVisibility(View.GONE);
        // The level icon shows only when the nobility icon URL is non-blank; otherwise it is
        // hidden and its image cleared, so a recycled holder does not keep the previous user's
        // icon.
        if (item.getGuizuInfo() != null && CommonUtils.isNotBlank(item.getGuizuInfo().getNobility_icon())){
            holder.levelIcon.setTag(item.getGuizuInfo().getNobility_tag());
            holder.levelIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.levelIcon.getContext(), item.getGuizuInfo().getNobility_icon(), holder.levelIcon, 0);
        }else {
            holder.levelIcon.setVisibility(View.GONE);
            holder.levelIcon.setImageResource(0);
        }
        holder.levelIcon.setOnClickListener(this);
        // The more button gets the bean as its tag only when it is shown, and onClick needs that
        // tag to build the menu.
        if (item.isShowMore()) {
            holder.moreButton.setVisibility(View.VISIBLE);
            holder.moreButton.setTag(item);
            holder.moreButton.setOnClickListener(this);
        } else {
            holder.moreButton.setVisibility(View.GONE);
        }

        holder.summaryView.setText(CommonUtils.emptyIfNull(item.getSummary()));

        // The education badge and its clickable layout appear together, and only when the status
        // image URL is non-blank; the layout's tag becomes the scheme URL that onClick opens.
        if (item.getEducation_verify() != null &&
                CommonUtils.isNotBlank(item.getEducation_verify().getEducation_status_img())) {
            UserInfo.EducationVerify educationVerify = item.getEducation_verify();
            holder.educationIcon.setVisibility(View.VISIBLE);
            holder.educationAuthLayout.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.educationIcon.getContext(), educationVerify.getEducation_status_img(), holder.educationIcon, 0);
            holder.educationAuthLayout.setTag(educationVerify.getEducation_tag());
            holder.educationAuthLayout.setOnClickListener(this);
        } else {
            holder.educationIcon.setVisibility(View.GONE);
            holder.educationAuthLayout.setVisibility(View.GONE);
        }

        // Null or empty tags hide the layout; otherwise the shared list is replaced and the layout
        // refreshed before the line limit is applied.
        if (item.getTags() != null && item.getTags().size() != 0) {
            holder.tagsLayout.setVisibility(View.VISIBLE);
            holder.tagList.clear();
            holder.tagList.addAll(item.getTags());
            holder.tagsLayout.refresh();
            holder.tagsLayout.setShowLine(expandTags ? 0 : item.getShowLines());
        } else {
            holder.tagsLayout.setVisibility(View.GONE);
        }

        if (item.isShowBottomLine()) {
            holder.bottomLine.setVisibility(View.VISIBLE);
        } else {
            holder.bottomLine.setVisibility(View.GONE);
        }

        if (CommonUtils.isBlank(item.getVehicle_icon())) {
            holder.vehicleIcon.setVisibility(View.GONE);
        } else {
            holder.vehicleIcon.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.vehicleIcon.getContext(), item.getVehicle_icon(), holder.vehicleIcon, 0);
        }

        // The verification layout is hidden on every bind.
        holder.verifyLayout.setVisibility(View.GONE);
        // The item's nickname color is given as a hex string, with "#19202f" passed as the
        // default.
        CommonUtils2.setTextColorByHex(holder.nickNameView, item.getNickname_color(), "#19202f");
        CommonUtils2.loadImageIfPresent(holder.vipIcon, item.getVip_icon());
    }

    /**
     * Asks for confirmation before blocking; a null item, or a true result from
     * checkInterceptCallAllowed, returns before any dialog is shown.
     */
    public void blockUser(Context context, final UserinfoMessageBean item) {
        if (item == null) {
            return;
        }

        if (CommonUtils2.checkInterceptCallAllowed()){
            return;
        }

        CenterCommonDialog centerCommonDialog = new CenterCommonDialog(context);
        centerCommonDialog.setTitleText("确定要拉黑TA吗?");
        centerCommonDialog.setContent("对方将不能向你发送消息以及查看你的主页，并且你们互相看不到对方的动态。你可以在\"设置-黑名单\"内解除。");
        centerCommonDialog.setBackDismissEnabled(true);
        centerCommonDialog.setOkButton("确认", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Connectivity is checked only when the user confirms, so going offline while the
                // dialog is open shows the network toast instead of sending the request.
                if(!NetState.checkNetConnection()){
                    ToastUtils.show("网络异常，请检查网络");
                    return;
                }
                if(item != null) {
                    // The request gets the bean's current follow value and runs with the target's
                    // user id and currentUserId; on success it publishes the blocked user's id
                    // under "EVENT_CODE_0057" and shows a toast.
                    new FollowUserTask(new ParamsCallback() {
                        @Override
                        public void onResult(int code, Map<String, Object> map) {
                            boolean isSuc = (boolean) map.get("suc");
                            if (isSuc) {
                                EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0057", item.getUserId()));
                                ToastUtils.show("拉黑成功");
                            }
                        }
                    },
                            item.getFollow()).executeTask(item.getUserId(), currentUserId);
                }
            }
            });
        centerCommonDialog.setCancelText("取消");

        centerCommonDialog.show();
    }

    /**
     * Follows when follow is true and unfollows otherwise. Either success publishes
     * "EVENT_CODE_0016" with a FocusStatusData built from the user id in the server response and
     * the new state. Either failure shows a toast only when the error message is non-empty.
     */
    void updateFollowState(boolean follow, final String userid) {
        if (follow) {
            new AddFollowAsyncTask(new ResultCallback<AddFollowBean>() {
                @Override
                public void onSuccess(AddFollowBean addFollowBean) {
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0016",
                            new FocusStatusData(addFollowBean.getFollowUserId(), true)));
                }

                @Override
                public void onError(NetError error) {
                    if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                        AppHelper.showToast(error.getErrorMessage());
                    }
                }
            }, userid).executeTask();
        } else {
            new DelfollowTask(new ResultCallback<DelfollowBean>() {
                @Override
                public void onSuccess(DelfollowBean delfollowBean) {
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0016",
                            new FocusStatusData(delfollowBean.getFollowUserId(), false)));
                }

                @Override
                public void onError(NetError error) {
                    if (error != null && !TextUtils.isEmpty(error.getErrorMessage())) {
                        AppHelper.showToast(error.getErrorMessage());
                    }
                }
            }, userid).executeTask();
        }
    }
}
