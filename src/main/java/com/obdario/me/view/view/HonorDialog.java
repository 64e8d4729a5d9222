/*
 * Dialog that shows one of two honor kinds for a user, chosen by a type string, with the user's
 * avatar and that honor's level, value and title data. The constructor inflates the layout and
 * stores the type and user; onCreate later sets the content with its width, looks up the child
 * views, loads the avatar, then themes the views and fills the texts from the honor object that
 * matches the type. A type other than "charm" or "tuhao" leaves the layout's default look and
 * texts, and only the close button is wired.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.user.model.UserInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

public class HonorDialog extends BaseDialog {
    private ImageView closeButton;
    private ImageView dividerImage;
    private ImageView nameIcon;
    private ImageView topAvatar;
    private ImageView topAvatarBg;
    private ImageView valueIcon;
    private String honorType;
    private TextView levelDataText;
    private TextView levelTipsText;
    private TextView nameDataText;
    private TextView nameTipsText;
    private TextView valueDataText;

    private TextView valueTipsText;
    private View honorView;
    private View topView;

    private UserInfo userInfo;

    /**
     * The window background is made transparent before content is set, so only the layout's own
     * drawables show; the layout is inflated here with no parent, but its children are looked up
     * only in onCreate, which runs when the dialog is first shown.
     */
    public HonorDialog(@NonNull Context context, String honorTypeValue, @NonNull UserInfo userInfo) {
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        honorView = LayoutInflater.from(context).inflate(R.layout.dialog_honor, null);
        honorType = honorTypeValue;
        this.userInfo = userInfo;
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The width comes from getContentWidth.
        super.setContentView(honorView, new ViewGroup.LayoutParams(getContentWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        // Every child view is resolved from honorView before the switch below, which uses them
        // without null checks.
        topView = honorView.findViewById(R.id.view_top);
        dividerImage = (ImageView) honorView.findViewById(R.id.iv_div);
        closeButton = (ImageView) honorView.findViewById(R.id.iv_close);
        topAvatarBg = (ImageView) honorView.findViewById(R.id.iv_top_avatar_bg);
        topAvatar = (ImageView) honorView.findViewById(R.id.iv_top_avatar);
        valueIcon = (ImageView) honorView.findViewById(R.id.iv_value_icon);
        nameIcon = (ImageView) honorView.findViewById(R.id.iv_name_icon);
        levelTipsText = (TextView) honorView.findViewById(R.id.tv_level_tips);
        levelDataText = (TextView) honorView.findViewById(R.id.tv_level_data);
        valueTipsText = (TextView) honorView.findViewById(R.id.tv_value_tips);
        valueDataText = (TextView) honorView.findViewById(R.id.tv_value_data);
        nameTipsText = (TextView) honorView.findViewById(R.id.tv_name_tips);
        nameDataText = (TextView) honorView.findViewById(R.id.tv_name_data);

        // A cached avatar is drawn straight through the shared ImageLoader; otherwise the other
        // loader shows its placeholderRes while the image loads. The cache check gets the avatar
        // passed through emptyIfNull, while both display calls get the raw value.
        if (com.rensavio.obdario.commonlibrary.utils.CommonUtils.isImageCached(CommonUtils.emptyIfNull(userInfo.getAvatar()))) {
            ImageLoader.getInstance().displayImage(userInfo.getAvatar(), topAvatar);
        } else {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(context, (Object) userInfo.getAvatar(), topAvatar, RensaVioImageLoader.placeholderRes);
        }

        // c starts at 65535, the largest char, which no case of the second switch matches; it
        // keeps that value for any type string other than the two known ones.
        char c = 65535;
        // The branch is picked by hashCode and then confirmed with equals, so a different string
        // with the same hash fails equals and leaves c unchanged. Example: "charm" sets c to 1,
        // "tuhao" sets c to 0, and "Charm" matches neither.
        switch (honorType.hashCode()) {
            case 94623703:
                if (honorType.equals("charm")) {
                    c = 1;
                    break;
                }
                break;
            case 110717045:
                if (honorType.equals("tuhao")) {
                    c = 0;
                    break;
                }
                break;
        }

        switch (c) {
            case 0:
                topView.setBackgroundResource(R.drawable.bg_dialog_level_tuhao_top);
                topAvatarBg.setImageResource(R.drawable.img_tuhao_xunzhang);
                levelTipsText.setText("土豪等级");
                valueIcon.setImageResource(R.drawable.icon_tuhao_thz);
                nameIcon.setImageResource(R.drawable.icon_tuhao_thch);
                valueTipsText.setText("土豪值");
                nameTipsText.setText("土豪称号");
                // The divider, the two data texts and, below, the level-text shadows use literal
                // ARGB int colors rather than color resources.
                dividerImage.setBackgroundColor(-71752);
                valueDataText.setTextColor(-21760);
                nameDataText.setTextColor(-21760);
                // Without a tuhao honor object the three data texts keep whatever the layout gave
                // them; labels, icons, colors and shadows are still applied.
                if (userInfo.getTuhao_honor() != null) {
                    valueDataText.setText(CommonUtils2.formatValue(userInfo.getTuhao_honor().getValue(), 14));
                    nameDataText.setText(userInfo.getTuhao_honor().getName());
                    levelDataText.setText(userInfo.getTuhao_honor().getLevel_text());
                }
                levelTipsText.setShadowLayer(12.0f, 6.0f, 6.0f, -232656);
                levelDataText.setShadowLayer(12.0f, 6.0f, 6.0f, -232656);
                break;
            // Same steps as the tuhao branch, with charm drawables, labels and colors, and data
            // read from getCharm_honor.
            case 1:
                topView.setBackgroundResource(R.drawable.bg_dialog_level_charm_top);
                topAvatarBg.setImageResource(R.drawable.img_meili_xunzhang);
                levelTipsText.setText("魅力等级");
                valueIcon.setImageResource(R.drawable.icon_meili_mlz);
                nameIcon.setImageResource(R.drawable.icon_meili_mlch);
                valueTipsText.setText("魅力值");
                nameTipsText.setText("魅力称号");
                dividerImage.setBackgroundColor(-858369);
                valueDataText.setTextColor(-5546245);
                nameDataText.setTextColor(-5546245);
                if (userInfo.getCharm_honor() != null) {
                    valueDataText.setText(CommonUtils2.formatValue(userInfo.getCharm_honor().getValue(), 14));
                    nameDataText.setText(userInfo.getCharm_honor().getName());
                    levelDataText.setText(userInfo.getCharm_honor().getLevel_text());
                }
                levelTipsText.setShadowLayer(12.0f, 6.0f, 6.0f, -9361219);
                levelDataText.setShadowLayer(12.0f, 6.0f, 6.0f, -9361219);
                break;
        }
        // The close listener is set after the switch, so it is wired for every type, including
        // unknown ones.
        closeButton.setOnClickListener(new HonorCloseClickListener(this));
    }
}
