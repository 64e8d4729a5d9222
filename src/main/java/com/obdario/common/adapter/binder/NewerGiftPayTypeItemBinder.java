/*
 * Binds one payment option into a selectable row: an icon from a URL or a local resource, its
 * name, an optional corner label and an optional reduction text. The row whose pay mode equals
 * selectedPayType gets the selected background and check icon. Tapping a row hands its bean to the
 * item click listener, which leaves changing the selection and rebinding to the caller.
 */
package com.obdario.common.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.android.sdk.image.RensaVioImageLoader;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.RechargePayTypeItemBean;

public class NewerGiftPayTypeItemBinder extends BaseItemBinder<RechargePayTypeItemBean, NewerGiftPayTypeItemBinder.ViewHolder> implements View.OnClickListener {
	/**
	 * The pay mode drawn as selected; it is read only during binding, so a change shows up only
	 * after the rows are bound again.
	 */
	public String selectedPayType = "wxpay";

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.cl_pay_type) {
			// The bean comes from the tag set in onBindViewHolder, so it matches the row currently
			// shown.
			RechargePayTypeItemBean bean = (RechargePayTypeItemBean) v.getTag();
			if (onItemClickListener != null) {
				onItemClickListener.OnItemClick(v, bean);
			}
		}
	}

	@Override
	protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
		View view = inflater.inflate(R.layout.binder_item_newergift_pay_type, parent, false);
		return new ViewHolder(view);
	}

	@Override
	protected void onBindViewHolder(final ViewHolder holder, final RechargePayTypeItemBean bean) {
		holder.payTypeLayout.setOnClickListener(this);
		holder.payTypeLayout.setTag(bean);
		// Both optional texts are hidden first because the holder may be reused from a row that
		// showed them; the checks below turn them back on.
		holder.labelText.setVisibility(View.GONE);
		holder.reductionText.setVisibility(View.GONE);

		// A non-blank resource URL wins and is loaded with the shared placeholder; otherwise the
		// bean's local resource id is used.
		if (!CommonUtils.isBlank(bean.getResUrl())) {
			RensaVioImageLoader.getInstance().displayWithPlaceholder(holder.itemView.getContext(), (Object) CommonUtils.emptyIfNull(bean.getResUrl()), holder.payTypeIcon, RensaVioImageLoader.placeholderRes);
		} else {
			holder.payTypeIcon.setImageResource(bean.getResId());
		}

		holder.payTypeName.setText(CommonUtils.emptyIfNull(bean.getText()));
		// emptyIfNull keeps a null selection from throwing before it is compared with the bean's
		// pay mode, and the same test drives the check icon below.
		holder.payTypeView.setBackgroundResource(CommonUtils.emptyIfNull(selectedPayType).equals(bean.getPay_mode()) ? R.drawable.shape_recharge_corner_selcted_bg : R.drawable.shape_recharge_corner_bg);
		holder.selectedIcon.setVisibility(CommonUtils.emptyIfNull(selectedPayType).equals(bean.getPay_mode()) ? View.VISIBLE : View.GONE);

		if (!CommonUtils.isBlank(bean.getCorner_mark())) {
			holder.labelText.setVisibility(View.VISIBLE);
			holder.labelText.setText(bean.getCorner_mark());
			// The label background depends on length: a mark of up to 2 characters gets the first
			// background, while a 3-character mark such as "NEW" gets the second.
			if (bean.getCorner_mark().length() <= 2) {
				holder.labelText.setBackgroundResource(R.drawable.recharge_label_bg1);
			} else {
				holder.labelText.setBackgroundResource(R.drawable.recharge_label_bg2);
			}
		}

		if (CommonUtils.isNotBlank(bean.getImmediate_reduction())) {
			holder.reductionText.setVisibility(View.VISIBLE);
			holder.reductionText.setText(bean.getImmediate_reduction());
		} else {
			holder.reductionText.setVisibility(View.GONE);
		}
	}

	public static class ViewHolder extends RecyclerView.ViewHolder {
		View payTypeView;
		ConstraintLayout payTypeLayout;
		ImageView payTypeIcon;
		TextView payTypeName;
		TextView labelText;
		ImageView selectedIcon;
		TextView reductionText;

		ViewHolder(View itemView) {
			super(itemView);
			payTypeView = itemView.findViewById(R.id.view_pay_type);
			payTypeLayout = itemView.findViewById(R.id.cl_pay_type);
			payTypeIcon = itemView.findViewById(R.id.iv_pay_type);
			payTypeName = itemView.findViewById(R.id.tv_pay_type);
			labelText = itemView.findViewById(R.id.tv_label);
			selectedIcon = itemView.findViewById(R.id.iv_selected);
			reductionText = itemView.findViewById(R.id.tv_immediate_reduction);
		}
	}
}
