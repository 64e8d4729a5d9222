/*
 * Shows one university entry as a list row, tinting the part of its name that matches the entry's
 * field value, and passes row taps to the item click listener. The holder created in
 * onCreateViewHolder makes this binder the root layout's click handler. onBindViewHolder stores
 * the bound bean as that layout's tag, and onClick casts the tag back, so the listener receives
 * the bean last bound to the tapped row. Rebinding a recycled row replaces both the tag and the
 * text.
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
import com.obdario.common.entity.UniversityBean;
import com.obdario.common.util.StringUtils2;
import com.obdario.control.init.ApplicationBase;

public class UserinfoMoreUniversityBinder extends BaseItemBinder<UniversityBean, UserinfoMoreUniversityBinder.ViewHolder> implements View.OnClickListener {
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull UniversityBean model) {
        viewHolder.rootLayout.setTag(model);
        // The color span is created on every bind and is used only when a match is found.
        ForegroundColorSpan span = new ForegroundColorSpan(ApplicationBase.instance.getResources().getColor(R.color.common_c_feca77));
        // An empty name or empty field skips highlighting, and the name goes through
        // emptyToDefault.
        if (StringUtils2.isNullOrEmpty(model.getName()) || StringUtils2.isNullOrEmpty(model.getField())) {
            viewHolder.nameView.setText(StringUtils2.emptyToDefault(model.getName()));
        } else {
            // Highlight the matched keyword inside the name
            int start = model.getName().indexOf(model.getField());
            // The match is case-sensitive and only the first occurrence is tinted; for example,
            // name "Peking University" with field "Uni" gives start 7 and a span over 7 to 10.
            if (start >= 0) {
                SpannableString spannableString = new SpannableString(model.getName());
                spannableString.setSpan(span, start, start + model.getField().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                viewHolder.nameView.setText(spannableString);
            } else {
                // The field is not part of the name, so plain text is shown.
                viewHolder.nameView.setText(model.getName());
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.constraintLayout) {
            if (null != onItemClickListener) {
                // The cast relies on the tag set in onBindViewHolder holding a UniversityBean.
                onItemClickListener.OnItemClick(v, (UniversityBean) v.getTag());
            }
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup viewGroup) {
        View itemView = inflater.inflate(R.layout.item_university_userinfomore, viewGroup, false);
        return new ViewHolder(itemView);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView nameView;
        ConstraintLayout rootLayout;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.tv_university);
            rootLayout = itemView.findViewById(R.id.constraintLayout);
            rootLayout.setOnClickListener(UserinfoMoreUniversityBinder.this);
        }
    }
}
