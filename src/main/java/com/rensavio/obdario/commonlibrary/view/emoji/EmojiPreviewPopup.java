/*
 * Popup that previews one emoji with its name. The constructor inflates the layout, gives it a
 * transparent background and finds the name and emoji views. showEmoji then fills those views, and
 * showAsDropDown places the popup under an anchor view.
 */
package com.rensavio.obdario.commonlibrary.view.emoji;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rensavio.android.data.db.dao.DisplayUtils;
import com.rensavio.android.sdk.helper.CommonUtils;
import com.rensavio.obdario.commonlibrary.R;

public class EmojiPreviewPopup extends PopupWindow {
    private View contentView;
    private RensaVioEmojiTextView emojiView;
    private TextView nameView;

    public EmojiPreviewPopup(Context context) {
        super(context);
        contentView = LayoutInflater.from(context).inflate(R.layout.common_emoji_pop, null);
        // The octal literal equals 0, which as an ARGB colour is fully transparent.
        this.setBackgroundDrawable(new ColorDrawable(0000000000));
        this.setContentView(contentView);
        nameView = contentView.findViewById(R.id.textViewName);
        emojiView = contentView.findViewById(R.id.textViewEmoji);
    }

    public void showEmoji(RensaVioEmojiData emoji) {
        String name = emoji.getName();
        // A blank name leaves nameView unchanged, so it keeps whatever text it showed before.
        if (CommonUtils.isNotBlank(name)) {
            // Strips the brackets of a tag, e.g. "[smile]" becomes "smile".
            if (name.contains("[")) {
                name = name.replace("[", "");
            }
            if (name.contains("]")) {
                name = name.replace("]", "");
            }
            nameView.setText(name);
        }
        // The binder stores the decoded text; content may list several code points ("2764,fe0f").
        emojiView.setRensaVioText(DisplayUtils.nullToEmpty(emoji.getFormatContent()));
    }

    /**
     * Delegates straight to PopupWindow, so call showEmoji first to fill the views before showing.
     */
    @Override
    public void showAsDropDown(View anchor) {
        super.showAsDropDown(anchor);
    }
}
