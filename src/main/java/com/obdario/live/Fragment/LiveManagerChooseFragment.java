/*
 * Warning and ban panel a room manager uses against a live room. Arguments supply the room id and
 * a list of preset reasons, which fill a vertical list. The user can pick one of two fixed
 * durations with an optional typed remark. They can also pick a preset reason, or pick the custom
 * entry to switch to the input panel. Each request shows a spinner and starts a LiveRequestTask
 * with tag 200 and the parameters room id, remark, hours and tp. The task reports back through
 * onResult. There the spinner is hidden and the JSON reply is read. Success broadcasts a menu
 * switch with index 14; otherwise the server's message is shown.
 */
package com.obdario.live.Fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.google.android.gms.internal.AppHelper;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.adapter.LiveProhibitAdapter;
import com.obdario.live.entity.LiveProhibitEntity;
import com.obdario.messaging.task.LiveRequestTask;
import com.obdario.callback.ParamsCallback;
import app.log.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 警告提示窗
 */
public class LiveManagerChooseFragment extends BaseFragment implements ParamsCallback {

    private View rootView;
    /**
     * Saved in onAttach and used in onCreateView for the layout manager, the divider and the
     * divider drawable.
     */
    private Context context;
    /**
     * 主播房间id
     */
    private String liveRoomId;
    /**
     * 禁止理由
     */
    private String remark;
    /**
     * Filled in onCreate before onCreateView builds the adapter over this same list.
     */
    private List<LiveProhibitEntity> prohibitList = new ArrayList<>();
    private LiveProhibitAdapter prohibitAdapter;

    private LinearLayout chooseLayout;
    private RelativeLayout inputLayout;
    /**
     * 禁言24小时
     */
    private TextView forbidden24View;
    /**
     * 永久禁停
     */
    private TextView foreverView;
    /**
     * 自定义输入
     */
    private EditText inputEdit;
    private RecyclerView recyclerView;

    //动画相关控件
    private RelativeLayout progressLayout;
    private ImageView waitImage;

    private RelativeLayout rootLayout;

    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Tapping the dim root area sends the same menu-switch broadcast, with index 14,
                // that follows a successful request.
                case R.id.layout_live_manager_root:
                    Intent intent = new Intent(BroadcastActions.LIVE_MENU_SWITCH);
                    intent.putExtra("index", 14);
                    ApplicationBase.instance.sendBroadcast(intent);
                    break;
                case R.id.tv_fobidden_24:
                    // The typed remark may be empty. Hours are sent as "24" and tp as an empty
                    // string.
                    remark = inputEdit.getText().toString();
                    showProgress(1);
                    AppLogs.logWithLevel(android.util.Log.WARN, "LiveManagerChooseFragment", AppUtils.joinWithInt("remark:", remark, ",hour:", 24, ",tp:").append("").toString());
                    new LiveRequestTask(LiveManagerChooseFragment.this, 200).execute(new String[]{liveRoomId, remark, String.valueOf(24), ""});
                    break;
                case R.id.tv_fobidden_ever:
                    // Same request as the 24-hour branch but with 999 as the hour value.
                    remark = inputEdit.getText().toString();
                    showProgress(1);
                    AppLogs.logWithLevel(android.util.Log.WARN, "LiveManagerChooseFragment", AppUtils.joinWithInt("remark:", remark, ",hour:", 999, ",tp:").append("").toString());
                    new LiveRequestTask(LiveManagerChooseFragment.this, 200).execute(new String[]{liveRoomId, remark, String.valueOf(999), ""});
                    break;
            }
        }
    };


    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without arguments, the room id stays null and the reason list stays empty. The empty-id
        // toast is also skipped.
        if (bundle == null) {
            return;
        }
        liveRoomId = bundle.getString("liveRoomId");
        ArrayList<LiveProhibitEntity> list = bundle.getParcelableArrayList("KEY_LIVE_FRAGMENT_PROHIBIT_DATA");
        if (CommonUtils.isNotEmpty(list)) {
            prohibitList.addAll(list);
        }
        // Only warns. The fragment still builds its view and can still send requests.
        if (StringUtils2.isNullOrEmpty(liveRoomId)) {
            AppHelper.showToast("主播房间id为空");
        }
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_live_managerchoose, container, false);
        rootLayout = rootView.findViewById(R.id.layout_live_manager_root);
        chooseLayout = rootView.findViewById(R.id.layout_live_manager_choose);
        inputLayout = rootView.findViewById(R.id.layout_live_manager_input);
        rootLayout.setOnClickListener(clickListener);
        // The choose panel has a listener with no case in the switch. It still takes taps, so taps
        // inside the panel do not fall through to the root and trigger the menu switch.
        chooseLayout.setOnClickListener(clickListener);

        progressLayout = rootView.findViewById(R.id.layout_progress_vidoe);
        waitImage = rootView.findViewById(R.id.wait_img);

        forbidden24View = rootView.findViewById(R.id.tv_fobidden_24);
        foreverView = rootView.findViewById(R.id.tv_fobidden_ever);
        inputEdit = rootView.findViewById(R.id.et_input);

        forbidden24View.setOnClickListener(clickListener);
        foreverView.setOnClickListener(clickListener);
        recyclerView = rootView.findViewById(R.id.recyclerView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(manager);
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.common_shape_line);
        // The divider is added only when the drawable resolves.
        if (drawable != null) {
            divider.setDrawable(drawable);
            recyclerView.addItemDecoration(divider);
        }
        prohibitAdapter = new LiveProhibitAdapter(R.layout.item_live_recycler_warning_tip, prohibitList);
        recyclerView.setAdapter(prohibitAdapter);
        prohibitAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The entry comes from the adapter's own data, which is prohibitList.
                LiveProhibitEntity entity = (LiveProhibitEntity) adapter.getData().get(position);
                // Type 1 swaps the choose panel for the input panel and sends nothing. Any other
                // type sends only the entry's tp, with empty remark and hours.
                if (1 == entity.getType()) {
                    //自定义输入
                    chooseLayout.setVisibility(View.GONE);
                    inputLayout.setVisibility(View.VISIBLE);
                } else {//选取
                    showProgress(1);
                    AppLogs.logWithLevel(android.util.Log.WARN, "LiveManagerChooseFragment", AppUtils.joinWithInt("remark:", "", ",hour:", 0, ",tp:").append(entity.getTp()).toString());
                    new LiveRequestTask(LiveManagerChooseFragment.this, 200).execute(new String[]{liveRoomId, "", "", entity.getTp()});
                }
            }
        });
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    /**
     * 显示进度
     *
     * @param i 1：显示 其他 不显示
     */
    private void showProgress(int i) {
        // Any value other than 1 hides the spinner layout.
        if (i == 1) {
            progressLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.wait_animation);
            waitImage.startAnimation(animation);
        } else {
            progressLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onResult(int tag, Map<String, Object> params) {
        String resultString;
        // Every request here is created with tag 200; other tags are ignored.
        if (tag == 200) {
            resultString = (String) params.get("resultStr");
            // Hidden before parsing, so the spinner goes away even when the reply is empty or not
            // JSON.
            showProgress(0);
            if (StringUtils2.isNotNullOrEmpty(resultString)) {
                JSONObject jResult = CommonUtils.parseJsonObject(resultString, false);
                if (jResult != null) {
                    String errno = jResult.optString("errno");
                    String content = jResult.optString("content");
                    // errno "0" replaces the server text with a fixed success message and sends
                    // the menu switch. Example: {"errno":"1","content":"X"} shows toast X and
                    // leaves the panel as is. An empty content shows nothing.
                    if ("0".equals(errno)) {
                        Intent intent = new Intent(BroadcastActions.LIVE_MENU_SWITCH);
                        intent.putExtra("index", 14);
                        ApplicationBase.instance.sendBroadcast(intent);
                        content = "操作成功";
                    }
                    if (StringUtils2.isNotNullOrEmpty(content)) {
                        AppHelper.showToast(content);
                    }
                }
            }
        }
    }

    @Override
    public void onFragmentVisible(boolean visible) {

    }

    @Override
    public void onStopPlay() {

    }

}
