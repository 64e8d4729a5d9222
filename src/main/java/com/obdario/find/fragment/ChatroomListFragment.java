/*
 * Shows the chat rooms as a plain text list that is built in code, with no layout file.
 * onCreateView creates the list and its adapter, then starts RoomListTask with this fragment as
 * the callback. doAfterAscTask later replaces the adapter's rows with the rooms the task returns.
 */
package com.obdario.find.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obdario.callback.AscTaskCallback;
import com.obdario.chatroom.entity.ChatRoomEntity;
import com.obdario.chatroom.entity.RoomListBean;
import com.obdario.common.asynctask.RoomListTask;
import com.obdario.view.BaseFragment;
import com.rensavio.obdario.commonlibrary.bean.BaseBean;

import java.util.ArrayList;

/**
 * The online chat rooms (first 20, recommended list), one row per room with its name; a row
 * enters the room (ChatRoomItemClickListener).
 */
public class ChatroomListFragment extends BaseFragment implements AscTaskCallback {

    /**
     * Created in onCreateView and null before that, which doAfterAscTask checks.
     */
    private ArrayAdapter<ChatRoomEntity> adapter;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ListView listView = new ListView(getActivity());
        adapter = new ArrayAdapter<ChatRoomEntity>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<ChatRoomEntity>()) {
            @NonNull
            @Override
            public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
                // The stock row layout is a single TextView, so the cast holds. The room's name is
                // set here in place of the text the ArrayAdapter would fill in.
                TextView view = (TextView) super.getView(position, convertView, parent);
                ChatRoomEntity room = getItem(position);
                // A null room or a null name shows a blank row instead of throwing.
                view.setText(room == null || room.getName() == null ? "" : room.getName());
                return view;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new ChatRoomItemClickListener(this));
        // Runs again each time the view is created; the reply arrives later through
        // doAfterAscTask.
        new RoomListTask(this).execute("0", "20", "0");
        return listView;
    }

    @Override
    public void doAfterAscTask(BaseBean baseBean) {
        // Ignores replies of any other type, and any reply that arrives before the adapter exists.
        if (!(baseBean instanceof RoomListBean) || adapter == null) {
            return;
        }
        RoomListBean bean = (RoomListBean) baseBean;
        // The list is cleared first so that each reply replaces the old rows; a reply with null
        // data leaves the list empty.
        adapter.clear();
        if (bean.getData() != null) {
            adapter.addAll(bean.getData());
        }
        adapter.notifyDataSetChanged();
    }
}
