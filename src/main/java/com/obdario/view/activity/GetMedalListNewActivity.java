/*
 * Shows a three-column grid of medals for one user or, when the index extra is 1, for a family,
 * and runs the flow for lighting a medal by sending gifts. initData reads the intent and builds
 * the adapter. loadMedalList then starts a task whose answer returns through onResult with a
 * request code, and the personal list is also read from and saved to a local JSON cache. List data
 * reaches the Handler as message 3, which rebuilds the shared medalList behind the adapter, while
 * message 4 marks random owned medals as started and repeats every 2.5 seconds. Tapping a litup
 * medal that is not yet owned requests lighting, and that result opens a dialog or the detail
 * screen.
 */
package com.obdario.view.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.data.db.dao.UserServerDataDao;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.utils.BarUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.bitmap.FitCenter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.common.ImageLoaderManager;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.SvgaCacheManager;
import com.obdario.common.util.StatusBarUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.live.streaming.Fragment.ContentFragment;
import com.obdario.live.view.OneKeyLightMedalDialog;
import com.obdario.live.view.OneKeyLightMedalErrorDialog;
import com.obdario.medal.task.LightMedalTask;
import com.obdario.more.asynctask.GoldCoinTask;
import com.obdario.more.asynctask.MedalListTask;
import com.obdario.more.entity.MedalEntity;
import com.obdario.more.view.MedalDialogActivity;
import com.obdario.nearby.entity.MedalListDataBean;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseActivity;
import com.obdario.view.adapter.binder.MedalItemBinder;
import com.obdario.view.adapter.binder.MedalItemButtonBinder;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGADynamicEntity;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Random;

import me.drakeet.multitype.Linker;
import me.drakeet.multitype.MultiTypeAdapter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取勋章列表页面
 */
public class GetMedalListNewActivity extends BaseActivity implements ParamsCallback {

    /**
     * Static reference set in onCreate and cleared in onDestroy, so it is null whenever no
     * instance is between those two calls.
     */
    public static GetMedalListNewActivity currentInstance;

    /**
     * 家族勋章标识
     */
    private int index;

    /**
     * Besides the title, this view's postDelayed schedules the delayed gift sending in
     * showLightConfirmDialog.
     */
    TextView titleTextView;
    private Button leftButton;

    SVGAImageView headerSvgaView;
    private SVGAImageView leftLightSvga;
    private SVGAImageView rightLightSvga;
    SVGAImageView lightSvga;
    private RecyclerView recyclerView;

    /**
     * familyId and familyName come from intent extras; familyId is sent to the family task, and
     * familyName is used only for the title when index is 1.
     */
    private String familyId = "";
    /**
     * Owner of the medal wall: the userid extra, or the logged-in user when that extra is null or
     * empty; it also keys the local medal_list cache and is sent with lighting requests.
     */
    private String userId = "";
    private String familyName = "";

    /** 勋章列表 */
    List<MedalEntity> medalList = new ArrayList<>();

    /**
     * Falls back to 我 when empty or when userId is the signed-in user, and is passed on to the
     * lighting dialog.
     */
    public String showName = "";// 该勋章墙中人的昵称
    /**
     * Header image URL from the KEY_SHOWHEADER extra, replaced by the current user's avatar when
     * blank; it can still stay null or blank if no avatar exists.
     */
    private String headerUrl;
    private GsonParser gsonHelper = new GsonParser();
    /**
     * One adapter whose item list is the same medalList object, so in-place changes to medalList
     * followed by refreshAdapter redraw the grid.
     */
    private MultiTypeAdapter adapter = new MultiTypeAdapter();

    /** 点亮文案的动态文字 */
    SVGADynamicEntity lightTextDrawable = new SVGADynamicEntity();
    boolean isRunning = false;

    /** 当前点亮点击到的勋章  */
    public MedalEntity selectedMedal;

    /**
     * Number of entries in medalList whose is_own is 1, recounted on every message 3; message 4
     * treats indices below this count as the range it picks from.
     */
    private int ownedCount = 0;
    private Random random = new Random();
    /**
     * Indices already started during the current message 4 pass, so the retry loop never marks the
     * same medal twice in one pass; cleared at the start of each pass.
     */
    private List<Integer> startedIndexes = new ArrayList<>();
    /**
     * Message 4 walks the owned range in pages of pageSize entries, with pageIndex as the page
     * being scanned.
     */
    private int pageSize = 12;
    private int pageIndex = 0;
    /**
     * With randomMin 1 and randomRange 3, a completely owned page picks 1 + nextInt(3) medals,
     * i.e. one to three.
     */
    private int randomRange = 3;
    private int randomMin = 1;
    /**
     * ownedInPage counts owned medals in the current page; ownedDivisor scales the pick limit of a
     * partial page, e.g. 6 owned gives 6 / 4 + 1 = 2, so 1 + nextInt(2) picks one or two.
     */
    private int ownedInPage = 0;
    private int ownedDivisor = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        initFullStatusBar = false;
        super.onCreate(savedInstanceState);
        initStatus = false;
        setContentView(R.layout.activity_medal_new_list);
        SvgaCacheManager.getInstance().preloadMedalAnims();
        setRootViewFitsSystemWindows(false);
        StatusBarUtil.setStatusBar(this);
        BarUtils.setBarHeight(findViewById(R.id.view_space));
        currentInstance = this;
        titleTextView = findViewById(R.id.public_titlebar_layou_title);
        leftButton = findViewById(R.id.navbar_leftButton);
        headerSvgaView = findViewById(R.id.headersvga);
        leftLightSvga = findViewById(R.id.left_light_svga);
        rightLightSvga = findViewById(R.id.right_light_svga);
        lightSvga = findViewById(R.id.light_svga);
        recyclerView = findViewById(R.id.recycler_view);

        leftButton.setOnClickListener(new MedalActivityCloseListener(this));

        // 设置3列的GridLayoutManager
        GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 3);
        // 设置每个item占据的列数
        gridLayoutManager.setSpanSizeLookup(new MedalSpanSizeLookup(this));
        recyclerView.setLayoutManager(gridLayoutManager);

        // Must run after the views are found, because it writes the title and attaches the adapter
        // to recyclerView.
        initData();
        SvgaCacheManager.getInstance().playGift(this, "medal_title_svga_circular", new GetMedalListAnimationCallback(this));
        CircleCrop circleCrop = new CircleCrop();
        // submit() loads without a target view, so the circle-cropped drawable or the failure
        // reaches only MedalImageLoadListener.
        Glide.with(this).asDrawable()
                .load(headerUrl)
                .placeholder(R.drawable.common_def_image_header_circle)
                .transform(new FitCenter(), circleCrop)
                .listener(new MedalImageLoadListener(this))
                .submit();
        // Both side lights play once and keep their last frame, through the loop=false branch of
        // playLightSvga.
        playLightSvga(rightLightSvga, "medal_light_right", false);
        playLightSvga(leftLightSvga, "medal_light_left", false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping all pending messages ends the message 4 cycle, which otherwise keeps
        // rescheduling itself every 2.5 seconds.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
        currentInstance = null;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * 发送礼物赠送消息（聊天、广播）
     *
     * @param gifts 礼物列表
     * @param toUserId 接收者用户ID
     */
    final void sendGiftMessages(List<Gift> gifts, String toUserId) {
        long lastMsgTime = 0L;
        for (Gift gift : gifts) {
            // The sender id is read from preferences on every iteration, and the DAOs are fetched
            // for that id.
            String fromUserId = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
            ChatMessageDao chatMessageDao = ChatMessageDao.getInstance(fromUserId);
            RecentMessageDao recentMessageDao = RecentMessageDao.getInstance(fromUserId);
            ChatMessage chatMessage;
            // For receiver 8000 the chat message is not built, sent or saved; the gift broadcast
            // further down still runs for every gift.
            if (!toUserId.equals("8000")) {
                chatMessage = new ChatMessage();
                chatMessage.setBody(ImageLoaderManager.gson.toJson(gift));
                chatMessage.setCreateTime(new Date().getTime());
                // The message id is the sender id followed by the current time in milliseconds,
                // moved forward when needed so each gift in this call gets a distinct id.
                lastMsgTime = Math.max(System.currentTimeMillis(), lastMsgTime + 1);
                chatMessage.setMsgID(fromUserId + lastMsgTime);
                chatMessage.setState(2);
                chatMessage.setCommType(6);
                chatMessage.setFromUserid(fromUserId);
                chatMessage.setToUserid(toUserId);
                chatMessage.setMsgSendType("send");
                chatMessage.setShowName(ApplicationBase.getUserInfo().getNickname());
                chatMessage.setLocalFileName("played");
                // The gift count becomes fileLength; a num that is not a plain integer makes
                // Integer.parseInt throw NumberFormatException, which ends the loop for the
                // remaining gifts.
                chatMessage.setFileLength(Integer.parseInt(gift.getNum()));

                // The message is sent before any local save, so it goes out even when the receiver
                // is the sender.
                WeihuaInterface.sendMessageByType("gift", ChatMessageUtil.toAccostGiftMsgJson(chatMessage, ""), toUserId);

                // Saving, the chat broadcast and the recent-conversation update happen only for
                // other receivers, so a gift to oneself leaves no local chat record.
                if (!toUserId.equals(fromUserId)) {
                    chatMessageDao.saveMessage(chatMessage);
                    CommonUtils.sendChatMessageBroadcast(chatMessage);
                    final RecentMessage convertToRecentMessage = CommonUtils2.convertToRecentMessage(chatMessage, false);
                    recentMessageDao.saveRecentMessage(convertToRecentMessage);
                    com.google.android.gms.internal.AppHelper.updateRecentConversation(convertToRecentMessage);
                }
            }

            CommonUtils.sendGiftBroadcast(gift.getImage(), "" + gift.getNum(), 1);

        }

        // Runs once after the loop, even when the gift list is empty.
        AppUtils.concatObject("EVENT_CODE_0009", EventPublisher.getInstance());
    }

    /**
     * 显示点亮勋章确认弹框
     * @param gifts 礼物列表
     * @param toUserId 接收者用户ID
     */
    public void showLightConfirmDialog(final List<Gift> gifts, final String toUserId) {
        // No dialog is built once the activity is finishing or destroyed, since showing one on a
        // dead window can throw.
        if (isFinishing() || isDestroyed())
            return;
        final CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("提示");
        dialog.setMessage("确认点亮勋章吗?");
        dialog.setCancelable(true);
        dialog.setButtonTexts("确定","再看看",null);
        // Only the ok pick acts: the send runs on the main thread 700 ms later, and a null gift
        // list sends nothing.
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel,new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick whichButton, CustomDialog eventDialog, Object info, Object extrainfo) {
                if (DialogEnum.DialogPick.ok.equals(whichButton)) {
                    titleTextView.postDelayed(new Runnable() { // 延迟 0.7 秒发送礼物消息
                        @Override
                        public void run() {
                            if (gifts != null) {
                                sendGiftMessages(gifts, toUserId);
                            }
                        }
                    }, 700L);
                    dialog.dismiss();
                }
            }
        });
        dialog.show();
    }

    /**
     * 初始化勋章列表
     */
    public void initData() {
        Intent intent = getIntent();
        userId = intent.getStringExtra("userid");
        if (StringUtils2.isNullOrEmpty(userId)) {
            userId = ApplicationBase.getUserLoginInfo().getUserid();
        }
        familyId = intent.getStringExtra("familyId");
        familyName = intent.getStringExtra("familyName");
        index = intent.getIntExtra("index", 0);
        showName = intent.getStringExtra("KEY_SHOWNAME");
        headerUrl = intent.getStringExtra("KEY_SHOWHEADER");

        // The current user's avatar is used only when that user info exists and its avatar is not
        // blank.
        if (CommonUtils.isBlank(headerUrl)) {
            if (ApplicationBase.getUserInfo() != null && !CommonUtils.isBlank(ApplicationBase.getUserInfo().getAvatar()))
                headerUrl = ApplicationBase.getUserInfo().getAvatar();
        }

        showName = TextUtils.isEmpty(showName) ? "我" : showName;
        if (CommonUtils.emptyIfNull(UserManager.getInstance().getUserId()).equals(userId)) {
            showName = "我";
        }

        // Index 1 titles the page with the family name plus 家族的勋章, using an empty name when the
        // extra is missing; any other index uses showName plus 的勋章.
        if (index == 1) {
            AppUtils.setTextAppendTwo(new StringBuilder(), StringUtils2.isNullOrEmpty(familyName) ? "" : familyName, "家族的勋章", titleTextView);
        } else {
            AppUtils.setTextAppendTwo(new StringBuilder(), showName, "的勋章", titleTextView);
        }
        // loadMedalList only starts tasks and queues handler messages that run after this method
        // returns, so the adapter is in place before medalList is filled.
        loadMedalList();
        // The adapter keeps this exact list object; the handler later clears and refills it in
        // place instead of replacing it.
        adapter.setItems(medalList);
        MedalItemBinder medalItemBinder = new MedalItemBinder(userId, this, recyclerView);
        medalItemBinder.setItemClickListener(new BaseItemBinder.OnItemClickListener() {
            @Override
            public void OnItemClick(View v, final Object object) {
                if (object instanceof MedalEntity) {
                    MedalEntity medal = (MedalEntity) object;
                    if (medal != null) {
                        if (index != 1 && medal.getIs_own().equals("0") && medal.getIslitup().equals("1")) { // 没有当前勋章-可点亮 且不是家族勋章
                            // selectedMedal is set before the request because the lighting result
                            // in onResult and showLightMedalDialog read it.
                            selectedMedal = medal;
                            requestLightMedal(medal.getId());
                        } else {
                            // Every other tap, including owned medals and every tap in the family
                            // view, opens the detail screen with the medal, index and wall owner.
                            Intent intent = new Intent(GetMedalListNewActivity.this, MedalDialogActivity.class);
                            intent.putExtra("medal", medal);
                            intent.putExtra("index", index);
                            intent.putExtra("toUserid", userId);
                            startActivity(intent);
                        }
                    }
                }
            }});
        // Each MedalEntity picks its binder through isButton; the single button entry appended by
        // message 3 uses MedalItemButtonBinder.
        adapter.register(MedalEntity.class)
                .to(medalItemBinder, new MedalItemButtonBinder())
                .withLinker(new Linker<MedalEntity>() {
            @Override
            public int index(int position, @NonNull MedalEntity item) {
                if (item.isButton()) {
                    return 1;// MedalItemButtonBinder 会被使用
                }
                return 0;// MedalItemBinder 会被使用
            }
        });
        recyclerView.setAdapter(adapter);
    }

    /**
     * 加载勋章列表
     */
    public void loadMedalList(){
        if (index == 1) { // 家族勋章列表
            // Request code 82 routes the answer to the family branch of onResult; the family list
            // has no cache and never starts message 4.
            FamilyOperationAsyncTask medalTask = new FamilyOperationAsyncTask(this, 82);
            medalTask.execute(new String[]{familyId});
        } else { // 勋章列表
            // Any cached JSON is applied first so the grid can show before the network answers;
            // the task's result then replaces both the list and the cache.
            String acCacheText = UserServerDataDao.getInstance().findJsonData(CommonUtils.emptyIfNull(userId), "medal_list");
            if(!CommonUtils.isBlank(acCacheText))
                applyMedalListData(gsonHelper.parse(acCacheText, MedalListDataBean.class));

            // Request code 3 routes the answer to the first branch of onResult.
            MedalListTask medalTask = new MedalListTask(this, 3);
            medalTask.execute(new String[]{userId});
        }
    }

    /**
     * 显示余额不足弹框
     */
    public void showInsufficientGoldDialog() {
        if (isFinishing() || isDestroyed())
            return;
        CustomDialog dialog = new CustomDialog(this);
        dialog.setTitle("金币余额不足");
        dialog.setMessage("无法进行礼品赠送，请充值金币");
        dialog.setCancelable(true);
        dialog.setButtonTexts("去充值", "取消", null);
        dialog.setDialogTypeWithListener(DialogEnum.DialogType.ok_cancel,
                new CustomDialog.DialogEventListener() {
                    @Override
                    public void EventActivated(DialogEnum.DialogPick whichButton, CustomDialog dialog, Object info, Object extrainfo) {
                        if (DialogEnum.DialogPick.ok.equals(whichButton)) {
                            CommonUtils2.openWalletOrCoins(GetMedalListNewActivity.this);
                        }
                    }
                });
        dialog.show();
    }

    /**
     * Request code 85 makes onResult store the returned goldcoin and jifen values.
     */
    public void requestGoldCoin() {
        GoldCoinTask goldCoinTask = new GoldCoinTask(this, 85);
        goldCoinTask.execute(new String[]{"goldcoin"});
    }

    /**
     * 刷新适配器
     */
    public void refreshAdapter() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    // 网络
    public void requestLightMedal(String id) {
        // The activity is both context and ParamsCallback, so the outcome arrives in onResult; the
        // request carries the medal id, the wall owner's userId and an empty third value.
        LightMedalTask lightMedalTask = new LightMedalTask(this, this);
        lightMedalTask.execute(new String[]{id, userId, ""});
    }

    /**
     * 显示点亮失败弹框
     */
    public void showLightError(String name, String image) {
        if (isFinishing() || isDestroyed())
            return;
        OneKeyLightMedalErrorDialog oneKeyLightMedalErrorDialog = new OneKeyLightMedalErrorDialog();
        oneKeyLightMedalErrorDialog.setImage(image);
        oneKeyLightMedalErrorDialog.setName(name);
        oneKeyLightMedalErrorDialog.show(getSupportFragmentManager().beginTransaction(), "OneKeyLightMedalErrorDialog");
    }

    /**
     * 播放svga动画
     */
    final void playLightSvga(final SVGAImageView svgaImageView, String name, final boolean loop) {
        // Parsing goes through the shared SVGA cache; when it fails nothing is shown, as onError
        // is empty.
        SvgaCacheManager.getInstance().playGift(this, name, new com.opensource.svgaplayer.SVGAParser.ParseCompletion() {
            @Override
            public void onComplete(SVGAVideoEntity videoItem) {
                SVGADrawable drawable = new SVGADrawable(videoItem);
                svgaImageView.setImageDrawable(drawable);
                // setLoops(-1) repeats forever; a single loop with clearsAfterStop false leaves
                // the last frame on screen.
                if (loop) {
                    svgaImageView.setLoops(-1);
                } else {
                    svgaImageView.setLoops(1);
                    svgaImageView.setClearsAfterStop(false);
                }
                svgaImageView.startAnimation();
                svgaImageView.setCallback(new SVGACallback() {
                    @Override
                    public void onRepeat() {

                    }

                    @Override
                    public void onStep(int i, double v) {

                    }

                    @Override
                    public void onFinished() {
                    }

                    @Override
                    public void onPause() {
                    }
                });
            }

            @Override
            public void onError() {

            }
        });
    }

    @Override
    public void onResult(int requestCode, Map<String, Object> map) {
        if (requestCode == 3) { // 勋章墙列表
            MedalListDataBean bean = (MedalListDataBean) map.get("list");
            String text = "";
            if(bean != null){
                applyMedalListData(bean);
                text = gsonHelper.toJson(bean);
            }
            // The cache is written even when bean is null, as an empty string, which the blank
            // check in loadMedalList treats as no cache.
            UserServerDataDao.getInstance().saveJsonData(CommonUtils.emptyIfNull(userId), "medal_list", CommonUtils.emptyIfNull(text));
        } else if (requestCode == 82) { // 家族勋章列表
            String resultStr = (String) map.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject jsonObject = CommonUtils.parseJsonObject(resultStr, false);
                if (jsonObject != null) {
                    if(jsonObject.has("data")){
                        // The data field is read as a JSON string, turned into a MedalEntity list
                        // and handed to message 3 like the personal list, but message 4 is not
                        // sent.
                        List<MedalEntity> medalBeans = ImageLoaderManager.gson.fromJson(
                                jsonObject.optString("data").toString(),
                                new TypeToken<ArrayList<MedalEntity>>() { }.getType());
                        sendHandlerMessage(3, medalBeans);
                    }
                }
            }
        } else if (requestCode == 85) {
            JSONObject jsonObject = (JSONObject) map.get("result");
            if (null != jsonObject) {
                try {
                    // goldcoin goes to PrefsStore, while jifen goes straight into the app
                    // preferences with a synchronous commit; a missing key is skipped.
                    if (jsonObject.has("goldcoin")) {
                        PrefsStore.saveString("goldcoin", jsonObject.getString("goldcoin"));
                    }
                    if (jsonObject.has("jifen")) {
                        String jifen = jsonObject.getString("jifen");
                        ApplicationBase.preferences.edit().putString("jifen", jifen).commit();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == 12) { // 一键点亮
            int errno = (Integer) map.get("errno");
            String name = (String) map.get("name");
            String image = (String) map.get("image");
            String id = (String) map.get("id");

            if (errno == 0) { // 成功
                String gifts = (String) map.get("result");
                String sumgold = (String) map.get("sumgold");
                // The gift list is parsed from the JSON string under result; sumgold is passed
                // unchanged to the dialog.
                List<Gift> goodsList = new Gson().fromJson(gifts, new TypeToken<ArrayList<Gift>>() {
                }.getType());
                // Only an empty list opens the detail screen without its button; a null list, like
                // a non-empty one, goes on to the lighting dialog.
                if (goodsList != null && goodsList.size() < 1) { // 0个礼物，弹出提示弹框，自己单击去点亮
                    if (selectedMedal != null) {
                        Intent intent = new Intent(GetMedalListNewActivity.this, MedalDialogActivity.class);
                        intent.putExtra("showButton", false);
                        intent.putExtra("medal", selectedMedal);
                        intent.putExtra("index", index);
                        intent.putExtra("toUserid", userId);
                        startActivity(intent);
                    }
                } else {
                    showLightMedalDialog(name, image, id, goodsList, sumgold);
                }
            } else { // 失败
                showLightError(name, image);
            }
        }
    }

    // 处理
    public void sendHandlerMessage(int what, Object object) {
        // Wraps a what code and payload into a Message for the activity's handler; code 3 carries
        // a new medal list.
        android.os.Message msg = new android.os.Message();
        msg.what = what;
        msg.obj = object;
        handler.sendMessage(msg);
    }

    /**
     * Created by the no-argument constructor while the activity is built on the main thread, so it
     * uses the main looper and every message runs on the UI thread in queue order.
     */
    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3:
                    // The payload must be an ArrayList of MedalEntity; the list is refilled in
                    // place and gets one trailing button entry, so its size is the item count plus
                    // one.
                    ArrayList<MedalEntity> list = (ArrayList<MedalEntity>)msg.obj;
                    medalList.clear();
                    medalList.addAll(list);
                    MedalEntity medalEntity = new MedalEntity();
                    medalEntity.setButton(true);
                    medalList.add(medalEntity);


                    // Counts entries whose is_own is 1 across the whole list; null entries are
                    // skipped.
                    ownedCount = 0;
                    for (MedalEntity beans : medalList) {
                        if (beans != null) {
                            if ("1".equals(beans.getIs_own())) {
                                ownedCount++;
                            }
                        }
                    }

                    refreshAdapter();
                    break;
                case 4:
                    // Removing pending 4 messages first keeps a single timer alive when message 4
                    // arrives again, such as after both the cached and the network list.
                    handler.removeMessages(4);
                    if (medalList != null) {
                        boolean hasOwned = false;

                    // With no owned medals the page walk is skipped, the fallback picks nothing,
                    // and the pass only reschedules.
                    if (ownedCount > 0) {
                        startedIndexes.clear();
                        pageIndex = 0;
                        // 重置所有勋章的动画状态
                        for (MedalEntity medalBean : medalList) {
                            // Every start flag is cleared before the new picks, so only this
                            // pass's choices stay marked.
                            medalBean.setStart(false);
                        }

                        // Pages go on only while the previous page was completely owned; e.g.
                        // ownedCount 30 scans 0-11 and 12-23, then 24-29, where 6 owned medals end
                        // the walk.
                        do {
                            ownedInPage = 0; // 重置这一页的

                            // 先检查这一页有多少已拥有的勋章
                            for (int i = pageIndex * pageSize; i < (pageIndex + 1) * pageSize && i < ownedCount; i++) {
                                if (i < ownedCount) { // 只在已拥有的勋章范围内检查
                                    if ("1".equals(medalList.get(i).getIs_own())) {
                                        ownedInPage++;
                                    }
                                }
                            }

                            // A completely owned page picks 1 to 3 medals; a partial one picks 1
                            // to ownedInPage / 4 + 1.
                            if (ownedInPage > 0) {
                                int maxRandomNumber = randomMin + random.nextInt(randomRange);

                                // 如果 ownedInPage 不等于 pageSize，按照 ownedInPage 除以 ownedDivisor 的比值计算可以被随机的数量
                                if (ownedInPage != pageSize) {
                                    int maxCanBeRandomed = (ownedInPage / ownedDivisor) + 1;
                                    if (maxCanBeRandomed > 0) {
                                        maxRandomNumber = randomMin + random.nextInt(maxCanBeRandomed);
                                    } else {
                                        maxRandomNumber = 1; // 如果计算结果小于等于0，至少随机一个
                                    }
                                }
                                // The pick count is capped at ownedInPage - 1, so a page with one
                                // owned medal picks none, and the retry loop below always has more
                                // owned candidates in range than picks it needs.
                                int actualRandomNumber = maxRandomNumber >= ownedInPage ? ownedInPage - 1 : maxRandomNumber;
                                actualRandomNumber = actualRandomNumber > 0 ? actualRandomNumber : 0;

                                // 随机选择这一页已拥有的勋章
                                while (actualRandomNumber > 0) {
                                    // 只在这一页已检查的勋章范围内随机
                                    int i = random.nextInt(Math.min(pageSize, ownedCount - pageIndex * pageSize));
                                    // 转换为全局索引
                                    i = pageIndex * pageSize + i;

                                    // 确保索引在合法范围内、未被显示、且已拥有
                                    if (i <= medalList.size() - 1 && !startedIndexes.contains(i) && "1".equals(medalList.get(i).getIs_own())) {
                                        // A hit is marked started and recorded; a draw that lands
                                        // on a taken or unowned index just draws again.
                                        MedalEntity medalBean = medalList.get(i);
                                        medalBean.setStart(true);
                                        startedIndexes.add(i);
                                        hasOwned = true;
                                        actualRandomNumber--;
                                    }
                                }
                            }

                            pageIndex += 1;
                        } while (ownedInPage == pageSize);
                    }

                    // 如果没有选中任何勋章，则在已拥有数量范围内随机选择一个
                    if (!hasOwned) {
                        // When nothing was picked, one index in 0..ownedCount-1 is drawn and
                        // marked if it is below medalList.size() - 1; e.g. one owned medal at
                        // index 0 in a two-entry list gets marked.
                        if (ownedCount > 0) {
                            // 在已拥有的范围内随机
                            int i = random.nextInt(ownedCount);

                            if (medalList.size() - 1 > i) {
                                medalList.get(i).setStart(true);
                            }
                        }
                    }
                        // Schedules the next pass 2.5 seconds later for as long as the activity
                        // lives, until onDestroy clears the queue.
                        handler.sendEmptyMessageDelayed(4, 2500L);
                    }
                    break;
            }
        }
    };

    /**
     * 应用勋章墙列表数据，并启动勋章动画轮播。
     */
    private void applyMedalListData(MedalListDataBean bean) {
        if (bean == null) {
            return;
        }
        // Non-blank text is drawn in white at 9 dp into the lightup slot of lightTextDrawable;
        // blank text leaves the earlier dynamic text in place.
        if (!CommonUtils.isBlank(bean.getText())) {
            TextPaint textPaint = new TextPaint();
            textPaint.setTextSize(DensityUtil.dip2px(this, 9.0f));
            textPaint.setAntiAlias(true);
            textPaint.setColor(Color.parseColor("#ffffff"));
            lightTextDrawable.setDynamicText(CommonUtils.emptyIfNull(bean.getText()), textPaint, "lightup");
        }
        // Message 3 is queued before message 4 on the same handler, so ownedCount is recounted
        // before the first animation pass picks medals.
        sendHandlerMessage(3, bean.getData());
        if (handler != null) {
            handler.sendEmptyMessage(4);
        }
    }

    /**
     * 显示一键点亮弹框
     */
    public void showLightMedalDialog(final String name, final String image, final String medalId, final List<Gift> goodsList, final String sunGold) {
        if (isFinishing() || isDestroyed())
            return;
        OneKeyLightMedalDialog oneKeyLightMedalDialog = new OneKeyLightMedalDialog();
        oneKeyLightMedalDialog.setRemark("");
        oneKeyLightMedalDialog.setImage(image);
        oneKeyLightMedalDialog.setMedalId(medalId);
        oneKeyLightMedalDialog.setShowName(showName);
        oneKeyLightMedalDialog.setToUserId(userId);
        oneKeyLightMedalDialog.setMedalName(name);
        oneKeyLightMedalDialog.setGiftList(goodsList);
        // Reads prestige and description from selectedMedal, so this must only run after a medal
        // tap has set it.
        oneKeyLightMedalDialog.setPrestige(selectedMedal.getPrestige());
        oneKeyLightMedalDialog.setDesc(selectedMedal.getDesc());
        oneKeyLightMedalDialog.setContentFragment((ContentFragment) null);
        oneKeyLightMedalDialog.setSumGold(sunGold);
        oneKeyLightMedalDialog.setHideChat(true);
        oneKeyLightMedalDialog.show(getSupportFragmentManager().beginTransaction(), "OneKeyLightMedalDialog");
    }
}
