/*
 * Builds a bottom panel of text items in code. Most items hand an action code to the
 * ChatActionListener; for the anchor, one toggles the user's manager state through a
 * TypedResultTask whose answer returns in onResult. onCreate reads the ids and the state, and
 * onCreateView decides which items appear. onResult parses the answer, flips isControl, broadcasts
 * the change and closes with action 115. isControl is shared by the toggle, the action items and
 * onResult, so clicks after a successful toggle carry the new state.
 */
package com.obdario.live.Fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.AppHelper;
import com.obdario.broadcast.action.BroadcastActions;
import com.obdario.callback.ParamsCallback;
import com.obdario.common.interfaces.ChatActionListener;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;
import com.obdario.messaging.task.TypedResultTask;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.font.UserManager;

import org.json.JSONObject;

import java.util.Map;

/**
 * A manager's panel on a user of the live room (arguments liveUserId, livePlayerid the anchor,
 * iscontrol "1" when the user already is a manager). Ban, warn and kick out go to the room
 * (actions 112, 110, 111); the anchor also sets or cancels the user as manager (setcontrol,
 * then ROOM_CONTROL tells the room) and opens the manager list (114); cancel closes (115).
 */
public class LiveUserManagerFragment extends BaseFragment implements ParamsCallback {
    private String userId = "";
    private String anchorId = "";
    private String isControl = "0";
    private ChatActionListener chatActionListener;

    public void setChatActionListener(ChatActionListener chatActionListener) {
        this.chatActionListener = chatActionListener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // Missing ids become empty strings, and isControl keeps "0" unless a non-empty value
            // is given. Any value other than "1" is treated as not a manager.
            userId = CommonUtils.emptyIfNull(args.getString("liveUserId"));
            anchorId = CommonUtils.emptyIfNull(args.getString("livePlayerid"));
            if (StringUtils2.isNotNullOrEmpty(args.getString("iscontrol"))) {
                isControl = args.getString("iscontrol");
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        FrameLayout root = new FrameLayout(getActivity());
        LinearLayout panel = new LinearLayout(getActivity());
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setBackgroundColor(Color.WHITE);
        // Only when the signed-in user's id equals the anchor id do the toggle and the manager
        // list appear, above the four common items.
        if (anchorId.equals(UserManager.getInstance().getUserId())) {
            addItem(panel, "1".equals(isControl) ? "\u53d6\u6d88\u7ba1\u7406" : "\u8bbe\u4e3a\u7ba1\u7406", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The first parameter is the requested state, the opposite of isControl: "1"
                    // gives "0", anything else gives "1". The code 300 is what onResult checks
                    // before accepting the answer.
                    new TypedResultTask(LiveUserManagerFragment.this, 300)
                            .execute(new String[]{"1".equals(isControl) ? "0" : "1", userId});
                }
            });
            addItem(panel, "\u7ba1\u7406\u5217\u8868", action(114));
        }
        addItem(panel, "\u7981\u8a00", action(112));
        addItem(panel, "\u8b66\u544a", action(110));
        addItem(panel, "\u8e22\u51fa", action(111));
        addItem(panel, "\u53d6\u6d88", action(115));
        root.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        return root;
    }

    private void addItem(LinearLayout panel, String text, View.OnClickListener listener) {
        TextView item = new TextView(getActivity());
        // Padding is 14 dp truncated rather than rounded. For example, 36.75 px at density 2.625
        // becomes 36.
        int padding = (int) (14 * getResources().getDisplayMetrics().density);
        item.setPadding(padding, padding, padding, padding);
        item.setGravity(Gravity.CENTER);
        item.setTextSize(16);
        item.setTextColor(Color.parseColor("#333333"));
        item.setText(text);
        item.setOnClickListener(listener);
        panel.addView(item, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    /** Hands the action on the user to the room. */
    private View.OnClickListener action(final int type) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (chatActionListener != null) {
                    // userId and isControl are read when the item is clicked, not when the
                    // listener is built, so a toggle earlier in the panel's life is reflected.
                    chatActionListener.onAction(type, userId, isControl, null);
                }
            }
        };
    }

    @Override
    public void onResult(int code, Map<String, Object> result) {
        // Only answers tagged with code 300, the toggle's task, are handled here.
        if (code != 300) {
            return;
        }
        JSONObject json = CommonUtils.parseJsonObject((String) result.get("resultStr"), false);
        // When no JSON object comes back, nothing happens: no state change and no message.
        if (json == null) {
            return;
        }
        String content = json.optString("content");
        // optString makes a numeric errno 0 compare as "0" too. On success isControl flips, for
        // example from "0" to "1", before the broadcast reads it.
        if ("0".equals(json.optString("errno"))) {
            isControl = "1".equals(isControl) ? "0" : "1";
            Intent intent = new Intent(BroadcastActions.ROOM_CONTROL);
            intent.putExtra("control", isControl);
            intent.putExtra("index", 1);
            intent.putExtra("content", "1".equals(isControl) ? "\u88ab\u8bbe\u4e3a\u7ba1\u7406" : "\u88ab\u53d6\u6d88\u7ba1\u7406");
            ApplicationBase.instance.sendBroadcast(intent);
            if (chatActionListener != null) {
                // 115 is the same code the cancel item sends, so a successful toggle ends like a
                // cancel, passing along the new state.
                chatActionListener.onAction(115, userId, isControl, null);
            }
        }
        // The server's content is toasted whether the toggle succeeded or not, as long as it isn't
        // empty.
        if (StringUtils2.isNotNullOrEmpty(content)) {
            AppHelper.showToast(content);
        }
    }
}
