/*
 * Binds one UserGuardInfo into a ranked guard row. The row shows the avatar, nickname, age and
 * gender badge, nobility label, intimacy value and honor text, plus a heart image or rank number
 * chosen by adapter position. Anonymous users are masked for other viewers, while the viewer's own
 * anonymous entry is only marked. Every bind first hides the optional views and then turns on
 * those the item calls for, since rows are recycled. Row clicks reach the binder through the
 * holder, and the binder reads the bound item back from the view tag.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.user.model.UserGuardInfo;
import com.obdario.view.CircleStrokeView;

public class GuardInfoBinder extends BaseItemBinder<UserGuardInfo, GuardInfoBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserGuardInfo item) {
        // The click handler reads the item back from this tag, so it must be set on every bind.
        holder.guardLayout.setTag(item);
        holder.avatarMaskView.setVisibility(View.GONE);
        holder.avatarMaskEyesView.setVisibility(View.GONE);
        holder.nobleView.setVisibility(View.GONE);
        holder.circleStrokeView.setVisibility(View.GONE);
        holder.hideView.setVisibility(View.GONE);
        holder.sexLayout.setVisibility(View.VISIBLE);
        // A blank avatar falls back to the default header drawable; a masked user's avatar goes
        // through the transform loader with the library's shared placeholder.
        if (!CommonUtils.isBlank(item.getAvatar())) {
            if (isAnonymousOfOthers(item)) {
                RensaVioImageLoader.getInstance()
                        .displayWithTransformAndCallback(holder.itemView.getContext(),
                                CommonUtils.emptyIfNull(item.getAvatar()),
                                holder.avatarView, 25, 0, "CIRCLECROP", RensaVioImageLoader.placeholderRes, null);
            } else {
                RensaVioImageLoader.getInstance()
                        .displayWithPlaceholder(holder.itemView.getContext(), CommonUtils.emptyIfNull(item.getAvatar()), holder.avatarView, R.drawable.ms_common_def_header);
            }
        } else {
            holder.avatarView.setImageResource(R.drawable.ms_common_def_header);
        }

        holder.nicknameView.setText(CommonUtils.emptyIfNull(item.getNickname()));
        // The color is reset on each bind so a red nickname from a recycled row does not carry
        // over.
        holder.nicknameView.setTextColor(ApplicationBase.instance.getResources().getColor(R.color.common_c_303030));

        if ("1".equals(item.getIs_red())) {
            holder.nicknameView.setTextColor(Color.RED);
        }

        // Checked after the red-name rule, so a masked user always shows the fixed nickname in
        // purple, whatever is_red says.
        if (isAnonymousOfOthers(item)) {
            holder.avatarMaskView.setVisibility(View.VISIBLE);
            holder.avatarMaskEyesView.setVisibility(View.VISIBLE);
            holder.nicknameView.setText(CommonUtils.emptyIfNull("神秘人"));
            holder.nicknameView.setTextColor(Color.parseColor("#b785ea"));
            holder.sexLayout.setVisibility(View.GONE);    // 隐藏男女
        }else{
            // The viewer's own anonymous entry keeps its real avatar and name but gets the stroke
            // ring and hide label.
            if (isSelfAnonymous(item)) {
                holder.circleStrokeView.setVisibility(View.VISIBLE);
                holder.hideView.setVisibility(View.VISIBLE);
            }
        }

        holder.ageView.setText(CommonUtils.emptyIfNull(item.getAge()));

        // Any gender other than "1", including null, gets the female badge.
        if ("1".equals(item.getGender())) {//男
            holder.sexLayout.setBackgroundResource(R.drawable.ms_male_icon_small);
        } else {//女
            holder.sexLayout.setBackgroundResource(R.drawable.ms_female_icon_small);
        }
        // Masked users never show nobility, even when the data has it.
        if (item.getNobility_info() != null && !isAnonymousOfOthers(item)) {
            holder.nobleView.setVisibility(View.VISIBLE);
            // 贵族等级
            CommonUtils2.loadNobilityBackIcon(holder.nobleView, item.getNobility_info().getLevel());
            holder.nobleView.setText(CommonUtils.emptyIfNull(item.getNobility_info().getName()));
        }

        holder.intimacyValueView.setText(CommonUtils.emptyIfNull(item.getFriendly()));

        if (!CommonUtils.isBlank(item.getWatch_honor())) {
            holder.guardHonorView.setVisibility(View.VISIBLE);
            holder.guardHonorView.setText(CommonUtils.emptyIfNull(item.getWatch_honor()));
        } else {
            holder.guardHonorView.setVisibility(View.GONE);
        }
        // Positions 0 and 1 show a heart image instead of a number. Later rows show the position
        // plus two: position 2 displays 4 and position 8 displays 10, while position 9 and beyond
        // give 11 or more and hide the number.
        switch (getPosition(holder)) {
            case 0:
                holder.rankView.setVisibility(View.GONE);
                holder.heartView.setVisibility(View.VISIBLE);
                holder.heartView.setImageResource(R.drawable.ms_details_angel_two2);
                break;
            case 1:
                holder.rankView.setVisibility(View.GONE);
                holder.heartView.setVisibility(View.VISIBLE);
                holder.heartView.setImageResource(R.drawable.ms_details_angel_three2);
                break;
            default:
                // INVISIBLE rather than GONE keeps the heart's layout space in numbered rows.
                holder.heartView.setVisibility(View.INVISIBLE);
                int rankNumber = getPosition(holder) + 2;
                if (rankNumber > 10) {
                    holder.rankView.setVisibility(View.GONE);
                } else {
                    holder.rankView.setVisibility(View.VISIBLE);
                    holder.rankView.setText(String.valueOf(rankNumber));
                }
                break;
        }
    }

    /**
     * True only for an anonymous item whose user id equals the signed-in user's; a null item gives
     * false. For any anonymous item, exactly one of this and isAnonymousOfOthers holds.
     */
    public boolean isSelfAnonymous(UserGuardInfo user) {
        if (user == null) {
            return false;
        }
        return "1".equals(user.getAnonymity()) && UserManager.getInstance().getUserId().equals(user.getUserid());
    }

    /**
     * Anonymous item that belongs to someone other than the signed-in user; such items are masked
     * when bound.
     */
    public boolean isAnonymousOfOthers(UserGuardInfo user) {
        if (user == null) {
            return false;
        }
        return "1".equals(user.getAnonymity()) && !UserManager.getInstance().getUserId().equals(user.getUserid());
    }


    /**
     * Non-static so it can register the enclosing binder as the row's click listener when created.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ConstraintLayout guardLayout;
        RelativeLayout sexLayout;
        TextView ageView;
        ImageView avatarView;
        ImageView avatarMaskView;
        ImageView avatarMaskEyesView;
        ImageView heartView;
        TextView nicknameView;
        TextView rankView;
        TextView nobleView;
        TextView intimacyValueView;
        TextView guardHonorView;
        CircleStrokeView circleStrokeView;
        TextView hideView;

        ViewHolder(View itemView) {
            super(itemView);
            guardLayout = itemView.findViewById(R.id.cl_guard);
            guardLayout.setOnClickListener(GuardInfoBinder.this);
            sexLayout = itemView.findViewById(R.id.rel_user_sex);
            ageView = itemView.findViewById(R.id.tv_user_age);
            avatarView = itemView.findViewById(R.id.iv_avatar);
            avatarMaskView = itemView.findViewById(R.id.iv_avatar_mask);
            avatarMaskEyesView = itemView.findViewById(R.id.iv_avatar_mask_eyes);
            heartView = itemView.findViewById(R.id.iv_heart);
            nicknameView = itemView.findViewById(R.id.tv_nickname);
            rankView = itemView.findViewById(R.id.tv_rank);
            nobleView = itemView.findViewById(R.id.tv_noble_icon);
            intimacyValueView = itemView.findViewById(R.id.tv_intimacy_value);
            guardHonorView = itemView.findViewById(R.id.tv_guard_honor);
            TextView intimacyView = itemView.findViewById(R.id.tv_intimacy);
            circleStrokeView = itemView.findViewById(R.id.circleStrokeView);
            hideView = itemView.findViewById(R.id.tv_hide);

        }
    }

    /**
     * Forwards row clicks, with the tagged item, to the listener if one is set; clicks on any
     * other view id are ignored.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cl_guard) {
            UserGuardInfo item = (UserGuardInfo) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v,item);
            }
        }
    }

    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.binder_guard_info, parent, false);
        return new ViewHolder(root);
    }
}
