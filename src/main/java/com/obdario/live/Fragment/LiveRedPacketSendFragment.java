/*
 * Builds the red-packet send panel in code and posts the entered packet to the server on a
 * background task. onCreate reads the room id and origin from the arguments. onCreateView builds
 * the three inputs and wires the send button, the records link and a keyboard-height provider on
 * the root view. sendPacket gathers the inputs, calls ApiRequests.sendPackets off the main thread
 * and broadcasts the outcome. Each input writes its index into focusIndex when it gains focus, and
 * placePanel re-anchors the panel inside the root FrameLayout.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;

import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.control.init.ApplicationBase;
import com.obdario.live.keyboard.KeyboardHeightProvider;
import com.obdario.network.api.ApiRequests;
import com.obdario.network.api.HttpNet;

import org.json.JSONObject;

/**
 * Sending a red packet into the live room: the total coins, the number of packets and the words
 * that go with it, a send button and a link to the room's packet records. The panel sits at the
 * bottom and moves to the middle while the keyboard shows. The room hears through PANEL_CONTROL:
 * index 2 after sending (with the server's words as "content"), index 5 to open the records.
 */
public class LiveRedPacketSendFragment extends BaseFragment {
    /** Which input had the focus when the keyboard went away: 0 amount, 1 count, 2 words. */
    int focusIndex;
    EditText amountInput;
    EditText countInput;
    EditText wishInput;
    private LinearLayout panel;
    private String roomId;
    private String comeFrom;
    private KeyboardHeightProvider keyboardProvider;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments both values stay null, and sendPacket then sends empty strings in
        // their place.
        Bundle args = getArguments();
        if (args != null) {
            roomId = args.getString("liveRoomId");
            comeFrom = args.getString("putpackets_comefrom");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        int padding = dp(16);
        panel.setPadding(padding, padding, padding, padding);
        // A clickable panel takes taps on its own empty areas, so they don't reach whatever lies
        // underneath it.
        panel.setClickable(true);
        // Both number inputs use TYPE_CLASS_NUMBER, so the keyboard offers digits only. The hint
        // of the third input doubles as the default words in sendPacket.
        amountInput = newInput("\u7ea2\u5305\u91d1\u5e01\u603b\u6570", InputType.TYPE_CLASS_NUMBER, 0);
        countInput = newInput("\u7ea2\u5305\u4e2a\u6570", InputType.TYPE_CLASS_NUMBER, 1);
        wishInput = newInput("\u606d\u559c\u53d1\u8d22\uff0c\u5927\u5409\u5927\u5229", InputType.TYPE_CLASS_TEXT, 2);
        panel.addView(amountInput);
        panel.addView(countInput);
        panel.addView(wishInput);
        Button sendButton = new Button(getActivity());
        sendButton.setText("\u585e\u94b1\u8fdb\u7ea2\u5305");
        panel.addView(sendButton);
        TextView recordLink = new TextView(getActivity());
        recordLink.setText("\u7ea2\u5305\u8bb0\u5f55");
        recordLink.setGravity(Gravity.CENTER);
        panel.addView(recordLink);
        // Gravity BOTTOM is the resting place. These FrameLayout params are the ones placePanel
        // later casts and edits.
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendPacket();
            }
        });
        recordLink.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(BroadcastActions.PANEL_CONTROL);
                intent.putExtra("index", 5);
                ApplicationBase.instance.sendBroadcast(intent);
            }
        });
        // A new provider is made on every onCreateView, so a recreated view watches its own new
        // root.
        keyboardProvider = new KeyboardHeightProvider(root);
        keyboardProvider.setKeyboardListener(new RedPacketSendListener(this));
        return root;
    }

    private EditText newInput(String hint, int inputType, final int index) {
        EditText input = new EditText(getActivity());
        input.setHint(hint);
        input.setInputType(inputType);
        // Focus is only recorded on gain and never cleared on loss, so focusIndex keeps the last
        // input that held focus.
        input.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    focusIndex = index;
                }
            }
        });
        return input;
    }

    /**
     * Converts dp to px, rounding to nearest. For example, at density 3.5, 16 gives 56 + 0.5 =
     * 56.5, which the cast cuts to 56.
     */
    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Places the panel with the given gravity, offset from the bottom by offset px. */
    void placePanel(int gravity, int offset) {
        // Before onCreateView has built the panel there is nothing to move, so the call does
        // nothing.
        if (panel == null) {
            return;
        }
        // The cast holds because onCreateView added the panel to a FrameLayout with
        // FrameLayout.LayoutParams. setLayoutParams is needed so the changed gravity and margin
        // trigger a new layout.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) panel.getLayoutParams();
        params.gravity = gravity;
        params.bottomMargin = offset;
        panel.setLayoutParams(params);
    }

    /** Sends the packet as entered; the room is told of the server's answer. */
    private void sendPacket() {
        final String amount = amountInput.getText().toString().trim();
        final String count = countInput.getText().toString().trim();
        String wish = wishInput.getText().toString().trim();
        // A missing amount or count stops here silently, with no request and no message. The text
        // isn't checked to be a positive number.
        if (amount.isEmpty() || count.isEmpty()) {
            return;
        }
        if (wish.isEmpty()) {
            // Empty words fall back to the hint text set in onCreateView, so the server gets the
            // hint's words instead of an empty string.
            wish = wishInput.getHint().toString();
        }
        // The five strings go in the order sendPackets takes them: room id, amount, count, words,
        // origin. A null room id or origin is sent as an empty string.
        new AsyncTask<String, Void, JSONObject>() {
            @Override
            protected JSONObject doInBackground(String... params) {
                HttpNet.HttpResult result = ApiRequests.sendPackets(params[0], params[1], params[2], params[3], params[4]);
                // A null result, a failed call, any status other than 200, a missing body or a
                // body that isn't a JSON object all end as null. onPostExecute turns null into the
                // failure toast.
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
                if (answer == null) {
                    // The toast uses the application context, so it doesn't depend on the fragment
                    // still being attached.
                    Toast.makeText(ApplicationBase.instance, "\u7ea2\u5305\u53d1\u9001\u5931\u8d25", Toast.LENGTH_SHORT).show();
                    return;
                }
                Intent intent = new Intent(BroadcastActions.PANEL_CONTROL);
                intent.putExtra("index", 2);
                // Any answer that parsed as JSON counts as sent. optString gives an empty string
                // when the answer has no content.
                intent.putExtra("content", answer != null ? answer.optString("content") : "");
                ApplicationBase.instance.sendBroadcast(intent);
            }
        }.execute(roomId != null ? roomId : "", amount, count, wish, comeFrom != null ? comeFrom : "");
    }

    @Override
    public void onFragmentVisible(boolean visible) {
    }
}
