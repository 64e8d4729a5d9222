/*
 * TaskCenterDialog is a full-screen, bottom-anchored dialog whose views are all filled in the
 * constructor from a TaskCenterBean. It shows the coin balance and a list mixing titles, tasks, a
 * spacer and a footer. The list is handed to TaskCenterAdapter, and most task actions close the
 * dialog. show registers the dialog on EventBus, and the dismiss listener installed in show
 * unregisters it. Taps on the root view or the event key "nearby_EVENT_CODE_026" also close the
 * dialog.
 */
package com.obdario.taskcenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.nearby.adapter.TaskCenterAdapter;
import com.obdario.nearby.model.bean.TaskCenterBean;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TaskCenterDialog extends Dialog implements View.OnClickListener {
    private Context context;
    private ConstraintLayout rootLayout;
    private TextView coinText;
    private TextView coinTipText;
    private RecyclerView taskRecycler;

    private Window window;
    private TaskCenterBean taskCenterBean;
    /**
     * The value "1" also finishes the host Activity on dismiss. It is read inside onDismiss, so
     * setCloseOnDismissFlag must be called before the dialog closes.
     */
    private String closeOnDismissFlag = "0";

    public TaskCenterDialog(Context context, TaskCenterBean taskCenterBean) {
        super(context, R.style.common_dialog);
        this.context = context;
        this.taskCenterBean = taskCenterBean;
        // The view is inflated without a parent. Its size comes from the layout params passed to
        // setContentView below.
        View inflateView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.dialog_task_center, null);
        // initView must run before the bean is applied, because it assigns coinText, coinTipText
        // and taskRecycler.
        initView(inflateView);
        setCancelable(true);
        setCanceledOnTouchOutside(true);
        setContentView(inflateView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // The window is cached so that onCreate can add its flags later.
        this.window = this.getWindow();
        window.setWindowAnimations(R.style.half_ad_animate_dialog);
        Window window = this.window;
        int n = ApplicationBase.screenWidth;
        // The window is sized to the full screen, and its content is anchored to the bottom edge.
        window.setLayout(n, ApplicationBase.screenHeight);
        this.window.setGravity(Gravity.BOTTOM);

        // With a null bean, the views keep their layout defaults and no adapter is set.
        if (this.taskCenterBean != null) {
            // 账号余额
            if (this.taskCenterBean.getGold()!=null) {
                TaskCenterBean.Gold gold = this.taskCenterBean.getGold();
                coinText.setText(CommonUtils.emptyIfNull(gold.getTotal()));
                if (CommonUtils.isNotBlank(gold.getTxt())) {
                    coinTipText.setVisibility(View.VISIBLE);
                    coinTipText.setText(gold.getTxt());
                } else {
                    coinTipText.setVisibility(View.GONE);
                }
            }

            // 任务中心列表
            if (this.taskCenterBean.getTask() != null) {
                List<Object> datas = new ArrayList<>();

                List<TaskCenterBean.Task> moreTasks = new ArrayList<>();
                List<TaskCenterBean.Task> signTasks = new ArrayList<>();

                // 对任务进行分组，cate_type为1的单独一组，其他为基础任务
                for (TaskCenterBean.Task task : this.taskCenterBean.getTask()) {
                    // Only cate_type "1" goes to signTasks. Any other value, including null,
                    // counts as a basic task. For example, types "1", "2" and null give one sign
                    // task and two basic tasks.
                    if ("1".equals(task.getCate_type())) {
                        signTasks.add(task);
                    } else {
                        moreTasks.add(task);
                    }
                }

                // 基础任务，有Title
                if (moreTasks.size() > 0) {
                    // The row order is: a Title built from basic_cate and basic_task_txt, then the
                    // basic tasks, then a Space only when both groups are non-empty, then a Title
                    // from more_cate followed by the cate_type "1" tasks. For two basic tasks and
                    // one sign task this gives Title, Task, Task, Space, Title, Task, Footer.
                    TaskCenterBean.Title title = new TaskCenterBean.Title();
                    title.setTitle(this.taskCenterBean.getBasic_cate());
                    title.setTip(this.taskCenterBean.getBasic_task_txt());
                    datas.add(title);
                    datas.addAll(moreTasks);
                }
                // cate_type为1的任务，有Title
                if (signTasks.size() > 0) {
                    if (moreTasks.size() > 0) {
                        datas.add(new TaskCenterBean.Space());
                    }
                    TaskCenterBean.Title title = new TaskCenterBean.Title();
                    title.setTitle(this.taskCenterBean.getMore_cate());
                    datas.add(title);
                    datas.addAll(signTasks);
                }

                // 任务列表底部
                datas.add(new TaskCenterBean.Footer());

                // A Footer is always appended, so an empty task list still yields a one-row
                // adapter.
                TaskCenterAdapter adapter = new TaskCenterAdapter(this.context, datas);
                adapter.setListener(new TaskCenterClickListener(this));
                taskRecycler.setAdapter(adapter);
            }
        }
    }

    private void initView(View inflateView) {
        rootLayout = inflateView.findViewById(R.id.ll_dialog);
        // A tap on the root layout closes the dialog through onClick.
        rootLayout.setOnClickListener(this);

        coinText = inflateView.findViewById(R.id.tv_coin);
        coinTipText = inflateView.findViewById(R.id.tv_coin_tip);

        taskRecycler = inflateView.findViewById(R.id.rv_task);

        // The layout manager is set here, so the list can lay out as soon as an adapter is
        // attached.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.getContext());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        taskRecycler.setLayoutManager(layoutManager);
    }


    @Override
    public void onClick(View v) {
        // 点击根布局，关闭Dialog
        this.dismiss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flags are added once onCreate runs, so the full-screen window draws behind
        // translucent status and navigation bars.
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        this.window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventMessage<Object> eventMessage) {
        String key = eventMessage.getKey();
        // 关闭任务中心
        switch (key) {
            // Only this key closes the dialog. Every other event is ignored.
            case "nearby_EVENT_CODE_026":
                this.dismiss();
                break;
        }
    }

    @Override
    public void show() {
        super.show();
        // Registration is made after the dialog is shown, and the dismiss listener below removes
        // it. Events therefore only close the dialog while it is shown.
        EventBus.getDefault().register(this);
        // This replaces any dismiss listener a caller set before show.
        this.setOnDismissListener(new DialogInterface.OnDismissListener(){

            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                EventBus.getDefault().unregister(TaskCenterDialog.this);
                // The host is closed only when the flag is "1" and the context is an Activity.
                // Otherwise only the dialog closes.
                if ("1".equals(closeOnDismissFlag) && context instanceof Activity) {
                    CommonUtils2.dismissDialogActivity((Activity)context);
                }
            }
        });
    }

    /**
     * Pass "1" to also finish the host Activity on dismiss. Any other value, such as the default
     * "0", leaves it open.
     */
    public void setCloseOnDismissFlag(String closeOnDismissFlag) {
        this.closeOnDismissFlag = closeOnDismissFlag;
    }
}
