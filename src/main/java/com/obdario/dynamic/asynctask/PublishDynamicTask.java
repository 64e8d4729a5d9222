/*
 * Publishes a dynamic post on a background thread and handles the outcome on the UI thread.
 * doInBackground turns the uploaded task list into picture paths and sound data, lets the blog
 * entity supply picture size, description and sound time, and calls publishBlog. On errno "0" it
 * also blanks the description of the first saved draft. onPostExecute passes the raw response to
 * the listener for certain listener types. For any other listener it deletes the local draft and
 * task records, shows toasts and sends an event itself.
 */
package com.obdario.dynamic.asynctask;

import android.os.AsyncTask;
import android.widget.Toast;

import com.rensavio.android.data.db.dao.DynamicDraftDao;
import com.rensavio.android.data.db.table.entity.DynamicDraftEntity;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.rensavio.android.sdk.utils.log.Logger;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.obdario.common.model.bean.CommonStatus;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.dynamic.entity.DynamicPositionEntity;
import com.obdario.dynamic.entity.TaskEntity;
import com.obdario.dynamic.view.Dynamic_PublicActivity;
import com.obdario.callback.ParamsCallback;
import com.obdario.live.Fragment.LiveScreenShareFragment;
import com.obdario.model.receiver.IICallReceiver;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;
import com.obdario.localdb.BlogDao;
import com.obdario.localdb.TaskUploadDao;
import com.weihua.tools.SharePreferenceHelp;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * 发布动态异步线程
 */
public class PublishDynamicTask extends AsyncTask {

	/**
	 * Both stores are bound to the user id read from shared preferences at construction, not at
	 * publish time.
	 */
	private TaskUploadDao userStore;
	private BlogDao draftStore;
    private ParamsCallback listener = null;
	private int resultType;
	private String content = "";
    private String topic = "";
	private String description = "";//内容
	private BlogEntity blog = null;
	private List<TaskEntity> taskList = null;
	/**
	 * Picture size defaults to "0" and is overwritten only by a blog reporting exactly one
	 * picture.
	 */
	private String picwidth = "0";
	private String picheight = "0";
	
	private int picnum = 0;
	private String sourceType = "";
	private String sourceId = "";
	private String pos = "";
	String sounttime = "";
	private String draftId; 
	String soundremotepath = "";
	private String authority = "0";
	private DynamicPositionEntity position;
	/**
	 * @param resultType
	 *            返回处理类型
	 */
	public PublishDynamicTask(ParamsCallback listener, String authority, int resultType , BlogEntity blog , List<TaskEntity> task , DynamicPositionEntity position) {
		// Task-based constructor: content, topic, sourceType and sourceId stay empty and picnum
		// stays 0.
		this.initStores();
        this.listener = listener;
		this.resultType = resultType;
		this.blog = blog;
		this.taskList = task;
		this.draftId = draftId;
		this.authority = authority;
		this.position = position;
	}

	/**
	 * Explicit-field constructor: taskList stays null, so no pictures list is built and the blog
	 * overrides are skipped.
	 */
	public PublishDynamicTask(ParamsCallback listener,int resultType, String picwidth, String picheight, String content,String topic,String description,
			int picnum, String sourceType, String sourceId, String pos , String draftId) {
		this.initStores();
        this.listener = listener;
		this.resultType = resultType;
		this.picwidth = picwidth;
		this.picheight = picheight;
		this.content = content;
		this.topic = topic;
		this.description = description;
		this.picnum = picnum;
		this.sourceType = sourceType;
		this.sourceId = sourceId;
		this.pos = pos;
		this.draftId = draftId;
	}
	
	/**
	 * Minimal constructor that sends only sourceId and pos, with every other field at its default.
	 */
	public PublishDynamicTask(ParamsCallback listener,int resultType, String sourceId, String pos) {
		this.initStores();
        this.listener = listener;
		this.resultType = resultType;
		this.sourceId = sourceId;
		this.pos = pos;
	}

	/**
	 * 初始化数据库
	 */
	public void initStores() {
        userStore = TaskUploadDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
		draftStore = BlogDao.getInstance(SharePreferenceHelp.getInstance(ApplicationBase.instance).getStringValue("userid"));
	}

	@Override
	protected Object doInBackground(Object[] aobj) {
		String responseBody = "";
		HttpNet.HttpResult httpResult;
		LinkedList<String> pictures = null;
		
		// Without a task list, pictures stays null and is passed to publishBlog as null.
		if (taskList != null) {
			pictures = new LinkedList<String>();
			for (int i = 0, len = taskList.size(); i < len; i++) {
	        	TaskEntity task = taskList.get(i);
	        	if (task != null) {
	        		// Filetype 0 tasks with a non-empty net path become picture entries in list
	        		// order. Filetype 1 sets the sound path and duration, so with several sound
	        		// tasks the last one wins.
	        		if (task.getFiletype() == 0) {
	        			String picpath = task.getNetPath();

	        			if (StringUtils2.isNotNullOrEmpty(picpath)) {
		        			if (task.getIsFirstBlog() == 1) {
		        				pictures.add(picpath);
		        			} else {
		        				pictures.add(picpath);
		        			}
	                    }
					} else if (task.getFiletype() == 1) {
						soundremotepath = task.getNetPath();
						sounttime = task.getSoundTime();
					}
				}
			}
			
			// The blog overrides description and sound time unconditionally, replacing any sound
			// time taken from a task.
			if (blog != null) {
				if (blog.getPic_nums() == 1) {
					picwidth = blog.getPicture_size().getWidth();
					picheight = blog.getPicture_size().getHeight();
				}
				description = blog.getDescription();
				sounttime = blog.getSoundtime();
			}
		}
		
		httpResult = ApiRequests.publishBlog(picwidth, picheight, soundremotepath, sounttime, content,topic,description, pictures, picnum, sourceType, sourceId, pos , authority, "0", this.position);

		// A failed call or a non-200 code leaves responseBody empty, which onPostExecute treats as
		// a failed publish.
		if (httpResult.success && httpResult.code == 200) {
			responseBody = httpResult.body;
			AppLogs.logErrorDefault("====发布结果===="+responseBody);
			if (StringUtils2.isNotNullOrEmpty(responseBody)) {
                try {
                    JSONObject json = CommonUtils.parseJsonObject(responseBody, false);
                    if (json != null) {
                        String errno = json.optString("errno");
                        if ("0".equals(errno)) {
                            // Only the first draft's description is cleared and saved; the draft
                            // row itself is kept.
                            DynamicDraftEntity entity = DynamicDraftDao.getInstance().findFirst();
                            if (entity != null) {
                                entity.setDynamicDesc("");
                                DynamicDraftDao.getInstance().saveDraft(entity);
                            }
                            Logger.logDebug("删除草稿==PublishDynamicAsynctask");
                        }

                    }
                } catch (Exception e) {

                }
			}
		}
		return responseBody;
	}

	@Override
	protected void onPostExecute(Object resultBody) {
		// The map carries the raw response under "resultStr" plus the blog and task list given to
		// the constructor.
		Map map = new HashMap();
		map.put("resultStr", (String)resultBody);
		map.put("blog", blog);
		map.put("task", taskList);

        // Delegation needs a non-negative resultType and a listener of one of these three types.
        // Every other case, including a null listener, is handled below.
        if (listener != null && resultType > -1 && (listener instanceof LiveScreenShareFragment || listener instanceof IICallReceiver || listener instanceof Dynamic_PublicActivity)) {
            listener.onResult(resultType, map);
        } else {
            String resultStr = (String) map.get("resultStr");
            if (StringUtils2.isNotNullOrEmpty(resultStr)) {
                JSONObject json = CommonUtils.parseJsonObject(resultStr, false);
                if (json != null) {
                    String errno = json.optString("errno");
                    // optString returns "" for a missing key, so errno and content are never null
                    // here.
                    String content = json.optString("content");
                    String topic_type = "";
                    if (json.has("topic_type")) {
                        topic_type = json.optString("topic_type");
                    }
                    if (errno.equals("0")) {
                        // Success removes the draft and upload task stored under draftId, toasts
                        // the server's content and broadcasts EVENT_CODE_0023 with true.
                        draftStore.deleteBlog(draftId);
                        userStore.deleteTask(draftId);
                        ToastUtils.showToast(content);
                        EventPublisher.getInstance().sendEvent(new EventMessage<>("EVENT_CODE_0023", true));
                    } else {
                        // Codes recognised as VIP status codes go to the shared status handler
                        // with the server's message instead of a toast.
                        if (CommonUtils2.isVipStatusCode(StringUtils2.parseIntSafe(errno))) {
                            CommonUtils2.handleCommonStatus(CommonStatus.create(StringUtils2.parseIntSafe(errno)).setMessage(content));
                        } else {
                            // Any other error code is logged and shown, and the draft and task are
                            // deleted just as on success.
                            AppLogs.logWithLevel(android.util.Log.WARN, "devuser", "发布视频失败返回码:" + errno);
                            Toast.makeText(ApplicationBase.instance, content, Toast.LENGTH_SHORT).show();
                            draftStore.deleteBlog(draftId);
                            userStore.deleteTask(draftId);
                        }
                    }
                }
            } else {
                // Reached when the response body is empty; nothing is deleted in this case.
                ToastUtils.showToast("发布失败，动态已存至草稿");
            }
        }
	}
}
