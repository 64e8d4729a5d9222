/*
 * Shows each audience member as a 34 dp square avatar from its own copy of the list, rebinding the
 * image and click handler every time a view is drawn. Taps are forwarded to the ChatActionListener
 * only when one was given.
 */
package com.obdario.live.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The avatars of a live room's audience in a row. A tap on one reports action 101 with the user to
 * the listener (the room opens the user's card, or the visitors' panel for an entry without id).
 */
public class AudienceListAdapter extends BaseAdapter {
    private final Context context;
    /**
     * The adapter's own list, so later changes to the caller's list do not reach the adapter until
     * setData is called.
     */
    private final List<LiveUsersEntity> users = new ArrayList<>();
    private final ChatActionListener listener;

    public AudienceListAdapter(Context context, List<LiveUsersEntity> users, ChatActionListener listener) {
        this.context = context;
        this.listener = listener;
        if (users != null) {
            this.users.addAll(users);
        }
    }

    /** The audience to show (a copy is kept). */
    public void setData(List<LiveUsersEntity> users) {
        // The adapter is not notified here; the caller must call notifyDataSetChanged for the row
        // to redraw.
        this.users.clear();
        if (users != null) {
            this.users.addAll(users);
        }
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public LiveUsersEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Only an ImageView is reused; any other recycled view is replaced by a new one.
        ImageView avatarView = convertView instanceof ImageView ? (ImageView) convertView : new ImageView(context);
        // 34 dp in pixels, rounded: at density 3 this gives 102.
        int size = (int) (34 * context.getResources().getDisplayMetrics().density + 0.5f);
        avatarView.setLayoutParams(new LinearLayout.LayoutParams(size, size));
        avatarView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        final LiveUsersEntity user = users.get(position);
        // A null or empty avatar clears the picture, so a reused view does not keep the previous
        // user's face.
        if (user.getAvatar() != null && !user.getAvatar().isEmpty()) {
            ImageLoader.getInstance().displayImage(user.getAvatar(), avatarView);
        } else {
            avatarView.setImageDrawable(null);
        }
        // Set again on every bind so a reused view reports the user now at this position, not the
        // one it showed before.
        avatarView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener a tap does nothing.
                if (listener != null) {
                    listener.onAction(101, user, null, null);
                }
            }
        });
        return avatarView;
    }
}
