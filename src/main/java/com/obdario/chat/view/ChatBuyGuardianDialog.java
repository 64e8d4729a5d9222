/*
 * Shows a 300 dp wide guardian dialog for a chat partner, filled from one guardian info bean. The
 * constructor inflates the layout, looks up each child view, wires the close icon to dismiss and
 * wires the guardian row to report its tag through the base dialog's result listener.
 * setGuardianInfo switches the views between a no-guardian state (tag 1) and a has-guardian state
 * (tag 2), picks a level badge from the honor level and then shows the dialog, so a caller needs
 * only that one call.
 */
package com.obdario.chat.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;

public class ChatBuyGuardianDialog extends BaseDialog {
    private ImageView avatarIv;
    private ImageView guardianAscensionIv;
    private TextView guardianBtTv;
    private ImageView guardianBuyHintIv;
    /**
     * Package-visible so GuardianTagClickListener can read the tag that setGuardianInfo puts on
     * it.
     */
    LinearLayout dialogGuardianLayout;
    private TextView guardianGoldTv;
    private TextView guardianHintTv;
    private ImageView guardianPersonIv;
    private TextView guardianTimeTv;
    private ImageView levelLogoIv;
    private TextView levelTextTv;
    private Context context;
    private SVGAImageView svgaImage;

    public ChatBuyGuardianDialog(@NonNull Context context2) {
        super(context2, R.style.commonMyDialog);
        this.context = context2;
        // The window is only touched when the base dialog has one; its transparent background
        // leaves just the inflated layout drawn.
        if (this.window != null) {
            this.window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // A touch outside the dialog does not close it.
        setCanceledOnTouchOutside(false);
        this.contentView = LayoutInflater.from(this.context).inflate(R.layout.dialog_chat_buy_guardian, null);
        // Width is fixed at 300 dp converted to pixels; height wraps the content.
        setContentView(this.contentView, new ViewGroup.LayoutParams(dpToPx(300), ViewGroup.LayoutParams.WRAP_CONTENT));
        this.avatarIv = (ImageView) this.contentView.findViewById(R.id.avatar_iv);
        this.levelLogoIv = (ImageView) this.contentView.findViewById(R.id.leve_logo_iv);
        this.levelTextTv = (TextView) this.contentView.findViewById(R.id.leve_text_tv);
        this.guardianTimeTv = (TextView) this.contentView.findViewById(R.id.guardian_time_tv);
        this.guardianHintTv = (TextView) this.contentView.findViewById(R.id.guardian_hint_tv);
        this.guardianBuyHintIv = (ImageView) this.contentView.findViewById(R.id.guardian_buy_hint_iv);
        this.guardianBtTv = (TextView) this.contentView.findViewById(R.id.guardian_bt_tv);
        this.guardianGoldTv = (TextView) this.contentView.findViewById(R.id.guardian_gold_tv);
        this.guardianAscensionIv = (ImageView) this.contentView.findViewById(R.id.guardian_ascension_iv);
        this.dialogGuardianLayout = (LinearLayout) this.contentView.findViewById(R.id.dialog_guardian_layout);
        this.guardianPersonIv = (ImageView) this.contentView.findViewById(R.id.guardian_person_iv);
        this.svgaImage = (SVGAImageView) this.contentView.findViewById(R.id.svga_image);
        this.contentView.findViewById(R.id.close_iv).setOnClickListener(new DialogDismissListener(this));
        // A click on the guardian row hands its current tag to the result listener; that tag is
        // set only by setGuardianInfo.
        this.dialogGuardianLayout.setOnClickListener(new GuardianTagClickListener(this));
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Must run on the UI thread after construction, and dataBean must not be null because its
     * getters are called without a check.
     */
    public void setGuardianInfo(GuardianInfoResult.DataBean dataBean) {
        if (this.avatarIv != null) {
            RensaVioImageLoader instance = RensaVioImageLoader.getInstance();
            Context context2 = this.context;
            instance.displayWithPlaceholder(context2, (Object) dataBean.getAvatar(), this.avatarIv, RensaVioImageLoader.placeholderRes);
        }
        TextView textView = this.levelTextTv;
        if (textView != null) {
            textView.setText(dataBean.getWatch_honor());
        }
        // A null or empty watch_avatar alone selects the no-guardian branch; the honor level is
        // not read there.
        if (TextUtils.isEmpty(dataBean.getWatch_avatar())) {
            // No guardian: level 0 badge, purchase hint and price shown, time and upgrade icon
            // hidden, tag 1.
            this.levelLogoIv.setVisibility(View.VISIBLE);
            this.svgaImage.setVisibility(View.GONE);
            this.levelLogoIv.setImageResource(R.drawable.popup_guard_level0_icon);
            this.guardianTimeTv.setVisibility(View.GONE);
            this.guardianHintTv.setText(dataBean.getDesc());
            this.guardianBuyHintIv.setVisibility(View.VISIBLE);
            this.guardianBtTv.setText(dataBean.getButton_desc());
            this.guardianGoldTv.setText(dataBean.getButton_subtitle());
            this.guardianGoldTv.setVisibility(View.VISIBLE);
            this.guardianAscensionIv.setVisibility(View.GONE);
            this.dialogGuardianLayout.setTag(1);
            // In this state a tap on the portrait only shows a toast; the has-guardian branch
            // removes this listener again.
            this.guardianPersonIv.setOnClickListener(new View.OnClickListener() {

                @Override // android.view.View.OnClickListener
                public void onClick(View view) {
                    ToastUtils.show("暂无守护天使，快来守护TA吧~");
                }
            });
        } else {
            // Has-guardian state: purchase hint and price hidden, days and upgrade icon shown,
            // guardian avatar loaded into the portrait, tag 2.
            this.guardianBuyHintIv.setVisibility(View.GONE);
            this.guardianAscensionIv.setVisibility(View.VISIBLE);
            this.guardianTimeTv.setVisibility(View.VISIBLE);
            this.guardianTimeTv.setText(dataBean.getWatch_days());
            RensaVioImageLoader instance2 = RensaVioImageLoader.getInstance();
            Context context3 = this.context;
            instance2.displayWithPlaceholder(context3, (Object) dataBean.getWatch_avatar(), this.guardianPersonIv, RensaVioImageLoader.placeholderRes);
            this.guardianHintTv.setText(dataBean.getDesc());
            this.guardianBtTv.setText(dataBean.getButton_desc());
            this.guardianGoldTv.setVisibility(View.GONE);
            this.dialogGuardianLayout.setTag(2);
            int parseIntSafe = StringUtils2.parseIntSafe(dataBean.getWatch_honor_level());
            // Badge tiers: below 8 uses level0, 8 and 9 use level1, 10 and above use level2; for
            // example a level of "9" picks level1.
            if (parseIntSafe < 8) {
                // Each tier resets the static badge to visible and the SVGA view to gone, so a
                // dialog filled again after an animated badge does not keep showing the animation.
                this.levelLogoIv.setVisibility(View.VISIBLE);
                this.svgaImage.setVisibility(View.GONE);
                this.levelLogoIv.setImageResource(R.drawable.popup_guard_level0_icon);
            } else if (parseIntSafe < 10) {
                this.levelLogoIv.setVisibility(View.VISIBLE);
                this.svgaImage.setVisibility(View.GONE);
                this.levelLogoIv.setImageResource(R.drawable.popup_guard_level1_icon);
            } else {
                this.levelLogoIv.setVisibility(View.VISIBLE);
                this.svgaImage.setVisibility(View.GONE);
                this.levelLogoIv.setImageResource(R.drawable.popup_guard_level2_icon);
                // Only above 10 is the animated label loaded; for 11, the static level2 icon shows
                // until onComplete swaps the two views.
                if (parseIntSafe > 10) {
                    // Loaded by name through the shared SVGA cache; whenever the callback arrives,
                    // it swaps the views itself.
                    SvgaCacheManager.getInstance().playGift(this.context, "angel_label_level", new SVGAParser.ParseCompletion() {

                        @Override // com.opensource.svgaplayer.SVGAParser.ParseCompletion
                        public void onComplete(SVGAVideoEntity videoItem) {
                            ChatBuyGuardianDialog.this.levelLogoIv.setVisibility(View.GONE);
                            ChatBuyGuardianDialog.this.svgaImage.setVisibility(View.VISIBLE);
                            ChatBuyGuardianDialog.this.svgaImage.setVideoItem(videoItem);
                            // Jumps to the first frame and starts playing.
                            ChatBuyGuardianDialog.this.svgaImage.stepToFrame(0, true);
                        }

                        @Override // com.opensource.svgaplayer.SVGAParser.ParseCompletion
                        public void onError() {
                        }
                    });
                }
            }
            // Removes the toast listener that an earlier no-guardian fill may have attached.
            this.guardianPersonIv.setOnClickListener(null);
        }
        // Shown last so the dialog opens with every view already filled.
        show();
    }
}
