/*
 * Issues the chat screen's network requests as async tasks and hands each result to one of three
 * views: ChatView, RoomView or AdView. Each constructor binds exactly one view and registers
 * itself with it, so the other two view fields stay null and every callback checks its view before
 * using it. Each load method builds a task with an anonymous callback and starts it at once. The
 * callbacks cast the untyped result to the bean they expect. detach clears all three views, so
 * results that arrive after it are dropped.
 */
package com.obdario.chat.presenter;

import androidx.annotation.NonNull;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ChatEmojiListBean;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.obdario.airdrop.entity.CallAirDropBean;
import com.obdario.airdrop.entity.CallAirDropResult;
import com.obdario.airdrop.entity.request.CallAirDropRequest;
import com.obdario.callback.AscTaskCallback;
import com.obdario.callback.ParamsCallback;
import com.obdario.chat.asynctask.CheckRedPacketAsynacTask;
import com.obdario.chat.asynctask.GameInfoAsyncTask;
import com.obdario.chat.asynctask.EmojiListTask;
import com.obdario.chat.asynctask.GameTask;
import com.obdario.chat.asynctask.StringResultTask;
import com.obdario.chat.asynctask.StringResultTask2;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.Gift;
import com.obdario.task.RequestTask;
import com.obdario.common.asynctask.BottomMenuTask;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.asynctask.FamilyPageAsyncTask;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.match.task.MatchQuickMsgTask;
import com.obdario.nearby.asynctask.LiveHotAdTask;
import com.obdario.nearby.asynctask.UserInfoSyncTask;
import com.obdario.nearby.entity.AdInfo;
import com.obdario.request.task.CodeCheckTask;
import com.obdario.request.task.RequestAirDropTask;
import com.obdario.user.model.UserInfo;

import java.util.Map;

/**
 * 聊天Presenter
 */
public class ChatPresenterImpl implements ChatPresenter {
    /**
     * Set only by the ChatView constructor. It is null for the other two constructors and after
     * detach.
     */
    private ChatView chatView;

    /**
     * setPresenter runs inside the constructor, so the view already holds this presenter before
     * any request can be started.
     */
    public ChatPresenterImpl(ChatView chatView) {
        this.chatView = chatView;
        this.chatView.setPresenter(this);
    }

    /**
     * Set only by the RoomView constructor. It is null otherwise and after detach.
     */
    private RoomView roomView;

    public ChatPresenterImpl(RoomView roomView) {
        this.roomView = roomView;
        this.roomView.setPresenter(this);
    }

    /**
     * Set only by the AdView constructor. It is null otherwise and after detach.
     */
    private AdView adView;

    public ChatPresenterImpl(AdView adView) {
        this.adView = adView;
        this.adView.setPresenter(this);
    }

    @Override
    public void detach() {
        chatView = null;
        roomView = null;
        adView = null;
    }


    /**
     * 加载转通用Callback数据
     *
     * @param url
     */
    public void loadImResult(String url, String supre_roomids, String p) {
        StringResultTask stringResultTask = new StringResultTask(new ParamsCallback() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                // Only a String stored under "result" reaches the view. A null map, a missing key
                // or a value of another type is ignored, because instanceof is false for null.
                if (chatView != null && map != null && map.get("result") instanceof String) {
                    chatView.showResult((String) map.get("result"));
                }
            }
        }, p);
        // p goes to the task's constructor, while the URL and room ids are passed to execute.
        stringResultTask.execute(url,supre_roomids);
    }


    /**
     * 获取底部推荐话题菜单
     *
     * @param ids
     * @param type
     */
    public void loadBottomMenu(String ids, String type) {
        BottomMenuTask bottomMenuTask = new BottomMenuTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                BottomMenuBean bottomMenuBean = (BottomMenuBean) o;
                // Menus are shown only when both the bean and its data list are non-null. Errors
                // go to the generic onNetResult.
                if (chatView != null && bottomMenuBean != null && bottomMenuBean.getData() != null) {
                    chatView.showMenus(bottomMenuBean.getData());
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    chatView.onNetResult(netError);
                }
            }
        }, ids, type, true);
        bottomMenuTask.executeTask();
    }


    /**
     * 获取快捷表情
     *
     * @param chatType
     */
    public void loadEmojiList(String chatType) {
        EmojiListTask emojiListTask = new EmojiListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                ChatEmojiListBean chatEmojiListBean = (ChatEmojiListBean) o;
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {

            }
        }, chatType);
        emojiListTask.executeTask();
    }

    /**
     * 获取快捷消息列表数据接口
     *
     * @param targetid
     */
    public void loadQuickMessages(String targetid) {
        MatchQuickMsgTask msgTask = new MatchQuickMsgTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object object) {
                MatchQuickMsgListData listData = (MatchQuickMsgListData) object;
                if (chatView != null) {
                    // The list is forwarded exactly as the task returned it, with no filtering or
                    // null handling.
                    chatView.showQuickMessages(listData.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    chatView.onNetResult(netError);
                }
            }
        }, targetid);
        msgTask.executeTask();
    }

    /**
     * 加载Code信息
     *
     * @param code
     */
    public void loadCodeInfo(String code) {
        // The same code string is captured and returned with both success and error, so each
        // result can be matched to the code that was checked.
        CodeCheckTask codeCheckTask = new CodeCheckTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object baseBean) {
                BaseBean base = (BaseBean) baseBean;
                if (chatView != null) {
                    chatView.showSendResult(code, base);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    // Error codes above 5000 are reported as code-check errors with their message
                    // and code. For example, 5001 goes to showCodeError, while 5000 or any lower
                    // code falls back to onNetResult.
                    if (netError.getCode() > 5000) {
                        chatView.showCodeError(code, netError.getMessage(), netError.getCode());
                    } else {
                        chatView.onNetResult(netError);
                    }

                }
            }
        }, code);
        codeCheckTask.executeTask();
    }


    /**
     * 异步加载家族数据
     *
     * @param url
     * @param supre_roomid
     */
    public void loadFamilyList(String url, String supre_roomid) {
        FamilyPageAsyncTask familyPageAsyncTask = new FamilyPageAsyncTask(new ParamsCallback() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                if (roomView != null) {
                    // The raw string under "resultStr" is passed on unparsed. It is null if the
                    // key is absent.
                    String result = (String) map.get("resultStr");
                    roomView.showFamilyResult(result);
                }
            }
        });
        //第一页，数量1000
        familyPageAsyncTask.executeTask(url, "0", "1000", supre_roomid);
    }


    /**
     * 异步加载房间有关通用接口
     *
     * @param url
     * @param supre_roomids
     * @param roomid
     * @param groupid
     */
    public void loadRoomResult(String url, String supre_roomids, String roomid, String groupid) {
        FamilyOperationAsyncTask familyOperationAsyncTask = new FamilyOperationAsyncTask(new ParamsCallback() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                if (roomView != null) {
                    String result = (String) map.get("resultStr");
                    // As in loadFamilyList, the view receives the raw "resultStr" value, which may
                    // be null.
                    roomView.showRoomResult(result);
                }

            }
        }, 9);
        familyOperationAsyncTask.executeTask(url, supre_roomids, roomid, groupid);
    }

    /**
     * 加载广告
     * loadAd
     *
     * @param groupid
     */
    public void loadAd(String groupid) {
        LiveHotAdTask liveHotAdTask = new LiveHotAdTask(new ParamsCallback() {
            @Override
            public void onResult(int what, Map<String, Object> paramsMap) {
                // A missing "adInfo" entry yields null, and that null is still handed to showAd.
                AdInfo adInfo = (AdInfo) paramsMap.get("adInfo");
                if (adView != null) {
                    adView.showAd(adInfo);
                }
            }
        }, 11);
        // groupid is already a String. String.valueOf turns a null groupid into the text "null"
        // instead of throwing.
        liveHotAdTask.executeTask(String.valueOf(groupid));
    }





    /**
     * 加入房间
     * @param url
     * @param roomids
     */
    public void joinRoom(String url, String roomids) {
        // The callback does nothing, so joining updates no view and reports no result.
        StringResultTask2 stringResultTask = new StringResultTask2(new ParamsCallback() {
            @Override
            public void onResult(int i, Map<String, Object> map) {

            }
        });
        stringResultTask.executeTask(url, roomids);
    }

    /**
     * Unlike most methods here, failures go to the dedicated showCallAirDropError instead of
     * onNetResult. Success passes only the result's data field.
     */
    public void requestAirDrop(@NonNull CallAirDropRequest request) {
        RequestAirDropTask task = new RequestAirDropTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                CallAirDropResult result = (CallAirDropResult) o;
                if (chatView != null) {
                    chatView.showCallAirDrop(result.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    chatView.showCallAirDropError(netError);
                }
            }
        }, request);
        task.executeTask();
    }

    public void loadGiftResult(String url, String roomid, String localUserIds) {
        RequestTask requestTask = new RequestTask(new ParamsCallback() {
            @Override
            public void onResult(int i, Map<String, Object> map) {
                if (roomView != null) {
                    String resultStr = (String) map.get("resultStr");
                    // The response under "resultStr" is delivered to showMatchResult on the room
                    // view.
                    roomView.showMatchResult(resultStr);
                }
            }
        }, 81);
        // Arguments go in the order roomid, url, localUserIds, unlike the url-first order of the
        // other room calls in this class.
        requestTask.executeTask(roomid, url, localUserIds);
    }

    /**
     * 加载游戏详情信息
     * @param roomId
     * @param gameId
     * @param gameStatus
     * @param entry
     * @param notice
     * @param gameType
     * @param haveParam
     */
    public void loadGameDetail(final String roomId, final String gameId, final String gameStatus, final String entry, final String notice, final String gameType, boolean haveParam) {
        GameInfoAsyncTask task = new GameInfoAsyncTask(gameId, gameStatus, entry, notice, gameType, roomId, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                GameInfoEntity gameInfo = (GameInfoEntity) o;
                // Info is shown unless the game type is "3" and haveParam is true. For example,
                // type "3" with haveParam false is still shown, and type "2" is shown whenever
                // data is present.
                if (gameInfo != null && gameInfo.getData() != null && (!"3".equals(gameType) || !haveParam)) {
                    if (chatView != null) {
                        chatView.showGameInfo(gameInfo.getData());
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    chatView.onNetResult(netError);
                }
            }
        });
        task.executeTask();
    }

    public void loadRoomGame(final String roomId, final String gameId) {
        GameTask task = new GameTask("room", gameId, roomId, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object o) {
                GameEntity gameEntity = (GameEntity) o;
                if (gameEntity != null) {
                    if (chatView != null && gameEntity.getData() != null) {
                        GameEntity.Game game = gameEntity.getData();
                        // The server's game is overwritten before display: its status is forced to
                        // "1" and its type is set to the requested gameId.
                        game.setGamestatus("1");
                        game.setGametype(gameId);
                        chatView.showGame(game);
                    }
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    // An empty GameEntity is attached as the error's data before reporting, so
                    // onNetResult receives a non-null payload for this request.
                    netError.setData(new GameEntity());
                    chatView.onNetResult(netError);
                }
            }
        });
        task.executeTask();
    }

    /**
     * 校验红包信息
     *
     * @param roomId
     * @param data
     */
    public void checkRedPacket(String roomId, LiveRedPacket data) {
        // A null packet returns before any request, so the view gets no callback at all.
        if (data == null) {
            return;
        }
        CheckRedPacketAsynacTask task = new CheckRedPacketAsynacTask(new AsyncTaskCallback() {

            @Override
            public void doAfterAscTaskSuccess(Object o) {
                CheckRedPacketAsynacTask.CheckRedPacketBean bean = (CheckRedPacketAsynacTask.CheckRedPacketBean) o;
                if (chatView != null) {
                    // The packet object passed in is paired with the check result, so the view
                    // knows which packet was checked.
                    chatView.showRedPacketCheck(data, bean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (chatView != null) {
                    chatView.onNetResult(netError);
                }
            }
        }, data.getPacketsid(), roomId);
        task.executeTask();
    }


    /**
     * 读取信息异步回调
     *
     * @param touserid 接受人id
     * @param data     礼物信息
     * @param countstr 送礼数量
     */
    public void sendGift(String touserid, final Gift data, final String countstr, final boolean isMultiAddGift) {
        // A blank recipient id returns before any request or callback.
        if (CommonUtils.isBlank(touserid)) {
            return;
        }
        // The two values from getLatLng at indexes 0 and 1 are read at call time and sent as
        // strings. A null element becomes the text "null".
        Double[] dbs = ApplicationBase.getLatLng();
        UserInfoSyncTask task = new UserInfoSyncTask(new AscTaskCallback() {
            @Override
            public void doAfterAscTask(BaseBean baseBean) {
                if (chatView != null) {
                    // Only a UserInfo result reaches showGiftSent; any other BaseBean, or null, is
                    // dropped. The gift, count and multi-add flag captured at call time are passed
                    // back with the user.
                    if (baseBean instanceof UserInfo) {
                        chatView.showGiftSent((UserInfo) baseBean, data, countstr, isMultiAddGift);
                    }
                }
            }
        });
        task.executeTask(touserid, String.valueOf(dbs[0]), String.valueOf(dbs[1]));
    }


}
