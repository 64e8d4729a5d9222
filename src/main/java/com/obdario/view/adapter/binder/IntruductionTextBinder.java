/*
 * Shows a rule entry as a title and a body text. Each one runs through the caller's FaceGifHelper
 * so face codes in either render as faces. The value goes to the body view and the title to the
 * title view, both with no face config.
 */
package com.obdario.view.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rensavio.obdario.history.api.data.DivorceCertificateBean;
import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;

import me.drakeet.multitype.ItemViewBinder;

public class IntruductionTextBinder extends ItemViewBinder {
    /**
     * Caller-supplied and shared; this binder never changes its animation state.
     */
    private FaceGifHelper faceHelper;

    public IntruductionTextBinder(FaceGifHelper faceGifHelper) {
        this.faceHelper = faceGifHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, @NonNull Object item) {
        ViewHolder viewHolder = (ViewHolder) holder;
        // Items must be DivorceCertificateBean.RuleType; other types fail this cast.
        DivorceCertificateBean.RuleType item1 = (DivorceCertificateBean.RuleType) item;
        // A null config passes no face size, unlike the empty-state binders, which pass a 25x25
        // config.
        faceHelper.showGifFaces(item1.getValue(), viewHolder.contentText, item1.getValue(), null, true);
        faceHelper.showGifFaces(item1.getTitle(), viewHolder.titleText, item1.getTitle(), null, true);
    }

    @NonNull
    @Override
    protected RecyclerView.ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated without attaching so the parent's layout params apply.
        View view = inflater.inflate(R.layout.intruduction_text_binder, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView contentText;

        TextView titleText;

        ViewHolder(View view) {
            super(view);
            contentText = view.findViewById(R.id.content_text);
            titleText = view.findViewById(R.id.title_tv);
        }
    }
}
