/*
 * Hosts a vertical RecyclerView of about-me entries and relays display settings to its
 * AboutMeListAdapter, which calls back here as the item listener. Tapping an item, when taps are
 * enabled and that category is not uploading, runs CheckSetAboutMeAsyncTask. On success it opens
 * AboutMeEditActivity; on error it shows a server-supplied dialog or a toast. When auto play is
 * enabled, a lifecycle observer pauses, resumes and releases the shared AboutMePlayManager, and a
 * layout listener watches the list.
 */
package com.obdario.me.view.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;

import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.R;
import com.obdario.chat.entity.DialogButton;
import com.obdario.common.player.AboutMePlayManager;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.DialogButtonHelper;
import com.obdario.me.asynctask.CheckSetAboutMeAsyncTask;
import com.obdario.me.asynctask.SelfIntroUploadTask;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.view.activity.AboutMeEditActivity;
import com.obdario.me.view.adapter.AboutMeListAdapter;
import com.obdario.nearby.util.CheckRuleManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class AboutMeListView extends FrameLayout implements AboutMeListAdapter.AboutMeItemListener {
    private List<AboutMeListBean.AboutMeBean> items;
    private AboutMeListAdapter                adapter;
    /**
     * Starts false, so onItemClick ignores taps until setCanClick(true) is called.
     */
    private boolean                           canClick = false;
    private int                               itemPadding;
    /**
     * Computed once in the constructor as 50dp plus the status bar height plus itemPadding.
     */
    int listHeight;
    /**
     * Set by setLifecycle, or lazily taken from the hosting FragmentActivity in getLifecycle.
     */
    private Lifecycle lifecycle;
    /**
     * One player per view. setUserId configures it, and VideoLifecycleObserver drives it through a
     * weak reference.
     */
    AboutMePlayManager videoController = new AboutMePlayManager();

    public AboutMeListView(@NonNull Context context) {
        this(context, null);
    }

    /**
     * An explicitly set lifecycle wins. Otherwise the FragmentActivity's lifecycle is cached on
     * first use. Returns null when the context is not a FragmentActivity and none was set.
     */
    public Lifecycle getLifecycle() {
        if (lifecycle == null && getContext() instanceof FragmentActivity) {
            lifecycle = ((FragmentActivity) getContext()).getLifecycle();
        }
        return lifecycle;
    }

    @Override
    public void onEditClick(AboutMeListBean.AboutMeBean item) {
        // Unlike onItemClick, this is not gated by canClick. It hands the item's rule, category
        // type and title to CheckRuleManager.
        CheckRuleManager.ItemInfo itemInfo = new CheckRuleManager.ItemInfo(item.getCate_type(), item.getTitle());
        CheckRuleManager.getInstance().checkRule(getContext(), item.getAbout_me_rule(), itemInfo);
    }

    @Override
    public void onItemClick(final AboutMeListBean.AboutMeBean item) {
        if (!canClick) {
            return;
        }
        // Ignores taps while an upload for the same category type is still running.
        if (SelfIntroUploadTask.isUploading(item.getCate_type())) {
            return;
        }
        // The check is keyed by the item's category type, and its callbacks arrive later. Each
        // callback therefore re-checks that the context exists and that its activity is neither
        // finishing nor destroyed before touching the UI.
        new CheckSetAboutMeAsyncTask(new AsyncTaskCallback() {
            @Override
            public void doAfterAscTaskError(NetError netError) {
                if (getContext() == null) {
                    return;
                }
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                        return;
                    }
                }
                // A DialogButton payload with non-empty content is shown as a dialog that an
                // outside touch cannot dismiss, and a tracking event is sent. Any other error is
                // turned into text from its code and message and toasted.
                if (netError.getData() instanceof DialogButton && !StringUtils2.isEmpty(((DialogButton) netError.getData()).getContent())) {
                    DialogButtonHelper dialogHelper = new DialogButtonHelper();
                    dialogHelper.handleButtonClick(getContext(), 0, "", (DialogButton) netError.getData());
                    if (dialogHelper.dialog != null) dialogHelper.dialog.setCanceledOnTouchOutside(false);
                    AppUtils.sendEventString("nearby_EVENT_CODE_010", EventPublisher.getInstance());
                } else {
                    String errorMessage;
                    // If building the message throws, the exception is only logged, and no toast
                    // appears.
                    try {
                        errorMessage = com.rensavio.obdario.commonlibrary.font.ErrorMessages.build(AppContext.context, String.valueOf(netError.getCode()), netError.getMessage(), true);
                        handleResponse(errorMessage);
                    } catch (Exception e) {
                        CommonUtils.log("错误消息解析异常:" + e.toString());
                    }
                }
            }

            @Override
            public void doAfterAscTaskSuccess(Object response) {
                CheckSetAboutMeAsyncTask.CheckSetAboutMeBean checkSetAboutMeBean = (CheckSetAboutMeAsyncTask.CheckSetAboutMeBean) response;
                if (getContext() == null) {
                    return;
                }
                if (getContext() instanceof Activity) {
                    if (((Activity) getContext()).isFinishing() || ((Activity) getContext()).isDestroyed()) {
                        return;
                    }
                }
                // The edit screen receives the category type and title under these two extra keys.
                Intent toAboutMeActivity = new Intent(getContext(), AboutMeEditActivity.class);
                toAboutMeActivity.putExtra("me_ABOUT_ME_TYPE", item.getCate_type());
                toAboutMeActivity.putExtra("me_ABOUT_ME_TITLE", item.getTitle());
                getContext().startActivity(toAboutMeActivity);
            }
        }).executeTask(new String[]{item.getCate_type()});
    }

    /**
     * 是否能单独点击
     */
    public void setCanClick(boolean canClick) {
        this.canClick = canClick;
    }

    /**
     * 设置刷新数据
     */
    public void setData(List<AboutMeListBean.AboutMeBean> items) {
        // The adapter was built on this same list instance, so its contents are replaced in place
        // rather than the field being reassigned. A null argument is ignored and the old rows
        // stay.
        if (adapter != null && items != null) {
            this.items.clear();
            this.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置性别
     */
    public void setGender(String gender) {
        if (adapter != null) {
            adapter.setSourceType(gender);
        }
    }

    /**
     * 设置好友关系
     */
    public void setIsFriend(String isFriend) {
        if (adapter != null) {
            adapter.setSource(isFriend);
        }
    }

    /**
     * Stores the lifecycle, then registers an observer only when auto play is on. Each call adds
     * another observer. Passing null falls back to the activity's lifecycle.
     */
    public void setLifecycle(Lifecycle lifecycle) {
        this.lifecycle = lifecycle;

        if (isAutoPlayEnabled() && getLifecycle() != null) {
            // 监听生命周期
            getLifecycle().addObserver(new VideoLifecycleObserver(videoController));
        }
    }

    /**
     * 是否展示按钮
     */
    public void setShowButton(boolean flag) {
        if (adapter != null) {
            adapter.setFlag(flag);
        }
    }

    /**
     * 是否展示进入按钮
     */
    public void setShowEnter(boolean showEnter) {
        if (adapter != null) {
            adapter.setShowEnter(showEnter);
        }
    }

    /**
     * 是否显示线
     */
    public void setShowLine(boolean showLastLine) {
        if (adapter != null) {
            adapter.setShowLastLine(showLastLine);
        }
    }

    /**
     * 传用户id，用于播放
     */
    public void setUserId(String userid) {
        // The same user id goes to the adapter and to the player as its user rule.
        if (adapter != null) {
            adapter.setUserId(userid);
        }

        if (videoController != null) {
            videoController.setUserRule(userid);
        }
    }

    public AboutMeListView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AboutMeListView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attributes are read by index: index 1 becomes itemPadding. The TypedArray must be
        // recycled after reading.
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.AboutMeListView);
        itemPadding = ta.getDimensionPixelOffset(1, 0);
        ta.getDimensionPixelOffset(0, 0);
        ta.recycle();

        int lastViewHeight = DensityUtil.dip2px(context, 50.0F) + DensityUtil.getStatusBarHeight();

        listHeight = lastViewHeight + itemPadding;

        RecyclerView recyclerView = new RecyclerView(context);
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams
                .WRAP_CONTENT));

        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);

        // Nested scrolling is turned off, and the list uses WRAP_CONTENT height, so a scrolling
        // parent handles the scroll instead of this list.
        recyclerView.setNestedScrollingEnabled(false);

        // Must be created before the adapter, which keeps a reference to this exact list.
        items = new ArrayList<>();
        adapter = new AboutMeListAdapter(context, items);
        adapter.setListener(this);
        recyclerView.setAdapter(adapter);

        // The auto play setting is read once here, so a later config change does not add or remove
        // this listener.
        if (isAutoPlayEnabled()){
            // 监听布局变化
            recyclerView.getViewTreeObserver().addOnGlobalLayoutListener(new AboutMeLayoutListener(this, recyclerView));
        }
    }

    private void handleResponse(String errorMessage) {
        // Empty messages are skipped, so no blank toast is shown.
        if (CommonUtils.isNotEmpty(errorMessage)) {
            ToastUtils.show(StringUtils2.emptyToDefault(errorMessage));
        }
    }

    /**
     * Auto play is on when the config value is "1" and off for any other value. When no config is
     * loaded, it defaults to on.
     */
    private boolean isAutoPlayEnabled() {
        return ApplicationBase.getConfig() != null
                ? ("1".equals(ApplicationBase.getConfig().getAuto_play_about_me()) ? true : false)
                : true;
    }

    /**
     * Forwards resume, pause and destroy events to the player. The player is held weakly, so this
     * observer alone does not keep it reachable.
     */
    public static class VideoLifecycleObserver implements LifecycleObserver {

        private WeakReference<AboutMePlayManager> controllerWeakReference;

        public VideoLifecycleObserver (AboutMePlayManager videoController) {
            this.controllerWeakReference = new WeakReference<>(videoController);
        }

        /**
         * Re-evaluated on every event, so a config change after registration takes effect at the
         * next event.
         */
        private boolean isAutoPlayEnabled() {
            return ApplicationBase.getConfig() != null
                    ? ("1".equals(ApplicationBase.getConfig().getAuto_play_about_me()) ? true : false)
                    : true;
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_RESUME)
        void onResume(LifecycleOwner owner) {
            Logger.info("VideoLifecycleObserver", "onResume ------------------ ");
            // Does nothing if auto play is now off or the player has already been collected.
            if (isAutoPlayEnabled() && controllerWeakReference.get() != null) {
                controllerWeakReference.get().resume();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        void onPause(LifecycleOwner owner) {
            Logger.info("VideoLifecycleObserver", "onPause ------------------ ");
            if (isAutoPlayEnabled() && controllerWeakReference.get() != null) {
                controllerWeakReference.get().pause();
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        void onDestroy(LifecycleOwner owner) {
            Logger.info("VideoLifecycleObserver", "onDestroy ------------------ ");
            // Releases the player when the owner is destroyed, under the same two conditions as
            // resume and pause.
            if (isAutoPlayEnabled() && controllerWeakReference.get() != null) {
                controllerWeakReference.get().release();
            }
        }
    }
}
