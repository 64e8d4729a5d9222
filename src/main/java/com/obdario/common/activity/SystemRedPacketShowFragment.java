/*
 * Builds a red card in code showing a close mark, the sender's avatar, the nickname and the
 * packet's content, all taken from the "redPacket" argument. The packet is read in onCreate, and
 * onCreateView fills the views only when it is present; without it, the card shows empty views.
 * The close mark pops the back stack, which in SystemRedPacketShowActyivity also ends the screen.
 */
package com.obdario.common.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.live.streaming.Fragment.ContentFragment;

/**
 * A system red packet shown over the live room (the fragment twin of SystemRedPacketShowActyivity):
 * the sender's avatar and name and the packet's words from the "redPacket" argument. Links of the
 * packet open through the room (urlHandler, set by setCallback); closing pops this page.
 */
public class SystemRedPacketShowFragment extends Fragment {
    /**
     * Only stored by setCallback; the code here does not read it.
     */
    ContentFragment urlHandler;
    private LiveRedPacket redPacket;

    public void setCallback(ContentFragment urlHandler) {
        this.urlHandler = urlHandler;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments the packet stays null, and the card is shown with empty name, text and
        // avatar.
        if (getArguments() != null) {
            redPacket = (LiveRedPacket) getArguments().getSerializable("redPacket");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        // The red background is parsed from a hex colour string.
        card.setBackgroundColor(Color.parseColor("#E8443A"));
        // A clickable card takes the taps on it, so they do not reach views underneath.
        card.setClickable(true);
        TextView closeButton = newText(22);
        closeButton.setText("\u00d7");
        card.addView(closeButton);
        ImageView avatarView = new ImageView(getActivity());
        // A 56 dp square: at density 2 the avatar is 112 by 112 px.
        int size = (int) (56 * getResources().getDisplayMetrics().density);
        card.addView(avatarView, new LinearLayout.LayoutParams(size, size));
        TextView nameText = newText(16);
        card.addView(nameText);
        TextView contentText = newText(14);
        card.addView(contentText);
        if (redPacket != null) {
            nameText.setText(redPacket.getNickname());
            contentText.setText(redPacket.getContent());
            // The avatar is only loaded for a non-empty address; otherwise the image view stays
            // blank.
            if (redPacket.getAvatar() != null && !redPacket.getAvatar().isEmpty()) {
                ImageLoader.getInstance().displayImage(redPacket.getAvatar(), avatarView);
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager is null once the fragment is detached, so the pop is skipped
                // then.
                if (getFragmentManager() != null) {
                    getFragmentManager().popBackStack();
                }
            }
        });
        return card;
    }

    /**
     * Gives white, centred text; the plain setTextSize call takes the size in sp.
     */
    private TextView newText(int sizeSp) {
        TextView text = new TextView(getActivity());
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        return text;
    }
}
