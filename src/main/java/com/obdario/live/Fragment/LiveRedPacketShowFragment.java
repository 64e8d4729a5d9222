/*
 * Builds the packet card in code from the LiveRedPacket in the arguments, and lets the user open
 * it through ApiRequests.openPackets on a background task. onCreate reads the packet, the room id
 * and showIndex. onCreateView builds the card, fills it from the packet and wires three taps.
 * openPacket runs the request, then swaps the open button for the result text and the details
 * link. openButton, resultText and detailLink are fields because openPacket's callback changes
 * them after the view is built.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.entity.LiveRedPacket;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;

/**
 * A red packet of the live room to grab: the sender's avatar and name, the packet's words and an
 * "open" button. Opening asks the server; the amount won (or the server's words when nothing was
 * won) then shows with a link to who grabbed the packet. The room hears through PANEL_CONTROL:
 * index 4 shows the packet's details, index 9 closes this page (with "showindex" when it replaced
 * another packet).
 */
public class LiveRedPacketShowFragment extends BaseFragment {
    private LiveRedPacket redPacket;
    private String roomId;
    private int showIndex;
    private TextView resultText;
    private Button openButton;
    private TextView detailLink;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // roomid is read with getSerializable and cast to String, so it must have been stored
            // as a String. A missing key leaves redPacket or roomId null. showIndex falls back to
            // 0.
            redPacket = (LiveRedPacket) args.getSerializable("redPacket");
            roomId = (String) args.getSerializable("roomid");
            showIndex = args.getInt("showindex", 0);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout card = new LinearLayout(getActivity());
        card.setOrientation(LinearLayout.VERTICAL);
        card.setGravity(Gravity.CENTER_HORIZONTAL);
        card.setBackgroundColor(Color.parseColor("#E8443A"));
        int padding = dp(20);
        card.setPadding(padding, padding, padding, padding);
        // The card takes its own taps, so touches on its empty areas don't fall through to what
        // lies behind it.
        card.setClickable(true);

        TextView closeButton = new TextView(getActivity());
        closeButton.setText("\u00d7");
        closeButton.setTextColor(Color.WHITE);
        closeButton.setTextSize(22);
        LinearLayout.LayoutParams closeParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        closeParams.gravity = Gravity.END;
        card.addView(closeButton, closeParams);

        ImageView avatarView = new ImageView(getActivity());
        card.addView(avatarView, new LinearLayout.LayoutParams(dp(56), dp(56)));
        TextView nameText = newText(16);
        card.addView(nameText);
        TextView contentText = newText(14);
        card.addView(contentText);
        // resultText and detailLink start hidden. Only an answer in openPacket makes them visible,
        // and openButton goes away at the same time.
        resultText = newText(20);
        resultText.setVisibility(View.GONE);
        card.addView(resultText);
        openButton = new Button(getActivity());
        openButton.setText("\u5f00");
        card.addView(openButton, new LinearLayout.LayoutParams(dp(80), dp(80)));
        detailLink = newText(13);
        detailLink.setText("\u67e5\u770b\u9886\u53d6\u8be6\u60c5");
        detailLink.setVisibility(View.GONE);
        card.addView(detailLink);

        // With no packet the card shows empty texts and no avatar, and openPacket refuses to run.
        if (redPacket != null) {
            nameText.setText(redPacket.getNickname());
            contentText.setText(redPacket.getContent());
            // The avatar is loaded only for a non-empty URL; otherwise the image view stays blank.
            if (redPacket.getAvatar() != null && !redPacket.getAvatar().isEmpty()) {
                ImageLoader.getInstance().displayImage(redPacket.getAvatar(), avatarView);
            }
        }
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BroadcastActions.PANEL_CONTROL);
                intent.putExtra("index", 9);
                // showIndex goes back with the close request, 0 when the arguments had none.
                intent.putExtra("showindex", showIndex);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        openButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openPacket();
            }
        });
        detailLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BroadcastActions.PANEL_CONTROL);
                intent.putExtra("index", 4);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        return card;
    }

    private TextView newText(int sizeSp) {
        TextView text = new TextView(getActivity());
        text.setTextColor(Color.WHITE);
        text.setTextSize(sizeSp);
        text.setGravity(Gravity.CENTER);
        return text;
    }

    /**
     * Converts dp to px, rounding to nearest. For example, at density 2.625, 20 gives 52.5 + 0.5 =
     * 53.0, cast to 53.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Asks the server to open the packet for this user and shows what came of it. */
    private void openPacket() {
        if (redPacket == null) {
            return;
        }
        // Disabling the button before the request keeps a second tap from sending another open
        // while this one runs.
        openButton.setEnabled(false);
        new AsyncTask<String, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... params) {
                // The packet id arrives as params[0]. roomId is read from the field on the
                // background thread and sent as an empty string when null.
                HttpNet.HttpResult result = ApiRequests.openPackets(params[0], "1", "live", roomId != null ? roomId : "");
                // Any failed request, non-200 status, missing body or body that isn't a JSON
                // object yields null.
                if (result == null || !result.success || result.code != 200 || result.body == null) {
                    return null;
                }
                try {
                    return new JSONObject(result.body);
                } catch (Exception e) {
                    return null;
                }
            }

            @Override
            protected void onPostExecute(JSONObject answer) {
                // If the fragment was detached while the request ran, the answer is dropped
                // without touching the views.
                if (getActivity() == null) {
                    return;
                }
                if (answer == null) {
                    // On failure the button is enabled again so the user can retry, and nothing
                    // else changes on the card.
                    openButton.setEnabled(true);
                    return;
                }
                openButton.setVisibility(View.GONE);
                resultText.setVisibility(View.VISIBLE);
                detailLink.setVisibility(View.VISIBLE);
                // optInt with fallback -1 sends a missing or non-numeric errno to the else branch;
                // a string "0" still reads as 0. For example, errno 0 with goldnum 88 shows 88,
                // while errno 1 shows the server's content.
                if (answer != null && answer.optInt("errno", -1) == 0) {
                    resultText.setText(answer.optString("goldnum"));
                } else {
                    resultText.setText(answer != null ? answer.optString("content") : "");
                }
            }
        }.execute(redPacket.getPacketsid());
    }

    @Override
    public void onFragmentVisible(boolean visible) {
    }
}
