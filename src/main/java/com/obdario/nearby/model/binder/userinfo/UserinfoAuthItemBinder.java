/*
 * Adapts a list of certification entries to a RecyclerView in two modes. Collapsed mode shows at
 * most four entries as compact icon-over-title tiles. Expanded mode shows every entry as a
 * full-width row with the icon beside the title and an optional explanation. The expanded flag is
 * read by getItemCount, getItemViewType and bind, so after setExpanded the caller must refresh the
 * adapter itself. Taps on a row reach onClick through the tag set at bind time and either toast an
 * error text or open the entry's link; as a network callback it also toasts the server message and
 * caches card info for the user given to setUserId.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.seldalia.jinzuan.R;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.user.model.UserInfo;

import java.util.List;

/**
 * 用户详情-认证RV item binder
 */
public class UserinfoAuthItemBinder extends RecyclerView.Adapter implements View.OnClickListener, AsyncTaskCallback {

    /**
     * Used to inflate rows and to convert dp margins to pixels; the list beside it is held by
     * reference and read on every count and bind.
     */
    private Context           context;
    private List<UserInfo.CertificationInfo> certificationInfos;
    private boolean           expanded;
    /**
     * Read only when caching card info after a successful request; while it is null or blank,
     * caching is skipped.
     */
    private String            userId;

    public UserinfoAuthItemBinder(Context context, List<UserInfo.CertificationInfo> certificationInfos, boolean expanded) {
        this.context = context;
        this.certificationInfos = certificationInfos;
        this.expanded = expanded;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    @Override
    public void doAfterAscTaskError(NetError error) {
        // A null error shows nothing.
        if (error == null) return;
        try {
            // The numeric code is turned into a string and passed with the server message; any
            // exception while building the text is reported through reportHint instead of reaching
            // the caller.
            String msg = com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, error.getCode() + "", error.getMsg(), true);
            // A blank result means no toast is shown.
            if (CommonUtils.isNotBlank(msg)) {
                ToastUtils.show(msg);
            }
        } catch (Exception e) {
            CommonUtils.reportHint("错误消息解析异常:" + e.toString());
        }
    }

    @Override
    public void doAfterAscTaskSuccess(Object bean) {
        // The more specific bean is tested first so its card info can be cached; any other
        // BaseBean only has its content text toasted.
        if (bean instanceof InviteAvatarVerifyBean) {
            InviteAvatarVerifyBean vb = (InviteAvatarVerifyBean) bean;
            ToastUtils.show(CommonUtils.emptyIfNull(vb.getContent()));
            // Card info is cached under userId only when both the card info and a non-blank userId
            // exist.
            if (vb.getCard_info() != null && !CommonUtils.isBlank(userId)) {
                ChatModuleManager.getInstance().cacheUserInfoCardExt(userId, vb.getCard_info());
            }
        } else if (bean instanceof BaseBean) {
            BaseBean baseBean = (BaseBean) bean;
            ToastUtils.show(CommonUtils.emptyIfNull(baseBean.getContent()));
        }
    }

    @Override
    public int getItemCount() {
        // Expanded shows every entry, while collapsed caps the count at four: for example, 6
        // entries give 4 rows and 3 give 3. The list must be non-null because size() is called
        // directly.
        if (expanded) {
            return certificationInfos.size();
        }
        return certificationInfos.size() >= 4 ? 4 : certificationInfos.size();

    }

    /**
     * Only stores the flag; nothing is redrawn until the adapter is notified, and rows bound
     * earlier keep their old look.
     */
    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    @Override
    public int getItemViewType(int position) {
        // Each mode gets its own view type, so recycled holders of one mode are pooled apart from
        // the other. Both types inflate the same layout, and the difference between them is
        // applied in bind.
        return expanded ? 1 : 0;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createViewHolder(parent);
    }

    @NonNull
    public UserinfoAuthItemBinder.ViewHolder createViewHolder(@NonNull ViewGroup parent) {

        View rootView = LayoutInflater.from(context).inflate(R.layout.item_userinfo_auth_simple_item, parent, false);

        return new UserinfoAuthItemBinder.ViewHolder(rootView, this);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders always come from createViewHolder, so the cast to this class's ViewHolder holds.
        onBindViewHolder((ViewHolder) holder, position);
    }

    public void onBindViewHolder(@NonNull UserinfoAuthItemBinder.ViewHolder holder, int position) {
        UserInfo.CertificationInfo certInfo = certificationInfos.get(position);
        // The entry is tagged on the clickable layout so onClick can read it back.
        holder.itemLayout.setTag(certInfo);

        if (CommonUtils.isNotBlank(certInfo.getPic())) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) certInfo.getPic(), holder.iconView, 0);
        } else {
            // Clearing the image stops a recycled row from showing the previous entry's picture.
            holder.iconView.setImageDrawable(null);
        }
        holder.titleView.setText(CommonUtils.emptyIfNull(certInfo.getTitle()));
        // The title is dark when status is "1" or when the list is expanded, and grey otherwise.
        if ("1".equals(certInfo.getStatus()) || expanded) {
            holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.pl_color_19202f));
        } else {
            holder.titleView.setTextColor(holder.titleView.getResources().getColor(R.color.pl_color_999eaa));
        }
        // The logo overlay is shown only when a logo URL is present.
        if (CommonUtils.isBlank(certInfo.getLogo())) {
            holder.overView.setVisibility(View.GONE);
        } else {
            holder.overView.setVisibility(View.VISIBLE);
            RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) certInfo.getLogo(), holder.overView, 0);
        }
        holder.contentView.setText(certInfo.getExplain_text());
        // The explanation appears only in expanded mode and only when it is non-empty.
        holder.contentView.setVisibility(expanded && !TextUtils.isEmpty(certInfo.getExplain_text()) ? View.VISIBLE : View.GONE);
        holder.itemLayout.setBackgroundResource(expanded ? R.drawable.shape_fafafb_radius_10_bg : 0);
        holder.titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, expanded ? 14 : 12);

        // Pixel values converted from 10, 8 and 6 dp; at density 3, for example, they are 30, 24
        // and 18 px.
        int marginHorizontal = DisplayUtils.dp2px(context, 10);
        int marginVertical = DisplayUtils.dp2px(context, 8);
        int marginBottom = DisplayUtils.dp2px(context, 6);

        ViewGroup.LayoutParams itemLayoutLayoutParams = holder.itemLayout.getLayoutParams();

        ConstraintLayout.LayoutParams iconLayoutLayoutParams = (ConstraintLayout.LayoutParams) holder.iconLayout.getLayoutParams();
        ConstraintLayout.LayoutParams titleViewLayoutParams = (ConstraintLayout.LayoutParams) holder.titleView.getLayoutParams();
        // Both branches set the same full set of constraints and margins, because a holder bound
        // in one mode can be rebound in the other. Here -1 is ConstraintLayout's UNSET and 0 is
        // PARENT_ID.
        if (expanded) {
            itemLayoutLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            holder.itemLayout.setPadding(marginHorizontal, 0, marginHorizontal, 0);

            // The icon is pinned to the parent bottom and freed from the parent end, so it sits at
            // the row start.
            iconLayoutLayoutParams.endToEnd = -1;
            iconLayoutLayoutParams.bottomToBottom = 0;
            iconLayoutLayoutParams.topMargin = 0;

            // The title sits to the icon's end and above the content text, with a start margin of
            // 10dp, a top margin of 10dp plus 6dp, and a bottom margin of half of 6dp by integer
            // division (18px / 2 = 9px).
            titleViewLayoutParams.topToTop = 0;
            titleViewLayoutParams.startToEnd = R.id.fl_icon;
            titleViewLayoutParams.bottomToTop = R.id.tv_content;
            titleViewLayoutParams.endToEnd = -1;
            titleViewLayoutParams.startToStart = -1;
            titleViewLayoutParams.topToBottom = -1;
            titleViewLayoutParams.setMargins(marginHorizontal, marginHorizontal + marginBottom, 0, marginBottom/2);
        } else {
            itemLayoutLayoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            holder.itemLayout.setPadding(0, 0, 0, marginBottom);

            // The icon is freed from the parent bottom and tied to the parent end, with a 6dp gap
            // above it.
            iconLayoutLayoutParams.bottomToBottom = -1;
            iconLayoutLayoutParams.endToEnd = 0;
            iconLayoutLayoutParams.topMargin = marginBottom;

            // The title is placed under the icon and held between both parent edges, 8dp below it.
            titleViewLayoutParams.topToTop = -1;
            titleViewLayoutParams.startToEnd = -1;
            titleViewLayoutParams.bottomToTop = -1;
            titleViewLayoutParams.endToEnd = 0;
            titleViewLayoutParams.startToStart = 0;
            titleViewLayoutParams.topToBottom = R.id.fl_icon;
            titleViewLayoutParams.setMargins(0, marginVertical, 0, 0);
        }

        // The edited params are written back so the new constraints take effect on the next
        // layout.
        holder.itemLayout.setLayoutParams(itemLayoutLayoutParams);

        holder.iconLayout.setLayoutParams(iconLayoutLayoutParams);
        holder.titleView.setLayoutParams(titleViewLayoutParams);
    }

    @Override
    public void onClick(View v) {
        // Only the row layout registers this listener, in the ViewHolder.
        if (v.getId() == R.id.ll_userinfo_auth_item) {

            if (v.getTag() instanceof UserInfo.CertificationInfo) {
                UserInfo.CertificationInfo certInfo = (UserInfo.CertificationInfo) v.getTag();
                // An error text takes precedence; the link is followed only when there is no error
                // text.
                if (CommonUtils.isNotBlank(certInfo.getErr_content())) {
                    ToastUtils.show(certInfo.getErr_content());
                } else if (CommonUtils.isNotBlank(certInfo.getTag())) {
                    // The tag field is handled as a deep link URL, and an event with code
                    // nearby_EVENT_CODE_010 is published after it is dispatched.
                    DeepLinkHandler.handleUrl(CommonUtils.emptyIfNull(certInfo.getTag()), v.getContext());
                    EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_010"));
                }
            }
        }
    }

    public void setUserInfo(UserInfo userInfo) {
    }

    /**
     * Looks up the row's views once and gives the row layout the adapter as its click listener, so
     * taps reach onClick.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View      itemLayout;
        View      iconLayout;
        ImageView iconView;
        ImageView overView;
        TextView  titleView;
        TextView  contentView;

        ViewHolder(View itemView, View.OnClickListener clickListener) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.ll_userinfo_auth_item);
            itemLayout.setOnClickListener(clickListener);
            iconLayout = itemView.findViewById(R.id.fl_icon);
            iconView = itemView.findViewById(R.id.iv_icon);
            overView = itemView.findViewById(R.id.iv_over);
            titleView = itemView.findViewById(R.id.tv_title);
            contentView = itemView.findViewById(R.id.tv_content);
        }
    }
}
