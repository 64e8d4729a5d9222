/*
 * Fills an inflated header with the user's family logo, name and member count from a
 * FamilyInfoMembers, and below it a row of member avatars, each loaded as a circle crop with a
 * default image. setFamilyInfo can be called again, and it rebuilds the avatar row each time.
 */
package com.obdario.family.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.seldalia.jinzuan.R;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.family.entity.FamilyInfoMembers;
import com.obdario.family.entity.FamilyMember;

import java.util.List;

/**
 * 家族列表页头部：我的家族（图章、名字、人数）和成员头像。
 */
public class FamilyListHeadView extends LinearLayout {

    /** 最多显示的成员头像数 */
    private static final int MAX_AVATARS = 5;

    private ImageView logoView;
    private TextView nameView;
    private TextView countView;
    private LinearLayout avatarLayout;

    public FamilyListHeadView(Context context) {
        this(context, null);
    }

    public FamilyListHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.family_list_head_view, this);
        logoView = findViewById(R.id.iv_family_logo);
        nameView = findViewById(R.id.tv_family_name);
        countView = findViewById(R.id.tv_member_count);
        avatarLayout = findViewById(R.id.ll_member_avatars);
    }

    public void setFamilyInfo(FamilyInfoMembers info) {
        // info itself must not be null. A missing family inside it leaves the previous logo, name
        // and count on screen.
        FamilyInfo family = info.getMyfamily();
        if (family != null) {
            RensaVioImageLoader.getInstance().displayCircleCrop(getContext(), CommonUtils.emptyIfNull(family.getLogo()), logoView, R.drawable.common_def_image_header_circle);
            nameView.setText(CommonUtils.emptyIfNull(family.getName()));
            // 例如 "12/50"；没有上限时只显示人数
            String count = CommonUtils.emptyIfNull(family.getMembercount());
            countView.setText(family.getMax_users() > 0 ? count + "/" + family.getMax_users() : count);
        }
        // The row is cleared before the null check, so a reply without a member list empties it.
        avatarLayout.removeAllViews();
        List<FamilyMember> members = info.getMember_list();
        if (members == null) {
            return;
        }
        int size = getResources().getDimensionPixelSize(R.dimen.family_head_avatar_size);
        // With eight members only the first five appear; with three, all three appear.
        for (int i = 0; i < members.size() && i < MAX_AVATARS; i++) {
            ImageView avatar = new ImageView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            // The gap is a quarter of an avatar: a 40 px avatar gets a 10 px right margin.
            params.rightMargin = size / 4;
            avatarLayout.addView(avatar, params);
            RensaVioImageLoader.getInstance().displayCircleCrop(getContext(), CommonUtils.emptyIfNull(members.get(i).getAvatar()), avatar, R.drawable.common_def_image_header_circle);
        }
        // An empty list hides the row so that it takes no space.
        avatarLayout.setVisibility(members.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
