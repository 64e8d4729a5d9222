/*
 * Lets the user pick a gift by category and opens a detail screen for the chosen gift. Categories
 * come from a JSON array stored in PrefsStore under "giftlist_type_array". loadGiftTypes turns it
 * into one pager tab per category, each showing a GiftGridFragment that reads that category's
 * gifts from PrefsStore. The gold-coin balance is read from PrefsStore, then refreshed by
 * GetUserCoinAsyncTask, local broadcasts and event-bus messages. A local BroadcastReceiver
 * registered in onCreate and unregistered in onDestroy reloads the categories, refreshes the
 * balance or closes the screen. Which gift path runs depends on whether a room id was supplied.
 */
package com.obdario.chat.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.viewpager.widget.ViewPager;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMarker;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.google.gson.reflect.TypeToken;
import com.seldalia.jinzuan.R;
import com.obdario.chat.adapter.GiftAdapter2;
import com.obdario.chat.asynctask.GetGiftListIntentService;
import com.obdario.chat.gift.BlankChatView;
import com.obdario.chat.gift.ChatBaseView;
import com.obdario.chat.gift.ChatPresenter;
import com.obdario.chat.entity.Gift;
import com.obdario.common.GsonHolder;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.ProgressHelper;
import com.obdario.common.view.viewpagerindicator.TabPageIndicator;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.more.asynctask.GetUserCoinAsyncTask;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.view.BaseFragmentActivity;
import com.obdario.view.pager.BaseFragmentPagerAdapter;
import com.obdario.view.pager.BasePagerFragment;
import com.obdario.view.pager.RealVisibleOnPageChangeListener;
import com.obdario.callback.ParamsCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EventMarker
public class GiftShopActivity extends BaseFragmentActivity implements ParamsCallback, BlankChatView {
    /**
     * userId, blogId, roomId, index and checkedAllType come from intent extras and are read
     * directly by GiftGridFragment when it builds the detail intent.
     */
    private String           userId         = "";
    private String           blogId         = "";
    private String           title          = "";
    private int              index          = 0;
    private ViewPager        typePager;
    private TabPageIndicator tabIndicator;

    private GiftTypePagerAdapter giftTypeAdapter;
    private String               roomId     = "";
    private ProgressHelper       progressHelper;
    private String               checkedAllType = "";
    private TextView             goldCoinText;
    private String               comeFrom       = "";
    private String               loveUserId     = "";
    private ChatBaseView presenter;

    /**
     * The receiver is registered only for the three actions added in onCreate, so any other action
     * does nothing.
     */
    private final BroadcastReceiver balanceReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent == null ? null : intent.getAction();
            if (BroadcastActions.ACTION_GOLD_COIN_UPDATE.equals(action)) {
                // Shows the balance already stored in PrefsStore and makes no request.
                goldCoinText.setText(PrefsStore.getString("goldcoin", "0"));
            } else if (BroadcastActions.ACTION_GIFT_TYPES_UPDATE.equals(action)) {
                // 重新加载礼物类型
                loadGiftTypes();
            } else if (BroadcastActions.ACTION_FINISH_GIFT_SHOP.equals(action)) {
                finish();
            }
        }
    };

    /**
     * Rebuilds the tabs from the stored category array and picks the starting tab. It is called
     * from onCreate and again on ACTION_GIFT_TYPES_UPDATE.
     */
    private void loadGiftTypes() {
        JSONArray typeArray = null;
        try {
            // An empty or malformed value throws JSONException, which is swallowed, leaving
            // typeArray null.
            typeArray = new JSONArray(PrefsStore.getString("giftlist_type_array", ""));
        } catch (JSONException e) {
        }

        // When the array can't be parsed, the method returns before dismissProgress, so the
        // progress stays visible until a later reload succeeds.
        if (typeArray == null)
            return;

        final List<Map<String, String>> types = new ArrayList<>();
        int selectedPage = 0;
        JSONObject typeObj;
        String type;
        Map<String, String> map;
        for (int i = 0; i < typeArray.length(); ++i) {
            typeObj = typeArray.optJSONObject(i);
            if (typeObj == null)
                continue;

            type = typeObj.optString("key");
            // Entries that are not objects or have an empty "key" get no tab, so tab indices count
            // kept entries only.
            if ("".equals(type))
                continue;

            String typeName = typeObj.optString("name");

            map = new HashMap<>();
            map.put("type", type);
            map.put("name", typeName);

            types.add(map);

            // The last entry that matches wins. If the title matches kept entry 1 and the saved
            // last type matches kept entry 3, selectedPage ends as 3; with no match it stays 0.
            if (StringUtils2.isNotNullOrEmpty(title) && title.equals(typeName)) {
                selectedPage = types.size() - 1;
            } else if (PrefsStore.getString("last_chosen_giftlist_type", "").equals(type)) {// 恢复上次选择的类型
                selectedPage = types.size() - 1;
            }
        }

        giftTypeAdapter.onPageRemoved(selectedPage);
        giftTypeAdapter.setData(types);

        // The adapter is set again and a new page listener is built with the chosen page, so the
        // tabs and the pager reflect the rebuilt list.
        typePager.setAdapter(giftTypeAdapter);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(giftTypeAdapter, selectedPage));
        tabIndicator.notifyDataSetChanged();
        tabIndicator.setCurrentItem(selectedPage);

        progressHelper.dismissProgress();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the result code is checked, so this also applies to results from detail screens
        // started by the grid fragments. 2000 is ignored and 4000 closes the shop.
        if (resultCode == 2000) {
            return;
        }
        if (resultCode == 4000 ) {
            finish();
        }
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        onCreate(savedInstanceState, false);

        userId = getIntent().getStringExtra("userId");
        blogId = getIntent().getStringExtra("blogId");
        index = getIntent().getIntExtra("index", 0);
        roomId = getIntent().getStringExtra("room_id");
        title = getIntent().getStringExtra("title");
        checkedAllType = getIntent().getStringExtra("isCheckedAllType");
        if(getIntent().hasExtra("comefrom")){
            comeFrom=getIntent().getStringExtra("comefrom");
        }
        if(getIntent().hasExtra("loveUserid")){
            loveUserId=getIntent().getStringExtra("loveUserid");
        }
        setContentView(R.layout.activity_giftshop);

        progressHelper = new ProgressHelper(this);
        // The progress shown here is dismissed at the end of a successful loadGiftTypes.
        progressHelper.showProgress();
        new ChatPresenter(this);
        findViewById(R.id.leftButton).setOnClickListener(clickListener);
        findViewById(R.id.charge_btn).setOnClickListener(clickListener);


        TextView accountTv = (TextView) findViewById(R.id.account_tv1);
        // The wallet icon needs explicit bounds, 18dp square, because setCompoundDrawables draws a
        // drawable at its set bounds.
        Drawable iconDrawable = getResources().getDrawable(R.drawable.ms_my_wallet_icon);
        iconDrawable.setBounds(0, 0, DensityUtil.dip2px(this, 18.0F), DensityUtil.dip2px(this, 18.0F));
        accountTv.setCompoundDrawables(iconDrawable, null, null, null);
        accountTv.setCompoundDrawablePadding(DensityUtil.dip2px(this, 8.0F));
        goldCoinText = (TextView)findViewById(R.id.account_tv);
        goldCoinText.setText(PrefsStore.getString("goldcoin", "0"));
        // Request code 2 is the same number handled in onResult, where the returned balance is
        // stored and shown.
        new GetUserCoinAsyncTask(this,2).executeTask(new String[]{"goldcoin"});

        typePager = (ViewPager) findViewById(R.id.pager);
        giftTypeAdapter = new GiftTypePagerAdapter(this);
        // The adapter is attached empty here, and loadGiftTypes fills it and attaches it again.
        typePager.setAdapter(giftTypeAdapter);

        tabIndicator = (TabPageIndicator) findViewById(R.id.indicator);
        tabIndicator.setViewPager(typePager);
        tabIndicator.setOnPageChangeListener(new RealVisibleOnPageChangeListener(giftTypeAdapter));

        // 装载礼物类型
        loadGiftTypes();

        IntentFilter filter = new IntentFilter();
        filter.addAction(BroadcastActions.ACTION_GIFT_TYPES_UPDATE);
        filter.addAction(BroadcastActions.ACTION_GOLD_COIN_UPDATE);
        filter.addAction(BroadcastActions.ACTION_FINISH_GIFT_SHOP);
        LocalBroadcastManager.getInstance(this).registerReceiver(balanceReceiver, filter);
        // With a non-blank comeFrom, the presenter's preloadString is used when the presenter is
        // set. Otherwise GetGiftListIntentService is started, which is expected to lead to an
        // ACTION_GIFT_TYPES_UPDATE broadcast.
        if(CommonUtils.isNotBlank(comeFrom)){
            if(presenter!=null){
                ((ChatPresenter) presenter).preloadString(comeFrom);
            }
        }else {
            startService(new Intent(this, GetGiftListIntentService.class)); // 获取最新礼物列表
        }


    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Stores the "type" of the visible tab so the next loadGiftTypes can reopen it. This is
        // skipped when no tabs were built.
        if (giftTypeAdapter.getCount() > 0) {
            PrefsStore.saveString("last_chosen_giftlist_type", (String) ((Map) giftTypeAdapter.getData(typePager
                    .getCurrentItem())).get("type"));
        }
        LocalBroadcastManager.getInstance(this).unregisterReceiver(balanceReceiver);

        if (presenter != null) {
            presenter.detach();
        }
    }

    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.leftButton) {
                finish();
            } else if (v.getId() == R.id.charge_btn) {
                CommonUtils2.openWalletOrCoins(GiftShopActivity.this);
            }
        }
    };

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> message) {
        super.onMessageEvent(message);
        // Only "EVENT_CODE_0107" with a String value is acted on, and it updates the text without
        // writing the balance to PrefsStore.
        switch (message.getKey()) {
            case "EVENT_CODE_0107":
                if (message.getValue() instanceof String) {
                    String goldcoin = (String) message.getValue();
                    if (goldCoinText != null) {
                        goldCoinText.setText(goldcoin);
                    }
                }
                break;
        }
    }

    /**
     * Each page's data is a map with "type" and "name". The type becomes the fragment's
     * "gift_type" argument and the name becomes the tab title.
     */
    private static class GiftTypePagerAdapter extends BaseFragmentPagerAdapter {

        public GiftTypePagerAdapter(FragmentActivity activity) {
            super(activity);
        }

        @Override
        public Fragment createFragment(int position, Object data) {
            return createFragment((Map<String, String>) data);
        }

        @Override
        public CharSequence createTitle(int position, Object data) {
            return getTitle((Map<String, String>) data);
        }

        public Fragment createFragment(Map<String, String> data) {
            Bundle args = new Bundle();
            args.putString("gift_type", data.get("type"));
            return BasePagerFragment.newInstance(activity, GiftGridFragment.class, args, true);
        }

        public CharSequence getTitle(Map<String, String> data) {
            return data.get("name");
        }

    }

    public static class GiftGridFragment extends BasePagerFragment implements AdapterView.OnItemClickListener {

        private GiftAdapter2 giftAdapter;
        private String            giftType;

        @Override
        public void onVisibilityChanged(boolean firstVisible, boolean visible) {
            // When the page becomes visible, an empty grid is filled from the cache and a filled
            // one is only redrawn.
            if (visible) {
                if (giftAdapter == null || giftAdapter.isEmpty()) {
                    loadGiftsFromCache();
                } else {
                    giftAdapter.notifyDataSetChanged();
                }
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            giftType = getArguments().getString("gift_type");
            giftAdapter = new GiftAdapter2(getActivity());
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View rootView = inflater.inflate(R.layout.common_gridview, container, false);
            GridView gridView = (GridView) rootView.findViewById(R.id.grid);
            gridView.setBackgroundColor(Color.parseColor("#f0f0f0"));
            final int padding2 = getResources().getDimensionPixelSize(R.dimen.gift_grid_padding);
            gridView.setPadding(padding2, padding2, padding2, padding2);
            // Four columns with five paddings across the screen. For example, width 1080 and
            // padding 20 give (1080 - 100) / 4 = 245 px per column.
            gridView.setColumnWidth((ApplicationBase.screenWidth - 5 * padding2) / 4);
            gridView.setVerticalSpacing(getResources().getDimensionPixelSize(R.dimen.gift_grid_vertical_spacing));
            gridView.setStretchMode(GridView.STRETCH_SPACING);
            gridView.setAdapter(giftAdapter);
            gridView.setOnItemClickListener(this);
            return rootView;
        }

        public void loadGiftsFromCache() {
            // Gifts for each category are read from PrefsStore under "giftlist_" plus the type. A
            // missing value is "", which Gson parses to null, so the grid is left as it is.
            String json = PrefsStore.getString("giftlist_" + giftType, "");
            List<Gift> gifts = GsonHolder.gson.fromJson(json, new TypeToken<List<Gift>>() {
            }.getType());
            if (gifts != null && !gifts.isEmpty()) {
                giftAdapter.setGifts(gifts);
                giftAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onDestroyView() {
            super.onDestroyView();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            // A non-empty room id selects the room path (request code 1000). Otherwise the chat
            // path (request code 3000) adds blog id, the new-chat flag and any comefrom or
            // loveUserid.
            if (!StringUtils2.isNullOrEmpty(((GiftShopActivity) getActivity()).roomId)) {
                Gift boutique = (Gift) giftAdapter.getItem(position);
                // The activity's index extra, 0 when absent, is copied onto the gift before it is
                // sent to GiftDetailActivity.
                boutique.setIndexFrom(((GiftShopActivity) getActivity()).index);
                Intent intent = new Intent(getActivity(), GiftDetailActivity.class);
                intent.putExtra("gift", boutique);
                intent.putExtra("receiver_id", ((GiftShopActivity) getActivity()).userId);
                intent.putExtra("room_id", ((GiftShopActivity) getActivity()).roomId);
                intent.putExtra("isCheckedAllType", ((GiftShopActivity) getActivity()).checkedAllType);
                startActivityForResult(intent, 1000);
            } else {
                Logger.log(0, TAG, "送礼物" , "点击礼物");
                Gift boutique = (Gift) giftAdapter.getItem(position);
                boutique.setIndexFrom(((GiftShopActivity) getActivity()).index);
                // comeFrom and loveUserId are attached only when non-blank.
                if(CommonUtils.isNotBlank(((GiftShopActivity)getActivity()).comeFrom)){
                    boutique.setComefrom(((GiftShopActivity)getActivity()).comeFrom);
                }
                if(CommonUtils.isNotBlank(((GiftShopActivity)getActivity()).loveUserId)){
                    boutique.setLove_userid(((GiftShopActivity)getActivity()).loveUserId);
                }
                startActivityForResult(new Intent(getActivity(), GiftDetailActivity.class).putExtra("gift", boutique)
                        .putExtra("from_newchat_giftshop", true)
                        .putExtra("receiver_id", ((GiftShopActivity) getActivity()).userId)
                        .putExtra("blog_id", ((GiftShopActivity) getActivity()).blogId), 3000);
            }
        }
    }

    @Override
    public void onResult(int result, Map<String, Object> map) {
        switch (result) {
            case 2:
                // Result code 2 carries a JSONObject under "result". A "goldcoin" field is saved
                // to PrefsStore, so the balance broadcast and later openings show it.
                JSONObject resultJson = (JSONObject) map.get("result");
                if (resultJson != null) {
                    try {
                        if (resultJson.has("goldcoin")) {
                            String goldcoin = resultJson.getString("goldcoin");
                            PrefsStore.saveString("goldcoin", goldcoin);
                            goldCoinText.setText(goldcoin);
                        }

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    @Override
    public void setPresenter(ChatBaseView blankChatView) {
        this.presenter=blankChatView;
    }

    @Override
    public void onNetResult(NetError netError) {

    }
}
