/*
 * Backs a ListView of daily tasks. getView reuses rows through a TaskViewHolder stored as the
 * view's tag. It fills the name and coin button, styles the row from the task's numeric status,
 * and wires the button to report claimable tasks. The report goes to the ChatActionListener given
 * at construction. The task list is held by reference and swapped by setTasks without any change
 * notification, so the caller must refresh the list itself.
 */
package com.obdario.more.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.seldalia.jinzuan.R;
import com.obdario.control.util.StringUtil2;
import com.obdario.more.entity.Task;

import java.util.ArrayList;
import java.util.List;

/**
 * 每日任务 adapter
 */

public class TaskAdapter extends BaseAdapter {

    /**
     * Used only to get a LayoutInflater when a new row view is created.
     */
    private Context context;
    private List<Task> tasks = new ArrayList<Task>();
    /**
     * Receives action code 100 with the tapped Task when a claimable task's button is pressed.
     */
    com.obdario.common.interfaces.ChatActionListener listener;

    public TaskAdapter(Context context, List<Task> list, com.obdario.common.interfaces.ChatActionListener listener) {
        this.context = context;
        // Replaces the empty default list. A null list here makes getCount throw
        // NullPointerException.
        this.tasks = list;
        this.listener = listener;
    }

    /**
     * Only swaps the reference. The ListView keeps showing old rows until the caller calls
     * notifyDataSetChanged.
     */
    public void setTasks(List<Task> tasks) {
        this.tasks = tasks;
    }

    @Override
    public int getCount() {
        return tasks.size();
    }

    @Override
    public Object getItem(int position) {
        return tasks.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TaskViewHolder holder;
        final Task task = tasks.get(position);
        // A null convertView means a fresh row. Views are looked up once and cached in the tag,
        // and the else branch reuses that cache.
        if (convertView == null) {
            holder = new TaskViewHolder();
            // Inflating with a null parent means the row root's layout_ attributes are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_daily_task_item, null);
            RelativeLayout rl_daily_task = (RelativeLayout) convertView.findViewById(R.id.rl_daily_task);
            holder.nameView = (TextView) convertView.findViewById(R.id.tv_name);
            holder.goldcoinButton = (Button) convertView.findViewById(R.id.btn_goldcoin);
            holder.finishIcon = (ImageView) convertView.findViewById(R.id.iv_finish_get);
            convertView.setTag(holder);
        } else {
            holder = (TaskViewHolder) convertView.getTag();
        }
        if (task != null) {
            if (!StringUtil2.isEmpty(task.getName())) {
                holder.nameView.setText(task.getName());
            } else {
                holder.nameView.setText("");
            }
            if (!StringUtil2.isEmpty(task.getGoldcoin())) {
                holder.goldcoinButton.setText(task.getGoldcoin());
            } else {
                // A missing reward shows "0金币" instead of leaving the recycled row's previous
                // text.
                holder.goldcoinButton.setText("0金币");
            }
            // The status string must parse as an integer, or parseInt throws
            // NumberFormatException. Values other than 1, 2 and 3 leave the row's earlier styling
            // unchanged.
            if (!StringUtil2.isEmpty(task.getStatus())) {
                // Status 1 is claimable: the button is enabled with the finish background, and its
                // background is forced fully opaque.
                if (Integer.parseInt(task.getStatus()) == 1) {
                    holder.finishIcon.setVisibility(View.GONE);
                    holder.goldcoinButton.setEnabled(true);
                    holder.nameView.setTextColor(Color.parseColor("#000000"));
                    holder.goldcoinButton.setBackgroundResource(R.drawable.finish_task_bg);
                    holder.goldcoinButton.getBackground().setAlpha(255);
                } else if (2 == Integer.parseInt(task.getStatus())) {
                    holder.finishIcon.setVisibility(View.GONE);
                    holder.goldcoinButton.setEnabled(false);
                    holder.nameView.setTextColor(Color.parseColor("#000000"));
                    holder.goldcoinButton.setBackgroundResource(R.drawable.ms_prices_button_grey);
                } else if (3 == Integer.parseInt(task.getStatus())) {
                    holder.finishIcon.setVisibility(View.VISIBLE);
                    holder.nameView.setTextColor(Color.parseColor("#888888"));
                    holder.goldcoinButton.setEnabled(false);
                    holder.goldcoinButton.setBackgroundResource(R.drawable.ms_gold_coins_button_get);
                }
            }

        }
        // A final copy lets the listener created below reach this row's holder.
        final TaskViewHolder finalHolder = holder;
        // The listener is replaced on every bind, so it always refers to the task at this row's
        // current position.
        holder.goldcoinButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (v.getId() == R.id.btn_goldcoin) {
                    if (finalHolder.goldcoinButton.isEnabled()) {
                        // A tap reports only when the button is enabled and the raw status string
                        // is exactly "1".
                        if ("1".equals(task.getStatus())) {
                            listener.onAction(100, task);
                        }
                    }
                }
            }
        });
        return convertView;
    }

    /**
     * Caches one row's name text, reward button and finished icon so reused rows skip
     * findViewById.
     */
    public class TaskViewHolder {
        public TextView nameView;
        public Button goldcoinButton;
        public ImageView finishIcon;
    }
}
