/*
 * Shared base for chat row holders. The constructor inflates a message-specific content layout
 * into the row's child_layout. It then looks up the common row views and the avatar, name and
 * badge views of one side only, chosen by isRight. Subclasses call super first and then find their
 * own views in itemView, which works because the content is already attached. hideViews later sets
 * the common views and the built side's views to GONE.
 */
package com.obdario.chatroom.adapter.holder;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.common.view.StrokeTextView;

public class BaseViewHolder2 {
    /**
     * The whole row; subclass lookups search it, so ids inside the inflated content are found too.
     */
    public View itemView;
    /**
     * Receives the subclass content layout and, in the adapters, the row's click listener and tag.
     */
    public FrameLayout childLayout;
    /**
     * contentLayout, historyLine and retractText are shared by both sides and are looked up
     * whatever isRight is.
     */
    public RelativeLayout contentLayout;
    public RelativeLayout historyLine;
    public TextView retractText;

    /**
     * Fixed at construction; it decides which side's fields get assigned and which ones hideViews
     * touches.
     */
    private boolean isRight;

    //left
    public TextView           leftTopTime;
    /**
     * Left-side fields, including the top time view, are only assigned when isRight is false; on a
     * right-side holder they all stay null.
     */
    public ImageView          leftHeadPic;
    public TextView           leftAdmin;
    public TextView           leftNickname;
    public LinearLayout       leftWealthCharm;
    public LinearLayout       leftSexAge;
    public ImageView          leftWealth;
    public ImageView          leftCharm;
    public ImageView          leftVip;
    public ImageView          leftGold;
    public ImageView          leftPurple;
    public ImageView          leftRed;
    public ImageView          leftMedal;
    public TextView           leftNoble;
    public RelativeLayout     leftFamily;
    public ImageView          leftFamilyRole;
    public ImageView          leftFamilyGrade;
    public TextView           leftFamilyName;
    public ImageView          leftSexIcon;
    public TextView           leftAge;

    //right
    public ImageView          rightHeadPic;
    /**
     * Right-side fields, including the read state and progress icons, are only assigned when
     * isRight is true; a left holder leaves them null.
     */
    public TextView           rightAdmin;
    public TextView           rightNickname;
    public LinearLayout       rightWealthCharm;
    public LinearLayout       rightSexAge;
    public ImageView          rightSexIcon;
    public TextView           rightAge;
    public RelativeLayout     rightFamily;
    public ImageView          rightFamilyRole;
    public ImageView          rightFamilyGrade;
    public TextView           rightFamilyName;
    public ImageView          rightWealth;
    public ImageView          rightCharm;
    public ImageView          rightVip;
    public ImageView          rightGold;
    public ImageView          rightPurple;
    public ImageView          rightRed;
    public ImageView          rightMedal;
    public TextView           rightNoble;
    public TextView           rightReadState;
    public ImageView          rightProgress;

    /**
     * A contentResId of 0 skips inflation and leaves child_layout as the row layout defines it.
     */
    public BaseViewHolder2(View itemView, boolean isRight, int contentResId) {
        this.itemView = itemView;
        this.isRight = isRight;
        childLayout = itemView.findViewById(R.id.child_layout);
        if (contentResId != 0) {
            // attachToRoot true adds the content to childLayout at once, so the lookups below and
            // in subclass constructors can already see its views.
            LayoutInflater.from(itemView.getContext()).inflate(contentResId, childLayout, true);
        }
        historyLine = itemView.findViewById(R.id.rel_history_line);
        retractText = itemView.findViewById(R.id.tv_retract);
        contentLayout = itemView.findViewById(R.id.rl_content_layout);

        // Only one branch runs, so one holder never mixes left and right views, and a row can only
        // switch sides by building a new holder.
        if (!isRight) {
            //左
            leftTopTime = (TextView) itemView.findViewById(R.id.tv_top_time);
            leftHeadPic = (ImageView) itemView.findViewById(R.id.left_iv_headpic);
            leftNickname = (TextView) itemView.findViewById(R.id.left_tv_nickname);
            leftSexAge = (LinearLayout) itemView.findViewById(R.id.left_ll_sex_age);
            leftSexIcon = (ImageView) itemView.findViewById(R.id.left_iv_sex);
            leftAge = (TextView) itemView.findViewById(R.id.left_tv_age);
            leftFamily = (RelativeLayout) itemView.findViewById(R.id.left_rel_family);
            leftFamilyName = (TextView) itemView.findViewById(R.id.left_tv_family_name);
            leftFamilyGrade = (ImageView) itemView.findViewById(R.id.left_iv_family_grade_small);
            leftAdmin = (TextView) itemView.findViewById(R.id.left_tv_admin);
            leftFamilyRole = (ImageView) itemView.findViewById(R.id.left_iv_family_role);
            leftWealth = (ImageView) itemView.findViewById(R.id.iv_wealth_left);
            leftCharm = (ImageView) itemView.findViewById(R.id.iv_charm_left);
            leftMedal = (ImageView) itemView.findViewById(R.id.left_medal_img);
            leftGold = (ImageView) itemView.findViewById(R.id.left_gold_img);
            leftPurple = (ImageView) itemView.findViewById(R.id.left_purple_img);
            leftRed = (ImageView) itemView.findViewById(R.id.left_red_img);
            leftVip = (ImageView) itemView.findViewById(R.id.left_iv_vip_img);
            leftNoble = (TextView) itemView.findViewById(R.id.left_noble_img);
            leftWealthCharm = (LinearLayout) itemView.findViewById(R.id.left_ll_tuhao_meili);

            StrokeTextView leftLevel = itemView.findViewById(R.id.left_stv_level);
            TextView leftLevelName = itemView.findViewById(R.id.left_tv_level_name);
        } else {
            //右
            rightHeadPic = (ImageView) itemView.findViewById(R.id.right_iv_headpic);
            LinearLayout rightNicknameContent = (LinearLayout) itemView.findViewById(R.id.right_ll_tv_nickname);
            rightWealthCharm = (LinearLayout) itemView.findViewById(R.id.right_ll_tuhao_meili);

            StrokeTextView rightLevel = itemView.findViewById(R.id.right_stv_level);
            TextView rightLevelName = itemView.findViewById(R.id.right_tv_level_name);

            rightNoble = itemView.findViewById(R.id.right_noble_img);
            rightMedal = itemView.findViewById(R.id.right_medal_img);
            rightGold = itemView.findViewById(R.id.right_gold_img);
            rightPurple = itemView.findViewById(R.id.right_purple_img);
            rightRed = itemView.findViewById(R.id.right_red_img);
            rightVip = itemView.findViewById(R.id.right_iv_vip_img);
            rightWealth = itemView.findViewById(R.id.iv_wealth_right);
            rightCharm = itemView.findViewById(R.id.iv_charm_right);
            rightFamilyRole = itemView.findViewById(R.id.right_iv_family_role);
            rightAdmin = itemView.findViewById(R.id.right_tv_admin);
            rightFamily = itemView.findViewById(R.id.right_rel_family);
            rightFamilyName = itemView.findViewById(R.id.right_tv_family_name);
            rightFamilyGrade = itemView.findViewById(R.id.right_iv_family_grade_small);
            rightSexAge = itemView.findViewById(R.id.right_ll_sex_age);
            rightSexIcon = itemView.findViewById(R.id.right_iv_sex);
            rightAge = itemView.findViewById(R.id.right_tv_age);
            rightNickname = itemView.findViewById(R.id.right_tv_nickname);

            LinearLayout rightIvTextBox = itemView.findViewById(R.id.right_iv_text_box);
            rightReadState = itemView.findViewById(R.id.right_iv_text_readState_iv);
            rightProgress = itemView.findViewById(R.id.right_iv_text_progress_icon);

        }
    }

    /**
     * Hides the history line, the retract text and the built side's views with GONE, so they also
     * give up their space. Every field used here must have been found in the layout; a field left
     * null makes the call throw.
     */
    public void hideViews() {
        historyLine.setVisibility(View.GONE);
        retractText.setVisibility(View.GONE);
        // Left rows also hide the top time view, which has no right-side field; right rows also
        // hide the read state and progress icons.
        if (!isRight) {
            leftTopTime.setVisibility(View.GONE);
            leftHeadPic.setVisibility(View.GONE);
            leftAdmin.setVisibility(View.GONE);
            leftNickname.setVisibility(View.GONE);
            leftWealthCharm.setVisibility(View.GONE);
            leftSexAge.setVisibility(View.GONE);
            leftWealth.setVisibility(View.GONE);
            leftCharm.setVisibility(View.GONE);
            leftVip.setVisibility(View.GONE);
            leftGold.setVisibility(View.GONE);
            leftPurple.setVisibility(View.GONE);
            leftNoble.setVisibility(View.GONE);
            leftRed.setVisibility(View.GONE);
            leftMedal.setVisibility(View.GONE);
            leftFamily.setVisibility(View.GONE);
            leftFamilyRole.setVisibility(View.GONE);
        } else {
            // The branch must match the constructor's branch, because the other side's fields were
            // never assigned.
            rightFamilyRole.setVisibility(View.GONE);
            rightHeadPic.setVisibility(View.GONE);
            rightAdmin.setVisibility(View.GONE);
            rightProgress.setVisibility(View.GONE);
            rightReadState.setVisibility(View.GONE);
            rightNickname.setVisibility(View.GONE);
            rightWealthCharm.setVisibility(View.GONE);
            rightSexAge.setVisibility(View.GONE);
            rightWealth.setVisibility(View.GONE);
            rightCharm.setVisibility(View.GONE);
            rightVip.setVisibility(View.GONE);
            rightGold.setVisibility(View.GONE);
            rightPurple.setVisibility(View.GONE);
            rightNoble.setVisibility(View.GONE);
            rightRed.setVisibility(View.GONE);
            rightMedal.setVisibility(View.GONE);
            rightFamily.setVisibility(View.GONE);
        }
    }
}
