/*
 * Renders an empty-state row in a MultiType list as an icon and a text taken from an EmptyData
 * item. The holder looks up its three views once, when the row is inflated, and each bind sets the
 * text through DisplayUtils.toDisplayText and picks the icon. For two fixed prompt texts the bind
 * also clears the text's margins and makes the container transparent.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.obdario.commonlibrary.R;

import me.drakeet.multitype.ItemViewBinder;

public class CommonEmptyBinder extends ItemViewBinder<CommonEmptyBinder.EmptyData, CommonEmptyBinder.ViewHolder> implements
		View.OnClickListener{


	/**
	 * Item model passed to onBindViewHolder; the text is fixed at construction and the image
	 * resource can only be set afterwards.
	 */
	public static class EmptyData{
		private int imageRes;
		private String text;

		public EmptyData(String text) {
			this.text = text;
		}

		public void setImageRes(int imageRes) {
			this.imageRes = imageRes;
		}

		public int getImageRes() {
			return imageRes;
		}

		public String getText() {
			return text;
		}
	}
	@Override public void onClick(View v) {
		v.getId();
	}

	@NonNull
	@Override protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

		View root = inflater.inflate(R.layout.common_empty_binder, parent, false);
		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(
			@NonNull ViewHolder holder, @NonNull EmptyData item) {
		holder.descView.setText(DisplayUtils.toDisplayText(item.getText()));
		// imageRes is 0 when setImageRes was never called, and 0 selects friends_blank_icon; any
		// other value is used as a drawable resource id.
		holder.iconView.setImageResource(item.getImageRes()==0?R.drawable.friends_blank_icon:item.getImageRes());
		// The match is an exact equals on the raw text, before display conversion, so any other
		// wording keeps the layout's own margins and background.
		if ("赶紧去关注感兴趣的朋友吧".equals(item.getText()) || "赶快邀请朋友来关注你吧".equals(item.getText())) {
			// The cast requires tv_desc to sit inside a LinearLayout in common_empty_binder; any
			// other parent type throws ClassCastException here.
			LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.descView.getLayoutParams();
			layoutParams.setMargins(0, 0, 0, 0);
			holder.descView.setLayoutParams(layoutParams);
			holder.emptyContainer.setBackgroundColor(holder.emptyContainer.getContext().getResources().getColor(R.color.transparent));
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		ImageView iconView;
		TextView descView;
		View emptyContainer;
		ViewHolder(View itemView) { // itemView 是对应一个布局文件的根节点
			super(itemView);
			iconView = itemView.findViewById(R.id.iv_icon);
			descView = itemView.findViewById(R.id.tv_desc);
			emptyContainer=itemView.findViewById(R.id.rel_intimacy_empty);
		}
	}

}
