/*
 * Binds gift cells on one grid page: a named gift shows its image, a price or description, its
 * name and a tag image from a JSON map kept in preferences, while a gift with no name shows only a
 * customize button. The cell matching GiftCommonFragment's static selection is highlighted and,
 * unless a banner is due, pulses without end; payload binds start the banner path through
 * GiftBannerAnimatorListener, and BannerEndListener later clears the playing flag and calls
 * playBannerIfNeeded. Row clicks hand the Gift kept as the root view's tag to the binder's
 * listeners, and onResult acts on the answer to queryGiftInfo.
 */
package com.obdario.gift.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.activity.ChatActivity;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.utils.ChatMessageHelper;
import com.obdario.common.CommonConfig;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.ResourceUtils;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.MaskImageView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.gift.view.fragment.GiftCommonFragment;
import com.obdario.live.entity.DialogInfo;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.LiveAdFragmentDialog;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.messaging.task.GiftInfoTask;
import com.obdario.view.custom.anim.Rotate3dAnimation;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 礼物-单个礼物页-适配器 (礼物表格中子项的适配器)
 */
public class GiftCommonItemAdapter extends BaseItemBinder implements ParamsCallback {

    /**
     * shouldShowBanner rejects any gift whose id, after StringUtils2.emptyToDefault, already has
     * an entry here; being static, the map is shared by every instance of this adapter.
     */
    static HashMap<String, Boolean> bannerShownMap = new HashMap();

    /**
     * Set by startPulseAnimation to the id of the gift it last pulsed; nothing in this class
     * resets it, endPulseAnimation included.
     */
    public static String playingGiftId = "";

    private DisplayImageOptions imageOptions = null;
    /**
     * Page index given through setSelectedPosition; the highlight, pulse and banner checks compare
     * it with the fragment's selected page values, so a cell reacts only in the adapter for that
     * page.
     */
    private int selectedPosition;// 选中页签下标

    private Context context;

    /**
     * Maps a gift's tag to the URL of its tag image; the constructor leaves it non-null.
     */
    private Map<String, String> tagImages = new HashMap<>();

    public GiftCommonItemAdapter(Context context) {
        this.context = context;

        DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
        // RGB_565 stores two bytes per pixel instead of four and has no alpha; these options are
        // shared by the gift image and tag image loads of every bind.
        this.imageOptions = AppUtils.applyLoadingOptions(builder, Bitmap.Config.RGB_565, R.drawable.ms_live_gifts_load, R.drawable.ms_live_gifts_load, true)
                .cacheOnDisc(true)
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();
        // The preference holds a JSON object of tag to image URL, e.g. {"new":"n.png"} yields new
        // mapped to n.png; a stored string that is not valid JSON makes fromJson throw, failing
        // the constructor.
        String giftTagImg = PrefsStore.getString("gift_tag_img", "");
        tagImages = new Gson().fromJson(giftTagImg, new TypeToken<Map<String, String>>() {
        }.getType());
        // 未保存标签图片时Gson返回null
        if (tagImages == null) {
            tagImages = new HashMap<>();
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Gift giftEntity = (Gift) item;
        // The click and long-click listeners read the gift back from this tag, so it must be
        // refreshed on every bind of a recycled row.
        viewHolder.rootLayout.setTag(giftEntity);
        // Runs before the reset below: a gift whose playing flag is set keeps its banner image,
        // alpha and mask, while any other row is cleared of what an earlier banner left.
        playBannerIfNeeded(viewHolder, giftEntity);
        if (!giftEntity.isPlaying()) {
            viewHolder.bannerImage.setImageResource(0);
            viewHolder.bannerImage.setAlpha(0.0f);
            viewHolder.maskImage.setVisibility(View.GONE);
        }

        final int position = getPosition(viewHolder);

        //礼物图片
        ImageLoader.getInstance().displayImage(giftEntity.getImage(), viewHolder.giftImage, imageOptions);
        // The plain tag is separate from the tag keyed by R.id.iv_live_gift that holds the pulse
        // animator, so this does not touch a running pulse.
        viewHolder.giftImage.setTag(-1);
        // 普通礼物
        if (!StringUtils2.isNullOrEmpty(giftEntity.getName())) {
            // Tab type 0 uses the first* selection fields and tab type 1 the second* ones; e.g.
            // with selectedTabType 1, secondTypeSelectedItem 3 and secondTypeSelectedPage 2, only
            // position 3 in the adapter whose selectedPosition is 2 is highlighted, and any other
            // tab type highlights nothing.
            if (GiftCommonFragment.selectedTabType == 0 && position == GiftCommonFragment.firstTypeSelectedItem && selectedPosition == GiftCommonFragment.firstTypeSelectedPage) {
                viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_gift_common_item_selected);
                giftEntity.getId();
                ImageView giftImage = viewHolder.giftImage;
                giftEntity.getId();
            }
            else if (GiftCommonFragment.selectedTabType == 1 && position == GiftCommonFragment.secondTypeSelectedItem && selectedPosition == GiftCommonFragment.secondTypeSelectedPage) {
                viewHolder.rootLayout.setBackgroundResource(R.drawable.bg_gift_common_item_selected);
                giftEntity.getId();
                ImageView giftImage = viewHolder.giftImage;
                giftEntity.getId();
            } else {
                viewHolder.rootLayout.setBackgroundResource(0);
            }

            // Gift type "2" shows its hongbao description and blind-box gifts their bottom
            // description, both without the gold icon; every other gift shows its price, or an
            // empty string when that is null or empty, beside the icon.
            if ("2".equals(giftEntity.getGift_type())) {
                viewHolder.coinText.setText(CommonUtils.emptyIfNull(giftEntity.getHongbao_desc()));
                viewHolder.goldIcon.setVisibility(View.GONE);
            } else if (ChatMessageHelper.hasBlindBox(giftEntity)) {
                viewHolder.coinText.setText(CommonUtils.emptyIfNull(giftEntity.getBottom_desc()));
                viewHolder.goldIcon.setVisibility(View.GONE);
            } else {
                viewHolder.coinText.setText(StringUtils2.isNullOrEmpty(giftEntity.getPrice()) ? "" : giftEntity.getPrice());
                viewHolder.goldIcon.setVisibility(View.VISIBLE);
            }
            viewHolder.coinText.setTextColor(Color.parseColor(ResourceUtils.getStringFromApp(R.color.defaultcolor)));
            viewHolder.nameText.setText(StringUtils2.isNullOrEmpty(giftEntity.getName()) ? "" : giftEntity.getName());
            String multiImage = tagImages.get(giftEntity.getTag());
            ImageLoader.getInstance().displayImage(StringUtils2.isNullOrEmpty(multiImage) ? "" : multiImage, viewHolder.multiImage, imageOptions);

            // The customize button and its click listener are dropped so a row that last held the
            // custom gift does not keep them.
            viewHolder.customizeImage.setVisibility(View.GONE);
            viewHolder.customizeImage.setOnClickListener(null);
            // a row that showed the custom gift hid these
            viewHolder.giftImage.setVisibility(View.VISIBLE);
            viewHolder.coinText.setVisibility(View.VISIBLE);
            viewHolder.nameText.setVisibility(View.VISIBLE);
            viewHolder.multiImage.setVisibility(View.VISIBLE);
        }
        // 私聊定制礼物
        else {
            // A gift whose name is null or empty is drawn as the customize button alone, never
            // highlighted, with GiftItemClickListener handling its clicks.
            viewHolder.giftImage.setVisibility(View.GONE);
            viewHolder.coinText.setVisibility(View.GONE);
            viewHolder.goldIcon.setVisibility(View.GONE);
            viewHolder.nameText.setVisibility(View.GONE);
            viewHolder.multiImage.setVisibility(View.GONE);
            viewHolder.rootLayout.setBackgroundResource(0);
            viewHolder.customizeImage.setVisibility(View.VISIBLE);
            viewHolder.customizeImage.setOnClickListener(new GiftItemClickListener(this));
        }
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View convertView = inflater.inflate(R.layout.item_gift_common, parent, false);
        return new ViewHolder(convertView);
    }

    /**
     * 礼物-单个礼物页-适配器 ViewHolder
     *
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        MaskImageView maskImage;
        ImageView giftImage;
        TextView coinText;
        TextView nameText;
        ImageView goldIcon;
        ImageView multiImage;
        ImageView customizeImage;
        RelativeLayout rootLayout;
        ImageView bannerImage;

        /**
         * Listeners are attached once per holder; the adapter's listener fields are set when the
         * adapter is built, before any holder exists.
         */
        ViewHolder(View timeMagicItemView) {
            super(timeMagicItemView);
            giftImage = timeMagicItemView.findViewById(R.id.iv_live_gift);
            bannerImage = timeMagicItemView.findViewById(R.id.iv_banner);
            maskImage = timeMagicItemView.findViewById(R.id.maskImageView);
            multiImage = timeMagicItemView.findViewById(R.id.iv_live_multi);
            nameText = timeMagicItemView.findViewById(R.id.tv_live_gift_name);//礼物名称
            coinText = timeMagicItemView.findViewById(R.id.tv_live_gift_coin);//礼物价格
            goldIcon = timeMagicItemView.findViewById(R.id.iv_gift_gold);//金币icon
            rootLayout = timeMagicItemView.findViewById(R.id.rel_gift_item_root);
            rootLayout.setOnClickListener(itemClickListener);
            rootLayout.setOnLongClickListener(longClickListener);
            customizeImage = timeMagicItemView.findViewById(R.id.iv_gift_customize_gift);
        }
    }

    /**
     * Reads the stored count under a key built from the gift id, e.g. id 12 gives
     * chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_12. It acts only when no banner is due and the gift is
     * not playing: the selected cell gets a pulse, and any other cell has its view animation
     * cleared and its pulse ended.
     */
    final void playBannerIfNeeded(ViewHolder viewHolder, final Gift gift) {
        if (!this.shouldShowBanner(gift, PreferenceHelper.getInstance().getInt(AppUtils.newStringBuilder("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_").append(CommonUtils.emptyIfNull(gift.getId())).toString())) && !gift.isPlaying()) {
            final int position = this.getPosition(viewHolder);
            if (GiftCommonFragment.selectedTabType == 0 && position == GiftCommonFragment.firstTypeSelectedItem && selectedPosition == GiftCommonFragment.firstTypeSelectedPage) {
                this.startPulseAnimation(viewHolder.giftImage, gift);
            } else if (GiftCommonFragment.selectedTabType == 1 && position == GiftCommonFragment.secondTypeSelectedItem && selectedPosition == GiftCommonFragment.secondTypeSelectedPage) {
                this.startPulseAnimation(viewHolder.giftImage, gift);
            } else {
                viewHolder.giftImage.clearAnimation();
                endPulseAnimation(viewHolder.giftImage);
            }
        }

    }

    /**
     * Turns the gift image from 0 to 180 about a centre of dp2px of 27.5 on each axis in 500 ms,
     * accelerating; fillAfter keeps the last frame, and BannerEnterListener starts the banner set
     * when the turn ends.
     */
    private void startFlipAnimation(ViewHolder holder, Gift gift) {
        float centerX = DensityUtil.dp2px(ApplicationBase.instance, 27.5f);
        float centerY = DensityUtil.dp2px(ApplicationBase.instance, 27.5f);
        Rotate3dAnimation rotation = new Rotate3dAnimation(0, 180, centerX, centerY, 0,
                true);
        rotation.setDuration(500);
        rotation.setFillAfter(true);
        rotation.setInterpolator(new AccelerateInterpolator());
        rotation.setAnimationListener(new BannerEnterListener(this, holder, centerX, centerY, gift));
        rotation.start();
        holder.giftImage.startAnimation(rotation);
    }

    private void startPulseAnimation(final ImageView view, Gift giftEntity) {
        // Ending any earlier pulse first keeps at most one pulse animator per view.
        endPulseAnimation(view);
        AnimatorSet animSet = new AnimatorSet();


        // Each cycle scales 1 to 1.2 and back to 1 over 1000 ms and repeats without end, so the
        // set stops only when endPulseAnimation ends it.
        ValueAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1, 1.2f, 1).setDuration(1000);
        ValueAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1, 1.2f, 1).setDuration(1000);
        scaleX.setRepeatCount(ValueAnimator.INFINITE);
        scaleY.setRepeatCount(ValueAnimator.INFINITE);
        animSet.play(scaleX).with(scaleY);
        animSet.start();
        // Stored under a keyed tag so endPulseAnimation can find and end it on a later bind.
        view.setTag(R.id.iv_live_gift, animSet);
        playingGiftId = giftEntity.getId();

    }

    /**
     * Ends the endless pulse that runs on the view, if any (clearAnimation stops no animator), so the
     * scale is back at 1 and a rebind starts no second pulse.
     */
    private static void endPulseAnimation(View view) {
        Object pulse = view.getTag(R.id.iv_live_gift);
        if (pulse instanceof Animator) {
            view.setTag(R.id.iv_live_gift, null);
            ((Animator) pulse).end();
        }
    }

    /**
     * 选中的页签位置
     *
     * @param selectedPosition 位置
     */
    public void setSelectedPosition(int selectedPosition) {
        // Only stores the value; rows already bound keep their look until they are bound again.
        this.selectedPosition = selectedPosition;
    }


    /**
     * 根据礼物id发起请求
     *
     * @param giftid
     */

    public void queryGiftInfo(String giftid) {
        // This adapter is handed to GiftInfoTask as its callback; onResult below handles result
        // code 1, and any other code is ignored.
        new GiftInfoTask(this).executeTask(new String[]{giftid});
    }

    @Override
    public void onResult(int resultCode, final Map<String, Object> params) {
        if (resultCode == 1) {
            final DialogInfo dialogInfo = (DialogInfo) params.get("dialogInfo");
            String type = (String) params.get("type");
            if (dialogInfo == null) {
                Toast.makeText(ApplicationBase.instance, "", Toast.LENGTH_SHORT).show();
                return;
            }
            // 如果是提示，就弹出对话框
            if (dialogInfo.getStatus().equals("0")) {
                LiveTipsFragmentDialog liveTipsFragmentDialog = new LiveTipsFragmentDialog();
                liveTipsFragmentDialog.setTitleText("");
                liveTipsFragmentDialog.setContent(dialogInfo.getText());
                liveTipsFragmentDialog.setCancelText(dialogInfo.getButton_cancel());
                liveTipsFragmentDialog.setConfirmText(dialogInfo.getButton_ok());
                liveTipsFragmentDialog.setTipDialogListener(new LiveTipsFragmentDialog.TipDialogListener() {
                    @Override
                    public void onConfirm(String name) {
                        // Confirm opens the dialog info's tag as a deep link, and only while a
                        // context exists.
                        if (context != null) {
                            DeepLinkHandler.handleUrl(dialogInfo.getTag(), context);
                        }
                    }

                    @Override
                    public void cancel() {

                    }
                });
                // The dialog is shown only from a FragmentActivity context, but the gift layer
                // below is closed either way whenever ContentFragment.instance exists.
                if (context instanceof FragmentActivity) {
                    liveTipsFragmentDialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                }
                ContentFragment liveMessageFragment = ContentFragment.instance;
                if (liveMessageFragment != null) {
                    liveMessageFragment.closeGiftSendLayer();
                }
                return;
            }
            // A non-empty gift_custom_url preference is shown in an ad dialog, again only from a
            // FragmentActivity; otherwise the push request runs and the chat screen opens.
            String giftCustomUrl = PrefsStore.getString("gift_custom_url","");
            if(!TextUtils.isEmpty(giftCustomUrl)) {
                if (context!= null && context instanceof FragmentActivity) {
                    LiveAdFragmentDialog liveAdFragmentDialog = new LiveAdFragmentDialog();
                    liveAdFragmentDialog.setAdUrl(giftCustomUrl);
                    liveAdFragmentDialog.show(((FragmentActivity) context).getSupportFragmentManager().beginTransaction(), "LiveAdFragmentDialog");
                }
            } else {
                GiftBannerTask giftBannerTask = new GiftBannerTask(this);
                giftBannerTask.executeTask();

                Intent intent = new Intent(ApplicationBase.instance, ChatActivity.class);
                intent.putExtra("userid", "8000");
                intent.putExtra("friendShowName", CommonConfig.getStrings().getAssistantName());
                intent.putExtra("distance", "0.0");
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from the
                // application context rather than from an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                ApplicationBase.instance.startActivity(intent);
            }
        }
    }

    private View.OnClickListener itemClickListener = new View.OnClickListener() {

        public void onClick(View v) {
            int viewId = v.getId();
            // The id check limits this to the root layout, and a row whose tag holds no Gift is
            // ignored.
            if (viewId == R.id.rel_gift_item_root && onItemClickListener != null) {
                Gift gift = (Gift) v.getTag();
                if (gift != null) {
                    onItemClickListener.OnItemClick(v, gift);
                }
            }
        }

    };

    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (onLongItemClickListener != null) {
                Gift gift = (Gift) v.getTag();
                if (gift != null) {
                    onLongItemClickListener.OnLongItemClick(v, gift);
                }
            }
            // Returning true consumes the long press, so no click follows it.
            return true;
        }
    };

    /**
     * Every condition must hold: the stored count passed as maxTimes is below
     * CommonUtils2.getGiftBannerShowTimes(), the gift is not playing, its func is "2", this
     * adapter's page equals firstTypeSelectedPage whatever the tab type, and the id has no entry
     * in bannerShownMap; e.g. with a limit of 3, a count of 2 passes and 3 does not.
     */
    private boolean shouldShowBanner(Gift gift, int maxTimes) {
        return maxTimes < CommonUtils2.getGiftBannerShowTimes() && !gift.isPlaying() &&
                "2".equals(gift.getFunc()) &&
                this.selectedPosition == GiftCommonFragment.firstTypeSelectedPage &&
                bannerShownMap.get(StringUtils2.emptyToDefault(gift.getId())) == null;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item, @NonNull List payloads) {
        ViewHolder viewHolder = (ViewHolder) holder;
        final Gift gift = (Gift) item;
        super.onBindViewHolder(viewHolder, gift, payloads);
        // Same preference key as in playBannerIfNeeded, so both methods judge the gift by one
        // count.
        final int maxTimes = PreferenceHelper.getInstance().getInt(AppUtils.newStringBuilder("chat_KEY_EACH_GIFT_BANNER_SHOW_TIMES_").append(CommonUtils.emptyIfNull(gift.getId())).toString());
        if (this.shouldShowBanner(gift, maxTimes)) {
            RensaVioImageLoader.getInstance().displayWithPlaceholder(this.context, (Object) gift.getTag_img(), viewHolder.bannerImage, RensaVioImageLoader.placeholderRes);
            // Marking the gift as playing makes shouldShowBanner and playBannerIfNeeded skip it
            // until a listener clears the flag.
            gift.setPlaying(true);
            viewHolder.giftImage.clearAnimation();
            // Alpha goes from 1 to 1, so the 300 ms run changes nothing on screen and only times
            // GiftBannerAnimatorListener, which gets the gift, the stored count and the holder.
            ObjectAnimator animator = ObjectAnimator.ofFloat(viewHolder.giftImage, "alpha", 1f, 1f);
            animator.setDuration(300);
            animator.addListener(new GiftBannerAnimatorListener(this, gift, maxTimes, viewHolder));
            animator.start();
        }
    }
}
