/*
 * Builds a horizontal strip of family member avatars and names from a member list that
 * FamilyPageAsyncTask fetches and reports back through onResult. setRoomId or loadMembers starts a
 * fetch. onResult parses the JSON reply into FamilyMember objects, and showMembers then replaces
 * the strip's children with one tappable item per member. A tap passes that member to the listener
 * set by setmCallback, so taps reach no one until a listener is set.
 */
package com.obdario.family.View;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.callback.ParamsCallback;
import com.obdario.control.listener.ExpressionClickListener;
import com.obdario.family.asynctask.FamilyPageAsyncTask;
import com.obdario.family.entity.FamilyMember;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The row of family members above a gift panel, to pick who receives the gift. Members come from
 * the family member list (patriarch, vice_patriarch, elder, member, in that order); a tap hands the
 * member to mCallback with code 100 (one member).
 */
public class FamilyGiftMemberView extends HorizontalScrollView implements ParamsCallback {
    /**
     * A role absent from data is skipped, so the strip closes up around it rather than leaving a
     * gap.
     */
    private static final String[] ROLES = {"patriarch", "vice_patriarch", "elder", "member"};
    private final LinearLayout memberLayout;
    private ExpressionClickListener mCallback;
    private String roomId;

    public FamilyGiftMemberView(Context context) {
        this(context, null);
    }

    public FamilyGiftMemberView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        // A HorizontalScrollView takes only one direct child, so every member item goes into this
        // inner horizontal layout.
        memberLayout = new LinearLayout(context);
        memberLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(memberLayout);
    }

    public void setmCallback(ExpressionClickListener callback) {
        this.mCallback = callback;
    }

    /** The members of a family room: the list is asked for in room mode. */
    public void setRoomId(String roomId) {
        this.roomId = roomId;
        if (roomId != null && !roomId.isEmpty()) {
            // A null or empty id only stores the field and starts no fetch, so the current strip
            // stays as it is.
            new FamilyPageAsyncTask(this, "room").execute(new String[]{roomId, "0", "1000", ""});
        }
    }

    /** The members of the family with the given id. */
    public void loadMembers(String familyId) {
        if (familyId != null && !familyId.isEmpty()) {
            // Takes the same arguments as the room fetch, but the task is built without the "room"
            // mode.
            new FamilyPageAsyncTask(this).execute(new String[]{familyId, "0", "1000", ""});
        }
    }

    @Override
    public void onResult(int code, Map<String, Object> map) {
        // The code argument is not read, so every reply is handled the same way from its
        // "resultStr" entry.
        String resultStr = map == null ? null : (String) map.get("resultStr");
        if (resultStr == null || resultStr.isEmpty()) {
            return;
        }
        try {
            JSONObject json = new JSONObject(resultStr);
            // A missing errno counts as -1, so only an explicit 0 goes on to parse members.
            if (json.optInt("errno", -1) != 0) {
                return;
            }
            // data arrives as a string that holds JSON, so it is parsed a second time.
            JSONObject data = new JSONObject(json.getString("data"));
            Gson gson = new Gson();
            List<FamilyMember> members = new ArrayList<>();
            for (String role : ROLES) {
                if (!data.has(role)) {
                    continue;
                }
                String roleData = data.getString(role);
                // The patriarch is a single object while every other role is an array, hence the
                // two Gson paths.
                if ("patriarch".equals(role)) {
                    members.add(gson.fromJson(roleData, FamilyMember.class));
                } else {
                    List<FamilyMember> list = gson.fromJson(roleData, new TypeToken<ArrayList<FamilyMember>>() {
                    }.getType());
                    if (list != null) {
                        members.addAll(list);
                    }
                }
            }
            showMembers(members);
        } catch (Exception e) {
            // Any parse error drops the whole reply: showMembers is never reached and the previous
            // strip stays.
            e.printStackTrace();
        }
    }

    private void showMembers(List<FamilyMember> members) {
        // The strip is cleared first so that a second load replaces it instead of appending to it.
        memberLayout.removeAllViews();
        float density = getResources().getDisplayMetrics().density;
        // Sizes are in dp: at density 3 the avatar is 120 px square, with 18 px padding on each
        // side.
        int size = (int) (40 * density);
        int padding = (int) (6 * density);
        for (final FamilyMember member : members) {
            // Gson can yield null elements from the arrays, and those get no item.
            if (member == null) {
                continue;
            }
            LinearLayout item = new LinearLayout(getContext());
            item.setOrientation(LinearLayout.VERTICAL);
            item.setGravity(Gravity.CENTER_HORIZONTAL);
            item.setPadding(padding, padding, padding, padding);
            ImageView avatar = new ImageView(getContext());
            item.addView(avatar, new LinearLayout.LayoutParams(size, size));
            // Without an avatar address the ImageView stays empty but keeps its 40 dp square.
            if (member.getAvatar() != null && !member.getAvatar().isEmpty()) {
                ImageLoader.getInstance().displayImage(member.getAvatar(), avatar);
            }
            TextView name = new TextView(getContext());
            name.setTextColor(Color.WHITE);
            name.setTextSize(11);
            name.setSingleLine(true);
            name.setText(member.getNickname());
            item.addView(name);
            item.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mCallback != null) {
                        // Because the loop variable is final, each item's listener hands over its
                        // own member object.
                        mCallback.onItemClick(100, member);
                    }
                }
            });
            memberLayout.addView(item);
        }
    }
}
