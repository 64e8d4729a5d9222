/*
 * Lists the online chat rooms, 20 per request from offset, with pulling allowed at both ends. Each
 * reply comes back in doAfterAscTask, which stops the refresh indicator. A reply for offset 0
 * replaces the rows, and any other reply appends to them. isLoading and offset are
 * package-visible, and FindListRefreshListener and ChatRoomItemClickListener both get the activity
 * itself. enterChatRoom copies a room's fields into extras for the chat room screen.
 */
package com.obdario.find.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.asynctask.RoomListTask;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshBase;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;
import com.obdario.view.BaseActivity;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/**
 * 发现: the online chat rooms, 20 a page (FindListRefreshListener pages and refreshes); a row
 * enters the room (ChatRoomItemClickListener).
 */
public class FindActivity extends BaseActivity implements AscTaskCallback {

    PullToRefreshListView refreshListView;
    /**
     * Set before the first load and cleared by any result, valid or not.
     */
    boolean isLoading;
    /**
     * The row offset sent as the first request argument. 0 replaces the list; for example, offset
     * 20 appends rows 21 to 40.
     */
    int offset = 0;
    private ArrayAdapter<ChatRoomEntity> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        refreshListView = new PullToRefreshListView(this);
        setContentView(refreshListView);
        adapter = new ArrayAdapter<ChatRoomEntity>(this, android.R.layout.simple_list_item_1, new ArrayList<ChatRoomEntity>()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The simple_list_item_1 layout is a single TextView, so the cast holds. The room
                // name replaces the default toString text, and a null name or room shows as empty.
                TextView view = (TextView) super.getView(position, convertView, parent);
                ChatRoomEntity room = getItem(position);
                view.setText(room == null || room.getName() == null ? "" : room.getName());
                return view;
            }
        };
        ListView listView = refreshListView.getRefreshableView();
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
        refreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        refreshListView.setOnRefreshListener(new FindListRefreshListener(this));
        isLoading = true;
        loadChatRoomList();
    }

    /** Loads the page at offset; offset 0 replaces the list. */
    void loadChatRoomList() {
        // The arguments are the offset, the page size "20" and "0", in that order.
        new RoomListTask(this).execute(String.valueOf(offset), "20", "0");
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        isLoading = false;
        // The indicator is stopped before the type check, so a failed or unexpected result still
        // ends the refresh.
        refreshListView.onRefreshComplete();
        if (!(baseBean instanceof RoomListBean)) {
            return;
        }
        RoomListBean bean = (RoomListBean) baseBean;
        if (offset == 0) {
            adapter.clear();
        }
        if (bean.getData() != null) {
            adapter.addAll(bean.getData());
        }
        adapter.notifyDataSetChanged();
    }

    /** Opens the chat room of a row. */
    void enterChatRoom(ChatRoomEntity room) {
        Intent intent = new Intent(this, ChatRoomChatActivity.class);
        intent.putExtra("pic_background", room.getBackgroud());
        intent.putExtra("chatroom_name", room.getName());
        // The tips extras are added only when the room has tips, and "count" only when it has
        // users. Otherwise those extras are simply absent.
        if (room.getTips() != null) {
            intent.putExtra("tips_time", room.getTips().getTime());
            intent.putExtra("tips_title", room.getTips().getTitle());
            intent.putExtra("tips_description", room.getTips().getDescription());
        }
        intent.putExtra("room_id", room.getRoom_id());
        intent.putExtra("key", room.getGroup_key());
        intent.putExtra("role", room.getRole());
        if (room.getUsers() != null) {
            intent.putExtra("count", room.getUsers().getCount());
        }
        intent.putExtra("inputmode", room.getInputmode());
        intent.putExtra("male_min_honor", room.getMale_min_honor());
        intent.putExtra("female_min_honor", room.getFemale_min_honor());
        startActivity(intent);
    }
}
