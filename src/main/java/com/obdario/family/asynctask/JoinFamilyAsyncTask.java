/*
 * Sends a join-family request with the family id, code, note and source fixed at construction. A
 * successful, non-blank reply is parsed into JoinFamilyEntity, tagged with the family id and
 * passed to baseInfoBinder.bindInfo before being returned. A failed request, a non-200 code or a
 * blank body returns null.
 */
package com.obdario.family.asynctask;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.asynctask.BaseManager;
import com.obdario.chat.entity.JoinFamilyEntity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONException;

/**
 * 申请入族的任务
 */
public class JoinFamilyAsyncTask extends BaseManager {
    private String familyId;
    private String joinCode;
    private String joinNote;
    private String joinSource;

    public JoinFamilyAsyncTask(String familyId, String joinCode, String joinNote, String joinSource, AsyncTaskCallback<JoinFamilyEntity> ascTaskCallback) {
        super(ascTaskCallback);
        this.familyId = familyId;
        this.joinCode = joinCode;
        this.joinNote = joinNote;
        this.joinSource = joinSource;
    }

    /**
     * 执行解析
     */
    @Override
    protected Object doInBackground(Object... objects) throws JSONException {
        Object[] params = (String[]) objects;
        // Unlike the tasks that map failure to an empty string, this one reads the body only after
        // both success and code 200 are confirmed.
        HttpNet.HttpResult result = ApiRequests.joinFamily(familyId, joinCode, joinNote, joinSource);
        JoinFamilyEntity familyResult = null;
        if (result.success && result.code == 200) {
            String response = result.body;
            if (!CommonUtils.isBlank(response)) {
                familyResult = signSoundBinder.parseJson(response, JoinFamilyEntity.class);
                if (familyResult != null) {
                    // Copies the requested id onto the entity before bindInfo receives it.
                    familyResult.setFamilyId(familyId);
                    baseInfoBinder.bindInfo(familyResult);
                }
            }
        }
        return familyResult;
    }
}
