/*
 * Binds FamilyInfo rows for a family list: prestige, name, introduction, an underlined patriarch
 * name and two remote images. Tapping a row opens the family detail screen. The row's FamilyInfo
 * travels as the container's tag, set on each bind and read back by the one shared click listener.
 * That listener launches with the binder's context field, which each new ViewHolder overwrites
 * with its item view's context.
 */
package com.obdario.chatroom.entity.binder;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.family.activity.FamilyInfoDetailActivity;
import com.obdario.family.entity.FamilyInfo;
import com.obdario.image.options.ImageOptions2;
import com.nostra13.universalimageloader.core.ImageLoader;

import me.drakeet.multitype.ItemViewBinder;

public class FamilyListBinder extends ItemViewBinder {
    /**
     * Set by every ViewHolder constructor, so it holds the context of the most recently created
     * row.
     */
    private Context  context;

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder  familyHolder = (ViewHolder) holder;
        FamilyInfo familyInfo   = (FamilyInfo) item;
        // Stored here so the click listener, which all rows share, can tell which family was
        // tapped.
        familyHolder.container.setTag(familyInfo);
        familyHolder.prestigeView.setText(AppUtils.newStringBuilder("").append(familyInfo.getPrestige()).toString());
        if (StringUtils2.isNotNullOrEmpty(familyInfo.getName())) {
            try {
                // Line breaks are stripped so the name stays on one line.
                familyHolder.nameView.setText("" + familyInfo.getName().replace("\n", ""));
            } catch (Exception e) {
                familyHolder.nameView.setText(AppUtils.newStringBuilder("").append(familyInfo.getName()).toString());
            }
        } else {
            familyHolder.nameView.setText("");
        }
        familyHolder.introduceView.setText(AppUtils.newStringBuilder("").append(familyInfo.getIntroduce()).toString());
        // Underlines the patriarch name; the flag is applied on every bind because rows are
        // recycled.
        familyHolder.patriarchView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (StringUtils2.isNotNullOrEmpty(familyInfo.getPatriarch_nickname())) {
            try {
                familyHolder.patriarchView.setText("" + familyInfo.getPatriarch_nickname().replace("\n", ""));//部落族长
            } catch (Exception e) {
                familyHolder.patriarchView.setText(AppUtils.newStringBuilder("").append(familyInfo.getPatriarch_nickname()).toString());
            }
        } else {
            familyHolder.patriarchView.setText("");
        }
        familyHolder.patriarchView.setTextColor(ResourceUtils.getColorFromApp(R.color.family_systmsg_blue));
        // With no icon URL, the pending load is cancelled and the image cleared, so a recycled row
        // cannot keep showing a previous family's icon.
        if (!StringUtils2.isNullOrEmpty(familyInfo.getLevel_icon())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLevel_icon(), familyHolder.levelIcon, ImageOptions2.displayOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(familyHolder.levelIcon);
            familyHolder.levelIcon.setImageDrawable(null);
        }
        // The logo follows the same rule, using the logo display options.
        if (!StringUtils2.isNullOrEmpty(familyInfo.getLogo())) {
            ImageLoader.getInstance().displayImage(familyInfo.getLogo(), familyHolder.avatar, ImageOptions2.logoOptions);
        } else {
            ImageLoader.getInstance().cancelDisplayTask(familyHolder.avatar);
            familyHolder.avatar.setImageDrawable(null);
        }
        familyHolder.prestigeTagView.setText("威望值：");
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View itemView = inflater.inflate(R.layout.item_family_list, parent, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView      avatar;
        TextView       prestigeView;
        TextView       prestigeTagView;
        TextView       introduceView;
        TextView       nameView;
        TextView       patriarchView;
        ImageView      levelIcon;

        ViewHolder(View itemView) {
            super(itemView);
            context = itemView.getContext();
            container = itemView.findViewById(R.id.rel_family_list);
            // itemClickListener is a field initializer, so it already exists when holders are
            // created after the binder is constructed.
            container.setOnClickListener(itemClickListener);
            avatar = itemView.findViewById(R.id.iv_family_avatar);
            prestigeView = itemView.findViewById(R.id.tv_prestige_value);
            prestigeTagView = itemView.findViewById(R.id.tv_prestige_value_tag);
            introduceView = itemView.findViewById(R.id.tv_family_introduce);
            nameView = itemView.findViewById(R.id.tv_family_name);
            patriarchView = itemView.findViewById(R.id.tv_patriarch);
            levelIcon = itemView.findViewById(R.id.iv_level_icon);
            View divider = itemView.findViewById(R.id.view_divider);
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Acts only on the row container. A row whose tag is null is ignored.
            if (v.getId() == R.id.rel_family_list) {
                FamilyInfo familyInfo = (FamilyInfo) v.getTag();
                if (familyInfo != null) {
                    Intent intent = new Intent(context, FamilyInfoDetailActivity.class);
                    // The detail screen receives the family id under the "familyId" extra.
                    intent.putExtra("familyId", familyInfo.getId());
                    context.startActivity(intent);
                }
            }
        }
    };
}
