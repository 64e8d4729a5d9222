/*
 * Shows one job entry as a list row, tinting the part of its name that matches the entry's field
 * value, and passes taps on the row to the item click listener. onCreateViewHolder inflates the
 * row, and the holder makes this binder the click handler of the root layout. onBindViewHolder
 * stores the bound bean as that layout's tag, and onClick reads the tag back, so a tap reports the
 * bean last bound to that row.
 */
package com.obdario.login.binder;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.commonlibrary.view.BaseItemBinder;
import com.seldalia.jinzuan.R;
import com.obdario.common.entity.JobBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

public class UserinfoMoreJobBinder extends BaseItemBinder<JobBean, UserinfoMoreJobBinder.ViewHolder> implements View.OnClickListener {

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull JobBean model) {
        viewHolder.rootLayout.setTag(model);
        // A new span is built on every bind from the application's resources, but it is applied
        // only when the field is found inside the name.
        ForegroundColorSpan span = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.common_c_feca77));
        // When the name or the field is null or empty, no highlighting is attempted and the name
        // is passed through emptyToDefault.
        if (StringUtils2.isNullOrEmpty(model.getName()) || StringUtils2.isNullOrEmpty(model.getField())) {
            viewHolder.nameView.setText(StringUtils2.emptyToDefault(model.getName()));
        } else {
            // Highlight the matched keyword inside the name
            int start = model.getName().indexOf(model.getField());
            // indexOf is case-sensitive and finds the first match only; for example, name
            // "Software Engineer" with field "Engineer" gives start 9 and a span over 9 to 17.
            if (start >= 0) {
                SpannableString spannableString = new SpannableString(model.getName());
                spannableString.setSpan(span, start, start + model.getField().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.nameView.setText(spannableString);
            } else {
                // The field does not occur in the name, so the name is shown without color.
                viewHolder.nameView.setText(model.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Only the root layout is registered with this listener in ViewHolder, so other ids are
        // ignored.
        if (v.getId() == R.id.constraintLayout) {
            if (null != onItemClickListener) {
                // The cast depends on onBindViewHolder having set the tag to this row's JobBean.
                onItemClickListener.OnItemClick(v, (JobBean) v.getTag());
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_job_userinfomore, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ConstraintLayout rootLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            // The job row layout reuses the tv_university id for its name text.
            nameView = itemView.findViewById(R.id.tv_university);
            rootLayout = itemView.findViewById(R.id.constraintLayout);
            rootLayout.setOnClickListener(UserinfoMoreJobBinder.this);
        }
    }
}
