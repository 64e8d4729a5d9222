/*
 * Shows a horizontal strip of GIF stickers under the chat input when the typed text matches a
 * configured keyword, and sends a tapped GIF as a webp image message. updateVisibility checks the
 * room setting and the keyword list, starts a ChatGifAsyncTask for matching text and shows the
 * strip. updateGifs fills the list and keeps the bean whose keyword labels later sends. A tapped
 * item goes through OnItemClick to sendGif. The shared handler and hideTask hide the strip 10
 * seconds after it is shown, and ScrollListener cancels and re-posts that same task while the user
 * scrolls.
 */
package com.obdario.chat.gif;

import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.asynctask.ChatGifAsyncTask;
import com.obdario.chat.model.bean.ChatGifBean;
import com.obdario.chat.model.binder.ChatGifBinder;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 聊天室GIF表情面板
 */
public class ChatGifPanel implements ChatGifBinder.ItemClickListener {
    private MultiTypeAdapter adapter;
    private RecyclerView recyclerView;
    private Items items = new Items();

    private ChatRoomChatActivity activity;
    /**
     * The last bean that replaced the list; its keyword labels a sent GIF. It stays null until the
     * first non-empty update.
     */
    private ChatGifBean gifBean;

    /**
     * The activity's layout must already be inflated, because recyclerView_gif is looked up at
     * once and set up here as a horizontal list backed by items.
     */
    public ChatGifPanel(ChatRoomChatActivity activity) {
        this.activity = activity;
        recyclerView = activity.findViewById(R.id.recyclerView_gif);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this.activity);
        mLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        recyclerView.setLayoutManager(mLayoutManager);
        adapter = new MultiTypeAdapter(items);
        ChatGifBinder binder = new ChatGifBinder();
        binder.setItemClickListener(this);
        adapter.register(ChatGifBean.ChatGifDataBean.class, binder);
        recyclerView.addItemDecoration(CommItemDecoration.createDecoration(ApplicationBase.instance, RecyclerView.HORIZONTAL, DensityUtil.dp2px(ApplicationBase.instance, 4)));
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new ScrollListener(this));
    }

    /**
     * 表情图item点击回调
     *
     * @param data
     */
    @Override
    public void OnItemClick(ChatGifBean.ChatGifDataBean data) {
        // Before any bean has been loaded, the label is an empty string; after that it is the
        // keyword of the last loaded bean, passed through StringUtils2.emptyToDefault.
        sendGif(gifBean != null ? StringUtils2.emptyToDefault(gifBean.getKeyword()) : "", data);
    }

    /**
     * Null or empty data is ignored, so the previous GIFs and gifBean stay in place. Otherwise the
     * list is replaced, redrawn and scrolled back to its first item.
     */
    public void updateGifs(ChatGifBean gifBean) {
        if (gifBean.getData() != null && gifBean.getData().size() > 0) {
            items.clear();
            items.addAll(gifBean.getData());
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
            this.gifBean = gifBean;
        }
    }

    /**
     * Hides the strip when it runs. The handler posts it, and ScrollListener reaches it through
     * these package-visible fields.
     */
    class HideRunnable implements Runnable {
        @Override
        public void run() {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * The no-argument Handler binds to the Looper of the constructing thread, so the panel must be
     * built on a thread that has one, such as the main thread.
     */
    Handler handler = new Handler();
    HideRunnable hideTask = new HideRunnable();

    /**
     * Called with the current input text. The strip shows only when the room setting equals "1",
     * the activity has a room id and the text equals a whole keyword in the configured list. For
     * example, a keyword "hi" matches the text "hi" but not "hi there".
     */
    public void updateVisibility(String text) {
        // With the setting off, the strip hides at once and no keyword check or request is made.
        if (!"1".equals(ApplicationBase.getAfterBean().getSm_room_enable())) {
            recyclerView.setVisibility(View.GONE);
            return;
        }
        boolean isShow = !TextUtils.isEmpty(text) && !TextUtils.isEmpty(activity.roomId) && ApplicationBase.getAfterBean() != null && ApplicationBase.getAfterBean().getGif_keyword() != null && ApplicationBase.getAfterBean().getGif_keyword().size() > 0 && ApplicationBase.getAfterBean().getGif_keyword().contains(text);
        if(isShow){
            new ChatGifAsyncTask(activity, text, "", activity.roomId).executeTask();
        }
        // Any pending hide is cancelled before deciding, so each matching call restarts the full
        // 10-second window instead of adding a second hide.
        handler.removeCallbacks(hideTask);
        if(isShow){
            recyclerView.setVisibility(View.VISIBLE);
            // 10000 ms is 10 seconds after the strip is shown.
            handler.postDelayed(hideTask, 10000);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
    }

    /**
     * Sends only when the GIF has a non-empty origin URL. The label is the keyword in brackets:
     * keyword "hi" gives "[hi]". After sending, the pending hide is dropped, the strip is hidden
     * and the input text is cleared.
     */
    public void sendGif(String words, ChatGifBean.ChatGifDataBean data) {
        if (activity != null && data.getOrigin() != null && !TextUtils.isEmpty(data.getOrigin().getUrl())) {
            activity.sendWebpImage("[" + StringUtils2.emptyToDefault(words) + "]", data.getOrigin().getUrl());
            handler.removeCallbacks(hideTask);
            recyclerView.setVisibility(View.GONE);
            activity.inputEditText.setText("");
        }
    }

    /**
     * Hides at once but leaves any posted hideTask queued; when that task runs later, it only sets
     * GONE again.
     */
    public void hide() {
        recyclerView.setVisibility(View.GONE);
    }
}
