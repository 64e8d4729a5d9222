/*
 * Binds a profile label card: a title row and a nested list of ClazzTagBean chips in a flow
 * layout, drawn by LabelBinderNew3 and limited to the bean's line count. Each holder owns its own
 * adapter and Items list, which bind refills from the bean. A tap on the owner's card in editable
 * mode inside UserInfoDetailActivity branches on the title. The my-label title runs
 * UserExtConfTask when the network is up, and any other title is handed to the activity's
 * rightBtnClick.
 */
package com.obdario.nearby.model.binder.userinfo;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.toast.ToastUtils;
import com.seldalia.jinzuan.R;
import com.obdario.common.asynctask.UserExtConfTask;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.util.StringUtils2;
import com.obdario.common.view.NestedRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.bean.ClazzTagBean;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.nearby.view.userinfoview.UserinfoItemTitleView3;
import com.obdario.network.api.NetworkUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class UserinfoLabelBinder3 extends me.drakeet.multitype.ItemViewBinder<UserinfoLabelBinder3.UserinfoLabelBean, UserinfoLabelBinder3.ViewHolder> implements  View.OnClickListener{

    private boolean readOnly;
    Context context;

    public UserinfoLabelBinder3(boolean readOnly) {
        this.readOnly=readOnly;
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rel_label:
                // All three conditions must hold; the bean arrives through the container tag set
                // in bind.
                if (!readOnly && view.getTag() instanceof UserinfoLabelBean && view.getContext() instanceof UserInfoDetailActivity) {
                    UserinfoLabelBean labelBean = (UserinfoLabelBean) view.getTag();
                    UserInfoDetailActivity activity = (UserInfoDetailActivity) view.getContext();
                    if (labelBean.isSelf()) {
                        // The title string doubles as the card's kind, so titles must match the
                        // constants in UserinfoLabelBean exactly.
                        if(UserinfoLabelBean.MY_LABEL.equals(labelBean.getTitle())){
                            if (NetworkUtil.isNetworkAvailable()) {
                                // The callback gets the raw labels, the type and the owner flag
                                // captured at tap time.
                                UserExtConfTask task = new UserExtConfTask(new LabelTaskCallback(this, labelBean.getLabels(),labelBean.getType(), labelBean.isSelf()));
                                task.executeTask(new String[0]);
                            }else {
                                // Without network a toast is shown and no task runs.
                                ToastUtils.show("网络异常，请稍后再试");
                            }
                        }else {
                            activity.rightBtnClick(labelBean.getTitle());
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onBindViewHolder(ViewHolder holder, UserinfoLabelBean item) {
        holder.labelLayout.setTag(item);
        holder.titleView.setData(StringUtils2.emptyToDefault(item.getTitle()));

        // The owner in editable mode sees the arrow, plus the fill-in prompt only when there are
        // no tags.
        if (item.isSelf() && !readOnly) {
            holder.titleView.setShowEnter(true);

            if (DisplayUtils.isNotEmpty(item.getClazzTagBeans())) {
                holder.titleView.setRightText("");
            }else {
                holder.titleView.setRightText("去完善");
            }
        } else {
            holder.titleView.setShowEnter(false);
            holder.titleView.setRightText("");
        }

        // showLines defaults to Integer.MAX_VALUE, which leaves the flow layout effectively
        // unlimited.
        holder.layoutManager.setMaxLines(item.getShowLines());

        if (DisplayUtils.isNotEmpty(item.getClazzTagBeans())) {
            holder.recyclerView.setVisibility(View.VISIBLE);
            // The adapter was built around this same Items instance, so the list is refilled in
            // place and then redrawn in full.
            holder.items.clear();
            holder.items.addAll(item.getClazzTagBeans());
            holder.adapter.notifyDataSetChanged();
        } else {
            holder.recyclerView.setVisibility(View.GONE);
        }

        if (item.isShowBottomLine()) {
            holder.lineView.setVisibility(View.VISIBLE);
        } else {
            holder.lineView.setVisibility(View.GONE);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view=inflater.inflate(R.layout.item_userinfoheader_label3, parent, false);
        if (view != null) {
            context = view.getContext();
        }
        return new ViewHolder(view);
    }

    public class ViewHolder extends RecyclerView.ViewHolder{

        UserinfoItemTitleView3 titleView;
        RelativeLayout labelLayout;
        NestedRecyclerView recyclerView;
        private View lineView;
        FlowLayoutManager layoutManager=new FlowLayoutManager();
        private MultiTypeAdapter adapter;
        private Items items=new Items();

        ViewHolder(View itemView) {
            super(itemView);
            titleView=itemView.findViewById(R.id.userinfoItemTitleView);
            labelLayout=itemView.findViewById(R.id.rel_label);
            labelLayout.setOnClickListener(UserinfoLabelBinder3.this);
            recyclerView=itemView.findViewById(R.id.nestedRecyclerView);
            lineView=itemView.findViewById(R.id.lineView);

            // Nested scrolling is off, so the chips do not scroll on their own inside the outer
            // list.
            recyclerView.setNestedScrollingEnabled(false);
            // Spacing between chips is 11dp from the vertical decoration and 10dp from the
            // horizontal one, converted with the application context.
            recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DensityUtil.dip2px(ApplicationBase.instance, 11)));
            recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DensityUtil.dip2px(ApplicationBase.instance, 10)));
            adapter=new MultiTypeAdapter(items);
            adapter.register(ClazzTagBean.class,new LabelBinderNew3());
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setAdapter(adapter);
        }
    }

    public static class UserinfoLabelBean extends UserinfoBase implements Serializable {
        public static final String BASEINFO="基本信息";
        public static final String HOBBY="兴趣爱好";
        public static final String MY_LABEL="我的标签";

        /**
         * No line limit unless a caller sets one.
         */
        private int showLines=Integer.MAX_VALUE;
        /**
         * Raw list handed unchanged to the label task callback.
         */
        private List labels;
        private List<ClazzTagBean> clazzTagBeans=new ArrayList<>();

        private int type;
        private boolean isSelf;//是否是本人信息

        public List<ClazzTagBean> getClazzTagBeans() {
            return clazzTagBeans;
        }

        public List getLabels() {
            return labels;
        }

        public int getShowLines() {
            return showLines;
        }

        public int getType() {
            return type;
        }

        public boolean isSelf() {
            return isSelf;
        }

        /**
         * Copies into the bean's own list, so later changes to the caller's list do not show here;
         * a null argument throws from addAll.
         */
        public void setClazzTagBeans(List<ClazzTagBean> clazzTagBeans) {
            this.clazzTagBeans.clear();
            this.clazzTagBeans.addAll(clazzTagBeans);
        }

        public void setLabels(List labels) {
            this.labels = labels;
        }

        public void setSelf(boolean self) {
            isSelf = self;
        }

        public void setShowLines(int showLines) {
            this.showLines = showLines;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
