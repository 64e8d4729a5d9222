/*
 * Links family screens to background network tasks: each request method starts one task and sends
 * its success or error to the view field it serves. The seven view fields are the only shared
 * state; a constructor sets one and registers itself with that view, and detach clears them all.
 * Most tasks answer through typed AsyncTaskCallback beans. The member-action overload of
 * loadFamilyResult, submitRequest and submitRequestWithFlag instead use ParamsCallback and read a
 * raw string under "resultStr". The expected order is to construct with a view, issue requests,
 * then call detach when the view goes away.
 */
package com.obdario.family.presenter;

import com.google.gson.Gson;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.obdario.callback.ParamsCallback;
import com.obdario.family.asynctask.CheckJoinFamilyAsyncTask;
import com.obdario.family.asynctask.FamilyAtMeMessageAsyncTask;
import com.obdario.family.asynctask.FamilyCheckAsyncTask;
import com.obdario.family.asynctask.FamilyFollowAsyncTask;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.family.asynctask.FamilyResultAsyncTask;
import com.obdario.family.asynctask.GetAdFamilyAsyncTask;
import com.obdario.family.asynctask.GiftReceiveAsyncTask;
import com.obdario.family.asynctask.GiftUsersAsyncTask;
import com.obdario.family.asynctask.JoinFamilyResultAsyncTask;
import com.obdario.family.data.bean.AdFamilyBean;
import com.obdario.family.data.bean.FamilyCheckbean;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.family.data.bean.GiftReceiveBean;
import com.obdario.family.entity.CheckJoinFamilyBean;
import com.obdario.family.entity.FamilyAtMeMessageResult;
import com.obdario.family.entity.FamilyFollowBean;
import com.obdario.family.entity.GiftUsersBean;
import com.obdario.task.RequestTask;

import java.util.Map;

/**
 * Each constructor fills exactly one view field, so only that view's request methods deliver
 * anything. Other requests still run, but their results are dropped. Every callback null-checks
 * its view because detach() may clear it while a task is still running.
 */
public class FamilyPresenter implements FamilyView{
    /**
     * Fed by both loadFamilyResult overloads; the second argument of onResult is the friend or
     * target user id the answer concerns.
     */
    private FamilyResultView      resultView;
    private GiftUsersView         giftUsersView;
    private FamilyJoinView        joinView;
    /**
     * Shared by checkFamily and loadAdFamily, whose errors are told apart only by the tag each
     * sets on the NetError.
     */
    private FamilyAdCheckView adCheckView;
    /**
     * Shared by checkJoinFamily and followFamily; their errors arrive at the same onNetResult.
     */
    private FamilyJoinCheckView   joinCheckView;
    /**
     * Receives at-me message pages and the strings returned by submitRequest and
     * submitRequestWithFlag.
     */
    private FamilyAtMeView atMeView;
    private GiftReceiveView giftReceiveView;

    public FamilyPresenter(FamilyAdCheckView adCheckView) {
        this.adCheckView = adCheckView;
        // Registers this presenter with the view; the other constructors do the same for their own
        // view types.
        this.adCheckView.setPresenter(this);
    }

    public FamilyPresenter(FamilyResultView resultView) {
        this.resultView = resultView;
        this.resultView.setPresenter(this);
    }

    public FamilyPresenter(FamilyJoinView joinView) {
        this.joinView = joinView;
        this.joinView.setPresenter(this);
    }

    public FamilyPresenter(FamilyAtMeView atMeView) {
        this.atMeView = atMeView;
        this.atMeView.setPresenter(this);
    }

    public FamilyPresenter(GiftReceiveView giftReceiveView) {
        this.giftReceiveView = giftReceiveView;
        this.giftReceiveView.setPresenter(this);
    }

    public FamilyPresenter(GiftUsersView resultView) {
        this.giftUsersView = resultView;
        this.giftUsersView.setPresenter(this);
    }

    public FamilyPresenter(FamilyJoinCheckView resultView) {
        this.joinCheckView = resultView;
        this.joinCheckView.setPresenter(this);
    }

    /**
     * Passes friendId through to onResult so the view can match the answer to the friend it asked
     * about; failures go to onNetResult.
     */
    public void loadFamilyResult(final String familyId,
                                 final String friendId) {
        new FamilyResultAsyncTask(new AsyncTaskCallback<BaseBean>() {
            @Override
            public void doAfterAscTaskError(NetError aLiNetError) {
                if (resultView != null) {
                    resultView.onNetResult(aLiNetError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(BaseBean baseBean) {
                if (resultView != null) {
                    resultView.onResult(baseBean,friendId);
                }
            }
        }, familyId,friendId).executeTask();
    }

    /**
     * A member action in a room's family (type "set", "revoked" or "tick" on targetUserId, role
     * the new role for "set"); the answer goes to the result view with targetUserId.
     */
    public void loadFamilyResult(final String familyId, final String type, final String targetUserId, final String role) {
        // 9 and true sit in the same constructor positions that submitRequest fills with its tag
        // and visitorLogin arguments.
        new FamilyOperationAsyncTask(new ParamsCallback() {
            @Override
            public void onResult(int resultCode, Map<String, Object> result) {
                // A null map gives a null body, so the view is skipped instead of failing.
                Object body = result == null ? null : result.get("resultStr");
                // Empty or non-string bodies are dropped without telling the view, so it hears
                // only about responses that carry text.
                if (resultView != null && body instanceof String && !((String) body).isEmpty()) {
                    BaseBean bean = null;
                    // Malformed JSON is only logged and bean stays null, so the view still gets
                    // onResult(null, targetUserId) and must handle a null bean.
                    try {
                        bean = new Gson().fromJson((String) body, BaseBean.class);
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                    resultView.onResult(bean, targetUserId);
                }
            }
        }, 9, true).executeTask(familyId, type, targetUserId, role);
    }

    public void loadGiftUsers(final String familyId) {
        new GiftUsersAsyncTask(new AsyncTaskCallback<GiftUsersBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (giftUsersView != null) {
                    giftUsersView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(GiftUsersBean familyJoinCheckResult) {
                if (giftUsersView != null) {
                    giftUsersView.onGiftUsers(familyJoinCheckResult);
                }
            }
        },familyId).executeTask();
    }

    public void joinFamily(final String familyAp,
                           final String reason) {
        // Both arguments pass through DisplayUtils.safeString, and unlike the other tasks this one
        // takes the callback after its arguments.
        new JoinFamilyResultAsyncTask(DisplayUtils.safeString(familyAp),DisplayUtils.safeString(reason),new AsyncTaskCallback<FamilyJoinResult>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (joinView != null) {
                    joinView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(FamilyJoinResult familyJoinResult) {
                if (joinView != null) {
                    joinView.onJoinResult(familyJoinResult);
                }
            }
        }).executeTask();
    }

    /**
     * Shares adCheckView with loadAdFamily; the tag set on errors below is what tells the two
     * failures apart in onNetResult.
     */
    public void checkFamily() {
        new FamilyCheckAsyncTask(new AsyncTaskCallback<FamilyCheckbean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (adCheckView != null) {
                    // marks the error as coming from the family check request
                    netError.setTag(1);
                    adCheckView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(FamilyCheckbean familyJoinCheckResult) {
                if (adCheckView != null) {
                    adCheckView.onFamilyCheck(familyJoinCheckResult);
                }
            }
        }).executeTask();
    }

    public void loadAdFamily() {
        new GetAdFamilyAsyncTask(new AsyncTaskCallback<AdFamilyBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (adCheckView != null) {
                    // marks the error as coming from the ad family request
                    netError.setTag(2);
                    adCheckView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(AdFamilyBean familyJoinCheckResult) {
                if (adCheckView != null) {
                    adCheckView.onAdFamily(familyJoinCheckResult);
                }
            }
        }).executeTask();
    }

    public void checkJoinFamily(String familyId) {
        new CheckJoinFamilyAsyncTask(new AsyncTaskCallback<CheckJoinFamilyBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (joinCheckView != null) {
                    joinCheckView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(CheckJoinFamilyBean checkJoinFamilyBean) {
                if (joinCheckView != null) {
                    joinCheckView.onJoinCheck(checkJoinFamilyBean);
                }
            }
        },familyId).executeTask();
    }

    /**
     * Success goes to onFollow, while errors land in the same onNetResult used by checkJoinFamily.
     */
    public void followFamily(String familyId, String followed) {
        new FamilyFollowAsyncTask(new AsyncTaskCallback<FamilyFollowBean>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (joinCheckView != null) {
                    joinCheckView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(FamilyFollowBean checkJoinFamilyBean) {
                if (joinCheckView != null) {
                    joinCheckView.onFollow(checkJoinFamilyBean);
                }
            }
        },familyId,followed).executeTask();
    }

    /**
     * page is sent as a string argument and also handed back unchanged to onAtMeMessages, so the
     * view learns which page a result belongs to; page 2 with pageSize 20, for example, is sent as
     * "2" and "20".
     */
    public void loadAtMeMessages(final String familyId, final String offsetId, final int page, final int pageSize) {
        new FamilyAtMeMessageAsyncTask(new AsyncTaskCallback<FamilyAtMeMessageResult>() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (atMeView != null) {
                    atMeView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(FamilyAtMeMessageResult result) {
                if (atMeView != null) {
                    atMeView.onAtMeMessages(result, page);
                }
            }
        }).executeTask(familyId, offsetId, String.valueOf(page), String.valueOf(pageSize));
    }

    /**
     * Generic family operation: url, familyId, roomId and giftId go to FamilyOperationAsyncTask,
     * and any string under "resultStr" reaches atMeView with the callback's result code; unlike
     * the member-action overload, an empty string is still delivered.
     */
    public void submitRequest(int tag, boolean visitorLogin, String url, String familyId, String roomId, String giftId) {
        new FamilyOperationAsyncTask(new ParamsCallback() {
            @Override
            public void onResult(int resultCode, Map<String, Object> result) {
                // Nothing is delivered if the view is detached or the map is null, and non-string
                // values are ignored.
                if (atMeView != null && result != null) {
                    Object resultValue = result.get("resultStr");
                    if (resultValue instanceof String) {
                        atMeView.onResultString(resultCode, (String) resultValue);
                    }
                }
            }
        },tag,visitorLogin).executeTask(url, familyId, roomId, giftId);
    }

    /**
     * Delivers results the same way as submitRequest, but through RequestTask, with tag and false
     * passed to its constructor and url, avatar and msg as task arguments.
     */
    public void submitRequestWithFlag(int tag, String url, String avatar, String msg){
        new RequestTask(new ParamsCallback() {
            @Override
            public void onResult(int resultCode, Map<String, Object> result) {
                if (atMeView != null && result != null) {
                    Object flagResultValue = result.get("resultStr");
                    if (flagResultValue instanceof String) {
                        atMeView.onResultString(resultCode, (String) flagResultValue);
                    }
                }
            }
        }, tag, false).executeTask(url, avatar, msg);
    }

    /**
     * doType, familyId and userId are passed to the task as they are, and the resulting bean goes
     * to giftReceiveView.
     */
    public void loadGiftReceive(String doType, String familyId, String userId) {
        new GiftReceiveAsyncTask(new AsyncTaskCallback<GiftReceiveBean>() {

            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (giftReceiveView != null) {
                    giftReceiveView.onNetResult(netError);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(GiftReceiveBean giftReceiveBean) {
                if (giftReceiveView != null) {
                    giftReceiveView.onGiftReceive(giftReceiveBean);
                }
            }
        }, doType, familyId, userId).executeTask();
    }

    @Override
    public void detach() {
        joinView = null;
        adCheckView = null;
        giftUsersView = null;
        joinCheckView = null;
        atMeView = null;
        resultView = null;
        giftReceiveView = null;
    }
}
