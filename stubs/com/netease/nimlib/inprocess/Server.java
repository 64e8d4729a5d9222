// Stand-in for the NetEase IM SDK (com.netease.nimlib.sdk): the in-process server behind NIMClient's services. It logs in any account given with a token, sends messages at once (their status observers see them succeed) and hands a P2P message addressed to the logged-in account to the receive observers, its attachment passed through the registered parser as on the wire; nothing leaves the process.
package com.netease.nimlib.inprocess;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.chatroom.ChatRoomService;
import com.netease.nimlib.sdk.chatroom.ChatRoomServiceObserver;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMessage;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomData;
import com.netease.nimlib.sdk.chatroom.model.EnterChatRoomResultData;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.SystemMessageObserver;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;
import com.netease.nimlib.sdk.msg.constant.MsgStatusEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.CustomNotification;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.SystemMessage;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamMessageNotifyTypeEnum;
import com.netease.nimlib.sdk.team.model.Team;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Server {
    /** The SDK's code for a request that got no answer (used when not logged in). */
    static final int CODE_TIMEOUT = 408;
    /** The SDK's code for a refused account or token. */
    static final int CODE_REFUSED = 302;

    private final Handler main = new Handler(Looper.getMainLooper());
    private volatile StatusCode status = StatusCode.UNLOGIN;
    private volatile String account;
    private MsgAttachmentParser parser;
    private final Set<String> rooms = Collections.synchronizedSet(new HashSet<String>());
    private final List<Observer<StatusCode>> statusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<IMMessage>>> receiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<IMMessage>> msgStatusObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<CustomNotification>> notificationObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<SystemMessage>> systemObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<List<ChatRoomMessage>>> roomReceiveObservers = new CopyOnWriteArrayList<>();
    private final List<Observer<ChatRoomMessage>> roomStatusObservers = new CopyOnWriteArrayList<>();

    public StatusCode getStatus() {
        return status;
    }

    private static <T> void observe(List<Observer<T>> list, Observer<T> observer, boolean register) {
        if (observer == null) {
            return;
        }
        if (register) {
            if (!list.contains(observer)) {
                list.add(observer);
            }
        } else {
            list.remove(observer);
        }
    }

    private static <T> void fire(List<Observer<T>> list, T event) {
        for (Observer<T> observer : list) {
            observer.onEvent(event);
        }
    }

    private void setStatus(StatusCode newStatus) {
        if (status != newStatus) {
            status = newStatus;
            fire(statusObservers, newStatus);
        }
    }

    /** A request whose answer is worked out on the main thread once a callback is set. */
    private interface Answer<T> {
        void run(RequestCallback<T> callback);
    }

    /**
     * The SDK sends a request as soon as the call is made, whether or not a callback is set. This
     * stub runs the request only when a non-null callback is set on the returned future, and then
     * on the main thread. A login or send left without a callback therefore never happens here.
     */
    private <T> InvocationFuture<T> future(Answer<T> answer) {
        return callback -> main.post(() -> {
            if (callback != null) {
                answer.run(callback);
            }
        });
    }

    /** The service of the given kind, or null for a service this stand-in does not offer. */
    public Object service(Class<?> type) {
        if (type == AuthService.class) {
            return auth;
        } else if (type == AuthServiceObserver.class) {
            return authObserver;
        } else if (type == MsgService.class) {
            return msgService;
        } else if (type == MsgServiceObserve.class) {
            return msgObserve;
        } else if (type == SystemMessageObserver.class) {
            return systemObserver;
        } else if (type == ChatRoomService.class) {
            return roomService;
        } else if (type == ChatRoomServiceObserver.class) {
            return roomObserver;
        } else if (type == TeamService.class) {
            return teamService;
        }
        return null;
    }

    // --- auth ---

    private final AuthService auth = new AuthService() {
        @Override
        public InvocationFuture<LoginInfo> login(LoginInfo info) {
            return future(callback -> {
                if (info == null || TextUtils.isEmpty(info.getAccount()) || TextUtils.isEmpty(info.getToken())) {
                    setStatus(StatusCode.PWD_ERROR);
                    callback.onFailed(CODE_REFUSED);
                    return;
                }
                setStatus(StatusCode.LOGINING);
                account = info.getAccount();
                setStatus(StatusCode.LOGINED);
                callback.onSuccess(info);
            });
        }

        @Override
        public void logout() {
            account = null;
            rooms.clear();
            setStatus(StatusCode.UNLOGIN);
        }

    };

    private final AuthServiceObserver authObserver = new AuthServiceObserver() {
        @Override
        public void observeOnlineStatus(Observer<StatusCode> observer, boolean register) {
            observe(statusObservers, observer, register);
        }
    };

    // --- messages ---

    private final MsgService msgService = new MsgService() {
        @Override
        public void registerCustomAttachmentParser(MsgAttachmentParser parser) {
            Server.this.parser = parser;
        }

        @Override
        public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
            return future(callback -> {
                Message sent = (Message) message;
                if (status != StatusCode.LOGINED) {
                    sent.status = MsgStatusEnum.fail;
                    fire(msgStatusObservers, message);
                    callback.onFailed(CODE_TIMEOUT);
                    return;
                }
                sent.fromAccount = account;
                sent.status = MsgStatusEnum.success;
                fire(msgStatusObservers, message);
                callback.onSuccess(null);
                if (sent.sessionType == SessionTypeEnum.P2P && sent.sessionId != null && sent.sessionId.equals(account)) {
                    List<IMMessage> received = new ArrayList<>();
                    received.add(delivered(sent));
                    fire(receiveObservers, received);
                }
            });
        }

    };

    /** The copy a receiver gets: the attachment goes through its JSON text and the registered parser. */
    private Message delivered(Message sent) {
        MsgAttachment attachment = sent.attachment;
        if (attachment != null && parser != null) {
            MsgAttachment parsed = parser.parse(attachment.toJson(true));
            if (parsed != null) {
                attachment = parsed;
            }
        }
        Message copy = new Message(sent.fromAccount, sent.sessionType, sent.content, attachment);
        copy.fromAccount = sent.fromAccount;
        copy.status = MsgStatusEnum.success;
        copy.config = sent.config;
        return copy;
    }

    private final MsgServiceObserve msgObserve = new MsgServiceObserve() {
        @Override
        public void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register) {
            observe(receiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<IMMessage> observer, boolean register) {
            observe(msgStatusObservers, observer, register);
        }

        @Override
        public void observeCustomNotification(Observer<CustomNotification> observer, boolean register) {
            observe(notificationObservers, observer, register);
        }

    };

    private final SystemMessageObserver systemObserver = new SystemMessageObserver() {
        @Override
        public void observeReceiveSystemMsg(Observer<SystemMessage> observer, boolean register) {
            observe(systemObservers, observer, register);
        }
    };

    // --- chat rooms ---

    private final ChatRoomService roomService = new ChatRoomService() {
        @Override
        public InvocationFuture<EnterChatRoomResultData> enterChatRoomEx(EnterChatRoomData data, int retryCount) {
            return future(callback -> {
                if (status != StatusCode.LOGINED || data == null || TextUtils.isEmpty(data.getRoomId())) {
                    callback.onFailed(CODE_TIMEOUT);
                    return;
                }
                rooms.add(data.getRoomId());
                callback.onSuccess(new EnterChatRoomResultData(data.getRoomId()));
            });
        }

        @Override
        public void exitChatRoom(String roomId) {
            rooms.remove(roomId);
        }

        /** A room message goes out when the room was entered; the other members are outside this process. */
        @Override
        public InvocationFuture<Void> sendMessage(ChatRoomMessage message, boolean resend) {
            return future(callback -> {
                Message sent = (Message) message;
                if (status != StatusCode.LOGINED || !rooms.contains(sent.sessionId)) {
                    sent.status = MsgStatusEnum.fail;
                    fire(roomStatusObservers, message);
                    callback.onFailed(CODE_TIMEOUT);
                    return;
                }
                sent.fromAccount = account;
                sent.status = MsgStatusEnum.success;
                fire(roomStatusObservers, message);
                callback.onSuccess(null);
            });
        }

    };

    private final ChatRoomServiceObserver roomObserver = new ChatRoomServiceObserver() {
        @Override
        public void observeReceiveMessage(Observer<List<ChatRoomMessage>> observer, boolean register) {
            observe(roomReceiveObservers, observer, register);
        }

        @Override
        public void observeMsgStatus(Observer<ChatRoomMessage> observer, boolean register) {
            observe(roomStatusObservers, observer, register);
        }

    };

    // --- teams ---

    private final TeamService teamService = new TeamService() {
        @Override
        public InvocationFuture<Void> muteTeam(String teamId, TeamMessageNotifyTypeEnum notifyType) {
            return future(callback -> callback.onSuccess(null));
        }

        /** The user is in no team in-process. */
        @Override
        public InvocationFuture<List<Team>> queryTeamList() {
            return future(callback -> callback.onSuccess(new ArrayList<Team>()));
        }
    };
}
