package com.obdario.more.view.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.obdario.view.model.bean.OccupationBean;
import com.obdario.view.model.binder.OccupationOneBinder;
import com.obdario.view.model.binder.OccupationTwoBinder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

/**
 * Two-level job picker: the job groups of the occupation.json asset on the left, the jobs of the
 * picked group on the right. Picking a job hands its name to the JobSelectListener; "不限" (any)
 * stands for the group itself.
 */
public class ViewMiddle extends LinearLayout {

    /** Receives the picked job name. */
    public interface JobSelectListener {
        void onSelected(String selectJobResult);
    }

    private JobSelectListener jobSelectListener;
    private final Items groupItems = new Items();
    private final Items jobItems = new Items();
    private final MultiTypeAdapter groupAdapter = new MultiTypeAdapter(groupItems);
    private final MultiTypeAdapter jobAdapter = new MultiTypeAdapter(jobItems);
    private String selectedGroup = "";

    public ViewMiddle(Context context) {
        this(context, null);
    }

    public ViewMiddle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        RecyclerView groupList = new RecyclerView(context);
        groupList.setLayoutManager(new LinearLayoutManager(context));
        OccupationOneBinder groupBinder = new OccupationOneBinder();
        groupBinder.setOnItemClickListener(occupationBean -> showJobs(occupationBean));
        groupAdapter.register(OccupationBean.class, groupBinder);
        groupList.setAdapter(groupAdapter);
        addView(groupList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        RecyclerView jobList = new RecyclerView(context);
        jobList.setLayoutManager(new LinearLayoutManager(context));
        OccupationTwoBinder jobBinder = new OccupationTwoBinder();
        jobBinder.setOnItemClickListener(job -> {
            String result = "不限".equals(job) ? selectedGroup : job;
            if (jobSelectListener != null) {
                jobSelectListener.onSelected(result);
            }
        });
        jobAdapter.register(String.class, jobBinder);
        jobList.setAdapter(jobAdapter);
        addView(jobList, new LayoutParams(0, LayoutParams.MATCH_PARENT, 2));

        List<OccupationBean> groups = readGroups(context);
        if (!groups.isEmpty()) {
            groups.get(0).setSelected(true);
            groupItems.addAll(groups);
            showJobs(groups.get(0));
        }
    }

    public void setJobSelectListener(JobSelectListener jobSelectListener) {
        this.jobSelectListener = jobSelectListener;
    }

    private void showJobs(OccupationBean group) {
        selectedGroup = group.getName();
        jobItems.clear();
        if (group.getData() != null) {
            jobItems.addAll(group.getData());
        }
        groupAdapter.notifyDataSetChanged();
        jobAdapter.notifyDataSetChanged();
    }

    /** The groups of the occupation.json asset; none when it can't be read. */
    private static List<OccupationBean> readGroups(Context context) {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("occupation.json"), "UTF-8"))) {
            for (String line; (line = reader.readLine()) != null; ) {
                builder.append(line);
            }
        } catch (IOException e) {
            return new ArrayList<>();
        }
        List<OccupationBean> groups = new Gson().fromJson(builder.toString(), new TypeToken<ArrayList<OccupationBean>>() {
        }.getType());
        return groups == null ? new ArrayList<>() : groups;
    }
}
