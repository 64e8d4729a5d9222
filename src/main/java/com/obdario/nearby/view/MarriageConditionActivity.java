package com.obdario.nearby.view;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdario.me.badge.SearchOptionsPicker;
import com.obdario.view.BaseFragmentActivity;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 择偶条件 popup over the nearby list: the age, height and income asked of a match, each changed
 * with its picker. A change is kept in the marriage conditions the nearby search reads
 * ("nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + user id, "min|max" ranges). On confirm the popup
 * shrinks away toward the list's search icon (iconLocation, asked for with nearby_EVENT_CODE_007).
 */
public class MarriageConditionActivity extends BaseFragmentActivity {

    /** Centre of the nearby list's search icon in window coordinates, set by the fate screens. */
    public static int[] iconLocation = new int[2];

    LinearLayout dialogLayout;
    /** The height picker's entries: "不限", then 150cm to 220cm. */
    final List<String> heightOptions = new ArrayList<>();
    private final Map<String, TextView> valueViews = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        heightOptions.add("不限");
        for (int i = 150; i < 221; i++) {
            heightOptions.add(i + "cm");
        }
        dialogLayout = new LinearLayout(this);
        dialogLayout.setOrientation(LinearLayout.VERTICAL);
        dialogLayout.setBackgroundColor(0xFFFFFFFF);
        JSONObject stored = storedConditions();
        addRow("年龄", "age", stored.optString("age"), v -> SearchOptionsPicker.getInstance()
                .showLinkedPickerWithUnlimitedAge(this, getWindow(), "", "", new AgeSelectListener(this)));
        addRow("身高", "height", stored.optString("height"), v -> SearchOptionsPicker.getInstance()
                .showLinkedPickerWithItems(this, getWindow(), "", "", heightOptions, new HeightSelectListener(this)));
        addRow("收入", "income", stored.optString("income"), v -> SearchOptionsPicker.getInstance()
                .showStringOptionPicker(this, getWindow(), "", new IncomeSelectListener(this)));
        TextView confirm = new TextView(this);
        confirm.setText("确定");
        confirm.setGravity(Gravity.CENTER);
        confirm.setOnClickListener(v -> {
            AnimatorSet set = new AnimatorSet();
            set.playTogether(ObjectAnimator.ofFloat(dialogLayout, "scaleX", 1f, 0.95f, 1f),
                    ObjectAnimator.ofFloat(dialogLayout, "scaleY", 1f, 0.95f, 1f));
            set.setDuration(200);
            set.addListener(new MarriageConditionAnimListener(this));
            set.start();
        });
        dialogLayout.addView(confirm, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setContentView(dialogLayout);
        // The fate screens answer with the search icon's centre in iconLocation.
        EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_007", ""));
    }

    private void addRow(String title, String key, String value, View.OnClickListener listener) {
        LinearLayout row = new LinearLayout(this);
        TextView titleView = new TextView(this);
        titleView.setText(title);
        TextView valueView = new TextView(this);
        valueView.setText(TextUtils.isEmpty(value) ? "未设置" : value);
        valueView.setGravity(Gravity.END);
        row.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        row.addView(valueView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f));
        row.setOnClickListener(listener);
        valueViews.put(key, valueView);
        dialogLayout.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    private static String conditionsKey() {
        return "nearby_KEY_MARRIAGE_CONDITIONS_NEARLIST_" + UserManager.getInstance().getUserId();
    }

    private static JSONObject storedConditions() {
        String json = PreferenceHelper.getInstance().getString(conditionsKey());
        try {
            return TextUtils.isEmpty(json) ? new JSONObject() : new JSONObject(json);
        } catch (JSONException e) {
            return new JSONObject();
        }
    }

    /** A picker chose a condition: its row shows value, and configValue is kept for the search. */
    static void updateCondition(MarriageConditionActivity activity, String key, String value, String configValue) {
        TextView valueView = activity.valueViews.get(key);
        if (valueView != null) {
            valueView.setText(value);
        }
        JSONObject conditions = storedConditions();
        try {
            conditions.put(key, configValue);
        } catch (JSONException e) {
            return;
        }
        PreferenceHelper.getInstance().putString(conditionsKey(), conditions.toString());
    }

    /** The value kept for a chosen entry of the condition key: the entry itself, "" for "不限". */
    String resolveConfigValue(String value, String key) {
        return value == null || "不限".equals(value) ? "" : value;
    }

    /** Shrinks the popup into the search icon (iconLocation), then closes. */
    void exitToIcon() {
        float dx = iconLocation[0] - (dialogLayout.getLeft() + dialogLayout.getWidth() / 2f);
        float dy = iconLocation[1] - (dialogLayout.getTop() + dialogLayout.getHeight() / 2f);
        dialogLayout.animate().translationX(dx).translationY(dy).scaleX(0f).scaleY(0f).setDuration(300)
                .withEndAction(() -> {
                    finish();
                    overridePendingTransition(0, 0);
                }).start();
    }
}
