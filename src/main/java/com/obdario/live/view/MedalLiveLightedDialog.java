/*
 * Reuses the medal card layout and fills only its name, description and icon. The entity is read
 * once, when the view is created. Setting it later does not change an open dialog. The field is
 * not kept in saved state, so a dialog rebuilt by the system has no entity.
 */
package com.obdario.live.view;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.obdario.find.entity.MedalAnimEntity;
import com.seldalia.jinzuan.R;

/**
 * Tells the viewer of a live room that a medal was lit up: its picture, name and description, and
 * a close button. The parts of the medal card that are about lighting it (progress, price, send)
 * stay hidden.
 */
public class MedalLiveLightedDialog extends DialogFragment {
    /**
     * Null until set; must be set before the dialog is shown.
     */
    private MedalAnimEntity medalAnimEntity;

    public void setMedalAnimEntity(MedalAnimEntity medalAnimEntity) {
        this.medalAnimEntity = medalAnimEntity;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Uses the app's adDialog theme for the window.
        return new Dialog(getActivity(), R.style.adDialog);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_medal_item_dialog, container, false);
        TextView nameView = view.findViewById(R.id.medal_name);
        TextView descView = view.findViewById(R.id.medal_desc);
        ImageView iconView = view.findViewById(R.id.img_medal_icon);
        // These four parts belong to lighting a medal, which this dialog does not offer.
        view.findViewById(R.id.medal_progress_box).setVisibility(View.GONE);
        view.findViewById(R.id.light_medal_price_text).setVisibility(View.GONE);
        view.findViewById(R.id.sendout_button).setVisibility(View.GONE);
        view.findViewById(R.id.tv_add_charm).setVisibility(View.GONE);
        view.findViewById(R.id.img_close_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        // Without an entity, the texts and icon stay as the layout defines them.
        if (medalAnimEntity != null) {
            nameView.setText(medalAnimEntity.getName());
            descView.setText(medalAnimEntity.getDesc());
            // A null or empty image leaves the layout's own icon in place.
            if (medalAnimEntity.getImage() != null && !medalAnimEntity.getImage().isEmpty()) {
                ImageLoader.getInstance().displayImage(medalAnimEntity.getImage(), iconView);
            }
        }
        return view;
    }
}
