/*
 * Shows a task-center list built from an untyped list that mixes title, spacer, footer and task
 * beans, and chooses each row type from the bean's class. Each task row's button stores its Task
 * in the view tag and uses the adapter itself as its click listener. onClick then recovers the
 * task, opens its tag through DeepLinkHandler, and reports the same tag to an optional
 * OnTaskActionListener. The footer's bottom padding uses a navigation bar height read once in the
 * constructor.
 */
package com.obdario.nearby.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.action.DeepLinkHandler;
import com.obdario.common.util.CommonUtils2;
import com.obdario.common.util.DensityUtil;
import com.obdario.nearby.model.bean.TaskCenterBean;

import java.util.List;

public class TaskCenterAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
                                    implements View.OnClickListener {

    private Context context;
    /**
     * Raw list of beans. Any element that is not a Title, Space or Footer gets view type 0, the
     * task row.
     */
    private List items;
    /**
     * Navigation bar height, read once at construction and added to the footer's bottom padding.
     */
    private int topInset;

    /**
     * Optional. It is called only after a deep link has been handled for a task with a non-blank
     * tag.
     */
    private OnTaskActionListener listener;

    /**
     * Callback for the host screen. It receives the tag string of the task whose button was
     * tapped.
     */
    public interface OnTaskActionListener {
        void onTaskAction(String tag);
    }

    public TaskCenterAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
        this.topInset = CommonUtils2.getNavigationBarHeight(context);
    }

    public void setListener(OnTaskActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the fallback, so an unknown bean gets the task layout.
        if(items == null) return 0;
        Object item = items.get(position);
        if(item instanceof TaskCenterBean.Title) {
            return 1;
        }else if(item instanceof TaskCenterBean.Space) {
            return 2;
        }else if (item instanceof TaskCenterBean.Footer) {
            return 3;
        }
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        Object item = items.get(position);
        switch (type) {
            case 0:
                // Type 0 also covers beans that are not Task, so the class is checked again here.
                // Such rows are left with the layout's defaults.
                if (item instanceof TaskCenterBean.Task) {
                    if (holder instanceof ItemViewHolder) {
                        TaskCenterBean.Task task = (TaskCenterBean.Task) item;
                        ItemViewHolder h = (ItemViewHolder) holder;
                        h.rewardView.setText(CommonUtils.emptyIfNull(task.getReward_desc()));
                        h.subtitleView.setText(CommonUtils.emptyIfNull(task.getSubtitle()));
                        h.button.setText(CommonUtils.emptyIfNull(task.getBtn_txt()));
                        // Only the string "1" disables the button and gives it the grey
                        // background. Any other status, including null, leaves it enabled with the
                        // gradient. Both branches set the state, so a recycled holder never keeps
                        // the old one.
                        if("1".equals(task.getBtn_status())) {// 已任务
                            h.button.setEnabled(false);
                            h.button.setBackgroundResource(R.drawable.common_shape_cccccc_90);
                        }else{
                            h.button.setEnabled(true);
                            h.button.setBackgroundResource(R.drawable.common_gradient_ff7b17_ff0e68_radius_90_bg);
                        }
                        // The tag carries the task to onClick, which is shared by every task
                        // button in the list.
                        h.button.setTag(item);
                        h.button.setOnClickListener(this);
                    }
                }
                break;
            case 1:
                if(item instanceof TaskCenterBean.Title && holder instanceof TitleViewHolder) {
                    TaskCenterBean.Title title = (TaskCenterBean.Title)item;
                    TitleViewHolder h = (TitleViewHolder)holder;
                    h.titleView.setText(title.getTitle());
                    // The tip text and its background are shown together only for a non-blank tip
                    // and hidden otherwise, so a recycled holder does not keep an old tip.
                    if(CommonUtils.isNotBlank(title.getTip())) {
                        h.tipBackground.setVisibility(View.VISIBLE);
                        h.tipView.setVisibility(View.VISIBLE);
                        h.tipView.setText(title.getTip());
                    }else{
                        h.tipBackground.setVisibility(View.GONE);
                        h.tipView.setVisibility(View.GONE);
                    }
                }
                break;
            case 2:
            case 3:
                // 什么都不处理
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View view) {
        // The id and tag checks let only task buttons bound in onBindViewHolder reach the deep
        // link.
        if(view.getId() == R.id.btn_go && view.getTag() instanceof TaskCenterBean.Task) {
            TaskCenterBean.Task task = (TaskCenterBean.Task)view.getTag();
            // A null context or a blank tag ends the tap with neither the deep link nor the
            // listener call.
            if(context == null || !CommonUtils.isNotBlank(task.getTag())) return;

            DeepLinkHandler.handleUrl(task.getTag(), context);
            if (listener != null) {
                listener.onTaskAction(task.getTag());
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                View itemView0 = LayoutInflater.from(context).inflate(R.layout.item_task_center_title, parent, false);
                holder = new TitleViewHolder(itemView0);
                break;
            case 2:
                View itemView1 = LayoutInflater.from(context).inflate(R.layout.item_task_center_space, parent, false);
                holder = new SpaceViewHolder(itemView1);
                break;
            case 3:
                View itemView2 = LayoutInflater.from(context).inflate(R.layout.item_task_center_footer, parent, false);
                // The bottom padding is the dp2px result for 35 plus the stored bar height. For
                // example, if dp2px returns 105 and the bar is 126, the padding is 231.
                itemView2.setPadding(0, 0, 0, DensityUtil.dp2px(context, 35.0F) + this.topInset);
                holder = new FooterViewHolder(itemView2);
                break;
            // Type 0 and any unexpected type both inflate the task layout.
            case 0:
            default:
                View itemView = LayoutInflater.from(context).inflate(R.layout.item_task_center, parent, false);
                holder = new ItemViewHolder(itemView);
                break;
        }
        return holder;
    }

    /**
     * Holds the section title, the tip text and the tip's background view; the last two are shown
     * or hidden together.
     */
    public static class TitleViewHolder extends RecyclerView.ViewHolder {

        private TextView titleView;
        private TextView tipView;
        private View tipBackground;

        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleView = (TextView)itemView.findViewById(R.id.tv_title);
            tipView = (TextView)itemView.findViewById(R.id.tv_tip);
            tipBackground = itemView.findViewById(R.id.view_tv_tip_bg);
        }
    }

    /**
     * The button found by id btn_go is the view whose id onClick checks.
     */
    public static class ItemViewHolder extends RecyclerView.ViewHolder {

        private TextView subtitleView;
        private TextView rewardView;
        private TextView button;

        public ItemViewHolder(@NonNull View itemView) {
            super(itemView);
            subtitleView = (TextView)itemView.findViewById(R.id.tv_subtitle);
            rewardView = (TextView)itemView.findViewById(R.id.tv_reward);
            button = (TextView)itemView.findViewById(R.id.btn_go);
        }
    }

    /**
     * Spacer rows bind nothing, so their holder keeps no view references.
     */
    public static class SpaceViewHolder extends RecyclerView.ViewHolder {
        public SpaceViewHolder(@NonNull View itemView) {
            super(itemView);

        }
    }
    /**
     * Footer rows bind nothing either; their only setup is the padding applied when the holder is
     * created.
     */
    public static class FooterViewHolder extends RecyclerView.ViewHolder {
        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
