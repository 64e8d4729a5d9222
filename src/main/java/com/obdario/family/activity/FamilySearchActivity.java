/*
 * Runs a family search: a keyword of at least five characters enables the search button, and a tap
 * starts a FamilyOperationAsyncTask while a WaitDialog is shown. The response comes back through
 * onResult, which closes the dialog and parses the JSON. When errno is 0 it opens
 * FamilyInfoDetailActivity, passing the saved keyword as the family id; otherwise it shows the
 * server's content message as a toast. searchKeyword is the state shared between the click and the
 * result.
 */
package com.obdario.family.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.dialog.WaitDialog;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.CommonTitleView;
import com.obdario.family.asynctask.FamilyOperationAsyncTask;
import com.obdario.callback.ParamsCallback;
import com.obdario.view.BaseObdaRioActivity;

import java.util.Map;

import org.json.JSONObject;

public class FamilySearchActivity extends BaseObdaRioActivity implements View.OnClickListener, TextWatcher, ParamsCallback {
    private CommonTitleView titleView;
    private WaitDialog loadingDialog;
    EditText searchEditText;
    private TextView searchButton;
    private String searchKeyword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
        titleView = (CommonTitleView) findViewById(R.id.commonTitleView);
        titleView.getTv_title().setVisibility(View.VISIBLE);
        titleView.getTv_title().setText("搜索");
        titleView.getIv_left().setVisibility(View.VISIBLE);
        titleView.getIv_left().setOnClickListener(new FamilySearchBackListener(this));

        searchEditText = (EditText) findViewById(R.id.et_family_search);
        searchEditText.addTextChangedListener(this);
        searchButton = (TextView) findViewById(R.id.search_button);
        searchButton.setOnClickListener(this);
        // Posts the keyboard task on the edit text with a 200 ms delay, so it runs on the UI
        // thread after onCreate has returned.
        searchEditText.postDelayed(new FamilySearchShowKeyboardTask(this), 200L);
    }


    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable editable) {

        // The button is enabled only from five characters up: "1234" leaves it grey and disabled,
        // while "12345" switches to the bg5 drawable and enables it. A null Editable is treated
        // like short text.
        if (editable == null || editable.length() < 5) {
            searchButton.setBackgroundResource(R.drawable.nearby_button_bg4);
            searchButton.setEnabled(false);
        } else {
            searchButton.setBackgroundResource(R.drawable.nearby_button_bg5);
            searchButton.setEnabled(true);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.search_button:
                if (!TextUtils.isEmpty(searchEditText.getText().toString())) {
                    // The dialog is created lazily once and reused on later searches.
                    if (loadingDialog == null) {
                        loadingDialog = new WaitDialog(this);
                    }
                    loadingDialog.hideMessage();
                    loadingDialog.restartAndShow();
                    // The keyword is kept so onResult can send it on as the familyId extra.
                    searchKeyword = searchEditText.getText().toString();
                    // onResult only acts on type 1, the same number given to the task here; the
                    // task receives the keyword and the "search" operation.
                    new FamilyOperationAsyncTask(this, 1).executeTask(new String[]{searchEditText.getText().toString(), "search"});
                }
                break;
        }
    }

    @Override
    public void onResult(int type, Map<String, Object> params) {
        // The dialog is dismissed before any checks, so it closes on every result, including empty
        // or failed ones.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        if (type == 1) {
            String resp = (String) params.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resp)) {
                try {
                    JSONObject resultObj = CommonUtils.parseJsonObject(resp, false);
                    // A response without errno does nothing. A non-zero errno shows a toast only
                    // when a content field exists.
                    if (resultObj != null && resultObj.has("errno")) {
                        int errno = resultObj.getInt("errno");
                        if (errno == 0) {
                            Intent intent = new Intent(this, FamilyInfoDetailActivity.class);
                            intent.putExtra("familyId", searchKeyword);
                            startActivity(intent);
                        } else if (resultObj.has("content")) {
                            String content = resultObj.getString("content");
                            AppHelper.showToast(content);
                        }
                    }
                } catch (Exception e) {
                    // ignore
                }
            }
        }
    }
}
