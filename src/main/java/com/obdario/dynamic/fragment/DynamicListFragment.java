/*
 * Shows one feed tab as a pull-to-refresh list of BlogEntity rows held in blogList and drawn by
 * BlogAdapter. Every fetch goes through loadPage, which sets the loading flag and starts a
 * CachedResultAsyncTask. The fragment, as ParamsCallback, treats task id 0 in onResult as the page
 * reply: it parses it with parseBlogs, then replaces or extends blogList according to pageIndex.
 * For the user's own feed it also saves the first page under a per-type key, which onCreateView
 * reads back on the next start. Row actions go through actionListener, a confirmed delete comes
 * back as task id 1000, and sounds and toasts pass through the main-thread handler.
 */
package com.obdario.dynamic.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.internal.AppHelper;
import com.google.gson.Gson;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.dialog.CustomDialog;
import com.rensavio.obdario.commonlibrary.view.dialog.DialogEnum;
import com.seldalia.jinzuan.R;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.entity.AfterBean;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.init.PrefsStore;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.tools.MediaManager;
import com.obdario.dynamic.adapter.BlogAdapter;
import com.obdario.dynamic.asynctask.BlogResultAsyncTask;
import com.obdario.dynamic.asynctask.CachedResultAsyncTask;
import com.obdario.dynamic.entity.BlogEntity;
import com.rensavio.obdario.commonlibrary.bean.ShareEntity;
import com.obdario.dynamic.view.BlogShareView;
import com.obdario.dynamic.view.Dynamic_Details_Activity;
import com.obdario.more.util.ShareHelper;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.DownloadManager2;
import com.obdario.network.api.HttpNet;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import app.audio.SoundManager;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One tab of the dynamic feed (argument "type_name": follow, tongcheng, all, ...) as a
 * pull-to-refresh list: the first page shows from the cache at once and is fetched again when the
 * tab first becomes visible; pulling the list or the refresh root reloads it, pulling from the end
 * loads the next page. A tap opens the details; the row actions praise, share, delete, resend,
 * open the author and play the blog's sound or video.
 */
public class DynamicListFragment extends BaseDynamicListFragment implements ParamsCallback {

    /** Entries asked for by one page request. */
    private static final int PAGE_SIZE = 20;

    /** Offset of the next page: 0 reloads from the top, and it moves on by the entries received. */
    int pageIndex = 0;

    /**
     * The feed type is sent with each request and is also part of the cache key. It also picks the
     * footer tip, and it stays "all" when the arguments give none.
     */
    private String typeName = "all";
    /**
     * This is whose feed is loaded. It is set in onCreate, which must run before the first
     * loadPage.
     */
    private String userId = "";
    /**
     * These are the rows the adapter draws. It is changed only on the main thread, in
     * onCreateView, onResult and the row actions, and each change is followed by
     * notifyDataSetChanged.
     */
    private final List<BlogEntity> blogList = new ArrayList<>();
    private BlogAdapter blogAdapter;
    /**
     * The footer is added at most once per list view, because updateFooter returns early while
     * this is set. onDestroyView clears it, so a recreated list gets a new footer.
     */
    private View footerView;
    /**
     * This is true from loadPage until onResult handles the page reply. While it is set, further
     * loadPage calls are dropped.
     */
    boolean loading = false;
    /**
     * Plays blog sounds. It is stopped when the tab is hidden and when the view is destroyed.
     */
    private final SoundManager player = new SoundManager();
    /**
     * The confirm listener reads this field instead of a captured value, so it always holds the
     * blog of the dialog opened last.
     */
    private BlogEntity deletingEntity;

    /**
     * 2023: a downloaded or cached file of a blog (arg1 1 for a video, else its sound) is ready at
     * the path in obj; a sound plays, replacing the one that played. 2: a message to show.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    // The text is the server's "content" from a failed praise or delete.
                    AppHelper.showToast((String) msg.obj);
                    break;
                case 2023: {
                    String playPath = (String) msg.obj;
                    // Only a non-empty path plays, and arg1 1 is skipped. Stopping the current
                    // sound before playFile keeps two sounds from overlapping.
                    if (StringUtils2.isNotNullOrEmpty(playPath) && msg.arg1 != 1) {
                        player.stopPlayback();
                        player.setStopped(true);
                        player.playFile(playPath);
                    }
                    break;
                }
                default:
                    break;
            }
        }
    };

    /** Requests the page at the fragment's pageIndex with limit entries; one request at a time. */
    static void loadPage(DynamicListFragment fragment, int limit) {
        // The call is dropped, not queued. A pull made during a load still gets its indicator
        // completed, because the pending reply calls onRefreshComplete.
        if (fragment.loading) {
            return;
        }
        fragment.loading = true;
        // The arguments are passed by position: user id, feed type, a fixed "0", the offset from
        // pageIndex, the limit and an empty string.
        new CachedResultAsyncTask(fragment).execute(fragment.userId, fragment.typeName, "0",
                String.valueOf(fragment.pageIndex), String.valueOf(limit), "");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A blank type_name keeps the default "all".
        if (getArguments() != null && StringUtils2.isNotNullOrEmpty(getArguments().getString("type_name"))) {
            typeName = getArguments().getString("type_name");
        }
        String intentUserId = getActivity() != null ? getActivity().getIntent().getStringExtra("userid") : null;
        // Falling back to the logged-in user makes ownFeed true, which turns on first-page
        // caching.
        userId = StringUtils2.isNotNullOrEmpty(intentUserId) ? intentUserId : UserManager.getInstance().getUserId();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = super.onCreateView(inflater, container, savedInstanceState);
        blogAdapter = new BlogAdapter(getActivity(), blogList, actionListener, false);
        PullToRefreshListView listView = getListView();
        // BOTH lets the user pull from the start to reload and from the end for the next page.
        // onRefresh tells the two apart by the current mode.
        listView.setMode(PullToRefreshBase.Mode.BOTH);
        listView.setAdapter(blogAdapter);
        getRefreshRoot().setOnRefreshListener(new DynamicRefreshListener(this));

        // The first page saved by the last load shows until the new one comes.
        List<BlogEntity> cached = ownFeed() ? parseBlogs(PrefsStore.getString("dynamic_list_" + typeName, "")) : null;
        // The isEmpty check keeps rows already loaded when only the view is recreated and blogList
        // survives.
        if (blogList.isEmpty() && cached != null && !cached.isEmpty()) {
            blogList.addAll(cached);
            blogAdapter.notifyDataSetChanged();
        }
        // The footer appears here only if the cache put rows in. Otherwise it waits for the first
        // reply.
        updateFooter();
        return root;
    }

    @Override
    public void onVisibilityChanged(boolean firstLoad, boolean visible) {
        // Only the first time the tab becomes visible fetches from offset 0. Later visits keep the
        // list as it is, and hiding the tab stops any sound.
        if (visible && firstLoad) {
            pageIndex = 0;
            loadPage(this, PAGE_SIZE);
        } else if (!visible) {
            player.stopPlayback();
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ListView> refreshView) {
        // A pull from the start resets the offset so page 0 is reloaded, while a pull from the end
        // keeps pageIndex and asks for the next page. The reset is skipped during a load so that
        // an in-flight next-page reply is not taken as page 0 and used to clear the list.
        if (!loading && refreshView.getCurrentMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
            pageIndex = 0;
        }
        loadPage(this, PAGE_SIZE);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getItemAtPosition(position);
        // Header and footer positions give objects that are not blogs, and these are ignored.
        if (!(item instanceof BlogEntity)) {
            return;
        }
        BlogEntity entity = (BlogEntity) item;
        // Any status other than 0 means the blog is not yet on the server, so there is no details
        // page to open. System accounts open nothing either.
        if (entity.getIsUploadSuccess() != 0) {
            AppHelper.showToast("动态暂未发布成功");
            return;
        }
        if (AppHelper.isSystemAccount(entity.getUserid())) {
            return;
        }
        Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
        intent.putExtra("entity", entity);
        // This is the adapter-view position, which counts header views before the blogs.
        intent.putExtra("position", position);
        startActivity(intent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing the footer lets the next onCreateView build a footer for the new list view.
        // Removing the pending messages keeps a sound from starting after the view is gone.
        footerView = null;
        player.stopPlayback();
        handler.removeCallbacksAndMessages(null);
    }

    /** 100 author, 101 praise (obj3 the praise icon when the row gives it), 102 share, 103 details, 104 delete, 105 resend, 106 play. */
    private final ChatActionListener actionListener = new ChatActionListener() {
        @Override
        public void onAction(int action, Object index, Object content, Object pos) {
            // The index argument must carry the row's blog. Actions that arrive once the fragment
            // has left its activity are ignored.
            if (getActivity() == null || !(index instanceof BlogEntity)) {
                return;
            }
            BlogEntity entity = (BlogEntity) index;
            switch (action) {
                case 100:
                    if (!AppHelper.isSystemAccount(entity.getUserid())) {
                        Intent intent = new Intent(getActivity(), UserInfoDetailActivity.class);
                        intent.putExtra("userid", entity.getUserid());
                        startActivity(intent);
                    }
                    break;
                case 101:
                    // The praise icon is passed only when pos is an ImageView, so otherwise no
                    // animation follows.
                    new PraiseTask(DynamicListFragment.this, entity, pos instanceof ImageView ? (ImageView) pos : null)
                            .execute(entity.getId());
                    break;
                case 102:
                    shareBlog(entity);
                    break;
                case 103:
                    // This uses the same gate as onItemClick. Here content must carry the row
                    // position as an Integer.
                    if (entity.getIsUploadSuccess() == 0 && !AppHelper.isSystemAccount(entity.getUserid())) {
                        Intent intent = new Intent(getActivity(), Dynamic_Details_Activity.class);
                        intent.putExtra("entity", entity);
                        intent.putExtra("position", (Integer) content);
                        intent.putExtra("indexOfShow", 1);
                        startActivity(intent);
                    }
                    break;
                case 104:
                    confirmDelete(entity);
                    break;
                case 105: {
                    // The resend request goes out as a broadcast with event tag 10 and the local
                    // id. The row is set to 1 at once, so it shows as unpublished until the list
                    // is updated.
                    Intent intent = new Intent(BroadcastActions.ACTION_BLOG_TASK);
                    intent.putExtra("event_tag", 10);
                    intent.putExtra("blogTaskId", entity.getLocalid());
                    ApplicationBase.appContext.sendBroadcast(intent);
                    entity.setIsUploadSuccess(1);
                    blogAdapter.notifyDataSetChanged();
                    break;
                }
                case 106:
                    playBlog(entity);
                    break;
                default:
                    break;
            }
        }

        // Rows use only the four-argument form, so this one does nothing.
        @Override
        public void onAction(int action, Object index) {
        }
    };

    private void shareBlog(BlogEntity entity) {
        ShareEntity shareEntity = entity.getShare();
        // A blog without share data cannot be shared, and the tap does nothing.
        if (shareEntity == null) {
            return;
        }
        shareEntity.setBlog_id(entity.getId());
        // The share screen reads its helper from a static field, so the field must be filled
        // before startActivity. A video blog shares its video URL and any other blog shares its
        // pictures.
        BlogShareView.shareCallback = new ShareHelper();
        BlogShareView.shareCallback.setSourceTag(entity.getUserid());
        BlogShareView.shareCallback.handleBlogEntity(entity);
        BlogShareView.shareCallback.setSourceName(DynamicListFragment.class.getName());
        if (!TextUtils.isEmpty(entity.getVideo_url())) {
            BlogShareView.shareCallback.setVideoUrl(entity.getVideo_url());
        } else {
            BlogShareView.shareCallback.setBlogImages(entity.getPictures());
        }
        Intent intent = new Intent(getActivity(), BlogShareView.class);
        intent.putExtra("fromView", "blog");
        intent.putExtra("blogEntity", shareEntity);
        startActivity(intent);
    }

    private void confirmDelete(BlogEntity entity) {
        deletingEntity = entity;
        CustomDialog dialog = new CustomDialog(getActivity());
        dialog.setTitle("温馨提示");
        dialog.setMessage("确定要删除此条动态吗");
        dialog.setCancelable(true);
        dialog.setButtonText("确定删除", "取消", null);
        dialog.setDialogListener(DialogEnum.DialogType.ok_cancel, new CustomDialog.DialogEventListener() {
            @Override
            public void EventActivated(DialogEnum.DialogPick pick, CustomDialog source, Object extra, Object extra2) {
                // Only OK sends the delete request. Cancel or dismiss leaves the list unchanged.
                if (DialogEnum.DialogPick.ok.equals(pick) && deletingEntity != null) {
                    new BlogResultAsyncTask(DynamicListFragment.this).executeTask(new String[]{deletingEntity.getId()});
                }
            }
        });
        dialog.show();
    }

    /**
     * A video opens in the player (the saved copy when there is one); a sound plays from its saved
     * copy, or is downloaded into the audio folder first (SoundDownloadCallback saves the path and
     * sends 2023).
     */
    private void playBlog(BlogEntity entity) {
        if (StringUtils2.isNotNullOrEmpty(entity.getVideo_url())) {
            // A saved copy of the video is used before the remote URL. The cover is the first
            // picture's large image, or an empty string when there are no pictures.
            String videoPath = PrefsStore.getVideoPath(entity.getId());
            String cover = entity.getPictures() != null && !entity.getPictures().isEmpty()
                    ? entity.getPictures().get(0).getLarge() : "";
            AppHelper.playBlogVideo(getActivity(), StringUtils2.isNotNullOrEmpty(videoPath) ? videoPath : entity.getVideo_url(),
                    entity.getId(), 1, cover);
            return;
        }
        // A saved sound plays at once through message 2023 with arg1 0. Without one, the sound is
        // downloaded into the audio folder under the name MediaManager takes from its URL. A blog
        // with neither does nothing.
        String playPath = PrefsStore.getAudioPath(entity.getId());
        if (StringUtils2.isNotNullOrEmpty(playPath)) {
            Message message = Message.obtain();
            message.what = 2023;
            message.arg1 = 0;
            message.obj = playPath;
            handler.sendMessage(message);
        } else if (StringUtils2.isNotNullOrEmpty(entity.getSound())) {
            String savePath = StorageManager.audioDir + "/" + MediaManager.getFileName(entity.getSound());
            DownloadManager2.downloadFile(entity.getSound(), savePath, new SoundDownloadCallback(this, entity, 0));
        }
    }

    /** The entries under "data" of a list reply with errno 0; null when it is none. */
    private List<BlogEntity> parseBlogs(String resultStr) {
        // There are three outcomes. Null comes from an empty, unparsable or non-zero-errno reply,
        // and the caller then keeps its rows; an empty list comes when "data" is missing;
        // otherwise the parsed entries are returned.
        if (StringUtils2.isNullOrEmpty(resultStr)) {
            return null;
        }
        JSONObject root = CommonUtils.parseJsonObject(resultStr, false);
        // The default of -1 makes a missing errno count as a failure.
        if (root == null || root.optInt("errno", -1) != 0) {
            return null;
        }
        JSONArray data = root.optJSONArray("data");
        if (data == null) {
            return new ArrayList<>();
        }
        try {
            // The array is turned back into a string and parsed by Gson against the list type from
            // the token. A Gson failure is logged and treated like a failed reply.
            return new Gson().fromJson(data.toString(), new BlogListTypeToken(this).getType());
        } catch (RuntimeException e) {
            AppLogs.logException(e);
            return null;
        }
    }

    /** Only the current user's own feed caches its first page; another user's feed is not cached. */
    private boolean ownFeed() {
        // TextUtils.equals gives true when both ids are null and false when only one is.
        return TextUtils.equals(userId, UserManager.getInstance().getUserId());
    }

    /** The tab's bottom tip under the list once it has entries. */
    private void updateFooter() {
        // Nothing is done once a footer exists, while the list is empty, or after the fragment is
        // detached.
        if (footerView != null || blogList.isEmpty() || getActivity() == null) {
            return;
        }
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_dynamic_list_footer, null);
        TextView bottomText = footerView.findViewById(R.id.tv_bottom);
        AfterBean afterBean = ApplicationBase.getAfterBean();
        // The tip comes from the tab config entry whose name equals typeName. With no match or no
        // config, the footer keeps its layout text.
        if (afterBean != null && afterBean.getBlog_tabs_config() != null) {
            for (AfterBean.BlogTab tab : afterBean.getBlog_tabs_config()) {
                if (typeName.equals(tab.getName())) {
                    bottomText.setText(CommonUtils.nullToEmpty(tab.getBottom_tips()));
                    break;
                }
            }
        }
        // The footer is added as not selectable and with null data, so taps on it never reach
        // onItemClick as a blog.
        getListView().getRefreshableView().addFooterView(footerView, null, false);
    }

    @Override
    public void onResult(int taskId, Map<String, Object> data) {
        if (taskId == 0) {
            loading = false;
            String resultStr = (String) data.get("resultStr");
            List<BlogEntity> blogs = parseBlogs(resultStr);
            // On a failed parse the rows and pageIndex stay as they were. The refresh indicator
            // below still completes, and loading is already cleared.
            if (blogs != null) {
                // Page 0 replaces the list and, for the own feed, overwrites the cached first
                // page, while later pages append. pageIndex then grows by the count received: 20
                // after a reload, 40 after the next full page, and unchanged after an empty page.
                if (pageIndex == 0) {
                    blogList.clear();
                    if (ownFeed()) {
                        PrefsStore.saveString("dynamic_list_" + typeName, resultStr);
                    }
                }
                blogList.addAll(blogs);
                pageIndex += blogs.size();
                blogAdapter.notifyDataSetChanged();
                updateFooter();
            }
            PullToRefreshListView listView = getListView();
            if (listView != null) {
                PullToRefreshListView.refreshState = 2;
                listView.onRefreshComplete();
            }
        } else if (taskId == 1000) {
            // the delete reply
            JSONObject root = CommonUtils.parseJsonObject((String) data.get("resultStr"), false);
            // The deleted blog is removed by id and pageIndex drops by one, so the next offset
            // matches a server list that is one entry shorter. For example, with 40 loaded and one
            // deleted, the next page starts at 39.
            if (root != null && root.optInt("errno", -1) == 0) {
                String blogId = (String) data.get("blogId");
                for (int i = 0; i < blogList.size(); i++) {
                    if (TextUtils.equals(blogId, blogList.get(i).getId())) {
                        blogList.remove(i);
                        if (pageIndex > 0) {
                            pageIndex--;
                        }
                        break;
                    }
                }
                blogAdapter.notifyDataSetChanged();
            } else if (root != null) {
                Message message = Message.obtain();
                message.what = 2;
                message.obj = root.optString("content");
                handler.sendMessage(message);
            }
        }
    }

    /** Praises a blog (blog_praises.php); on errno 0 the count goes up and the praise icon plays its animation. */
    private static class PraiseTask extends AsyncTask<String, Void, String> {
        private final DynamicListFragment fragment;
        private final BlogEntity entity;
        private final ImageView praiseView;

        PraiseTask(DynamicListFragment fragment, BlogEntity entity, ImageView praiseView) {
            this.fragment = fragment;
            this.entity = entity;
            this.praiseView = praiseView;
        }

        @Override
        protected String doInBackground(String... params) {
            HttpNet.HttpResult result = ApiRequests.getBlogPraises(params[0]);
            // Only a successful HTTP 200 body passes. Anything else becomes null, which
            // onPostExecute drops without a message.
            return result != null && result.success && result.code == 200 ? result.body : null;
        }

        @Override
        protected void onPostExecute(String body) {
            JSONObject root = CommonUtils.parseJsonObject(body, false);
            if (root == null) {
                return;
            }
            if (root.optInt("errno", -1) == 0) {
                // The count string is parsed, increased by one and stored back as a string, so "7"
                // becomes "8".
                entity.setPraises(String.valueOf(StringUtils2.parseIntSafe(entity.getPraises()) + 1));
                entity.setIs_praise("1");
                if (fragment.blogAdapter != null) {
                    fragment.blogAdapter.notifyDataSetChanged();
                }
                if (praiseView != null) {
                    // The animation is posted, so it runs from the icon's queue after this
                    // callback returns.
                    praiseView.post(new StartAnimationTask(fragment, praiseView));
                }
            } else {
                // A non-zero errno shows the server's content text through handler message 2.
                Message message = Message.obtain();
                message.what = 2;
                message.obj = root.optString("content");
                fragment.handler.sendMessage(message);
            }
        }
    }
}
