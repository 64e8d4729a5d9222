/*
 * Shows a list of labels in a flow-wrapped RecyclerView below a clickable header area. The
 * constructor inflates the layout, adds two spacing decorations, sets a FlowLayoutManager and
 * registers a LabelBinder for String items in a MultiTypeAdapter backed by items. A click on
 * tagsLayout reads that view's tag as an id string and hands it to a hosting
 * UserInfoDetailActivity, calling either rightBtnClick or openUserBaseInfo depending on
 * rightBtnMode. getLayoutHeight places the divider once the header has been laid out.
 */
package com.obdario.me.view.view;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seldalia.jinzuan.R;
import com.obdario.common.util.DensityUtil;
import com.obdario.common.util.layout.FlowLayoutManager;
import com.obdario.common.view.NestedBaseRecyclerView;
import com.obdario.common.view.decoration.CommItemDecoration;
import com.obdario.control.init.ApplicationBase;
import com.obdario.me.model.binder.LabelBinder;
import com.obdario.nearby.view.UserInfoDetailActivity;
import com.obdario.view.activity.UserBaseInfoActivity;

import me.drakeet.multitype.Items;
import me.drakeet.multitype.MultiTypeAdapter;

public class LabelsView extends FrameLayout implements View.OnClickListener {

    /**
     * Kept so onClick can reach the hosting activity.
     */
    private Context context;

    private RelativeLayout tagsLayout;//标签布局

    private View divider;//分割线

    /**
     * Defaults to false, so clicks go to openUserBaseInfo unless it is set.
     */
    private boolean rightBtnMode;

    private NestedBaseRecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * This list is given to the adapter's constructor; the adapter draws whatever items holds.
     */
    private Items items = new Items();

    LabelBinder labelBinder;

    /**
     * Created with the field so setShowLines works right after construction.
     */
    FlowLayoutManager flowLayoutManager = new FlowLayoutManager();


    public LabelsView(@NonNull Context context) {
        this(context, null);
    }

    public LabelsView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LabelsView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;

        LayoutInflater.from(context).inflate(R.layout.tags_view, this);

        tagsLayout = findViewById(R.id.rel_tags);
        tagsLayout.setOnClickListener(this);
        divider = findViewById(R.id.view_divider);
        TextView tvLabelTag = findViewById(R.id.tv_label_tag);
        ImageView ivNext = findViewById(R.id.iv_next);
        TextView tv_label = findViewById(R.id.tv_label);
        recyclerView = findViewById(R.id.recyclerView);
        // Adds gaps of 10dp and 9dp, converted with the application context rather than the view's
        // context.
        recyclerView.addItemDecoration(CommItemDecoration.createVertical(ApplicationBase.instance, 0, DensityUtil.dp2px(ApplicationBase.instance, 10f)));
        recyclerView.addItemDecoration(CommItemDecoration.createHorizontal(ApplicationBase.instance, 0, DensityUtil.dp2px(ApplicationBase.instance, 9f)));
        recyclerView.setLayoutManager(flowLayoutManager);

        adapter = new MultiTypeAdapter(items);

        labelBinder = new LabelBinder();
        // Each String in items is drawn by labelBinder; no binder is registered for any other item
        // type.
        adapter.register(String.class, labelBinder);


        recyclerView.setAdapter(adapter);
    }

    /**
     * 设置标签的总显示行数
     * @param showLines 显示的行数
     */
    public void setShowLines(int showLines){
        // Passes the limit straight to the layout manager, which decides which labels fit.
        flowLayoutManager.setMaxLines(showLines);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        // Only the rel_tags id is handled; clicks on any other view do nothing.
        if (i == R.id.rel_tags) {
            // The cast needs the tag to be a String or null; any other type throws
            // ClassCastException.
            String idStr = (String) tagsLayout.getTag(); //获取tag值
            new Intent(context, UserBaseInfoActivity.class);
            if (rightBtnMode) {
                // The call is made only when the stored context is a UserInfoDetailActivity;
                // otherwise the click does nothing.
                if (null != context && context instanceof UserInfoDetailActivity) {
                    ((UserInfoDetailActivity) context).rightBtnClick(idStr);
                }
            } else {
                if (null != context && context instanceof UserInfoDetailActivity) {
                    ((UserInfoDetailActivity) context).openUserBaseInfo(idStr);
                }
            }
        }
    }

    // 布局完成后将分割线放到标签布局底部
    private void getLayoutHeight() {
        // Global layout can fire many times, so the listener waits for a height above zero and
        // then removes itself, making the margin update happen once.
        tagsLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (tagsLayout.getHeight() > 0) {
                    tagsLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    // The cast needs the divider's parent to be a RelativeLayout.
                    RelativeLayout.LayoutParams dr = (RelativeLayout.LayoutParams) divider.getLayoutParams();
                    // Height minus one puts the divider on the last pixel row, e.g. height 120
                    // gives topMargin 119.
                    dr.topMargin = tagsLayout.getHeight() - 1;
                    divider.setLayoutParams(dr);
                }
            }
        });
    }
}
