/*
 * Presents recommended families in a three-column grid with a title, a tip and an apply button.
 * setRecommendBean, setLayoutVisible and setCallbackMode only store values; onCreate reads them
 * when the dialog is first shown, so they must be called before show(). In callback mode, apply
 * reports the button's tag to resultListener. Otherwise it sends a join request for every
 * recommended family through the module service. In both cases the dialog is then dismissed.
 */
package com.obdario.family.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.log.AppUtils;
import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.bean.CommonFamilyRecommendBean;
import com.rensavio.obdario.commonlibrary.service.IObdarioModuleSeivice;
import com.rensavio.obdario.commonlibrary.view.dialog.BaseDialog;
import com.seldalia.jinzuan.R;
import com.obdario.family.adapter.binder.CommonFamilyRecommendBinder;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.MultiTypeAdapter;

/**
 *  @功能：家族推荐弹窗
 */
@SuppressLint("NewApi")
public class FamilyRecommendDialog extends BaseDialog implements View.OnClickListener {

    private LinearLayout recommendLayout;
    private RecyclerView recyclerView;
    private MultiTypeAdapter adapter;
    /**
     * Backing list handed to the adapter in onCreate; it is filled in place, so the adapter sees
     * the same list.
     */
    private List<CommonFamilyRecommendBean.CommonFamilyRecommendDataBean> familyList = new ArrayList<>();

    private View contentView35;
    private TextView titleView;
    private TextView tipsView;
    private ImageView closeButton;
    private TextView applyButton;

    /**
     * Read in onCreate and onClick; when it is null, onCreate leaves the grid empty and does not
     * set the texts.
     */
    private CommonFamilyRecommendBean recommendBean;

    /**
     * Applied to recommendLayout in onCreate, and only when a bean is set.
     */
    private boolean layoutVisible = true;

    /**
     * 是否回调模式
     */
    private boolean callbackMode = false;

    /**
     * Looked up by route path in the constructor; used only for join requests outside callback
     * mode.
     */
    private IObdarioModuleSeivice moduleService;

    /**
     * The content is inflated here but attached in onCreate, where its width is computed; context
     * and window are fields inherited from BaseDialog.
     */
    public FamilyRecommendDialog(@NonNull Context context) {
        super(context, R.style.commonMyDialog2);
        this.context = context;
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        // A touch outside never closes the dialog; callback mode also turns off cancelling by the
        // back key.
        this.setCanceledOnTouchOutside(false);
        contentView35 = LayoutInflater.from(context).inflate(R.layout.common_family_recommend_dialog, null);
        moduleService = (IObdarioModuleSeivice) AppUtils.navigateToObject("/app/ObdarioModuleServiceImple");
    }

    /**
     * 设置回调模式
     *
     * @param callbackMode
     */
    public void setCallbackMode(boolean callbackMode) {
        this.callbackMode = callbackMode;
        // Passing false afterwards does not make the dialog cancelable again.
        if(callbackMode) {
            this.setCancelable(false);
        }
    }

    public void setLayoutVisible(boolean layoutVisible) {
        this.layoutVisible = layoutVisible;
    }

    /**
     * Screen width less 60dp; at density 3 on a 1080px screen that is 1080 - 180 = 900px.
     */
    int getDialogWidth() {
        return getScreenWidth() - dpToPx(60);
    }

    @Override
    public void onClick(View v) {
        // The base class handler runs first for every click.
        super.onClick(v);
        if (v.getId() == R.id.iv_close) {
            dismiss();
        } else if (v.getId() == R.id.tv_apply) {
            if (callbackMode) {
                if (resultListener != null) {
                    // Passes code 0 and the tag that onCreate copied from the bean's button_tag.
                    resultListener.onResult(0, v.getTag());
                }
            } else {
                if (recommendBean != null && CommonUtils.isNotEmpty(recommendBean.getFamily_list())) {
                    for (CommonFamilyRecommendBean.CommonFamilyRecommendDataBean familyRecommendDataBean : recommendBean.getFamily_list()) {
                        // One join request per listed family, each with the formatted id and an
                        // empty string.
                        moduleService.joinFamily(context, DisplayUtils.formatId(familyRecommendDataBean.getId()), "");
                    }
                }
            }
            // Reached in both modes, so the dialog closes after apply even when there is no
            // listener or family list.
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Attached here so getDialogWidth can set the width; the height wraps the content.
        super.setContentView(contentView35, new ViewGroup.LayoutParams(getDialogWidth(), ViewGroup.LayoutParams.WRAP_CONTENT));
        //推荐布局
        recommendLayout = contentView35.findViewById(R.id.ll_recommend);
        //家族列表
        recyclerView = contentView35.findViewById(R.id.recyclerView);
        //标题
        titleView = contentView35.findViewById(R.id.tv_title);
        //提示信息
        tipsView = contentView35.findViewById(R.id.tv_tips);
        //关闭
        closeButton = contentView35.findViewById(R.id.iv_close);
        closeButton.setOnClickListener(this);
        //申请
        applyButton = contentView35.findViewById(R.id.tv_apply);
        applyButton.setOnClickListener(this);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        adapter = new MultiTypeAdapter(familyList);
        adapter.register(CommonFamilyRecommendBean.CommonFamilyRecommendDataBean.class, new CommonFamilyRecommendBinder());
        recyclerView.setAdapter(adapter);
        if (recommendBean != null) {
            if (CommonUtils.isNotEmpty(recommendBean.getFamily_list())) {
                // Appends into the list the adapter already wraps, then refreshes the adapter.
                familyList.addAll(recommendBean.getFamily_list());
                adapter.notifyDataSetChanged();
            }
            titleView.setText(CommonUtils.emptyIfNull(recommendBean.getTitle()));
            tipsView.setText(CommonUtils.emptyIfNull(recommendBean.getMessage()));
            if (layoutVisible) {
                recommendLayout.setVisibility(View.VISIBLE);
            } else {
                recommendLayout.setVisibility(View.GONE);
            }

            if (applyButton != null) {
                // The tag is stored in both modes but read by onClick only in callback mode; the
                // bean's button text is likewise shown only in callback mode.
                applyButton.setTag(recommendBean.getButton_tag());
                if (callbackMode) {
                    applyButton.setText(recommendBean.getButton_text());
                }
            }
        }
    }

    /**
     * Must be called before the dialog is shown; a later call does not refresh the views.
     */
    public void setRecommendBean(CommonFamilyRecommendBean recommendBean) {
        this.recommendBean = recommendBean;
    }
}
