/*
 * Renders a section title string as the header of the single-column intimacy grid, placing
 * decorative line images on both sides and showing the title text through the face helper. It is
 * registered for String items when a section has one column, so every String in that nested
 * adapter is drawn with this layout.
 */
package com.obdario.chat.adapter.binder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.seldalia.jinzuan.R;
import com.obdario.chat.view.face.FaceGifHelper;

import me.drakeet.multitype.ItemViewBinder;

public class TopItemIntimacyBinder extends ItemViewBinder<String, TopItemIntimacyBinder.ViewHolder> {

    private FaceGifHelper faceHelper;

    public TopItemIntimacyBinder(FaceGifHelper faceHelper) {
        this.faceHelper = faceHelper;
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder viewHolder, @NonNull String item) {
        // Both line images are set on each bind, so a recycled holder always shows them whatever
        // it held before.
        viewHolder.leftIcon.setImageResource(R.drawable.intimacy_ititle_line_1);
        // With no face helper the title view is left untouched and keeps its previous text.
        if (faceHelper != null) {
            // The title is passed both as the text to render and as its source string.
            faceHelper.showGifFaces(item, viewHolder.contentName, item, null, true);
        }
        viewHolder.rightIcon.setImageResource(R.drawable.intimacy_ititle_line_2);
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        // Inflated with attachToRoot false, because the RecyclerView attaches the row itself.
        View root = inflater.inflate(R.layout.binder_intimacy_item_top, parent, false);
        return new ViewHolder(root);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Views are looked up once when the holder is created and reused on every bind.
         */
        ImageView leftIcon;
        ImageView rightIcon;
        TextView contentName;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            leftIcon = itemView.findViewById(R.id.left_icon);
            rightIcon = itemView.findViewById(R.id.right_icon);
            contentName = itemView.findViewById(R.id.content_name);
        }
    }
}
