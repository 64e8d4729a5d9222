/*
 * Shows a grid of recommended anchors carried in the "recommend" Intent extra, with a send button
 * whose label comes from the list, from its type, or from a fixed default. refreshView rebuilds
 * everything from getIntent(), so onCreate calls it once, and onNewIntent stores the new Intent
 * first and then calls it again. sendGift hands the chosen entities to SendGiftIntentService
 * through a static field and then starts the service with fixed extras. onResult handles request
 * code 100: it toasts the server's content, closes the screen when errno is 0 and re-enables the
 * send button. The back key is swallowed.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.accost.AccostManager;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.asynctask.SendGiftIntentService;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.RecommendEntity;
import com.obdario.model.entity.RecommendList;
import com.obdario.view.BaseActivity;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer;
import com.opensource.svgaplayer.SVGAImageView;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class NewRecommendAnchorActivity extends BaseActivity implements ParamsCallback {
    private ImageView rightButton;
    private ImageView settingButton;
    private LinearLayout switchButton;
    private GridView personsGrid;
    RelativeLayout sendContactLayout;
    private TextView sendContactText;
    CheckBox choiceBox;
    private LinearLayout choiceLine;
    private SVGAImageView giftView;

    /**
     * Last list read from the Intent. It is null when the extra is absent, and then no adapter is
     * set.
     */
    RecommendList recommendList;
    AnchorListAdapter adapter;
    boolean choiceEnabled;
    StringBuffer textBuffer = new StringBuffer();
    /**
     * Assigned only when a list is present, so after an onNewIntent without a list it keeps the
     * previous type.
     */
    String type;//推荐类型
    private String sceneShow = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_recommend_anchor);

        // The returned DAOs are not stored; getInstance only runs here for the logged-in user id.
        // That user info must exist, because getUserInfo() is dereferenced directly.
        RecentMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());
        ChatMessageDao.getInstance(ApplicationBase.getUserInfo().getUserid());

        settingButton = (ImageView) findViewById(R.id.iv_set);
        //设置按钮
        settingButton.setOnClickListener(new RecommendSettingClickListener(this));

        choiceLine = (LinearLayout) findViewById(R.id.choiceline);
        rightButton = (ImageView) findViewById(R.id.button_right);
        switchButton = (LinearLayout) findViewById(R.id.switch_btn);
        choiceBox = (CheckBox) findViewById(R.id.choice);
        giftView = (SVGAImageView) findViewById(R.id.iv_send_gift);
        sendContactLayout = (RelativeLayout) findViewById(R.id.btn_send_contact);
        sendContactText = (TextView) findViewById(R.id.btn_send_contact2);
        personsGrid = (GridView) findViewById(R.id.recommed_persons);

        // Each listener receives this activity instance. The grid's item listener is attached
        // later, in refreshView, because it also needs the current list.
        rightButton.setOnClickListener(new RecommendCloseClickListener(this));
        choiceBox.setOnCheckedChangeListener(new RecommendCheckListener(this));
        switchButton.setOnClickListener(new RecommendClickListener(this));
        sendContactLayout.setOnClickListener(new RecommendSendClickListener(this));

        refreshView();

        // The heartbeat animation on the gift view starts only while the activity is still alive.
        // isDestroyed requires API level 17 or newer.
        if (!isFinishing() && !isDestroyed()) {
            AccostManager.getInstance().playHeartbeat(giftView, true);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // refreshView reads getIntent(); without setIntent it would keep showing the extras of the
        // Intent that first created the activity.
        setIntent(intent);
        refreshView();
    }

    /**
     * Rebuilds the grid and the button label from the current Intent. It can run more than once,
     * so every call creates a fresh adapter and a fresh item listener.
     */
    public void refreshView() {
        recommendList = (RecommendList) getIntent().getSerializableExtra("recommend");
        sceneShow = getIntent().getStringExtra("KEY_RECOMMEND_SCENE_SHOW");
        if (recommendList != null) {
            type = recommendList.getType();
        }
        if (recommendList != null && recommendList.getRecommendEntities() != null) {
            // With more than six entries the grid height is fixed at 210dp converted to pixels;
            // seven entries trigger this and six do not. The height is never set back, so a later
            // refresh with fewer entries keeps the enlarged height.
            if (recommendList.getRecommendEntities().size() > 6) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) personsGrid.getLayoutParams();
                layoutParams.height = DensityUtil.dp2px(this, 210.0f);
                personsGrid.setLayoutParams(layoutParams);
            }
            // The adapter wraps the list from the extra itself, so selection flags changed on its
            // entities show up the next time getView runs.
            adapter = new AnchorListAdapter(recommendList.getRecommendEntities());
            personsGrid.setAdapter(adapter);
        }
        // Attached even when recommendList is null, in which case the listener receives that null
        // reference.
        personsGrid.setOnItemClickListener(new RecommendItemClickListener(this, recommendList));

        // Label priority: a non-blank button_text from the list wins; otherwise type "sendmsg"
        // uses the accost text from AccostManager; otherwise the fixed follow label is used.
        // Example: a blank button_text with type "sendmsg" gives the AccostManager text.
        if (recommendList != null && CommonUtils.isNotBlank(recommendList.getButton_text())) {
            sendContactText.setText(recommendList.getButton_text());
        } else {
            if (StringUtils2.isNotNullOrEmpty(type) && "sendmsg".equals(type)) {
                sendContactText.setText(AccostManager.getInstance().getAccostButtonText());
            } else {
                sendContactText.setText("关注");
            }
        }

        if ("cmd".equals(sceneShow)) {
            choiceLine.setVisibility(View.GONE);
        } else {
            choiceLine.setVisibility(View.GONE);
        }

    }


    /**
     * The entity list does not travel in the Intent. It is written to the static
     * SendGiftIntentService.recommendEntities before startService, so a second call before the
     * service reads it replaces the first list. userId "0", mBlog_id 0 and gift_number "1" are
     * always sent, and passing gift as an extra requires Gift to be Serializable or Parcelable.
     */
    public void sendGift(String recommendText, Gift gift, List<RecommendEntity> list) {
        SendGiftIntentService.recommendEntities = list;

        Intent intent = new Intent(
                NewRecommendAnchorActivity.this,
                SendGiftIntentService.class).putExtra("gift", gift)
                .putExtra("userId", "0").putExtra("mBlog_id", 0)
                .putExtra("accostText", recommendText).putExtra(
                        "gift_number", "1");
        startService(intent);
    }

    /**
     * super is not called, so the back key never closes this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }

    /**
     * Grid adapter over the recommended entities. It uses the view-holder pattern, so each cell is
     * inflated once and then recycled.
     */
    class AnchorListAdapter extends BaseAdapter {
        ArrayList<RecommendEntity> recommendEntities = null;
        public DisplayImageOptions displayOptions = null;

        /**
         * The list must be non-null, since getCount and getView use it without checks; refreshView
         * only builds an adapter when it is.
         */
        public AnchorListAdapter(ArrayList<RecommendEntity> list) {
            this.recommendEntities = list;
            if (displayOptions == null) {
                DisplayImageOptions.Builder options = AppUtils.buildImageOptions(
                        R.drawable.ms_common_def_header_square,
                        R.drawable.ms_common_def_header_square, true, true);
                // Corner radius comes from AppHelper.dpToPx with 7.0F, the same value the avatar loader gets
                // in getView.
                displayOptions = options
                        .displayer(new RoundedBitmapDisplayer(AppHelper.dpToPx(ApplicationBase.instance, 7.0F)))
                        .imageScaleType(ImageScaleType.EXACTLY).build();
            }
        }

        @Override
        public int getCount() {
            return recommendEntities.size();
        }

        @Override
        public Object getItem(int position) {
            return recommendEntities.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the item id, so ids are not stable across list changes.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View converView = convertView;
            AnchorViewHolder viewHolder = null;

            // The first use of a cell inflates the item layout and caches its child views in a
            // holder stored as the tag. Recycled cells read that holder back.
            if (converView == null) {
                viewHolder = new AnchorViewHolder();
                converView = LayoutInflater.from(NewRecommendAnchorActivity.this).inflate(R.layout.item_new_recommend_anchor_list, parent, false);

                viewHolder.addressLayout = (ConstraintLayout) converView.findViewById(R.id.cl_address);
                viewHolder.addressText = (TextView) converView.findViewById(R.id.tv_address);
                viewHolder.nicknameText = (TextView) converView.findViewById(R.id.tv_live_nickname);
                viewHolder.avatarView = (ImageView) converView.findViewById(R.id.iv_live_pic);
                RelativeLayout relLivePic = converView.findViewById(R.id.rel_live_pic);
                viewHolder.selectedIcon = (ImageView) converView.findViewById(R.id.iv_anchor_selected);

                converView.setTag(viewHolder);
            } else {
                viewHolder = (AnchorViewHolder) converView.getTag();
            }

            RecommendEntity recommendEntity = recommendEntities.get(position);

            // The avatar is loaded with a 7dp corner radius. emptyIfNull keeps a null avatar from
            // reaching the loader.
            RensaVioImageLoader.getInstance().displayAnimated(viewHolder.avatarView.getContext(),
                    CommonUtils.emptyIfNull(recommendEntity.getAvatar()),
                    viewHolder.avatarView, AppHelper.dpToPx(ApplicationBase.instance, 7.0F));

            viewHolder.nicknameText.setText(StringUtils2.isNullOrEmpty(recommendEntity.getNickname()) ? "" : recommendEntity.getNickname());

            // Both branches set an image, because a recycled cell would otherwise keep the
            // previous entity's selection icon.
            if (recommendEntity.isSelected()) {
                viewHolder.selectedIcon.setImageResource(R.drawable.hello_selection_icom);
            } else {
                viewHolder.selectedIcon.setImageResource(R.drawable.ms_round_wx);
            }

            // A blank address hides the whole address row and clears its text, so a recycled cell
            // never shows another entity's address.
            if (!CommonUtils.isBlank(recommendEntity.getAddress())) {
                viewHolder.addressLayout.setVisibility(View.VISIBLE);
                viewHolder.addressText.setText(CommonUtils.emptyIfNull(recommendEntity.getAddress()));
            } else {
                viewHolder.addressText.setText("");
                viewHolder.addressLayout.setVisibility(View.GONE);
            }

            return converView;
        }

        public class AnchorViewHolder {
            ConstraintLayout addressLayout;
            TextView addressText;
            TextView nicknameText;
            ImageView avatarView;
            ImageView selectedIcon;
        }
    }

    /**
     * Only request code 100 is handled; the result JSON string sits in maps under "resultStr".
     * Missing content defaults to "" and missing errno to -1, so only an explicit errno of 0
     * closes the screen, while the toast is shown either way. Example: {"errno":0,"content":"ok"}
     * toasts ok and finishes; {"content":"busy"} toasts busy and stays.
     */
    @Override
    public void onResult(int requestCode, Map<String, Object> maps) {
        switch (requestCode) {
            case 100:
                String sResult = (String) maps.get("resultStr");
                AppLogs.logWithLevel(5, "Alex", "sResult--" + sResult);
                if (!StringUtils2.isNullOrEmpty(sResult)) {
                    JSONObject jsObj = null;
                    try {
                        jsObj = CommonUtils.parseJsonObject(sResult, false);
                        if (jsObj != null) {
                            String content = "";
                            if (jsObj.has("content")) {
                                content = jsObj.getString("content");
                            }
                            int errno = -1;
                            if (jsObj.has("errno")) {
                                errno = jsObj.getInt("errno");
                            }
                            AppHelper.showToast(content);
                            if (errno == 0) {
                                finish();
                            }
                        }
                    } catch (JSONException e) {}
                }
                // Re-enabled after every code 100 result, including an empty string or unparsable
                // JSON, so the user can send again.
                sendContactLayout.setEnabled(true);
                break;
        }
    }
}
