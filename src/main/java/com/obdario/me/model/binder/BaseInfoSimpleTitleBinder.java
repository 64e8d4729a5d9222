/*
 * Binds a titled row of the base-info list and forwards row taps to the shared item click
 * listener, with the bound bean carried in the view's tag. Most titles show only their name. The
 * row titled "关于我" ("about me") also shows optional tips and a review summary built from the
 * verify status of each entry in its about-me list.
 */
package com.obdario.me.model.binder;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.util.StringUtils2;
import com.obdario.me.model.bean.AboutMeListBean;
import com.obdario.me.model.bean.BaseInfoSimpleTitleBean;
import com.obdario.me.view.view.BaseinfoTitleView;

/**
 * One binder instance is the click listener for every holder, so onClick gets the item from the
 * clicked view's tag rather than from a field.
 */
public class BaseInfoSimpleTitleBinder extends BaseItemBinder<BaseInfoSimpleTitleBean, BaseInfoSimpleTitleBinder.ViewHolder> implements View.OnClickListener {

    public class ViewHolder extends RecyclerView.ViewHolder {

        RelativeLayout rel_baseinfo_sample_title;
        BaseinfoTitleView baseinfoTitleView;

        ViewHolder(View view) {
            super(view);
            rel_baseinfo_sample_title = view.findViewById(R.id.rel_baseinfo_sample_title);
            // The listener is set once per holder, while the tag identifying the item is refreshed
            // on every bind.
            rel_baseinfo_sample_title.setOnClickListener(BaseInfoSimpleTitleBinder.this);
            baseinfoTitleView = view.findViewById(R.id.baseinfoTitleView);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.rel_baseinfo_sample_title) {
            // The tag holds the bean set in onBindViewHolder; when no click listener is
            // registered, the tap is ignored.
            BaseInfoSimpleTitleBean item = (BaseInfoSimpleTitleBean) v.getTag();
            if (onItemClickListener != null) {
                onItemClickListener.OnItemClick(v, item);
            }
        }
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull BaseInfoSimpleTitleBean item) {
        holder.rel_baseinfo_sample_title.setTag(item);
        holder.baseinfoTitleView.nameText.setText(StringUtils2.emptyToDefault(item.getName()));
        // Tips and value are hidden first, so a recycled holder that last showed the about-me row
        // does not keep its extras.
        holder.baseinfoTitleView.tipsText.setVisibility(View.GONE);
        holder.baseinfoTitleView.valueText.setVisibility(View.GONE);

        if ("关于我".equals(item.getName())) {
            holder.baseinfoTitleView.valueText.setVisibility(View.VISIBLE);
            if (StringUtils2.isNotNullOrEmpty(item.getAboutMeTips())) {
                holder.baseinfoTitleView.tipsText.setVisibility(View.VISIBLE);
                holder.baseinfoTitleView.tipsText.setText(item.getAboutMeTips());
            }
            boolean existsWithReview = false;
            boolean existsWithVerifyFail = false;
            boolean existsWithPassVerify = false;

            // Verify status "0" means under review, "2" rejected and "1" approved; entries with no
            // verify object or another status are ignored. Rejected outranks under review, which
            // outranks approved; with no recognized status the value reads "to be completed". For
            // example, entries with statuses 1 and 0 show "under review".
            if (item.getAboutMeListBean() != null && item.getAboutMeListBean().getData() != null) {
                for (AboutMeListBean.AboutMeBean aboutMeBean : item.getAboutMeListBean().getData()) {
                    if (aboutMeBean.getVerify() != null) {
                        AboutMeListBean.VerifyBean verifyBean = aboutMeBean.getVerify();
                        if ("0".equals(verifyBean.getStatus())) {
                            //审核中
                            existsWithReview = true;
                        } else if ("2".equals(verifyBean.getStatus())) {
                            //审核不通过
                            existsWithVerifyFail = true;
                        } else if ("1".equals(verifyBean.getStatus())) {
                            //审核通过
                            existsWithPassVerify = true;
                        }
                    }
                }

                if (existsWithVerifyFail) {
                    holder.baseinfoTitleView.valueText.setText("审核不通过");
                    holder.baseinfoTitleView.valueText.setTextColor(Color.parseColor("#FF6262"));
                } else if (existsWithReview) {
                    holder.baseinfoTitleView.valueText.setText("审核中");
                    holder.baseinfoTitleView.valueText.setTextColor(Color.parseColor("#FFD99C"));
                } else if (existsWithPassVerify) {
                    // Approved entries only: the value is cleared and no text is shown.
                    holder.baseinfoTitleView.valueText.setText("");
                } else {
                    holder.baseinfoTitleView.valueText.setText("待完善");
                    holder.baseinfoTitleView.valueText.setTextColor(Color.parseColor("#FFD99C"));
                }
            } else {
                // A missing list or missing data leaves the value empty.
                holder.baseinfoTitleView.valueText.setText("");
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View root = inflater.inflate(R.layout.item_baseinfo_simple_title, parent, false);
        return new ViewHolder(root);
    }
}
