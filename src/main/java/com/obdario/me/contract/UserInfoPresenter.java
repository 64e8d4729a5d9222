/*
 * One presenter class shared by eleven view contracts. Each constructor stores one view and
 * registers itself as its presenter, and every load method reports only to the view field it
 * belongs to, skipping delivery while that field is null. The city, job and education lists are
 * read from bundled JSON assets in a background task and handed over in onPostExecute; the other
 * methods wrap network tasks. loadUserAboutMeData first replays cached about-me data and config
 * from CacheDatabase and then refreshes them from the server. About-me list loading is delegated
 * to an AboutMePresenter model whose listener forwards to nobilityView, and detach nulls every
 * view and unhooks that listener.
 */
package com.obdario.me.contract;

import com.rensavio.obdario.commonlibrary.asynctask.AsyncTask;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;
import com.rensavio.obdario.commonlibrary.bean.NoblePriceBean;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.google.gson.Gson;
import com.obdario.aboutme.AboutMeContract;
import com.obdario.aboutme.AboutMePresenter;
import com.obdario.common.asynctask.BaseRequestTask;
import com.obdario.common.entity.CompanyListBean;
import com.obdario.common.entity.EditInfoSearchListBean;
import com.obdario.common.entity.JobBean;
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.model.bean.AssetJsonData;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.asynctask.AuthenticityTask;
import com.obdario.me.asynctask.CompanyListTask;
import com.obdario.me.asynctask.GetVerifyinfoAsyncTask;
import com.obdario.me.asynctask.InviteCodeTask;
import com.obdario.me.asynctask.InviteFriendPageTask;
import com.obdario.me.asynctask.InviteFriendPageTask2;
import com.obdario.me.asynctask.SelfIntroUploadTask;
import com.obdario.me.asynctask.SingsoundConfTask;
import com.obdario.me.asynctask.UserAboutMeTask;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.model.bean.CheckNobilityLevelBean;
import com.obdario.me.model.bean.SetUserInfoBean;
import com.obdario.me.model.bean.SingsoundConfBean;
import com.obdario.me.model.bean.UserAboutMeDataBean;
import com.obdario.me.model.result.AuthenticityResult;
import com.obdario.me.model.result.InviteCodeResult;
import com.obdario.me.model.result.InviteFriendPageResult;
import com.obdario.me.model.result.SingsoundConfResult;
import com.obdario.model.entity.Province;
import com.obdario.more.asynctask.CheckNobilityLevelAsyncTask;
import com.obdario.nearby.util.CheckRuleManager;
import com.obdario.view.asynctask.SetUserInfoMapTask;

import app.log.AppUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONException;

public class UserInfoPresenter implements ProfilePresenter {
    private SetUserInfoView infoView;
    private CompanyView companyView;
    private EditInfoSearchView jobView;
    private VerifyInfoView verifyView;
    private UserAboutMeView aboutMeView;
    private InviteCodeView inviteView;
    private InviteFriendView inviteFriendView;
    /**
     * Receives checkNobilityLevel results; it is separate from nobilityView below, which holds the
     * AboutMeListView2.
     */
    private NobilityLevelView nobilityCheckView ;
    private SingsoundConfView singSoundView;
    private AuthenticityView authenticityView;
    private AboutMeListView2 nobilityView;

    /**
     * Created by initAboutMeModel and cast to AboutMePresenter at every use, so it must always be
     * that concrete type.
     */
    private AboutMeContract aboutMeModel;
    /**
     * Forwards model results to nobilityView only; isCache is ignored, so cached and server lists
     * reach the view the same way.
     */
    private AboutMeContract.AboutMeListener aboutMeModelListener = new AboutMeContract.AboutMeListener() {
        @Override
        public void onSuccess(AboutMeListBean aboutMeListBean, boolean isCache) {
            if(nobilityView!=null){
                nobilityView.onAboutMeList(aboutMeListBean);
            }
        }

        @Override
        public void onError(NetError netError) {
            if(nobilityView!=null){
                nobilityView.onNetResult(netError);
            }
        }
    };


    public UserInfoPresenter(SetUserInfoView infoView){
        this.infoView = infoView;
        infoView.setPresenter(this);
    }

    public UserInfoPresenter(CompanyView companyView){
        this.companyView = companyView;
        companyView.setPresenter(this);
    }

    public UserInfoPresenter(VerifyInfoView verifyView){
        this.verifyView = verifyView;
        verifyView.setPresenter(this);
    }

    public UserInfoPresenter(UserAboutMeView aboutMeView){
        this.aboutMeView = aboutMeView;
        aboutMeView.setPresenter(this);
    }

    public UserInfoPresenter(InviteCodeView inviteView){
        this.inviteView = inviteView;
        inviteView.setPresenter(this);
    }

    public UserInfoPresenter(InviteFriendView inviteFriendView){
        this.inviteFriendView = inviteFriendView;
        inviteFriendView.setPresenter(this);
    }

    public UserInfoPresenter(EditInfoSearchView jobView){
        this.jobView = jobView;
        jobView.setPresenter(this);
    }

    public UserInfoPresenter(AuthenticityView authenticityView){
        this.authenticityView = authenticityView;
        authenticityView.setPresenter(this);
    }

    public UserInfoPresenter(SingsoundConfView singSoundView){
        this.singSoundView = singSoundView;
        singSoundView.setPresenter(this);
    }
    public UserInfoPresenter(NobilityLevelView nobilityLevelView) {
        this.nobilityCheckView = nobilityLevelView;
        nobilityCheckView.setPresenter(this);
    }
    /**
     * This is the only constructor that builds the about-me model up front; the listener checks
     * nobilityView at call time, so creating the model before storing the view is harmless.
     */
    public UserInfoPresenter(AboutMeListView2 aboutMeListView) {
        initAboutMeModel();
        this.nobilityView = aboutMeListView;
        nobilityView.setPresenter(this);
    }

    /**
     * Each call builds a new AboutMePresenter for ApplicationBase.getUserInfo().getUserid() and
     * attaches the shared listener, replacing any model built earlier.
     */
    private void initAboutMeModel(){
        aboutMeModel = new AboutMePresenter(ApplicationBase.getUserInfo().getUserid());
        ((AboutMePresenter) aboutMeModel).setListener(aboutMeModelListener);
    }

    @Override
    public void start() {

    }

    /**
     * Besides nulling all eleven views, it clears the model's listener before dropping the
     * reference; tasks already running are not cancelled, so their callbacks only meet null views.
     */
    @Override
    public void detach() {
        infoView = null;
        companyView = null;
        verifyView = null;
        aboutMeView = null;
        inviteView = null;
        inviteFriendView = null;
        singSoundView = null;
        authenticityView = null;
        nobilityView = null;
        jobView = null;
        nobilityCheckView = null;
        if(aboutMeModel!=null){
            ((AboutMePresenter) aboutMeModel).clearListener();
            aboutMeModel = null;
        }
    }

    public void loadCityList(){
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] voids) throws JSONException {
                String data = com.rensavio.obdario.commonlibrary.utils.CommonUtils.readAssetFile("city.json");
                // Empty asset content returns null, and onPostExecute then does nothing.
                if (CommonUtils.isEmpty((Object) data))
                    return null;
                AssetJsonData jsonData = AppUtils.parseJsonWithGson(data, AssetJsonData.class);
                return jsonData;
            }

            @Override
            protected void onPostExecute(Object o) {
                AssetJsonData jsonData = (AssetJsonData) o;
                if (jsonData != null) {
                    try {
                        // The picker data is two parallel lists: options1Items[i] is a province
                        // name and options2Items[i] is its city list, so both must be appended
                        // together to keep indexes aligned.
                        List<Province> provinceList = jsonData.DATA;
                        if (CommonUtils.isNotEmpty(provinceList)) {
                            List<String> options1Items = new ArrayList<String>();
                            List<List<String>> options2Items = new ArrayList<List<String>>();
                            // "Unrestricted" entry shown before the real provinces
                            Province province = new Province();
                            province.setProvince("不限");
                            List<String> cityArray = new ArrayList<String>();
                            cityArray.add("不限");
                            province.setCityArray(cityArray);
                            options1Items.add(province.getProvince());
                            options2Items.add(province.getCityArray());
                            if (CommonUtils.isNotEmpty(provinceList)) {
                                for (Province province1 : provinceList) {
                                    // Example: with provinces A and B, options1Items becomes [不限,
                                    // A, B] and options2Items becomes [[不限], A.cities, B.cities].
                                    options1Items.add(province1.state);
                                    options2Items.add(province1.cities);
                                }
                            }
                            if(infoView!=null){
                                infoView.onOptionsLoaded(options1Items,options2Items);
                            }
                        }

                    } catch (Exception e) {
                        // Any failure while building the lists is only printed, and infoView then
                        // receives nothing.
                        e.printStackTrace();
                    }
                }
            }
        }.execute();
    }

    public void loadCompanyList(String keyword){
        // The keyword goes straight to CompanyListTask; the result is cast to CompanyListBean and
        // handed to companyView as is.
        new CompanyListTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                CompanyListBean companyListBean = (CompanyListBean) result;
                if(companyView!=null){
                    companyView.onCompanyList(companyListBean);
                }
            }

            @Override
            public void onError(NetError error) {
                if(companyView!=null){
                    companyView.onNetResult(error);
                }
            }
        },keyword).execute();
    }

    public void loadJobList(){
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) throws JSONException {
                String data = com.rensavio.obdario.commonlibrary.utils.CommonUtils.readAssetFile("job.json");
                if(CommonUtils.isEmpty((Object) data)){
                    return null;
                }
                // job.json is expected to hold a JSON array of strings, and each string is wrapped
                // in a JobBean.
                List<String> list = (List<String>) new GsonParser().parseType(data,new JobListType().getType());
                List<JobBean> searchList = new ArrayList();
                for(String job:list){
                    JobBean bean = new JobBean(job);
                    searchList.add(bean);
                }
               return searchList;
            }

            @Override
            protected void onPostExecute(Object o) {
               // The background result is a list of JobBean read back through an unchecked cast as
               // EditInfoSearchListBean items.
               final List<EditInfoSearchListBean> searchList = (List<EditInfoSearchListBean>) o;
               if(CommonUtils.isNotEmpty(searchList)){
                   // jobView takes priority over companyView, but since each constructor sets only
                   // one view, at most one of them is non-null and this simply picks the attached
                   // one.
                   if(jobView!=null){
                       jobView.onSearchResult(searchList);
                   }else if(companyView!=null){
                       companyView.onEditInfoSearchResult(searchList);
                   }
               }
            }
        }.execute();
    }

    public void loadEduList(){
        new AsyncTask() {
            @Override
            protected Object doInBackground(Object[] objects) throws JSONException {
                String data = com.rensavio.obdario.commonlibrary.utils.CommonUtils.readAssetFile("edu.json");
                if(CommonUtils.isEmpty((Object) data)){
                    return null;
                }
                // The education entries are parsed directly into UniversityBean objects through
                // UniversityListType.
                List<UniversityBean> searchList = new Gson().fromJson(data,new UniversityListType().getType());
                return searchList;
            }

            @Override
            protected void onPostExecute(Object o) {
                List<EditInfoSearchListBean> eduList = (List<EditInfoSearchListBean>) o;
                if (CommonUtils.isNotEmpty(eduList) ) {
                    // Only companyView receives the education list, as additional search entries
                    // through onEditInfoSearchMore.
                    if(companyView!=null){
                        companyView.onEditInfoSearchMore(eduList);
                    }
                }
            }
        }.execute();
    }

    public void updateUserInfo(HashMap<String,String> map, int updateType){
        SetUserInfoMapTask task = new SetUserInfoMapTask(new BaseRequestTask.ResultCallback() {
            @Override
            public void onSuccess(Object result) {
                SetUserInfoBean bean = (SetUserInfoBean) result;
                if(infoView!=null){
                    infoView.onSetUserInfo(bean);
                }
            }

            @Override
            public void onError(NetError error) {
                if(infoView!=null){
                    infoView.onNetResult(error);
                }
            }
        },map);
        // updateType is set on the task before execute(), after the field map has been passed to
        // its constructor; both success and failure report to infoView.
        task.setUpdateType(updateType);
        task.execute();
    }

    public void loadVerifyInfo() {
        new GetVerifyinfoAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                // The result is cast to the task's nested GetVerifyInfoBean and passed to
                // verifyView without further checks.
                GetVerifyinfoAsyncTask.GetVerifyInfoBean bean = (GetVerifyinfoAsyncTask.GetVerifyInfoBean) result;
                if (verifyView != null) {
                    verifyView.onVerifyInfo(bean);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {
                if (verifyView != null) {
                    verifyView.onNetResult(error);
                }
            }
        }).execute();
    }

    /**
     * Cache first, then network: cached data and config keyed by toUserId are shown immediately,
     * then the server request runs. Server data is shown only if no cached data could be parsed,
     * but the server config is always shown and written back.
     */
    public void loadUserAboutMeData(String toUserId) {
        final GsonParser gsonParser = new GsonParser();
        String aboutMeData = CacheDatabase.getInstance().getString("KEY_GET_USER_ABOUT_ME_DATA" + toUserId);
        // The read-flag key joins the current identity user id with toUserId, so each viewer and
        // target pair has its own first-read marker.
        boolean isReadAboutMe = PreferenceHelper.getInstance().getBoolean(AppUtils.newStringBuilder("common_KEY_READ_ABOUT_ME_CACHE").append(UserManager.getInstance().getChangeIdentityUserId()).append(toUserId).toString(), false);
        // Final so the callback below can tell whether cached data was already shown.
        final UserAboutMeDataBean.DataBean cachedBean;
        if (CommonUtils.isNotBlank(aboutMeData)) {
            cachedBean = gsonParser.parse(aboutMeData, UserAboutMeDataBean.DataBean.class);
            if (cachedBean != null) {
                // Drop cached local media whose files no longer exist
                try {
                    if (cachedBean.getPic() != null) {
                        Iterator<UserAboutMeDataBean.DataBean.PicData> it = cachedBean.getPic().iterator();
                        while (it.hasNext()) {
                            UserAboutMeDataBean.DataBean.PicData next = it.next();
                            // Entries whose URL does not start with http are local files; those
                            // whose file no longer exists are removed through the iterator, and
                            // remote URLs are kept.
                            if (next != null && CommonUtils.isNotBlank(next.getUrl()) && !next.getUrl().startsWith("http") && !new File(next.getUrl()).exists()) {
                                it.remove();
                            }
                        }
                    }

                    // A missing local video clears both the video URL and the local path, so
                    // neither points at the deleted file.
                    if (CommonUtils.isNotBlank(cachedBean.getVideo_url()) && !cachedBean.getVideo_url().startsWith("http") && !new File(cachedBean.getVideo_url()).exists()) {
                        cachedBean.setVideo_url("");
                        cachedBean.setVideoLocalPath("");
                    }

                } catch (Exception e) {
                    // A failure here only stops the pruning; the cached bean is still shown below.
                    e.printStackTrace();
                }
                // On the first read for this pair, if there is no video, the cached pictures are
                // replaced with an empty list before display.
                if (!isReadAboutMe && CommonUtils.isBlank(cachedBean.getVideo_url())) {
                    cachedBean.setPic(new ArrayList<UserAboutMeDataBean.DataBean.PicData>());
                }
                if (aboutMeView != null) {
                    aboutMeView.onAboutMeData(cachedBean);
                }
            }
        }else{
            cachedBean = null;
        }

        // The flag is set after the first read, so the picture clearing above can only happen on
        // that first call for each pair.
        if (!isReadAboutMe) {
            PreferenceHelper.getInstance()
                    .putBooleanAsync(AppUtils.newStringBuilder("common_KEY_READ_ABOUT_ME_CACHE").append(UserManager.getInstance().getChangeIdentityUserId()).append(toUserId).toString(), true);
        }

        String aboutMeConf = CacheDatabase.getInstance().getString("KEY_GET_USER_ABOUT_ME_CONFIG" + toUserId);
        if (CommonUtils.isNotBlank(aboutMeConf)) {
            UserAboutMeDataBean.ConfBean aboutMeCfg = gsonParser.parse(aboutMeConf, UserAboutMeDataBean.ConfBean.class);
            // The cached config is shown before the request; the server config replaces it in the
            // success callback.
            if (aboutMeCfg != null && aboutMeView != null) {
                aboutMeView.onAboutMeConf(aboutMeCfg);
            }
        }

        new UserAboutMeTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if(aboutMeView!=null){
                    aboutMeView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                UserAboutMeDataBean bean = (UserAboutMeDataBean) result;
                // Because cachedBean was fixed before the request, server data never overrides
                // data already shown from the cache.
                if(cachedBean == null && bean.getData()!=null && aboutMeView!=null){
                    aboutMeView.onAboutMeData(bean.getData());
                }

                if(bean.getConf()!=null){
                    if(aboutMeView!=null){
                        aboutMeView.onAboutMeConf(bean.getConf());
                    }
                    // Only the config is written back here, under the same key read earlier in
                    // this method.
                    CacheDatabase.getInstance().putString("KEY_GET_USER_ABOUT_ME_CONFIG" + toUserId, gsonParser.toJson(bean.getConf()));
                }
            }
        }, toUserId).execute();
    }

    public void loadInviteCode(String age){
        new InviteCodeTask(age, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if(inviteView!=null){
                    inviteView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                InviteCodeResult inviteCodeResult = (InviteCodeResult) result;
                // age is forwarded to InviteCodeTask; a null result is not delivered to
                // inviteView.
                if(inviteView!=null && inviteCodeResult!=null){
                    inviteView.onInviteCode(inviteCodeResult);
                }
            }
        }).execute();
    }

    public void loadInviteFriends(int page){
        // Uses InviteFriendPageTask2 with a page number and reports to inviteFriendView, unlike
        // loadInviteFriendPage, which reports to inviteView.
        new InviteFriendPageTask2(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if(inviteFriendView!=null){
                    inviteFriendView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                InviteFriendPageResult inviteFriendPageResult = (InviteFriendPageResult) result;
                if(inviteFriendView!=null){
                    // Only the data part of the page result is delivered.
                    inviteFriendView.onInviteFriendPageLoaded(inviteFriendPageResult.getData());
                }
            }
        },page).execute();
    }

    public void loadInviteFriendPage(String age){
        // Shares the InviteFriendPageResult type with loadInviteFriends, but reports to inviteView
        // through onInviteFriendPage and skips null results.
        new InviteFriendPageTask(age, new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if(inviteView!=null){
                    inviteView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                InviteFriendPageResult inviteFriendPageResult = (InviteFriendPageResult) result;
                if(inviteView!=null && inviteFriendPageResult!=null){
                    inviteView.onInviteFriendPage(inviteFriendPageResult.getData());
                }
            }
        }).execute();
    }

    /**
     * 校验用户本人的真实性
     */
    public void verifyAuthenticity(String name, String idCard){
        // name and idCard go to AuthenticityTask; the cast result is passed to authenticityView as
        // is.
        new AuthenticityTask(name, idCard,new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                if(authenticityView!=null){
                    authenticityView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                AuthenticityResult authenticityResult = (AuthenticityResult) result;
                if(authenticityView!=null){
                    authenticityView.onAuthenticity(authenticityResult);
                }
            }
        }).execute();
    }

    /**
     * Errors are ignored completely, so singSoundView never gets onNetResult from this call.
     */
    public void loadSingSoundConf(){
        new SingsoundConfTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskSuccess(Object result) {
                SingsoundConfResult confResult = (SingsoundConfResult) result;
                if(singSoundView!=null){
                    // Only the result's data field is handed to the view.
                    singSoundView.onSingsoundConf(confResult.data);
                }
            }

            @Override
            public void doAfterAscTaskError(NetError error) {

            }
        }).execute();
    }



    /**
     * 上传资料
     * @param picDatas 图片列表
     * @param videoLocalPath 视频路径，非 http 开头时为本地文件
     */
    public void uploadPicsAndVideo(String userid, ArrayList<UserAboutMeDataBean.DataBean.PicData> picDatas, String content,String videoLocalPath, int imgCompressScale, int imgOrigin, int video_orign,int duration, String source){
        // A non-blank path that does not start with http counts as a local video; only then is
        // source added to CheckRuleManager and saved. Both callbacks remove and save it again, so
        // the entry exists only while the upload runs.
        final boolean localVideo = CommonUtils.isNotBlank(videoLocalPath) && !videoLocalPath.startsWith("http");
        if(localVideo) {
            CheckRuleManager.getInstance().add(source);
            CheckRuleManager.getInstance().save();
        }
        new SelfIntroUploadTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {
                // On failure the view gets the error before the CheckRuleManager entry is removed.
                if(aboutMeView!=null){
                    aboutMeView.onNetResult(error);
                }

                if(localVideo) {
                    CheckRuleManager.getInstance().remove(source);
                    CheckRuleManager.getInstance().save();
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {

                BaseBean bean = (BaseBean) result;
                if(aboutMeView!=null){
                    // On success the view only receives showEmpty().
                    aboutMeView.showEmpty();
                }

                if(localVideo) {
                    CheckRuleManager.getInstance().remove(source);
                    CheckRuleManager.getInstance().save();
                }
            }
        },userid,picDatas,content,videoLocalPath,imgCompressScale,imgOrigin,video_orign,duration,source).execute();
    }

    public void loadAboutMe() {
        // A new model is built on every call, and results come back through aboutMeModelListener
        // to nobilityView.
        initAboutMeModel();
        ((AboutMePresenter) aboutMeModel).fetchFromServer(false);
    }

    public void refreshAboutMe() {
        // Reads from the model's cache instead of the server; results arrive through the same
        // listener.
        initAboutMeModel();
        ((AboutMePresenter) aboutMeModel).loadCache();
    }

    public void checkNobilityLevel(NoblePriceBean bean, String userid, String onlyForCheck) {
        // bean, userid and onlyForCheck are passed straight to CheckNobilityLevelAsyncTask;
        // results go to nobilityCheckView, not nobilityView.
        new CheckNobilityLevelAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError error) {

                if(nobilityCheckView!=null){
                    nobilityCheckView.onNetResult(error);
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object result) {
                CheckNobilityLevelBean userInfoBean = (CheckNobilityLevelBean) result;
                if(nobilityCheckView!=null){
                    nobilityCheckView.onNobilityLevelChecked(userInfoBean);
                }
            }
        }, bean,  userid,  onlyForCheck).execute();
    }
}
