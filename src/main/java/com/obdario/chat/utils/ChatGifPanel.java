/*
 * Shows a horizontal strip of GIF results while the user types in the chat, and sends the picked
 * GIF as a message. onKeywordInput checks a server flag and a configured keyword list. On a match
 * it starts a ChatGifAsyncTask, shows the strip and arms hideTask on the shared handler for 10
 * seconds. updateData fills the list from outside and keeps the bean whose keyword names a clicked
 * GIF. Every visibility change goes through setPanelVisibility, so the activity always hears when
 * the strip is shown or hidden.
 */
package com.obdario.chat.utils;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.chat.asynctask.ChatGifAsyncTask;
import com.obdario.chat.entity.MessageExt;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.ChatGifBinder;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.FileDownloader;
import com.obdario.common.util.StorageManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.util.callback.ResultCallback;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import java.io.File;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class ChatGifPanel implements ChatGifBinder.ItemClickListener {

    private NewChatActivity activity;

    private RecyclerView recyclerView;

    private Items items = new Items();
    private MultiTypeAdapter adapter;

    private ChatGifBean gifBean;

    public ChatGifPanel(NewChatActivity activity) {
        this.activity = activity;
        recyclerView = this.activity.findViewById(R.id.recyclerView_gif);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this.activity);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        adapter = new MultiTypeAdapter(items);
        ChatGifBinder binder = new ChatGifBinder();
        binder.setItemClickListener(this);
        adapter.register(ChatGifBean.ChatGifDataBean.class, binder);
        recyclerView.addItemDecoration(CommItemDecoration.create(ApplicationBase.instance,
                0, DensityUtil.dp2px(ApplicationBase.instance, 4f)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollHideListener(this));

    }

    @Override
    public void OnItemClick(ChatGifBean.ChatGifDataBean chatGifDataBean) {
        // The name comes from the last data set that updateData accepted, not from the current
        // input, and is empty if none has been accepted yet.
        sendGif(gifBean == null ? "" : StringUtils2.emptyToDefault(gifBean.getKeyword()), chatGifDataBean);
    }

    public void hide() {
        setPanelVisibility(View.GONE);
    }

    public void cancelHide() {
        handler.removeCallbacks(hideTask);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public void updateData(ChatGifBean gifBean) {
        // A null or empty result list is ignored, so the old items and the old gifBean stay in
        // place.
        if (gifBean.getData() != null && gifBean.getData().size() > 0) {
            items.clear();
            items.addAll(gifBean.getData());
            adapter.notifyDataSetChanged();
            // Jumps back so a new result set is seen from its first item.
            recyclerView.scrollToPosition(0);
            this.gifBean = gifBean;
        }
    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the panel, so hideTask
     * runs there.
     */
    Handler handler = new Handler();
    HideRunnable hideTask = new HideRunnable();
    public void onKeywordInput(String keyword) {
        // The flag must equal "1" exactly; any other value hides the strip and returns before any
        // task is started.
        if (!"1".equals(ApplicationBase.getAfterBean().getSm_chat_enable())) {
            setPanelVisibility(View.GONE);
            return;
        }
        boolean supportKeyword = false;
        if (!TextUtils.isEmpty(keyword) && !TextUtils.isEmpty(NewChatActivity.chatUserId)
                && ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getGif_keyword() != null
                && ApplicationBase.getAfterBean().getGif_keyword().size() > 0) {
            // Only a whole-string match counts, because contains compares with equals: "hi"
            // matches only if the list holds "hi" itself.
            supportKeyword = ApplicationBase.getAfterBean().getGif_keyword().contains(keyword);
            if (supportKeyword) {
                new ChatGifAsyncTask(activity, keyword, NewChatActivity.chatUserId, "").executeTask(new String[0]);
            }
        }
        // Dropping the earlier timer makes each call restart the window: a match at 0 s and
        // another at 6 s hides at 16 s, not at 10 s.
        handler.removeCallbacks(hideTask);
        if (supportKeyword) {
            setPanelVisibility(View.VISIBLE);
            // hide the panel again after 10 seconds
            handler.postDelayed(hideTask, 10000);
        } else {
            setPanelVisibility(View.GONE);
        }
    }

    /**
     * GONE and INVISIBLE both count as hidden for the activity; only VISIBLE counts as shown.
     */
    private void setPanelVisibility(int visibility) {
        recyclerView.setVisibility(visibility);
        if (activity != null) {
            if (visibility == View.VISIBLE) {
                activity.onGifPanelShown();
            } else {
                activity.onGifPanelHidden();
            }
        }
    }

    public void sendGif(String keyword, ChatGifBean.ChatGifDataBean bean) {
        // Without an origin URL nothing is sent, and the strip and the input text stay as they
        // are.
        if (activity != null && bean.getOrigin() != null && !TextUtils.isEmpty(bean.getOrigin().getUrl())) {
            MessageExt messageExt = new MessageExt();
            messageExt.setWebp(bean.getOrigin().getUrl());
            messageExt.setImage_type(1);
            messageExt.setWebp_name(StringUtils2.emptyToDefault(keyword));

            // With a still image, the message is sent only after the download reports a non-empty
            // local path, and the file's size goes with it. Without one, it is sent at once with
            // an empty path and size 0.
            if (bean.getStill() != null && !TextUtils.isEmpty(bean.getStill().getUrl())) {
                FileDownloader downloader = new FileDownloader(bean.getStill().getUrl(), new ResultCallback() {
                    @Override
                    public void onStatus(int i) {

                    }

                    @Override
                    public void onProgress(int i) {

                    }

                    @Override
                    public void onResult(String s) {
                        if (!TextUtils.isEmpty(s)) {
                            activity.sendMessage("", 1, s, new File(s).length(), null, messageExt);
                        }
                    }
                }, true);
                // The file name is the current time in milliseconds inside imagesDir.
                downloader.setFilePath(StorageManager.imagesDir + System.currentTimeMillis());
                downloader.startDownloadAsync();
            } else {
                activity.sendMessage("", 1, "", 0L, null, messageExt);
            }
            // The timer is cancelled, the strip hidden and the input cleared at once, before any
            // download finishes.
            handler.removeCallbacks(hideTask);
            setPanelVisibility(View.GONE);
            activity.getInputEditText().setText("");
        }
    }

    /**
     * The delayed task that onKeywordInput posts. It only hides the strip.
     */
    class HideRunnable implements Runnable {
        @Override
        public void run() {
            setPanelVisibility(View.GONE);
        }
    }
}
