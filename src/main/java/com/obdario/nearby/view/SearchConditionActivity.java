package com.obdario.nearby.view;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.event.EventMessage;
import com.rensavio.obdario.commonlibrary.event.EventPublisher;
import com.rensavio.obdario.commonlibrary.font.UserManager;
import com.rensavio.obdario.commonlibrary.manager.PreferenceHelper;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.StringUtils2;
import com.obdario.nearby.model.SearchConditionListData;
import com.obdario.nearby.model.SearchConditionPopupData;
import com.obdario.nearby.model.binder.SearchConditionBinder;
import com.obdario.view.BaseObdaRioActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * The search-condition popup of the nearby list's new-user guide (SearchConditionPopupData as
 * "data"): the age and height ranges of the saved search conditions, each on a two-ended seek bar
 * (SearchConditionBinder). Save writes the chosen ranges into the search conditions
 * ("min|max", the whole range: no condition) and tells the nearby list (nearby_EVENT_CODE_004);
 * confirm opens the guide's link, or without one answers RESULT_OK, and closes.
 */
public class SearchConditionActivity extends BaseObdaRioActivity {

    SearchConditionPopupData config;
    private final List<Object> items = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_condition);
        config = (SearchConditionPopupData) getIntent().getSerializableExtra("data");

        TextView titleView = findViewById(R.id.tv_title);
        if (config != null) {
            titleView.setText(CommonUtils.emptyIfNull(config.getTitle()));
        }
        findViewById(R.id.iv_close).setOnClickListener(new SearchConditionCloseListener(this));
        findViewById(R.id.tv_refresh).setOnClickListener(new SearchConditionRefreshListener(this));
        findViewById(R.id.tv_confirm).setOnClickListener(new SearchConditionConfirmListener(this));

        HashMap<String, String> condition = CommonUtils2.getSearchCondition();
        String ageLimit = PreferenceHelper.getInstance().getStringOr("key_search_age_limit_" + UserManager.getInstance().getUserId(), "18|80");
        items.add(rangeItem(SearchConditionListData.KEY_AGE, "年龄", condition.get(SearchConditionListData.KEY_AGE), ageLimit, "岁"));
        items.add(rangeItem(SearchConditionListData.KEY_HEIGHT, "身高", condition.get(SearchConditionListData.KEY_HEIGHT), "150|200", "cm"));

        MultiTypeAdapter adapter = new MultiTypeAdapter(items);
        adapter.register(SearchConditionListData.class, new SearchConditionBinder());
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    /**
     * A range condition from its saved "min|max" value within the bounds "min|max"; no value
     * chooses the whole range, which reads "不限".
     */
    private SearchConditionListData rangeItem(String key, String title, String value, String bounds, String unit) {
        String[] limits = bounds.split("\\|");
        int defMin = StringUtils2.parseIntSafe(limits[0]);
        int defMax = limits.length > 1 ? StringUtils2.parseIntSafe(limits[1]) : defMin;
        int min = defMin;
        int max = defMax;
        String name = "不限";
        if (CommonUtils.isNotBlank(value) && value.contains("|")) {
            String[] values = value.split("\\|");
            if (values.length >= 2) {
                min = StringUtils2.parseIntSafe(values[0]);
                max = StringUtils2.parseIntSafe(values[1]);
                if (min != defMin || max != defMax) {
                    name = min == max ? min + unit : min + "-" + max + unit;
                }
            }
        }
        return new SearchConditionListData(key, title, name, max, min, defMax, defMin, unit);
    }

    /** Writes the chosen ranges into the saved search conditions and tells the nearby list. */
    void saveSearchCondition() {
        HashMap<String, String> condition = CommonUtils2.getSearchCondition();
        for (Object item : items) {
            SearchConditionListData data = (SearchConditionListData) item;
            int min = data.getMinValue();
            int max = data.getMaxValue();
            if ((min == -1 && max == -1) || (min == data.getDefMin() && max == data.getDefMax())) {
                condition.remove(data.getKey());
            } else {
                condition.put(data.getKey(), min + "|" + max);
            }
        }
        CommonUtils2.saveSearchCondition(condition);
        EventPublisher.getInstance().sendEvent(new EventMessage<>("nearby_EVENT_CODE_004", null));
    }
}
