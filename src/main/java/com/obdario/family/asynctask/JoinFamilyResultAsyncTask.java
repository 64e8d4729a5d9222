/*
 * Sends a join-family request with a family id and join message, and returns the Gson-parsed
 * FamilyJoinResult when the server accepts it. After a success with code 200, a JoinFamilyInfo
 * holder carrying the family id is bound through baseInfoBinder. When the reply parses, the holder
 * also gets the reply's popo_info and tag. A reply with a nonzero errno goes to
 * baseInfoBinder.handle, the holder is bound again, and null is returned; failed requests, non-200
 * codes and blank bodies return null too.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.obdario.family.data.bean.FamilyJoinResult;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

public class JoinFamilyResultAsyncTask extends BaseManager {
    private String familyId;

    private String joinMessage;

    public JoinFamilyResultAsyncTask(String familyId, String joinMessage, AsyncTaskCallback<FamilyJoinResult> ascTaskCallback) {
        super(ascTaskCallback);
        this.familyId = familyId;
        this.joinMessage = joinMessage;
    }

    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        String[] strings = (String[]) objects;
        // joinMessage fills the same second argument that JoinFamilyAsyncTask sends as joinCode,
        // and the last two arguments are sent empty.
        HttpNet.HttpResult result = ApiRequests.joinFamily(familyId, joinMessage, "","");
        FamilyJoinResult familyResult = null;
        if (result.success && result.code == 200) {
            String response = result.body;
            JoinFamilyInfo familyInfo = new JoinFamilyInfo();
            familyInfo.setFamilyId(familyId);
            // This first bind happens with only the family id set; popo_info and tag are added to
            // the same object afterwards.
            baseInfoBinder.bindInfo(familyInfo);
            if (!CommonUtils.isBlank(response)) {
                familyResult = gson.fromJson(response, FamilyJoinResult.class);
                if (familyResult != null) {
                    familyResult.setFamilyId(familyId);
                    familyInfo.setPopoInfo(familyResult.getPopo_info());
                    familyInfo.setTag(familyResult.getTag());
                    if (familyResult.getErrno() != 0) {
                        // A refused join goes to the error callback with the reply's errno and
                        // content, and with this holder (not the reply) as its data.
                        baseInfoBinder.handle(familyResult);
                        baseInfoBinder.bindInfo(familyInfo);
                        return null;
                    }
                }
            }
        }
        return familyResult;
    }

    /**
     * Holder for the family id, the CommonFamilyRecommendBean taken from popo_info, and the tag of
     * a join attempt; it has only getters and setters.
     */
    public static class JoinFamilyInfo {
        private String familyId;
        private CommonFamilyRecommendBean popoInfo;
        private String tag;

        public void setPopoInfo(CommonFamilyRecommendBean popoInfo) {
            this.popoInfo = popoInfo;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }

        public String getTag() {
            return tag;
        }

        public String getFamilyId() {
            return familyId;
        }

        public CommonFamilyRecommendBean getPopoInfo() {
            return popoInfo;
        }

        public void setFamilyId(String familyId) {
            this.familyId = familyId;
        }
    }

}
