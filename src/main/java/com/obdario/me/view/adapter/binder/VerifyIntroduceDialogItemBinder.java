/*
 * Binds a String item into the single TextView of item_verify_intro_dialog_item_binder, using an
 * empty string for blank input so a recycled row shows no stale text.
 */
package com.obdario.me.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;

public class VerifyIntroduceDialogItemBinder extends BaseItemBinder {

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, Object item) {
        final ViewHolder mHolder = (ViewHolder) holder;
        // Items given to this binder must be Strings, or the cast throws ClassCastException.
        String content = (String) item;
        // Blank or null content clears the view's text.
        mHolder.content.setText(CommonUtils.isBlank(content) ? "" : content);
    }


    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_verify_intro_dialog_item_binder, parent, false);
        return new ViewHolder(view);
    }

    public static
    class ViewHolder extends RecyclerView.ViewHolder {
        public TextView content;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.content_tv);
        }
    }
}
