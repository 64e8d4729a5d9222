/*
 * Builds the anchor's PK setup panel in code and starts the PK with a request. The setters store
 * the opponent, gift and duration and redraw the three rows through showChoices, which does
 * nothing until the view exists. onCreateView calls it once at the end, so choices made earlier
 * show up. Tapping a row asks the room listener for a choice, passing a null value; the start
 * button sends the room, opponent id and minutes to the server. On a zero errno the panel either
 * closes, or on the streaming screen first shows the server's content in a tips dialog.
 */
package com.obdario.live.Fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.live.entity.LiveRoomInfo;
import com.obdario.live.entity.LiveUsersEntity;
import com.obdario.live.entity.PKGiftEntity;
import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.LiveTipsFragmentDialog;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;

import app.log.AppUtils;

/**
 * The anchor's panel for starting a PK: the opponent (picked from the PK applications, action
 * 1000), the PK gift (action 1002) and the duration (action 1004), each chosen in the room's lists
 * that report back through the setters, and a start button. A started PK closes the panel; on the
 * streaming screen the anchor is first told that the mic link ends (PKTipsListener).
 */
public class GiftPKFragment extends BaseFragment {
    private LiveRoomInfo roomInfo;
    private ChatActionListener chatActionListener;
    private String roomId = "";
    /**
     * The room the PK is created in when set; otherwise roomId is used.
     */
    private String pkRoomId = "";
    private LiveUsersEntity pkUser;
    private PKGiftEntity pkGift;
    /**
     * The duration text as chosen and shown; only its digits go into the request.
     */
    private String pkDuration = "";
    private TextView userText;
    private TextView giftText;
    private TextView durationText;

    public void setRoomInfo(LiveRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
    }

    public void setChatActionListener(ChatActionListener chatActionListener) {
        this.chatActionListener = chatActionListener;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setPkRoomId(String pkRoomId) {
        this.pkRoomId = pkRoomId;
    }

    public void setPkUser(LiveUsersEntity pkUser) {
        this.pkUser = pkUser;
        showChoices();
    }

    public void setPkGift(PKGiftEntity pkGift) {
        this.pkGift = pkGift;
        showChoices();
    }

    public void setPkDuration(String pkDuration) {
        this.pkDuration = pkDuration;
        showChoices();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // 16 dp in pixels: with a density of 2.0 the padding is 32 px on each side.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        panel.setPadding(padding, padding, padding, padding);
        // A clickable panel consumes touches on its own empty area, so they are not passed to the
        // views beneath.
        panel.setClickable(true);
        userText = addRow(panel, 1000);
        giftText = addRow(panel, 1002);
        durationText = addRow(panel, 1004);
        Button startButton = new Button(getActivity());
        startButton.setText("\u5f00\u59cbPK");
        panel.addView(startButton);
        startButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPk();
            }
        });
        showChoices();
        LinearLayout root = new LinearLayout(getActivity());
        // The full-width panel sits at the bottom of the root, whose height is set by the
        // container.
        root.setGravity(Gravity.BOTTOM);
        root.addView(panel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return root;
    }

    /**
     * Each row reports only its action code, with a null value; the choice itself comes back
     * through setPkUser, setPkGift or setPkDuration.
     */
    private TextView addRow(LinearLayout panel, final int action) {
        TextView row = new TextView(getActivity());
        row.setTextColor(Color.BLACK);
        row.setPadding(0, 20, 0, 20);
        row.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatActionListener != null) {
                    chatActionListener.onAction(action, null);
                }
            }
        });
        panel.addView(row);
        return row;
    }

    /**
     * userText is null before onCreateView, and all three rows are created together, so checking
     * one covers the others. The rows show the opponent's nickname, a fixed marker once any gift
     * is set, and the duration text as it is.
     */
    private void showChoices() {
        if (userText == null) {
            return;
        }
        userText.setText("\u5bf9\u624b\uff1a" + (pkUser != null ? pkUser.getNickname() : ""));
        giftText.setText("PK\u793c\u7269\uff1a" + (pkGift != null ? "\u2714" : ""));
        durationText.setText("\u65f6\u957f\uff1a" + pkDuration);
    }

    /** Minutes in a duration like "10分钟". */
    private static String minutesOf(String duration) {
        // Every non-digit is dropped: "15 min" gives "15", and null or a text with no digits gives
        // "0".
        String digits = duration == null ? "" : duration.replaceAll("[^0-9]", "");
        return digits.isEmpty() ? "0" : digits;
    }

    private void startPk() {
        // Without an opponent id nothing is sent; the gift is not checked here and is not part of
        // the request.
        if (pkUser == null || StringUtils2.isNullOrEmpty(pkUser.getUserid())) {
            return;
        }
        // pkRoomId wins when set, otherwise the anchor's own room id.
        final String room = StringUtils2.isNullOrEmpty(pkRoomId) ? roomId : pkRoomId;
        new AsyncTask<String, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... params) {
                // params are the room, the opponent id and the minutes; the last three arguments
                // are sent empty.
                HttpNet.HttpResult result = ApiRequests.createPk(params[0], params[1], params[2], "", "", "");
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
                // A failed request, a missing or non-zero errno (read as -1 when absent) or a
                // detached fragment ends here silently, and the panel stays open.
                if (getActivity() == null || answer == null || answer.optInt("errno", -1) != 0) {
                    return;
                }
                // On the streaming screen the panel is not closed here; PKTipsListener receives
                // this fragment so it can act on the anchor's answer to the tip.
                if (getActivity() instanceof CapStreamingActivity) {
                    LiveTipsFragmentDialog tips = AppUtils.createTipsDialog("", answer.optString("content"), "\u53d6\u6d88", "\u786e\u5b9a");
                    tips.setTipDialogListener(new PKTipsListener(GiftPKFragment.this));
                    tips.show(getActivity().getSupportFragmentManager().beginTransaction(), "LiveTipsFragmentDialog");
                } else {
                    hidePanel();
                }
            }
        }.execute(room, pkUser.getUserid(), minutesOf(pkDuration));
    }

    /** Closes the panel. */
    void hidePanel() {
        // Without a fragment manager the fragment is not attached and there is nothing to remove.
        // commitAllowingStateLoss lets the removal go through even after the activity saved its
        // state, where commit would throw.
        if (getFragmentManager() != null) {
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}
