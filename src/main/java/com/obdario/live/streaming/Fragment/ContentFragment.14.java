package com.obdario.live.streaming.Fragment;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.internal.i0;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.Gift;
import com.obdario.common.util.CallbackCountDownTimer;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.toast.CustomToast;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.ToastHelper;
import com.obdario.cache.db.FriendDao;
import com.obdario.find.entity.Micinguser;
import com.obdario.find.entity.PKDataEntity;
import com.obdario.live.adapter.LiveUserAdapter;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.UserExt;
import com.obdario.live.player.activity.PlaybackActivity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.streaming.view.PkView;
import com.obdario.live.streaming.view.RedShowCountDownView;
import com.obdario.live.view.GiftFrameLayout;
import com.obdario.live.view.OneGiftLightMedalDialog;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.liveapi.parser.GoldCoinJsonParser;
import com.obdario.scroll.listener.ScrollListener;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.weihua.tools.SharePreferenceHelp;
import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Live-room overlay fragment that reacts to the results of its network tasks. Each task id handled
 * in onResult updates the user strip, follow state, mic link, PK view, history chat or medal
 * dialogs.
 */
public class ContentFragment extends BaseContentFragment
        implements View.OnClickListener, ParamsCallback, CallbackCountDownTimer.TickListener, AscTaskCallback, RedShowCountDownView.CountDownListener, ScrollListener {

    /**
     * Static, so every instance shares one list, and each user-list result replaces it wholesale.
     */
    public static LinkedList<LiveUsersEntity> liveUsers = new LinkedList<LiveUsersEntity>();
    int xingguangLevel;
    Micinguser micingUser;
    private PkView pkView;
    private PKDataEntity pkData;
    private TimerTask timerTask;
    private long lastTime;
    EditText inputEdit;
    String groupid;
    private View micLinkView;
    private LinearLayout micLinkLayout;
    private TextView micLinkValueText;
    private TextView extraText;
    private String visitantRemark;
    private LinearLayout applyMicLayout;
    private TextView applyMicText;
    private int audienceCount;
    private int dialogAction;
    public LiveRoomInfo liveRoomInfo;
    View contentView;
    OneGiftLightMedalDialog lightMedalDialog;
    GiftFrameLayout giftFrameLayout;
    private FrameLayout overlayLayout;
    private int extraState;
    private int followState;
    private LinearLayout contentLayout;
    private FrameLayout containerLayout;
    private boolean initialization;
    private FrameLayout rootLayout;
    private RelativeLayout floatLayout;
    private TextView focusText;
    private LiveUserAdapter adapter;
    private int maxXingguangValue;
    private Long sillValue;
    private DisplayImageOptions headOptions = null;
    private DisplayImageOptions imageOptions = null;
    String anchorId = "";
    public String roomMode = "1";
    public int roomState = 0;
    private String statusFlag = "0";
    private String userRole = "";
    private String liveSourceFrom = "";
    private long pkTimeLong;
    private Gson gson;
    Handler uiHandler;
    private int nextXingguang;
    private String listDiffValue;
    private String countText;
    private String applyMicTip;
    private int applyMicCount;
    private Float anchorPkValue;
    private Float vicePkValue;

    /**
     * Results are dispatched by task id. A detached fragment ignores every result, because almost
     * every branch touches views or getActivity().
     */
    @Override
    public void onResult(int taskId, Map<String, Object> result) {
        if (getActivity() == null) {
            return;
        }
        try {
            if (101 == taskId) {//查询房间用户名单
                // The room detail request is sent only once, on the first user-list result, and is
                // not repeated on refreshes.
                if (!initialization) { // 避免初始化多次
                    requestRoomDetail();
                    initialization = true;
                }

                String sResult = (String) result.get("resultStr");
                // The parser may return null. That case is turned into an empty list below, so the
                // padding logic always has a list to work on.
                liveUsers = new GoldCoinJsonParser().parseLiveUsers(sResult);
                showConcernAnimation(0);

                if (liveUsers == null) {
                    liveUsers = new LinkedList<LiveUsersEntity>();
                }

                // Always true here, because a null list was replaced just above.
                if (liveUsers != null) {
                    LiveUsersEntity temp_liveUsersEntity = new LiveUsersEntity();
                    int num = liveUsers.size();
                    if (num == 0) {
                        // An empty list gets three placeholder slots at the front. Private rooms
                        // and private playback get none. The same placeholder instance fills every
                        // slot.
                        for (int i = 2; i >= 0; i--) {
                            if (!isPrivateRoom() && !isPrivatePlayback()) {
                                liveUsers.add(0, temp_liveUsersEntity);
                            }
                        }
                    } else {
                        int tempnum = 0;
                        // Checks the first three positions from index 2 down to 0. tempnum counts
                        // positions that are empty or hold a non-visitant. Visitants (isvisitant
                        // "1") are expected to lead the list.
                        for (int i = 2; i >= 0; i--) {
                            LiveUsersEntity lue = null;
                            try {
                                // LinkedList.get throws for an index past the end. The catch
                                // leaves lue null, so a missing slot counts like a non-visitant.
                                lue = liveUsers.get(i);
                            } catch (Exception e) {
                                // fewer than three users in the list
                            }
                            if (lue != null) {
                                if ("1".equals(lue.getIsvisitant())) {
                                    if (isUserAllowed(lue.getUserid())) {
                                        // Because the loop runs downward, the allowed user nearest
                                        // index 0 decides the final liveSourceFrom.
                                        liveSourceFrom = "1";
                                    }
                                } else {
                                    if (isUserAllowed(lue.getUserid())) {
                                        liveSourceFrom = "";
                                    }
                                    tempnum++;
                                }

                            } else {
                                tempnum++;
                            }

                        }

                        // Worked examples, with v a visitant, n a non-visitant and P a
                        // placeholder. [n] gives tempnum 3 and becomes [P,P,P,n]. [v,n] gives 2
                        // and becomes [v,P,P,n]. [v,v,n] gives 1 and becomes [v,v,P,n]. [v,v,v]
                        // gives 0 and is left as is.
                        if (tempnum == 3) {
                            for (int i = 2; i >= 0; i--) {
                                if (!isPrivateRoom() && !isPrivatePlayback()) {
                                    liveUsers.add(0, temp_liveUsersEntity);
                                }
                            }
                        } else if (tempnum == 1) {
                            if (!isPrivateRoom() && !isPrivatePlayback()) {
                                liveUsers.add(2, temp_liveUsersEntity);
                            }
                        } else if (tempnum == 2) {
                            if (!isPrivateRoom() && !isPrivatePlayback()) {
                                liveUsers.add(1, temp_liveUsersEntity);
                                liveUsers.add(2, temp_liveUsersEntity);
                            }
                        }
                    }

                    if (adapter != null) {
                        adapter.setData(liveUsers);
                        adapter.notifyDataSetChanged();
                    }

                    JSONObject object = new JSONObject(sResult);
                    // The apply-mic entry is handled only for role "10" or for the anchor viewing
                    // their own room, and only when the response carries "applimic".
                    if (("10".equals(userRole) || !StringUtils2.isNullOrEmpty(anchorId) && anchorId.equals(ApplicationBase.getUserLoginInfo().getUserid()))
                            && object.has("applimic")) {
                        String applimic = object.getString("applimic");
                        // A non-numeric count throws NumberFormatException. The JSONException
                        // catch at the end does not handle it.
                        if (!StringUtils2.isNullOrEmpty(applimic) && Integer.parseInt(applimic) > 0) {
                            applyMicLayout.setVisibility(View.VISIBLE);
                            applyMicText.setVisibility(View.VISIBLE);
                            String tip = "有 <font color=\"#fce473\">" + applimic
                                    + "</font> 人<br/>申请连线";
                            // The count is coloured through the HTML font tag in the tip.
                            applyMicText.setText(Html.fromHtml(tip));
                        } else {
                            applyMicTip = "0人申请连麦";
                            applyMicCount = 0;
                            applyMicLayout.setVisibility(View.GONE);
                        }
                    }
                    if (object.has("count")) {
                        String count = object.getString("count");
                        if (!StringUtils2.isNullOrEmpty(count)) {
                            audienceCount = Integer.parseInt(count);
                            countText = String.valueOf(audienceCount);
                        }
                    }
                    if (object.has("liveuser_xingguang")) {
                        JSONObject xingguang = object.optJSONObject("liveuser_xingguang");
                        if (xingguang != null) {
                            int value = xingguang.optInt("value");
                            // The stored maximum only ever rises. A smaller value in a later
                            // response leaves it unchanged.
                            if (value > maxXingguangValue) {
                                maxXingguangValue = value;
                            }
                            xingguangLevel = xingguang.optInt("level");
                            // These three fields are read only when the response also carries
                            // liveuser_xingguang. Otherwise they keep their earlier values.
                            if (object.has("nextxingguang")) {
                                nextXingguang = object.optInt("nextxingguang");
                            }
                            if (object.has("sillvalue")) {
                                sillValue = object.optLong("sillvalue");
                            }
                            if (object.has("listdiffvalue")) {
                                listDiffValue = object.getString("listdiffvalue");
                            }
                            String icon = xingguang.optString("icon");
                            if (StringUtils2.isNotNullOrEmpty(icon)) {
                                // The icon is handed to uiHandler as what=1 rather than applied
                                // here.
                                Message message = new Message();
                                message.what = 1;
                                message.obj = icon;
                                uiHandler.sendMessage(message);
                            }
                            updateXingguangView();
                        }
                    }
                    if (object.has("micinguser")) {
                        micingUser = new GoldCoinJsonParser().parseMicinguser(object.getString("micinguser"));
                        if (micingUser != null) {
                            // On CapStreamingActivity the mic link views stay hidden even while a
                            // user is on mic. Elsewhere the user is marked connecting and their
                            // value is shown.
                            if (getActivity() instanceof CapStreamingActivity) {
                                micLinkView.setVisibility(View.GONE);
                                micLinkLayout.setVisibility(View.GONE);
                            } else {
                                micingUser.setConnecting(true);
                                micLinkView.setVisibility(View.VISIBLE);
                                micLinkLayout.setVisibility(View.VISIBLE);
                                micLinkValueText.setText(micingUser.getXingguang_value());
                            }
                        } else {
                            micLinkView.setVisibility(View.GONE);
                            micLinkLayout.setVisibility(View.GONE);
                        }
                    } else {
                        // When "micinguser" is absent, the previous mic user object is kept but
                        // marked as no longer connecting.
                        if (micingUser != null) {
                            micingUser.setConnecting(false);
                        }
                        micLinkView.setVisibility(View.GONE);
                        micLinkLayout.setVisibility(View.GONE);
                    }
                    if (object.has("pkdata")) {
                        pkData = new GoldCoinJsonParser().parsePkData(object.getString("pkdata"));
                        // A PK is shown only when both sides and a time length are present.
                        // Anything less takes the no-PK path below.
                        if (pkData != null && pkData.getLiveuser() != null && pkData.getMicinguser() != null
                                && !StringUtils2.isNullOrEmpty(pkData.getPktimelong())) {
                            // An official PK puts CapStreamingPKActivity into PK mode once. The
                            // isPkMode check stops it being switched again on every refresh.
                            if ("official".equals(pkData.getPktype()) && getActivity() instanceof CapStreamingPKActivity
                                    && !((CapStreamingPKActivity) getActivity()).isPkMode()) {
                                ((CapStreamingPKActivity) getActivity()).setPkMode(true);
                                ((CapStreamingPKActivity) getActivity()).setOfficialPk(true);
                            }
                            pkView.setmPKDataEntity(pkData);
                            pkView.setLiveRoomid(groupid);
                            // Read before setVisibility, so onPkVisibilityChanged fires only when
                            // the view was not visible before this result.
                            boolean wasHidden = pkView.getVisibility() != View.VISIBLE;
                            pkView.setVisibility(View.VISIBLE);
                            if (getActivity() instanceof CapStreamingActivity) {
                                pkView.setVisibility(View.GONE);
                            }
                            // A running PK always hides the mic link views, even if they were just
                            // made visible above.
                            micLinkView.setVisibility(View.GONE);
                            micLinkLayout.setVisibility(View.GONE);
                            // pktimelong must be numeric. Otherwise NumberFormatException escapes
                            // this method.
                            pkTimeLong = Long.parseLong(pkData.getPktimelong());
                            pkView.setPkingTime(pkTimeLong);
                            pkView.startPkTimer();
                            // A side with an empty pkvalue keeps the value the PK view already
                            // had.
                            if (StringUtils2.isNotNullOrEmpty(pkData.getLiveuser().getPkvalue())) {
                                anchorPkValue = Float.parseFloat(pkData.getLiveuser().getPkvalue());
                                pkView.setAnchorPkvalue(anchorPkValue);
                            }
                            if (StringUtils2.isNotNullOrEmpty(pkData.getMicinguser().getPkvalue())) {
                                vicePkValue = Float.parseFloat(pkData.getMicinguser().getPkvalue());
                                pkView.setVicePkValue(vicePkValue);
                            }
                            pkView.updatePkProgress();
                            // In playback the PK layout and PK state are updated here as well.
                            if (getActivity() instanceof PlaybackActivity) {
                                ((PlaybackActivity) getActivity()).showPkLayout();
                                updatePkState(1, true);
                            }
                            if (wasHidden) {
                                onPkVisibilityChanged();
                            }
                        } else {
                            if (pkView != null) {
                                // The change is reported only on a shown-to-hidden transition, not
                                // on every result without a PK.
                                boolean wasVisible = pkView.getVisibility() == View.VISIBLE;
                                pkView.setVisibility(View.GONE);
                                if (wasVisible) {
                                    onPkVisibilityChanged();
                                }
                            }
                            if (getActivity() instanceof PlaybackActivity) {
                                updatePkState(0, true);
                            }
                        }
                    } else {
                        if (pkView != null) {
                            boolean wasVisible = pkView.getVisibility() == View.VISIBLE;
                            pkView.setVisibility(View.GONE);
                            if (wasVisible) {
                                onPkVisibilityChanged();
                            }
                        }
                        // With no pkdata at all, playback also hides its PK layout. Incomplete
                        // pkdata only resets the state.
                        if (getActivity() instanceof PlaybackActivity) {
                            ((PlaybackActivity) getActivity()).hidePkLayout();
                            updatePkState(0, true);
                        }
                    }
                    if (object.has("visitant_remark")) {
                        visitantRemark = object.optString("visitant_remark");
                    }
                    if (object.has("packetstime")) {
                        object.optInt("packetstime");
                    }
                    if (object.has("listpackets")) {
                        object.optString("listpackets");
                    }
                }
            } else if (102 == taskId) {//房间基本信息
                String sResult = (String) result.get("resultStr");
                AppLogs.logWarnWithTag("ContentFragment","---------sResult:" + sResult);
                GoldCoinJsonParser parser = new GoldCoinJsonParser();
                liveRoomInfo = parser.parseRoomInfo(sResult);
                if (liveRoomInfo != null) {
                    bindRoomInfo();
                }
            } else if (103 == taskId) {//关注主播
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                // A missing errno stays -1 and is treated as failure.
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                }
                if (errno == 0) {
                    String from = (String) result.get("Object");
                    // From "1" closes the activity first and then shows the message.
                    if (StringUtils2.isNotNullOrEmpty(from) && "1".equals(from)) {
                        getActivity().finish();
                        if (jundge.has("content")) {
                            String content = jundge.optString("content");
                            // The empty-content fallback applies only when the "content" key
                            // exists. Without the key nothing is shown.
                            if (!StringUtils2.isNotNullOrEmpty(content)) {
                                content = "关注成功";
                            }
                            i0.q(content);
                        }
                    } else {
                        if (jundge.has("isfollowed")) {
                            String isfollowed = jundge.getString("isfollowed");
                            if (!StringUtils2.isNullOrEmpty(isfollowed)) {
                                // The follow button shows only when the viewer does not follow the
                                // anchor and is not the anchor.
                                if (Integer.parseInt(isfollowed) <= 0 && !anchorId.equals(ApplicationBase.getUserLoginInfo().getUserid())) {
                                    focusText.setVisibility(View.VISIBLE);
                                    followState = 0;
                                } else {
                                    focusText.setVisibility(View.GONE);
                                    followState = 1;
                                }
                                // The follow animation is refreshed whether or not the button is
                                // shown.
                                showConcernAnimation(0);
                            }
                        }
                    }

                }
            } else if (104 == taskId) {
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                }
                if (errno == 0) {
                    String content = jundge.optString("content");
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        if (getActivity() != null) {
                            getActivity();
                            CustomToast.show(content);
                        }
                    }
                }
            } else if (105 == taskId) {
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                    // The tag is set to 100 whenever errno is present, whatever its value.
                    if (inputEdit != null) {
                        inputEdit.setTag(Integer.valueOf(100));
                    }
                }
                if (errno == 0) {
                    String content = jundge.optString("content");
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        if (getActivity() != null) {
                            getActivity();
                            CustomToast.show(content);
                        }
                    }
                }
            } else if (8588 == taskId) {
                JSONObject object = (JSONObject) result.get("result");
                if (object != null) {
                    if (object.has("goldcoin")) {
                        PrefsStore.saveString("goldcoin", object.getString("goldcoin"));
                    }
                    if (object.has("jifen")) {
                        String jifen = object.getString("jifen");
                        // commit() writes the preference synchronously on this thread.
                        ApplicationBase.preferences.edit().putString("jifen", jifen).commit();
                    }
                }
            } else if (107 == taskId) {
                String sResult = (String) result.get("resultStr");
                JSONObject jundge = new JSONObject(sResult);
                int errno = -1;
                if (jundge.has("errno")) {
                    errno = jundge.getInt("errno");
                }
                String content = "";
                if (jundge.has("content")) {
                    content = jundge.getString("content");
                }
                if (errno == 0) {
                    // Success with dialogAction 2 shows nothing. Failures always get a dialog with
                    // an empty cancel label.
                    if (2 != dialogAction) {
                        showTipsDialog(errno, "温馨提示", content, "确定", "取消");
                    }
                } else {
                    showTipsDialog(errno, "温馨提示", content, "确定", "");
                }
            } else if (110 == taskId) {// 历史消息
                String sResult = (String) result.get("resultStr");

                if (!StringUtils2.isNullOrEmpty(sResult)) {
                    JSONObject jundge = new JSONObject(sResult);
                    try {
                        // optInt yields 0 for a missing errno, so here a missing errno counts as
                        // success, unlike the other tasks.
                        int errno = jundge.optInt("errno");
                        if (errno == 0) {
                            if (jundge.has("messages_gift")) {
                                // Gift history is fed in before text history, so the two kinds are
                                // not interleaved by time.
                                JSONArray messagesArray = jundge.getJSONArray("messages_gift");
                                for (int i = 0; i < messagesArray.length(); i++) {
                                    JSONObject newmessagesJson = messagesArray.getJSONObject(i);
                                    JSONObject messagesJson = newmessagesJson.getJSONObject("msgcontent");
                                    // Only "ClientMsg" entries become chat messages. An entry
                                    // without "cmd" throws JSONException, which the inner catch
                                    // takes, and the rest of the history is then skipped.
                                    if (!"ClientMsg".equals(messagesJson.getString("cmd"))) {
                                        continue;
                                    }

                                    ChatMessage h_message = new ChatMessage();
                                    // The sender id is scoped to the room. For example, groupid
                                    // 123 and fromid 456 give "roomchat_123_456".
                                    h_message.setFromUserid("roomchat_" + groupid + "_" + newmessagesJson.getString("fromid"));
                                    UserExt userExt = null;
                                    if (messagesJson.has("userExt")) {
                                        try {
                                            // A userExt that fails to parse leaves the message
                                            // without one rather than dropping it.
                                            userExt = gson.fromJson(messagesJson.optString("userExt"), UserExt.class);
                                        } catch (Exception e) {
                                            // an unparsable userExt is skipped
                                        }
                                        if (userExt != null) {
                                            h_message.setUserExt(userExt);
                                        }
                                    }
                                    if ("gift".equals(messagesJson.optString("MsgType"))) {
                                        // Gift entries get comm type 6. Other types keep the
                                        // default.
                                        h_message.setCommType(6);
                                    }
                                    h_message.setBody(messagesJson.optString("Message"));
                                    h_message.setCreateTime(messagesJson.optLong("createTime"));
                                    // An empty filelength becomes 0. A non-numeric one throws
                                    // NumberFormatException.
                                    h_message.setFileLength(StringUtils2.isNullOrEmpty(messagesJson.optString("filelength")) ? 0 : Long.parseLong(messagesJson.optString("filelength")));
                                    String nickname = messagesJson.optString("nickname");
                                    if (StringUtils2.isNotNullOrEmpty(nickname)) {
                                        // Newlines are removed so the name stays on one line.
                                        h_message.setShowName(nickname.replace("\n", ""));
                                    }
                                    h_message.setMsgID(messagesJson.optString("MsgID"));
                                    // Marks the message as history before it goes through
                                    // handleMessage2.
                                    h_message.setIsHistoryMsg(1);
                                    handleMessage2(h_message);
                                }
                            }

                            if (jundge.has("messages_text")) {
                                JSONArray jsonArray = jundge.getJSONArray("messages_text");
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonobject = jsonArray.getJSONObject(i);

                                    JSONObject messagesJson = jsonobject.getJSONObject("msgcontent");
                                    if (!"ClientMsg".equals(messagesJson.getString("cmd"))) {
                                        continue;
                                    }
                                    UserExt userExt = null;
                                    ChatMessage h_message = new ChatMessage();
                                    h_message.setFromUserid("roomchat_" + groupid + "_" + jsonobject.getString("fromid"));
                                    if (messagesJson.has("userExt")) {
                                        try {
                                            userExt = gson.fromJson(messagesJson.optString("userExt"), UserExt.class);
                                        } catch (Exception e) {
                                            // an unparsable userExt is skipped
                                        }
                                        if (userExt != null) {
                                            h_message.setUserExt(userExt);
                                        }
                                    }
                                    if ("LongText".equals(messagesJson.optString("MsgType"))) {
                                        // LongText entries get comm type 7. Other types keep the
                                        // default.
                                        h_message.setCommType(7);
                                    }
                                    h_message.setBody(messagesJson.optString("Message"));
                                    h_message.setCreateTime(messagesJson.optLong("createTime"));
                                    h_message.setFileLength(StringUtils2.isNullOrEmpty(messagesJson.optString("filelength")) ? 0 : Long.parseLong(messagesJson.optString("filelength")));
                                    String nickname = messagesJson.optString("nickname");
                                    if (StringUtils2.isNotNullOrEmpty(nickname)) {
                                        h_message.setShowName(nickname.replace("\n", ""));
                                    }
                                    h_message.setMsgID(messagesJson.optString("MsgID"));
                                    h_message.setIsHistoryMsg(1);
                                    handleMessage2(h_message);
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // malformed history is ignored
                    }
                }
            } else if (111 == taskId) {
                // This task reads its fields straight from the result map, and errno here must be
                // a String. Tasks 130, 113 and 880 cast errno to int instead.
                String errno = (String) result.get("errno");
                if (StringUtils2.isNotNullOrEmpty(errno) && "0".equals(errno)) {
                    String ret = (String) result.get("isfollowed");
                    String content = (String) result.get("content");
                    if (StringUtils2.isNotNullOrEmpty(ret)) {
                        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        if (StringUtils2.isNotNullOrEmpty(anchorId)) {
                            String toUserId = anchorId;
                            String timestamp = f.format(new Date());
                            FriendDao friendDao = FriendDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
                            // When removeFriend returns true the record is deleted. Otherwise it
                            // is updated with the new follow value and time.
                            if (friendDao.removeFriend(toUserId)) {
                                friendDao.deleteFriend(toUserId, ret, timestamp);
                            } else {
                                friendDao.updateFriend(toUserId, ret, timestamp);
                            }
                        }
                        // A successful follow always ends in the followed state, with the button
                        // hidden.
                        followState = 1;
                        if (null != focusText) {
                            focusText.setVisibility(View.GONE);
                        }
                        showConcernAnimation(0);
                    }
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        ToastHelper toastHelper = ToastHelper.getInstance();
                        getActivity();
                        toastHelper.show(content);
                    }

                }
            } else if (112 == taskId) {
                // Task 112 is deliberately ignored.
                return;
            } else if (taskId == 130) {
                // The value is unboxed from an Integer, so a missing errno throws
                // NullPointerException.
                int errno = (int) result.get("errno");
                String content = (String) result.get("content");
                if (errno != 0) {
                    i0.q(content);
                }
            } else if (taskId == 113) {
                int errno = (int) result.get("errno");
                String content = (String) result.get("content");
                if (errno == 0){
                    // The chat message is dispatched only on success.
                    dispatchMessage((ChatMessage) result.get("chatMessage"), false);
                    i0.q("操作成功");
                }else {
                    i0.q(content);
                }
            } else if (taskId == 880) {
                int errno = (int) result.get("errno");
                String name = (String) result.get("name");
                String headimage = (String) result.get("image");
                String showid = (String) result.get("id");
                if (errno == 0) {
                    String giftlist = (String) result.get("result");
                    String sumgold = (String) result.get("sumgold");
                    // This local Gson shadows the field of the same name.
                    Gson gson = new Gson();
                    Type type = new TypeToken<ArrayList<Gift>>() {
                    }.getType();
                    List<Gift> list = gson.fromJson(giftlist, type);
                    // More than one gift opens the one-key dialog, exactly one opens the
                    // single-gift dialog, and an empty list shows nothing.
                    if (list.size() > 1){
                        showOneKeyLightMedalDialog(name,headimage,showid,list,sumgold);
                    }else if (list.size() == 1){
                        showOneGiftLightMedalDialog(name,headimage,showid,sumgold,list.get(0));
                    }

                } else {
                    showOneKeyLightMedalError(name, headimage);
                }
            }
        } catch (JSONException e) {
            // malformed results are ignored
        }


    }
}
