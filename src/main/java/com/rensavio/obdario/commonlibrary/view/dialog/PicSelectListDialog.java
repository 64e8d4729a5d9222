/*
 * Bottom-anchored dialog with a transparent background that shows an optional example image, a
 * title and subtitle, a grid of sample pictures and a list of selectable rows. All content comes
 * from a Builder: Builder.show creates the dialog, hands itself over through setBuilder and then
 * shows it, and onCreate, which runs on that first show, reads the builder to fill the views. Row
 * clicks go through PicSelectListDialogBinder to PicSelectItemClickListener, which calls the
 * builder's listener and closes the dialog; the clear button closes it directly. setGenderAndPics
 * picks the images, grid columns and spacing for one of two photo types.
 */
package com.rensavio.obdario.commonlibrary.view.dialog;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.app.base.AppContext;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder.OnItemClickListener;
import com.rensavio.obdario.commonlibrary.view.GridSpacingItemDecoration;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 * 弹出选择列表Dialog
 */
public class PicSelectListDialog extends BaseDialog {

    /**
     * Must be set before the first show, because onCreate reads it without a null check.
     */
    Builder builder;


    private Group okPicGroup;
    private ImageView okPicView;
    private RecyclerView picRecyclerView;
    private MultiTypeAdapter picAdapter;
    private TextView titleText;
    private TextView subTitleText;
    /**
     * Inflated in the constructor with no parent, then attached in onCreate at full screen width.
     */
    private View contentView2;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;

    PicSelectListDialog(Context context, PicSelectItemClickListener itemClickListener) {
        // Window gravity and the transparent background are set before any content exists, so the
        // dialog sits at the bottom and only the layout's own background shows.
        super(context, R.style.commonMyDialog2);
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }

        contentView2 = LayoutInflater.from(context).inflate(R.layout.album_tips_list_dialog, null);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Width is the cached screen width so the sheet spans the display; height wraps the
        // content.
        super.setContentView(contentView2, new ViewGroup.LayoutParams(getScreenWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));

        okPicGroup = findViewById(R.id.group_ok_pic);
        okPicView = findViewById(R.id.iv_ok_pic);
        titleText = findViewById(R.id.tv_title);
        subTitleText = findViewById(R.id.tv_sub_title);

        recyclerView = findViewById(R.id.recyclerView);
        picRecyclerView = findViewById(R.id.recyclerView_pic);
        // Rows come from builder.items and are drawn by PicSelectListDialogBinder, whose clicks
        // are routed to PicSelectItemClickListener.
        adapter = new MultiTypeAdapter(builder.items);
        BaseItemBinder binder = new PicSelectListDialogBinder();
        binder.setOnItemClickListener(new PicSelectItemClickListener(this));


        findViewById(R.id.clear_tv).setOnClickListener(new DismissClickListener(this));
        GridSpacingItemDecoration messageItemDecoration = new GridSpacingItemDecoration(1, 1, false);
        recyclerView.addItemDecoration(messageItemDecoration);
        adapter.register(PicSelectListDialogBinder.PicSelectListDialogBean.class, binder);
        recyclerView.setAdapter(adapter);


        // Sample pictures from builder.picItems form a grid whose column count and spacing come
        // from setGenderAndPics. spanCount stays 0 if that was never called, so it must run before
        // show, since a grid needs at least one column.
        picAdapter = new MultiTypeAdapter(builder.picItems);
        picAdapter.register(PicListDialogBinder.PicListDialogBean.class, new PicListDialogBinder());

        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, builder.spanCount);
        picRecyclerView.setLayoutManager(gridLayoutManager);

        GridSpacingItemDecoration itemPhotoDecoration = new GridSpacingItemDecoration(builder.spanCount, builder.spacing, false);
        picRecyclerView.addItemDecoration(itemPhotoDecoration);
        picRecyclerView.setAdapter(picAdapter);


        // A resource id of 0, which is what setGenderAndPics leaves for any non-zero type, hides
        // the whole example-image group.
        if(builder.headImageRes>0){
            okPicView.setImageResource(builder.headImageRes);
        }else{
            okPicGroup.setVisibility(View.GONE);
        }

        // A null title or subtitle is shown as empty text.
        titleText.setText(CommonUtils.emptyIfNull(builder.title));
        subTitleText.setText(CommonUtils.emptyIfNull(builder.subTitle));

        // The grid must sit in a ConstraintLayout for this cast; its side margins come from the
        // builder in pixels.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) picRecyclerView.getLayoutParams();
        layoutParams.leftMargin = builder.horizontalMargin;
        layoutParams.rightMargin = builder.horizontalMargin;
        picRecyclerView.setLayoutParams(layoutParams);
    }


    public void setBuilder(Builder builder) {
        this.builder = builder;
    }

    /**
     * Collects the content for one dialog. Each show creates a fresh dialog that reads this
     * builder's current state.
     */
    public static class Builder {
        /**
         * Package-visible so PicSelectItemClickListener can read it through the dialog's builder.
         */
        OnItemClickListener<PicSelectListDialogBinder.PicSelectListDialogBean> itemClickListener;
        private Context context;
        private List<PicSelectListDialogBinder.PicSelectListDialogBean> items = new ArrayList<>();

        private int headImageRes;
        private String title;
        private String subTitle;
        private int horizontalMargin;
        private int spacing;
        private int spanCount;
        private ArrayList<PicListDialogBinder.PicListDialogBean> picItems = new ArrayList<>();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setOnItemClickListener(OnItemClickListener<PicSelectListDialogBinder.PicSelectListDialogBean> itemClickListener) {
            this.itemClickListener = itemClickListener;
            return this;
        }

        /**
         * 获取不同性别的提供背景提供正确和示例错误图片
         *
         * @param type
         * @param gender
         * @return
         */
        public Builder setGenderAndPics(int type, String gender) {
            // Gender "1" selects the male images; any other value, null included, selects the
            // female ones. Type 0 sets the correct-example head image and adds five wrong
            // examples, while any other type adds three life photos with captions. Images are
            // appended to picItems, so repeated calls accumulate.
            if ("1".equals(gender)) {
                //男
                if (type == 0) {
                    headImageRes = R.drawable.head_correct_man;
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_8));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_1_man));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_2_man));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_3_man));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_4_man));
                } else {
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.boy_life_1).setDesc("正向的形象照"));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.boy_life_2).setDesc("阳光的生活照"));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.boy_life_3).setDesc("好看的写真照"));
                }
            } else {
                if (type == 0) {
                    headImageRes = R.drawable.head_correct_girl;
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_8));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_1));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_2));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_3));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.head_error_4));
                } else {
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.girl_life_1).setDesc("正向的形象照"));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.girl_life_2).setDesc("阳光的生活照"));
                    picItems.add(new PicListDialogBinder.PicListDialogBean(R.drawable.girl_life_3).setDesc("好看的写真照"));
                }
            }
            // Layout values are converted to px by dp2px. Type 0 gives 5 columns, a 20dp side
            // margin and 9dp spacing; other types give 3 columns, 19dp and 10dp. Type 0 also sets
            // the title, and other types reset it to empty.
            if (type == 0) {
                title = "上传头像/封面";
                subTitle = "这样的照片会收到更多的喜欢";
                horizontalMargin = DisplayUtils.dp2px(AppContext.context, 20);
                spacing = DisplayUtils.dp2px(AppContext.context, 9);
                spanCount = 5;
            } else {
                title = "";
                subTitle = "上传你的生活照，比如运动、旅游、工作、学习时的你";
                horizontalMargin = DisplayUtils.dp2px(AppContext.context, 19);
                spacing = DisplayUtils.dp2px(AppContext.context, 10);
                spanCount = 3;
            }
            return this;
        }

        /**
         * Call after setGenderAndPics, which would otherwise replace this title.
         */
        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setItems(List<PicSelectListDialogBinder.PicSelectListDialogBean> items) {
            // Clears the rows, then adds every entry of the given list; null leaves the list
            // empty.
            this.items.clear();
            if (items != null) {
                this.items.addAll(items);
            }
            return this;
        }

        /**
         * 显示用户选择Dialog
         */
        public void show() {
            // Clicks reach this builder's listener through the dialog's builder field, which is
            // set on the next line before show triggers onCreate.
            PicSelectListDialog picSelectListDialog = new PicSelectListDialog(context, null);
            picSelectListDialog.setBuilder(this);
            picSelectListDialog.show();

        }

    }
}
