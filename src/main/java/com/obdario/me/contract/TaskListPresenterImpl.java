/*
 * Fetches the task list over the network, caches it as JSON in CacheDatabase under one key, and
 * replays that cache on demand. A successful fetch stores the bean, then calls onTaskListSaved.
 * loadCachedTaskList parses the stored JSON synchronously and calls onTaskListLoaded, passing null
 * when nothing is cached. Both paths share the GsonParser and the view field that detach clears.
 */
package com.obdario.me.contract;

import com.rensavio.android.data.db.dao.CacheDatabase;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.net.NetError;
import com.rensavio.obdario.commonlibrary.asynctask.AsyncTaskCallback;
import com.rensavio.obdario.commonlibrary.bean.parse.GsonParser;
import com.obdario.me.model.bean.TaskListBean;
import com.obdario.more.asynctask.TaskListAsyncTask;

/**
 * PackageName : com.obdario.mine.contract
 */
public class TaskListPresenterImpl implements TaskListPresenter {

  private GsonParser converter = new GsonParser();
  private TaskListView view;

  public TaskListPresenterImpl(TaskListView v) {
    this.view = v;
    view.setPresenter(this);
  }

  public void requestTaskList(String id) {
    new TaskListAsyncTask(new AsyncTaskCallback() {
      @Override
      public void doAfterAscTaskError(NetError error) {
        if (view != null) {
          // Failures skip the cache, so the copy stored by the last successful fetch stays in
          // place.
          view.onTaskListError(error);
        }
      }

      @Override
      public void doAfterAscTaskSuccess(Object object) {
        TaskListBean bean = (TaskListBean) object;
        if (bean != null) {
          if (view != null) {
            // The write happens only when both the bean and the view are non-null, so a fetch that
            // finishes after detach leaves the cache unchanged.
            CacheDatabase.getInstance().put("key_task_list", converter.toJson(bean));
            view.onTaskListSaved(bean);
          }
        }

      }
    }, id).execute(new String[0]);
  }

  public void loadCachedTaskList() {
    String json = CacheDatabase.getInstance().getString("key_task_list");
    // A blank or missing entry sends null to the view, so the view must handle an empty cache.
    if(CommonUtils.isNotBlank(json)) {
      TaskListBean bean = converter.parse(json, TaskListBean.class);
      if(view != null) {
        view.onTaskListLoaded(bean);
      }
    } else {
      if(view != null) {
        view.onTaskListLoaded((TaskListBean) null);
      }
    }
  }

  @Override
  public void detach() {
    if (view != null) {
      view = null;
    }
  }

}
