/*
 * Sends chat-screen requests through asynchronous tasks and hands each result or error to the view
 * this presenter was built for. Each constructor binds one view type and registers itself on it,
 * so the other view fields stay null. The callbacks mostly check their view for null before
 * touching it, which lets detach() cut off late results. A few fields carry state across calls: a
 * per-user dedupe set for paged accost lists, in-flight guards for chat-box, message-send and
 * info-card requests, and an animation cache that start() must create before updateAnimation()
 * runs.
 */
package com.obdario.chat.gift;

import android.content.Intent;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.ChatEmojiListBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.module.match.api.data.MatchQuickMsgListData;
import com.google.gson.Gson;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.db.cache.ChatUserExtCache;
import com.obdario.chat.asynctask.AccostListTask;
import com.obdario.chat.asynctask.AdMessageAsyncTask;
import com.obdario.chat.asynctask.ChatBoxBeanTask;
import com.obdario.chat.asynctask.ChatBoxSendBaseTask;
import com.obdario.chat.asynctask.ChatBoxSendTask;
import com.obdario.chat.asynctask.ChatInfoCardTask;
import com.obdario.chat.asynctask.ChatKitTask;
import com.obdario.chat.asynctask.EmojiListTask;
import com.obdario.chat.asynctask.GameInfoAsyncTask;
import com.obdario.chat.asynctask.GameTask;
import com.obdario.chat.asynctask.GiftAsyncTask;
import com.obdario.chat.asynctask.GiftShopListTask;
import com.obdario.chat.asynctask.GiftTask;
import com.obdario.chat.asynctask.GuardianInfoAsyncTask;
import com.obdario.chat.asynctask.IntimateAsyncTask;
import com.obdario.chat.asynctask.JoinFamilyAsyncTask;
import com.obdario.chat.asynctask.LoveTreeTask;
import com.obdario.chat.asynctask.RemoveBlackListTask;
import com.obdario.chat.asynctask.SimpleResultTask;
import com.obdario.chat.dao.ChatMessageDao;
import com.obdario.chat.dao.RecentMessageDao;
import com.obdario.chat.data.bean.ChatKitResult;
import com.obdario.chat.data.bean.GiftResult;
import com.obdario.chat.data.bean.GuardianInfoResult;
import com.obdario.chat.data.bean.LoveTreeResult;
import com.obdario.chat.data.bean.WatchGuardUserResult;
import com.obdario.chat.entity.AdMessageBean;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.chat.entity.DialogButton;
import com.obdario.chat.entity.GameEntity;
import com.obdario.chat.entity.GameInfoEntity;
import com.obdario.chat.entity.InviteFamilyCardBean;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.chat.entity.QinmiduViewConfig;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.chat.entity.RemoveBlackListBean;
import com.obdario.chat.floating.ChatMessageUtil;
import com.obdario.chat.manager.ChatModuleManager;
import com.obdario.chat.model.bean.AccostListBean;
import com.obdario.chat.model.bean.ChatBoxSendBean;
import com.obdario.chat.model.bean.ChatInfoCardResultBean;
import com.obdario.chat.model.bean.IntimateBean;
import com.obdario.chat.utils.ChatFunctionUtils;
import com.obdario.common.asynctask.AccostTask;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.asynctask.BottomMenuTask;
import com.obdario.common.entity.BottomMenuBean;
import com.obdario.common.model.bean.InviteAvatarVerifyBean;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.asynctask.FamilyJoinApplyTask;
import com.obdario.family.asynctask.InviteFamilyCardTask;
import com.obdario.live.entity.AccostInfo;
import com.obdario.live.entity.LivePayNoticeBean;
import com.obdario.live.entity.UserExt;
import com.obdario.match.task.QuickMsgListTask;
import com.obdario.messaging.task.LivePayNoticeTask;
import com.obdario.callback.AscTaskCallback;
import com.obdario.data.parser.GoldCoinJsonParser;
import com.obdario.nearby.asynctask.AddFriendAsyncTask;
import com.obdario.common.asynctask.InviteAvatarVerifyAsyncTask;
import com.obdario.nearby.asynctask.UserInfoSyncTask;
import com.obdario.nearby.model.bean.AddFriendResultBean;
import com.obdario.user.model.UserInfo;
import com.weihua.interfaces.WeihuaInterface;
import com.weihua.tools.SharePreferenceHelp;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * One presenter serves eight view interfaces, one per constructor. The ChatBaseView contract
 * supplies start() and detach(), which bracket the presenter's use.
 */
public class ChatPresenter implements ChatBaseView {
   /**
    * The chat detail view. Most request methods report to this one, so they do nothing visible
    * when the presenter was built for another view.
    */
   private ChatDetailView view;
   private RecentMessageView accostView;
   private BlankChatView liveView;
   private RemoveBlackListView blacklistView;
   private AdView adView;
   private UserInfoView userInfoView;
   private GiftView2 giftView;
   private IntimateView intimateView;

   /**
    * User ids already delivered to accostView across pages of loadAccostList. It keeps one user
    * from appearing twice as more pages load.
    */
   private Set<String> shownUserIds = new HashSet<String>();

   /**
    * Each constructor stores its view and then calls setPresenter, so the view can call back into
    * this instance right away.
    */
   public ChatPresenter(ChatDetailView view) {
      this.view = view;
      this.view.setPresenter(this);
   }

   public ChatPresenter(RecentMessageView view) {
      this.accostView = view;
      this.accostView.setPresenter(this);
   }

   public ChatPresenter(UserInfoView view) {
      this.userInfoView = view;
      this.userInfoView.setPresenter(this);
   }

   public ChatPresenter(GiftView2 view) {
      this.giftView = view;
      this.giftView.setPresenter(this);
   }

   public ChatPresenter(IntimateView view) {
      this.intimateView = view;
      this.intimateView.setPresenter(this);
   }

   public ChatPresenter(BlankChatView view) {
      this.liveView = view;
      this.liveView.setPresenter(this);
   }

   public ChatPresenter(RemoveBlackListView view) {
      this.blacklistView = view;
      this.blacklistView.setPresenter(this);
   }

   public ChatPresenter(AdView view) {
      this.adView = view;
      this.adView.setPresenter(this);
   }

   @Override
   public void detach() {
      // Nulling the views does not stop tasks already running. Their callbacks still fire, find a
      // null view and drop the result. Setting pendingUserIds to null makes the next
      // addPendingUser start a new list. shownUserIds, isSendingMessage and the card flags are not
      // reset here.
      this.view = null;
      this.accostView = null;
      this.userInfoView = null;
      this.pendingUserIds = null;
      this.giftView = null;
      this.adView = null;
      this.liveView = null;
      this.blacklistView = null;
      this.intimateView = null;
   }

   /**
    * Looks up one accost record by message id and shows it only if the chat detail view is still
    * attached and the result is non-null. Errors are ignored.
    */
   public void loadAccostInfo(final String accost_meeage_id){
      AccostTask task = new AccostTask(new AsyncTaskCallback() {

         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            AccostInfo accostInfo = (AccostInfo) returnValue;
            if (null != view && null != accostInfo) {
               view.showAccost(accostInfo);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
         }
      });
      // The task takes positional string arguments: the id, two empty strings and the literal
      // "message".
      task.executeTask(new String[]{accost_meeage_id,"","","message"});
   }

   public void loadAccostList(String type,int page) {
      // Page 1 means a fresh load, so the dedupe set is cleared and users seen in an earlier
      // session can appear again.
      if(page == 1){
         shownUserIds.clear();
      }
      AccostListTask task = new AccostListTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            AccostListBean data = (AccostListBean) returnValue;
            if (null != accostView && null != data && data.getRecentMessageList() != null) {
               List<RecentMessage> result = new ArrayList<>();
               // Entries without user info are dropped, and so is any user already shown. For
               // example, if page 1 returns users A and B and page 2 returns B and C, page 2
               // delivers only C. A duplicate within the same page is also kept once.
               for (RecentMessage recentMessage : data.getRecentMessageList()) {
                  if (recentMessage.getUserInfo() != null && !shownUserIds.contains(recentMessage.getUserInfo().getUserid())) {
                     shownUserIds.add(recentMessage.getUserInfo().getUserid());
                     result.add(recentMessage);
                  }
               }
               // The view gets the filtered list but the server's page number and over flag
               // unchanged, so a page can arrive empty while more pages remain.
               accostView.showRecentMessages(data.getDefault_page(), result, page, data.isOver());
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != accostView) {
               accostView.onNetResult(error);
            }
         }
      }, type, page);
      task.executeTask();
   }

   /**
    * 保存请求中的用户ID，避免重复请求
    */
   private ArrayList<String> pendingUserIds;

   /**
    * 请求聊天盒数据
    *
    * @param otherUserid
    * @param chat_request_id
    */
   public void addPendingUser(String otherUserid, String chat_request_id) {
      // Deduplicates chat-box requests by the other user's id while one is in flight. A second
      // call for the same user returns without a request, even with a different chat_request_id.
      // The id leaves the list on success or error, so a later call can retry.
      if (pendingUserIds != null && pendingUserIds.contains(otherUserid)) {
         return;
      }
      if (pendingUserIds == null) {
         pendingUserIds = new ArrayList<String>();
      }
      // The id is recorded before the task starts, so a call made while the request runs is
      // already blocked.
      pendingUserIds.add(otherUserid);

      ChatBoxSendTask task = new ChatBoxSendTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            ChatBoxSendBean bean = (ChatBoxSendBean) returnValue;
            // The list may have been nulled by detach() while the request ran, hence the check
            // before removing.
            if (null != pendingUserIds) {
               pendingUserIds.remove(otherUserid);
            }
            if (null != view) {
               // An empty response body clears the pending entry but shows nothing.
               if (null != bean.getData()) {
                  view.showChatBox(chat_request_id, bean.getData());
               }
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != pendingUserIds) {
               pendingUserIds.remove(otherUserid);
            }
         }
      }, otherUserid);
      task.executeTask();
   }

   /**
    * 加载用户数据
    *
    * @param otherid
    */
   public void loadUserInfo(String otherid) {
      // The task receives the user id followed by latitude and longitude, each turned into a
      // string.
      Double[] latLng = ApplicationBase.getLatLng();
      UserInfoSyncTask userInfoTask = new UserInfoSyncTask(new AscTaskCallback() {

         @Override
         public void doAfterAscTask(BaseBean bean) {
            // The instanceof test also filters out a null bean and any other BaseBean subtype the
            // task may return.
            if (userInfoView != null && bean instanceof UserInfo) {
               userInfoView.showUserInfo((UserInfo) bean);
            }
         }
      });
      userInfoTask.executeTask(new String[]{otherid, String.valueOf(latLng[0]), String.valueOf(latLng[1])});
   }

   /**
    * 加载礼物数据
    *
    * @param type
    * @param item_id
    */
   public void loadGift(String type, String item_id) {
      // Results go only to the gift view. type and item_id pass straight into the task.
      GiftAsyncTask gitTask = new GiftAsyncTask(type, item_id, new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            GiftResult giftResult = (GiftResult) returnValue;
            if (giftView != null) {
               giftView.showGift(giftResult.data);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (giftView != null) {
               giftView.onNetResult(error);
            }
         }
      });
      gitTask.executeTask();
   }

   /**
    * 普通聊天送礼
    *
    * @param item_id
    * @param timestamp
    * @param nonce
    */
   public void sendGiftWithMessage(String item_id, String timestamp, String nonce) {

      // The builder takes the item id and callback first. The optional values are set before
      // build() creates the task.
      GiftTask.GiftTaskBuilder builder = GiftTask.builder(item_id, new AsyncTaskCallback() {

         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            GiftResult dataResult = (GiftResult) returnValue;
            if (null != giftView) {
               giftView.showGiftSent(dataResult.data);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != giftView) {
               giftView.onNetResult(error);
            }
         }
      });

      // The timestamp argument goes in as the builder's extra value and the nonce as its sign,
      // exactly as named in the calls.
      builder.setExtra(timestamp);
      builder.setSign(nonce);
      builder.build().executeTask();
   }

   /**
    * 获取亲密度界面配置
    *
    * @return
    */
   public List<QinmiduViewConfig> getQinmiduConfigs() {
      // The parser's result is replaced by an empty list when null, so callers such as
      // updateAnimation can iterate it without a null check.
      List<QinmiduViewConfig> qinmiduConfigBeans = new GoldCoinJsonParser().parseQinmiduConfigs();
      if (qinmiduConfigBeans == null) {
         qinmiduConfigBeans = new ArrayList<>();
      }
      return qinmiduConfigBeans;
   }

   /**
    * The type string is carried into both callbacks, so the view can tell which kit a response
    * belongs to.
    */
   public void loadChatKit(String userId, final String type) {
      ChatKitTask task = new ChatKitTask(userId, type, new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            ChatKitResult result = (ChatKitResult) returnValue;
            if (null != view) {
               view.showChatKit(result, type);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               // A 404 goes to the generic error path. Any other failure goes to showPairResult
               // along with the type, so the view knows which kit failed.
               if (404 == error.getCode()) {
                  view.onNetResult(error);
               } else {
                  view.showPairResult(error.getErrorMessage(), type);
               }
            }
         }
      });
      task.executeTask();
   }

   /**
    * 加载游戏数据
    *
    * @param action
    * @param game_type
    */
   public void loadGameEntity(final String action, final String game_type) {
      // The action argument does double duty: it selects the request and, on success, becomes the
      // game's otherId.
      GameTask gameTask = new GameTask(action, game_type, new AsyncTaskCallback() {

         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            GameEntity game = (GameEntity) returnValue;
            if (view != null) {
               if (null != game && null != game.getData()) {
                  // Sets fields the response does not carry: status "1", the requested game type
                  // and the action value as otherId. The view then receives a complete game
                  // object.
                  GameEntity.Game gamedata = game.getData();
                  gamedata.setGamestatus("1");
                  gamedata.setGametype(game_type);
                  gamedata.setOtherId(action);
                  view.showGame(gamedata);
               } else {
                  // A missing body or missing game data is reported through the same onLoadFailed
                  // path as a network error, using a made-up NetError with code 404 and a fixed
                  // message.
                  view.onLoadFailed(new NetError(404, "网络异常，请检查网络"));
               }
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               view.onLoadFailed(error);
            }
         }
      });
      gameTask.executeTask();
   }

   /**
    * 检查游戏邀请状态
    *
    * @param user_id
    * @param chatid
    * @param otherid
    * @param chat_msg_id
    * @param game_type
    * @param isOpenReceiver
    */
   public void sendGameInvite(String user_id, String chatid, String otherid, String chat_msg_id, final String game_type, final boolean isOpenReceiver) {
      // The sixth task argument is always an empty string here.
      GameInfoAsyncTask task = new GameInfoAsyncTask(user_id, chatid, otherid, chat_msg_id, game_type, "", new AsyncTaskCallback() {

         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            GameInfoEntity pushEntity = (GameInfoEntity) returnValue;
            if (null != pushEntity && null != pushEntity.getData()) {
               // Only game type "3" with isOpenReceiver true takes the local cancellation path.
               // Every other successful response goes to showGameInfo. The cancellation path never
               // reads the view, so it still runs after detach().
               if ("3".equals(game_type) && isOpenReceiver) {
                  //游戏邀请取消，添加一条已取消的消息，然后改变收到的消息状态
                  GameInfoEntity.GameInfo data = pushEntity.getData();
                  // The logged-in user id is read from shared preferences and scopes both DAOs
                  // used below.
                  String login_user_id = SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid");
                  //改变收到的消息状态
                  ChatMessageDao dao = ChatMessageDao.getInstance(login_user_id);
                  // The received invite is updated to the invite_status from the response. This is
                  // skipped when the response has no msg_id or the stored message lacks the ext or
                  // H5 game data.
                  if (CommonUtils.isNotEmpty(data.getMsg_id())) {
                     ChatMessage receiverChatMsg = dao.getMessage(data.getMsg_id());
                     if (receiverChatMsg != null && receiverChatMsg.getUserExt() != null && receiverChatMsg.getUserExt().getH5Game() != null) {
                        receiverChatMsg.getUserExt().getH5Game().setGamestatus(data.getInvite_status());
                        dao.addOrUpdate(receiverChatMsg);
                     }
                  }

                  //改变发出去本地消息
                  String nonce = "" + login_user_id + String.valueOf(System.currentTimeMillis());
                  // Builds an outgoing message with a fixed cancellation text. Its nonce is the
                  // user id joined with the current millisecond time, so user "u1" at time 1000
                  // gives "u11000".
                  ChatMessage chatMessage = ChatMessageUtil.buildMessage(login_user_id, otherid, "", nonce,
                          "游戏邀请已取消，可以主动约TA哦~", 7, "", 0L, 0, "send");
                  // The ext with type "6" must be attached before toClientMsgJson runs, or the
                  // serialized text would lack it.
                  UserExt userExt = new UserExt();
                  userExt.setType("6");
                  chatMessage.setUserExt(userExt);
                  String messageText = ChatMessageUtil.toClientMsgJson(chatMessage, "LongText", "1");
                  // The message is sent to the other user first, then stored in the local message
                  // table.
                  WeihuaInterface.sendMessageByType("LongText", messageText, otherid);
                  dao.saveMessage(chatMessage);

                  //更新消息表数据，显示到聊天首页
                  RecentMessageDao.getInstance(login_user_id).saveRecentMessage(CommonUtils2.toRecentMessage(chatMessage, false));
                  // The broadcast comes after the recent-message row is saved, so a receiver
                  // refreshing the list reads the new row.
                  ApplicationBase.instance.sendBroadcast(new Intent(BroadcastActions.REFRESH_RECENT_MESSAGE));
               } else {
                  if (null != view) {
                     view.showGameInfo(pushEntity.getData());
                  }
               }
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               view.onNetResult(error);
            }
         }
      });
      task.executeTask();
   }

   /**
    * 加载爱情树
    */
   public void loadLoveTree(String user_id) {
      // Success passes the result to the view even when it is null. Errors get special handling
      // below.
      LoveTreeTask loadLoveTreeTask = new LoveTreeTask(user_id, new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            LoveTreeResult resultbean = (LoveTreeResult) returnValue;
            if (null != view) {
               view.showLoveTree(resultbean);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null == view) {
               return;
            }

            // For code 3000 the error is shown only as a dialog, and only when its data is a
            // DialogButton. Otherwise nothing reaches the view for that code. All other codes go
            // to onNetResult.
            if (error.getCode() == 3000) {
               //黑名单
               if (error.getData() != null && error.getData() instanceof DialogButton) {
                  view.showDialogButton((DialogButton) error.getData());
               }
            } else {
               view.onNetResult(error);
            }
         }
      });
      loadLoveTreeTask.executeTask();
   }

   public void sendChatMessage(String type, ChatMessage message) {
      // Only one send can be in flight. A call made while another is pending is dropped, not
      // queued, and the flag is cleared in both callbacks so the next send can go.
      if (isSendingMessage) {
         return;
      }
      isSendingMessage = true;

      ChatBoxBeanTask chatBoxSendBeanTask = new ChatBoxBeanTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            ChatBoxSendBean bean = (ChatBoxSendBean) returnValue;
            if (null != view) {
               // The caller's original message is passed back with the response, so the view can
               // match the reply to what was sent.
               view.showChatBoxSent(bean, message);
            }
            isSendingMessage = false;
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               view.onNetResult(error);
            }
            isSendingMessage = false;
         }
      }, type);
      chatBoxSendBeanTask.executeTask();
   }

   /**
    * Guard for sendChatMessage. It is not reset by detach(), so a request left running at detach
    * still clears it through its callback.
    */
   private boolean isSendingMessage = false;

   /**
    * On success only actionType is handed to the view. The response body is not forwarded.
    */
   public void sendAccostMessage(String action, String actionType) {
      ChatBoxSendBaseTask chatBoxSendBaseTask = new ChatBoxSendBaseTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            BaseBean bean = (BaseBean) returnValue;
            if (null != view) {
               view.showChatSend(actionType);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               view.onNetResult(error);
            }
         }
      }, action, actionType);
      chatBoxSendBaseTask.executeTask();
   }

   /**
    * Results go to the intimate view only. Other views get nothing from this call.
    */
   public void loadIntimate(String userId) {
      IntimateAsyncTask intimateAsyncTask = new IntimateAsyncTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            IntimateBean bean = (IntimateBean) returnValue;
            if (intimateView != null) {
               intimateView.showIntimate(bean);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (intimateView != null) {
               intimateView.onNetResult(error);
            }
         }
      }, userId);
      intimateAsyncTask.executeTask();
   }

   public void loadAdMessage() {
      AdMessageAsyncTask task = new AdMessageAsyncTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            AdMessageBean adMessageBean = (AdMessageBean) returnValue;
            if (adView != null) {
               adView.showAdMessage(adMessageBean);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (adView != null) {
               // A failed ad request is reported as "no ad" instead of as a network error.
               adView.onNoAd();
            }
         }
      });
      task.executeTask();
   }

   /**
    * 加载底部菜单
    * @param user_id
    * @param other_id
    */
   public void loadBottomMenu(String user_id, String other_id) {
      BottomMenuTask task = new BottomMenuTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            BottomMenuBean bean = (BottomMenuBean) returnValue;
            // The menu is shown only when the response and its data list are both present. An
            // empty body produces no view call.
            if (view != null && bean != null && bean.getData() != null) {
               view.showMenuList(bean.getData());
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (view != null) {
               view.onNetResult(error);
            }
         }
      }, user_id, other_id);
      task.executeTask();
   }

   /**
    * cardLoaded becomes true only after a card is actually shown. cardLoading blocks a second
    * request while one runs. A failed or empty load leaves cardLoaded false, so the next call
    * tries again.
    */
   private boolean cardLoaded = false;
   private boolean cardLoading = false;

   /**
    * 聊天页开始聊天后第一次加载关系卡片
    */
   public void loadChatInfoCard(String chat_id, String other_userid) {
      if (cardLoaded || cardLoading) {
         return;
      }
      cardLoading = true;
      ChatInfoCardTask chatBoxSendBeanTask = new ChatInfoCardTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            ChatInfoCardResultBean data = (ChatInfoCardResultBean) returnValue;
            // cardLoading is cleared before the early return, so a detached view or empty data
            // does not block later attempts.
            cardLoading = false;
            if (null == view || data.getData() == null) {
               return;
            }
            cardLoaded = true;
            // The card is stamped with the other user's id before display, since the response is
            // not relied on to carry it.
            data.getData().setUserId(other_userid);
            view.showInfoCard(chat_id, data.getData());
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            cardLoading = false;
         }
      }, other_userid);
      chatBoxSendBeanTask.executeTask();
   }

   public void updateAnimation(boolean animations,String friendly,String other_userid,String chat_id,List<QinmiduViewConfig> lists) {
      // An empty or null friendly value counts as 0. A non-numeric value makes Double.parseDouble
      // throw NumberFormatException.
      double currenIndex=0;
      if(CommonUtils.isNotEmpty(friendly)) {
         currenIndex = Double.parseDouble(friendly);
      }
      QinmiduViewConfig  currentConfig=null;
      Logger.d("ChatPresenter", "friendly:" + friendly);
      //获取当前值所对应的零界值
      if (CommonUtils.hasElements(lists)) {
         int index=0;
         // Picks the first config in list order whose max exceeds the current value; min is never
         // compared. With maxes "10", "50" and "100", a friendly value of "30" fails 30<10 and
         // matches 30<50, giving index 1. A value of "150" matches nothing, and the method then
         // shows nothing.
         for (QinmiduViewConfig config : lists) {
            Logger.d("ChatPresenter", "遍历零界值 max：" + config.getMax() + ",min:" + config.getMin());
            if (currenIndex< Double.parseDouble(config.getMax())){
               Logger.d("ChatPresenter", "最大值:" + config.getMax() + ",最小值:" + config.getMin());
               // The matched index is written onto the config object itself, which belongs to the
               // caller's list.
               config.setIndex(index);
               currentConfig = config;
               Logger.d("ChatPresenter", "type:" + config.getAnimation_type());
               break;
            }
            index++;
         }

         if(currentConfig!=null){
            //获取当前对应的动画
            int animationIndex = currentConfig.getIndex();
            Logger.d("ChatPresenter", "当前对应的动画 INDEX:" + animationIndex);
            // Reads the highest animation index already played for this other user. animationCache
            // is created only in start(), so start() must run before this method.
            int historyAnimationIndex = animationCache.getAnimationIndex(other_userid);
            Logger.d("ChatPresenter", "上一次保存的动画 INDEX:" + historyAnimationIndex);

            String type =currentConfig.getAnimation_type();
            String icon =currentConfig.getIcon();
            Logger.d("ChatPresenter", "animations" + animations);
            // A requested animation plays only when the level rose. With a cached index of 0 and a
            // current index of 1, it plays and 1 is saved. A later call still at index 1 turns
            // animations off but still shows the session state.
            if (animations) {
               if (animationIndex > historyAnimationIndex) {
                  animations = true;
               } else {
                  animations = false;
               }
            }
            if (animations) {
               // The index is saved only when the animation will play, keyed by the other user and
               // the current account.
               animationCache.saveAnimationIndex(other_userid, UserManager.getInstance().getAccountId(), animationIndex);
            }
            Logger.d("ChatPresenter", "最后animations" + animations);
            Logger.d("ChatPresenter", "animationType:" + type);
            if (view != null) {
               view.showChatSession(animationIndex, type, icon, animations);
            }
         }

      }
   }

   /**
    * Created in start(). Until then it is null.
    */
   private ChatUserExtCache animationCache;

   @Override
   public void start() {
      // The cache is scoped to the current user's id, so stored animation indexes do not mix
      // between accounts.
      animationCache = new ChatUserExtCache(UserManager.getInstance().getUserId());
   }

   public void loadChatEmoji() {
      EmojiListTask task = new EmojiListTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            ChatEmojiListBean bean = (ChatEmojiListBean) returnValue;
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
         }
      }, "chat_emoji");
      task.executeTask();
   }

   /**
    * 键盘收起：快捷短语栏按开关重新显示
    */
   public void onKeyboardHidden() {
      updateQuickMessageState();
   }

   /**
    * 刷新快捷短语状态
    */
   public void updateQuickMessageState() {
      // The quick-message bar counts as open when no after-bean config exists or its quick_message
      // flag is "1". Any other value closes it.
      boolean isOpen = ApplicationBase.getAfterBean() == null || "1".equals(ApplicationBase.getAfterBean().getQuick_message());
      if (null != view) {
         view.updateState(isOpen);
      }
   }

   /**
    * 发起/同意 添加好友申请
    *
    * @param otherUserid
    */
   public void addFriend(final String otherUserid,final String chat_id,final String companyState,final boolean isHandle) {
      // This task uses the ResultCallback interface with onSuccess and onError instead of the
      // AsyncTaskCallback pair used elsewhere.
      AddFriendAsyncTask task = new AddFriendAsyncTask(new BaseRequestTask.ResultCallback() {
         @Override
         public void onSuccess(Object returnValue) {
            AddFriendResultBean bean = (AddFriendResultBean) returnValue;
            // Nothing below runs unless the response carries msg_info, so a bare success changes
            // no local state.
            if (bean != null && bean.getMsg_info() != null) {
               //更新ChatMessage表状态
               ChatFunctionUtils.updateLocalMessageState(chat_id, companyState);
               if ("1".equals(companyState)) {
                  //更新智能验证表状态
                  ChatFunctionUtils.setFriendStatus(otherUserid, "1");
               }

               //更新最近消息表
               ChatFunctionUtils.sendLongTextMessage(otherUserid, chat_id, bean.getMsg_info(), companyState);
               if (view != null) {
                  view.showConfirm(chat_id, companyState, isHandle);
               }
               // state, message id and user id are written onto msg_info before the event is
               // published, so subscribers of that event code receive them.
               bean.getMsg_info().setState(companyState);
               bean.getMsg_info().setMessage_id(chat_id);
               bean.getMsg_info().setUserId(otherUserid);
               //更新聊天页
               EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0140", bean.getMsg_info()));
               ChatFunctionUtils.loadRecentUserInfo(otherUserid);
            }
         }

         @Override
         public void onError(NetError error) {
            if (null != view) {
               // Restricted codes get their own view callback. Every other code goes to onNetResult.
               if (CommonUtils2.isRestrictedCode(error.getCode())) {
                  view.onRequestFailed(error);
               } else if (error.getCode() == 702) {
                  view.onNetResult(error);
               } else {
                  view.onNetResult(error);
               }
            }
         }
      }, otherUserid, companyState);
      task.executeTask();
   }

   public void preloadString(String type) {
      GiftShopListTask task = new GiftShopListTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            String json = (String) returnValue;
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
         }
      }, type);
      task.executeTask();
   }

   /**
    * 请求快捷短语
    *
    * @param userid
    * @param friend_status
    */
   public void loadQuickMessages(String userid, String friend_status) {
      // Shows both the phrase list and the fixed messages from one response. A null response would
      // fail at the field access.
      QuickMsgListTask quickMsgListTask = new QuickMsgListTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            MatchQuickMsgListData data = (MatchQuickMsgListData) returnValue;
            if (null != view) {
               view.showQuickMessageList(data.data, data.fixed_msg);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               view.onNetResult(error);
            }
         }
      }, userid, friend_status);
      quickMsgListTask.executeTask();
   }

   /**
    * 恢复输入框提示语
    *
    * @param local
    */
   public void restoreInputHints(String userid, String friend_status, boolean local) {
      // With local true, only the cached JSON is read and shown with the flag true. Nothing
      // happens if the cache is empty or parses to null.
      if (local) {
         String inputHints = CacheDatabase.getInstance().getString("chat_KEY_CHAT_INPUT_HINTS");
         if (CommonUtils.isNotEmpty(inputHints)) {
            MatchQuickMsgListData localData = new Gson().fromJson(inputHints, MatchQuickMsgListData.class);
            if (localData != null) {
               if (view != null) {
                  view.showQuickMessages(localData, true);
               }
            }
         }
      } else {
         QuickMsgListTask quickMsgListTask = new QuickMsgListTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object returnValue) {
               MatchQuickMsgListData data = (MatchQuickMsgListData) returnValue;
               if (null != view) {
                  String localData = CacheDatabase.getInstance().getString("chat_KEY_CHAT_INPUT_HINTS");
                  // A remote result is shown (flag false) only when no cached copy exists yet.
                  // Otherwise the view keeps using the local path.
                  if (CommonUtils.isEmpty(localData)) {
                     view.showQuickMessages(data, false);
                  }
               }
               // Every non-null remote result overwrites the cache. The first remote load both
               // shows and stores the data, and later remote loads only refresh what the local
               // path will read next time.
               if (data != null) {
                  CacheDatabase.getInstance().putString("chat_KEY_CHAT_INPUT_HINTS", new GsonParser().toJson(data));
               }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
            }
         }, userid, friend_status);
         quickMsgListTask.executeTask();
      }
   }

   /**
    * 加入家族
    *
    * @param otherUserid
    */
   public void joinFamily(String otherUserid, String chatId, String processor_id) {
      JoinFamilyAsyncTask task = new JoinFamilyAsyncTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            JoinFamilyEntity result = (JoinFamilyEntity) returnValue;
            if (view != null) {
               view.showJoinFamily(result);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (view != null) {
               // An error whose data is a JoinFamilyEntity is shown through the same method as a
               // success, so the view decides from the entity's contents.
               if (error.getData() instanceof JoinFamilyEntity) {
                  view.showJoinFamily((JoinFamilyEntity) error.getData());
               } else {
                  view.onNetResult(error);
               }
            }
         }
      }, otherUserid, chatId, processor_id);
      task.executeTask();
   }

   /**
    * 邀请入驻
    *
    * @param userId
    * @param familyId
    */
   public void loadInviteFamilyCard(String userId, String familyId) {
      // The task is built with the fixed argument "1", and the user and family ids are passed at
      // execution instead of in the constructor.
      InviteFamilyCardTask task = new InviteFamilyCardTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            InviteFamilyCardBean data = (InviteFamilyCardBean) returnValue;
            if (view != null) {
               view.showInviteFamilyCard(data);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (view != null) {
               view.onNetResult(error);
            }
         }
      }, "1");
      task.executeTask(userId, familyId);
   }

   public void applyFamilyJoin(String userId, String familyId, String joinType, String processor_id) {
      FamilyJoinApplyTask task = new FamilyJoinApplyTask(userId, familyId, joinType, processor_id, new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            JoinFamilyEntity result = (JoinFamilyEntity) returnValue;
            if (view != null) {
               view.showJoinFamilyResult(result);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (view != null) {
               // As in joinFamily, a JoinFamilyEntity carried in the error is shown as a result
               // instead of as a network error.
               if (error.getData() instanceof JoinFamilyEntity) {
                  view.showJoinFamilyResult((JoinFamilyEntity) error.getData());
               } else {
                  view.onNetResult(error);
               }
            }
         }
      });
      task.executeTask();
   }

   /**
    * 载入守护列表
    *
    * @param userId
    */
   public void loadGuardianInfo(String userId) {
      GuardianInfoAsyncTask task = new GuardianInfoAsyncTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            GuardianInfoResult resultBean = (GuardianInfoResult) returnValue;
            if (null != view) {
               view.showGuardianInfo(resultBean);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               // Before onNetResult, an empty GuardianInfoResult is attached to the error, so the
               // view receives a data object of the type it expects even on failure.
               error.setData(new GuardianInfoResult());
               view.onNetResult(error);
            }
         }
      }, userId);
      task.executeTask();
   }

   /**
    * 加载普通聊天页-守护圈列表
    *
    * @param user_id
    */
   public void loadWatchGuardUsers(String user_id) {
      SimpleResultTask task = new SimpleResultTask(new AsyncTaskCallback() {

         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            BaseBean resultbean = (BaseBean) returnValue;
            if (null != view) {
               view.showBaseResult(resultbean);
            }
         }


         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != view) {
               // Failure attaches an empty WatchGuardUserResult, while success reports the raw
               // BaseBean through showBaseResult.
               error.setData(new WatchGuardUserResult());
               view.onNetResult(error);
            }
         }
      }, user_id);
      task.executeTask();
   }

   /**
    * 邀请头像认证
    *
    * @param otherid
    * @param chat_msg_id
    */
   public void loadInviteAvatarVerify(final String otherid, final String chat_msg_id) {
      InviteAvatarVerifyAsyncTask task = new InviteAvatarVerifyAsyncTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {

            InviteAvatarVerifyBean verifyBean = (InviteAvatarVerifyBean) returnValue;

            // The tip is shown and the card info saved only while the chat detail view is
            // attached. A detached view also skips the save.
            if (null != verifyBean && view != null) {
               view.showTip(verifyBean.content);

               // Card info is cached by the other user's id only when both are present.
               if (verifyBean.getCard_info() != null && CommonUtils.isNotEmpty(otherid)) {
                  ChatModuleManager.getInstance().saveCardInfo(otherid, verifyBean.getCard_info());
               }
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
         }
      });
      // The third task argument is always an empty string. Errors are ignored.
      task.executeTask(otherid, chat_msg_id, "");
   }

   /**
    * 从黑名单中移除
    * @param otherid
    */
   public void removeBlacklist(String otherid) {
      RemoveBlackListTask task = new RemoveBlackListTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            RemoveBlackListBean removeBlackListBean = (RemoveBlackListBean) returnValue;
            // Results go only to the blacklist view.
            if (null != blacklistView) {
               blacklistView.showRemoveBlackList(removeBlackListBean);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != blacklistView) {
               blacklistView.onNetResult(error);
            }
         }
      },otherid);
      task.executeTask();
   }

   /**
    * 加载直播页支付提示语
    * @param userid
    * @param live_id
    */
   public void loadLivePayNotice(String userid,String live_id){
      LivePayNoticeTask task = new LivePayNoticeTask(new AsyncTaskCallback() {
         @Override
         public void doAfterAscTaskSuccess(Object returnValue) {
            LivePayNoticeBean data = (LivePayNoticeBean) returnValue;
            if (null != giftView) {
               // A toast with the notice content appears only for a non-null result, but
               // showLivePayNotice is still called with a null result. Both steps need the gift
               // view to be attached.
               if(null!=data){
                  ToastUtils.show(data.getContent());
               }
               giftView.showLivePayNotice(data);
            }
         }

         @Override
         public void doAfterAscTaskError(NetError error) {
            if (null != giftView) {
               // On failure the error message is toasted before the gift view's showPayError
               // receives the same error.
               if(null!=error){
                  ToastUtils.show(error.getErrorMessage());
               }
               giftView.showPayError(error);
            }
         }
      },userid,live_id);
      task.executeTask();
   }

}
