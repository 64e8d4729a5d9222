/*
 * Lists the recent conversations held by the host FriendsActivity, or a single placeholder row
 * when there are none, in a MultiTypeAdapter list. The rows are built once, when the root view is
 * first inflated, and the same view is reused after that. RecentContactsBinder can play audio, and
 * that playback is stopped whenever the fragment becomes invisible or is destroyed.
 */
package com.obdario.me.view.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.chat.entity.RecentMessage;
import com.obdario.me.model.binder.RecentContactsBinder;
import com.obdario.me.model.binder.RecentContactsEmptyBinder;
import com.obdario.me.view.activity.FriendsActivity;
import com.obdario.nearby.view.fragment.BaseLazyFragment;

import java.util.Collections;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class RecentContactsFragment extends BaseLazyFragment {
    private MultiTypeAdapter adapter;
    private RecentContactsBinder binder;
    private Items items = new Items();
    private RecyclerView recyclerView;
    /**
     * Chooses the translucent background color when true and white when false.
     */
    private boolean transparentBackground = true;

    @Override
    public void onLazyLoadVisible() {
    }

    @Override
    public void onLazyLoadInvisible() {
        // Stops audio playback when the fragment becomes invisible, so it does not keep playing.
        if (this.binder != null) {
            this.binder.stopPlayAudio();
        }
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only the first call builds and fills the view. A later call just detaches the kept view
        // from its old parent before returning it.
        if (this.rootView == null) {
            this.rootView = inflater.inflate(R.layout.fragment_recent_contacts, container, false);
            this.recyclerView = this.rootView.findViewById(R.id.recyclerView);
            this.adapter =new MultiTypeAdapter(this.items);
            this.binder = new RecentContactsBinder();
            this.adapter.register(RecentMessage.class,this.binder);
            // Registers a second binder so the placeholder bean can be shown in the same adapter
            // as the messages.
            this.adapter.register(RecentContactsEmptyBinder.RecentContactsEmptyBean.class,new RecentContactsEmptyBinder());
            this.recyclerView.setAdapter(this.adapter);
            if (this.transparentBackground) {
                this.rootView.setBackgroundColor(getResources().getColor(R.color.translucent_background));
            } else {
                this.rootView.setBackgroundColor(getResources().getColor(R.color.white));
            }
            this.items.clear();
            // Rows are added only when the host is a FriendsActivity. With any other host the list
            // stays empty, without even the placeholder.
            if (!(getActivity() == null || !(getActivity() instanceof FriendsActivity))) {
                List<RecentMessage> recentMessages = ((FriendsActivity) getActivity()).recentMessages;
                if (CommonUtils.isNotEmpty(recentMessages)) {
                    // Sorts the activity's own list in place, using RecentMessage's natural
                    // ordering.
                    Collections.sort(recentMessages);
                    for (RecentMessage recentMessage : recentMessages) {
                        // Clears the user info on each shared message object, which also changes
                        // the messages the activity holds.
                        recentMessage.setUserInfo(null);
                    }
                    this.items.addAll(recentMessages);
                } else {
                    // A null or empty message list gives exactly one placeholder row.
                    this.items.add(new RecentContactsEmptyBinder.RecentContactsEmptyBean());
                }
                this.adapter.notifyDataSetChanged();
            }
        } else {
            ViewGroup parent = (ViewGroup) this.rootView.getParent();
            if (parent != null) {
                parent.removeView(this.rootView);
            }
        }
        return this.rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (this.binder != null) {
            // Stops audio playback again on destroy, in case the fragment never became invisible
            // first.
            this.binder.stopPlayAudio();
        }
    }
}
