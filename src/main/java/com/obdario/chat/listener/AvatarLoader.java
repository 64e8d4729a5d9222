package com.obdario.chat.listener;

import android.widget.ImageView;

/**
 * Lets a message item adapter load avatars through its owner and ask the owner to redraw.
 */
public interface AvatarLoader {
    void loadImage(ImageView imageView, String userId);

    void refresh();
}
