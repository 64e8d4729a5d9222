/*
 * Binds a SpaceBean to a spacer row: each bind copies the bean's height and left and right margins
 * onto the layout params of view_space and, unless the color is -1, paints the view with the
 * bean's color.
 */
package com.rensavio.obdario.commonlibrary.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.R;
import com.rensavio.obdario.commonlibrary.bean.SpaceBean;

import me.drakeet.multitype.ItemViewBinder;

public class CommonSpaceBinder extends ItemViewBinder {

	@NonNull
	@Override protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

		View root = inflater.inflate(R.layout.item_space, parent, false);

		return new ViewHolder(root);
	}

	@Override
	protected void onBindViewHolder(
			@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
		// Raw-type binder, so both casts are unchecked; it must only be registered for SpaceBean
		// items, and view_space must sit in a RelativeLayout.
		ViewHolder viewHolder = (ViewHolder) holder;
		SpaceBean spaceBean = (SpaceBean) item;
		viewHolder.itemView.getContext();

		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewHolder.spaceView.getLayoutParams();
		layoutParams.height = spaceBean.getHeight();
		layoutParams.leftMargin = spaceBean.getMarginLeft();
		layoutParams.rightMargin = spaceBean.getMarginRight();
		viewHolder.spaceView.setLayoutParams(layoutParams);

		// -1 means keep the layout's background; as an ARGB int -1 is opaque white, so that one
		// color cannot be applied through this binder.
		if (spaceBean.getBgColor() != -1) {
			viewHolder.spaceView.setBackgroundColor(spaceBean.getBgColor());
		}
	}

	public class ViewHolder extends RecyclerView.ViewHolder {
		View spaceView;
		ViewHolder(View itemView) { // itemView 是对应一个布局文件的根节点
			super(itemView);
			spaceView = itemView.findViewById(R.id.view_space);
		}
	}

}
