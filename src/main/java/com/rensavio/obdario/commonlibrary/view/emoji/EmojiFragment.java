/*
 * Builds a panel with a row of tabs above a frame that shows one content view at a time: the emoji
 * grid, the collected-expression view, the small-game view, or a view made on demand by the module
 * service. onCreateView reads the launch arguments and fills the emoji grid for the current type
 * with its recent list. It then builds the tab list, either from a JSON list kept in preferences
 * or from the open flags, and calls showFunction to switch the frame. Later EventBus messages
 * refresh the collected expressions, reload the grid or replace the tab list. Tab changes and
 * delete taps reach the host activity only when it implements the listener interfaces declared
 * here.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.ChatEmojiListBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.ui.BaseCommonFragment;
import com.rensavio.obdario.commonlibrary.view.emoji.category.EmojiCodeMap;
import com.rensavio.obdario.commonlibrary.view.express.AnimationExpressView;
import com.rensavio.obdario.commonlibrary.view.express.ExpressionImageInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameInfo;
import com.rensavio.obdario.commonlibrary.view.smallgame.SmallGameView;
import com.chad.library.adapter.base.BaseQuickAdapter;

import app.log.AppUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 表情选择fragment
 */
@com.rensavio.obdario.commonlibrary.event.EventMarker
public class EmojiFragment extends BaseCommonFragment implements View.OnClickListener {

    private EmojiFrameLayout emojiFrameLayout;
    private AnimationExpressView expressView;
    private SmallGameView smallGameView;
    private FrameLayout frameLayout;
    private RelativeLayout tabLayout;
    private LinearLayout deleteLayout;
    private IObdarioModuleSeivice moduleService;
    private RecyclerView functionRecyclerView;
    /**
     * Backing list shared with functionAdapter. The adapter sees every change to it in place, but
     * the tab row only redraws after notifyDataSetChanged, directly or through
     * setSelectedFunction.
     */
    private List<EmojiFunctionBean> functionBeans = new ArrayList<>();
    private EmojiFunctionAdapter functionAdapter;
    private LinearLayout.LayoutParams layoutParams;

    /**
     * The defaults of these flags hold only when the fragment has no arguments. Once arguments
     * exist, each missing key reads as false, so openExpress also becomes false unless the caller
     * sets it.
     */
    private boolean openExpress = true;
    private boolean openSmallGame = false;
    private boolean openShanmeng = false;
    private boolean emojiScene = true;
    /**
     * 0 loads the emoji set from the string array and 1 loads the EmojiCodeMap set. Any other
     * value loads no category list.
     */
    private int currentType = 1;
    /**
     * -1 means the caller gave no type, and the page index stored in RensaVioEmojiManager is used
     * instead.
     */
    private int initialType = -1;

    private List<List<RensaVioEmojiData>> contents = new ArrayList<>();

    /**
     * Wraps each string of R.array.emoji_code in a RensaVioEmojiData. Each item's type is read
     * from currentType, so callers set that field first; both callers call this only when it is 0.
     * An empty array gives an empty list.
     */
    public List<RensaVioEmojiData> getEmojiCodeList() {
        String[] emojis = getResources().getStringArray(R.array.emoji_code);
        List<String> emojiList = Arrays.asList(emojis);
        List<RensaVioEmojiData> rensaVioEmojiDataList = new ArrayList<>();
        if (DisplayUtils.isListNotEmpty(emojiList)) {
            for (int i = 0; i < emojiList.size(); i++) {
                RensaVioEmojiData data = new RensaVioEmojiData();
                data.setContent(emojiList.get(i));
                data.setType(currentType);
                rensaVioEmojiDataList.add(data);
            }
        }
        return rensaVioEmojiDataList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_emoji_panel, container, false);
        // The service is looked up by route string and may be null; showFunction tries the lookup
        // again before it needs the service.
        moduleService = (IObdarioModuleSeivice) AppUtils.navigateToObject("/app/ObdarioModuleServiceImple");
        if (getArguments() != null) {
            //默认打开哪个表情 type
            initialType = getArguments().getInt("KEY_EMOJI_TYPE", -1);
            //是否打开快捷表情
            openExpress = getArguments().getBoolean("KEY_OPEN_EXPRESS", false);
            //是否场景为表情
            emojiScene = getArguments().getBoolean("KEY_EMOJI_SCENE_BOOLEAN", false);

            openSmallGame = getArguments().getBoolean("KEY_OPEN_SMALL_GAME", false);
            //语音房间山猛控制
            openShanmeng = getArguments().getBoolean("KEY_OPEN_SHANMENG", false);
        }


        frameLayout = view.findViewById(R.id.frameLayout);
        tabLayout = view.findViewById(R.id.rel_tab);
        tabLayout.setOnClickListener(this);
        emojiFrameLayout = view.findViewById(R.id.emojiFrameLayout);
        expressView = view.findViewById(R.id.animationExpressView);
        smallGameView = view.findViewById(R.id.smallGameView);
        deleteLayout = view.findViewById(R.id.layoutDel);
        functionRecyclerView = view.findViewById(R.id.emoji_function_rv);
        functionRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        // Adds a 12dp gap to the right of every tab item, the last one included.
        functionRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                outRect.right = DisplayUtils.dip2px(functionRecyclerView.getContext(), 12);
            }
        });
        // The adapter is built on functionBeans itself, so later edits to that list show up in the
        // tab row.
        functionAdapter = new EmojiFunctionAdapter(R.layout.item_emoji_function, functionBeans);
        functionAdapter.bindToRecyclerView(functionRecyclerView);
        functionAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Marks the clicked tab by its function number, which repaints the row, and then
                // switches the frame to that function.
                EmojiFunctionBean status = (EmojiFunctionBean) adapter.getData().get(position);
                functionAdapter.setSelectedFunction(status.getEmoji_function());
                EmojiFragment.this.showFunction(status.getEmoji_function());
            }
        });


        final List<RensaVioEmojiData> recentList = new ArrayList<>();
        //实际加载的表情
        List<RensaVioEmojiData> categoryEmojiList = null;
        // An explicit KEY_EMOJI_TYPE of 0 or more wins. For example, with no argument and a stored
        // page index of 1, the EmojiCodeMap set and the recent custom emojis are loaded.
        if (initialType > -1) {
            currentType = initialType;
        } else {
            currentType = RensaVioEmojiManager.getInstance().getPageIndex();
        }

        if (currentType == 0) {
            categoryEmojiList = getEmojiCodeList();
            //展示最近使用的苹果表情
            recentList.addAll(RensaVioEmojiManager.getInstance().loadRecentAppleEmojis());
        } else if (currentType == 1) {
            categoryEmojiList = getCategoryEmojiList();
            //展示最近使用的自定义表情
            recentList.addAll(RensaVioEmojiManager.getInstance().loadRecentCustomEmojis());
        }
        //需要展示的表情
        emojiFrameLayout.setEmojiData(currentType, categoryEmojiList, recentList, currentType);

        // Delete is forwarded as onEmojiSelected(true, null), and only when the view's context
        // implements EmojiSelectListener; otherwise the tap is ignored.
        deleteLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (view.getContext() instanceof EmojiSelectListener) {
                    ((EmojiSelectListener) view.getContext()).onEmojiSelected(true, null);
                }
            }
        });

        // The cast requires frameLayout to sit inside a LinearLayout, or it throws
        // ClassCastException. The params are kept so the top margin can be set below.
        layoutParams = (LinearLayout.LayoutParams) frameLayout.getLayoutParams();


        // Shows the emoji grid before any tab exists, so the frame is not blank while the tab list
        // is built.
        showFunction(0);
        if (emojiScene) {
            //聊天表情列表
            String EmojiListStr = PreferenceHelper.getInstance().getString("common_KEY_CHAT_EMOJI_LIST");
            List<EmojiFunctionBean> emojiFunctionBeanList = null;
            if (!TextUtils.isEmpty(EmojiListStr)) {
                emojiFunctionBeanList = (List<EmojiFunctionBean>) new GsonParser().parseType(EmojiListStr, new EmojiFunctionListType(this).getType());
            }
            if (emojiFunctionBeanList == null || emojiFunctionBeanList.size() == 0) {
                emojiFunctionBeanList = new ArrayList<>();
                //显示emoji表情
                EmojiFunctionBean emojiFunctionBean = new EmojiFunctionBean();
                emojiFunctionBean.setEmoji_function(0);
                emojiFunctionBean.setEmoji_icon(R.drawable.common_expression_icon_n);
                emojiFunctionBeanList.add(emojiFunctionBean);
            }

            // Replaces the tab list in place and selects the first tab by its function number. For
            // example, a stored list [4, 0] selects and shows function 4, which goes through
            // showFunction's default branch.
            functionBeans.clear();
            functionBeans.addAll(emojiFunctionBeanList);
            if (functionBeans.size() > 0) {
                functionAdapter.setSelectedFunction(functionBeans.get(0).getEmoji_function());
                functionAdapter.notifyDataSetChanged();
                showFunction(functionBeans.get(0).getEmoji_function());
            }
        } else {
            // Outside the emoji scene the emoji tab always comes first, followed by collection
            // (1), Shanmeng (3) and small game (2), each only if its flag is set. For example,
            // openExpress and openSmallGame give the tabs [0, 1, 2].
            EmojiFunctionBean emojiFunctionBean = new EmojiFunctionBean();
            emojiFunctionBean.setEmoji_function(0);//显示emoji表情
            emojiFunctionBean.setEmoji_icon(R.drawable.common_expression_icon_n);
            functionBeans.add(emojiFunctionBean);

            if (openExpress) {
                EmojiFunctionBean expressFunctionBean = new EmojiFunctionBean();
                expressFunctionBean.setEmoji_function(1);//显示收藏快捷表情
                expressFunctionBean.setEmoji_icon(R.drawable.common_chat_collection_icon_n);
                functionBeans.add(expressFunctionBean);
            }

            if (openShanmeng) {
                EmojiFunctionBean expressFunctionBean = new EmojiFunctionBean();
                expressFunctionBean.setEmoji_function(3);
                expressFunctionBean.setEmoji_type("fuction_shanmeng");
                expressFunctionBean.setEmoji_icon(R.drawable.expression_gif_icon_n);
                functionBeans.add(expressFunctionBean);
            }
            if (openSmallGame) {//显示小游戏
                EmojiFunctionBean smallGameFunctionBean = new EmojiFunctionBean();
                smallGameFunctionBean.setEmoji_function(2);
                smallGameFunctionBean.setEmoji_icon(R.drawable.expression_game_icon_n);
                functionBeans.add(smallGameFunctionBean);
            }
            showFunction(0);//默认选中emoji
            // setSelectedFunction also calls notifyDataSetChanged, which is what makes the tabs
            // added above appear.
            functionAdapter.setSelectedFunction(0);
        }
        // In the emoji scene the frame is pulled up by this dimension through a negative top
        // margin. Other scenes use no margin.
        int px = mContext.getResources().getDimensionPixelSize(R.dimen.common_chat_bottom_top_margin_emoji);
        if (emojiScene) {
            layoutParams.setMargins(0, -px, 0, 0);
        } else {
            layoutParams.setMargins(0, 0, 0, 0);
        }
        frameLayout.setLayoutParams(layoutParams);

        return view;
    }

    @Override
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        super.onMessageEvent(eventMessage);
        // Delivers the collected expressions to expressView. Senders of this key must put a List
        // of ExpressionImageInfo in the value, because it is cast without a check.
        if ("EVENT_CODE_0044".equals(eventMessage.getKey())) {
            //是否获取到快捷表情
            if (expressView != null) {
                List<ExpressionImageInfo> expressionImageInfoList = (List<ExpressionImageInfo>) eventMessage.getValue();
                expressView.setData(expressionImageInfoList);
            }

        } else if ("EVENT_CODE_0078".equals(eventMessage.getKey())) {
            // Reloads the grid for the current type, the same way onCreateView does. The recent
            // list is read again from the manager, so emojis used since then appear.
            if (emojiFrameLayout != null) {
                final List<RensaVioEmojiData> recentList = new ArrayList<>();
                //需要展示的表情
                List<RensaVioEmojiData> categoryEmojiList = null;
                if (currentType == 0) {
                    categoryEmojiList = getEmojiCodeList();
                    //展示最近使用的苹果表情
                    recentList.addAll(RensaVioEmojiManager.getInstance().loadRecentAppleEmojis());
                } else if (currentType == 1) {
                    categoryEmojiList = getCategoryEmojiList();
                    //展示最近使用的自定义表情
                    recentList.addAll(RensaVioEmojiManager.getInstance().loadRecentCustomEmojis());
                }
                //需要展示的表情
                emojiFrameLayout.setEmojiData(currentType, categoryEmojiList, recentList, currentType);
            }
        } else if ("EVENT_CODE_0119".equals(eventMessage.getKey())) {
            // Replaces the tabs only when the value is a ChatEmojiListBean with a non-empty list;
            // anything else leaves the tabs as they are.
            if (eventMessage.getValue() instanceof ChatEmojiListBean
                    && functionAdapter != null) {
                List<EmojiFunctionBean> emojiFunctionBeans = ((ChatEmojiListBean) eventMessage.getValue()).getData();
                if (emojiFunctionBeans != null && emojiFunctionBeans.size() != 0) {

                    functionBeans.clear();
                    functionBeans.addAll(emojiFunctionBeans);
                    functionAdapter.notifyDataSetChanged();

                    // Keeps the current selection if its function number is still in the new list;
                    // otherwise falls back to the emoji tab. For example, with 2 selected and the
                    // new list [0, 3], the panel selects and shows 0.
                    boolean select = false;
                    for (EmojiFunctionBean emojiFunctionBean : functionBeans) {
                        if (emojiFunctionBean.getEmoji_function() == functionAdapter.getSelectedFunction()) {
                            select = true;
                        }
                    }

                    if (!select) {
                        functionAdapter.setSelectedFunction(0);
                        showFunction(0);
                    }

                }
            }
        }


    }

    /**
     * Makes one type-1 item per EmojiCodeMap entry, with the key as content and the value as name,
     * in the map's iteration order.
     */
    public List<RensaVioEmojiData> getCategoryEmojiList() {
        List<RensaVioEmojiData> contents = new ArrayList<>();
        for (Map.Entry<String, String> emojiExpressEntry : EmojiCodeMap.ALL_EMOJIS.entrySet()) {
            RensaVioEmojiData rensaVioEmojiData = new RensaVioEmojiData();
            rensaVioEmojiData.setContent(emojiExpressEntry.getKey());
            rensaVioEmojiData.setName(emojiExpressEntry.getValue());
            rensaVioEmojiData.setType(1);
            contents.add(rensaVioEmojiData);
        }
        return contents;
    }

    /**
     * 选择emoji 快捷表情 小游戏
     */
    public void showFunction(int function) {
        // The host is told about the switch before any view changes, and only if the grid's
        // context implements FunctionSelectListener.
        if (emojiFrameLayout.getContext() instanceof FunctionSelectListener) {
            ((FunctionSelectListener) emojiFrameLayout.getContext()).onFunctionSelected(function);
        }
        // Hides every child of the frame, views added later by the default branch included, so at
        // most the chosen one is visible afterwards.
        for (int i = 0; i < frameLayout.getChildCount(); i++) {
            frameLayout.getChildAt(i).setVisibility(View.GONE);
        }
        switch (function) {
            case 0:
                emojiFrameLayout.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.VISIBLE);
                break;
            case 1:
                if (expressView.getVisibility() != View.VISIBLE) {
                    expressView.setVisibility(View.VISIBLE);
                }
                deleteLayout.setVisibility(View.GONE);
                break;
            case 2:
                smallGameView.setVisibility(View.VISIBLE);
                deleteLayout.setVisibility(View.GONE);
                break;
            default:
                deleteLayout.setVisibility(View.GONE);
                // Views made for functions 3 and up are tagged with their function number as an
                // Integer. findViewWithTag compares with equals, so a later call finds and reuses
                // the view instead of creating it again.
                View child = frameLayout.findViewWithTag(function);
                if (child == null) {
                    if (moduleService == null) {
                        // Tries the route lookup again, because it may have failed in
                        // onCreateView.
                        moduleService = (IObdarioModuleSeivice) AppUtils.navigateToObject("/app/ObdarioModuleServiceImple");
                    }

                    // If there is no service or no activity, the frame stays empty, since all
                    // children were hidden above.
                    if (moduleService == null || getActivity() == null) {
                        return;
                    }
                    // Uses the first tab with this function number for which the service returns a
                    // view. If no tab matches, or every view is null, nothing is added and the
                    // frame stays empty.
                    for (EmojiFunctionBean functionBean : functionBeans) {
                        if (functionBean.getEmoji_function() == function) {
                            View tabView = moduleService.createShanmengView(getContext(), functionBean.getEmoji_type());
                            if (tabView != null) {
                                tabView.setTag(function);
                                tabView.setVisibility(View.VISIBLE);
                                frameLayout.addView(tabView);
                                break;
                            }
                        }
                    }
                } else {
                    child.setVisibility(View.VISIBLE);
                }
                break;
        }

    }

    /**
     * Adds or removes the collection tab (function 1) without changing the current selection or
     * the visible view.
     */
    public void setCollectionVisible(boolean visible) {
        if (functionBeans == null) {
            return;
        }
        int collectionIndex = -1;
        // Without a break, this finds the last tab with function 1.
        for (int i = 0; i < functionBeans.size(); i++) {
            if (functionBeans.get(i).getEmoji_function() == 1) {
                collectionIndex = i;
            }
        }
        if (visible) {//显示收藏列表按钮
            if (collectionIndex == -1) {
                EmojiFunctionBean expressFunctionBean = new EmojiFunctionBean();
                expressFunctionBean.setEmoji_function(1);
                expressFunctionBean.setEmoji_icon(R.drawable.common_chat_collection_icon_n);
                // The collection tab goes second, after the first tab. For example, [0, 2] becomes
                // [0, 1, 2], and an empty list becomes [1].
                if (functionBeans.size() < 1) {
                    functionBeans.add(expressFunctionBean);
                } else {
                    functionBeans.add(1, expressFunctionBean);
                }

                if (functionAdapter != null) {
                    functionAdapter.notifyDataSetChanged();
                }
            }
        } else {//隐藏收藏列表按钮
            if (collectionIndex != -1) {
                functionBeans.remove(collectionIndex);
                if (functionAdapter != null) {
                    functionAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * 表情回调 type (true为 删除 false 为其它)
     */
    public interface EmojiSelectListener {
        /**
         * The delete button calls this with a null bean.
         */
        void onEmojiSelected(boolean type, RensaVioEmojiData bean);
    }

    /**
     * 表情回调 type
     */
    public interface SmallGameSelectListener {
        void onSmallGameSelected(int type, SmallGameInfo info);
    }

    /**
     * 表情回调 type
     */
    public interface ExpressionSelectListener {
        void onExpressionSelected(int type, ExpressionImageInfo info);
    }

    public interface FunctionSelectListener {//表情；快捷表情；小游戏

        /**
         * showFunction calls this with the chosen function number before it switches views.
         */
        void onFunctionSelected(int function);
    }

    public interface ObjectResultListener {
        void onObjectResult(Object value);
    }


}
