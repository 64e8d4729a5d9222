/*
 * Header for the lucky-draw code screen that shows the current issue's title and its codes in a
 * flow-laid-out list. showIssue rebuilds the shared code list from an issue, adds a placeholder
 * when the issue has no codes and adds a trailing "last" entry while the maximum count is not
 * reached. It then refreshes the adapter. An invite click listener stored earlier through
 * setInviteClick is passed to the adapter during showIssue.
 */
package com.obdario.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.view.adapter.LuckyDrawCodeInnerAdapter;
import com.obdario.view.model.bean.LuckyDrawCodeBean;

import java.util.ArrayList;
import java.util.List;

public class LuckyDrawCodeHeadView extends RelativeLayout {

    private TextView issueTitle;
    private RecyclerView issueRecycler;
    private LuckyDrawCodeInnerAdapter codeAdapter;
    /**
     * This is the list given to the adapter. showIssue rewrites it in place and never replaces it.
     */
    private List<LuckyDrawCodeBean.CodeList> codeList                    = new ArrayList<>();
    private View.OnClickListener             inviteClickListener;

    public LuckyDrawCodeHeadView(Context context) {
        this(context, null);
    }

    public LuckyDrawCodeHeadView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LuckyDrawCodeHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.layout_lucky_issue_view, this);

        issueTitle = findViewById(R.id.tv_head_issue_title);
        issueRecycler = findViewById(R.id.rv_head_issue);
        codeAdapter = new LuckyDrawCodeInnerAdapter(codeList);
        codeAdapter.setOnItemChildClickListener(new LuckyDrawCodeClickListener(this));
        issueRecycler.setAdapter(codeAdapter);
        issueRecycler.setLayoutManager(new FlowLayoutManager());

    }

    public void showIssue(LuckyDrawCodeBean.NowIssue nowIssue) {
        // A null issue leaves the current title and codes unchanged.
        if (nowIssue == null) return;
        issueTitle.setText(nowIssue.getText());
        codeList.clear();
        if (CommonUtils.isEmpty(nowIssue.getCode_list())) {
            // An issue with no codes still shows one entry: a placeholder with an empty first
            // value and "-1" as the second.
            codeList.add(new LuckyDrawCodeBean.CodeList("", "-1"));
        } else {
            codeList.addAll(nowIssue.getCode_list());
        }
        int maxcode = StringUtils2.parseIntSafe(nowIssue.getMax_code_get());
        // A trailing entry is added while fewer codes than the maximum exist. For example, with a
        // maximum of 3 and 2 codes, the list holds 2 codes plus the last entry. With a null code
        // list, the size check fails, so the placeholder and the last entry are both shown.
        if (nowIssue.getCode_list() != null && nowIssue.getCode_list().size() >= maxcode) {
        } else {
            addLastCode();
        }

        if (inviteClickListener != null) {
            // The invite listener is applied only here, so setInviteClick must be called before
            // showIssue to take effect.
            codeAdapter.setClickListener(inviteClickListener);
        }

        codeAdapter.notifyDataSetChanged();

    }

    /**
     * 添加最后一个code
     */
    public void addLastCode() {
        // Appends a new entry flagged as last without notifying the adapter; a caller other than
        // showIssue must refresh the adapter itself.
        LuckyDrawCodeBean.CodeList lastCode = new LuckyDrawCodeBean.CodeList("", "");
        lastCode.setLast(true);
        codeList.add(lastCode);
    }

    public void setInviteClick(OnClickListener clickListener) {
        this.inviteClickListener = clickListener;
    }
}
